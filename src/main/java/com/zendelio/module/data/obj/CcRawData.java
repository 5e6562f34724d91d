/*
 * Groups three static nested holders whose public int fields are set by their constructors and
 * stay writable afterwards. No constructor checks its values, so zero or negative sizes are stored
 * as given.
 */
package com.zendelio.module.data.obj;

/**
 * Plain pixel values: a size, a point, and a rectangle given by its corner and size.
 */
public class CcRawData {

    public static class CcRawSize {
        public int width;
        public int height;

        public CcRawSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class CcRawPoint {
        public int x;
        public int y;

        public CcRawPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Stands alone; it does not reuse CcRawPoint or CcRawSize.
     */
    public static class CcRawValue {
        public int x;
        public int y;
        public int width;
        public int height;

        public CcRawValue(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
