/*
 * Stand-in for the camera library's settings builder (the library is not served).
 */
package com.github.florent37.camerafragment.configuration;

public final class ConfigurationBuilder {
    private int flashMode = Configuration.FLASH_MODE_AUTO;

    /** Sets the flash mode: 1 on, 2 off, 3 auto. */
    public ConfigurationBuilder setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        return this;
    }

    /** @return the settings */
    public Configuration build() {
        return new Configuration(flashMode);
    }
}
