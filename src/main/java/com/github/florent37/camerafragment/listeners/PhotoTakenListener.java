/*
 * Single callback receiving a byte array together with a file path string.
 */
package com.github.florent37.camerafragment.listeners;

public interface PhotoTakenListener {
    void onPhotoTaken(byte[] data, String filePath);
}
