/*
 * Plain holder of four nullable id strings, with no serialization annotations.
 */
package com.alvelor.finedine.models

/**
 * The identifiers every tracked event carries.
 */
class FDEvent {
    var shop_id: String? = null
    var distinct_id: String? = null
    var device_id: String? = null
    var session_id: String? = null
}
