/*
 * Contract for event objects that expose a single non-null message string.
 */
package com.sylerel.medical.app.events;

import androidx.annotation.NonNull;

public interface EventShowNextAdsNetwork {
    @NonNull
    String message();
}
