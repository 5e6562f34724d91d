/*
 * Stand-in for the camera library's size type (the library is not served).
 */
package com.github.florent37.camerafragment.internal.d;

public final class b {
    private final int width;
    private final int height;

    public b(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** @return the width */
    public int a() {
        return width;
    }

    /** @return the height */
    public int b() {
        return height;
    }
}
