/*
 * Builds a category's bundled WebP asset path from its id, e.g. id 5 gives categories/5.webp.
 */
package com.sylerel.medical.app.data.models

fun CategoryInfo.imageUrl(): String {
    return "file:///android_asset/categories/$id.webp"
}
