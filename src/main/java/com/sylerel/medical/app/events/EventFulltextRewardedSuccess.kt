/*
 * Field-less marker type kept by @Keep from code shrinking.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
class EventFulltextRewardedSuccess
