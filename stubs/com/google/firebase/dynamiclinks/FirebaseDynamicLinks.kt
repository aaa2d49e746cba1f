// Stand-in for Firebase Dynamic Links (discontinued; the registry does not serve it). A long dynamic
// link carries the deep link in its "link" query parameter; a plain link has no dynamic-link data,
// so the caller falls back to the intent's own data, as with the real service.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")?.let { PendingDynamicLinkData(Uri.parse(it)) })

    companion object {
        @JvmStatic
        val instance = FirebaseDynamicLinks()
    }
}
