/*
 * Shows every image of one article in a vertical list, each picture followed by its description.
 * onCreate applies the theme before super.onCreate and stops if the static data is not loaded. It
 * then reads the image list on the IO dispatcher and adds the views on the main thread. The
 * activity is registered on the bus while started; its ad hooks do nothing in this class and are
 * open for subclasses.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.RepoImages
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity
import com.sylerel.medical.app.utils.ui.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The images of an article (extra item_id), each with its description. GalleryActivity adds the
 * ads.
 */
open class BaseGalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the theme applies to the views the activity creates.
        StaticData.changeToTheme(this, false)
        super.onCreate(savedInstanceState)
        // If the static data is not loaded, the activity stays without a content view.
        if (!StaticData.isLoaded) return
        setContentView(R.layout.gallery_activity)
        // A missing extra gives item id 0.
        val itemId = intent.getIntExtra("item_id", 0)
        lifecycleScope.launch {
            val images = withContext(Dispatchers.IO) { RepoImages.getImagesInfo4Item(this@BaseGalleryActivity, itemId) }
            val list = findViewById<LinearLayout>(R.id.gallery_images)
            images.forEach { image ->
                val imageView = ImageView(this@BaseGalleryActivity)
                // Each image has a fixed height of 240 dp and the full width; fitCenter scales the
                // picture inside that box.
                list.addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 240.dpToPx()))
                // Glide loads url as a thumbnail alongside source, and shows the placeholder until
                // one of them arrives.
                Glide.with(this@BaseGalleryActivity).load(image.source).thumbnail(Glide.with(this@BaseGalleryActivity).load(image.url))
                    .placeholder(R.drawable.placeholder_preview).fitCenter().into(imageView)
                list.addView(TextView(this@BaseGalleryActivity).apply { text = image.description })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.register(this)
    }

    override fun onStop() {
        EventBus.unregister(this)
        super.onStop()
    }

    /**
     * With BACKGROUND mode, an override runs off the main thread when the event is posted from the
     * main thread, and in the posting thread otherwise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(event: EventShowNextAdsNetworkFromGalleryActivity) {
    }

    /** The banner could not be shown: the next network is asked (ShowAdsWorker). */
    open fun onAdsBannerFailed() {
    }
}
