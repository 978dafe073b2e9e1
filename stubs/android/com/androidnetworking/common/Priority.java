// Stand-in for Fast Android Networking (com.androidnetworking), not served by any registry here:
// the request priority the builders take.
package com.androidnetworking.common;

public enum Priority {
    /**
     * This stub has only MEDIUM, while the library also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
