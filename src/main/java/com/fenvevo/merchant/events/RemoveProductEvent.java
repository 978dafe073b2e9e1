/*
 * Marker event with no data; its type is the message.
 */
package com.fenvevo.merchant.events;

public class RemoveProductEvent {
}
