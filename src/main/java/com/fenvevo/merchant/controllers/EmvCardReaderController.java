package com.fenvevo.merchant.controllers;

/**
 * Owner of the card payment's state machine (EmvCardReaderControllerContext).
 */
public class EmvCardReaderController {
}
