package com.sollenia.speedmaster.showcase;

/**
 * Settings shared by every item of a MaterialShowcaseSequence.
 */
public class ShowcaseConfig {
    /**
     * Milliseconds to wait before each item is shown.
     */
    private long delay = 0;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
