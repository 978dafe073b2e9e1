package com.fenvevo.merchant.Models;

/**
 * Read from the server's JSON; no field of it is used yet.
 */
public class Campaign {
}
