// Stand-in for Fast Android Networking (com.androidnetworking), not served by any registry here:
// the error handed to a request's onError.
package com.androidnetworking.error;

/**
 * This stub carries no error body, detail or response, unlike the library's ANError.
 */
public class ANError extends Exception {

    // HTTP status of the failed response, 0 when no response came (connection or parse error).
    private int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
