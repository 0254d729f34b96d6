/*
 * Draws the cooling screen: a thermometer icon centred in the top square of the view, snowflake
 * bitmaps and small dots that drift downward, two bottom triangles, three concentric rings and an
 * arc. The only animated input is angle, set from outside through setAngle; ScanningAnimation does
 * this each frame for its cool-down type. Each moving element offsets its y by angle times its own
 * factor, and the arc sweeps angle degrees. onSizeChanged must run before the first onDraw,
 * because it creates the paths and the smaller snowflake bitmap and sets the stroke widths that
 * onDraw relies on.
 */
package com.sollenia.speedmaster.cpucooler_module.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.sollenia.speedmaster.R;

import java.util.Random;

public class CoolingView extends View {

	private Paint paint1,paint2,paint3,paint4,paint5;
	private float angle;
	private RectF rectF1 = new RectF();
	private int canvas_width,canvas_height;
	private Bitmap move_bitmap,move_bitmap1,bitmap;
	private Random random;
	int randomRadii[] = new int[20],baseRadii[] = new int[20];

	private Path path1,path2;

	public CoolingView(Context context) {
		super(context);
		angle = 0;
		random = new Random();

		init();
	}

	/**
	 * Sets up the five paints: paint1, paint2 and paint4 stroke the rings, paint3 fills the dots
	 * and paint5 fills the bottom triangles. The bitmaps are decoded at resource size here and
	 * rescaled only once the view's dimensions are known.
	 */
	private void init(){
		paint1 = new Paint();
		paint1.setColor(Color.parseColor("#ffffff"));
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeCap(Paint.Cap.ROUND);
		paint1.setAntiAlias(true);
		paint1.setDither(true);

		paint2 = new Paint();
		paint2.setColor(Color.parseColor("#0686c8"));
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeCap(Paint.Cap.ROUND);
		paint2.setAntiAlias(true);
		paint2.setDither(true);

		paint3 = new Paint();
		paint3.setColor(Color.parseColor("#83d9ff"));
		paint3.setStyle(Paint.Style.FILL);
		paint3.setStrokeCap(Paint.Cap.ROUND);
		paint3.setAntiAlias(true);
		paint3.setDither(true);

		paint4 = new Paint();
		paint4.setColor(Color.parseColor("#28acf6"));
		paint4.setStyle(Paint.Style.STROKE);
		paint4.setStrokeCap(Paint.Cap.ROUND);
		paint4.setAntiAlias(true);
		paint4.setDither(true);

		paint5 = new Paint();
		paint5.setColor(Color.parseColor("#28acf6"));
		paint5.setStyle(Paint.Style.FILL);
		paint5.setStrokeCap(Paint.Cap.ROUND);
		paint5.setAntiAlias(true);
		paint5.setDither(true);

		paint5.setStrokeWidth(5);

		move_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snow);
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.temparature_icon);
	}

	public float getAngle() {
		return angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Scales the icon to a quarter of the width and centres it at (w/2, w/2). Both axes use
		// the width, so the dial is laid out in a square at the top of the view.
		bitmap = Bitmap.createScaledBitmap(bitmap,canvas_width/4,canvas_width/4,true);

		canvas.drawBitmap(bitmap,(canvas_width/2)-(canvas_width/4)/2,(canvas_width/2)-(canvas_width/4)/2,null);

		// Each dot moves down at its own rate, from angle/5 up to angle*2, so the dots spread
		// apart as angle grows.
		canvas.drawCircle(canvas_width/2,canvas_width/2+(angle/4),8,paint3);
		canvas.drawCircle(canvas_width/2,(canvas_width/10)+angle,6,paint3);

		canvas.drawCircle((canvas_width*60)/100,(canvas_width/8)+angle/2,1,paint3);
		canvas.drawCircle((canvas_width*70)/100,(canvas_width/6)+angle/2,5,paint3);
		canvas.drawCircle((canvas_width*80)/100,(canvas_width/4)+angle/2,4,paint3);
		canvas.drawCircle((canvas_width/2),(canvas_width/8)+angle/5,3,paint3);
		canvas.drawCircle((canvas_width/3),(canvas_width/6)+(angle*2),8,paint3);
		canvas.drawCircle((canvas_width*40)/100,(canvas_width/4)+angle,2,paint3);
		canvas.drawCircle((canvas_width*30)/100,(canvas_width/4)+angle,4,paint3);

		// Snowflakes start at fixed percentages of the width and height and fall by angle or by
		// twice angle; the smaller move_bitmap1 copies use the faster rate.
		canvas.drawBitmap(move_bitmap,((canvas_width*65)/100) - (canvas_width/30)/2,((canvas_height*40)/100) - (canvas_width/30)/2 + angle,null);
		canvas.drawBitmap(move_bitmap,((canvas_width*55)/100) - (canvas_width/30)/2,((canvas_height*50)/100) - (canvas_width/30)/2 + angle,null);
		canvas.drawBitmap(move_bitmap1,((canvas_width*70)/100) - (canvas_width/30)/2,((canvas_height*20)/100) - (canvas_width/30)/2 + (angle*2),null);
		canvas.drawBitmap(move_bitmap,((canvas_width*40)/100) - (canvas_width/30)/2,((canvas_height*10)/100) - (canvas_width/30)/2 +(angle*2),null);
		canvas.drawBitmap(move_bitmap,((canvas_width*20)/100) - (canvas_width/30)/2,((canvas_height*10)/100) - (canvas_width/30)/2 + angle,null);
		canvas.drawBitmap(move_bitmap1,((canvas_width*30)/100) - (canvas_width/30)/2,((canvas_height*20)/100) - (canvas_width/30)/2 + (angle*2),null);

		canvas.drawCircle((canvas_width*20)/100,(canvas_width*10)/100 + (angle),4,paint3);

		canvas.drawPath(path1,paint5);
		canvas.drawPath(path2,paint5);

		// With a width of 800, the three rings have radii 360 (paint4, 53 px stroke), 387 (paint1)
		// and 347 (paint2).
		canvas.drawCircle(canvas_width/2, canvas_width/2, (canvas_width/2 - (canvas_width/20)), paint4);

		canvas.drawCircle(canvas_width/2, canvas_width/2, (canvas_width/2 - (canvas_width/60)), paint1);

		canvas.drawCircle(canvas_width/2, canvas_width/2, (canvas_width/2 - (canvas_width/15)), paint2);

		// The arc's box is inset by w/15 on every side, so the arc runs over the paint2 ring. The
		// start of 270 is twelve o'clock, and the sweep grows clockwise with angle, completing the
		// circle at 360.
		rectF1.set(canvas_width / 15, canvas_width / 15, canvas_width-(canvas_width/15), canvas_width-(canvas_width/15));

		canvas.drawArc(rectF1, 270, angle, false, paint1);
	}

	private RectF oval12 = new RectF();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.canvas_width = w;
		this.canvas_height = h;

		paint1.setStrokeWidth(canvas_width/60);

		paint2.setStrokeWidth(canvas_width/60);

		paint4.setStrokeWidth(canvas_width/15);

		for(int i=0;i<20;i++){
			randomRadii[i] = (canvas_width*(random.nextInt(60)+20))/100;
			baseRadii[i] = (canvas_width*10)/100;
		}

		path1 = new Path();
		path1.reset();

		// Two triangles share the bottom edge: one rises to 85% of the height at the left, the
		// other at the right, and both are filled with paint5.
		path1.moveTo(0, (canvas_height * 85) / 100);
		path1.lineTo(0, canvas_height);
		path1.lineTo(canvas_width, canvas_height);
		path1.close();

		path2 = new Path();

		path2.moveTo(canvas_width, (canvas_height * 85) / 100);
		path2.lineTo(0, canvas_height);
		path2.lineTo(canvas_width, canvas_height);
		path2.close();

		if(move_bitmap1!=null){
			move_bitmap1 = null;
		}

		// move_bitmap is replaced by a copy at a tenth of the width, and move_bitmap1 is derived
		// from it at a fifteenth, e.g. 80 px and 53 px for a width of 800.
		move_bitmap = Bitmap.createScaledBitmap(move_bitmap,canvas_width/10,canvas_width/10,true);
		move_bitmap1 = Bitmap.createScaledBitmap(move_bitmap,canvas_width/15,canvas_width/15,true);
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
