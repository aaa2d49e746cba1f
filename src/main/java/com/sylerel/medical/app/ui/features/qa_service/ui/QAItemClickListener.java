/*
 * Click listener for one row of the QA list. It forwards the click, together with the row's view
 * holder and the QAWithCitation captured when the listener was built, to a static handler on
 * QAListAdapter.QAViewHolder.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import android.view.View;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation;

public final class QAItemClickListener implements View.OnClickListener {
    public QAItemClickListener(QAListAdapter.QAViewHolder qAViewHolder, QAWithCitation qaWithCitation, int i) {
        this.variant = i;
        this.holder = qAViewHolder;
        this.qaWithCitation = qaWithCitation;
    }

    public final int variant;
    public final QAListAdapter.QAViewHolder holder;
    public final QAWithCitation qaWithCitation;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 goes to the item-click handler, and every other value goes to the delete
        // handler.
        switch (variant) {
            case 0:
                QAListAdapter.QAViewHolder.handleItemClick(holder, qaWithCitation, view);
                return;
            default:
                QAListAdapter.QAViewHolder.handleDeleteClick(holder, qaWithCitation, view);
                return;
        }
    }
}
