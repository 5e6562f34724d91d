/*
 * Stand-in for the camera library's settings (the library is not served; the project holds five
 * of its files). Carries the flash mode to the camera fragment: 1 on, 2 off, 3 auto.
 */
package com.github.florent37.camerafragment.configuration;

import java.io.Serializable;

public final class Configuration implements Serializable {
    /** The number Java computed before the getter was renamed, kept so saved states still read. */
    private static final long serialVersionUID = -8396850701925059955L;

    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int FLASH_MODE_AUTO = 3;

    private final int flashMode;

    Configuration(int flashMode) {
        this.flashMode = flashMode;
    }

    /** @return the flash mode */
    public int getFlashMode() {
        return flashMode;
    }
}
