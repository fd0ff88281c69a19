/*
 * A single check that reports whether an object holds no content.
 */
package com.ixvibex.lib.http.request.api;

public interface Emptiable {
    boolean isEmpty();
}
