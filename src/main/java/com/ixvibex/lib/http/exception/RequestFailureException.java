package com.ixvibex.lib.http.exception;

/**
 * A request that could not be sent, e.g. with no network. The message is the error text.
 */
public class RequestFailureException extends Exception {

    public RequestFailureException(String message) {
        super(message);
    }
}
