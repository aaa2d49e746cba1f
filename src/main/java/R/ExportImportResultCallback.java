/*
 * Routes an activity result to one of two static handlers on the export/import dialog fragment,
 * chosen by the kind fixed at construction: kind 0 goes to the open-document handler, and any
 * other value goes to the save-document handler.
 */
package R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.sylerel.medical.app.ui.features.import_export_rows.ExportImportDialogFragment;

public final class ExportImportResultCallback implements ActivityResultCallback {

    public final int kind;
    public final ExportImportDialogFragment fragment;

    public ExportImportResultCallback(ExportImportDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        // Both branches cast the result to ActivityResult, so registering this callback for any
        // other result type would throw ClassCastException.
        switch (kind) {
            case 0:
                ExportImportDialogFragment.onOpenDocumentResult(fragment, (ActivityResult) o);
                break;
            default:
                ExportImportDialogFragment.onSaveDocumentResult(fragment, (ActivityResult) o);
                break;
        }
    }
}
