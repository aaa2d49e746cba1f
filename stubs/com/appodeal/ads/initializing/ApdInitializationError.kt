// Stand-in for the Appodeal SDK (see com.appodeal.ads.Appodeal): the errors an initialisation may
// report, of which Critical and InternalError fail it.
package com.appodeal.ads.initializing

sealed class ApdInitializationError(message: String) : Throwable(message) {
    class Critical(message: String) : ApdInitializationError(message)
    class InternalError(message: String) : ApdInitializationError(message)
    class NonCritical(message: String) : ApdInitializationError(message)
}
