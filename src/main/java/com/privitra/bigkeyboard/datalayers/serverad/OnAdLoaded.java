package com.privitra.bigkeyboard.datalayers.serverad;

/**
 * Told whether the server ads were loaded and stored.
 */
public interface OnAdLoaded {
    void adLoad(boolean loaded);
}
