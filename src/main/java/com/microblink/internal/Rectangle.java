/*
 * Float rectangle with fixed fields. CameraUtil uses it for both normalized regions in 0..1 and
 * pixel regions, so the units depend on the caller.
 */
package com.microblink.internal;

/**
 * A rectangle given by its left, top, width and height.
 */
public final class Rectangle {

    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
