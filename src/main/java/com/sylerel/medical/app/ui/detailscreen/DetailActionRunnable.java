/*
 * Wraps a detail activity and an action code so that one of two progress-bar hiding steps can be
 * posted as a Runnable.
 */
package com.sylerel.medical.app.ui.detailscreen;

public final class DetailActionRunnable implements Runnable {
    public final int action;
    public final BaseDetailActivity activity;

    public DetailActionRunnable(BaseDetailActivity baseDetailActivity, int actionCode) {
        this.action = actionCode;
        this.activity = baseDetailActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Code 0 takes the on-resume path, and every other code falls to the timeout path.
            case 0:
                BaseDetailActivity.hideProgressBarOnResume(this.activity);
                return;
            default:
                BaseDetailActivity.hideProgressBarAfterTimeout(this.activity);
                return;
        }
    }
}
