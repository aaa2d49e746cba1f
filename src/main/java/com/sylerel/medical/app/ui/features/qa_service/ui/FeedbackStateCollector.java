/*
 * Collects SubmitFeedbackState values and copies errors into the view model's feedback state flow.
 * Each emission is cast to SubmitFeedbackState. Only the Error case writes, storing a
 * FeedbackState.Error with the error's message; Processing and Result leave the state as it was.
 * emit returns Unit.INSTANCE directly, so the collecting coroutine does not suspend here.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState;
import com.sylerel.medical.app.ui.features.qa_service.data.SubmitFeedbackState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FeedbackStateCollector implements FlowCollector {
    public FeedbackStateCollector(QAAddNewQuestionViewModel qAAddNewQuestionViewModel) {
        this.viewModel = qAAddNewQuestionViewModel;
    }

    public final QAAddNewQuestionViewModel viewModel;

    @Override
    public final Object emit(Object input, Continuation continuation) {
        SubmitFeedbackState state = (SubmitFeedbackState) input;
        if (state instanceof SubmitFeedbackState.Error) {
            MutableStateFlow flow = this.viewModel._feedbackState;
            Object current;
            // atomic update of the feedback state
            do {
                // Reads the current value and retries compareAndSet until no other writer has
                // changed it in between. The new value does not depend on the old one, so the loop
                // stops as soon as one swap succeeds.
                current = flow.getValue();
            } while (!flow.compareAndSet(current, new FeedbackState.Error(((SubmitFeedbackState.Error) state).getMessage())));
        } else if (state instanceof SubmitFeedbackState.Processing) {
        } else if (state instanceof SubmitFeedbackState.Result) {
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
