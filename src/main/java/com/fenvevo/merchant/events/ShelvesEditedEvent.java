/*
 * Field-less event; receiving this type is the entire signal.
 */
package com.fenvevo.merchant.events;

public class ShelvesEditedEvent {
}
