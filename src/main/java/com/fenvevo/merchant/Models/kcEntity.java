package com.fenvevo.merchant.Models;

/**
 * A catalog object the server keeps under its own id (product, shelf).
 */
@SuppressWarnings("serial")
public class kcEntity extends kcObject {
}
