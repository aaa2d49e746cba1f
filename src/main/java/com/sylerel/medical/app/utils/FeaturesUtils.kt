/*
 * Gives the name and package of an on-demand feature module, both read from a string resource,
 * plus a SplitInstallManager for installing it.
 */
package com.sylerel.medical.app.utils

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

object FeaturesUtils {
    const val ftsResourceName = "fts"

    /**
     * The package is the fixed application package plus "." plus the module name resource.
     */
    fun getFtsModulePackage(): String =
        "com.soft24hours.dictionaries.dictionary23." +
            MyApplication.appContext.resources.getString(R.string.moduleName_FTS_features)

    /**
     * Created on first access, so MyApplication.appContext must be set by then.
     */
    val manager: SplitInstallManager by lazy {
        SplitInstallManagerFactory.create(MyApplication.appContext)
    }

    val ftsFeatureName: String
        get() = MyApplication.appContext.getString(R.string.moduleName_FTS_features)
}
