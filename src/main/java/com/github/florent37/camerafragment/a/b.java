package com.github.florent37.camerafragment.a;

/**
 * Three no-argument methods that every implementer must provide.
 */
public interface b {
    void a();
    void b();
    void c();
}
