/*
 * Lists saved question-and-answer items in a RecyclerView, each row showing question, formatted
 * date and answer, plus a delete button. ListAdapter diffs every submitted list with
 * QADiffCallback: rows are matched by question id and rebound only when the whole item differs.
 * Row and delete clicks go to the two lambdas passed to the constructor, which each view holder
 * keeps.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.domain.dateToText

class QAListAdapter(
    private val onItemClick: (QAWithCitation) -> Unit,
    private val onDeleteClick: (QAWithCitation) -> Unit
) : ListAdapter<QAWithCitation, QAListAdapter.QAViewHolder>(QADiffCallback()) {

    class QADiffCallback : DiffUtil.ItemCallback<QAWithCitation>() {
        override fun areItemsTheSame(
            oldItem: QAWithCitation,
            newItem: QAWithCitation
        ): Boolean {
            // Items with the same question id count as one row that may have changed, so that row
            // is updated in place rather than removed and inserted.
            return oldItem.question.id == newItem.question.id
        }

        override fun areContentsTheSame(
            oldItem: QAWithCitation,
            newItem: QAWithCitation
        ): Boolean {
            // Relies on QAWithCitation's equals; a false result makes the adapter rebind the row.
            return oldItem == newItem
        }
    }

    class QAViewHolder(
        itemView: View,
        private val onItemClick: (QAWithCitation) -> Unit,
        private val onDeleteClick: (QAWithCitation) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners are set again on every bind, so a recycled holder reports the item it now
         * shows rather than the one it showed before.
         */
        fun bind(qa: QAWithCitation) {
            itemView.findViewById<TextView>(R.id.task_question_text).text = qa.question.question
            itemView.findViewById<TextView>(R.id.task_date_text).setText(dateToText(qa.question.date))
            itemView.findViewById<TextView>(R.id.task_answer_text).text = qa.question.answer

            itemView.setOnClickListener {
                onItemClick(qa)
            }

            itemView.findViewById<View>(R.id.btn_delete_qa).setOnClickListener {
                onDeleteClick(qa)
            }
        }

        companion object {
            // The row and delete-button handlers as QAItemClickListener calls them.
            @JvmStatic fun handleItemClick(holder: QAViewHolder, qa: QAWithCitation, view: View) = holder.onItemClick(qa)

            @JvmStatic fun handleDeleteClick(holder: QAViewHolder, qa: QAWithCitation, view: View) = holder.onDeleteClick(qa)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : QAViewHolder {
        // Inflates without attaching to the parent, because the RecyclerView adds the row itself.
        return QAViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_completed_task, parent, false), onItemClick, onDeleteClick)
    }

    override fun onBindViewHolder(holder: QAViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
