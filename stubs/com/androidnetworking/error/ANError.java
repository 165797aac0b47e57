/*
 * Stand-in for the Fast Android Networking library, which no registry serves: a failed request,
 * with the I/O error as its cause, or the HTTP status as its message.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message) {
        super(message);
    }
}
