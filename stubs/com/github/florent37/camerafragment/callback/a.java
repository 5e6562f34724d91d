/*
 * Stand-in for a callback type of the camera library (the library is not served). Only the
 * library's own interface internal.a.a_2 names it; nothing in the project calls a member of it.
 */
package com.github.florent37.camerafragment.callback;

public interface a {
}
