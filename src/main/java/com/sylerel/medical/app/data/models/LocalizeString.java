/*
 * Gson-mapped pair of a text value and its language, read from the JSON keys value and lang; @Keep
 * stops shrinking from removing it.
 */
package com.sylerel.medical.app.data.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LocalizeString {
    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("lang")
    public String lang;
}
