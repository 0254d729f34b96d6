package com.sollenia.speedmaster.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.showcase.shape.RectangleShape;
import com.sollenia.speedmaster.showcase.shape.Shape;
import com.sollenia.speedmaster.showcase.target.Target;
import com.sollenia.speedmaster.showcase.target.ViewTarget;

/**
 * Overlay added to the activity's decor view. It dims the screen, cuts the target's shape out of
 * the dim layer and shows a title, a content text and a dismiss text. Tapping the dismiss text
 * removes the overlay and tells the listener.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final int MASK_COLOR = 0xDD000000;
    private static final int SHAPE_PADDING_DP = 8;

    private Target target;
    private Shape shape;
    private int shapePadding;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint erasePaint;
    private final LinearLayout contentBox;
    private final TextView titleText, contentText, dismissText;
    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss(MaterialShowcaseView showcaseView);
    }

    public MaterialShowcaseView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        shapePadding = (int) (SHAPE_PADDING_DP * density);
        int padding = (int) (24 * density);

        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        contentBox.addView(titleText);

        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(16);
        contentText.setPadding(0, padding / 3, 0, padding / 3);
        contentBox.addView(contentText);

        dismissText = new TextView(context);
        dismissText.setTextColor(0xFFFFEB3B);
        dismissText.setTextSize(18);
        dismissText.setTypeface(Typeface.DEFAULT_BOLD);
        dismissText.setAllCaps(true);
        dismissText.setPadding(0, padding / 3, padding, padding / 3);
        dismissText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentBox.addView(dismissText);

        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    /**
     * A null view shows the texts without a cut-out.
     */
    public void setTarget(View view) {
        if (view == null) {
            target = null;
            shape = null;
        } else {
            target = new ViewTarget(view);
            shape = new RectangleShape(new Rect());
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    public void setDismissText(String dismiss) {
        dismissText.setText(dismiss);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Adds the overlay over the whole window, with the texts below a target in the upper half of
     * the screen and above one in the lower half.
     */
    public void show(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        if (target != null && screenHeight > 0) {
            Rect bounds = target.getBounds();
            LayoutParams params = (LayoutParams) contentBox.getLayoutParams();
            if (target.getPoint().y < screenHeight / 2) {
                params.gravity = Gravity.TOP;
                params.topMargin = bounds.bottom + shapePadding;
            } else {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = screenHeight - bounds.top + shapePadding;
            }
            contentBox.setLayoutParams(params);
        }
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Keeps touches from reaching the screen below until the overlay is dismissed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.drawColor(MASK_COLOR);
        if (target != null) {
            // Target coordinates are window coordinates; this overlay may not start at 0,0.
            int[] location = new int[2];
            getLocationInWindow(location);
            shape.updateTarget(target);
            Point point = target.getPoint();
            shape.draw(bitmapCanvas, erasePaint, point.x - location[0], point.y - location[1], shapePadding);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
