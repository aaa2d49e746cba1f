/*
 * Receives each progress status from a flow and pushes it into the export/import dialog through
 * updateProgressStatus, returning Unit immediately.
 */
package com.sylerel.medical.app.ui.features.import_export_rows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProgressStatusCollector implements FlowCollector {
    public final ExportImportDialogFragment dialogFragment;

    public ProgressStatusCollector(ExportImportDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of any type other than ProgressStatus throws here before the dialog is touched.
        ExportImportDialogFragment.ProgressStatus status = (ExportImportDialogFragment.ProgressStatus) value;
        this.dialogFragment.updateProgressStatus(status);
        return Unit.INSTANCE;
    }
}
