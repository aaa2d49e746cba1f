package com.sylerel.medical.app.ui.mainscreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the main screen on the sample data, with the privacy policy already accepted. */
fun startMainScreen(): ItemsListActivity {
    val app = RuntimeEnvironment.getApplication()
    StaticData.load(app)
    StaticData.setConsentPrivacyPolicy(app)
    return Robolectric.buildActivity(ItemsListActivity::class.java).setup().get().also { idleUntil { list(it).size > 0 } }
}

/** Lets the main looper and the background loaders run until [done] holds (or about 5 s pass). */
fun idleUntil(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}

fun recycler(activity: ItemsListActivity): RecyclerView = activity.findViewById(R.id.film_recycler_view)

/** The first text of each row shown in the list. */
fun list(activity: ItemsListActivity): List<String> {
    val recycler = recycler(activity)
    recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 720, 1280)
    return (0 until recycler.childCount).mapNotNull { firstText(recycler.getChildAt(it)) }
}

private fun firstText(view: View): String? = when (view) {
    is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
    else -> null
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun listAToZAndListGridSwitch() {
        val activity = startMainScreen()
        assertEquals(listOf("Anemia", "Asthma", "Diabetes", "Hypertension"), list(activity))

        val before = recycler(activity).layoutManager is GridLayoutManager
        shadowOf(activity).clickMenuItem(R.id.change_main_view)
        idleUntil { (recycler(activity).layoutManager is GridLayoutManager) != before }
        assertTrue((recycler(activity).layoutManager is GridLayoutManager) != before)
        idleUntil { list(activity).size == 4 }
        assertEquals(4, list(activity).size)
    }
}
