package com.sollenia.speedmaster.file_manager.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.util.ArrayList;

// Main file manager screen. buttonFunctionality dispatches the bottom bar actions (copy, cut,
// paste, delete, properties, share, uninstall, backup, unzip) and the "More" popup menu
// (compress, unzip, rename, share and favourites).
public class FileManagerMainActivity extends AppCompatActivity  implements RecentfilesFragment.Callbacks {

    /**
     * Copy consumes this list in preference to the current checked files, then empties it.
     */
    public ArrayList<FileBean> duplicatecheckedList=new ArrayList<FileBean>();
    /**
     * This is a static handle to the activity. The More menu reads the selection through it rather
     * than through this.
     */
    public static FileManagerMainActivity main;
    public static int height;
    public static int width;
    /**
     * These hold the names and files already present in the paste target, and are refilled each
     * time a copy is pasted.
     */
    ArrayList<String> clipboardPaths=new ArrayList<>();
    ArrayList<File> clipboardFiles=new ArrayList<>();
    public LinearLayout pasteLayout;
    public ViewPager pager;
    Button cancelButton2;
    TextView copyTotalItemsText,copyPercentText,sizeText,sourceText,destinationText;
    EditText favouriteNameEdit;
    TextView progressText,childProgressText,currentCopyText ,remainingTimeText;
    ProgressBar copyProgressBar,childProgressBar;
    String sourceScreen;
    File currentFile;
   public String mainPath;
    File currentFile2;
    String destinationDirPath;
    long totalSize;
    FunctioningThread deleteTask;
    FunctioningThread pasteTask;
    String action;
    public ArrayList<FileBean> beanserch=new ArrayList<>();
    public LinearLayout botom_lay;
    public StorageAdapter mAdapter;
    Dialog copyDialog;
    String currentPath2;
    float copiedSize;
    ArrayList<FileBean> checkedFiles=new ArrayList<>();

