/*
 * Shows a transparent full-screen window that loops 64 drawable frames in an ImageView until the
 * button is tapped, then closes. onCreate sizes the image and button from the screen's pixel size
 * and posts imageCycler to the handler. imageCycler then reposts itself every 30 ms and advances
 * the shared count index. The button's click and onDestroy both remove the pending callback, so
 * the loop stops once the activity finishes.
 */
package com.sollenia.speedmaster.main.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sollenia.speedmaster.R;

public class DisplaySequenceOfImages extends Activity
{



    /**
     * Screen size in pixels, read once in onCreate and used only to size the two views.
     */
    private int width;
    private int height;
    private Button gotit_btn;
    private ImageView images;


    /**
     * Created along with the activity, so it is bound to the main thread's looper and imageCycler
     * may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * The frames in play order, 64 in all; count indexes this array, so adding or removing entries
     * changes the loop length with no other edit.
     */
    private int imageids[] = { R.drawable.pop_00000,R.drawable.pop_00001,R.drawable.pop_00002,R.drawable.pop_00003,
                               R.drawable.pop_00004,R.drawable.pop_00005,R.drawable.pop_00006,R.drawable.pop_00007,
                               R.drawable.pop_00008,R.drawable.pop_00009,R.drawable.pop_00010,R.drawable.pop_00011,
                               R.drawable.pop_00012,R.drawable.pop_00013,R.drawable.pop_00014,R.drawable.pop_00015,
                               R.drawable.pop_00016,R.drawable.pop_00017,R.drawable.pop_00018,R.drawable.pop_00019,
                               R.drawable.pop_00020,R.drawable.pop_00021,R.drawable.pop_00022,R.drawable.pop_00023,
                               R.drawable.pop_00024,R.drawable.pop_00025,R.drawable.pop_00026,R.drawable.pop_00027,
                               R.drawable.pop_00028,R.drawable.pop_00029,R.drawable.pop_00030,R.drawable.pop_00031,
                               R.drawable.pop_00032,R.drawable.pop_00033,R.drawable.pop_00034,R.drawable.pop_00035,
                               R.drawable.pop_00036,R.drawable.pop_00037,R.drawable.pop_00038,R.drawable.pop_00039,
                               R.drawable.pop_00040,R.drawable.pop_00041,R.drawable.pop_00042,R.drawable.pop_00043,
                               R.drawable.pop_00044,R.drawable.pop_00045,R.drawable.pop_00046,R.drawable.pop_00047,
                               R.drawable.pop_00048,R.drawable.pop_00049,R.drawable.pop_00050,R.drawable.pop_00051,
                               R.drawable.pop_00052,R.drawable.pop_00053,R.drawable.pop_00054,R.drawable.pop_00055,
                               R.drawable.pop_00056,R.drawable.pop_00057,R.drawable.pop_00058,R.drawable.pop_00059,
                               R.drawable.pop_00060,R.drawable.pop_00061,R.drawable.pop_00062,R.drawable.pop_00063
                             };


    /**
     * Index of the next frame to show, kept in 0..63 by the wrap in imageCycler.
     */
    private int count = 0;

    /**
     * Shows one frame, then schedules the next run 30 ms later, so one loop takes 64 × 30 = 1920
     * ms. Example: at count 63 the last frame shows, count becomes 64 and is reset to 0, so the
     * next run shows the first frame again.
     */
    Runnable imageCycler = new Runnable() {
        @Override
        public void run() {
            images.setBackgroundResource(imageids[count]);

            count++;
            handler.postDelayed(imageCycler, 30);
            if(count>=imageids.length)
                count=0;

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= 13)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        setContentView(R.layout.activity_display_sequence_of_images);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        images = (ImageView)findViewById(R.id.imageView);
        // Square image three quarters of the screen width, using integer division: a width of 1080
        // gives 1080 - 270 = 810 px for both sides.
        images.getLayoutParams().width = width - (width/4);
        images.getLayoutParams().height = width - (width/4);

        gotit_btn = (Button)findViewById(R.id.gotitbtn);
        // 8% of screen height: 1920 × 8 / 100 = 153 px, because multiplying first truncates only
        // once.
        gotit_btn.getLayoutParams().height = (height*8)/100;
        gotit_btn.getLayoutParams().width = width - (width/4);

        // Starts the loop only after images is found and sized, since imageCycler reads it on its
        // first run.
        handler.post(imageCycler);


        gotit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the pending frame before finishing, so no further frame is drawn during
                // teardown.
                handler.removeCallbacks(imageCycler);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Also covers exits that skip the button, such as back. Without it the handler would keep
        // reposting and keep this activity referenced.
        handler.removeCallbacks(imageCycler);
        super.onDestroy();
    }
}
