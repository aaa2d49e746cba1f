package callbacks

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.detailscreen.BaseDetailActivity
import com.sylerel.medical.app.ui.detailscreen.mainImmediateLauncher
import kotlinx.coroutines.launch

/** Kind 5: the watch-later list was changed from the article's page (toast). */
class WatchLaterToggledCallback(private val activity: BaseDetailActivity, private val kind: Int) : () -> Unit {
    /**
     * Launched in lifecycleScope, so the block is cancelled if the activity is destroyed first.
     */
    override fun invoke() {
        activity.lifecycleScope.launch { mainImmediateLauncher() }
    }
}
