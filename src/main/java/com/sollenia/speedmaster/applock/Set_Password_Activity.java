/*
 * Collects a four-digit PIN from an on-screen keypad and asks for it a second time; on a match it
 * stores the PIN and opens the app-lock screen. onCreate sizes the layout from the screen's pixel
 * size and wires every key, plus the clear and back buttons, to the single onClick. Each digit key
 * appends its label to both input fields and then calls click_method. That method works out the
 * phase from which field is visible: while the first field shows it tracks the first PIN, and at
 * four digits it swaps to the confirmation field. At four confirmation digits the two strings are
 * compared; a match writes the PIN to the package-named preferences, records the lock type, starts
 * AppLockerMain and finishes, while a mismatch only resets the confirmation field.
 */
package com.sollenia.speedmaster.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.main.activities.MainActivity;

public class Set_Password_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Display size in pixels, read once in onCreate; every band height and key size below is an
     * integer fraction of these values.
     */
    private int screenWidth, screenHeight;
    private Vibrator vibrator;
    private RelativeLayout password_top_layout, password_middle_layout, password_bottom_layout;
    private LinearLayout keys_layout;
    private Button img_0, img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8, img_9;
    private TextView password_title_name;
    private EditText password_edit_txt, conform_password_edit_txt;
    private ImageView img_back, img_clear;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Both are set only in click_method: first_password keeps the last value read from the first
     * field, and second_password is reread from the confirmation field after every digit key.
     */
    private String first_password, second_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, because the window rejects
        // feature requests once content is set; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_set__password);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        Toolbar toolbar = findViewById(R.id.app_lock_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title text, only the up arrow, whose click is handled by the
        // navigation listener set at the end of onCreate.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Preferences file named after the app's package; the confirmed PIN is stored there under
        // the key "password".
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        password_top_layout = findViewById(R.id.password_top_layout);
        // The three bands take 25%, 55% and 10% of the screen height, computed with integer math:
        // on a 1920-pixel-tall screen they get 480, 1056 and 192 pixels.
        password_top_layout.getLayoutParams().height = (screenHeight * 25) / 100;

        password_middle_layout = findViewById(R.id.password_middle_layout);
        password_middle_layout.getLayoutParams().height = (screenHeight * 55) / 100;

        password_bottom_layout = findViewById(R.id.password_bottom_layout);
        password_bottom_layout.getLayoutParams().height = (screenHeight * 10) / 100;

        keys_layout = findViewById(R.id.keys_layout);
        // The keypad is a square whose side is the screen width divided by 1.1, cast down to int:
        // a 1080-pixel-wide screen gives 981 pixels.
        keys_layout.getLayoutParams().height = (int) (screenWidth / 1.1);
        keys_layout.getLayoutParams().width = (int) (screenWidth / 1.1);

        // Each digit button is a square one seventh of the screen width (1080 / 7 gives 154 pixels
        // after integer division) and reports clicks to this activity's onClick.
        img_0 = findViewById(R.id.img_0);
        img_0.setOnClickListener(this);
        img_0.getLayoutParams().height = screenWidth / 7;
        img_0.getLayoutParams().width = screenWidth / 7;

        img_1 = findViewById(R.id.img_1);
        img_1.setOnClickListener(this);
        img_1.getLayoutParams().height = screenWidth / 7;
        img_1.getLayoutParams().width = screenWidth / 7;

        img_2 = findViewById(R.id.img_2);
        img_2.setOnClickListener(this);
        img_2.getLayoutParams().height = screenWidth / 7;
        img_2.getLayoutParams().width = screenWidth / 7;

        img_3 = findViewById(R.id.img_3);
        img_3.setOnClickListener(this);
        img_3.getLayoutParams().height = screenWidth / 7;
        img_3.getLayoutParams().width = screenWidth / 7;

        img_4 = findViewById(R.id.img_4);
        img_4.setOnClickListener(this);
        img_4.getLayoutParams().height = screenWidth / 7;
        img_4.getLayoutParams().width = screenWidth / 7;

        img_5 = findViewById(R.id.img_5);
        img_5.setOnClickListener(this);
        img_5.getLayoutParams().height = screenWidth / 7;
        img_5.getLayoutParams().width = screenWidth / 7;

        img_6 = findViewById(R.id.img_6);
        img_6.setOnClickListener(this);
        img_6.getLayoutParams().height = screenWidth / 7;
        img_6.getLayoutParams().width = screenWidth / 7;

        img_7 = findViewById(R.id.img_7);
        img_7.setOnClickListener(this);
        img_7.getLayoutParams().height = screenWidth / 7;
        img_7.getLayoutParams().width = screenWidth / 7;

        img_8 = findViewById(R.id.img_8);
        img_8.setOnClickListener(this);
        img_8.getLayoutParams().height = screenWidth / 7;
        img_8.getLayoutParams().width = screenWidth / 7;

        img_9 = findViewById(R.id.img_9);
        img_9.setOnClickListener(this);
        img_9.getLayoutParams().height = screenWidth / 7;
        img_9.getLayoutParams().width = screenWidth / 7;


        password_title_name = findViewById(R.id.password_title_name);
        password_edit_txt = findViewById(R.id.password_edit_txt);
        conform_password_edit_txt = findViewById(R.id.conform_password_edit_txt);

        // Both fields show one asterisk per character instead of the default dot, through the
        // inner transformation class below.
        conform_password_edit_txt.setTransformationMethod(new
                Set_Password_Activity.AsteriskPasswordTransformationMethod());
        password_edit_txt.setTransformationMethod(new
                Set_Password_Activity.AsteriskPasswordTransformationMethod());

        // Neither field can take focus, so text reaches them only through the setText calls in the
        // keypad handlers, never by typing.
        conform_password_edit_txt.setFocusable(false);
        password_edit_txt.setFocusable(false);

        // The clear and back buttons get the same square size as the digit keys.
        img_clear = findViewById(R.id.img_clear);
        img_clear.getLayoutParams().height = screenWidth / 7;
        img_clear.getLayoutParams().width = screenWidth / 7;
        img_clear.setOnClickListener(this);

        img_back = findViewById(R.id.img_back);
        img_back.getLayoutParams().height = screenWidth / 7;
        img_back.getLayoutParams().width = screenWidth / 7;
        img_back.setOnClickListener(this);


        Log.e("msg", "" + screenWidth / 7);
        // The toolbar's up arrow closes this screen without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Masks a field's text by wrapping it in a view whose characters all read as '*' while its
     * length follows the real text, so a three-digit entry shows as ***.
     */
    class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {


        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {


                // Every position reports an asterisk whatever the index; the text held by the
                // field itself is left unchanged.
                return '*';


            }

            public int length() {
                // Length comes from the live source, so the mask grows and shrinks with the
                // field's content.
                return mSource.length();
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // All keypad buttons share this handler and are told apart by view id.
        switch (v.getId()) {


            // Each digit key appends its own button label to both fields, visible or not, and then
            // lets click_method decide the phase, so the digit entered is whatever text the layout
            // gives that button.
            case R.id.img_0:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_0.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_0.getText().toString());
                click_method();
                break;

            case R.id.img_1:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_1.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_1.getText().toString());

                click_method();
                break;

            case R.id.img_2:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_2.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_2.getText().toString());

                click_method();
                break;

            case R.id.img_3:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_3.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_3.getText().toString());

                click_method();
                break;

            case R.id.img_4:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_4.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_4.getText().toString());

                click_method();
                break;

            case R.id.img_5:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_5.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_5.getText().toString());

                click_method();
                break;

            case R.id.img_6:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_6.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_6.getText().toString());

                click_method();
                break;

            case R.id.img_7:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_7.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_7.getText().toString());

                click_method();
                break;

            case R.id.img_8:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_8.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_8.getText().toString());

                click_method();
                break;

            case R.id.img_9:
                password_edit_txt.setText(password_edit_txt.getText().toString() + img_9.getText().toString());
                conform_password_edit_txt.setText(conform_password_edit_txt.getText().toString() + img_9.getText().toString());

                click_method();
                break;

            case R.id.img_back:

                // Back deletes the last character of whichever field is showing; deleting from the
                // first field also empties the confirmation field, which received each digit too.
                if (password_edit_txt.getVisibility() == View.VISIBLE) {
                    String pass_string = password_edit_txt.getText().toString().trim();
                    // The length check keeps an empty field from reaching substring(0, -1), which
                    // would throw.
                    if (pass_string.length() > 0) {
                        pass_string = pass_string.substring(0, pass_string.length() - 1);
                        password_edit_txt.setText(pass_string);
                        conform_password_edit_txt.setText("");
                    } else {
                        password_edit_txt.setText("");
                    }
                }

                if (conform_password_edit_txt.getVisibility() == View.VISIBLE) {
                    String pass_string = conform_password_edit_txt.getText().toString().trim();
                    if (pass_string.length() > 0) {
                        pass_string = pass_string.substring(0, pass_string.length() - 1);
                        conform_password_edit_txt.setText(pass_string);
                    } else {
                        conform_password_edit_txt.setText("");
                    }
                }

                Log.e("msg", "set pass : " + password_edit_txt.getText().toString().trim().length() + "con pass : " + conform_password_edit_txt.getText().toString().trim().length());

                break;


            // Clear empties the visible field, and emptying the first field also empties the
            // confirmation field, so either phase restarts from nothing; a field that is already
            // empty is left as is and only logged.
            case R.id.img_clear:

                if (conform_password_edit_txt.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(conform_password_edit_txt.getText().toString().trim())) {
                        Log.e("msg", "conform_password_edit_txt if");
                    }
                    else {
                        Log.e("mmsg", "conform_password_edit_txt else");
                        conform_password_edit_txt.setText("");
                    }
                }

                if (password_edit_txt.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(password_edit_txt.getText().toString().trim())) {
                        Log.e("msg", "password_edit_txt if");
                    }
                    else {
                        Log.e("mmsg", "password_edit_txt else");
                        password_edit_txt.setText("");
                        conform_password_edit_txt.setText("");
                    }
                }

                break;


        }


    }

    /**
     * Runs after every digit key. The phase is read from field visibility instead of a separate
     * flag, so the hide and show calls below are what move the screen from entering to confirming.
     */
    private void click_method() {

        // The first PIN is read only while its field shows: the digit keys go on adding to the
        // hidden field during confirmation, and the PIN kept from the first entry must not change.
        if (password_edit_txt.getVisibility() == View.VISIBLE) {
            first_password = password_edit_txt.getText().toString().trim();
        }
        if (first_password.length() == 4) {
            // When the first PIN is complete and the confirmation field already shows, this branch
            // only keeps the first field hidden while the confirmation field fills.
            if (conform_password_edit_txt.getVisibility() == View.VISIBLE) {
                password_edit_txt.setVisibility(View.GONE);
            } else {
                // First PIN complete: switch to the confirmation field
                conform_password_edit_txt.setVisibility(View.VISIBLE);
                // This reset matters: during the first entry the confirmation field received the
                // same digits, so on the fourth digit it can hold the same four characters, and
                // without clearing it the check below would see two equal strings and save the PIN
                // without a second entry.
                conform_password_edit_txt.setText("");
                password_edit_txt.setVisibility(View.GONE);
                password_title_name.setText("Confirm Pin");

            }


        }
        // The confirmation text is read on every call, during the first entry as well, but it is
        // compared only once it reaches exactly four characters.
        second_password = conform_password_edit_txt.getText().toString().trim();
        Log.e("msg", "f pass: " + first_password.length() + "s pass :" + second_password.length());
        if (second_password.length() == 4) {


            if (first_password.equals(second_password)) {
                // A match stores the PIN with commit, which writes synchronously before the next
                // screen starts, then records "password" as the lock type and passes the same type
                // to AppLockerMain as an intent extra; finish removes this screen from the back
                // stack.
                editor = sharedPreferences.edit();
                editor.putString("password", second_password);
                editor.commit();
                MainActivity.saveToPreferences(this, "lock_type", "password");
                Intent intent = new Intent(this, AppLockerMain.class);
                intent.putExtra("type", "password");
                startActivity(intent);
                finish();
            } else {
                // On a mismatch the toast shows, the device vibrates for 100 ms and the
                // confirmation field empties for the next try.
                Toast.makeText(this, "password does not matched", Toast.LENGTH_SHORT).show();
                vibrator.vibrate(100);
                conform_password_edit_txt.setText("");

            }
        }

    }
}
