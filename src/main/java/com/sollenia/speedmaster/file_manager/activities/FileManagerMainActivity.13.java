package com.sollenia.speedmaster.file_manager.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleArrayAdapter;
import com.sollenia.speedmaster.file_manager.adapters.StorageAdapter;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StoreData;
import com.sollenia.speedmaster.file_manager.fragments.CategoriesEditFragment;
import com.sollenia.speedmaster.file_manager.fragments.RecentfilesFragment;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FileManagerMainActivity extends AppCompatActivity implements RecentfilesFragment.Callbacks {
	public static FileManagerMainActivity main;
	long startTime;
	public LinearLayout botom_lay;
	public StorageAdapter mAdapter;
	public StickyGridHeadersSimpleArrayAdapter<FileBean> myAdapterrecent;
	public String mainPath;
	public Menu menu;
	public boolean recentcheck;
	public boolean selectallBool;
	StoreData storeData;
	String action;
	int compressFileCount;
	int compressFileIndex;
	private ProgressBar zipprogress;
	Dialog copyDialog;
	TextView progressText, childPercentText, currentCopyText, remainingTimeText;
	ProgressBar copyProgressBar, childProgressBar;
	Dialog compressDialog;
	TextView compressSizeText, compressPercentText, compressNumText, compressCurrentText;
	TextView copyTotalItemsText, copyPercentText;
	Dialog deleteDialog;
	public LinearLayout pasteLayout;
	TextView deleteCountText, deleteSizeText, deletePercentText;
	ProgressBar deleteProgressBar;
	Dialog propertiesDialog;
	long compressTotalSize;
	float copyProgressFraction = 0.0F;
	int totalCount, copyItemCount, fileCount;
	int copiedItemCount;
	float copiedSize, deletedSize;
	long copyTotalBytes;
	String sizeUnit;
	String sourceScreen;
	String copiedPath, statusText;
	int pendingCount;
	boolean busy, flag;
	public ArrayList<FileBean> beanserch = new ArrayList<FileBean>();
	ArrayList<String> compressedNames = new ArrayList<String>();
	ArrayList<String> copiedNames = new ArrayList<String>();
	File currentFile2;

	/**
	 * Runs one file action in the background, named by action. onPostExecute finishes it according
	 * to the returned result string.
	 */
	public class FunctioningThread extends AsyncTask<String, Float, String> {
		ProgressDialog dialog;

		/**
		 * publishProgress is protected, so these wrappers let code outside the task report
		 * progress.
		 */
		public void updateProgressValue(Float value) {
			publishProgress(value);
		}

		public void updateProgressValue1(Float[] value) {
			publishProgress(value);
		}

		public void updateProgressValue2(Float[] value) {
		}

		@Override
		protected void onPostExecute(String result) {
			MenuItem item = null;
			// result picks the finishing branch and must not be null.
			if (result.equals("Backup")) {
				uncheckAll();
				botom_lay.setVisibility(View.GONE);
				// Reloads the last folder in beanserch, but not when it equals mainPath. An empty
				// beanserch reloads mainPath.
				if (beanserch.size() > 0) {
					File file = new File(beanserch.get(beanserch.size() - 1).getPath());
					if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
						getAllFiles(file.getAbsolutePath());
					}
				} else {
					getAllFiles(mainPath);
				}
				FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
				Toast.makeText(FileManagerMainActivity.this, "Created BackUp to FileManagerBackup .....",
						Toast.LENGTH_SHORT).show();

				dialog.dismiss();
				item = menu.findItem(R.id.selectcheck);
				item.setIcon(getResources().getDrawable(R.drawable.selectall));

				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
			} else if (result.equals("Uninstall")) {
				botom_lay.setVisibility(View.GONE);
				uncheckAll();
				dialog.dismiss();
				item = menu.findItem(R.id.selectcheck);
				item.setIcon(getResources().getDrawable(R.drawable.selectall));

				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
			} else if (result.equals("Share")) {
				botom_lay.setVisibility(View.GONE);
				uncheckAll();
				dialog.dismiss();
				item = menu.findItem(R.id.selectcheck);
				item.setIcon(getResources().getDrawable(R.drawable.selectall));

				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
			}

			if (result.equals("Compress")) {
				action = null;
				botom_lay.setVisibility(View.GONE);
				uncheckAll();
				if (beanserch.size() > 0) {
					File file = new File(beanserch.get(beanserch.size() - 1).getPath());
					if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
						getAllFiles(file.getAbsolutePath());
					}
				} else {
					getAllFiles(mainPath);
				}
				FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
				Toast.makeText(FileManagerMainActivity.this, "Compressed" + " " + "Successfully....", Toast.LENGTH_SHORT)
						.show();
				item = menu.findItem(R.id.selectcheck);
				item.setIcon(getResources().getDrawable(R.drawable.selectall));

				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
				compressDialog.dismiss();
			}

			if (result.equals("Delete")) {
				action = null;
				// The delete screens refresh and deleteDialog closes only when sourceScreen is
				// set.
				if (sourceScreen != null) {
					if (sourceScreen.equalsIgnoreCase("Storage")) {
						mAdapter.longclick(false);
						myAdapterrecent.notifyDataSetChanged();
					} else {
						if (sourceScreen.equalsIgnoreCase("RecentFiles")) {
							recentcheck = false;
							myAdapterrecent.notifyDataSetChanged();
							if (beanserch.size() > 0) {
								File file = new File(beanserch.get(beanserch.size() - 1).getPath());
								if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
									getAllFiles(file.getAbsolutePath());
								}
							} else {
								getAllFiles(mainPath);
							}
							FileManagerMainActivity.main.mAdapter.notifyDataSetChanged();
						} else {
							// Any sourceScreen other than Storage or RecentFiles is treated as the
							// categories screen.
							CategoriesEditFragment.adapter.longclick(false);
							CategoriesEditFragment.adapter.notifyDataSetChanged();
							if (beanserch.size() > 0) {
								File file = new File(beanserch.get(beanserch.size() - 1).getPath());
								if (!mainPath.equals(beanserch.get(beanserch.size() - 1).getPath())) {
									getAllFiles(file.getAbsolutePath());
								}
							} else {
								getAllFiles(mainPath);
							}
						}

					}
					if (deleteDialog != null) {
						deleteDialog.dismiss();
					}

				}
				item = menu.findItem(R.id.selectcheck);
				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
			}
			if (result.equals("Properties")) {
				dialog.dismiss();
				propertiesDialog.show();
			}
			if (result.equals("Paste")) {
				copyDialog.cancel();
				action = null;
				pasteLayout.setVisibility(View.GONE);
				// Reloads the paste target before copiedPath is cleared below.
				getAllFiles(copiedPath);
				mAdapter.notifyDataSetChanged();
				copiedPath = null;

				item = menu.findItem(R.id.selectcheck);
				item.setIcon(getResources().getDrawable(R.drawable.selectall));

				if (item.isVisible()) {
					item.setVisible(false);
				}
				selectallBool = false;
				// Resets the copy counters and names so the next paste starts from zero.
				copyProgressFraction = 0;
				copyItemCount = 0;
				copiedNames.clear();
				copiedItemCount = 0;
				copyTotalBytes = 0;
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(FileManagerMainActivity.this);
			dialog.setMessage("Please Wait....");
			// The wait dialog cannot be dismissed by the user. Only onPostExecute closes it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

			propertiesDialog = new Dialog(FileManagerMainActivity.this);

			// Copy and compress show their own progress bars. Only a task with no action shows the
			// blocking "Please Wait" dialog.
			if (action != null) {
				if (action.equalsIgnoreCase("compress")) {
					zipprogress.setVisibility(View.VISIBLE);
				}
				if (action.equalsIgnoreCase("copy")) {
					copyProgressBar.setVisibility(View.VISIBLE);
					childProgressBar.setVisibility(View.VISIBLE);
				}
			} else {
				dialog.show();
			}
		}

		@Override
		protected void onProgressUpdate(Float... values) {

			if (action != null) {
				if (action.equalsIgnoreCase("delete")) {
					try {
						// For delete, values[0] is the number of files deleted so far. Any failure
						// while updating these texts is caught and only printed.
						float value = values[0];
						deleteCountText.setText("No.of files deleting  : " + (int) value + "/" + fileCount);
						deleteProgressBar.setProgress((int) ((values[0] / fileCount) * 100));

						float size = formatSize((long) copiedSize);

						DecimalFormat format = new DecimalFormat("##.##");
						deleteSizeText.setText("File Size:" + format.format(size) + " " + sizeUnit + "/" + format.format(deletedSize) + " "
								+ sizeUnit);
						deletePercentText.setText((int) ((values[0] / fileCount) * 100) + "%");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (action.equalsIgnoreCase("compress")) {
					float value = values[0];
					zipprogress.setProgress((int) value);

					// compressTotalSize is in bytes and is shown in MB, so 3,145,728 bytes shows
					// as 3.0.
					float total = compressTotalSize / 1024L / 1024.0F;
					float done = values[0] / 1024 / 1024;
					compressSizeText.setText("Size:      " + done + "Mb/" + total + "Mb");
					// Integer division on bytes. For example, 512 of 2,048 gives 25.
					compressPercentText.setText(" " + (((long) value * 100) / compressTotalSize) + "%");
					compressNumText.setText("Num:     " + compressFileIndex + "/" + compressFileCount);
					// compressFileIndex counts from 1, so it must be at least 1 before the first
					// update.
					compressCurrentText.setText("Current progress: " + compressedNames.get(compressFileIndex - 1));

				} else if (action.equalsIgnoreCase("copy")) {
					// Copy progress must publish three values: total bytes copied, bytes of the
					// current file, and that file's size.
					float value = values[0];
					float childValue = values[1];
					float childFileSize = values[2];
					long copiedBytes = (int) value;
					copyPercentText.setText(copiedBytes * 100L / copyTotalBytes + "%");
					// Percent of the current file. For example, 512 of 2,048 bytes gives 25%.
					childPercentText.setText((int) childValue * 100L / (int) childFileSize + "%");
					copyProgressBar.setProgress((int) value);
					copyProgressBar.setMax((int) copyTotalBytes);
					childProgressBar.setProgress((int) childValue);
					childProgressBar.setMax((int) childFileSize);
					progressText.setText("Total progress: " + copiedItemCount + "/" + copyItemCount);
					copyTotalItemsText.setText("Total:  " + copyItemCount + " items");
					try {
						// copiedItemCount counts from 1. Before the first item it is 0, and the
						// failed lookup is ignored.
						currentCopyText.setText("Current progress: " + copiedNames.get(copiedItemCount - 1));

					} catch (Exception e) {
					}

					long speed = copiedBytes / (System.currentTimeMillis() - startTime);
					// speed is bytes per millisecond. A zero speed, from under one byte per ms so
					// far, is forced to 1 so the division below never divides by zero.
					speed = speed == 0 ? speed + 1 : copiedBytes / (System.currentTimeMillis() - startTime);
					// (total-done)/speed

					long leftBytes = copyTotalBytes - copiedBytes;
					// Since speed is bytes per ms, this is milliseconds. For example, 10,000,000
					// bytes left at 5,000 bytes/ms gives 2,000 ms, shown as 00:00:02.
					long remainingTime = leftBytes / speed;

					// Formats as HH:MM:SS by taking off the whole hours and whole minutes already
					// counted. For example, 3,725,000 ms shows as 01:02:05.
					String time = String.format(
							"%02d:%02d:%02d",
							TimeUnit.MILLISECONDS.toHours(remainingTime),
							TimeUnit.MILLISECONDS.toMinutes(remainingTime)
									- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingTime)),
							TimeUnit.MILLISECONDS.toSeconds(remainingTime)
									- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));
					remainingTimeText.setText("Remaining Time: " + time);
				}
			}

			super.onProgressUpdate(values);
		}
	}
}
