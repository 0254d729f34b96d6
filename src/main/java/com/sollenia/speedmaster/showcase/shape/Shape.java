/*
 * Contract for a highlight shape that draws itself with three int arguments, reports its size and
 * resizes from a Target; RectangleShape reads those ints as x, y and padding.
 */
package com.sollenia.speedmaster.showcase.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollenia.speedmaster.showcase.target.Target;

public interface Shape {
    void draw(Canvas canvas, Paint paint, int padding, int revealHeight,
              int paddingH2);

    int getHeight();

    int getWidth();

    void updateTarget(Target target);

}
