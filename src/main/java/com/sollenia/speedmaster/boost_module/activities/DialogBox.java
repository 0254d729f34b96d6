/*
 * Shows a small dialog-style screen whose message and two button labels come from the intent
 * extras Message, ActionButtonOne and ActionButtonTwo. The first button just closes it. The second
 * acts on the item picked in AppManagerActivity, read from its static currentPagePosition and
 * selectedPosition. On page 1 it opens the system details screen for that app's package. On page 2
 * it deletes that APK file and drops its entry from Utilities.apkAppManagerDataModels.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.Utilities;

import java.io.File;

public class DialogBox extends AppCompatActivity implements View.OnClickListener {

    private static final String SCHEME = "package" ;

    private RelativeLayout rootLayout ;

    private Context context ;

    private int screenWidth ;

    private int screenHeight ;

    private int rootLayoutWidth ;

    private int rootLayoutHeight ;

    private ViewGroup.LayoutParams rootLayoutParams ;

    private TextView dialogBoxMessage ;

    private Button dialogBoxActionOne ;

    private Button dialogBoxActionTwo ;

    /**
     * Sizes the root layout to 80% of the screen width and 22% of its height, e.g. 864 x 422 on a
     * 1080 x 1920 screen.
     */
    private void init(){

        setContentView(R.layout.activity_dialog_box);

        context = DialogBox.this ;

        screenWidth = getResources().getDisplayMetrics().widthPixels ;

        screenHeight = getResources().getDisplayMetrics().heightPixels ;

        rootLayout = findViewById(R.id.activity_dialog_box) ;

        rootLayoutWidth = screenWidth * 80/100 ;

        rootLayoutHeight = screenHeight*22/100 ;

        rootLayoutParams = rootLayout.getLayoutParams() ;

        rootLayoutParams.height = rootLayoutHeight ;

        rootLayoutParams.width = rootLayoutWidth ;

        dialogBoxMessage = findViewById(R.id.dialogMessage) ;

        dialogBoxActionOne = findViewById(R.id.dialogActionOne) ;

        dialogBoxActionTwo = findViewById(R.id.dialogActionTwo) ;

        Intent intent = getIntent() ;

        if(intent != null){

            dialogBoxMessage.setText(intent.getStringExtra("Message"));
            dialogBoxActionOne.setText(intent.getStringExtra("ActionButtonOne"));
            dialogBoxActionTwo.setText(intent.getStringExtra("ActionButtonTwo")) ;

        }

        dialogBoxActionOne.setOnClickListener(this);

        dialogBoxActionTwo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.dialogActionOne : {

                finish();

                break;

            }

            case R.id.dialogActionTwo : {

                // A page other than 1 or 2, or a selectedPosition of -1, does nothing and leaves
                // the dialog open.
                switch(AppManagerActivity.currentPagePosition){

                    case 1 : {

                        if(AppManagerActivity.selectedPosition != -1){

                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Uri.fromParts with the package scheme gives a package:<name> URI,
                            // the form the app details settings action takes. selectedPosition
                            // indexes moveAppManagerDataModels.
                            Uri uri = Uri.fromParts(SCHEME, Utilities.moveAppManagerDataModels.get(AppManagerActivity.selectedPosition).packageName, null);
                            intent.setData(uri);

                            // finish() only schedules closing, so the startActivity after it still
                            // runs.
                            finish();
                            context.startActivity(intent);
                        }

                        break;

                    }

                    case 2 : {

                        if(AppManagerActivity.selectedPosition != -1){

                            File fileToDelete = Utilities.apkAppManagerDataModels.get(AppManagerActivity.selectedPosition).file;

                            // A file that no longer exists gets no message and keeps its list
                            // entry, but the dialog still closes.
                            if(fileToDelete.exists()){

                                if(fileToDelete.delete()){

                                    Toast.makeText(context,"Deleted Successfully",Toast.LENGTH_LONG).show();
                                    // The entry is removed only after a successful delete.
                                    // remove(int) removes by position, shifting later entries down
                                    // by one.
                                    Utilities.apkAppManagerDataModels.remove(AppManagerActivity.selectedPosition) ;

                                }else{
                                    Toast.makeText(context,"Oops something went wrong ! \n please try again",Toast.LENGTH_LONG).show();
                                }

                            }

                            finish();

                        }

                        break;

                    }
                }

                break;

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before init sets the content view.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

}
