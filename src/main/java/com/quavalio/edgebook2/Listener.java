/*
 * Callback interface with a single no-argument method for signalling an event.
 */
package com.quavalio.edgebook2;

public interface Listener {
    void onEvent();
}
