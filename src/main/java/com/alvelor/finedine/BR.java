package com.alvelor.finedine;

/** The ids of the bindable properties; every binding layout has one variable, {@code data}. */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;
}
