package com.microblink.internal;

/**
 * Width and height in pixels, on every API level.
 */
public final class SizeCompat {

    public final int width;
    public final int height;

    public SizeCompat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
