/*
 * Stand-in for the camera library's size type (the library is not served).
 */
package com.github.florent37.camerafragment.internal.utils;

public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** @return the width */
    public int getWidth() {
        return width;
    }

    /** @return the height */
    public int getHeight() {
        return height;
    }
}
