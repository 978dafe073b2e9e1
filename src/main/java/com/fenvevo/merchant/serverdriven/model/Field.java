/*
 * Plain label/value pair with package-private fields and no accessors.
 */
package com.fenvevo.merchant.serverdriven.model;

/**
 * One labelled value of a server-driven screen or description.
 */
public class Field {
    String mLabel;
    String mValue;
}
