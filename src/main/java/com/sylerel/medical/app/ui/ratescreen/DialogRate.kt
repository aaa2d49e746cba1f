/*
 * Shows a rating prompt and records the user's choice. onCreateView inflates the layout, sends
 * every button's click to onClick and keeps the three section layouts in fields. onClick then
 * either swaps sections or logs an event, saves a numeric answer through StaticData, opens the
 * store listing or a feedback email, and dismisses. The saved numbers match the RateAnswer
 * constants that RateWorker reads.
 */
package com.sylerel.medical.app.ui.ratescreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.ErrorToast
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.SendEmail
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class DialogRate : DialogFragment(), OnClickListener {
    /**
     * Set in onCreateView and used with !! in onClick; clicks only come from views inflated there,
     * so these are set by then.
     */
    var layoutFeedback: LinearLayout? = null
    var layoutStore: LinearLayout? = null
    var layoutEnjoy: LinearLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before the dialog's content is set, so it happens
        // here; the !! throws if the fragment runs without a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v = inflater.inflate(R.layout.layout_rate_dialog, null)
        val tvMsg = v.findViewById<TextView>(R.id.tv_msg)
        // rate_request is a format string; the app name fills its placeholder.
        tvMsg.text = String.format(getString(R.string.rate_request), getString(R.string.app_name))
        v.findViewById<View>(R.id.tvNoThanks1).setOnClickListener(this)
        v.findViewById<View>(R.id.tvExcellent).setOnClickListener(this)
        v.findViewById<View>(R.id.tvFeedback).setOnClickListener(this)
        v.findViewById<View>(R.id.tvElse).setOnClickListener(this)
        v.findViewById<View>(R.id.tvNoThanks2).setOnClickListener(this)
        v.findViewById<View>(R.id.tvStore).setOnClickListener(this)
        layoutStore =
            v.findViewById(R.id.layoutStore)
        layoutEnjoy =
            v.findViewById(R.id.layoutEnjoy)
        layoutFeedback =
            v.findViewById(R.id.layoutFeedback)
        TrackerUtils.rateDialogShow()
        return v
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvExcellent -> {
                TrackerUtils.rateDialogRateYes()
                // 1 is RateAnswer.OK_SURE_STORE, the answer testOldDialogRate treats as final.
                StaticData.saveLastRateAnswer(1)
                val it = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.soft24hours.dictionaries.dictionary23")
                )
                // If no activity can open the market URI, a toast shows the error instead of a
                // crash; the dialog is dismissed either way.
                try {
                    startActivity(it)
                } catch (e: Exception) {
                    ErrorToast.show(
                        MyApplication.appContext,
                        ExceptionUtils.getMessage(e)
                    )
                }
                dismiss()
            }
            R.id.tvElse -> {
                // Swaps the enjoy section for the feedback section without closing the dialog or
                // saving an answer.
                layoutEnjoy!!.visibility = View.GONE
                layoutFeedback!!.visibility = View.VISIBLE
            }
            R.id.tvStore -> {
                layoutEnjoy!!.visibility = View.GONE
                layoutStore!!.visibility = View.VISIBLE
            }
            R.id.tvNoThanks1 -> {
                TrackerUtils.rateDialogFeedbackNo()
                // 10 is RateAnswer.NO_THANKS_FEEDBACK; the 3 below is NO_THANKS_STORE.
                StaticData.saveLastRateAnswer(10)
                dismiss()
            }
            R.id.tvNoThanks2 -> {
                TrackerUtils.rateDialogRateNo()
                StaticData.saveLastRateAnswer(3)
                dismiss()
            }
            R.id.tvFeedback -> {
                TrackerUtils.rateDialogFeedbackYes()
                // 2 is OK_SURE_FEED_BACK, saved before sending, so it stays recorded even if the
                // email fails.
                StaticData.saveLastRateAnswer(2)
                try {
                    SendEmail.sendEmailNow(
                        requireActivity(),
                        getString(R.string.rate_subject),
                        getString(R.string.app_name),
                        "rate",
                        getString(R.string.rate_dev)
                    )
                } catch (e: Exception) {
                    ErrorToast.show(
                        MyApplication.appContext,
                        ExceptionUtils.getMessage(e)
                    )
                }
                dismiss()
            }
        }
    }

    companion object {
        private const val TAG = "DialogRate"
    }
}
