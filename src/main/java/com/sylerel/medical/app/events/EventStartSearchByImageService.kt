/*
 * Kept marker event class that can be created only inside its module.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
class EventStartSearchByImageService internal constructor()
