/*
 * Shows the About page: the app version and rows that rate the app, share it, open the privacy
 * page or open-source licenses, or write a support email. Pages are loaded from app assets into
 * FinestWebView, dark whenever StaticData.theme is non-zero. Each clickable row is looked up with
 * a null check, so a layout may leave any of them out. Locale and split-install resources are
 * attached to the context first, and the theme is applied before the layout is inflated.
 */
package com.sylerel.medical.app.ui.aboutscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.devanna.utils.FinestWebView
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.ratescreen.RateWorker
import com.sylerel.medical.app.utils.SendEmail
import com.sylerel.medical.app.utils.ui.setSafeOnClickListener

class AboutActivity : AppCompatActivity() {

    /**
     * Any non-zero StaticData.theme, for example 1 or 2, selects the dark web view theme.
     */
    fun openLicensesShow() {
        val finestWebView = FinestWebView(this)
        finestWebView.changeDarkTheme(StaticData.theme != 0)
        finestWebView.show("file:///android_asset/open_source_licenses.html")
    }

    fun privacyPolicyShow() {
        val finestWebView = FinestWebView(this)
        finestWebView.changeDarkTheme(StaticData.theme != 0)
        finestWebView.show("file:///android_asset/privacy.html")
    }

    /**
     * Passes the recipient, subject and reply text from string resources to SendEmail, with
     * "about" as the fourth argument.
     */
    fun sendEmail() {
        val subject = getString(R.string.menu_about_item_send_mail)
        val message = getString(R.string.we_will_reply)
        SendEmail.sendEmailNow(this, getString(R.string.Email_to), subject, "about", message)
    }

    /**
     * The locale-wrapped context is given to super before any resource is read, and
     * SplitCompat.installActivity makes resources from installed dynamic feature modules available
     * here.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        SplitCompat.installActivity(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView so that the chosen theme applies when the
        // layout inflates.
        StaticData.changeToTheme(this, false)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_about)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        ((findViewById<View?>(R.id.version)) as TextView).setText(R.string.menu_about_item_app_version)
        // When the version row exists, it shows the fixed version string formatted into the
        // app_version template.
        val textViewVersion = findViewById<TextView?>(R.id.app_version)
        if (textViewVersion != null) {
            textViewVersion.setText(
                String.format(
                    getString(R.string.app_version),
                    "1.0.58.205"
                )
            )
        }
        // Each action has a text row and an icon that do the same thing, and every row uses
        // setSafeOnClickListener.
        val layoutRate = findViewById<View?>(R.id.about_page_rate)
        if (layoutRate != null) layoutRate.setSafeOnClickListener { RateWorker.launchReviewFlow(this) }
        val layoutRateIcon = findViewById<View?>(R.id.about_page_rate_icon)
        if (layoutRateIcon != null) layoutRateIcon.setSafeOnClickListener { RateWorker.launchReviewFlow(this) }
        val layoutShareFriends = findViewById<View?>(R.id.about_page_recommend)
        if (layoutShareFriends != null) layoutShareFriends.setSafeOnClickListener { shareApp() }
        val layoutShareFriendsIcon = findViewById<View?>(R.id.about_page_recommend_icon)
        if (layoutShareFriendsIcon != null) layoutShareFriendsIcon.setSafeOnClickListener { shareApp() }
        val layoutPrivacyPolicy = findViewById<View?>(R.id.privacy_policy)
        if (layoutPrivacyPolicy != null) layoutPrivacyPolicy.setSafeOnClickListener { privacyPolicyShow() }
        val layoutTerms = findViewById<View?>(R.id.terms)
        if (layoutTerms != null) layoutTerms.setSafeOnClickListener { privacyPolicyShow() }
        val layoutShowOpenLicenses = findViewById<View?>(R.id.open_licenses)
        if (layoutShowOpenLicenses != null) layoutShowOpenLicenses.setSafeOnClickListener { openLicensesShow() }
        val layoutShowOpenLicensesIcon = findViewById<View?>(R.id.open_licenses_icon)
        if (layoutShowOpenLicensesIcon != null) layoutShowOpenLicensesIcon.setSafeOnClickListener { openLicensesShow() }
        val layoutEmail = findViewById<View?>(R.id.email)
        if (layoutEmail != null) layoutEmail.setSafeOnClickListener { sendEmail() }
        val layoutContact = findViewById<View?>(R.id.about_contact)
        if (layoutContact != null) layoutContact.setSafeOnClickListener { sendEmail() }
    }

    /**
     * Lets the user pick any app that accepts plain text, sending a store link built from this
     * package name; the chooser has no title.
     */
    private fun shareApp() {
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName"),
                null
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // The toolbar's up arrow finishes the activity, running any shared-element exit
        // transition, and marks the event as handled.
        if (itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
