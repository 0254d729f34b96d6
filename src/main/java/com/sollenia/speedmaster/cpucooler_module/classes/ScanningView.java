/*
 * Draws the CPU-scanning dial: a filled outer disk, a growing filled disk with an outline, a blue
 * middle ring, a white arc tracing that ring and a CPU icon in the centre. All sizes come from the
 * screen width in the constructor, which assumes the view is a square 80% of the screen width and
 * centres everything at totalradius. Two setters, driven by ScanningAnimation, move the state.
 * setRadiusForAnimateCircle grows the inner disk and setAngle lengthens the arc, and each of them
 * triggers a redraw.
 */
package com.sollenia.speedmaster.cpucooler_module.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;

import java.util.ArrayList;

public class ScanningView extends View {

	private int radius_large, radius_small, radius_middle,angle,arc;
	private Paint csmall_paint, clarge_paint, cmiddle_paint, cfsmall_paint,cfanimatepaint,cflarge_paint,paint1;
	private int strokeWidth,totalradius;
	private int animateCircle_radius;
	
	private Path path;
	private ArrayList<Point> pointsList;
	private int screenWidth,screenHeight;
	private int viewWidth,viewHeight;
	private Bitmap cpuImage;

	public ScanningView(Context context) {
		super(context);

		animateCircle_radius = 0;
		angle = arc = 0;
		pointsList = new ArrayList<>();
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// With a 1080 px wide screen this gives viewWidth 864, strokeWidth 8, totalradius 432,
		// radius_large 424, radius_middle 388 and radius_small 216.
		viewWidth = (screenWidth*80)/100;
		viewHeight = (screenWidth*80)/100;
		
		strokeWidth = viewWidth/100;
		totalradius = viewWidth/2;

		radius_large = totalradius - strokeWidth;
		radius_middle = radius_large - ((totalradius/12));
		radius_small = totalradius /2;
		
		csmall_paint = new Paint();
		csmall_paint.setAntiAlias(true);
		csmall_paint.setStyle(Paint.Style.STROKE);
		csmall_paint.setColor(Color.parseColor("#7ed7fa"));

		csmall_paint.setStrokeWidth(strokeWidth);

		cmiddle_paint = new Paint();
		cmiddle_paint.setAntiAlias(true);
		cmiddle_paint.setStyle(Paint.Style.STROKE);
		cmiddle_paint.setColor(Color.parseColor("#0687c8"));

		cmiddle_paint.setStrokeWidth(strokeWidth);

		clarge_paint = new Paint();
		clarge_paint.setAntiAlias(true);
		clarge_paint.setStyle(Paint.Style.STROKE);
		clarge_paint.setColor(Color.parseColor("#ffffff"));

		clarge_paint.setStrokeWidth(strokeWidth);

		cfsmall_paint = new Paint();
		cfsmall_paint.setAntiAlias(true);
		cfsmall_paint.setStyle(Paint.Style.FILL);
		cfsmall_paint.setColor(Color.parseColor("#58c1f7"));
		cfsmall_paint.setStrokeWidth(strokeWidth);

		cflarge_paint = new Paint();
		cflarge_paint.setAntiAlias(true);
		cflarge_paint.setStyle(Paint.Style.FILL);
		cflarge_paint.setColor(Color.parseColor("#29adf6"));
		cflarge_paint.setStrokeWidth(strokeWidth);

		cfanimatepaint = new Paint();
		cfanimatepaint.setAntiAlias(true);
		cfanimatepaint.setStyle(Paint.Style.FILL);
		cfanimatepaint.setColor(Color.parseColor("#58c1f7"));
		cfanimatepaint.setStrokeWidth(strokeWidth);
		cfanimatepaint.setAlpha(80);
		
		path = new Path();

		// one point per degree on the outer circle
		for (int i= 0;i<360;i++){
			pointsList.add(new Point((int)((viewWidth/2)+((viewWidth/2)-(strokeWidth*1))*Math.cos(Math.toRadians(i))), (int)((viewHeight/2)+((viewWidth/2)-(strokeWidth*1))*Math.sin(Math.toRadians(i)))));
		}

		paint1 = new Paint();

		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setColor(Color.parseColor("#33FFFFFF"));

		paint1.setStrokeWidth(strokeWidth*2);
		
		cpuImage = BitmapFactory.decodeResource(getResources(),R.drawable.cpuicon);

		// The icon is a quarter of the screen width, and onDraw centres it at totalradius.
		cpuImage = Utilities.getResizedBitmap(cpuImage,screenWidth/4,screenWidth/4);
	}

	@Override
	protected void onDraw(Canvas cancas) {

		// Draw order sets the layering: the outer disk first, then the growing disk and the rings,
		// then the arc, with the icon last on top.
		cancas.drawCircle(totalradius, totalradius, radius_large, cflarge_paint);
		
		cancas.drawCircle(totalradius, totalradius, animateCircle_radius, cfsmall_paint);
		
		cancas.drawCircle(totalradius, totalradius, radius_middle, cmiddle_paint);
		
		cancas.drawCircle(totalradius, totalradius, animateCircle_radius, csmall_paint);

		RectF oval = new RectF();

		// The box is inset by (radius_large - radius_middle) plus the stroke; for 864 px this
		// spans 44 to 820, a radius of 388, so the arc lies on the middle ring.
		oval.set(radius_large - radius_middle+strokeWidth,radius_large - radius_middle+strokeWidth,viewWidth-strokeWidth-(radius_large - radius_middle),viewHeight-strokeWidth-(radius_large - radius_middle));

		// The start of 270 is twelve o'clock, and the sweep comes from arc as set by setAngle.
		path.addArc(oval,270,arc);

		cancas.drawPath(path,clarge_paint);

        cancas.drawBitmap(cpuImage,totalradius-(screenWidth/4)/2,totalradius-(screenWidth/4)/2,null);
	}
	
	public void setAngle(float value) {
		// The cast applies before the division, so this is integer division of the truncated
		// value: 1440 gives arc 360, a full circle, and 1000.9 gives 250.
		arc = (int) value/4;

		angle = ((int) (value % 360.0f)) + 270;
		invalidate();
	}

	public void setRadiusForAnimateCircle(float value){
		// The radius is truncated to whole pixels, so it stays 0 until the animated value reaches
		// 1.
		animateCircle_radius = (int) value;
		invalidate();
	}
}
