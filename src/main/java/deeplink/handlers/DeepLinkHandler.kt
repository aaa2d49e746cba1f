/*
 * A callback whose behaviour depends on kind. Kind 0 passes a dynamic link's URI to the deep-link
 * activity. Any other kind resumes a suspended coroutine with an integer result. The context and
 * target fields are cast to different types for each kind, so callers must pair them to match.
 */
package deeplink.handlers

import android.content.Intent
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.sylerel.medical.app.ui.deeplinks.DeepLinkActivity
import com.sylerel.medical.app.ui.mainscreen.MainScreenViewModel
import com.sylerel.medical.app.utils.Log
import kotlin.Result
import kotlin.coroutines.Continuation

class DeepLinkHandler(private val context: Any , private val target: Any, private val kind:Int) : (Any?) -> Unit{
    override fun invoke(arg: Any?) {
         when(kind){
            0 -> {
                val pendingDynamicLinkData = arg as PendingDynamicLinkData?
                val link = if (pendingDynamicLinkData == null) null else pendingDynamicLinkData.getLink()
                // When the link data or its link is null, the URI falls back to the intent's data,
                // which may also be null.
                val uri = if (link != null) link else (context as Intent).getData()
                val activity = target as DeepLinkActivity
                activity.handleUri(uri)
            }
            else -> {

                (context as MainScreenViewModel).TAG;
                // A null or an Int resumes the continuation as a success. An argument of any other
                // type fails the cast before anything resumes.
                val result = Result.success(arg as Int?)
                Log.isLevelEnabled(3)
                val continuation = target as Continuation<Any?>
                continuation.resumeWith(result);

            }

        }
    }
}
