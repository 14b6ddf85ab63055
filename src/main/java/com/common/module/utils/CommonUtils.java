package com.common.module.utils;

/**
 * Screen size in pixels, filled by BaseApplication when the app starts.
 */
public abstract class CommonUtils {

    /**
     * Portrait width and height: the shorter and the longer side of the screen.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
