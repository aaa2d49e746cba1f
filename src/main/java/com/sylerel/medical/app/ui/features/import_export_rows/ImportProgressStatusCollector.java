/*
 * Collects a flow of progress statuses and hands each one to the export/import dialog's
 * updateProgressStatus, returning Unit without suspending.
 */
package com.sylerel.medical.app.ui.features.import_export_rows;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ImportProgressStatusCollector implements FlowCollector {
    public final ExportImportDialogFragment dialogFragment;

    public ImportProgressStatusCollector(ExportImportDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value must be a ProgressStatus, and any other type fails this cast.
        ExportImportDialogFragment.ProgressStatus status = (ExportImportDialogFragment.ProgressStatus) value;
        this.dialogFragment.updateProgressStatus(status);
        return Unit.INSTANCE;
    }
}
