package com.ixvibex.lib.upload;

/**
 * Md5Utils under the name OrderPayActivity imports: its static methods are inherited.
 */
public class Md5Util extends Md5Utils {
}
