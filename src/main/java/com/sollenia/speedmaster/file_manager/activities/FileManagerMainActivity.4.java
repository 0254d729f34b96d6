package com.sollenia.speedmaster.file_manager.activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class FileManagerMainActivity extends AppCompatActivity
        implements RecentfilesFragment.Callbacks {

    public Menu menu;
    public static FileManagerMainActivity main;
    public LinearLayout[] linearLayout;
    public StorageAdapter mAdapter;
    public boolean selectallBool;
    public boolean filterssearch = true;

    public String mainPath;
    public ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
    public static int width;
    public static int height;
    public SharedPreferences preferences;
    public ArrayList<FileBean> duplicatecheckedList = new ArrayList<FileBean>();
    public LinearLayout botom_lay;
    int copiedItemCount, copyItemCount, fileCount, itemCount, sortType;
    boolean foundFile;
    long copyTotalBytes, totalSize;
    String action, copiedPath, currentPath, newFolderName, memoryUnit;
    float deleteProgress, deletedSize, copiedSize;
    ArrayList<String> copiedNames = new ArrayList<String>();
    float copyProgressFraction = 0f;
    private boolean[] checkBoxState = new boolean[4];
    EditText favouriteNameEdit;
    ListView listView;

    /**
     * menu must already be inflated, since the select-all item is looked up on every call. With
     * value 2, id 5 shows archive actions with unzip first. Id 6 shows app actions and hides slots
     * 2 and 4, so their labels are left unchanged. Any other case restores the default
     * copy/cut/delete/properties/more layout.
     */
    public void buttonLayoutChanges(int id, int value) {
        MenuItem selectAll = menu.findItem(R.id.selectcheck);
        if (filterssearch == true) {
            selectAll.setIcon(getResources().getDrawable(R.drawable.selectall));
            selectAll.setVisible(true);
        } else {
            // Select-all is hidden in this mode, so its toggle flag is cleared as well, keeping it
            // from staying set while unreachable.
            selectallBool = false;
            selectAll.setVisible(false);
        }
        // Any previous multi-selection is dropped whenever the button layout changes.
        duplicatecheckedList.clear();
        if (!linearLayout[0].isShown()) {
            linearLayout[0].setVisibility(View.VISIBLE);
        }
        if (value == 2) {
            if (id == 5) {
                linearLayout[4].setVisibility(View.VISIBLE);
                linearLayout[2].setVisibility(View.VISIBLE);
                actionLabels[0].setText(R.string.unzip);
                actionLabels[1].setText(R.string.copy);
                actionLabels[2].setText(R.string.cut);
                actionLabels[3].setText(R.string.delete);
                actionLabels[4].setText(R.string.share);
                actionButtons[0].setBackgroundResource(R.drawable.extract);
                actionButtons[1].setBackgroundResource(R.drawable.copy);
                actionButtons[2].setBackgroundResource(R.drawable.cut);
                actionButtons[3].setBackgroundResource(R.drawable.delete);
                actionButtons[4].setBackgroundResource(R.drawable.share);
            } else if (id == 6) {
                linearLayout[4].setVisibility(View.GONE);
                linearLayout[2].setVisibility(View.GONE);
                actionLabels[0].setText(R.string.uninstall);
                actionLabels[1].setText(R.string.backup);
                actionLabels[3].setText(R.string.share);
                actionButtons[0].setBackgroundResource(R.drawable.delete);
                actionButtons[1].setBackgroundResource(R.drawable.back_up);
                actionButtons[3].setBackgroundResource(R.drawable.share);
            } else {
                linearLayout[4].setVisibility(View.VISIBLE);
                linearLayout[2].setVisibility(View.VISIBLE);
                actionLabels[0].setText(R.string.copy);
                actionLabels[1].setText(R.string.cut);
                actionLabels[2].setText(R.string.delete);
                actionLabels[3].setText(R.string.properties);
                actionLabels[4].setText(R.string.more);
                actionButtons[3].setBackgroundResource(R.drawable.properties);
                actionButtons[0].setBackgroundResource(R.drawable.copy);
                actionButtons[1].setBackgroundResource(R.drawable.cut);
                actionButtons[2].setBackgroundResource(R.drawable.delete);
                actionButtons[4].setBackgroundResource(R.drawable.more);
            }
        } else {
            linearLayout[4].setVisibility(View.VISIBLE);
            linearLayout[2].setVisibility(View.VISIBLE);
            actionLabels[0].setText(R.string.copy);
            actionLabels[1].setText(R.string.cut);
            actionLabels[2].setText(R.string.delete);
            actionLabels[3].setText(R.string.properties);
            actionLabels[4].setText(R.string.more);
            actionButtons[3].setBackgroundResource(R.drawable.properties);
            actionButtons[0].setBackgroundResource(R.drawable.copy);
            actionButtons[1].setBackgroundResource(R.drawable.cut);
            actionButtons[2].setBackgroundResource(R.drawable.delete);
            actionButtons[4].setBackgroundResource(R.drawable.more);
        }
    }

    /**
     * Resets every copy, delete and progress counter and hides the bottom bar. It is called after
     * a cancel and before re-sorting, so no stale totals carry over into the next operation.
     */
    public void cancelAndsortproperties() {
        action = null;
        deleteProgress = 0f;
        fileCount = 0;
        copiedSize = 0f;
        itemCount = 0;
        totalSize = 0;
        deletedSize = 0f;
        botom_lay.setVisibility(View.GONE);
        copiedPath = null;
        selectallBool = false;
        copyProgressFraction = 0f;
        copyItemCount = 0;
        copiedNames.clear();
        copiedItemCount = 0;
        copyTotalBytes = 0;
        currentPath = null;
    }

    /**
     * Scales a byte count into the largest unit where the value stays under 1024, and stores that
     * unit in memoryUnit as a side effect. For example, 1,572,864 becomes 1536 KB and then 1.5
     * with "MB". Below 1024 the size is returned as it is and memoryUnit keeps whatever value an
     * earlier call left, so callers must read memoryUnit right after this call.
     */
    public float convertingIntoBytes(long size) {
        float fileSize = size;
        if (fileSize >= 1024) {
            memoryUnit = "KB";
            fileSize = fileSize / 1024;
            if (fileSize >= 1024) {
                memoryUnit = "MB";
                fileSize = fileSize / 1024;
                if (fileSize >= 1024) {
                    memoryUnit = "GB";
                    fileSize = fileSize / 1024;
                }
            }
        }
        return fileSize;
    }

    ProgressBar deleteProgressBar;
    TextView deletePercentText;
    TextView deleteCountText;
    Button[] actionButtons;
    TextView[] actionLabels;
    TextView deleteSizeText;
    Dialog deleteDialog;

    public void customDialog() {
        deleteDialog = new Dialog(this);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.del_dialog);
        // The dialog can't be dismissed by touch or back, so the Cancel button is the only way
        // out, and it also resets the selection and progress state.
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(false);
        deleteCountText = (TextView) deleteDialog.findViewById(R.id.deletetextfile);
        deleteProgressBar = (ProgressBar) deleteDialog.findViewById(R.id.deleteprogresss);
        deletePercentText = (TextView) deleteDialog.findViewById(R.id.deleteprogresstext);
        deleteSizeText = (TextView) deleteDialog.findViewById(R.id.sizetext);
        deleteCountText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        deletePercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        deleteSizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        Button cancelButton = (Button) deleteDialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is requested first and the reference is cleared, so a second press or
                // later cleanup does not cancel the same task again.
                if (deleteTask != null) {
                    deleteTask.cancel(true);
                    deleteTask = null;
                }
                // Reloads the folder at the top of beanserch, or mainPath when beanserch is empty.
                // When the top entry is mainPath itself, nothing is reloaded.
                if (beanserch.size() > 0) {
                    File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                    if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                        getAllFiles(file.getAbsolutePath());
                    }
                } else {
                    getAllFiles(mainPath);
                }
                main.mAdapter.notifyDataSetChanged();
                deleteDialog.cancel();
                uncheckAll();
                cancelAndsortproperties();
            }
        });
        deleteDialog.show();
    }

    FunctioningThread deleteTask;

    /**
     * For a directory, the incoming count is thrown away and restarts at 0, and only direct files
     * are added to copiedNames here. Once foundFile is true, a plain file passed in directly
     * counts as 0 and its name is not added. A path that does not exist returns 0.
     */
    public int copylistOfFiles(File file, int count) {

        if (!file.exists()) {
            return 0;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            count = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    count = count + listOfFiles(files[i], count);
                } else {
                    foundFile = true;
                    count++;
                    copiedNames.add(files[i].getName());

                }
            }

        } else if (file.isFile() && foundFile == false) {
            copiedNames.add(file.getName());
            count = 1;
        } else {
            count = 0;
        }
        return count;
    }

    public void copy(final File src, final File dest) {


        if (src.isDirectory()) {
            copyDirectory(src, dest);
        } else {
            copyFile(src, dest);
        }
        // The media scanner is told about dest after both file and directory copies, so other apps
        // can see the new content.
        FileManagerMainActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
    }

    public void createSortDialogue() {
        int su = preferences.getInt("shape", 1);
        checkBoxState[0] = false;
        checkBoxState[1] = false;
        checkBoxState[2] = false;
        checkBoxState[3] = false;
        // The stored "shape" value is 1-based and must be 1 to 4, because it picks one of the four
        // checkBoxState slots; any other value throws ArrayIndexOutOfBoundsException here. A
        // missing value defaults to 1, the first option.
        checkBoxState[su - 1] = true;
        final Dialog dialog = new Dialog(FileManagerMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sort_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is made 2 px narrower than the stored screen width; only its height wraps
        // content.
        lp.width = width - 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView textView = (TextView) dialog.findViewById(R.id.sorttexxct);
        textView.setText("Select Your Sorting..");
        listView = (ListView) dialog.findViewById(R.id.listsort);
        listView.setAdapter(new ImageAdapter());
        dialog.show();
        final Button sortOkButton = (Button) dialog.findViewById(R.id.sortok);
        sortOkButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                // Checks are cleared and pending state is reset before sorting, so no selection
                // refers to rows that have moved. sortType holds the choice made in the list.
                uncheckAll();
                sortOkButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                cancelAndsortproperties();
                sortOkButton.setBackgroundColor(Color.TRANSPARENT);
                sortingType(sortType);
                dialog.dismiss();
            }
        });
        final Button sortCancelButton = (Button) dialog.findViewById(R.id.sortcancel);
        sortCancelButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                sortCancelButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                dialog.dismiss();
                sortCancelButton.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    public void createNewFolderDialogue() {
        final Dialog dialog = new Dialog(FileManagerMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zipname_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Clears the name left by an earlier dialog so it can't be reused by mistake.
        if (newFolderName != null) {
            newFolderName = null;
        }

        favouriteNameEdit = (EditText) dialog.findViewById(R.id.zipEditText);
        Button canncelButton = (Button) dialog.findViewById(R.id.zipcancelButton);
        Button okButton = (Button) dialog.findViewById(R.id.zipokButton);
        TextView titlTextView = (TextView) dialog.findViewById(R.id.titletextview);
        titlTextView.setText("NewFolder Name..");

        canncelButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(favouriteNameEdit.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {

                newFolderName = favouriteNameEdit.getText().toString();
                // Empty input shows a toast and leaves the dialog open.
                if (newFolderName.equalsIgnoreCase("")) {
                    Toast.makeText(FileManagerMainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else {
                    // The folder is created under the top entry of beanserch, or under mainPath
                    // when beanserch is empty. When that top entry is mainPath itself, no folder
                    // is made, but the dialog still closes.
                    if (beanserch.size() > 0) {
                        File file = new File(beanserch.get(beanserch.size() - 1).getPath());
                        if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                            newFolderName = file.getAbsolutePath() + "/" + newFolderName;
                            // mkdirs also creates any missing parents, so a name containing "/"
                            // produces nested folders.
                            new File(newFolderName).mkdirs();
                            getAllFiles(file.getAbsolutePath());
                        }
                    } else {
                        newFolderName = mainPath + "/" + newFolderName;
                        new File(newFolderName).mkdirs();
                        getAllFiles(mainPath);
                    }
                    mAdapter.notifyDataSetChanged();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(favouriteNameEdit.getWindowToken(), 0);
                    dialog.dismiss();

                }
            }
        });

        dialog.show();
    }
}
