/*
 * Server-driven error model; the nested Proposal pairs a title with a url.
 */
package com.fenvevo.merchant.serverdriven.model;

/**
 * A server-driven error.
 */
public class Error {

    /**
     * What the server proposes the merchant does next.
     */
    public static class Proposal {
        String mTitle;
        String mUrl;
    }
}
