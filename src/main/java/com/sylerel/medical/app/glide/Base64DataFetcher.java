/*
 * Glide data fetcher that turns a data-URI string into image bytes. It decodes the part after the
 * first comma as Base64 and hands the result to Glide in one synchronous call.
 */
package com.sylerel.medical.app.glide;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.nio.ByteBuffer;

public class Base64DataFetcher implements DataFetcher<ByteBuffer> {
    private final String model;

    public Base64DataFetcher(String model) {
        this.model = model;
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
        // Decoding and delivery happen on the calling thread before loadData returns, so cancel
        // has nothing in flight to stop. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, so onLoadFailed is never called.
        callback.onDataReady(ByteBuffer.wrap(Base64.decode(getBase64SectionOfModel(), Base64.DEFAULT)));
    }

    // Everything after the first ',' of the data URI
    @NonNull
    private String getBase64SectionOfModel() {
        // For "data:image/png;base64,iVBO" the comma is at index 21, so substring(22) yields
        // "iVBO". With no comma, indexOf returns -1 and substring(0) passes the whole string to
        // the decoder.
        int index = this.model.indexOf(44);
        return this.model.substring(index + 1);
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void cleanup() {
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    public void cancel() {
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    @NonNull
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override // com.bumptech.glide.load.data.DataFetcher
    @NonNull
    public DataSource getDataSource() {
        // LOCAL tells Glide the bytes come from the model itself and not from a remote source.
        return DataSource.LOCAL;
    }
}