    boolean flag;
    public Menu menu;
    Button[] actionButtons;
    int counter;
    int fileCount;
    float deletedSize;
    public int fragcount;
    long zipFolderSize;
    int zipFileCount;
    int extractedFileCount;
    float deleteProgress;
    int deleteItemCount;
    int copyItemCount;
    long copyTotalBytes;
    long startTime;
    long startSeconds;
    int copiedItemCount;
    StoreData storeData;
    String copiedPath;
public void buttonFunctionality(String functionality) {
    int id = -1;
    switch (functionality) {
        case "Delete":
            id = 1;
            break;
        case "Copy":
            id = 0;
            break;
        case "Cut":
            id = 2;
            break;
        case "Properties":
            id = 3;
            break;
        case "Cancel":
            id = 10;
            break;
        case "More":
            id = 8;
            break;
        case "Share":
            id = 4;
            break;
        case "Uninstall":
            id = 5;
            break;
        case "Unzip":
            id = 7;
            break;
        case "Backup":
            id = 6;
            break;
        case "Paste":
            id = 9;
            break;
        case "New Floder":
            id = 11;
            break;
    }

    // Only copy and cut leave this switch with break and reach pasteLayoutHighlight below. Every
    // other branch returns, and the unmapped id 11 and unknown labels (id -1) fall into the
    // default return.
    switch (id) {
            case 0:
            action="copy";
            // A non-empty duplicatecheckedList takes priority over the current checks. It is
            // cleared after being copied so that the next Copy reads the live selection.
            if(duplicatecheckedList.size()>0){
                checkedFiles.clear();
                checkedFiles.addAll(duplicatecheckedList);
                duplicatecheckedList.clear();
                Log.e("source xxxx","c+"+checkedFiles.size());


            }else{
                realCheckedFiles();
                Log.e("source tyuuu","c+"+checkedFiles.size());

            }
            Log.e("source Path", "c+" + checkedFiles.size());

            break;
            case 1:
                action="delete";
                // The counters are reset before measuring so that totals from an earlier delete do
                // not carry over.
                deleteProgress=0;
                fileCount=0;
                 copiedSize=0;
                 deleteItemCount=0;
                 totalSize=0;
                 deletedSize=0;
                realCheckedFiles();
                Log.e("sizee",""+checkedFiles.size() );
                for (int i = 0; i < checkedFiles.size(); i++) {
                    if ( checkedFiles.get(i).getImages().size()>0) {
                        // deleteItemCount is set only when some entry carries grouped images, and
                        // then it equals the number of checked entries. Otherwise it stays at the
                        // 0 set above.
                        deleteItemCount=checkedFiles.size();
                        for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

                            FileBean bean = new FileBean();
                            bean.setPath(((FileBean) checkedFiles.get(i).getImages().get(j)).getPath());
                            File imageFile = new File(bean.getPath());
                            fileCount++;
                            totalSize = totalSize + imageFile.length();


                        }
                    } else {
                        File selecdirfiles = new File(checkedFiles.get(i).getPath());
                        if (selecdirfiles.isDirectory()) {
                            findItems(selecdirfiles);
                        } else {
                            fileCount++;
                            totalSize = totalSize + selecdirfiles.length();
                        }
                    }
                }

                // The size is computed once, before confirmation, so it covers the whole
                // selection.
                deletedSize=formatSize(totalSize);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FileManagerMainActivity.this);
                alertDialogBuilder.setMessage("Do You Want to Delete?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The progress dialog appears only when the selection has a
                                // nonzero byte count. The delete task starts even for zero-byte
                                // files or empty folders.
                                if(totalSize!=0) {
                                    customDialog();
                                    // longpress is cleared only when the progress dialog is shown.
                                    mAdapter.longpress = false;
                                }
                                deleteTask = new FunctioningThread();
                                deleteTask.execute("Delete");
                                botom_lay.setVisibility(View.GONE);
                            }
                        });


                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });


                AlertDialog alertDialog = alertDialogBuilder.create();


                alertDialog.show();
                // Touching outside the dialog dismisses it without deleting, the same as pressing
                // No.
                alertDialog.setCanceledOnTouchOutside(true);

                // Return, so a delete does not highlight the paste bar.
                return;
            case 2:
                action="cut";

                realCheckedFiles();


                break;
            case 3:
                action=null;
                realCheckedFiles();
                FunctioningThread task1 = new FunctioningThread();
                task1.execute("Properties");

                return;

            case 4:
                action=null;
                realCheckedFiles();
                FunctioningThread task2 = new FunctioningThread();
                task2.execute("Share");

                return;
            case 5:
                action=null;
                realCheckedFiles();
                FunctioningThread task3 = new FunctioningThread();
                task3.execute("Uninstall");

                return;

            case 6:
                action=null;
                realCheckedFiles();
                FunctioningThread task4 = new FunctioningThread();
                task4.execute("Backup");

                return;
            case 7:
                action=null;
                realCheckedFiles();
                zipFileCount=0;
                File zipf;
                // Unzip acts only on the first checked file. An empty selection makes get(0)
                // throw.
                zipf = new File(checkedFiles.get(0).getPath());
                zipFolderSize = getFolderSize(zipf);
                zipFileCount = listOfFiles(zipf, 0);
                extractedFileCount=0;
                unzipfileNamingDialog();
                return;

            case 8:

                PopupMenu popup = new PopupMenu(FileManagerMainActivity.this, actionButtons[4]);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.main1 , popup.getMenu());
                Menu m=popup.getMenu();
                int mlength=m.size();
                // fragcount is the 1-based index of the current pager page.
                fragcount=pager.getCurrentItem()+1;

                ArrayList<FileBean> checkfileList=main.getchecheckedFiles1();
                if(checkfileList.size()>0){
                    // With two or more items in this selection, compress, unzip and favourites are
                    // disabled.
                    if(checkfileList.size()>=2){
                        m.findItem(R.id.compress).setEnabled(false);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        m.findItem(R.id.fav).setEnabled(false);
                    }
                    else if(checkfileList.size()==1){
                        // An entry counts as an archive when ".zip" appears anywhere in its path,
                        // not only at the end.
                        if(checkfileList.get(0).getPath().contains(".zip")){
                            m.findItem(R.id.compress).setEnabled(false);
                            m.findItem(R.id.Unzip).setEnabled(true);

                        }else{
                            m.findItem(R.id.compress).setEnabled(true);
                            m.findItem(R.id.Unzip).setEnabled(false);
                        }
                    }

                }
                if(CategoriesEditFragment.adapter!=null) {
                    ArrayList<FileBean> checkfileList1 = CategoriesEditFragment.adapter.getcheckedfiles();
                    if (checkfileList1.size() > 0) {

                        m.findItem(R.id.compress).setEnabled(false);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        for(int i=0;i<checkfileList1.size();i++){
                            // If any selected entry is a group with images, rename is disabled for
                            // the whole selection.
                            if(checkfileList1.get(i).getImages().size()>0){
                                m.findItem(R.id.rename).setEnabled(false);
                            }
                        }
                    }
                    // Favourites can only be added for a single item.
                    if (checkfileList1.size()>1) {

                        m.findItem(R.id.fav).setEnabled(false);

                    }
                }
                // This check on mAdapter's selection runs last, so whatever it enables or disables
                // overrides the results of the two checks above.
                ArrayList<FileBean> checkfileList1=main.mAdapter.getcheckedfiles();
                if(checkfileList1.size()>0){

                    if(checkfileList1.size()==1){
                        if(checkfileList1.get(0).getPath().contains(".zip")){
                            m.findItem(R.id.compress).setEnabled(false);
                            m.findItem(R.id.Unzip).setEnabled(true);
                        }else{
                            m.findItem(R.id.compress).setEnabled(true);
                            m.findItem(R.id.Unzip).setEnabled(false);
                        }
                    }else if(checkfileList1.size()>=2){
                        // With two or more items selected, compress stays enabled unless any
                        // selected path contains ".zip".
                        m.findItem(R.id.compress).setEnabled(true);
                        m.findItem(R.id.Unzip).setEnabled(false);
                        m.findItem(R.id.fav).setEnabled(false);
                        for(int i=0;i<checkfileList1.size();i++){
                            if(checkfileList1.get(i).getPath().contains(".zip")){
                                m.findItem(R.id.compress).setEnabled(false);
                                break;
                            }
                        }

                    }

                }
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {


                            case R.id.compress:
                                action="compress";
                                realCheckedFiles();

                                zipfileNamingDialog();
                                break;
                            case R.id.Unzip:
                                realCheckedFiles();
                                zipFileCount=0;
                                File zipf;
                                // This follows the same sequence as the bottom-bar Unzip: counts
                                // are reset and the archive's size and entry count are measured
                                // before the naming dialog opens.
                                zipf = new File(checkedFiles.get(0).getPath());
                                zipFolderSize = getFolderSize(zipf);
                                zipFileCount = listOfFiles(zipf, 0);
                                extractedFileCount=0;
                                unzipfileNamingDialog();
                                break;
                            case R.id.rename:
                                ArrayList<FileBean> renamefiles=new ArrayList<FileBean>();
                                realCheckedFiles();
                                renamefiles.addAll(checkedFiles);
                                renamefile(renamefiles);
                                break;
                            case R.id.share:
                                realCheckedFiles();
                                FunctioningThread task2 = new FunctioningThread();
                                task2.execute("Share");
                                break;
                            case R.id.fav:
                                final Dialog favDialog = new Dialog(FileManagerMainActivity.this);
                                favDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                favDialog.setContentView(R.layout.zipname_dialog);
                                favDialog.setCanceledOnTouchOutside(false);
                                final ArrayList<FileBean> beans=new ArrayList<FileBean>();
                                realCheckedFiles();
                                beans.addAll(checkedFiles);
                                favDialog.show();
                                // The first bean's name pre-fills the field, falling back to its
                                // filename when name is null.
                                String name = beans.get(0).getName();
                                if (name == null) {
                                    name = beans.get(0).getFilename();
                                }

                                favouriteNameEdit = (EditText) favDialog.findViewById(R.id.zipEditText);


                                Button zipCancelButton = (Button) favDialog.findViewById(R.id.zipcancelButton);
                                Button zipOkButton = (Button) favDialog.findViewById(R.id.zipokButton);
                                TextView titleView = (TextView) favDialog.findViewById(R.id.titletextview);
                                favouriteNameEdit.setText(name);
                                titleView.setText("Add to  favourites..");

                                zipCancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {


                                        // The keyboard is hidden before dismissing, while the edit
                                        // field's window token is still valid.
                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(
                                                favouriteNameEdit.getWindowToken(), 0);
                                        favDialog.dismiss();
                                        uncheckAll();
                                        cancelAndsortproperties();


                                    }
                                });

                                zipOkButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {


                                        ArrayList<FileBean> fav = new ArrayList<FileBean>();

                                        try {
                                            // If reading the favourites throws, fav stays an empty
                                            // list, so no bean is treated as a duplicate and all
                                            // of them are added.
                                            fav = storeData.getAllContacts();
                                        } catch (Exception e) {

                                            Toast.makeText(getApplication(), "something wrong", Toast.LENGTH_SHORT).show();
                                        }
                                        boolean flg = false;


                                        for (int i = 0; i < beans.size(); i++) {

                                            String name = beans.get(i).getName();
                                            if (name == null) {
                                                name = beans.get(i).getFilename();
                                            }
                                            String pah = beans.get(i).getName();
                                            for (int j = 0; j < fav.size(); j++) {
                                                // A match breaks out with flg true, and each
                                                // non-matching entry resets it to false. Duplicates
                                                // are detected by comparing stored names against the
                                                // bean's name (or filename), not against the text
                                                // typed in the dialog.
                                                if (fav.get(j).getName().equals(name)) {

                                                    flg = true;
                                                    break;
                                                }
                                                flg = false;
                                            }
                                            if (flg) {

                                                Toast.makeText(getApplicationContext(), "Already exist", Toast.LENGTH_SHORT).show();
                                            } else {
                                                FileBean bean = new FileBean();
                                                // Every bean is stored under the single edited name,
                                                // while the duplicate check above used the bean's
                                                // own name.
                                                bean.setName(favouriteNameEdit.getText().toString());
                                                bean.setFiletype(beans.get(i).getFiletype());
                                                bean.setPath(beans.get(i).getPath());
                                                storeData.addContact(bean);


                                            }


                                        }
                                        favDialog.dismiss();
                                        uncheckAll();
                                        cancelAndsortproperties();

                                    }
                                });


                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
                return;

            case 9:
                // Paste acts on the action left by the last Copy or Cut. Any other action value
                // does nothing here.
                if(action.equals("cut")){

                    filemove(checkedFiles);
                }else if(action.equals("copy")) {
                      sourceScreen="Storage";
                    if(destinationDirPath!=null){
                        // The destination is cleared so that a stale value from an earlier
                        // operation is not used.
                        destinationDirPath=null;
                    }

                    // The paste target is the last opened search folder unless it is the main path
                    if (beanserch.size() > 0) {
                        File f = new File(beanserch.get(beanserch.size() - 1).getPath());
                        // When the last search entry equals mainPath, copiedPath is not assigned
                        // and keeps the value from the previous paste.
                        if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
                            copiedPath = f.getAbsolutePath();
                        }

                    } else {
                        copiedPath = mainPath;

                    }

                      copyDialog = new Dialog(FileManagerMainActivity.this);
                    copyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();

                    copyDialog.setContentView(R.layout.copy_dialog);
                    copyDialog.setCanceledOnTouchOutside(false);
                    copyDialog.setCancelable(false);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(copyDialog.getWindow().getAttributes());
                    // The dialog is 10 pixels narrower than the screen width stored in the static
                    // width field.
                    lp.width = width-10;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity= Gravity.CENTER;
                    copyDialog.getWindow().setAttributes(lp);
                    progressText = (TextView) copyDialog.findViewById(R.id.progresstext);
                    copyProgressBar = (ProgressBar)copyDialog.findViewById(R.id.progressBar);
                    childProgressBar = (ProgressBar)copyDialog.findViewById(R.id.chaild_progressBar);
                    copyProgressBar.setMax(100);
                    copyProgressBar.setVisibility(View.GONE);
                    copyProgressBar.setProgress(0);
                    childProgressText=(TextView)copyDialog.findViewById(R.id.chaildprogress_text) ;
                    currentCopyText = (TextView)copyDialog.findViewById(R.id.filename);
                    remainingTimeText = (TextView) copyDialog.findViewById(R.id.remainingtime);
                    copyTotalItemsText= (TextView) copyDialog.findViewById(R.id.items);
                    sizeText= (TextView) copyDialog.findViewById(R.id.size);
                    sourceText= (TextView) copyDialog.findViewById(R.id.sourcetext);
                    destinationText= (TextView) copyDialog.findViewById(R.id.destinationtext);
                    copyPercentText= (TextView) copyDialog.findViewById(R.id.progress_persentage);
                    TextView copyingtext=(TextView)copyDialog.findViewById(R.id.copyingtext);

                      progressText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    childProgressText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    currentCopyText .setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    remainingTimeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    copyTotalItemsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    sizeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    sourceText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    destinationText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
                    copyPercentText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
                    copyingtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));



                    cancelButton2 = (Button)copyDialog.findViewById(R.id.cancel);


                    // The start time is taken before the size and count pass below, so that pass
                    // is included in the elapsed time.
                    startTime = System.currentTimeMillis();
                      startSeconds=startTime/1000;
                     copyTotalBytes=0;
                     copyItemCount=0;

                    Log.e("source Path", "c+" + checkedFiles.size());


                    for (int i = 0; i < checkedFiles.size(); i++) {


                        if ( checkedFiles.get(i).getImages().size()>0) {
                            for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

                                FileBean bean = new FileBean();
                                bean=(FileBean) checkedFiles.get(i).getImages().get(j);
                                currentPath2 = ((FileBean) checkedFiles.get(i).getImages().get(j)).getPath();
                                Log.e("source Path", currentPath2);

                                currentFile = new File(currentPath2);
                                currentFile = new File(currentPath2);
                                // Both the total bytes and the item count accumulate across every
                                // checked file and every grouped image, and folders are measured
                                // recursively through these helpers.
                                copyTotalBytes += copygetFolderSize(currentFile);
                                copyItemCount += copylistOfFiles(currentFile, 0);
                            }
                        } else {
                            currentPath2 = checkedFiles.get(i).getPath();

                            currentFile = new File(currentPath2);
                            copyTotalBytes += copygetFolderSize(currentFile);
                            copyItemCount += copylistOfFiles(currentFile, 0);
                        }
                    }


                    // Integer division truncates to whole KiB before the float divide, so
                    // 5,767,168 bytes gives 5632 KiB and shows 5.5Mb, while 1,500 bytes gives 1
                    // KiB and shows about 0.00098Mb.
                    float totalsize=(copyTotalBytes/1024)/1024.0f;
                    sizeText.setText("Size: "+totalsize+"Mb");
                    Log.e("source",""+currentFile);
                    Log.e("source",""+currentFile.getParent());
                    // currentFile is the last file visited in the loop above, so "From" shows the
                    // parent folder of the last selected item.
                    String source=currentFile.getParent();
                    sourceText.setText("From: "+source);
                    destinationText.setText("To:  "+copiedPath);

                    // This replaces the max of 100 set earlier, so from here on the bar's scale is
                    // the total byte count.
                    copyProgressBar.setMax((int)copyTotalBytes);


                    // Names and files already in the target folder, used to avoid overwriting on paste
                    File[]files=new File(copiedPath).listFiles();
                    // The lists are rebuilt from the target folder's current contents on every
                    // paste, so entries from an earlier paste do not linger.
                    clipboardPaths.clear();
                    clipboardFiles.clear();
                    for(int i=0;i<files.length;i++){
                       clipboardPaths.add(files[i].getName());
                        clipboardFiles.add(files[i]);
                    }


                    // The copy dialog is shown only when there are bytes to copy. The paste task
                    // below still runs for an all-empty selection.
                    if (copyTotalBytes != 0) {
                        if(copyDialog != null && !copyDialog.isShowing()) {
                            copyDialog.show();

                        }

                    }


                    pasteTask = new FunctioningThread();
                    pasteTask.execute("Paste");



                    // The listener is attached after the task has started. Cancelling stops the
                    // task, then reloads the target folder so partly pasted items are listed.
                    cancelButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pasteTask != null) {
                                pasteTask .cancel(true);
                                pasteTask  = null;
                            }

                            uncheckAll();
                            getAllFiles(copiedPath);
                            cancelAndsortproperties();
                            if ((copyDialog != null) && copyDialog.isShowing()) {
                                copyDialog.cancel();
                            }

                        }
                    });
                    // copiedItemCount is reset after the task has been started.
                    copiedItemCount = 0;

                }
                return;
            case 10:
                // Cancel only hides the paste bar. The stored action and checked files stay as
                // they are.
                pasteLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    pasteLayoutHighlight();

}

}
