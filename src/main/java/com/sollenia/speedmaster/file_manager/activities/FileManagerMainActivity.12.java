package com.sollenia.speedmaster.file_manager.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
    public StorageAdapter mAdapter;
    public ArrayList<FileBean> mydatas = new ArrayList<>();

    float progress;
    File currentFile, currentFile2, destinationFile, sourceFile;
    String currentPath, currentPath2, destinationDirPath;
    String sourceScreen;
    boolean busy;
    File backupApkFile, backupDir;
    String copiedPath;
    ArrayList<FileBean> checkedFiles = new ArrayList<>();
    ArrayList<String> clipboardPaths = new ArrayList<>();
    ArrayList<File> clipboardFiles = new ArrayList<>();
    String zipOutputPath;

    /**
     * Runs one file operation off the UI thread, picked by name. It reads its input from the
     * activity's fields (checkedFiles, copiedPath, the clipboard lists, sourceScreen,
     * zipOutputPath), so these must be set before execute().
     */
    public class FunctioningThread extends AsyncTask<String, Float, String> {


        @Override
        protected String doInBackground(String... params) {// params[0] names the operation
            // Needs at least one parameter, and params[0] must be non-null.
            if (params[0].equals("Backup")) {
                for (int i = 0; i < checkedFiles.size(); i++) {
                    // mkdirs() does nothing harmful when the folder exists, so running it on every
                    // pass is harmless.
                    backupDir = new File(Environment.getExternalStorageDirectory().toString() + "/FileManagerBackup");
                    backupDir.mkdirs();
                    // The backup is named after the entry's name plus ".apk". Two entries with the
                    // same name write to the same backup file.
                    backupApkFile = new File(backupDir + "/" + checkedFiles.get(i).getName() + ".apk");
                    sourceFile = new File(checkedFiles.get(i).getPath());
                    try {
                        FileInputStream in = new FileInputStream(sourceFile);
                        FileOutputStream out = new FileOutputStream(backupApkFile);
                        byte[] buf = new byte[1024];
                        int len;
                        // read() returns -1 at end of stream, so the loop stops there.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        in.close();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (params[0].equals("Uninstall")) {
                for (int i = 0; i < checkedFiles.size(); i++) {
                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + checkedFiles.get(i).getPackageName()));
                    // Sends one uninstall request per checked entry, all with request code 3.
                    startActivityForResult(intent, 3);

                }
            } else if (params[0].equals("Share")) {
                sharemethod(checkedFiles);

            } else if (params[0].equals("Unzip")) {

            } else if (params[0].equals("Compress")) {
                // zipOutputPath must be set before a "Compress" run.
                zip(checkedFiles, new File(zipOutputPath));

            } else if (params[0].equals("Delete")) {
                delefiles(checkedFiles);

            }
            // This chain is separate from the one above. Any operation other than "Properties" or
            // "Paste" also reaches the final else branch below.
            if (params[0].equals("Properties")) {
                properties(checkedFiles);
            } else if (params[0].equals("Paste")) {


                // Paste does nothing when the clipboard is empty.
                if (clipboardPaths.size() > 0) {


                    for (int i = 0; i < checkedFiles.size(); i++) {
                        boolean exist = false;
                        // An entry with a non-empty image list is pasted as a folder of the same
                        // name under copiedPath, with its images copied inside.
                        if (checkedFiles.get(i).getImages().size() > 0) {
                            currentPath2 = checkedFiles.get(i).getName();
                            File newFolder = new File(copiedPath + "/" + currentPath2);
                            if (!newFolder.exists()) {
                                newFolder.mkdirs();
                            }
                            destinationDirPath = newFolder.getAbsolutePath();
                            int j = 0;
                            // j is later used to index clipboardFiles, so clipboardFiles and
                            // clipboardPaths must hold matching entries in the same order.
                            for (; j < clipboardPaths.size(); j++) {
                                File iFile = new File(clipboardPaths.get(j));
                                if (iFile.getName().equals(newFolder.getName())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (exist) {
                                String renamedpath;
                                String existedFilePath = clipboardFiles.get(j).getAbsolutePath().toString();
                                if (clipboardFiles.get(j).isDirectory()) {
                                    renamedpath = renameExistedFolder(existedFilePath, new File(copiedPath));
                                } else {
                                    renamedpath = renameExistedfile(existedFilePath, new File(copiedPath));
                                }
                                // The folder takes the name of the renamed path.
                                newFolder = new File(copiedPath + "/" + new File(renamedpath).getName());
                                if (!newFolder.exists()) {
                                    newFolder.mkdirs();
                                }
                                destinationDirPath = newFolder.getAbsolutePath();

                            }

                            for (int k = 0; k < checkedFiles.get(i).getImages().size(); k++) {

                                currentPath2 = ((FileBean) checkedFiles.get(i).getImages().get(k)).getPath();
                                currentFile = new File(currentPath2);
                                destinationFile = new File(destinationDirPath, currentFile.getName());
                                // A failed image copy is skipped silently, and the rest are still
                                // copied.
                                try {
                                    copy(currentFile, destinationFile);
                                } catch (Exception e) {
                                }
                            }


                        } else {
                            currentPath2 = checkedFiles.get(i).getPath();
                            currentFile = new File(currentPath2);

                            String renamedpath = null;
                            destinationDirPath = copiedPath;

                            // a file with the same name is already in the clipboard: paste under a new name
                            boolean b = false;
                            int j = 0;
                            for (; j < clipboardPaths.size(); j++) {

                                File iFile = new File(clipboardPaths.get(j));
                                if (iFile.getName().equals(currentFile.getName())) {
                                    b = true;
                                    break;

                                }
                            }

                            if (b) {
                                String existedFilePath = clipboardFiles.get(j).getAbsolutePath().toString();
                                if (clipboardFiles.get(j).isDirectory()) {
                                    renamedpath = renameExistedFolder(existedFilePath, new File(destinationDirPath));
                                } else {
                                    renamedpath = renameExistedfile(existedFilePath, new File(destinationDirPath));
                                }
                                // When no renamed path comes back, nothing is copied for this
                                // entry.
                                if (renamedpath != null) {
                                    try {
                                        destinationFile = new File(renamedpath);
                                        copy(currentFile, destinationFile);

                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                destinationFile = new File(destinationDirPath, currentFile.getName());
                                try {
                                    copy(currentFile, destinationFile);
                                } catch (Exception e) {
                                }

                            }


                            FileBean fileBean = new FileBean();
                            fileBean.setPath(destinationFile.getAbsolutePath());
                            fileBean.setFilename(destinationFile.getName());
                            fileBean.setName(destinationFile.getName());
                            fileBean.setFiletype(getMimeType(destinationFile));
                            fileBean.setHeaderId(0);
                            // Header id 0 and "0 minutes ago" list the pasted file as just
                            // created.
                            fileBean.setHeaderName("0 minutes ago");


                            // sourceScreen must be non-null. Only "Storage" also adds the bean to
                            // the adapter list; every screen adds it to mydatas.
                            if (sourceScreen.equalsIgnoreCase("Storage")) {
                                mAdapter.mDataset.add(fileBean);


                            } else if (sourceScreen.equalsIgnoreCase("RecentFiles")) {


                            }
                            mydatas.add(fileBean);

                        }
                    }


                }

            } else {

                // Copies each checked entry into copiedPath. Unlike Paste, this branch does not
                // rename on a name clash.
                for (int i = 0; i < checkedFiles.size(); i++) {
                    if (checkedFiles.get(i).getImages().size() > 0) {
                        currentPath2 = checkedFiles.get(i).getName();
                        File newFolder = new File(copiedPath + "/" + currentPath2);
                        if (!newFolder.exists()) {
                            newFolder.mkdirs();
                        }
                        destinationDirPath = newFolder.getAbsolutePath();

                        for (int k = 0; k < checkedFiles.get(i).getImages().size(); k++) {

                            currentPath2 = ((FileBean) checkedFiles.get(i).getImages().get(k)).getPath();
                            currentFile = new File(currentPath2);
                            destinationFile = new File(destinationDirPath, currentFile.getName());
                            try {
                                copy(currentFile, destinationFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }


                    } else {

                        currentPath2 = checkedFiles.get(i).getPath();
                        currentFile = new File(currentPath2);

                        destinationFile = new File(copiedPath, currentFile.getName());
                        try {
                            copy(currentFile, destinationFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // countimages 0 means the adapter list is on show; any other value means
                        // the category list. The source bean is removed here, and its copy's bean
                        // is added below.
                        if (CatagoriesFragment.countimages == 0) {

                            mAdapter.mDataset.remove(checkedFiles.get(i));
                        } else {

                            CatagoriesFragment.catagiry.mainbean.remove(checkedFiles.get(i));
                        }

                        FileBean fileBean = new FileBean();
                        fileBean.setPath(destinationFile.getAbsolutePath());
                        fileBean.setFilename(destinationFile.getName());
                        fileBean.setName(destinationFile.getName());
                        fileBean.setFiletype(getMimeType(destinationFile));
                        fileBean.setHeaderId(0);
                        fileBean.setHeaderName("0 minutes ago");

                        // With countimages 8, only mydatas gets the new bean.
                        if (CatagoriesFragment.countimages == 0) {

                            mAdapter.mDataset.add(fileBean);
                            mydatas.add(fileBean);


                        } else if (CatagoriesFragment.countimages == 8) {

                            mydatas.add(fileBean);

                        } else {

                            mydatas.add(fileBean);
                            CatagoriesFragment.catagiry.mainbean.add(fileBean);


                        }


                    }
                }
            }


            // The result is the operation name, so the caller can tell which operation finished.
            return params[0];
        }


    }

}
