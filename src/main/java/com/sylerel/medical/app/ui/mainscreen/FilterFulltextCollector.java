/*
 * Stateless flow collector shared through INSTANCE. Each emission is cast to FilterFulltext, which
 * throws ClassCastException for any other type, and emit then returns Unit with no further work.
 */
package com.sylerel.medical.app.ui.mainscreen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FilterFulltextCollector implements FlowCollector {

    public static final FilterFulltextCollector INSTANCE = new FilterFulltextCollector();

    @Override
    public final Object emit(Object input, Continuation continuation) {
        FilterFulltext filterFulltext = (FilterFulltext) input;
        return Unit.INSTANCE;
    }
}
