/*
 * Holds a link record that Gson reads and writes by the serialized names, with a priority enum
 * that converts to a number.
 */
package com.sylerel.medical.app.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Link(lnk: Link) {
    @Expose @SerializedName("applicationId") var applicationId = "";
    @Expose @SerializedName("definition") var definition: String = "";
    @Expose @SerializedName("url") var url: String = "";
    @Expose @SerializedName("language") var language: String = "en";
    @Expose @SerializedName("priority") var priority: PRIORITY = PRIORITY.LOW;
    @Expose @SerializedName("id") var id: Int = 0;

    /**
     * The only constructor copies every field from another Link and overwrites the defaults set
     * above.
     */
    init {
        this.id = lnk.id;
        this.applicationId = lnk.applicationId;
        this.definition = lnk.definition;
        this.url = lnk.url;
        this.language = lnk.language;
        this.priority = lnk.priority;
    }

    enum class PRIORITY {
        HIGH,
        MEDIUM,
        LOW;

        /**
         * A more important priority gives a larger number, so comparing these values orders HIGH
         * above MEDIUM above LOW.
         */
        fun toInt(): Int {
            return when (this) {
                HIGH -> 3;
                MEDIUM -> 2;
                LOW -> 1;
            }
        }
    }
}
