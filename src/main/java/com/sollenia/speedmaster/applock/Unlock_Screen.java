package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PIN lock screen. With "Fromservice" true it sits over a locked app: the right PIN closes it so
 * the app shows again. Otherwise the right PIN opens the lock manager. The PIN is the "password"
 * that Set_Password_Activity keeps in the package-named preferences.
 */
public class Unlock_Screen extends LockScreenActivity implements View.OnClickListener {

    public static Unlock_Screen Instance;

    private static final int[] KEY_IDS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    String storedPin;
    String enteredPin = "";
    Button[] keys = new Button[KEY_IDS.length];
    TextView statusText;
    TextView pinText;
    ImageView appIcon;
    Toolbar toolbar;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_unlock_screen);
        Instance = this;

        fromService = getIntent().getBooleanExtra("Fromservice", false);
        storedPin = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("password", "");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        toolbar = (Toolbar) findViewById(R.id.toolbar_unlock);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Lock Manager");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusText = (TextView) findViewById(R.id.unlock_status);
        pinText = (TextView) findViewById(R.id.unlock_pin_text);
        appIcon = (ImageView) findViewById(R.id.unlock_app_icon);

        // The locked app's icon and name, as on the pattern lock screen.
        showLockedApp(appIcon);

        // "random_numbers" shuffles the digits over the keys.
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < KEY_IDS.length; i++) {
            digits.add("" + i);
        }
        if (Boolean.valueOf(MainActivity.readFromPreferences(this, "random_numbers", "false"))) {
            Collections.shuffle(digits);
        }
        for (int i = 0; i < KEY_IDS.length; i++) {
            keys[i] = (Button) findViewById(KEY_IDS[i]);
            keys[i].setText(digits.get(i));
            keys[i].setOnClickListener(this);
        }
        findViewById(R.id.key_clear).setOnClickListener(this);
        findViewById(R.id.key_back).setOnClickListener(this);

        statusText.setText("Enter your PIN");
        showPin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Boolean.valueOf(MainActivity.readFromPreferences(this, "fingerenabled", "false"))
                && FingerprintHandler.isAvailable(this)) {
            statusText.setText(getResources().getString(R.string.use_finger) + " Enter your PIN");
            startFingerprint(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.key_clear) {
            enteredPin = "";
        } else if (id == R.id.key_back) {
            if (enteredPin.length() > 0) {
                enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
            }
        } else if (!unlocked) {
            enteredPin = enteredPin + ((Button) v).getText().toString();
            int pinLength = storedPin.length() > 0 ? storedPin.length() : 4;
            if (enteredPin.length() >= pinLength) {
                if (enteredPin.equals(storedPin)) {
                    unlock();
                } else {
                    wrongPin();
                }
            }
        }
        showPin();
    }

    private void showPin() {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < enteredPin.length(); i++) {
            stars.append("* ");
        }
        pinText.setText(stars.toString().trim());
    }

    private void wrongPin() {
        enteredPin = "";
        statusText.setText("Wrong PIN, try again");
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        wrongCount = wrongCount + 1;
        checkCaptureOrNot();
    }
}
