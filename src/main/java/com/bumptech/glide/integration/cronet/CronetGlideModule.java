package com.bumptech.glide.integration.cronet;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.google.common.base.Supplier;

import java.io.InputStream;
import java.nio.ByteBuffer;

import org.chromium.net.CronetEngine;

public final class CronetGlideModule implements GlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {}

  @Override
  public void registerComponents(final Context context, Glide glide, Registry registry) {
    // The supplier defers the call to CronetEngineSingleton until an engine is requested, so
    // registering builds no engine.
    CronetRequestFactoryImpl requestFactory =
        new CronetRequestFactoryImpl(
            new Supplier<CronetEngine>() {
              @Override
              public CronetEngine get() {
                return CronetEngineSingleton.getSingleton(context);
              }
            });
    // replace drops the existing GlideUrl stream loaders. prepend below keeps the others but tries
    // this ByteBuffer loader first.
    registry.replace(
        GlideUrl.class,
        InputStream.class,
        new ChromiumUrlLoader.StreamFactory(requestFactory, null));
    registry.prepend(
        GlideUrl.class,
        ByteBuffer.class,
        new ChromiumUrlLoader.ByteBufferFactory(requestFactory, null));
  }
}
