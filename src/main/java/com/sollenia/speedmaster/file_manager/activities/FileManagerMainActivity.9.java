package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Video;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.fragments.CatagoriesFragment;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Activity behind the file manager screens; it renames files and shows the properties dialog for
 * the current selection, keeping the Storage, Categories and RecentFiles lists in step with disk.
 */
public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
	public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
	public StorageAdapter mAdapter;
	public static int width;
	public static int height;
 
	public ArrayList<FileBean> mydatas = new ArrayList<FileBean>();
	Dialog propertiesDialog;
 
	public String path;
 
	int fileCount;
	int folderCount;
	long totalSize; 
	String sizeUnit;
	ArrayList<FileBean> checkedFiles = new ArrayList<FileBean>();
	File currentFile2;
	File sourceFile3;
	boolean busy;
	boolean renameAllowed;
	int pendingCount;
	String currentName;
	public ArrayList<FileBean> duplicatecheckedList = new ArrayList<FileBean>();
	/**
	 * Selects which list a rename checks and refreshes; "Storage" and "RecentFiles" are matched by
	 * name, and any other value takes the category branches.
	 */
	String sourceScreen;
	
	/**
	 * Renames every checked entry into its own parent folder under the given name; with more than
	 * one entry, each later entry gets a running number.
	 */
	public void paths1(String name, final ArrayList<FileBean> checkedFiles) {
		// Restarts numbering so the first entry of each call takes the name unchanged.
		duplicateIndex = 0;
		File[] files1 = new File[0];

		for (int i = 0; i < checkedFiles.size(); i++) {
			File file = new File(checkedFiles.get(i).getPath());
			String name1 = checkedFiles.get(i).getFilename();
			String parent = file.getParent();
			File file2 = new File(checkedFiles.get(i).getPath());
			if (file2.isDirectory()) {
				files1 = file2.listFiles();
			}

			sourceFile3 = new File(parent, name1);

			// later files of a multiple rename get a running number before the extension
			if (duplicateIndex == 0) {
				this.currentFile2 = new File(parent, name);
			} else {
				// Example: name "photo.jpg" with duplicateIndex 2 splits into "photo" and ".jpg",
				// giving "photo2.jpg".
				if (name.contains(".")) {
					String[] namemime = name.split("\\.");
					String baseName = namemime[0];
					String mime = "." + namemime[1];
					this.currentFile2 = new File(parent, baseName + "" + duplicateIndex + mime);
				} else {
					this.currentFile2 = new File(parent, name + "" + duplicateIndex);

				}

			}
			// The clash check runs only for a single entry; a multiple rename relies on the
			// running number instead.
			if (sourceScreen.equals("Storage") && checkedFiles.size() == 1) {
				
				// A match breaks out with renameAllowed false; if the list is empty, the flag is
				// not set in this pass.
				for (int j = 0; j < this.mAdapter.mDataset.size(); ++j) {
					 if (this.mAdapter.mDataset.get(j).getFilename().equals(this.currentFile2.getName())) {
						Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
			
						renameAllowed = false;
						break;
					} else {
						renameAllowed = true;

					}
				} 
			}

			else if (sourceScreen.equals("Categories") && checkedFiles.size() == 1) {
				for (int j = 0; j < CatagoriesFragment.catagiry.mainbean.size(); j++) {
					String name1s = CatagoriesFragment.catagiry.mainbean.get(j).getName();
					// Category entries may carry no display name, so the file name is compared
					// instead.
					if (name1s == null) {
						name1s = CatagoriesFragment.catagiry.mainbean.get(j).getFilename();
					}
					Log.e("nameeeee  " + currentFile2.getName(), "chosee" + name1s);
					if (name1s.equals(currentFile2.getName())) {
						Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
						renameAllowed = false;
						break;
					} else {
						renameAllowed = true;
					}
				}
			} else {
 

				// Here a clash needs both the name and the full path to match an existing entry.
				for (int j = 0; j < mydatas.size(); j++) {
					String name1s = mydatas.get(j).getName();
					String str = mydatas.get(j).getPath();
					if (name1s.equals(currentFile2.getName()) && currentFile2.getPath().equals(str)) {
						Toast.makeText(getApplicationContext(), "choose another name", Toast.LENGTH_LONG).show();
	 
						renameAllowed = false;
						break;
					} else {
						renameAllowed = true;
					}
					 
				}

			}

			// A single entry is renamed only when no clash was found.
			if (checkedFiles.size() == 1) {
				if (renameAllowed == true) {
					sourceFile3.renameTo(currentFile2);

					// renameTo reports failure only by its return value, so existence of the new
					// file decides whether the media scanner is told about it.
					if (currentFile2.exists()) {
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(currentFile2)));

					}

				}

			} else {
				// A multiple rename skips the clash check, and only this branch advances the
				// running number.
				sourceFile3.renameTo(currentFile2);

				if (currentFile2.exists()) {
					sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(currentFile2)));

				}
				duplicateIndex++;
			}

			if (checkedFiles.size() == 1 || checkedFiles.size() > 1) {
				if (renameAllowed == true) {

					if (sourceScreen.equals("Storage")) {
						// files1 was listed from the old folder path before the rename, so the
						// gallery entries removed here are those of the old children.
						int j = files1.length;
						for (int ss = 0; ss < j; ++ss) {
							String mimeType = getMimeType(files1[ss]);
							Log.e("mime" + mimeType, "wertttt" + files1.length);
							if (mimeType != null) {
								deleteImageFromGallery(files1[ss]);
								Log.e("mime" + mimeType, "iffff" + files1.length);
								 

							}

						}

						mAdapter.notifyadapter();

					}
					if (sourceScreen.equals("RecentFiles")) {
						// Only the first recent entry with the old path is updated; header id and
						// name are written back unchanged.
						for (int k = 0; k < mydatas.size(); k++) {
							if (checkedFiles.get(i).getPath().equals(mydatas.get(k).getPath())) {

								mydatas.get(k).setName(currentFile2.getName());
								mydatas.get(k).setPath(currentFile2.getPath());
								mydatas.get(k).setFilename(currentFile2.getName());
								mydatas.get(k).setFiletype(getMimeType(currentFile2));
								mydatas.get(k).setHeaderId(mydatas.get(k).getHeaderId());
								mydatas.get(k).setHeaderName(mydatas.get(k).getHeaderName());
								break;

							}

 
						}
						// Drops the gallery record of the old path after the bean points at the
						// new one.
						deleteImageFromGallery(sourceFile3);
	 				myAdapterrecent.notifyDataSetChanged();
 
					}

					else {

						// Category entries are matched by old path, and only the first match is
						// updated.
						for (int k = 0; k < CatagoriesFragment.catagiry.mainbean.size(); k++) {

							if (checkedFiles.get(i).getPath().equals(CatagoriesFragment.catagiry.mainbean.get(k).getPath())) {
								CatagoriesFragment.catagiry.mainbean.get(k).setName(currentFile2.getName());
								CatagoriesFragment.catagiry.mainbean.get(k).setPath(currentFile2.getPath());
								CatagoriesFragment.catagiry.mainbean.get(k).setFilename(currentFile2.getName());
								break;

							}

						}
						deleteImageFromGallery(sourceFile3);
						
						// The edit fragment's adapter is refreshed only while that fragment
						// exists.
						if (CategoriesEditFragment.frag != null) {
							
							CategoriesEditFragment.adapter.notifyDataSetChanged();
						}

					}

				}
			}
			
			// Refreshes the visible list after each entry, so partial progress shows even if a
			// later entry fails.
			if (sourceScreen.equals("Storage")) {
				mAdapter.notifyadapter();
			} else if (sourceScreen.equals("RecentFiles")) {
				myAdapterrecent.notifyDataSetChanged();
			} else {
				CategoriesEditFragment.adapter.notifyDataSetChanged();
			}
		}

		// Clears the selection only after every entry has been handled.
		uncheckAll();
	}

	int duplicateIndex;

	/**
	 * Fills the properties dialog: one layout for a single entry, another for several; an empty
	 * list shows nothing.
	 */
	public void properties(final ArrayList<FileBean> checkedFiles) {
		if (checkedFiles.size() != 0) {
			if (checkedFiles.size() == 1) {
				propertiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				propertiesDialog.setContentView(R.layout.properties_dialog);
				Button propCancel = (Button) propertiesDialog.findViewById(R.id.propCancel);
				Button propPathbutton = (Button) propertiesDialog.findViewById(R.id.propPathButton);
				ImageView propFicon = (ImageView) propertiesDialog.findViewById(R.id.properties_Ficon);
				TextView proFname = (TextView) propertiesDialog.findViewById(R.id.properties_Fname);
				TextView proFType = (TextView) propertiesDialog.findViewById(R.id.propTypeMain);
				TextView proFPath = (TextView) propertiesDialog.findViewById(R.id.proppathMain);
				TextView proFContains = (TextView) propertiesDialog.findViewById(R.id.propContainsMain);
				TextView proFSize = (TextView) propertiesDialog.findViewById(R.id.propUsedMain);
				TextView proFmodified = (TextView) propertiesDialog.findViewById(R.id.propModifiedMain);
				TextView cpohistogram = (TextView) propertiesDialog.findViewById(R.id.copproperty);
				TextView heading23 = (TextView) propertiesDialog.findViewById(R.id.proptitle1);

				Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
				cpohistogram.setTypeface(fontType);
				Typeface fontType2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
				heading23.setTypeface(fontType2);
				proFname.setTypeface(fontType);
				proFType.setTypeface(fontType);
				proFPath.setTypeface(fontType);
				proFContains.setTypeface(fontType);
				proFSize.setTypeface(fontType);
				proFmodified.setTypeface(fontType);

				RelativeLayout relativeLayout1 = (RelativeLayout) propertiesDialog.findViewById(R.id.copyrelative);
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				layoutParams.copyFrom(propertiesDialog.getWindow().getAttributes());
				// Nearly full screen width; width is the static screen width kept by this class.
				layoutParams.width = width - 2;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.gravity = Gravity.CENTER;
				propertiesDialog.getWindow().setAttributes(layoutParams);
				File file = new File(checkedFiles.get(0).getPath());
				// Clipboard copy uses ClipData, which exists only from API 11, so the copy-path
				// row is hidden below that.
				if (Build.VERSION.SDK_INT < 11) {
					relativeLayout1.setVisibility(View.GONE);
				} else {
					relativeLayout1.setVisibility(View.VISIBLE);
				}
				proFname.setText(file.getName() + "");
				SpannableString mSpannableString = new SpannableString(file.getParent() + "");
				mSpannableString.setSpan(new UnderlineSpan(), 0, file.getParent().length(), 0);
				proFPath.setText(mSpannableString);
				Date modifiedDate = new Date(file.lastModified());

				proFmodified.setText("" + DateFormat.getDateTimeInstance().format(modifiedDate));

				float s;
				if (file.isDirectory()) {

					// Counters are zeroed first, because findItems adds to them.
					fileCount = 0;
					folderCount = 0;
					proFType.setText("Folder");
					totalSize = 0l;
					// An entry that carries an image list is counted from that list (one folder,
					// one file per image) instead of walking the folder.
					if (checkedFiles.get(0).getImages().size() > 0) {
						for (int i = 0; i < checkedFiles.get(0).getImages().size(); i++) {
							FileBean bean = new FileBean();
							bean.setPath(((FileBean) checkedFiles.get(0).getImages().get(i)).getPath());
							File file2 = new File(((FileBean) checkedFiles.get(0).getImages().get(i)).getPath());
							String name = file2.getName();

							folderCount = checkedFiles.size();

							fileCount = checkedFiles.get(0).getImages().size();

							totalSize = totalSize + file2.length();

						}

					} else {
						findItems(file);
					}
					proFContains.setText(fileCount + " Files" + " , " + folderCount + " Folders");

					propFicon.setImageResource(R.drawable.folder);
					// formatSize returns the scaled number and sets sizeUnit, so it must run
					// before sizeUnit is read below.
					s = formatSize(totalSize);
				} else {
					proFType.setText("File");
					proFContains.setText("1 File");
					String fileNAme = file.getName().toLowerCase();
					if (checkedFiles.get(0).getFiletype().contains("image")) {
						// A decode failure is swallowed, leaving the icon from the layout.
						try {
							Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
							propFicon.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 60, 60));
						} catch (Exception e) {

						}
					} else if (checkedFiles.get(0).getFiletype().contains("audio")) {
						Bitmap bmp = null;
						Options option;
						// Embedded cover art needs MediaMetadataRetriever, which is only used from
						// API 11; below that, and when a track has no art, a reduced copy of the
						// music icon is shown.
						if (Build.VERSION.SDK_INT < 11) {
							option = new Options();
							option.inSampleSize = 3;
							bmp = BitmapFactory.decodeResource(getResources(), R.drawable.music, option);
						} else {
							MediaMetadataRetriever mmr = new MediaMetadataRetriever();
							Options opt = new BitmapFactory.Options();
							mmr.setDataSource(getApplicationContext(), Uri.fromFile(file));
							byte[] data = mmr.getEmbeddedPicture();
							if (data != null) {
								bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
							} else {
								option = new Options();
								option.inSampleSize = 3;
								bmp = BitmapFactory.decodeResource(getResources(), R.drawable.music, option);
							}
						}
						propFicon.setImageBitmap(bmp);
					} else if (checkedFiles.get(0).getFiletype().contains("video")) {
						Bitmap bitmap2 = ThumbnailUtils.createVideoThumbnail(file.toString(), Video.Thumbnails.MICRO_KIND);
						propFicon.setImageBitmap(bitmap2);
					} else {
						int icon;
						if (fileNAme.endsWith(".apk")) {
							icon = R.drawable.ic_launcher;
							// getPackageArchiveInfo returns null for an unreadable archive; the
							// resulting exception falls back to the launcher icon.
							try {
								PackageManager pm = getPackageManager();
								String path = file.toString();
								PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
								packageInfo.applicationInfo.sourceDir = fileNAme;
								packageInfo.applicationInfo.publicSourceDir = fileNAme;
								Drawable apkIcon = packageInfo.applicationInfo.loadIcon(pm);
								propFicon.setImageDrawable(apkIcon);
							} catch (Exception e) {
								propFicon.setImageResource(icon);
							}

						} else {
							// Extensions are checked on the lowercased name, so "REPORT.PDF" also
							// gets the PDF icon.
							if (checkedFiles.get(0).getFiletype().contains("text")) {
								icon = R.drawable.text1;
							} else if (fileNAme.endsWith(".zip")) {
								icon = R.drawable.zipp;
							} else if (fileNAme.endsWith(".ogg")) {
								icon = R.drawable.ogg;
							} else if (fileNAme.endsWith(".pdf")) {
								icon = R.drawable.pdf;
							} else {
								icon = R.drawable.errorimage1;
							}
							propFicon.setImageResource(icon);
						}
					}
					s = formatSize(file.length());

				}

				// At most two decimals and no padding: 3.14159 shows as "3.14" and 2.0 as "2".
				DecimalFormat twoDPlaces = new DecimalFormat("##.##");
				proFSize.setText(twoDPlaces.format(s) + " " + sizeUnit);

				propPathbutton.getLayoutParams().width = width / 13;
				propPathbutton.getLayoutParams().height = width / 13;

				relativeLayout1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Same API 11 limit as above; the full path of the single entry is copied.
						if (Build.VERSION.SDK_INT >= 11) {
							ClipboardManager myClipboard;
							myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
							myClipboard.setPrimaryClip(ClipData.newPlainText("", "" + checkedFiles.get(0).getPath()));
							Toast.makeText(getApplicationContext(), "Path has been Copied", Toast.LENGTH_SHORT).show();

						}

					}
				});
				propCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						propertiesDialog.dismiss();
					}
				});
			} else {
				 

				propertiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				propertiesDialog.setContentView(R.layout.properties_multiple);
				Button prompcpyfold = (Button) propertiesDialog.findViewById(R.id.promCopy);
				Button promCancelbtn1 = (Button) propertiesDialog.findViewById(R.id.promCancel);
				TextView promTextview = (TextView) propertiesDialog.findViewById(R.id.promCopy);
				TextView pMulhead = (TextView) propertiesDialog.findViewById(R.id.proptitle2);
				TextView promName = (TextView) propertiesDialog.findViewById(R.id.propMFname);
				TextView promPath = (TextView) propertiesDialog.findViewById(R.id.promPathMain);
				TextView promContains = (TextView) propertiesDialog.findViewById(R.id.proMContains);
				TextView promSize = (TextView) propertiesDialog.findViewById(R.id.proMSizeMain);

				Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
				promTextview.setTypeface(fontType);
				Typeface fontType2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
				pMulhead.setTypeface(fontType2);
				promName.setTypeface(fontType);
				promPath.setTypeface(fontType);
				promContains.setTypeface(fontType);
				promSize.setTypeface(fontType);
				ImageView promIcon = (ImageView) propertiesDialog.findViewById(R.id.promIcon);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promIcon.getLayoutParams();
				layoutParams.width = width / 13;
				layoutParams.height = width / 13;
				prompcpyfold.getLayoutParams().width = width / 13;
				prompcpyfold.getLayoutParams().height = width / 13;
				RelativeLayout relativeLayout1 = (RelativeLayout) propertiesDialog.findViewById(R.id.copyrelative);

				WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
				layoutparams.copyFrom(propertiesDialog.getWindow().getAttributes());
				layoutparams.width = width - 2;
				layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutparams.gravity = Gravity.CENTER;
				propertiesDialog.getWindow().setAttributes(layoutparams);

				if (Build.VERSION.SDK_INT < 11) {
					relativeLayout1.setVisibility(View.GONE);
				} else {
					relativeLayout1.setVisibility(View.VISIBLE);
				}
				String parent;

				// The shown folder comes from the first entry only: its first image's parent, or
				// else its own parent.
				if (checkedFiles.get(0).getImages().size() > 0) {
					File fileparent = new File(((FileBean) checkedFiles.get(0).getImages().get(0)).getPath());
					parent = fileparent.getParent();
				} else {
					File fileparent = new File(checkedFiles.get(0).getPath());
					parent = fileparent.getParent();
				}

				promPath.setText(parent + "");

				// Totals are rebuilt across all entries; plain files add 1 and their length,
				// folders go through findItems.
				folderCount = 0;
				fileCount = 0;
				totalSize = 0l;
				for (int i = 0; i < checkedFiles.size(); i++) {

					if (checkedFiles.get(i).getImages().size() > 0) {

						for (int j = 0; j < checkedFiles.get(i).getImages().size(); j++) {

							FileBean bean = new FileBean();
							bean.setPath(((FileBean) checkedFiles.get(i).getImages().get(j)).getPath());
							File file = new File(((FileBean) checkedFiles.get(i).getImages().get(j)).getPath());
							String name = file.getName();

							folderCount = checkedFiles.size();

							fileCount = 1;
							totalSize = totalSize + file.length();
						}

					} else {
						File file = new File(checkedFiles.get(i).getPath());

						if (file.isDirectory()) {
							findItems(file);
						} else {
							fileCount++;
							totalSize = totalSize + file.length();
						}
					}
				}

				promContains.setText(fileCount + " Files" + " , " + folderCount + " Folders");

				float s = formatSize(totalSize);
				DecimalFormat twoDPlaces = new DecimalFormat("##.##");
				promSize.setText(twoDPlaces.format(s) + " " + sizeUnit);

				relativeLayout1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if (Build.VERSION.SDK_INT >= 11) {
							ClipboardManager myClipboard;
							myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
							// Several entries copy the parent folder of the first one, not each
							// path.
							myClipboard.setPrimaryClip(ClipData.newPlainText("", "" + new File(checkedFiles.get(0).getPath()).getParent()));
							Toast.makeText(getApplicationContext(), "Path has been Copied", Toast.LENGTH_SHORT).show();
						}

					}
				});
				promCancelbtn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						propertiesDialog.dismiss();
					}
				});

			}
		}
	}
	
	 
  /**
   * Fills checkedFiles for the next action: a pending duplicate selection wins and marks the
   * source as Storage, otherwise the current selection is collected.
   */
  public void realCheckedFiles() {
		if (duplicatecheckedList.size() > 0) {
			sourceScreen = "Storage";
			checkedFiles.clear();
			checkedFiles.addAll(duplicatecheckedList);
			// Emptied so the next call falls back to the live selection.
			duplicatecheckedList.clear();
	 
		
			Log.e("source xxxx", "c+" + checkedFiles.size());
		} else {
	   gettingCheckedFiles();
			Log.e("source tyuuu", "c+" + checkedFiles.size()); 

		} 
		
 }
	
	/**
	 * Renaming starts from the dialog, which collects the new name.
	 */
	public void renamefile(final ArrayList<FileBean> checkedFiles1) {
		dialog(checkedFiles1);
	}
}
