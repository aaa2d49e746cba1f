/*
 * Checks that the gallery screen for article 1 shows its images with captions. StaticData is
 * loaded first, the activity is built with item_id 1, and the test waits until gallery_images has
 * four children.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseGalleryActivityTest {
    @Test
    fun showsTheImagesOfTheArticle() {
        StaticData.load(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent().putExtra("item_id", 1)).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.gallery_images)
        waitFor { list.childCount == 4 }
        // Two of the four children are images, and children 1 and 3 are the caption text views.
        assertEquals(2, (0 until 4).count { list.getChildAt(it) is ImageView })
        assertEquals(listOf("Red blood cells", "A blood test"), listOf(1, 3).map { (list.getChildAt(it) as TextView).text.toString() })
    }
}
