package com.sylerel.medical.app.ui.detailscreen;

/**
 * Carries which of two activity tasks to run, so one Runnable class can serve both.
 */
public final class DetailActionRunnable implements Runnable {
    public final int action;
    public final BaseDetailActivity activity;

    public DetailActionRunnable(BaseDetailActivity baseDetailActivity_V2, int i) {
        this.action = i;
        this.activity = baseDetailActivity_V2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Action 0 runs the posted task; any other value runs the deferred task.
            case 0:
                BaseDetailActivity.runPostedTask(this.activity);
                return;
            default:
                BaseDetailActivity.runDeferredTask(this.activity);
                return;
        }
    }
}
