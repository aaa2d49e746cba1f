/*
 * Immutable event that carries one message string supplied at construction and returns it
 * unchanged.
 */
package com.sylerel.medical.app.events;

import androidx.annotation.NonNull;

public class EventShowNextAdsNetworkFromDetailActivity implements EventShowNextAdsNetwork {
    /**
     * Set once by the constructor; nothing changes it afterwards.
     */
    private final String message;

    public EventShowNextAdsNetworkFromDetailActivity(@NonNull String message) {
        this.message = message;
    }

    @Override // com.sylerel.medical.app.events.EventShowNextAdsNetwork
    @NonNull
    public String message() {
        return this.message;
    }
}
