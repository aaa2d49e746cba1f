/*
 * Holds a title row and derives its thumbnail url from the extension and the small id.
 */
package com.sylerel.medical.app.data.models

class Title(var id: Int, var name: String, var definition: String? = null, var isFavorite: Int, ext: String?, smallid: Int?, var entityId: Int? = null) {
    var previewUrl: String? = null;

    init {
        if (ext != null && smallid != null && smallid != 0) {

            previewUrl = if (StaticData.module_assets) "file:///android_asset/m" else "https://appimages.provider.example/buckets268";
            val lang: String = StaticData.lang;
            previewUrl = "$previewUrl/$lang/thumbnails/${smallid}_small.$ext";

        }

    }
}
