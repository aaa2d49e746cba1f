/*
 * Routes clicks on the Ask Question screen to static handlers on QAFragmentAddQuestion, passing
 * along the fragment and the clicked view. The variant is fixed for each instance when it is
 * built, so each button gets its own listener object.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import android.view.View;

/**
 * One listener class for six buttons of the Ask Question screen, selected by variant.
 */
public final class QAAddQuestionClickListener implements View.OnClickListener {
    public QAAddQuestionClickListener(QAFragmentAddQuestion fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    public final int variant;
    public final QAFragmentAddQuestion fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variants 0 to 4 map to share, retry, submit, microphone and thumb-up. Any other value,
        // including a negative one, falls through to the thumb-down handler.
        switch (variant) {
            case 0:
                QAFragmentAddQuestion.onShareClick(fragment, view);
                return;
            case 1:
                QAFragmentAddQuestion.onRetryClick(fragment, view);
                return;
            case 2:
                QAFragmentAddQuestion.onSubmitClick(fragment, view);
                return;
            case 3:
                QAFragmentAddQuestion.onMicrophoneClick(fragment, view);
                return;
            case 4:
                QAFragmentAddQuestion.onThumbUpClick(fragment, view);
                return;
            default:
                QAFragmentAddQuestion.onThumbDownClick(fragment, view);
                return;
        }
    }
}
