package com.ixvibex.lib.upload;

/**
 * IntentUtil under the name UserInfoActivity imports: its static methods are inherited.
 */
public class IntentFactory extends IntentUtil {
}
