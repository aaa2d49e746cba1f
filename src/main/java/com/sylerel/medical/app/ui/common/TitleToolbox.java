/*
 * Contract with two title setters: one takes literal text, the other a locked-title flag.
 */
package com.sylerel.medical.app.ui.common;

public interface TitleToolbox {
    void toolboxSetTitle(String title);

    void toolboxSetTitle(boolean showLockedTitle);
}
