/*
 * Wraps RemoteConfig.load() as a no-argument function; @JvmField exposes one shared instance as a
 * static field.
 */
package app.startup

import com.sylerel.medical.app.utils.remoteConfig.RemoteConfig

class RemoteConfigLoader : Function0<RemoteConfig?> {
    override fun invoke() = RemoteConfig.load()

    companion object {
        @JvmField
        val instance = RemoteConfigLoader()
    }
}
