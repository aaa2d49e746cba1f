package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.sylerel.medical.app.glide.GalleryGlide;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes for the app's @GlideModule GalleryGlide; Glide finds it
 * by this name and applies the module's options and registrations.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GalleryGlide appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    // One GalleryGlide instance serves all three delegating calls below.
    appGlideModule = new GalleryGlide();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Whether Glide also reads modules declared in the manifest is left to GalleryGlide.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no discovered module is excluded.
    return Collections.emptySet();
  }
}
