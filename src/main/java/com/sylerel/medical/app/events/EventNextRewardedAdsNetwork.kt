/*
 * Field-less marker type; each instance is distinct under equals.
 */
package com.sylerel.medical.app.events

class EventNextRewardedAdsNetwork
