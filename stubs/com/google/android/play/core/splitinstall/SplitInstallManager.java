// Stand-in for Play Feature Delivery's SplitInstallManager. The served library installs modules
// through the Play Store app, which this host does not have; here every module and language the app
// asks for ships inside it, so a request completes at once (see SplitInstallManagerFactory).
package com.google.android.play.core.splitinstall;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();

    Set<String> getInstalledLanguages();

    Task<Integer> startInstall(SplitInstallRequest request);

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    boolean startConfirmationDialogForResult(SplitInstallSessionState state, Activity activity, int requestCode);
}
