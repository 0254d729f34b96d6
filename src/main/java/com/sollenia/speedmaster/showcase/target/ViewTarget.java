/*
 * Wraps a View as a Target and reports its window position as bounds from the measured size, plus
 * a centre point from the laid-out size. The activity constructor looks the view up once, at
 * construction.
 */
package com.sollenia.speedmaster.showcase.target;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements Target {
    private final View mView;

    public ViewTarget(int viewId, Activity activity) {
        mView = activity.findViewById(viewId);
    }

    public ViewTarget(View view) {
        mView = view;
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);

        // Bounds use the measured width and height, while getPoint uses the laid-out width and
        // height.
        return new Rect(location[0], location[1], location[0]
                + mView.getMeasuredWidth(), location[1]
                + mView.getMeasuredHeight());
    }

    /**
     * 获取目标控件中心位置
     */
    @Override
    public Point getPoint() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);// 获取View的绝对布局位置

        // Centre from the top-left corner plus half the size: location (100, 200) and a 50×80 view
        // give (125, 240).
        int wx = location[0] + mView.getWidth() / 2;
        int wy = location[1] + mView.getHeight() / 2;
        return new Point(wx, wy);
    }

}
