/*
 * Returns, untyped, whatever RepoItems.db.needInstallOrUpgradeFts yields, suspending until it
 * completes.
 */
package app.data.dictionary

import com.sylerel.medical.app.data.databases.RepoItems

public suspend fun ftsUpgradeCheck(): Any? {
    return RepoItems.db.needInstallOrUpgradeFts()
}
