/*
 * Declares an interface of overloaded no-argument, int, callback and nullable photo/video path
 * methods, plus methods returning a File and two CharSequence arrays.
 */
package com.github.florent37.camerafragment.internal.a;

import android.support.annotation.Nullable;

import com.github.florent37.camerafragment.callback.a;

import java.io.File;

/**
 * Here a means the imported callback.a.
 */
public interface a_2 {

    void a();
    void a(int value);
    void a(a callback);
    void a(a callback, @Nullable String photoPath, @Nullable String videoPath);
    void a(@Nullable String photoPath, @Nullable String videoPath);
    void b();
    void b(int value);
    void c();
    void d();

    File e();

    CharSequence[] f();
    CharSequence[] g();
}
