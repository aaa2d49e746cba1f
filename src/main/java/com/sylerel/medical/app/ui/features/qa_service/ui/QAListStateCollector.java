/*
 * Collects lists from a flow and publishes each one as QAListState.Success on the view model's
 * state holder, replacing the previous state. The input is cast to a raw List without checking its
 * elements, and emit returns Unit without suspending.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class QAListStateCollector implements FlowCollector {
    public QAListStateCollector(QAListViewModel qAListViewModel) {
        this.viewModel = qAListViewModel;
    }

    public final QAListViewModel viewModel;

    @Override
    public final Object emit(Object input, Continuation continuation) {
        this.viewModel._state.setValue(new QAListState.Success((List) input));
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
