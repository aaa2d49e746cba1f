// Stand-in for Play Feature Delivery's SplitInstallStateUpdatedListener (see SplitInstallManager).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
