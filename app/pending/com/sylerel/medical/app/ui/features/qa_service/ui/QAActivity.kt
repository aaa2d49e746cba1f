// PLACEHOLDER (issue 6 branch only): the real class comes with issue 9. Delete on merge.
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class QAActivity : AppCompatActivity() {
    companion object {
        fun newIntent(context: Context, addNewQuestion: Boolean = false): Intent =
            Intent(context, QAActivity::class.java).putExtra("add_new_question", addNewQuestion)
    }
}
