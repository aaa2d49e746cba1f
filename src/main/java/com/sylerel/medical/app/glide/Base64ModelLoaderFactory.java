/*
 * Glide factory that produces the data-URI loader. Because that loader holds no state, the factory
 * needs no cleanup.
 */
package com.sylerel.medical.app.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class Base64ModelLoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {
    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
        // Returns a new loader on each call; the loader has no fields, so any instance behaves the
        // same.
        return new Base64ModelLoader();
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public void teardown() {
    }
}
