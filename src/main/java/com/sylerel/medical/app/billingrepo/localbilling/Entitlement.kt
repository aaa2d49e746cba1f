/*
 * Base for entitlement rows; every row uses primary key 1.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import androidx.room.PrimaryKey

abstract class Entitlement {
    @PrimaryKey
    var id: Int = 1

    abstract fun mayPurchase(): Boolean
}
