/*
 * Shows a feedback dialog where the user picks a report reason, with a free-text field that
 * appears only for the other reason. The host puts taskId and thumbsUp into the fragment arguments
 * and sets the two callbacks. Pressing OK builds a FeedbackRequest, passes it to
 * onFeedbackSubmitted and dismisses the dialog. A dismissal not started from OK, such as a back
 * press, calls onFeedbackCloseWithoutClickOn instead.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.features.qa_service.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.qa_service.network.ReportReason

class QAFeedbackDialogFragment : DialogFragment() {
    private lateinit var radioGroup: RadioGroup
    private lateinit var otherReasonEditText: EditText

    /**
     * Null until a radio button is checked, so OK without a choice sends a null reason.
     */
    private var selectedReason: ReportReason? = null

    var onFeedbackSubmitted: ((FeedbackRequest) -> Unit)? = null
    var onFeedbackCloseWithoutClickOn: (() -> Unit)? = null
    /**
     * Set before submission because onDismiss also runs after the dismiss() in
     * handleFeedbackSubmission, and this flag keeps that path from reporting a close without OK.
     */
    private var okButtonClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_feedback_qa, container, false)
        radioGroup = view.findViewById(R.id.reason_radio_group)
        otherReasonEditText = view.findViewById(R.id.other_reason_edit_text)
        val okButton: Button = view.findViewById(R.id.ok_button)

        setupRadioGroup()

        okButton.setOnClickListener {
            okButtonClicked = true
            handleFeedbackSubmission()
        }
        return view
    }

    private fun setupRadioGroup() {
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedReason = when (checkedId) {
                R.id.reason_incorrect -> ReportReason.INCORRECT
                R.id.reason_misleading -> ReportReason.MISLEADING
                R.id.reason_offensive -> ReportReason.OFFENSIVE
                R.id.reason_other -> {
                    otherReasonEditText.visibility = View.VISIBLE
                    ReportReason.OTHER
                }
                else -> null
            }
            // Hides the text field for every choice except OTHER, including a cleared group, whose
            // id of -1 falls to the else branch.
            if (selectedReason != ReportReason.OTHER) {
                otherReasonEditText.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenWidth = resources.displayMetrics.widthPixels
        // On a screen 1080 pixels wide this gives a dialog 864 pixels wide.
        val dialogWidth = (screenWidth * 0.8).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Re-apply the width after each layout pass so the dialog keeps 80% of the screen width
        view.viewTreeObserver.addOnGlobalLayoutListener {
            dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    private fun handleFeedbackSubmission() {
        val taskId = arguments?.getString("taskId")
        // Without a taskId argument nothing is sent and the dialog stays open.
        if (taskId != null) {
            // A missing thumbsUp argument reads as false.
            val helpful = arguments?.getBoolean("thumbsUp") ?: false
            val reason = selectedReason

            val otherText = if (reason == ReportReason.OTHER) {
                // An untouched field gives an empty string, not null.
                otherReasonEditText.text.toString()
            } else null

            val feedbackRequest = FeedbackRequest(
                taskId = taskId,
                thumbsUp = helpful,
                reportReason = reason,
                otherReasonDetails = if (reason == ReportReason.OTHER) otherText else null
            )

            onFeedbackSubmitted?.invoke(feedbackRequest)
            dismiss()
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!okButtonClicked) {
            onFeedbackCloseWithoutClickOn?.invoke()
        }
    }

}
