package com.alvelor.finedine.models

/**
 * A payment of an order, as the order's populated payments list carries it; the app reads none of
 * its fields.
 */
class Payment
