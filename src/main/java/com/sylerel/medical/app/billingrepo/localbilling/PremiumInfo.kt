/*
 * Room row that records whether premium is owned; buying is allowed only while not entitled.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.Entity

@Entity(tableName = "premium_info")
data class PremiumInfo(val entitled: Boolean) : Entitlement() {
    override fun mayPurchase(): Boolean = !entitled
}
