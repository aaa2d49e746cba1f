package com.sylerel.medical.app.events

import org.greenrobot.eventbus.EventBus as GreenRobotEventBus

/**
 * The app's event bus: greenrobot's default bus, whose subscribers are registered and
 * unregistered through here.
 */
object EventBus {
    @JvmStatic
    fun getInstance(): GreenRobotEventBus = GreenRobotEventBus.getDefault()

    @JvmStatic
    fun register(subscriber: Any) {
        // Registers only once, because greenrobot's EventBus throws when a subscriber is
        // registered twice.
        if (!getInstance().isRegistered(subscriber)) getInstance().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        getInstance().unregister(subscriber)
    }
}
