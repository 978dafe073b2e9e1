/*
 * Data-free marker event; subscribers react to its type alone.
 */
package com.fenvevo.merchant.cardreader.events;

public class SetCommParamsResultEvent {
}
