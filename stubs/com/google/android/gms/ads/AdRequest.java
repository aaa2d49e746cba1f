// Stand-in for the Google Mobile Ads SDK: see MobileAds. Keeps the keywords and network extras
// that the app puts in a request.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> keywords;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Builder builder) {
        keywords = new ArrayList<>(builder.keywords);
        extras = new HashMap<>(builder.extras);
    }

    /**
     * Returns a list that keeps order and duplicates, whereas the SDK returns a Set.
     */
    public List<String> getKeywords() { return keywords; }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return extras.get(adapterClass); }

    public static class Builder {
        private final List<String> keywords = new ArrayList<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() { return new AdRequest(this); }
    }
}
