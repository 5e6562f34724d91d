/*
 * Callbacks for three flash modes, one method each: auto, on, off.
 */
package com.github.florent37.camerafragment.listeners;

public interface CameraFlashListener {
    void onFlashAuto();
    void onFlashOn();
    void onFlashOff();
}
