/*
 * Measures how much storage each file category uses and shows the totals as a ring chart with a
 * colored legend grid. onCreate calls each measuring method once, in order: images from the
 * folders of indexed pictures, audio and video from MediaStore rows, downloads from the public
 * Downloads folder, apps from the APK sizes of non-system packages, and documents from text and
 * PDF queries or a recursive walk. The byte totals are formatted into categoryValues for the
 * Adapter and turned into sweep angles that Myview reads when it draws. convertingIntoBytes
 * reports its unit through the shared unit field, so each result must be formatted right after its
 * own conversion. Used, total and free memory come from FileManagerMainActivity.main.
 */
package com.sollenia.speedmaster.file_manager.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class FileAnalyzer extends AppCompatActivity {
    /**
     * Byte totals per category, each set once in onCreate; documentsBytes is added to in place by
     * documentFiles and its helpers rather than returned.
     */
    long imagesBytes=0,audioBytes=0,videoBytes=0;
    long downloadsBytes=0,appsBytes=0,documentsBytes=0;
    /**
     * usedMb and totalMemoryMb are whole megabytes; othersMb is the used space left after
     * subtracting the six measured categories.
     */
    int usedMb=0,othersMb=0,totalMemoryMb;
    long usedMemory;
    RelativeLayout progressView;
    Myview chartView;
    int screenWidth,screenHeight;
    /**
     * Written as a side effect by convertingIntoBytes and read straight after each call to suffix
     * the formatted number.
     */
    String unit;
    String imagesSize,audioSize,videoSize,downloadsSize,appsSize,documentsSize,othersSize;
    /**
     * Sweep angles in degrees out of 360, each proportional to its category's share of
     * totalMemoryMb.
     */
    float scale,imagesAngle,audioAngle,videoAngle,downloadsAngle,appsAngle,documentsAngle,othersAngle;
    RelativeLayout textLayout,textMemoryLayout;
    GridView categoryGrid;
    /**
     * categoryNames, categoryColors and categoryValues are parallel by index: grid cell i and the
     * i-th chart arc both use entry i, so the adds in onCreate must follow this order.
     */
    String[] categoryNames={"Images","Audio","Video","Downloads","Apps","Documents","Others"};
    String[] categoryColors={"#9575cd","#ff8a65","#cc6464","#4fc3f7","#aed581","#ffd54f","#efa94b"};
    ArrayList< String> categoryValues=new ArrayList<>();

    /**
     * Tests the FLAG_SYSTEM bit of the package's application flags.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Adds the size of the file at publicSourceDir for every installed package without the system
     * flag; a path with no file adds 0, because File.length returns 0 then.
     */
    public long apkfiles(){
        long ApkLength = 0;
        final PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (!isSystemPackage(packageInfo)) {
                String publicSourceDir = packageInfo.applicationInfo.publicSourceDir;
                ApkLength += new File(publicSourceDir).length();
            }
        }
        return ApkLength;
    }


    /**
     * Returns the scaled number and leaves the matching suffix in unit, so the caller has to read
     * unit before the next call overwrites it.
     */
    public float convertingIntoBytes(long bytebs) {
        float b = (float)bytebs;
        unit="B";
        // Divides by 1024 at most three times, so the result is in GB at most. Example: 5368709120
        // bytes gives 5.0 with unit "GB"; under 1024 it stays in bytes with unit "B".
        if (b >= 1024) {
            unit="KB";
            b = b / 1024;
            if (b >= 1024) {
                unit="MB";
                b = b / 1024;
                if (b >= 1024) {
                    unit="GB";
                    b = b / 1024;
                }
            }
        }
        return b;
    }


    public void documentFiles(){
        // Both paths below add to the field, so it is zeroed first to avoid counting twice if this
        // runs again.
        documentsBytes=0;
        File root = new File(Environment.getExternalStorageDirectory() + "");
        // Below API 11 it walks the whole tree by file name; from API 11 on it runs two MediaStore
        // queries, one for the text MIME type and one for PDF.
        if (Build.VERSION.SDK_INT < 11) {
            addDocumentBytesRecursive(root);
        } else {
            main(root);
            main1(root);
        }
    }


    public long downloadFiles(){
        // This local shadows the field of the same name; onCreate stores the returned value into
        // the field.
        long downloadsBytes=0;
        File downloadFolder = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        boolean var = downloadFolder.isDirectory();
        if (var) {
            // Only the top-level entries of the folder are listed; nested folders are not walked.
            // A missing folder yields 0.
            String[] filenames = downloadFolder.list();
            Log.e("namelen:;", filenames.length + "");
            for (int i = 0; i < filenames.length; i++) {
                Log.e("namelen:;", filenames[i] + "");
                File fl = new File(downloadFolder.toString() + "/"
                        + filenames[i]);
                downloadsBytes=downloadsBytes + fl.length();
            }
        }
        return downloadsBytes;
    }

    /**
     * Gathers the distinct parent folders of every indexed image, then lists each folder and adds
     * up the files whose names contain an image extension. Example: /sdcard/DCIM/a.jpg and
     * /sdcard/DCIM/b.png both give the single folder /sdcard/DCIM, which is scanned only once.
     */
    public long getAllImages() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA };

        Cursor cursor = null;
        // A TreeSet drops duplicate folder paths and keeps them sorted.
        SortedSet<String> dirList = new TreeSet<String>();
        String[] directories = null;

        if (uri != null) {
            cursor = managedQuery(uri, projection, null, null, null);
        }

        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                String tempDir = cursor.getString(0);
                // Cuts the path at its last slash, leaving the folder.
                tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));
                try{
                    dirList.add(tempDir);
                }
                catch(Exception e){

                }
            }
            while (cursor.moveToNext());
            // directories is created only when the cursor has rows; otherwise dirList stays empty,
            // so the loop below never indexes it.
            directories = new String[dirList.size()];
            dirList.toArray(directories);

        }

        long imageBytes=0;
        for (int i = 0; i < dirList.size(); i++) {
            File imageList = new File(directories[i]);
            File[] imageFile = imageList.listFiles();
            if (imageFile != null) {
                for (File imagePath : imageFile) {
                    try {
                        if (imagePath.isDirectory()) {
                            imagePath.listFiles();
                        }
                        // Uses contains, not an end-of-name test, so the extension may appear
                        // anywhere in the name. Both lower and upper case forms are checked.
                        if (imagePath.getName().contains(".jpg")|| imagePath.getName().contains(".JPG")
                                || imagePath.getName().contains(".jpeg")|| imagePath.getName().contains(".JPEG")
                                || imagePath.getName().contains(".png") || imagePath.getName().contains(".PNG")
                                || imagePath.getName().contains(".gif") || imagePath.getName().contains(".GIF")
                                || imagePath.getName().contains(".bmp") || imagePath.getName().contains(".BMP")
                                ) {
                            imageBytes=imageBytes+imagePath.length();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imageBytes;
    }

    /**
     * Adds up the on-disk length of the file named in each audio row's DATA column; the sort order
     * has no effect on the total.
     */
    public long getFilePathsAudios() {
        long audiofiles=0;
        Cursor cursor = null;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA };
        // projection :- the list of columns to return
        // selection :- the where clause.
        // null selects all rows
        String selection = null;
        // selectionArgs :- You may include ?s in selection, which will be
        // replaced by the values from selectionArgs
        String[] selectionArgs = null;

        String sortOrder = "LOWER(" + MediaStore.Audio.Media.TITLE + ") ASC";

        cursor = this.getContentResolver().query(uri, projection, selection,
                selectionArgs, sortOrder);
        String[] audioPaths = null;
        String[] arrayAudioNames = null;
        int size = cursor.getCount();

        // arrays sized to the row count
        audioPaths = new String[size];
        arrayAudioNames = new String[size];

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String file_Name = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    audiofiles=audiofiles+new File(file_Name).length();
                   } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return  audiofiles;
    }

    /**
     * Adds the length of every file the external files table lists with the MIME type mapped from
     * the extension "text". root only has to be a directory; the query itself is not limited to
     * it.
     */
    public void main(File root) {
        ContentResolver contentResolver = getContentResolver();
        if (root.isDirectory()) {
            File[] listFile = root.listFiles();

            Uri uri = MediaStore.Files.getContentUri(Environment
                    .getExternalStorageDirectory().toString());

            Uri videos = Uri.parse("content://media/external/file");
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("text");

            String selection = "mime_type=?";
            String[] selectionArgs = new String[] { mimeType }; // the mime type lookup may return null
            Cursor cu= contentResolver.query(videos,new String[] {MediaStore.Files.FileColumns.DATA,}, selection, selectionArgs, null);
            int dataColumn=cu.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while(cu.moveToNext()){
                String path=cu.getString(dataColumn);
                documentsBytes=documentsBytes+new File(path).length();
            }
            cu.close();

        }
    }

    /**
     * Does the same as main for the MIME type mapped from "pdf", adding to the same documentsBytes
     * total.
     */
    public void main1(File roots) {
        ContentResolver contentResolver = getContentResolver();
        if (roots.isDirectory()) {
            File[] listFile = roots.listFiles();


            Uri uri = MediaStore.Files.getContentUri(Environment
                    .getExternalStorageDirectory().toString());
            Log.e("pdf filesssssss",""+uri);

            Uri videos = Uri.parse("content://media/external/file");
            Log.e("pdf filesssssss",""+uri);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");

            String selection = "mime_type=?";
            String[] selectionArgs = new String[] { mimeType }; // the mime type lookup may return null

            String[] projection=new String[] {"title", MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
            };

            Cursor cu= contentResolver.query(videos,projection, selection, selectionArgs, null);
            int dataColumn=cu.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            Log.e("a:::","_data");
            while(cu.moveToNext()){
                String path=cu.getString(dataColumn);
                documentsBytes=documentsBytes+new File(path).length();
            }
            cu.close();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before setContentView, so the window setup happens ahead
        // of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_file_analyzer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.e("width:::",screenWidth+"");
        Log.e("height:::",screenHeight+"");
        scale=720/screenWidth;
        Log.e("h:::",scale+"");
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("File Analyser");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
          // Dividing the long by 1024 twice truncates to whole megabytes, e.g. 3221225472 bytes
          // gives 3072.
          usedMemory=FileManagerMainActivity.main.BusyMemory();
           usedMb= (int) (FileManagerMainActivity.main.BusyMemory()/1024/1024);
        totalMemoryMb=(int) (FileManagerMainActivity.main.TotalMemory()/1024/1024);
        Log.e("memory","used:::"+usedMb+" Mb");
        // Every measurement runs synchronously here, before any view is set up.
        imagesBytes=getAllImages();
        audioBytes=getFilePathsAudios();
        videoBytes=videoPaths();
        downloadsBytes=downloadFiles();
        appsBytes=apkfiles()+0;
        documentFiles();
        // The categories' combined bytes are also cut to whole MB. Example: 3072 used minus 2048
        // measured gives othersMb 1024.
        othersMb=usedMb-(int)((imagesBytes+audioBytes+videoBytes+downloadsBytes+appsBytes+documentsBytes)/1024/1024);

        DecimalFormat df = new DecimalFormat("0.00");
        // Java evaluates the format call before concatenating, so unit already holds the suffix
        // from this same conversion.
        imagesSize= df.format(convertingIntoBytes(imagesBytes))+unit;
        audioSize=df.format(convertingIntoBytes(audioBytes))+unit;
        videoSize=df.format(convertingIntoBytes(videoBytes))+unit;
        downloadsSize=df.format(convertingIntoBytes(downloadsBytes))+unit;
        appsSize=df.format(convertingIntoBytes(appsBytes))+unit;
        documentsSize=df.format(convertingIntoBytes(documentsBytes))+unit;
        // Others is already in MB and is shown without conversion.
        othersSize=othersMb+" Mb";
        categoryValues.add(imagesSize);categoryValues.add(audioSize);categoryValues.add(videoSize);categoryValues.add(downloadsSize);
        categoryValues.add(appsSize);categoryValues.add(documentsSize);categoryValues.add(othersSize);
        // A zero category keeps angle 0. A non-zero one is sized against total memory and raised
        // to at least 1 degree so it stays visible.
        if(imagesBytes!=0){
            try{
                // bytes/1024 is long division and /1024f switches to float, so fractional MB
                // survive. Example: 1073741824 bytes is 1024 MB; with 4096 MB total, 1024/4096*360
                // gives 90 degrees.
                imagesAngle=(imagesBytes/1024/1024f/totalMemoryMb)*360;
            }
            catch(Exception e){

            }
            if(imagesAngle<1){
                imagesAngle=1;
            }}
        if(audioBytes!=0){
            try{audioAngle=(audioBytes/1024/1024f/totalMemoryMb)*360;}catch(Exception e){

            }
            if(audioAngle<1){
                audioAngle=1;
            }}
        if(videoBytes!=0){
            try{videoAngle=(videoBytes/1024/1024f/totalMemoryMb)*360;}catch(Exception e){

            }
            if(videoAngle<1){
                videoAngle=1;
            } }
        if(downloadsBytes!=0){
            try{downloadsAngle=(downloadsBytes/1024/1024f/totalMemoryMb)*360;}catch(Exception e){

            }
            if(downloadsAngle<1){
                downloadsAngle=1;
            } }
        if(appsBytes!=0){
            try{appsAngle=(appsBytes/1024/1024f/totalMemoryMb)*360;}catch(Exception e){

            }
            if(appsAngle<1){
                appsAngle=1;
            } }
        if(documentsBytes!=0){
            try{
                documentsAngle=(documentsBytes/1024/1024f/totalMemoryMb)*360;
            }catch(Exception e){

            }
            if(documentsAngle< 1){
                documentsAngle=1;
            }
        }
        if(othersMb!=0){
            try{
                // The cast to float keeps the fraction; others gets no 1-degree minimum.
                othersAngle=((float)othersMb/totalMemoryMb)*360;
            }catch(Exception e){

            }
        }
        progressView =(RelativeLayout)findViewById(R.id.progressview);
        textLayout=(RelativeLayout)findViewById(R.id.textlayout);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(screenWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the legend under the chart, e.g. a 1080-pixel-wide screen gives a top margin of
        // 540+150=690.
        params.setMargins(0, (screenWidth/2)+150, 0, 0);
        textLayout.setLayoutParams(params);
        textMemoryLayout=(RelativeLayout)findViewById(R.id.textmemorylayout);
        // The centre text box matches the chart area, half the screen width wide and 50 pixels
        // shorter than that.
        textMemoryLayout.getLayoutParams().width=screenWidth/2;
        textMemoryLayout.getLayoutParams().height=(screenWidth/2)-50;
        final TextView totalText=(TextView)findViewById(R.id.totaltext);
        final TextView freetext=(TextView)findViewById(R.id.freetext);
        RelativeLayout per_layout=(RelativeLayout)findViewById(R.id.perclayout);


        // The percentage box uses the same size minus a 40-pixel left inset, matching the chart
        // oval's left edge.
        RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams((screenWidth/2)-40,(screenWidth/2)-50);
        params2.addRule(RelativeLayout.BELOW,R.id.toolbar);
        params2.setMargins(40, (int) (((screenWidth/12)*scale)), 0, 0);
        per_layout.setLayoutParams(params2);
        final TextView percentagetext=(TextView)findViewById(R.id.percentagetext);
          try{
              // Multiplies before dividing so the integer percentage stays exact, e.g. 3 GB used
              // of 4 GB gives 75; a zero total makes the long division throw, and the catch leaves
              // the text unset.
              int x=(int)(FileManagerMainActivity.main.BusyMemory()*100/FileManagerMainActivity.main.TotalMemory());

              percentagetext.setText(""+x+"%");
          }catch(Exception e){

          }
        totalText.setText(FileManagerMainActivity.main.totalMemory);
        // As with the categories, unit is read after the conversion inside the same expression.
        freetext.setText(" Free : "+df.format(convertingIntoBytes(FileManagerMainActivity.main.FreeMemory()))+unit);
        categoryGrid=(GridView)findViewById(R.id.grid);
        Adapter gridAdapter=new Adapter();
        categoryGrid.setAdapter(gridAdapter);
        // The chart view is added last, so all the angles are already set when it first draws.
        chartView =new Myview(this);
        progressView.addView(chartView);
    }

    /**
     * Supplies one legend cell per category name, filled straight from the three parallel arrays;
     * items and ids are not used.
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and ignores convertView.
            convertView=getLayoutInflater().inflate(R.layout.memorygrid,parent,false);
            TextView cat=(TextView)convertView.findViewById(R.id.catagiry);
            TextView catb=(TextView)convertView.findViewById(R.id.catagirymb);
            Button circle=(Button) convertView.findViewById(R.id.circle); // colored category marker

            // mutate gives this button its own drawable, so setting the color does not change
            // other cells that share the same background.
            GradientDrawable bgShape = (GradientDrawable)circle.getBackground().mutate().getCurrent();
            bgShape.setColor(Color.parseColor(categoryColors[position]));
            catb.setText(categoryValues.get(position));
            cat.setText(categoryNames[position]);
            return convertView;
        }
    }

    /**
     * Draws the storage ring: a grey full-circle track with each category's colored arc laid end
     * to end over it.
     */
    public class Myview extends View {

        Paint arcPaint =new Paint();
        Paint trackPaint =new Paint();
        public Myview(Context context) {
            super(context);

        }


        @Override
        public void draw(Canvas canvas){
            arcPaint.setStrokeWidth(30);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setAntiAlias(true);
            arcPaint.setDither(true);
            // The colored arcs use oval, and the grey track uses oval2, inset 15 pixels on each
            // side. With a width of 1080, oval spans 40,20 to 540,510.
            RectF oval =new RectF(40,20,screenWidth/2,(screenWidth/2)-30);
            RectF oval2 =new RectF(55,35,(screenWidth/2)-15,(screenWidth/2)-30-15);
            trackPaint.setColor(Color.parseColor("#e6e6e6"));
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(30);
            trackPaint.setAntiAlias(true);
            // The track is drawn first so the colored arcs paint over it.
            canvas.drawArc(oval2,0,360,true,trackPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[0]));
            Path imagePath =new Path();
            // Angle -90 is the top of the circle, and arcs sweep clockwise from there. Each later
            // arc starts at -90 plus the sum of the angles before it. Example: images 90 and audio
            // 45 put audio's start at 0 and video's at 45.
            imagePath .arcTo(oval,-90,imagesAngle,true);
            canvas.drawPath(imagePath,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[1]));
            Path audioPath =new Path();
            audioPath .arcTo(oval,imagesAngle-90,audioAngle,true);
            canvas.drawPath(audioPath,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[2]));
            Path videoPath =new Path();
            videoPath .arcTo(oval,imagesAngle+audioAngle-90,videoAngle,true);
            canvas.drawPath(videoPath,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[3]));
            Path downloadsPath =new Path();
            downloadsPath .arcTo(oval,imagesAngle+audioAngle+videoAngle-90,downloadsAngle,true);
            canvas.drawPath(downloadsPath ,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[4]));
            Path appsPath =new Path();
            appsPath .arcTo(oval,imagesAngle+audioAngle+videoAngle+downloadsAngle-90,appsAngle,true);
            canvas.drawPath(appsPath ,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[5]));
            Path documentsPath =new Path();
            documentsPath .arcTo(oval,imagesAngle+audioAngle+videoAngle+downloadsAngle+appsAngle-90,documentsAngle,true);
            canvas.drawPath(documentsPath ,arcPaint);
            arcPaint.setColor(Color.parseColor(categoryColors[6]));
            Path othersPath =new Path();
            othersPath .arcTo(oval,imagesAngle+audioAngle+videoAngle+downloadsAngle+appsAngle+documentsAngle-90,othersAngle,true);
            canvas.drawPath(othersPath ,arcPaint);
            arcPaint.setColor(Color.TRANSPARENT);
            // Whatever is left of 360 after the seven arcs is drawn with transparent paint, so
            // that part of the grey track shows through.
            float transparentAngle=360-(imagesAngle+audioAngle+videoAngle+downloadsAngle+appsAngle+documentsAngle+othersAngle);
            Path othersPath2 =new Path();
            othersPath2 .arcTo(oval,imagesAngle+audioAngle+videoAngle+downloadsAngle+appsAngle+documentsAngle+othersAngle-90,transparentAngle,true);
            canvas.drawPath(othersPath2 ,arcPaint);


        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Walks every folder beneath rootF and adds the length of each file whose name contains ".txt"
     * or ".pdf". Unreadable folders return null from listFiles and are skipped.
     */
    public void addDocumentBytesRecursive(File rootF) {
        if (rootF != null) {
            if (rootF.listFiles() != null) {
                File[] filesAndDirs = rootF.listFiles();
                for (File file : filesAndDirs) {
                    if (file.isFile()) {

                        if (file.getName().contains(".txt") ||file.getName().contains(".pdf")) {
                            documentsBytes=documentsBytes+file.length();
                        }
                    } else {
                        addDocumentBytesRecursive(file);
                    }
                }
            }
        }
    }
    /**
     * Adds up the length of each video row's file. Audio.Media.DATA names the same "_data" column
     * as Video.Media.DATA, so the lookup resolves here.
     */
    public long videoPaths() {
        long videofiles=0;
        Uri uri;
        Cursor cursor;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Video.Media.DATA };
        cursor = getContentResolver().query(uri, projection, null, null, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                String ha=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                videofiles=videofiles+new File(ha).length();
            }
            // A null cursor leaves the total at 0.
            cursor.close();}
        return videofiles;
    }
}
