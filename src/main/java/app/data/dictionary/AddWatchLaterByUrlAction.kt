/*
 * Forwards a URL to RepoItems.db.addWatchLaterByUrl as a suspending call.
 */
package app.data.dictionary

import com.sylerel.medical.app.data.databases.RepoItems

public suspend fun addWatchLaterByUrlAction(url: String) {
    RepoItems.db.addWatchLaterByUrl(url)
}
