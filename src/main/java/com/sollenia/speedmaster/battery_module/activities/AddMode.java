/*
 * Screen for creating a new mode or editing an existing one: a name, a brightness percentage, a
 * screen-timeout step and five On/Off switches. Static fields in Utilities hold the shared state.
 * addOrUpdateCheck picks add or update, selectedModebean and modeId describe the mode being
 * edited, and brightSeekbarValue and timeSeekbarValue carry the slider text from the listeners to
 * the save handler. onCreate binds and sizes the views through buttonRegisters, fills them in
 * update mode, seeds both sliders from the Utilities strings and then wires the listeners. Save
 * and delete write through Modes_DbClass, finish the screen and then call insert or updateOrDelete
 * on a ModesListActivity instance built here with new.
 */
package com.sollenia.speedmaster.battery_module.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.models.ModesBean;
import com.sollenia.speedmaster.models.Modes_DbClass;

/**
 * Tells lint that this class is meant for JELLY_BEAN_MR2 and later, which silences its API-level
 * warnings.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AddMode extends AppCompatActivity {
    Context context;
    Modes_DbClass modesDb;
    /**
     * Screen size in pixels, set in onCreate before buttonRegisters runs. Every row and button
     * size below is a fraction of width, so views would get zero sizes if width were still 0.
     */
    public static int width, height;
    SeekBar brightSeekBar,timeSeekBar;
    TextView brightSeekValue,timeSeekValue;
    Button saveButton,cancelButton;
    RelativeLayout brightLayout,timeLayout,editLayout;
    ImageView brightExpandIcon,timeExpandIcon;
    LinearLayout timeLinear;
    /**
     * brightProgress holds the brightness slider position, 0 to 100. timeProgress holds a snapped
     * timeout step: 1, 20, 40 or 60.
     */
    int defaultIndex=-1,brightProgress=1, timeProgress=1;
    RelativeLayout brightSeekLayout,timeSeekLayout;
    ToggleButton vibrateToggle,wifiToggle,bluetoothToggle,syncToggle,feedbackToggle;
    LinearLayout vibrateLayout,wifiLayout,bluetoothLayout,syncLayout,hapticLayout;
    EditText modeNameEdit;
    TextView startText,mid1Text,mid2Text,endText;
    /**
     * Assigned only by the save handler. The local of the same name in onCreate's update branch
     * hides this field.
     */
    static ModesBean modeBean;
    ModesListActivity modesListActivity;

    /**
     * Converts dp to px with the display density, adding 0.5 so the cast rounds to nearest. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int GetPixelFromDips(float pixels) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Binds every view field, including toolBar, and sizes them from width. onCreate must call it
     * before using toolBar or adding listeners, because those fields stay null until this runs.
     */
    public void buttonRegisters(){
        brightLayout=(RelativeLayout)findViewById(R.id.brightlayout);
        // Each settings row is one eighth of the screen width. On a 1080 px wide screen that is
        // 135 px, and the Save and Cancel buttons become 216 x 108 px.
        brightLayout.getLayoutParams().height=(width/8);
        timeLinear=(LinearLayout)findViewById(R.id.timelinear);
        timeLayout=(RelativeLayout)findViewById(R.id.timelayout);
        timeLayout.getLayoutParams().height=(width/8);
        vibrateLayout=(LinearLayout)findViewById(R.id.vibratelinear);
        vibrateLayout.getLayoutParams().height=(width/8);
        wifiLayout=(LinearLayout)findViewById(R.id.wifilinear);
        wifiLayout.getLayoutParams().height=(width/8);
        bluetoothLayout=(LinearLayout)findViewById(R.id.bluetoothlinear);
        bluetoothLayout.getLayoutParams().height=(width/8);
        syncLayout=(LinearLayout)findViewById(R.id.synclinear);
        syncLayout.getLayoutParams().height=(width/8);
        hapticLayout=(LinearLayout)findViewById(R.id.hapticlinear);
        hapticLayout.getLayoutParams().height=(width/8);
        saveButton=(Button)findViewById(R.id.modeSave);
        saveButton.getLayoutParams().width=(width/5);
        saveButton.getLayoutParams().height=(width/10);
        cancelButton=(Button)findViewById(R.id.modeCancel);
        cancelButton.getLayoutParams().width=(width/5);
        cancelButton.getLayoutParams().height=(width/10);
        editLayout=(RelativeLayout)findViewById(R.id.editlayout);
        editLayout.getLayoutParams().height=(width/8);
        modeNameEdit=(EditText)findViewById(R.id.modeNameEdit);
        vibrateToggle=(ToggleButton)findViewById(R.id.vibrateToggle);
        wifiToggle=(ToggleButton)findViewById(R.id.wifiToggle);
        bluetoothToggle=(ToggleButton)findViewById(R.id.bluetoothToggle);
        syncToggle=(ToggleButton)findViewById(R.id.syncToggle);
        feedbackToggle=(ToggleButton)findViewById(R.id.feedbackToggle);
        toolBar = (Toolbar)findViewById(R.id.toolbar);
        brightSeekValue=(TextView)findViewById(R.id.brightseekvalue);
        brightExpandIcon=(ImageView)findViewById(R.id.brightexpandicon);
        brightSeekLayout=(RelativeLayout)findViewById(R.id.brightseekrelative);
        timeSeekLayout=(RelativeLayout)findViewById(R.id.timeseekrelative);
        brightSeekBar=(SeekBar)findViewById(R.id.brightseekbar);
        // The slider gets width/15 of side padding and width/40 above and below, and it spans
        // width/1.2. At 1080 px that is 72 px, 27 px and 900 px.
        brightSeekBar.setPadding(width / 15, width / 40, width / 15, width / 40);
        brightSeekBar.getLayoutParams().width=((int) (width / 1.2f));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.timetextviewlinear);
        linearLayout.getLayoutParams().width = ((int) (width / 1.2f));
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.seektimerelative);
        relativeLayout.getLayoutParams().width = (int) (width / 1.2f);
        relativeLayout.getLayoutParams().height = width/8;
        timeSeekValue=(TextView)findViewById(R.id.timeseekvalue);
        timeSeekBar=(SeekBar)findViewById(R.id.timeseekbar);
        timeExpandIcon=(ImageView)findViewById(R.id.timeexpandicon);
        timeExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
        brightExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
        startText=(TextView)findViewById(R.id.starttext);
        mid1Text=(TextView)findViewById(R.id.mid1text);
        mid2Text=(TextView)findViewById(R.id.mid2text);
        endText=(TextView)findViewById(R.id.endtext);
        // Different left paddings on the two middle labels spread them under the timeout slider's
        // steps.
        mid1Text.setPadding(width/30, 0, 0, 0);
        mid2Text.setPadding(width/17, 0, 0, 0);
        timeSeekBar.setPadding(width / 15, width / 40, width / 15, width / 40);
        // Starting position only: onCreate later resets the timeout slider from
        // Utilities.timeSeekbarValue.
        timeSeekBar.setProgress(1);
    }
    /**
     * Dismisses the soft keyboard using the name field's window token. The row and toggle handlers
     * call this so the keyboard closes whenever another setting is touched.
     */
    protected void hidekeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(modeNameEdit.getWindowToken(), 0);
    }
    @Override
    public void onBackPressed() {
        // The back key reports result code 3 to the caller. The toolbar up arrow and Cancel just
        // call finish, so they leave the result unset.
        setResult(3);
        super.onBackPressed();
    }
    private Toolbar toolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable);
        context = AddMode.this;
        // Created directly rather than started as an activity. The save and delete handlers call
        // insert or updateOrDelete on this instance after writing to the database.
        modesListActivity = new ModesListActivity();
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        modesDb = new Modes_DbClass(context);
        buttonRegisters();
        // In add mode the fields keep their layout defaults, and the sliders start from whatever
        // strings Utilities already holds.
        if(Utilities.addOrUpdateCheck){
            toolBar.setTitle("Add Mode");
            saveButton.setText("Save");
        }
        else{
            toolBar.setTitle("Update Mode");
            saveButton.setText("Update");
            // Update mode requires Utilities.selectedModebean and its modeTitle to be non-null.
            ModesBean modeBean = Utilities.selectedModebean;
            {
                modeNameEdit.setText(modeBean.modeTitle);
                modeNameEdit.setSelection(modeBean.modeTitle.length());
                // Copies the stored brightness and timeout strings into Utilities so the slider
                // setup further down in onCreate starts from this mode's values.
                Utilities.brightSeekbarValue = modeBean.brightnessText;
                Utilities.timeSeekbarValue = modeBean.timeoutText;
                // A toggle is on only when the stored text equals "On", ignoring case. Any other
                // text leaves it off.
                vibrateToggle.setChecked(toogleState(modeBean.vibrateText));
                wifiToggle.setChecked(toogleState(modeBean.wifiText));
                bluetoothToggle.setChecked(toogleState(modeBean.bluetoothText));
                syncToggle.setChecked(toogleState(modeBean.syncText));
                feedbackToggle.setChecked(toogleState(modeBean.feedbackText));
            }
        }
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tints the up-arrow icon white so it matches the white title on the toolbar.
        toolBar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Width taken from the default display. The expand handlers below use it to size the
        // brightness and timeout panels.
        final int screenWidth = displaymetrics.widthPixels;
        // Binds the name field, the edit row and the toggles again, the same views buttonRegisters
        // already bound.
        editLayout=(RelativeLayout)findViewById(R.id.editlayout);
        editLayout.getLayoutParams().height=(screenWidth/8);
        modeNameEdit=(EditText)findViewById(R.id.modeNameEdit);
        vibrateToggle=(ToggleButton)findViewById(R.id.vibrateToggle);
        wifiToggle=(ToggleButton)findViewById(R.id.wifiToggle);
        bluetoothToggle=(ToggleButton)findViewById(R.id.bluetoothToggle);
        syncToggle=(ToggleButton)findViewById(R.id.syncToggle);
        feedbackToggle=(ToggleButton)findViewById(R.id.feedbackToggle);
        // Tapping any settings row or its toggle only closes the keyboard. The ToggleButton flips
        // its own checked state itself.
        vibrateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        vibrateToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        wifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        wifiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        bluetoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        bluetoothToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        syncToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {hidekeyboard();
            }
        });
        hapticLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        feedbackToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapFactory.decodeResource(getResources(), R.drawable.modeicon);
                String modeTitle = modeNameEdit.getText().toString();
                // A blank name is saved as "My Mode".
                if(modeTitle==null || modeTitle.length()==0){
                    modeTitle = "My Mode";
                }
                if(Utilities.addOrUpdateCheck){
                    // Brightness and timeout come from the Utilities strings that the slider
                    // listeners keep current, not from the sliders themselves. Each toggle is
                    // stored as "On" or "Off".
                    modeBean = new ModesBean(modeTitle, Utilities.brightSeekbarValue, Utilities.timeSeekbarValue, toogleValue(vibrateToggle),
                            toogleValue(wifiToggle), toogleValue(bluetoothToggle), toogleValue(syncToggle), toogleValue(feedbackToggle));
                    // The Long row id returned by insert is narrowed to int and stored on the
                    // bean.
                    int modeId = (int)modesDb.insert(modeBean).longValue();
                    modeBean.setModeId(modeId);
                    // The list is notified after finish is requested; saveCheck is then set for
                    // both the add and the update path.
                    finish();
                    modesListActivity.insert();
                }
                else{
                    // The row to update is chosen by Utilities.modeId, not by the id on
                    // selectedModebean.
                    modeBean = new ModesBean(Utilities.modeId, modeTitle, Utilities.brightSeekbarValue, Utilities.timeSeekbarValue, toogleValue(vibrateToggle),
                            toogleValue(wifiToggle), toogleValue(bluetoothToggle), toogleValue(syncToggle), toogleValue(feedbackToggle));
                    modesDb.update(modeBean);
                    finish();
                    // upanddelVal tells the list what changed: 1 after an update, 2 after a
                    // delete.
                    Utilities.upanddelVal = 1;
                    modesListActivity.updateOrDelete();
                }
                Utilities.saveCheck=true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Works like an accordion: opening the brightness panel closes the timeout panel and
        // resets its arrow. The panel is screenWidth/6 tall and the slider is restored from
        // brightProgress.
        brightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidekeyboard();
                if(brightSeekLayout.getVisibility() == View.VISIBLE){
                    brightExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
                    brightSeekLayout.setVisibility(View.GONE);
                }
                else{
                    brightExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_down);
                    timeExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
                    brightSeekLayout.setVisibility(View.VISIBLE);
                    brightSeekLayout.getLayoutParams().height=(screenWidth/6);
                    timeLinear.setVisibility(View.GONE);
                    brightSeekBar.setProgress(brightProgress);
                    brightSeekValue.setText(Utilities.brightSeekbarValue);
                }
            }
        });
        brightSeekBar.setMax(100);
        // Expects brightSeekbarValue to be digits with an optional "%". For example, "75%" becomes
        // 75. Any other text makes parseInt throw.
        brightProgress = Integer.parseInt(Utilities.brightSeekbarValue.replace("%",""));
        // This runs before the listener is attached, so seeding the slider does not rewrite the
        // Utilities string.
        brightSeekBar.setProgress(brightProgress);
        brightSeekValue.setText(Utilities.brightSeekbarValue);
        // Fires for both user drags and setProgress calls, and writes the position back as "N%" so
        // Utilities always matches the slider. For example, progress 40 gives "40%".
        brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightProgress = progress;
                Utilities.brightSeekbarValue = ((brightProgress) + "%");
                brightSeekValue.setText(Utilities.brightSeekbarValue);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Opening the timeout panel closes the brightness panel. The current label is then mapped
        // back to its step position so the slider matches the text.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidekeyboard();
                if(timeLinear.getVisibility() == View.VISIBLE){
                    timeExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
                    timeLinear.setVisibility(View.GONE);
                }
                else{
                    timeExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_down);
                    brightExpandIcon.setImageResource(R.drawable.ambilwarna_arrow_right);
                    timeLinear.getLayoutParams().height=(screenWidth/5);
                    timeLinear.setVisibility(View.VISIBLE);
                    brightSeekLayout.setVisibility(View.GONE);
                    // Labels map to positions: "15 secs" to 1, "30 secs" to 20, "45 secs" to 40,
                    // "1 min" to 60. Any other text leaves the slider where it is.
                    if(timeSeekValue.getText().toString().equals("15 secs")){
                        timeSeekBar.setProgress(1);
                    }
                    else if(timeSeekValue.getText().toString().equals("30 secs")){
                        timeSeekBar.setProgress(20);
                    }
                    else if(timeSeekValue.getText().toString().equals("45 secs")){
                        timeSeekBar.setProgress(40);
                    }
                    else if(timeSeekValue.getText().toString().equals("1 min")){
                        timeSeekBar.setProgress(60);
                    }
                }
            }
        });
        timeSeekBar.setMax(60);
        // Reads the leading number of the stored text, such as 30 from "30 secs". "1 min" yields
        // 1, which is moved to 60, the one-minute step.
        timeProgress = Integer.parseInt(Utilities.timeSeekbarValue.split(" ")[0]);
        if(timeProgress==1){
            timeProgress=60;
        }
        // Set before the listener below is attached, so this position is not snapped and the label
        // comes straight from the stored string.
        timeSeekBar.setProgress(timeProgress);
        timeSeekValue.setText(Utilities.timeSeekbarValue);

        // The timeout slider is snapped to four steps. Positions 0–10 go to 1 ("15 secs"), 11–20
        // to 20 ("30 secs"), 21–40 to 40 ("45 secs") and anything higher to 60 ("1 min"). For
        // example, a drag to 33 becomes 40 and "45 secs". The nested setProgress call re-enters
        // this method with a value that maps to itself, so the recursion stops after one level.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeProgress = seekBar.getProgress();
                if (timeProgress <= 10) {
                    timeProgress = 1;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("15 secs");
                } else if (timeProgress > 10 && timeProgress <= 20) {
                    timeProgress = 20;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("30 secs");

                } else if (timeProgress > 20 && timeProgress <= 40) {
                    timeProgress = 40;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("45 secs");

                } else {
                    timeProgress = 60;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("1 min");
                }
                // The label becomes the timeout value that save reads. An empty label falls back
                // to "15 secs".
                Utilities.timeSeekbarValue = timeSeekValue.getText().toString();
                if (Utilities.timeSeekbarValue.equals("")) {
                    Utilities.timeSeekbarValue = "15 secs";
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the same snapping when the finger lifts, so the slider always comes to
                // rest on one of the four steps.
                timeProgress = seekBar.getProgress();
                if (timeProgress <= 10) {
                    timeProgress = 1;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("15 secs");
                } else if (timeProgress > 10 && timeProgress <= 20) {
                    timeProgress = 20;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("30 secs");

                } else if (timeProgress > 20 && timeProgress <= 40) {
                    timeProgress = 40;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("45 secs");

                } else {
                    timeProgress = 60;
                    timeSeekBar.setProgress(timeProgress);
                    timeSeekValue.setText("1 min");
                }
                Utilities.timeSeekbarValue = timeSeekValue.getText().toString();
                if (Utilities.timeSeekbarValue.equals("")) {
                    Utilities.timeSeekbarValue = "15 secs";
                }
            }
        });
   }
    /**
     * The delete action appears only when editing an existing mode. Add mode keeps the default
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(Utilities.addOrUpdateCheck) {
            return super.onCreateOptionsMenu(menu);
        }
        else {
            getMenuInflater().inflate(R.menu.delete_menu, menu);
            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletes the row keyed by Utilities.modeId and flags the change as a delete (2) for the
        // list. The item is still passed to the superclass afterwards.
        if(item.getItemId() == R.id.action_delete){
            modesDb.deleteValues(Utilities.modeId);
            Utilities.upanddelVal=2;
            Utilities.saveCheck=true;
            finish();
            modesListActivity.updateOrDelete();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a short toast using the application context, so it does not depend on this activity
     * staying alive.
     */
    public void showToast(String message){
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Turns stored text into a checked state. flag must be non-null, because equalsIgnoreCase is
     * called on it.
     */
    public Boolean toogleState(String flag){
        if(flag.equalsIgnoreCase("On")){
            return true;
        }
        else{
            return false;
        }
    }
    /**
     * The inverse of toogleState: a checked toggle gives "On" and an unchecked one gives "Off", so
     * saved values load back into the same toggle states.
     */
    public String toogleValue(ToggleButton toggleButton){
        if(toggleButton.isChecked()){
            return "On";
        }
        else{
            return "Off";
        }
    }
}
