package com.ixvibex.lib.http.exception;

/**
 * Thrown by DataLoader.loadData when a request has no URL.
 */
public class IllegalUrlException extends RuntimeException {

    public IllegalUrlException(String message) {
        super(message);
    }
}
