/*
 * Lets the user redraw an unlock pattern on a 3x3 dot grid, and accepts it only when it equals the
 * value stored under the preference "patternkey1". The inner view turns touches into a key string
 * of column-row digit pairs and draws the joined dots. It does this by writing the activity's
 * fields: the key, the four parallel segment lists, the selected-dot list and the input and
 * drawing flags. When the finger lifts, the key is compared with the stored value, and a match
 * reveals the ok button. The ok handler checks again, saves the key under "patternkey" with
 * "applock" set to "true", and opens AppLockerMain with type "pattern".
 */
package com.sollenia.speedmaster.applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class PatternConfirm extends AppCompatActivity {

	

	/**
	 * Built while drawing from one column digit then one row digit per joined dot, each from 1 to
	 * 3; for example column 2 row 1 followed by column 3 row 3 gives "2133". It is emptied
	 * whenever an attempt is discarded.
	 */
	public String key = "";

	/**
	 * Set once in onCreate to a third of the screen width, and dot centres sit mid-cell, so a
	 * 1080-pixel width puts centres at 180, 540 and 900 on both axes.
	 */
	float cellWidth;
	float cellHeight;

	int screenWidth;
	int screenHeight;
	private RelativeLayout top;
	private RelativeLayout bottem;
	private RelativeLayout patternContainer;
	private RelativeLayout ok, cancel;
	Toolbar toolbar;

	/**
	 * Four parallel lists: entry k of each holds one end coordinate of the k-th drawn segment, so
	 * they are added to and cleared together, and onDraw reads all four at the same index.
	 */
	ArrayList<Float> segmentStartXs = new ArrayList<Float>();
	ArrayList<Float> segmentStartYs = new ArrayList<Float>();
	ArrayList<Float> segmentEndXs = new ArrayList<Float>();
	ArrayList<Float> segmentEndYs = new ArrayList<Float>();
	ArrayList<Boolean> flags = new ArrayList<Boolean>();
	/**
	 * Dot numbers 1 to 9 already joined in this attempt, numbered column by column as (column - 1)
	 * * 3 + row; used to refuse a dot a second time and to count dots when the finger lifts.
	 */
	ArrayList<Integer> selectedDots = new ArrayList<Integer>();
	/**
	 * True from a touch-down that lands on a dot until finger lift or cancel; while it is set,
	 * onDraw draws the rubber-band line to the finger.
	 */
	boolean drawing = false;

	/**
	 * Cleared on finger lift and set again only when the attempt is discarded, so after a match
	 * further down and move events are ignored.
	 */
	boolean inputEnabled = true;
	DatabaseHandler dbHandler;

	/**
	 * Centre of the first dot before any segment exists; 0 means none, which no dot centre can
	 * equal because every centre lies half a cell in from the edge.
	 */
	int lastTouchX, lastTouchY;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.paternconform);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setMinimumHeight(toolbar.getHeight());
		getSupportActionBar().setTitle("Lock Manager");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		patternContainer = (RelativeLayout) findViewById(R.id.abc);
		top = (RelativeLayout) findViewById(R.id.top);
		bottem = (RelativeLayout) findViewById(R.id.bottem);
		ok = (RelativeLayout) findViewById(R.id.ok);
		cancel = (RelativeLayout) findViewById(R.id.cancel);

		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		ViewGroup.LayoutParams params = patternContainer.getLayoutParams();
		// Square pattern area as wide as the screen, matching the cell sizes computed below.
		params.width = params.height = screenWidth;

		params = top.getLayoutParams();
		params.width = screenWidth;
		params.height = screenHeight / 7;

		params = bottem.getLayoutParams();
		params.width = screenWidth;
		params.height = screenHeight / 8;

		// square 3x3 grid: both cell sizes come from the screen width
		cellWidth = screenWidth / 3;
		cellHeight = screenWidth / 3;

		// Hidden until a drawn key matches the stored pattern in ACTION_UP.
		ok.setVisibility(View.INVISIBLE);

		dbHandler = new DatabaseHandler(PatternConfirm.this);

		// Draws the grid and handles touches, reading and writing this activity's fields directly.
		MyView myView = new MyView(PatternConfirm.this);
		patternContainer.addView(myView);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the key against the stored pattern again; on a mismatch the click does
				// nothing.
				String temp = MainActivity.readFromPreferences(
						PatternConfirm.this, "patternkey1", "");
				if (key.equals(temp)) {
					MainActivity.saveToPreferences(PatternConfirm.this,
							"applock", "true");
					MainActivity.saveToPreferences(PatternConfirm.this,
							"patternkey", "" + key);
					Toast.makeText(PatternConfirm.this, "successfull",
							Toast.LENGTH_SHORT).show();
					Intent i11 = new Intent(PatternConfirm.this,
							AppLockerMain.class);
					i11.putExtra("type", "pattern");
					startActivity(i11);
					finish();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	/**
	 * Draws the grid and the current attempt, and turns touch events into dots, segments and key
	 * digits held in the activity's fields.
	 */
	public class MyView extends View {

		Context context;
		/**
		 * Current rubber-band line: the start snaps to the last joined dot's centre and the end
		 * follows the finger.
		 */
		float lineStartX = 0, lineStartY = 0, lineEndX = 0, lineEndY = 0;

		class Point {
			float x;
			float y;

			@Override
			public String toString() {
				return "" + x + ", " + y;
			}
		}

		ArrayList<Point> points = new ArrayList<Point>();

		public MyView(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT);

			Paint circlePaint = new Paint();
			circlePaint.setColor(Color.parseColor("#929292"));
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setAntiAlias(true);
			circlePaint.setStrokeWidth(canvas.getWidth() / 45);

			Paint circleStrokePaint = new Paint();
			circleStrokePaint.setColor(getResources().getColor(
					R.color.drawLine));
			circleStrokePaint.setStyle(Paint.Style.STROKE);
			circleStrokePaint.setAntiAlias(true);
			circleStrokePaint.setStrokeWidth(canvas.getWidth() / 110);

			Paint circlePaintStroke = new Paint();
			circlePaintStroke.setColor(getResources()
					.getColor(R.color.drawLine));
			circlePaintStroke.setStyle(Paint.Style.STROKE);
			circlePaintStroke.setAntiAlias(true);
			circlePaintStroke.setStrokeWidth(canvas.getWidth() / 110);

			Paint linePaint = new Paint();
			linePaint.setColor(getResources().getColor(R.color.drawLine));
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(canvas.getWidth() / 100);

			Paint alpha = new Paint();
			alpha.setColor(getResources().getColor(R.color.drawLine));
			alpha.setStyle(Paint.Style.FILL);
			alpha.setAlpha(70);
			alpha.setAntiAlias(true);

			// Nine idle dots, each with radius one fifty-seventh of the canvas width; i steps
			// across columns for x and j down rows for y, the same order the touch code uses.
			for (int i = 1; i <= 3; i++) {
				for (int j = 1; j <= 3; j++) {
					circlePaint.setColor(getResources().getColor(
							R.color.drawCircle));
					canvas.drawCircle(i * cellWidth - cellWidth / 2, j
							* cellHeight - cellHeight / 2,
							canvas.getWidth() / 57, circlePaint);
				}
			}

			// Joined path: each segment's line plus a filled dot at both ends; the first segment's
			// start is drawn on every pass so the starting dot stays filled.
			if (segmentStartXs.size() > 0) {
				circlePaint
						.setColor(getResources().getColor(R.color.drawLine));
				linePaint.setColor(getResources().getColor(R.color.drawLine));
				canvas.drawCircle(segmentStartXs.get(0), segmentStartYs.get(0),
						canvas.getWidth() / 57, circlePaint);
				for (int i = 0; i < segmentStartXs.size(); i++) {
					circlePaint.setColor(getResources().getColor(
							R.color.drawLine));
					linePaint.setColor(getResources()
							.getColor(R.color.drawLine));

					canvas.drawLine(segmentStartXs.get(i),
							segmentStartYs.get(i), segmentEndXs.get(i),
							segmentEndYs.get(i), linePaint);
					canvas.drawCircle(segmentStartXs.get(0),
							segmentStartYs.get(0), canvas.getWidth() / 57,
							circlePaint);

					canvas.drawCircle(segmentEndXs.get(i), segmentEndYs.get(i),
							canvas.getWidth() / 57, circlePaint);
				}
			}

			// Marks the starting dot after a touch-down that hit a dot but before any segment
			// exists; the move handler zeroes these once it adds a segment.
			if (lastTouchX != 0) {
				circlePaint
						.setColor(getResources().getColor(R.color.drawLine));
				canvas.drawCircle(lastTouchX, lastTouchY,
						canvas.getWidth() / 57, circlePaint);
			}

			if (drawing) {
				canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY,
						linePaint);
			}
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Snaps the touch to a dot whose centre lies within one twelfth of the container
				// width on both axes. For example, with width 1080 a touch at (600, 200) is within
				// 90 of centre (540, 180), giving column 2 row 1, dot 4 and key "21". A touch that
				// hits no dot leaves drawing false, so later moves are ignored.
				if (inputEnabled) {
					lineStartX = event.getX();
					lineStartY = event.getY();
					lineEndX = event.getX();
					lineEndY = event.getY();

					for (int i = 1; i <= 3; i++) {
						for (int j = 1; j <= 3; j++) {
							if ((i * cellWidth - cellWidth / 2)
									+ patternContainer.getWidth() /12 > lineStartX
									&& (i * cellWidth - cellWidth / 2)
											- patternContainer.getWidth() /12 < lineStartX) {
								if ((j * cellHeight - cellHeight / 2)
										+ patternContainer.getWidth() / 12 > lineStartY
										&& (j * cellHeight - cellHeight / 2)
												- patternContainer.getWidth() /12 < lineStartY) {
									lineStartX = (i * cellWidth - cellWidth / 2);
									lineStartY = (j * cellHeight - cellHeight / 2);
									lineEndX = (i * cellWidth - cellWidth / 2);
									lineEndY = (j * cellHeight - cellHeight / 2);
									drawing = true;
									// Starts a new key here, replacing any earlier digits.
									key = "" + i + j;
									if (i == 1) {
										if (j == 1) {
											selectedDots.add(1);
										} else if (j == 2) {
											selectedDots.add(2);
										} else {
											selectedDots.add(3);
										}
									} else if (i == 2) {
										if (j == 1) {
											selectedDots.add(4);
										} else if (j == 2) {
											selectedDots.add(5);
										} else {
											selectedDots.add(6);
										}
									} else {
										if (j == 1) {
											selectedDots.add(7);
										} else if (j == 2) {
											selectedDots.add(8);
										} else {
											selectedDots.add(9);
										}
									}
									lastTouchX = (int) lineStartX;
									lastTouchY = (int) lineStartY;
								}
							}
						}
					}

				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (inputEnabled)
					if (drawing) {
						// The end point always follows the finger. The checks below only decide
						// whether a new dot is joined, and each break still reaches invalidate, so
						// the rubber band is redrawn.
						lineEndX = event.getX();
						lineEndY = event.getY();
						// still inside the current dot's touch area
						if (lineStartX + (patternContainer.getWidth() / 12) > lineEndX
								&& lineStartX - (patternContainer.getWidth() / 12) < lineEndX
								&& lineStartY + (patternContainer.getWidth() / 12) > lineEndY
								&& lineStartY - (patternContainer.getWidth() / 12) < lineEndY)
							break;

						// Looks for a dot within the same tolerance as touch-down. Only a dot not
						// yet in selectedDots is joined, so the path can pass over used dots
						// without adding them again.
						for (int i = 1; i <= 3; i++) {
							for (int j = 1; j <= 3; j++) {
								if ((i * cellWidth - cellWidth / 2)
										+ patternContainer.getWidth() / 12 > lineEndX
										&& (i * cellWidth - cellWidth / 2)
												- patternContainer.getWidth() / 12 < lineEndX) {
									if ((j * cellHeight - cellHeight / 2)
											+ patternContainer.getWidth() / 12 > lineEndY
											&& (j * cellHeight - cellHeight / 2)
													- patternContainer.getWidth() / 12 < lineEndY) {

										int dot = 0;
										if (i == 1) {
											if (j == 1) {
												dot = 1;
											} else if (j == 2) {
												dot = 2;
											} else {
												dot = 3;
											}
										} else if (i == 2) {
											if (j == 1) {
												dot = 4;
											} else if (j == 2) {
												dot = 5;
											} else {
												dot = 6;
											}
										} else {
											if (j == 1) {
												dot = 7;
											} else if (j == 2) {
												dot = 8;
											} else {
												dot = 9;
											}
										}
										boolean flag = false;
										for (int k = 0; k < selectedDots.size(); k++) {
											if (dot == selectedDots.get(k).intValue()) {
												flag = true;
											}
										}
										// Records the segment from the previous dot's centre to
										// this dot's centre, then moves the line start here so the
										// next segment begins at this dot. For example, joining
										// column 3 row 3 after "21" makes the key "2133".
										if (!flag) {
											segmentStartXs
													.add(lineStartX);
											segmentStartYs
													.add(lineStartY);
											segmentEndXs
													.add(i * cellWidth - cellWidth / 2);
											segmentEndYs
													.add(j * cellHeight - cellHeight / 2);
											lastTouchX = 0;
											lastTouchY = 0;
											lineStartX = (float) (i
													* cellWidth - cellWidth / 2);
											lineStartY = (float) (j
													* cellHeight - cellHeight / 2);
											key += (i) + "" + j;
											selectedDots.add(dot);
										}
									}
								}
							}
						}

					}
				break;

			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is dropped, as a pattern of fewer than three dots is.
				if (inputEnabled) {
					drawing = false;
					segmentStartXs.clear();
					segmentStartYs.clear();
					segmentEndXs.clear();
					segmentEndYs.clear();
					selectedDots.clear();
					key = "";
					lastTouchX = 0;
					lastTouchY = 0;
				}
				break;

			case MotionEvent.ACTION_UP:
				// Input stays off only when the key matches, so the joined dots remain on screen
				// while the ok button is offered.
				drawing = false;
				inputEnabled = false;
				String temp = MainActivity.readFromPreferences(
						PatternConfirm.this, "patternkey1", "");
				if (key.equals(temp)) {
					ok.setVisibility(View.VISIBLE);
				} else {
					// A mismatch wipes the drawn path and key and re-enables input for another
					// attempt.
					drawing = false;
					segmentStartXs.clear();
					segmentStartYs.clear();
					segmentEndXs.clear();
					segmentEndYs.clear();
					inputEnabled = true;
					selectedDots.clear();
					key = "";
				}

				// Runs after the comparison, so an attempt with fewer than three dots is discarded
				// and input re-enabled whatever the comparison found; the start marker is cleared
				// as well.
				if (selectedDots.size() < 3) {
					drawing = false;
					segmentStartXs.clear();
					segmentStartYs.clear();
					segmentEndXs.clear();
					segmentEndYs.clear();
					inputEnabled = true;
					selectedDots.clear();
					key = "";
					lastTouchX = 0;
					lastTouchY = 0;
				}

				break;

			default:
				// Other actions return without calling invalidate, so they cause no redraw.
				return true;
			}
			invalidate();
			return true;
		}
	}

}
