package model;

import java.io.Serializable;

/**
 * One page of the information screen: an image and its text. Serializable so IntroFragment can
 * carry it in its arguments.
 */
public class IntroItem implements Serializable {

    private final int imageRes;
    private final String text;

    public IntroItem(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }
}
