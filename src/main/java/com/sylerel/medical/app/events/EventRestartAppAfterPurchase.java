/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.sylerel.medical.app.events;

public class EventRestartAppAfterPurchase {
}
