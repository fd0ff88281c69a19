package com.ixvibex.lib.widget.swipe;

/**
 * The same as {@link MenuCreator}, under the name some callers use.
 */
public interface SwipeMenuCreator extends MenuCreator {
}
