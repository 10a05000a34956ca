/*
 * Stand-in for SlideBack's SlideConfig (com.oubowu.slideback), which no registry serves.
 */
package com.oubowu.slideback;

/**
 * How a page may be swiped back: locked or not, the edge band a drag starts in, and how far it
 * must go to close the page.
 */
public class SlideConfig {

    boolean rotateScreen;
    boolean lock;
    float edgePercent;
    float slideOutPercent;

    public static class Builder {

        private final SlideConfig config = new SlideConfig();

        public Builder rotateScreen(boolean rotateScreen) {
            config.rotateScreen = rotateScreen;
            return this;
        }

        public Builder lock(boolean lock) {
            config.lock = lock;
            return this;
        }

        public Builder edgePercent(float edgePercent) {
            config.edgePercent = edgePercent;
            return this;
        }

        public Builder slideOutPercent(float slideOutPercent) {
            config.slideOutPercent = slideOutPercent;
            return this;
        }

        public SlideConfig create() {
            return config;
        }
    }
}
