package listeners

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.detailscreen.BaseDetailActivity
import com.sylerel.medical.app.ui.detailscreen.loadErrorToastTask
import com.sylerel.medical.app.ui.detailscreen.showErrorToastAction
import kotlinx.coroutines.launch

/** Shows why the watch-later list could not be changed: kind 0 as a loading error, 1 as an error. */
class WatchLaterErrorListener(private val activity: BaseDetailActivity, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error may arrive on any thread. The toast runs in the activity's lifecycle scope,
        // which is cancelled once the activity is destroyed.
        activity.lifecycleScope.launch {
            if (kind == 0) loadErrorToastTask(error) else showErrorToastAction(error)
        }
    }
}
