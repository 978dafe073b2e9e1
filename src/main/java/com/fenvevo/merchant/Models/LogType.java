/*
 * Defines the log levels; DEBUG is the only one declared.
 */
package com.fenvevo.merchant.Models;

public enum LogType {
    DEBUG
}
