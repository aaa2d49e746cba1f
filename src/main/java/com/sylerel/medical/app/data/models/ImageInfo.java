/*
 * Holds one image's small URL, full-size source and description, and implements Parcelable so
 * instances can be passed in Intents and Bundles.
 */
package com.sylerel.medical.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    public String url;
    public String source;
    public String description;

    public ImageInfo() {
    }

    @Override
    public int describeContents() {
        // Returns zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order url, source, description must match the read order in the Parcel
        // constructor, or the fields get swapped on the way back.
        parcel.writeString(this.url);
        parcel.writeString(this.source);
        parcel.writeString(this.description);
    }

    public ImageInfo(Parcel in) {
        this.url = in.readString();
        this.source = in.readString();
        this.description = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public final ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public final ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
