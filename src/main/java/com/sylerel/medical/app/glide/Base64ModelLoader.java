/*
 * Glide model loader for strings that begin with "data:". It gives each such string a fetcher that
 * decodes the embedded Base64.
 */
package com.sylerel.medical.app.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public final class Base64ModelLoader implements ModelLoader<String, ByteBuffer> {
    private static final String DATA_URI_PREFIX = "data:";

    @Override // com.bumptech.glide.load.model.ModelLoader
    @Nullable
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // The whole URI string is the cache key, so identical URIs share cached results. Width,
        // height and options are ignored because the decoded bytes don't depend on them.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new Base64DataFetcher(model));
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean handles(@NonNull String model) {
        // The check is case-sensitive, so "DATA:" prefixes are not handled and fall to other
        // loaders.
        return model.startsWith(DATA_URI_PREFIX);
    }
}
