package com.ixvibex.lib.http.callback;

/**
 * A LoadListener for loads that only care about success; a failure is dropped.
 */
public abstract class SimpleLoadListener extends LoadListener {
}
