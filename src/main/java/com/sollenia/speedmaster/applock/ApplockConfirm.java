/*
 * Screen that guards entry to the app-lock manager: the user must redraw a stored 3x3 pattern or,
 * when enabled and available, scan a fingerprint. onCreate sizes a square pattern area from the
 * screen width, adds the MyView drawing view and decides whether to start fingerprint
 * authentication. MyView turns touches into a key string of column/row digits kept in the
 * activity's fields, which it shares with the activity and repaints every 10 ms. On lift it
 * compares that key with the "patternkey" preference, and a match opens AppLockerMain and closes
 * this screen. On the fingerprint path generateKey must run before cipherInit, whose cipher is
 * wrapped in a CryptoObject for FingerprintHandler.
 */
package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ApplockConfirm extends AppCompatActivity{

    /**
     * Set by generateKey and loaded again by cipherInit, so generateKey has to run first on any
     * path that calls cipherInit.
     */
    private KeyStore keyStore;
    /**
     * Alias under which generateKey stores the AES key and cipherInit fetches it back.
     */
    private static final String KEY_NAME = "Speed_master";
    /**
     * Filled by cipherInit in encrypt mode and wrapped into the CryptoObject handed to
     * FingerprintHandler.
     */
    private Cipher cipher;
    KeyguardManager keyguardManager;
    FingerprintManager fingerprintManager;
    /**
     * One third of the square pattern area's side; dot k of a row or column is centred at cell*k -
     * cell/2. Example for a 1080 px wide screen: side 926, cell 308, centres 154, 462 and 770.
     */
    float cellWidth,cellHeight;
    /**
     * Pattern traced so far, two digits per dot: column index then row index, each 1 to 3.
     * Starting top-left and moving to the centre gives "1122".
     */
    public String key = "";
    /**
     * Parallel lists: index n holds the start and end point of the n-th confirmed segment; all
     * four are added to and cleared together.
     */
    ArrayList<Float> startXs = new ArrayList<>();
    ArrayList<Float> startYs = new ArrayList<>();
    ArrayList<Float> endXs = new ArrayList<>();
    ArrayList<Float> endYs = new ArrayList<>();
    ArrayList<Boolean> pointFlags = new ArrayList<Boolean>();
    /**
     * Dots already in the pattern, numbered (column-1)*3+row, so numbers run down each column:
     * left 1-3, middle 4-6, right 7-9. Used to refuse the same dot twice.
     */
    ArrayList<Integer> selectedDots = new ArrayList<Integer>();
    /**
     * Becomes true only when a touch-down lands on a dot; it gates move handling and the line that
     * follows the finger.
     */
    boolean isDrawing = false;
    /**
     * Cleared at the start of each lift and set again whenever the pattern is reset; while false,
     * touch-down and move do nothing.
     */
    boolean inputEnabled = true;
    /**
     * Centre of the first dot, drawn on its own until the first segment exists; 0 means there is
     * no such dot to draw.
     */
    int touchX,touchY;
    int screenWidth,screenHeight;
    private RelativeLayout patternContainer,topLayout;
    TextView statusText;
    Toolbar toolbar;

    @Override
    public void onBackPressed() {
        // Back closes this screen through finish(), the same as the toolbar's up arrow.
        finish();
    }


    /**
     * Creates an AES key in the Android keystore under KEY_NAME for CBC mode with PKCS7 padding,
     * requiring user authentication before use. A failed keystore lookup is only printed, while a
     * missing KeyGenerator or a failed init or generation becomes a RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateKey(){
        // Obtain a reference to the Keystore using the standard Android keystore container identifier (“AndroidKeystore”)
        try{
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try{
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        }catch(NoSuchAlgorithmException | NoSuchProviderException e){
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
        try{
            // The AndroidKeyStore provider must be loaded before use; it takes no load parameters,
            // hence null.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            keyGenerator.generateKey();
        }catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException
                | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Reloads the keystore, fetches the key under KEY_NAME and builds an AES/CBC/PKCS7 cipher in
     * encrypt mode. Returns true on success and false when the key is rejected or the padding is
     * unavailable; other keystore or algorithm errors are rethrown as RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean cipherInit() {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the layout fills the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.applockconfirm);

        patternContainer =  (RelativeLayout)findViewById(R.id.abc);
        topLayout = (RelativeLayout)findViewById(R.id.top);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setMinimumHeight(toolbar.getHeight());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Lock Manager");

        statusText = (TextView) findViewById(R.id.textView1);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);
        // Sizes come from display metrics rather than from measured views, so they are already
        // known in onCreate.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        ViewGroup.LayoutParams layoutParams = patternContainer.getLayoutParams();
        // The pattern area is a square whose side is the screen width minus a seventh of it: 1080
        // gives 1080 - 154 = 926.
        layoutParams.width = screenWidth - (screenWidth/7);
        layoutParams.height = screenWidth - (screenWidth/7);

        ViewGroup.LayoutParams layoutParams2 = topLayout.getLayoutParams();
        layoutParams2.width = screenWidth;
        // The top area gets the height left after the square and a twelfth of the screen height;
        // on 1080x1920 that is 1920 - 926 - 160 = 834.
        layoutParams2.height = screenHeight - (screenWidth - (screenWidth/7)) - (screenHeight/12) ;


        // The division is done on ints before the result is stored as a float, so the fraction is
        // dropped: 926/3 gives 308, not 308.67.
        cellWidth = (screenWidth - (screenWidth/7))/3;
        cellHeight = (screenWidth - (screenWidth/7))/3;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Fetched here for the fingerprint checks below; below API level M they stay null and only
        // the pattern is offered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (keyguardManager == null || fingerprintManager == null)) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }
        // The drawing view is added before any fingerprint setup, so pattern input works whether
        // or not a scan starts.
        patternContainer.addView(new MyView(this));

        // Fingerprint is offered only when "fingerenabled" equals "true" (case ignored), the API
        // is M or above, the permission is granted and hardware is present. Every other path shows
        // only the pattern prompt.
        if (Boolean.valueOf(MainActivity.readFromPreferences(ApplockConfirm.this,"fingerenabled","false").equalsIgnoreCase("true"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If either service is still null here, it is fetched again and checkfinger_lock
                // is not called on this path.
                if (keyguardManager == null || fingerprintManager == null) {
                    keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                } else if (ActivityCompat.checkSelfPermission(ApplockConfirm.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    statusText.setText(getResources().getString(R.string.draw_pattern));
                } else {

                    if (fingerprintManager.isHardwareDetected())
                        checkfinger_lock();
                    else
                        statusText.setText(getResources().getString(R.string.draw_pattern));
                }
            } else
                statusText.setText(getResources().getString(R.string.draw_pattern));
        }
        else
            statusText.setText(getResources().getString(R.string.draw_pattern));
    }



    /**
     * Pattern view that fills patternContainer; it reads and writes the activity's fields directly
     * instead of holding its own stroke state.
     */
    @SuppressLint("DrawAllocation")
    public class MyView extends View {

        class Point {
            float posX;
            float posY;
            @Override
            public String toString() {
                return posX + ", " + posY;
            }
        }

        /**
         * lineStart is the last dot reached, snapped to its centre; lineEnd is the finger.
         * Together they form the line drawn while dragging.
         */
        float lineStartX= 0,lineStartY = 0;
        float lineEndX= 0,lineEndY = 0;
        Handler handler = new Handler();
        ArrayList<Point> points = new ArrayList<Point>();

        Context context;
        public MyView(Context context) {
            super(context);

            this.context = context;
            // Starts the repaint loop at once; onDetachedFromWindow stops it.
            handler.postDelayed(redrawTask,0);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#929292"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Dot radius and stroke widths scale with canvas width using integer division: 926/57
            // gives a 16 px radius.
            paint.setStrokeWidth(canvas.getWidth()/57);

            Paint paint1 = new Paint();
            paint1.setColor(getResources().getColor(R.color.drawLine));
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setAntiAlias(true);
            paint1.setStrokeWidth(canvas.getWidth() / 90);

            Paint paintCheck = new Paint();
            paintCheck.setColor(getResources().getColor(R.color.drawLine));
            paintCheck.setStyle(Paint.Style.STROKE);
            paintCheck.setAntiAlias(true);
            paintCheck.setStrokeWidth(canvas.getWidth() / 90);

            Paint diagonalPaint = new Paint();
            diagonalPaint.setColor(getResources().getColor(R.color.drawLine));
            diagonalPaint.setStyle(Paint.Style.FILL);
            diagonalPaint.setAntiAlias(true);
            diagonalPaint.setStrokeWidth(canvas.getWidth() / 80);

            Paint paintMidDot = new Paint();
            paintMidDot.setColor(getResources().getColor(R.color.drawLine));
            paintMidDot.setStyle(Paint.Style.FILL);
            paintMidDot.setAlpha(70);
            paintMidDot.setAntiAlias(true);

            // i is the column and j the row, matching the hit tests in onTouchEvent.
            for(int i=1;i<=3;i++) {
                for (int j = 1; j <= 3; j++) {
                    paint.setColor(getResources().getColor(R.color.drawCircle));
                    canvas.drawCircle(cellWidth * i - cellWidth / 2, cellHeight * j - cellHeight / 2, (canvas.getWidth() / 57), paint);
                }
            }

            if(startXs.size() > 0) {
                paint.setColor(getResources().getColor(R.color.drawLine));
                paintCheck.setColor(getResources().getColor(R.color.drawLine));
                // Only the first segment's start needs its own circle, because every later start
                // is an earlier segment's end, drawn in the loop.
                canvas.drawCircle(startXs.get(0), startYs.get(0), (canvas.getWidth()/57), paint);
                for(int i=0;i<startXs.size();i++) {
                    canvas.drawLine(startXs.get(i),startYs.get(i),endXs.get(i),endYs.get(i), paintCheck);
                    canvas.drawCircle(endXs.get(i), endYs.get(i), (canvas.getWidth()/57), paint);
                }
            }


            // Set on touch-down and zeroed once the first segment exists, so this draws the first
            // dot only while it stands alone.
            if(touchX != 0)
            {
                paint.setColor(getResources().getColor(R.color.drawLine));
                canvas.drawCircle(touchX, touchY, (canvas.getWidth()/57), paint);
            }

            if(isDrawing == true)
            {
                diagonalPaint.setColor(getResources().getColor(R.color.drawLine));

                canvas.drawLine(lineStartX,lineStartY,lineEndX,lineEndY,diagonalPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (inputEnabled) {
                        lineStartX = e.getX();
                        lineStartY = e.getY();

                        lineEndX = e.getX();
                        lineEndY = e.getY();

                        boolean check = true;
                        for (int i = 1; i <= 3 ; i++) {
                            for (int j = 1; j <= 3 ; j++) {

                                // A hit must fall strictly inside a square of half-side width/13
                                // around a dot centre: 926/13 = 71, so the left column (centre
                                // 154) takes x from 83 to 225, both ends excluded.
                                if (cellWidth * i - (cellWidth / 2)+ (patternContainer.getWidth()/13) > lineStartX && cellWidth * i - (cellWidth / 2) - (patternContainer.getWidth()/13) < lineStartX) {

                                    if (cellHeight * j - (cellHeight / 2)+ (patternContainer.getWidth()/13) > lineStartY && cellHeight * j - (cellHeight / 2) - (patternContainer.getWidth()/13) < lineStartY) {
                                        // Start and end snap to the dot centre so the lines begin
                                        // there rather than where the finger landed.
                                        lineStartX = cellWidth * i - (cellWidth / 2);
                                        lineStartY = cellHeight * j - (cellHeight / 2);
                                        lineEndX = cellWidth * i - (cellWidth / 2);
                                        lineEndY = cellHeight * j - (cellHeight / 2);
                                        isDrawing = true;
                                        // Replaces any earlier key, so each stroke starts from its
                                        // first dot.
                                        key = i + "" + j;
                                        if(i == 1){
                                            if(j == 1)
                                                selectedDots.add(1);
                                            else if(j == 2)
                                                selectedDots.add(2);
                                            else
                                                selectedDots.add(3);
                                        }
                                        else if(i == 2){
                                            if(j == 1)
                                                selectedDots.add(4);
                                            else if(j == 2)
                                                selectedDots.add(5);
                                            else
                                                selectedDots.add(6);
                                        }
                                        else{
                                            if(j == 1)
                                                selectedDots.add(7);
                                            else if(j == 2)
                                                selectedDots.add(8);
                                            else
                                                selectedDots.add(9);
                                        }
                                        touchX = (int) lineStartX;
                                        touchY = (int) lineStartY;

                                        // Setting check to false also breaks the outer loop, so
                                        // only the first matching dot counts.
                                        check = false;
                                        break;
                                    }

                                }

                            }

                            if (check == false)
                            {
                                break;
                            }
                        }

                    }
                    // A touch-down away from every dot leaves isDrawing false, so moves are
                    // ignored until lift.
                    break;

                case MotionEvent.ACTION_MOVE:
                    if(inputEnabled)
                    {
                        if(isDrawing) {
                            lineEndX = e.getX();
                            lineEndY = e.getY();
                            // Dynamic snapping: only look for a new dot once the finger has left the current one
                            if (!((lineStartX + (patternContainer.getWidth()/13)) > lineEndX && (lineStartX - (patternContainer.getWidth()/13)) < lineEndX && (lineStartY + (patternContainer.getWidth()/13)) > lineEndY && (lineStartY - (patternContainer.getWidth()/13)) < lineEndY))
                            {

                                for (int i = 1; i <= 3; i++) {
                                    for (int j = 1; j <= 3; j++) {

                                        if (cellWidth * i - (cellWidth / 2) + (patternContainer.getWidth()/13) > lineEndX && cellWidth * i - (cellWidth / 2) - (patternContainer.getWidth()/13) < lineEndX) {

                                            if (cellHeight * j - (cellHeight / 2) + (patternContainer.getWidth()/13) > lineEndY && cellHeight * j - (cellHeight / 2) - (patternContainer.getWidth()/13) < lineEndY) {
                                                // The default 7 is overwritten in every branch
                                                // below.
                                                int selPoint = 7;
                                                if(i == 1) {
                                                    if (j == 1)
                                                        selPoint = 1;
                                                    else if (j == 2)
                                                        selPoint = 2;
                                                    else
                                                        selPoint = 3;
                                                }
                                                else if(i == 2){
                                                    if (j == 1)
                                                        selPoint = 4;
                                                    else if (j == 2)
                                                        selPoint = 5;
                                                    else
                                                        selPoint = 6;
                                                }
                                                else {
                                                    if (j == 1)
                                                        selPoint = 7;
                                                    else if (j == 2)
                                                        selPoint = 8;
                                                    else
                                                        selPoint = 9;
                                                }
                                                // A dot already in selectedDots is passed over, so
                                                // the finger can cross it without adding it again.
                                                boolean toIncrement = true;
                                                for (int k = 0; k < selectedDots.size(); k++) {
                                                    if (selPoint == selectedDots.get(k)){
                                                        toIncrement = false;
                                                    }
                                                }
                                                // The new segment runs from the previous dot centre
                                                // to this one, the new dot becomes the next start,
                                                // and its digits are appended. After "11", reaching
                                                // column 2 row 2 gives "1122" and dot 5.
                                                if (toIncrement) {
                                                    startXs.add(lineStartX);
                                                    startYs.add(lineStartY);
                                                    endXs.add(cellWidth * i - (cellWidth / 2));
                                                    endYs.add(cellHeight * j - (cellHeight / 2));
                                                    // The first dot is now drawn as the start of a
                                                    // segment, so the lone-dot marker is cleared.
                                                    touchX = 0;
                                                    touchY = 0;
                                                    lineStartX = cellWidth * i - (cellWidth / 2);
                                                    lineStartY = cellHeight * j - (cellHeight / 2);

                                                    key = key + i + "" + j;
                                                    selectedDots.add(selPoint);
                                                }

                                            }

                                        }

                                    }

                                }
                            }

                            // Runs even when no dot was added, so the line keeps following the
                            // finger.
                            invalidate();	// Redraw the canvas
                        }
                    }
                    break;

                // Same reset as a failed lift, with no vibration and no key check.
                case MotionEvent.ACTION_CANCEL:
                    isDrawing = false;
                    startXs.clear();
                    startYs.clear();
                    endXs.clear();
                    endYs.clear();
                    inputEnabled = true;
                    selectedDots.clear();
                    key = "";
                    touchX = 0;
                    touchY = 0;
                    break;

                case MotionEvent.ACTION_UP:

                    inputEnabled = false;

                    // The stored pattern is read again on every lift, so a change to it takes
                    // effect at once.
                    if(key.equals(MainActivity.readFromPreferences(ApplockConfirm.this,"patternkey","")))
                    {
                        isDrawing = false;
                        // On a match AppLockerMain opens and this screen finishes, so Back from
                        // there does not come back here.
                        Intent in = new Intent(ApplockConfirm.this, AppLockerMain.class);

                        startActivity(in);
                        finish();


                    }
                    else
                    {
                        // Vibrates only when the stroke began on a dot; a lift after touching
                        // empty space fails silently.
                        if(isDrawing == true)
                        {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                            v.vibrate(200);
                        }
                        isDrawing = false;
                        startXs.clear();
                        startYs.clear();
                        endXs.clear();
                        endYs.clear();

                        inputEnabled = true;
                        selectedDots.clear();
                        key = "";

                    }

                    // Runs after both branches. After a failed check selectedDots is already
                    // empty, so this also clears the lone-dot position that the branch above
                    // leaves set.
                    if(selectedDots.size() < 3) {
                        isDrawing = false;
                        startXs.clear();
                        startYs.clear();
                        endXs.clear();
                        endYs.clear();

                        inputEnabled = true;
                        selectedDots.clear();
                        key = "";

                        touchX = 0;
                        touchY = 0;
                    }
                    break;

            }
            // Returning true keeps the view receiving the rest of the gesture, including MOVE and
            // UP.
            return true;
        }

        /**
         * Repaints and re-posts itself every 10 ms, so the view refreshes even when no touch event
         * calls invalidate.
         */
        private Runnable redrawTask = new Runnable() {

            @Override
            public void run() {
                invalidate();	// Redraw canvas
                handler.postDelayed(this,10);

            }
        };

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Without this the handler would keep posting the task after the view is gone.
            handler.removeCallbacks(redrawTask);
        }
    }// MyView

    /**
     * Starts fingerprint authentication only when the permission is granted, at least one
     * fingerprint is enrolled and the device lock screen is secure. In every other case only the
     * pattern prompt is shown. The key is generated before cipherInit reads it back.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkfinger_lock()
    {
        if (ActivityCompat.checkSelfPermission(ApplockConfirm.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            statusText.setText(getResources().getString(R.string.draw_pattern));
            return;
        }
        else if (!fingerprintManager.hasEnrolledFingerprints()) {
            statusText.setText(getResources().getString(R.string.draw_pattern));
        }
        // Checks whether lock screen security is configured or not
        else if (!keyguardManager.isKeyguardSecure()) {
            statusText.setText(getResources().getString(R.string.draw_pattern));
        }
        else  {
            generateKey();
            if (cipherInit()) {
                // The prompt names both options because the pattern view stays active during the
                // scan.
                statusText.setText(getResources().getString(R.string.use_finger) + " " + getResources().getString(R.string.draw_pattern));
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                FingerprintHandler helper = new FingerprintHandler(ApplockConfirm.this,false,ApplockConfirm.this);
                helper.startAuth(fingerprintManager, cryptoObject);
            }
        }
    }

}
