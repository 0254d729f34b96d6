package com.sollenia.speedmaster.file_manager.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.util.ArrayList;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks
{
    Toolbar toolbar;
    boolean hiddenFiles;
    public boolean filterssearch=true;
    LoadAsycronous loadTask;
    public LinearLayout botom_lay;
    /**
     * Static handle that other handlers use to reach this activity's state.
     */
    public static FileManagerMainActivity main;
    public boolean selectallBool;
    public ArrayList<FileBean> mydatas = new ArrayList<>();
    public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
    /**
     * Remembers which list the storage page shows, so later actions know the source. The default
     * matches the "others" menu case.
     */
    String category="others";
    public boolean recentcheck;
    File currentFile2;
    public boolean favratebool;
    public Menu menu;
    public String path;
    public StorageAdapter mAdapter;
    public String mainPath;
    public ViewPager pager;
    String mimeType;
    /**
     * When non-null, every category switch runs the search again.
     */
    String searchQuery;
    int resultCode;
    ProgressDialog progressDialog;
    int pendingCount;
    int extensionLength;
    boolean busy;
    public SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    public LinearLayout pasteLayout;
    public ArrayList<FileBean> beanserch = new ArrayList<>();
    TextView dialogTitle;
    String statusText;
    Button cancelButton;
    Dialog favoritesDialog;
    ListView favoritesList;
    StoreData storeData;
    TextView noFavoritesText;
    public static int width;
    public static int height;

    /**
     * Lists favourite entries by name. Click handlers index the backing list by position, so
     * getItem and getItemId are not used for lookup.
     */
    public class FavaratiesAdapter extends BaseAdapter
    {
        ArrayList<FileBean> beans;
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        FavaratiesAdapter(ArrayList<FileBean> beans)
        {
            this.beans = beans;
        }

        @Override
        public int getCount()
        {
            return beans.size();
        }

        @Override
        public Object getItem(int position)
        {

            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            convertView = inflater.inflate(R.layout.fav_list, null);
            TextView textView = (TextView) convertView.findViewById(R.id.texttt);
            textView.setTextColor(Color.GRAY);
            textView.setText(beans.get(position).getName());
            return convertView;
        }

    }
    /**
     * The menu depends on the page: page 2 gets either the search or the filter menu, depending on
     * filterssearch. All other pages share filters2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so later handlers can call findItem without waiting for a menu rebuild.
        this.menu = menu;
        if(pager.getCurrentItem() == 2)
        {
            if (filterssearch) {
                getMenuInflater().inflate(R.menu.filters, menu);
                // The hidden-files title follows the stored preference, so it stays correct after
                // the menu is rebuilt.
                hiddenFiles = FileManagerMainActivity.main.preferences.getBoolean("hiddenfiles",false);
                if (hiddenFiles) {
                    menu.findItem(R.id.hidden).setTitle("Hide HiddenFiles");
                } else {
                    menu.findItem(R.id.hidden).setTitle("Show HiddenFiles");
                }

            } else {
                getMenuInflater().inflate(R.menu.filterr, menu);
            }

        }
        else
        {
            getMenuInflater().inflate(R.menu.filters2, menu);
        }
        // This reads the menu through the static main, which is the same object only when main
        // refers to this activity.
        if (FileManagerMainActivity.main.menu != null) {
            if (FileManagerMainActivity.main.recentcheck || FileManagerMainActivity.main.mAdapter.longpress) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(true);

            } else {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(false);

            }

            // This runs after the visibility choice above, so an active categories-edit selection
            // always forces the select icon on.
            if (CategoriesEditFragment.frag != null && CategoriesEditFragment.frag.checkval) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setVisible(true);
            }
            // The select icon shows cancel while everything is selected, and select-all otherwise.
            if (selectallBool) {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setIcon(R.drawable.cancelfill);
            } else {
                FileManagerMainActivity.main.menu.findItem(R.id.selectcheck).setIcon(R.drawable.selectall);
            }
        }


        toolbar.setTitle("File Manager");


        return super.onCreateOptionsMenu(menu);

    }

    @SuppressLint("WrongConstant")
    @SuppressWarnings("deprecation")
    @Override
    public void onItemLongClick(int id)
    {

        // A selection only starts when nothing in the recent list is checked. A long press while a
        // selection is already active does nothing.
        if (FileManagerMainActivity.main.getchecheckedFiles1().size() == 0)

        {

            // Other checks and the select-all state are cleared first, so the new selection holds
            // only the pressed item.
            uncheckAll();
            menu.findItem(R.id.selectcheck).setIcon(getResources().getDrawable(R.drawable.selectall));
            FileManagerMainActivity.main.selectallBool = false;
            FileManagerMainActivity.main.buttonLayoutChanges(CatagoriesFragment.countimages, 1);
            recentcheck = true;
            mydatas.get(id).setCheck(true);
            myAdapterrecent.notifyDataSetChanged();
            botom_lay.setVisibility(View.VISIBLE);
        }


    }

    /**
     * With no selection active, a tap opens the file in another app instead.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onItemSelected(int id) {
        // In selection mode a tap toggles the item's check. Once the last check is cleared,
        // selection mode ends and the bottom bar and select icon are hidden.
        if (recentcheck) {
            boolean b = mydatas.get(id).isCheck();
            mydatas.get(id).setCheck(!b);
            if (getchecheckedFiles1().size() == 0) {
                recentcheck = false;
                FileManagerMainActivity.main.botom_lay.setVisibility(View.GONE);
                FileManagerMainActivity.main.selectallBool = false;
                menu.findItem(R.id.selectcheck).setVisible(false);
            }
            myAdapterrecent.notifyDataSetChanged();
        } else {
            getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String ext = mydatas.get(id).getFiletype();


            Uri uri;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this,"com.sollenia.speedmaster.provider",new File(mydatas.get(id).getPath()));

                } else {

                    uri = Uri.fromFile(new File(mydatas.get(id).getPath()));

                }
                // The file type from the bean is used directly as the MIME type when choosing a
                // viewer.
                intent.setDataAndType(uri,  ext);

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {

                    Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e)
            {
                Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again ...", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;


            case R.id.filters:
                filters();
                break;

            case R.id.sort:
                createSortDialogue();
                break;

            case R.id.images:
                // Any checked storage items are cleared before the list is replaced, so no check
                // carries over to the new items.
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }

                // The number passed here chooses the kind for each case: 1 for images, 2 for
                // audios, 3 for videos.
                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 1);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                // filterlist is reset to the same items as the shown data, so both start from the
                // new category.
                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                category="images";
                // A search that is still active is run again against the new list. The progress
                // dialog is shown only if it has been created.
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }


                break;
            case R.id.audios:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 2);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                category="audios";
                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;
            case R.id.videos:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                CatagoriesFragment.catagiry.getAllShownImagesPath(FileManagerMainActivity.this, 3);
                mAdapter.setData(CatagoriesFragment.catagiry.mainbeandummy);
                category="videos";

                mAdapter.filterlist.clear();
                mAdapter.filterlist.addAll(CatagoriesFragment.catagiry.mainbeandummy);
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;

            case R.id.others:
                if(FileManagerMainActivity.main.mAdapter.getcheckedfiles().size()>0)
                {
                    uncheckAll();
                    cancelAndsortproperties();
                    mAdapter.notifyDataSetChanged();
                }
                // "others" lists the current folder instead of querying a category.
                getAllFiles(path);
                category="others";
                if (searchQuery != null) {
                    if (progressDialog != null) {
                        progressDialog.setTitle("Please wait");
                        progressDialog.show();
                    }
                    loadTask = new LoadAsycronous();
                    loadTask.execute();

                }
                break;
            case R.id.selectcheck:
                // Select-all applies to the first list that already has a checked item: the
                // storage adapter first, then the recent list, then the categories edit adapter.
                // If none has one, nothing is checked, but the icon and flag still switch to the
                // selected state.
                if (selectallBool == false) {
                    if (FileManagerMainActivity.main.mAdapter.getcheckedfiles().size() > 0) {
                        for (int i = 0; i < FileManagerMainActivity.main.mAdapter.mDataset.size(); i++) {
                            FileManagerMainActivity.main.mAdapter.mDataset.get(i).setCheckval(true);
                        }
                        FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();

                    } else if (FileManagerMainActivity.main.getchecheckedFiles1().size() > 0) {
                        for (int i = 0; i < FileManagerMainActivity.main.mydatas.size(); i++) {
                            FileManagerMainActivity.main.mydatas.get(i).setCheck(true);
                        }
                        FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();

                    } else {
                        if (CategoriesEditFragment.adapter != null) {
                            if (CategoriesEditFragment.adapter.getcheckedfiles().size() > 0) {
                                for (int i = 0; i < CatagoriesFragment.catagiry.mainbean.size(); i++) {
                                    CatagoriesFragment.catagiry.mainbean.get(i).setCheck(true);
                                }
                                CategoriesEditFragment.adapter.notifyDataSetChanged();
                            }

                        }
                    }
                    menu.findItem(R.id.selectcheck).setIcon(getResources().getDrawable(R.drawable.cancelfill));
                    selectallBool = true;
                } else {
                    botom_lay.setVisibility(View.GONE);
                    selectallBool = false;
                    uncheckAll();

                }

                break;
            // The selection is cleared before the listing is reloaded, because the reload replaces
            // every item.
            case R.id.hidden:
                uncheckAll();
                cancelAndsortproperties();
                if (hiddenFiles) {
                    hiddenFiles = false;
                    menu.findItem(R.id.hidden).setTitle("Show HiddenFiles");
                } else {
                    hiddenFiles = true;
                    menu.findItem(R.id.hidden).setTitle("Hide HiddenFiles");
                }
                // commit writes synchronously, so getAllFiles and onCreateOptionsMenu read the new
                // value.
                prefsEditor.putBoolean("hiddenfiles", hiddenFiles);
                prefsEditor.commit();
                getAllFiles(main.path);


                break;

            case R.id.favarates:
                favoritesDialog = new Dialog(FileManagerMainActivity.this);
                favoritesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                favoritesDialog.setContentView(R.layout.fav_dialog);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(favoritesDialog.getWindow().getAttributes());
                layoutParams.width = width - 2;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                favoritesDialog.getWindow().setAttributes(layoutParams);
                dialogTitle = (TextView) favoritesDialog.findViewById(R.id.sorttexxct);
                dialogTitle.setText("favourites");
                favoritesList = (ListView) favoritesDialog.findViewById(R.id.listsort);
                noFavoritesText = (TextView) favoritesDialog.findViewById(R.id.nofavouritetext);
                cancelButton = (Button) favoritesDialog.findViewById(R.id.sortcancel);
                final ArrayList<FileBean> favorites = storeData.getAllContacts();
                // An empty favourites list shows the placeholder text in place of rows.
                if (favorites.size() > 0) {
                    noFavoritesText.setVisibility(View.GONE);
                } else {
                    noFavoritesText.setVisibility(View.VISIBLE);
                }
                final FavaratiesAdapter adapter=  new FavaratiesAdapter(favorites);
                favoritesList.setAdapter(adapter
                );
                favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            Log.e("path bb", "" + favorites.get(i).getPath());
                            File currentFile = new File(favorites.get(i).getPath());
                            mimeType = getMimeType(currentFile);
                            Log.e("filetype", "" + mimeType);
                            favratebool = true;
                            // A favourite folder opens in the browser page. Files are handed to a
                            // viewer.
                            if(currentFile.isDirectory())
                            {
                                currentFile.listFiles();
                                scrolltext(favorites.get(i).getPath());
                                beanserch.clear();
                                String ss = new File(mainPath).getAbsolutePath();
                                // The favourite's path is compared as stored against the absolute
                                // root path, ignoring case. When it is the root, beanserch stays
                                // empty.
                                if(!favorites.get(i).getPath().equalsIgnoreCase(ss))
                                {
                                    beanserch.add(favorites.get(i));
                                    FileBean bean = new FileBean();
                                    bean.setPath(currentFile.getPath());
                                    beanserch.add(bean);
                                }
                                pager.setCurrentItem(2);
                                getAllFiles(currentFile.getPath());
                                Log.e("beansearch size",""+beanserch);
                            }
                            else
                            {
                                try {

                                    if (mimeType == null && currentFile.isFile()) {
                                        mimeType = "image/*";
                                    }

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    File file=new File(favorites.get(i).getPath());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri uri = FileProvider.getUriForFile(FileManagerMainActivity.this,"com.sollenia.speedmaster.provider",file);
                                        intent.setDataAndType(uri, mimeType+"");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), mimeType+"");
                                        intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }

                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        main.startActivity(intent);
                                    } else {
                                        Toast.makeText(FileManagerMainActivity.this, "Something Went Wrong Try Again...", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Invalid path", Toast.LENGTH_SHORT).show();

                                }
                            }
                            // This is reached even when the inner catch handled the error. Only an
                            // exception thrown outside it skips closing the dialog.
                            favoritesDialog.cancel();
                        }catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "Invalid path", Toast.LENGTH_SHORT).show();

                        }



                    }
                });
                favoritesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        Log.e("path bb", "" + favorites.get(i).getPath());
                        AlertDialog.Builder build = new AlertDialog.Builder(FileManagerMainActivity.this,5);
                        build.setMessage("Do You Want to Delete?");
                        build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entry is removed from storage and from the list backing the
                                // adapter, so the list updates without reloading. remove(Object)
                                // drops the first element equal to it.
                                storeData.deleteContact(favorites.get(i));
                                favorites.remove(favorites.get(i));
                                adapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = build.create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(true);



                        // Returning true consumes the long press, so the item's click handler does
                        // not also fire.
                        return true;
                    }
                });
                favoritesDialog.show();

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uncheckAll();
                        cancelButton.setBackgroundColor(Color.parseColor("#01a2fd"));
                        cancelAndsortproperties();
                        cancelButton.setBackgroundColor(Color.TRANSPARENT);
                        favoritesDialog.dismiss();
                    }
                });
                break;
        }
        // Every handled case except home reaches the superclass here. Home returns true on its
        // own.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Ends any selection and enables all three paste actions, at full opacity and clickable,
     * before showing the paste bar on page 3.
     */
    public void pasteLayoutHighlight()
    {
        uncheckAll();
        botom_lay.setVisibility(View.GONE);
        // The loop bound of 3 requires each paste array to hold at least three entries.
        for(int i=0;i<3;i++)
        {
            main.pastebuttons[i].getBackground().setAlpha(255);
            main.pastetextviews[i].setTextColor(getResources().getColor(R.color.text_color));
            main.pastelinearLayouts[i].setClickable(true);
        }
        pasteLayout.setVisibility(View.VISIBLE);
        pager.setCurrentItem(3);
    }
}
