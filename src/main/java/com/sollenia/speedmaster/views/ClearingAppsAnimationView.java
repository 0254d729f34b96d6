/*
 * Draws each service's icon as a square bitmap one tenth of the screen width wide. Each icon is
 * rotated about its own centre, centred on its own end point and faded by its own alpha. The
 * constructor builds one ClearingAppsViewModel per ServiceModel in list order, and every setter
 * addresses a model by that index, so positions must lie in 0..size-1. All models share one Paint
 * and one Matrix, so onDraw resets both for each icon before drawing it. Animations drive the view
 * by setting per-index values and then invalidating.
 */
package com.sollenia.speedmaster.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sollenia.speedmaster.models.ClearingAppsViewModel;
import com.sollenia.speedmaster.models.ServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to animate clearing apps animation
 */


public class ClearingAppsAnimationView extends View {

    private final Paint paint;
    private final int screenWidth;
    private final int screenHeight;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private final Matrix matrix;
    private final List<ServiceModel> serviceModelList;
    private final List<ClearingAppsViewModel> clearingAppsViewModelList;
    /**
     * Base paint alpha of 254, from which each icon's fade amount is subtracted.
     */
    private int opacity = 0xfe;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float angle;
    private int alpha;
    private Bitmap bitmap;

    public ClearingAppsAnimationView(Context context, List<ServiceModel> serviceModelList) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Both sides come from the screen width, so icons are square: 1080 px gives 108×108.
        bitmapWidth = screenWidth*10/100;
        bitmapHeight = screenWidth*10/100;
        matrix = new Matrix();
        clearingAppsViewModelList = new ArrayList<>();
        this.serviceModelList = serviceModelList;
        for (int i = 0; i < this.serviceModelList.size(); i++) {
            ClearingAppsViewModel clearingAppsViewModel = new ClearingAppsViewModel();
            // These fields still hold their defaults here, so every model starts at position 0,
            // angle 0 and fade 0, with opacity 254.
            clearingAppsViewModel.startX = startX;
            clearingAppsViewModel.startY = startY;
            clearingAppsViewModel.endX = endX;
            clearingAppsViewModel.endY = endY;
            // Every model gets the same Paint and Matrix instances, so a change made for one icon
            // carries over until the next icon overwrites it.
            clearingAppsViewModel.paint = paint;
            clearingAppsViewModel.matrix = matrix;
            clearingAppsViewModel.angle = angle;
            clearingAppsViewModel.opacity = opacity;
            clearingAppsViewModel.alpha = alpha;

            ServiceModel serviceModel = this.serviceModelList.get(i);
            // A BitmapDrawable supplies its bitmap directly; any other drawable is rendered onto a
            // new ARGB bitmap of the icon size.
            if (serviceModel.runningServiceDrawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) serviceModel.runningServiceDrawable).getBitmap();
            } else {
                Bitmap mutableBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mutableBitmap);
                serviceModel.runningServiceDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
                serviceModel.runningServiceDrawable.draw(canvas);
                bitmap = mutableBitmap;
            }
            // Scales with filtering to the icon size, so every model's bitmap is bitmapWidth ×
            // bitmapHeight.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
            clearingAppsViewModel.bitmap = bitmap;
            clearingAppsViewModelList.add(clearingAppsViewModel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);
        for (int i = 0; i < clearingAppsViewModelList.size(); i++) {
            ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(i);
            // The stored value counts up as a fade: 0 gives alpha 254, 100 gives 154 and 254 gives
            // 0.
            clearingAppsViewModel.paint.setAlpha(clearingAppsViewModel.opacity - clearingAppsViewModel.alpha);

            // setRotate replaces the whole shared matrix, which discards the previous icon's
            // transform, and turns the bitmap about its own centre.
            clearingAppsViewModel.matrix.setRotate(clearingAppsViewModel.angle,
                    clearingAppsViewModel.bitmap.getWidth() / 2, clearingAppsViewModel.bitmap.getHeight() / 2);

            // Moves the rotated bitmap so its centre lands on (endX, endY): a 108 px icon with its
            // end at (500, 300) gets its top-left corner at (446, 246).
            clearingAppsViewModel.matrix.postTranslate(clearingAppsViewModel.endX - clearingAppsViewModel.bitmap.getWidth() / 2,
                    clearingAppsViewModel.endY - clearingAppsViewModel.bitmap.getHeight() / 2);

            canvas.drawBitmap(clearingAppsViewModel.bitmap, clearingAppsViewModel.matrix, clearingAppsViewModel.paint);
        }
    }

    /**
     * Every position-based setter throws IndexOutOfBoundsException outside 0..size-1 and only
     * stores the value; the change shows on the next draw.
     */
    public void setAngle(int position, float angle) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        clearingAppsViewModel.angle = angle;
    }

    public void setEndX(int position, float endX) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        clearingAppsViewModel.endX = endX;
    }

    public void setEndY(int position, float endY) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        clearingAppsViewModel.endY = endY;
    }

    public void setOpacity(int position, int opacity) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        // The value is stored as the fade amount subtracted from opacity, not as the paint alpha
        // itself.
        clearingAppsViewModel.alpha = opacity;
    }

    public void setStartX(int position, float startX) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        clearingAppsViewModel.startX = startX;
    }

    public void setStartY(int position, float startY) {
        ClearingAppsViewModel clearingAppsViewModel = clearingAppsViewModelList.get(position);
        clearingAppsViewModel.startY = startY;
    }
}
