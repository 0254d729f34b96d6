/*
 * Lets the user draw a pattern on a 3×3 grid of dots and saves it as a string key. Patternlock
 * sizes the layout from the screen metrics and puts a MyView inside the square container abc.
 * MyView's touch handler snaps touches to dot centres, adds segments to the shared coordinate
 * lists, and builds key and selectedDots. MyView's onDraw then paints those lists. The OK button
 * stores a non-empty key in preferences and opens PatternConfirm. Cancel clears the shared state
 * and puts a fresh MyView in the container.
 */
package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;

public class Patternlock extends AppCompatActivity {
    Toolbar toolbar;
    private RelativeLayout abc, top, bottem, ok, cancel;
    /**
     * Centre of the dot where the current gesture began. It is drawn as a lone highlighted dot
     * until the first segment is added. A value of 0 for touchX means there is no such dot.
     */
    int touchX;
    int touchY;
    /**
     * Two digits per selected dot, column then row, in the order the dots were joined. For
     * example, top-left, centre and bottom-right give "112233".
     */
    public String key = "";
    /**
     * These four lists run in parallel: index k holds the start and end of the k-th segment. They
     * must always be added to and cleared together, or onDraw reads mismatched entries.
     */
    ArrayList<Float> lineStartXs = new ArrayList<>();
    ArrayList<Float> lineStartYs = new ArrayList<>();
    ArrayList<Float> lineEndXs = new ArrayList<>();
    ArrayList<Float> lineEndYs = new ArrayList<>();
    ArrayList<Boolean> flags = new ArrayList<>();
    /**
     * Dot numbers 1 to 9 already in the pattern. They are used to reject repeats and to count the
     * pattern length when the finger lifts.
     */
    ArrayList<Integer> selectedDots = new ArrayList<>();
    int screenWidth;
    /**
     * Width and height are both screenWidth / 3, so the cells are square and fill the square
     * container abc.
     */
    float cellHeight;
    float cellWidth;
    int screenHeight;
    /**
     * True once a gesture has started on a dot. It turns on the rubber-band line from the last
     * joined dot to the finger.
     */
    boolean isDrawing = false;
    /**
     * Set to false when the finger lifts on a pattern of three or more dots, which freezes that
     * pattern. Only Cancel or a too-short pattern sets it back to true.
     */
    boolean inputEnabled = true;
    DatabaseHandler dbHandler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.patternlock);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Lock Manager");
        // The toolbar's up arrow just closes this screen, without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        abc = findViewById(R.id.abc);
        top = findViewById(R.id.top);
        bottem = findViewById(R.id.bottem);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        dbHandler = new DatabaseHandler(this);


        // Raw pixel size of the default display. All of the grid geometry below comes from these
        // two values.
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The drawing container is made a square with the screen width as its side. This is why
        // onDraw and the hit tests can use the width for both axes.
        ViewGroup.LayoutParams params = abc.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;

        // The header strip takes a seventh of the screen height and the footer an eighth. On a
        // 1920-pixel-tall screen that is 274 and 240 pixels, using integer division.
        params = top.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight / 7;

        params = bottem.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight / 8;

        // The division is done in integers before widening to float. On a 1080-pixel-wide screen
        // each cell is 360, so the dot centres fall at 180, 540 and 900.
        cellWidth = screenWidth / 3;
        cellHeight = screenWidth / 3;

        // MyView reads and writes the outer activity's fields directly, so there must be only one
        // instance in abc at a time.
        abc.addView(new MyView(this));


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checking the key
                if (!key.equals("")) {
                    // The key is saved under "patternkey1" before PatternConfirm starts, so the
                    // next screen can read it back from preferences.
                    MainActivity.saveToPreferences(Patternlock.this, "patternkey1", "" + key);
                    Intent intent = new Intent(Patternlock.this, PatternConfirm.class);
                    if (getIntent() != null) {
                        // The settings flag is passed on to the confirm screen only when this
                        // screen was opened with it set to true.
                        if (getIntent().getBooleanExtra("Applockersettings", false)) {

                            intent.putExtra("Applockersettings", true);
                        }
                    }


                    startActivity(intent);
                    // This screen is finished so that going back from the confirm screen does not
                    // return to an old drawing.
                    finish();
                }
            }
        });
        //cancelation callback
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the pattern state and unfreezes input. The view is then swapped for a new
                // MyView so its own startX, startY, endX and endY also go back to zero.
                isDrawing = false;
                lineStartXs.clear();
                lineStartYs.clear();
                lineEndXs.clear();
                lineEndYs.clear();
                inputEnabled = true;
                selectedDots.clear();
                key = "";
                abc.removeAllViews();
                abc.addView(new MyView(Patternlock.this));
            }
        });


    }


    /**
     * Draws the grid and the pattern, and turns touch events into selected dots. Its state lives
     * mostly in the enclosing activity's fields.
     */
    public class MyView extends View {

        Context context;
        /**
         * startX and startY hold the centre of the last dot joined. endX and endY follow the
         * finger while drawing.
         */
        float startX = 0, startY = 0, endX = 0, endY = 0;
        ArrayList<Point> rs = new ArrayList<>();

        public MyView(Context context) {
            super(context);
            this.context = context;

        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.drawLine));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Stroke widths and the dot radius come from the canvas width by integer division. A
            // 1080-pixel canvas gives a radius of 18.
            paint.setStrokeWidth(canvas.getWidth() / 57);
            Paint h = new Paint();
            h.setColor(getResources().getColor(R.color.drawLine));
            h.setStyle(Paint.Style.STROKE);
            h.setAntiAlias(true);
            h.setStrokeWidth(canvas.getWidth() / 110);
            Paint p = new Paint();
            p.setColor(getResources().getColor(R.color.drawLine));
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeWidth(canvas.getWidth() / 110);
            Paint s = new Paint();
            s.setColor(getResources().getColor(R.color.drawLine));
            s.setStyle(Paint.Style.FILL);
            s.setAntiAlias(true);
            s.setStrokeWidth(canvas.getWidth() / 100);
            Paint b = new Paint();
            b.setColor(getResources().getColor(R.color.drawLine));
            b.setStyle(Paint.Style.FILL);
            b.setAlpha(70);
            b.setAntiAlias(true);

            // i is the column and j the row. Each dot sits in the middle of its cell, at cellWidth
            // * i - cellWidth / 2.
            for (int i = 1; i <= 3; i++) {
                for (int j = 1; j <= 3; j++) {


                    paint.setColor(getResources().getColor(R.color.drawCircle));
                    canvas.drawCircle(cellWidth * i - cellWidth / 2, cellHeight * j - cellHeight / 2, canvas.getWidth() / 57, paint);
                }
            }

            // The first segment's start is drawn again in the line colour over the grey grid dot.
            // Then each segment and its end dot are drawn, which highlights every joined dot.
            if (lineStartXs.size() > 0) {
                paint.setColor(getResources().getColor(R.color.drawLine));
                s.setColor(getResources().getColor(R.color.drawLine));
                canvas.drawCircle(lineStartXs.get(0), lineStartYs.get(0), canvas.getWidth() / 57, paint);

                for (int i = 0; i < lineStartXs.size(); i++) {
                    paint.setColor(getResources().getColor(R.color.drawLine));
                    s.setColor(getResources().getColor(R.color.drawLine));
                    canvas.drawLine(lineStartXs.get(i), lineStartYs.get(i), lineEndXs.get(i), lineEndYs.get(i), s);
                    canvas.drawCircle(lineEndXs.get(i), lineEndYs.get(i), canvas.getWidth() / 57, paint);
                }
            }

            // This shows the starting dot before the first segment exists. The touch handler
            // zeroes touchX once a segment is added.
            if (touchX != 0) {

                paint.setColor(getResources().getColor(R.color.drawLine));

                canvas.drawCircle(touchX, touchY, canvas.getWidth() / 57, paint);
            }
            // The rubber-band line from the last joined dot to the finger is drawn last, so it
            // lies on top of the dots.
            if (isDrawing) {

                canvas.drawLine(startX, startY, endX, endY, s);
            }

        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the gesture and freezes input. A pattern of three or
                    // more dots then stays on screen until Cancel or OK.
                    isDrawing = false;
                    inputEnabled = false;

                    // too short a pattern: reset everything
                    if (selectedDots.size() < 3) {

                        isDrawing = false;
                        lineStartXs.clear();
                        lineStartYs.clear();
                        lineEndXs.clear();
                        lineEndYs.clear();
                        inputEnabled = true;
                        selectedDots.clear();
                        key = "";
                        touchX = 0;
                        touchY = 0;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture is dropped, as a pattern of fewer than three dots is.
                    if (inputEnabled) {
                        isDrawing = false;
                        lineStartXs.clear();
                        lineStartYs.clear();
                        lineEndXs.clear();
                        lineEndYs.clear();
                        selectedDots.clear();
                        key = "";
                        touchX = 0;
                        touchY = 0;
                    }
                    break;
                // A press only starts a pattern when it lands inside a dot's hit box. A press
                // elsewhere leaves isDrawing false, so later moves are ignored.
                case MotionEvent.ACTION_DOWN:
                    if (inputEnabled) {
                        startX = event.getX();
                        startY = event.getY();
                        endX = event.getX();
                        endY = event.getY();

                        for (int i = 1; i <= 3; i++) {
                            for (int j = 1; j <= 3; j++) {
                                // The hit box is a square with half-side abc.getWidth() / 13. For
                                // a width of 1080 that is 83, so x between 97 and 263 snaps to the
                                // column centre at 180. The boxes are smaller than half a cell, so
                                // they never overlap.
                                if (cellWidth * i - cellWidth / 2 + abc.getWidth() / 13 > startX && cellWidth * i - cellWidth / 2 - abc.getWidth() / 13 < startX && cellHeight * j - cellHeight / 2 + abc.getWidth() / 13 > startY && cellHeight * j - cellHeight / 2 - abc.getWidth() / 13 < startY) {
                                    startX = cellWidth * i - cellWidth / 2;
                                    startY = cellHeight * j - cellHeight / 2;
                                    endX = cellWidth * i - cellWidth / 2;
                                    endY = cellHeight * j - cellHeight / 2;
                                    isDrawing = true;
                                    // The key is replaced rather than appended, so each gesture
                                    // starts a new pattern.
                                    key = "" + i + j;
                                    // The dot number works out to (i - 1) * 3 + j, counting down
                                    // each column. For example, i = 2 and j = 1, the top-middle
                                    // dot, gives 4.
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
                                    // The snapped centre is stored so that onDraw highlights the
                                    // start dot before any segment exists.
                                    touchX = (int) startX;
                                    touchY = (int) startY;


                                }
                            }
                        }
                    }


                    invalidate();
                    break;


                // Moves only count after a press that landed on a dot, and only while input is not
                // frozen.
                case MotionEvent.ACTION_MOVE:
                    if (inputEnabled) {
                        if (isDrawing) {
                            endX = event.getX();
                            endY = event.getY();
                            // While the finger stays inside the hit box of the last joined dot,
                            // nothing is added, so small jitter cannot re-add that dot.
                            if (startX + abc.getWidth() / 13 > endX && startX - abc.getWidth() / 13 < endX && startY + abc.getWidth() / 13 > endY && startY - abc.getWidth() / 13 < endY) {

                            } else {
                                // Only the dot under the finger is tested. A dot that lies between
                                // the last joined dot and the finger is not added unless the
                                // finger passes over it.
                                for (int i = 1; i <= 3; i++) {
                                    for (int j = 1; j <= 3; j++) {
                                        if (cellWidth * i - cellWidth / 2 + abc.getWidth() / 13 > endX && cellWidth * i - cellWidth / 2 - abc.getWidth() / 13 < endX && cellHeight * j - cellHeight / 2 + abc.getWidth() / 13 > endY && cellHeight * j - cellHeight / 2 - abc.getWidth() / 13 < endY) {
                                            int x;
                                            if (i == 1) {
                                                if (j == 1) {
                                                    x = 1;
                                                } else if (j == 2) {
                                                    x = 2;
                                                } else {
                                                    x = 3;
                                                }

                                            } else if (i == 2) {
                                                if (j == 1) {
                                                    x = 4;
                                                } else if (j == 2) {
                                                    x = 5;
                                                } else {
                                                    x = 6;
                                                }


                                            } else {
                                                if (j == 1) {
                                                    x = 7;
                                                } else if (j == 2) {
                                                    x = 8;
                                                } else {
                                                    x = 9;
                                                }

                                            }
                                            // A dot already in selectedDots is skipped, so each
                                            // dot can appear in the pattern at most once.
                                            boolean flag = false;
                                            for (int m = 0; m < selectedDots.size(); m++) {
                                                if (x == selectedDots.get(m)) {
                                                    flag = true;
                                                }
                                            }
                                            if (!flag) {
                                                // A segment from the current start to the new dot's
                                                // centre is recorded in all four lists. The new dot
                                                // then becomes the start for the next segment and
                                                // for the rubber band.
                                                lineStartXs.add(startX);
                                                lineStartYs.add(startY);
                                                lineEndXs.add(cellWidth * i - cellWidth / 2);
                                                lineEndYs.add(cellHeight * j - cellHeight / 2);
                                                touchX = 0;
                                                touchY = 0;
                                                startX = cellWidth * i - cellWidth / 2;
                                                startY = cellHeight * j - cellHeight / 2;
                                                // The column and row digits are appended in the same
                                                // order as selectedDots, so the key's length is
                                                // always twice the number of dots.
                                                key = key + i + j;
                                                selectedDots.add(x);
                                            }


                                        }
                                    }
                                }
                            }
                            Log.e("touch", "move");

                            invalidate();
                        }
                    }
            }
            invalidate();
            // Returning true consumes the press, so the following move and lift events of the
            // gesture are delivered to this view.
            return true;
        }


        /**
         * A simple coordinate pair whose text form is "x, y".
         */
        class Point {
            float x, y;

            @Override
            public String toString() {
                return x + ", " + y;
            }
        }
    }

}
