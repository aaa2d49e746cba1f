/*
 * Runs a single action chosen by id against the stored target; for id 1 it treats the target as an
 * AwardScreen and dismisses it.
 */
package award.tasks;

import com.sylerel.medical.app.ui.awardscreen.AwardScreen;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int id;
    public TaskRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }
    @Override
    public final void run() {
        boolean isAdded;
        Object obj = this.target;
        // Any id other than 1 makes run do nothing.
        switch (id) {
            case 1:
                AwardScreen awardScreen = (AwardScreen) obj;
                isAdded = awardScreen.isAdded();
                // The screen is dismissed only while it is added.
                if (isAdded) {
                    awardScreen.dismissAllowingStateLoss();
                }
                return;
        }
    }
}
