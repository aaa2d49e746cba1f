/*
 * Creates a new SplitInstallManager from the application context on every invocation and returns
 * it as Any.
 */
package com.sylerel.medical.app.utils

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.sylerel.medical.app.application.MyApplication

object SplitInstallManagerProvider : () -> Any{
    override fun invoke(): Any {
        return SplitInstallManagerFactory.create(MyApplication.appContext)
    }
}
