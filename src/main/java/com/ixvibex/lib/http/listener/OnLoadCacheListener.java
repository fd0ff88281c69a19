package com.ixvibex.lib.http.listener;

/**
 * Set on a DataLoader to be told about cached text. The loader only holds it: its cache branch
 * hands nothing on yet, so this declares no callback.
 */
public interface OnLoadCacheListener {
}
