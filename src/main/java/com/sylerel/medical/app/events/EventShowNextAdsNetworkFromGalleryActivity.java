/*
 * Immutable event implementing the same message contract; it holds a constructor-supplied string
 * and returns it unchanged.
 */
package com.sylerel.medical.app.events;

import androidx.annotation.NonNull;

public class EventShowNextAdsNetworkFromGalleryActivity implements EventShowNextAdsNetwork {
    private final String message;

    public EventShowNextAdsNetworkFromGalleryActivity(@NonNull String message) {
        this.message = message;
    }

    @Override // com.sylerel.medical.app.events.EventShowNextAdsNetwork
    @NonNull
    public String message() {
        return this.message;
    }
}
