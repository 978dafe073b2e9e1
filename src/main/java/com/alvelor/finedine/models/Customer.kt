package com.alvelor.finedine.models

/**
 * The customer of an order; the app never sets one, so it is sent as absent.
 */
class Customer
