/*
 * Plain value pairing a category id with its display name.
 */
package com.sylerel.medical.app.data.models

data class CategoryInfo(
    val id: Int,
    val name: String
)
