/*
 * Choice of verb for DataLoader.sendRequest; only POST is sent as a post.
 */
package com.ixvibex.lib.http;

public enum  HttpMethod {
    GET,POST
}
