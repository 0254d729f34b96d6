/*
 * Holds a rectangle centred on the origin and draws it shifted to a given point, grown by the
 * padding on every side. Its size comes either from the constructor or, while adjustToTarget is
 * true, from the target's bounds in updateTarget; both paths rebuild the centred rect through
 * init. In full-width mode the width is Integer.MAX_VALUE, so the rectangle spans everything
 * horizontally.
 */
package com.sollenia.speedmaster.showcase.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sollenia.speedmaster.showcase.target.Target;

public class RectangleShape implements Shape {
    private Rect rect;
    private boolean fullWidth = false;
    private int width = 0;
    private int height = 0;
    private boolean adjustToTarget = true;

    public RectangleShape(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    public RectangleShape(Rect r) {
        this(r, false);
    }

    public RectangleShape(Rect r, boolean fullWidth) {
        this.fullWidth = fullWidth;
        this.height = r.height();
        this.width = fullWidth ? Integer.MAX_VALUE : r.width();
        init();
    }

    private void init() {
        // Integer halves centre the rect on (0,0): width 101, height 40 gives -50..50 by -20..20,
        // so an odd size loses one pixel. Integer.MAX_VALUE gives -1073741823..1073741823.
        rect = new Rect(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public void draw(Canvas canvas, Paint shapePaint, int x, int y, int padding) {
        // A zero width or height, for example from RectangleShape(0, 0) or an unmeasured target,
        // leaves the rect empty, and nothing is drawn.
        if (!rect.isEmpty())
            canvas.drawRect(rect.left + x - padding, rect.top + y - padding,
                    rect.right + x + padding, rect.bottom + y + padding,
                    shapePaint);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public boolean isAdjustToTarget() {
        return adjustToTarget;
    }

    public void setAdjustToTarget(boolean adjustToTarget) {
        this.adjustToTarget = adjustToTarget;
    }

    @Override
    public void updateTarget(Target target) {
        // When false, the size set at construction is kept whatever the target's bounds become.
        if (adjustToTarget) {
            Rect r = target.getBounds();
            this.height = r.height();
            this.width = fullWidth ? Integer.MAX_VALUE : r.width();
            init();
        }
    }
}
