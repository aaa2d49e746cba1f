package reminder.award

import com.sylerel.medical.app.growth.DialogRouter

/**
 * Routes with all three arguments null and returns whatever the suspended route call yields.
 */
suspend fun dialogRouterContinuation(routerOwner: DialogRouter): Any? {
    return routerOwner.route(null, null, null)
}
