/*
 * Saved search state: the filter text, whether to search by name and by full text, and the chosen
 * menu item.
 */
package com.sylerel.medical.app.ui.mainscreen

data class PrevStateCursor( val searchFilter: String? = null,
                            val searchByName : Boolean = false,
                            val searchByFulltext : Boolean = false,
                            val currentMenuItem : Long = 0)
