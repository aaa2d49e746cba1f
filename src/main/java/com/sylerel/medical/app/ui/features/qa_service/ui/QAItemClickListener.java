package com.sylerel.medical.app.ui.features.qa_service.ui;

import android.view.View;

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation;

/**
 * One listener class serves both the item row and its delete button, chosen by variant.
 */
public final class QAItemClickListener implements View.OnClickListener {
    public QAItemClickListener(QAListAdapter.QAViewHolder qAViewHolder, QAWithCitation qAWithCitation, int i) {
        this.variant = i;
        this.holder = qAViewHolder;
        this.citation = qAWithCitation;
    }

    public final int variant;
    public final QAListAdapter.QAViewHolder holder;
    public final QAWithCitation citation;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 opens the item; every other value, not just 1, falls through to the delete
        // handler, so a new variant must get its own case.
        switch (variant) {
            case 0:
                QAListAdapter.QAViewHolder.handleItemClick(holder, citation, view);
                return;
            default:
                QAListAdapter.QAViewHolder.handleDeleteClick(holder, citation, view);
                return;
        }
    }
}
