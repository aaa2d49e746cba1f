package com.sylerel.medical.app.ui.splashscreen

/**
 * Each entry is itself a () -> String, so it can be passed wherever a lazy log message is
 * expected.
 */
internal enum class InstallLogMessage : () -> String {
    // log message for a failed startInstall call
    INSTALL_MESSAGE {
        override fun invoke(): String = "manager.startInstall(request)"
    },
    // log message when the unzip service cannot be started
    UNZIP_MESSAGE {
        override fun invoke(): String = "unable start UnzipAndCopyDatabaseService.startUnzip"
    }
}
