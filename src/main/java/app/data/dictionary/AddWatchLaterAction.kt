/*
 * Forwards an entity id to RepoItems.db.addWatchLater as a suspending call.
 */
package app.data.dictionary

import com.sylerel.medical.app.data.databases.RepoItems

public suspend fun addWatchLaterAction(entityId: Int) {
    RepoItems.db.addWatchLater(entityId)
}
