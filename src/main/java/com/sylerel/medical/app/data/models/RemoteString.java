/*
 * Gson-mapped named string whose translations come as a list of LocalizeString under the JSON key
 * values; @Keep stops shrinking from removing it.
 */
package com.sylerel.medical.app.data.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RemoteString {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("values")
    public List<LocalizeString> localizeStrings;

    public RemoteString() {
        // Gson uses this constructor, so the list stays empty rather than null when the JSON has
        // no values key.
        this.localizeStrings = new ArrayList<>();
    }
}
