package com.github.florent37.camerafragment.a;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface a {
    void a(byte[] data, String filePath);
}
