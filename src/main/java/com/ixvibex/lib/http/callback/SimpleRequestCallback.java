package com.ixvibex.lib.http.callback;

/**
 * A LoadListener for one action request (save, delete, pay...). It declares no fields: inner
 * subclasses reach their screen's own controller and context.
 */
public abstract class SimpleRequestCallback extends LoadListener {
}
