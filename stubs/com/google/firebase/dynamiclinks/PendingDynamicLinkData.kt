// Stand-in for Firebase Dynamic Links' result (see FirebaseDynamicLinks): the deep link it carries.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(private val link: Uri?) {
    fun getLink(): Uri? = link
}
