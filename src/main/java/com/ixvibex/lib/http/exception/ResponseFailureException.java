package com.ixvibex.lib.http.exception;

/**
 * A response whose ret is not the request's success code. The message is the server's status.
 */
public class ResponseFailureException extends Exception {

    public ResponseFailureException(String message) {
        super(message);
    }
}
