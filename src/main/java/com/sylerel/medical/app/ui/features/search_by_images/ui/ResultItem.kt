/*
 * Holds one search result as just the id string of an entity.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

data class ResultItem(
    val entityId: String,
)
