/*
 * Supplies cells and section headers to a sticky-header grid from a list whose items are used as
 * FileBean objects: getHeaderId groups items by the bean's header id, and getHeaderView labels
 * each group with its header name. getView sizes every cell from the screen width and shows a
 * check mark that depends on the main activity's recentcheck flag. It picks a thumbnail from the
 * bean's MIME type: Glide loads images, videos and fixed document icons, while APK icons are read
 * off the main thread by LoadApkIcon and kept in an LRU cache keyed by file path. Because views
 * are recycled, getView first clears the view's earlier Glide load and pending APK path, and a
 * finished icon task only paints a view that still maps to its own path.
 */
package com.sollenia.speedmaster.file_manager.adapters;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.main.activities.GlideApp;
import com.sollenia.speedmaster.main.activities.GlideRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list-backed grid adapter with sticky headers, suitable for simple use cases.
 */
public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {

    protected static final String logTag = StorageAdapter.class.getSimpleName();
    private List<T> mItems;
    private LayoutInflater mInflater;
    private int mHeaderResId;
    private int mItemResId;
    Context context=null;
    PackageManager packageManager=null;
    int screenWidth;
    /**
     * Points at the holder of the most recently inflated cell; it changes only when getView
     * creates a new view.
     */
    StickyGridHeadersSimpleArrayAdapter<T>.ViewHolder currentViewHolder;
    /**
     * Both check mark bitmaps are decoded once in init and shared by every cell.
     */
    private  Bitmap checkBmp;
    private  Bitmap unCheckBmp;
    /**
     * Stored in the icon cache for archives whose icon cannot be read, so those paths get a cache
     * hit on later binds.
     */
    Drawable defaultIcon=null;

    /**
     * Initialize with a simple List
     */
    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        init(context, items, headerResId, itemResId);
    }

    /**
     * Returns the icon of an .apk file, not a name. The archive is parsed with
     * getPackageArchiveInfo, and its source paths are pointed at the file so loadIcon can read
     * resources from the archive itself. Returns null for other files or when the archive cannot
     * be parsed.
     */
    private Drawable getPackageName(File f) {
        if (f.getPath().endsWith(".apk")) {
            String src = f.getPath();

            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(src, PackageManager.GET_ACTIVITIES);
            if(packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    appInfo.sourceDir=src;
                    appInfo.publicSourceDir = src;
                }

                return appInfo.loadIcon(context.getPackageManager());
            }
        }
        return null;
    }
    /**
     * Maps an APK path to its icon, with sizes counted in kilobytes by sizeOf. Only
     * LoadApkIcon.onPostExecute adds entries.
     */
    private LruCache<String, Drawable> mMemoryCache;
    // Path of the archive whose icon each image view is currently waiting for.
    private final Map<ImageView, String> apkIconPaths = new WeakHashMap<ImageView, String>();


    /**
     * Initialize with an existing array, wrapped as a fixed-size list.
     */
    public StickyGridHeadersSimpleArrayAdapter(Context context, T[] items, int headerResId, int itemResId) {
        init(context, Arrays.asList(items), headerResId, itemResId);
    }

    /**
     * Shared by both constructors; it also sets context, which getView, the icon loaders and
     * getMimeType all use.
     */
    private void init(Context context, List<T> items, int headerResId, int itemResId) {
        mItems = items;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
        // maxMemory is in bytes, so this is the heap limit in kilobytes. For example, a 256 MB
        // limit gives 262144 KB and a cache of 32768 KB.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = memClass / 8;
        mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                // Size in kilobytes, to match cacheSize.
                if (value instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
                    if (bitmap != null)
                        return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
                }
                // Assumes 4 bytes per pixel. A drawable with no intrinsic size reports -1, so the
                // product rounds to 0 or below, and max raises it to 1.
                return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4 / 1024);
            }
        };
        defaultIcon=context.getResources().getDrawable(R.drawable.ic_launcher);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight=20;
        options.outWidth=20;
        // Decoded once and reused for every cell's check box.
        checkBmp=BitmapFactory.decodeResource(context.getResources(),R.drawable.chek,options);
        unCheckBmp=BitmapFactory.decodeResource(context.getResources(),R.drawable.un_chek,options);
        // Every cell dimension in getView is derived from this width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.context=context;
        packageManager = context.getPackageManager();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // A null list makes size() throw, and the catch reports 0 items.
        try{
            return mItems.size();
        }catch (Exception exc){
            return 0;
        }

    }

    @Override
    public long getHeaderId(int position) {

        // Adjacent items with equal ids share one sticky header. The cast requires every item to
        // be a FileBean.
        return ((FileBean)getItem(position)).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A new header view is inflated only when there is none to recycle; a recycled one brings
        // its holder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = (TextView) convertView.findViewById(android.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        String text=null;


            // Items that are not FileBean leave the header text null.
            if(item instanceof FileBean)
                text=((FileBean)item).getHeaderName();

        holder.textView.setText(text);
        return convertView;
    }

    @Override
    public T getItem(int position) {
        // Any exception from the lookup, such as an index past the end, falls back to the first
        // item.
        try{
            return mItems.get(position);
        }catch (Exception exc){return mItems.get(0);}

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    public String getMimeType(Uri uri) {
        String mimeType=null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }





    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every bind writes this flag on the main activity's shared instance.
        FileManagerMainActivity.main.fragcount=1;
        StickyGridHeadersSimpleArrayAdapter<T>.ViewHolder holder;
        // Sizing happens only on first inflation, because recycled views keep their layout params.
        // On a 1080 px screen the cell is 337 px square, the check box 72, the icon 270, and the
        // text 308 wide.
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();
            currentViewHolder=holder;
            holder.layout = (RelativeLayout) convertView.findViewById(android.R.id.background);
            holder.layout.getLayoutParams().height = (int) (screenWidth / 3.2);
            holder.layout.getLayoutParams().width = (int) (screenWidth / 3.2);
            holder.checBox=(ImageView)convertView.findViewById(android.R.id.icon1);
            holder.checBox.getLayoutParams().height=screenWidth/15;
            holder.checBox.getLayoutParams().width=screenWidth/15;


            holder.imageView=(ImageView)convertView.findViewById(android.R.id.icon2);
            holder.imageView.getLayoutParams().height=screenWidth/4;
            holder.imageView.getLayoutParams().width=screenWidth/4;
            holder.textlayout=(RelativeLayout)convertView.findViewById(R.id.textlayout);
            holder.textlayout.getLayoutParams().width=screenWidth/4;
            holder.verticalline=convertView.findViewById(R.id.verticalline);
            holder.verticalline.getLayoutParams().height=screenWidth/4;
            holder.verticalline.setVisibility(View.GONE);
            holder.horizontalline=convertView.findViewById(R.id.horizontalline);
            holder.horizontalline.getLayoutParams().width=screenWidth/4;
            holder.horizontalline.setVisibility(View.GONE);
            holder.textView = (TextView) convertView.findViewById(android.R.id.text2);
            holder.textView.getLayoutParams().width=(int)(screenWidth/3.5);
            convertView.setTag(holder);
        } else {
            holder = (StickyGridHeadersSimpleArrayAdapter<T>.ViewHolder) convertView.getTag();
        }
        FileBean item = (FileBean)getItem(position);


            holder.textView.setText(item.getName());

        // With recentcheck off, no check image is shown. Otherwise the bean's isCheck chooses
        // between the checked and unchecked bitmaps.
        holder.checBox.setImageBitmap(!FileManagerMainActivity.main.recentcheck ? null : item.isCheck() ? checkBmp : unCheckBmp);
        String type = item.getFiletype();
        // Clears the recycled view's old image and any pending load for it.
        GlideApp.with(context).clear(holder.imageView);
        holder.imageView.setImageResource(0);
        // Dropping the old path stops an icon task for the view's previous item from painting over
        // this one.
        apkIconPaths.remove(holder.imageView);
        // A null type leaves the cell without an icon.
        if (type!=null) {
            // Types that set no request and are not .apk stay blank.

            GlideRequest<Drawable> request = null;
            if (type.startsWith("image/") || type.startsWith("video/"))
            {
                // Images and videos are decoded by Glide from the file itself, which gives a real
                // thumbnail.
                request=GlideApp.with(context)
                        .load("file:///" + item.getPath());
            }
            else if(type.startsWith("application/"))
            {
              // The suffix checks are case-sensitive, and other application types get no icon.
              if(item.getName().endsWith(".pdf"))
                  request=GlideApp.with(context).load(R.drawable.pdf);
              else if(item.getName().endsWith(".zip"))
                  request=GlideApp.with(context).load(R.drawable.zipp);
              else if(item.getName().endsWith(".apk"))
              {
                  // A cached icon is shown at once. On a miss, the view is first mapped to this
                  // path, then a task is started to extract the icon.
                  Drawable icon=mMemoryCache.get(item.getPath());
                  if(icon==null)
                  {
                      apkIconPaths.put(holder.imageView, item.getPath());
                      LoadApkIcon loadDrawableTask =
                              new LoadApkIcon(holder.imageView);
                      loadDrawableTask.execute(new File(item.getPath()));
                  }
                  else
                  {
                      holder.imageView.setImageDrawable(icon);
                  }

              }

            }
            else if(type.startsWith("text"))
            {
                // .xml files get their own icon, and every other text type gets the generic text
                // icon.
                if(item.getName().endsWith(".xml"))
                    request=GlideApp.with(context).load(R.drawable.xml);
                    else
                request=GlideApp.with(context).load(R.drawable.text1);
            }
            else if(type.startsWith("audio/"))
            {
                request=GlideApp.with(context).load(R.drawable.music);

            }
            // Every request is sized to the image view's screenWidth / 4 square, caches on disk,
            // and shows a placeholder while loading.
            if (request != null)
                request.override(screenWidth / 4, screenWidth / 4)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imageloading1).into(holder.imageView);

        }

        return convertView;
    }
    /**
     * Reads an APK's icon on a background thread, then caches it and shows it on the main thread.
     */
    class LoadApkIcon extends AsyncTask<File, Void, Drawable>
    {// Held weakly so the image view can be collected while the task runs

        private final WeakReference<ImageView> imageViewReference;
        /**
         * Set in doInBackground and read in onPostExecute. Each task instance handles a single
         * file.
         */
        File f;
        public LoadApkIcon(ImageView imageView)
        {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }
        @Override
        protected Drawable doInBackground(File... file) {
            Drawable icon=null;
            f=file[0];
            String src = f.getPath();

            // The same archive parsing as getPackageName, but run off the main thread.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(src, PackageManager.GET_ACTIVITIES);
            if(packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    appInfo.sourceDir=src;
                    appInfo.publicSourceDir = src;
                }

                icon= appInfo.loadIcon(context.getPackageManager());
            }
            return  icon;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // A failed read caches defaultIcon under the path. This task leaves the view blank,
            // and the default appears only on a later bind.
            if(drawable!=null)
                mMemoryCache.put(f.toString(),drawable);
            else mMemoryCache.put(f.toString(), defaultIcon);
            if (imageViewReference != null && drawable!= null) {
                final ImageView imageView = imageViewReference.get();

                // A recycled view now maps to another path or to none, so a result for an earlier
                // item is dropped.
                if (imageView != null && f.getPath().equals(apkIconPaths.get(imageView))) {
                    imageView.setImageDrawable(drawable);
                }
            }

        }
    }
     /**
      * Keeps a cell's child views in its tag, so recycled cells skip findViewById.
      */
     protected class ViewHolder {
        public TextView textView;
        public RelativeLayout layout,textlayout;
        public ImageView imageView,checBox;
        public View verticalline,horizontalline;
    }

    protected class HeaderViewHolder {
         public TextView textView;
         public FrameLayout Linee;
    }
}
