/*
 * Immutable event that holds either a title text or a favorites flag. Each constructor sets at
 * most one of them, leaving the other null or false.
 */
package com.sylerel.medical.app.events;

import androidx.annotation.NonNull;

public class EventToolboxSetTitle {
    private final boolean m_isFavorites;
    private final String m_titleText;

    /**
     * Neither value is given: the title is null and the flag is false.
     */
    public EventToolboxSetTitle() {
        this.m_titleText = null;
        this.m_isFavorites = false;
    }

    public EventToolboxSetTitle(@NonNull String titleText) {
        this.m_titleText = titleText;
        this.m_isFavorites = false;
    }

    /**
     * Passing false here produces the same state as the no-argument constructor.
     */
    public EventToolboxSetTitle(boolean isFavorites) {
        this.m_titleText = null;
        this.m_isFavorites = isFavorites;
    }

    @NonNull
    public String getTitleText() {
        return this.m_titleText;
    }

    public boolean isFavorites() {
        return this.m_isFavorites;
    }
}
