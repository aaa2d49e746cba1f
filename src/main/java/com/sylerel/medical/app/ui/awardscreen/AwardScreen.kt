/*
 * A dialog fragment that inflates the award layout. It sends clicks on its three buttons to
 * AwardScreenClickHandler, together with itself and a button number. It runs the callback given to
 * newInstance once it is dismissed. showTermOfUse and onClick are public, so code outside can
 * reveal the terms or close the screen.
 */
package com.sylerel.medical.app.ui.awardscreen

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sylerel.medical.app.R
import reminder.award.AwardScreenClickHandler

/**
 * The award points and their rules, with the terms of use shown on demand; onDismissed runs when
 * the screen closes.
 */
class AwardScreen : DialogFragment() {
    /**
     * Empty until newInstance sets it.
     */
    private var onDismissed: () -> Unit = {}
    var termsOfUseButton: View? = null
    var termsText: TextView? = null
    var termsHideButton: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.award_screen, container, false)
        termsOfUseButton = v.findViewById(R.id.award_terms_button)
        termsText = v.findViewById(R.id.award_terms_text)
        termsHideButton = v.findViewById(R.id.award_terms_hide)
        // Each button passes this screen and its own number to the handler.
        termsOfUseButton?.setOnClickListener { AwardScreenClickHandler(this, 1).invoke(it) }
        termsHideButton?.setOnClickListener { AwardScreenClickHandler(this, 2).invoke(it) }
        v.findViewById<View>(R.id.award_close).setOnClickListener { AwardScreenClickHandler(this, 3).invoke(it) }
        return v
    }

    /**
     * Before onCreateView the views are null and this does nothing.
     */
    fun showTermOfUse() {
        termsText?.visibility = View.VISIBLE
        termsHideButton?.visibility = View.VISIBLE
    }

    fun onClick(view: View) {
        // Only the close button's id closes the screen; any other view is ignored.
        if (view.id == R.id.award_close) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling, on every dismissal and not only through
        // the close button.
        onDismissed()
    }

    companion object {
        /**
         * The callback lives in a field, not in the fragment arguments, so an instance the system
         * recreates starts with the empty default.
         */
        fun newInstance(onDismissed: () -> Unit): AwardScreen =
            AwardScreen().apply { this.onDismissed = onDismissed }
    }
}
