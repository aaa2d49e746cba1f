/*
 * Wraps one action on a stored target as a Runnable, with kind picking both the cast and the
 * action. Kind 0 runs a BillingRepository background task, 23 starts back-callback listening with
 * priority overlay, and 24 passes a question binding to QAFragmentAddQuestion. Kind 25 runs a
 * pending update on a BaseItemListActivity, and 26 finishes a FirstPrepareBase.
 */
package app.dispatch;

import com.google.android.material.motion.MaterialBackOrchestrator;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.databinding.QaAddQuestionBinding;
import com.sylerel.medical.app.ui.features.qa_service.ui.QAFragmentAddQuestion;
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepareBase;

// Shared Runnable: the kind selects which action runs on the target
public final class TargetActionRunnable implements Runnable {
    public final int kind;
    /**
     * Must have the type that its kind casts to, or run throws ClassCastException.
     */
    public final Object target;

    public TargetActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds other than 0 and 23 to 26 match no case, so run returns without doing anything.
        switch (this.kind) {
            case 0: {
                BillingRepository.runBackgroundTask((BillingRepository) this.target);
                return;
            } case 23: {
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            } case 24: {
                QAFragmentAddQuestion.onBindingReady((QaAddQuestionBinding) this.target);
                return;
            } case 25: {
                BaseItemListActivity.runPendingUpdate((BaseItemListActivity) this.target);
                return;
            } case 26: {
                ((FirstPrepareBase) this.target).finish();
                return;
            }
        }
    }
}
