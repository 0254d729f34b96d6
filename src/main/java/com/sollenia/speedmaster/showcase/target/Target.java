package com.sollenia.speedmaster.showcase.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Something on screen that a showcase highlights, in window coordinates.
 */
public interface Target {
    /**
     * Centre of the target.
     */
    Point getPoint();

    /**
     * Outline of the target.
     */
    Rect getBounds();
}
