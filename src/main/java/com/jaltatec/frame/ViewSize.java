package com.jaltatec.frame;

/** The size, in pixels, of the area a form is laid out in. */
public class ViewSize {

    private final int width;

    private final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
