/*
 * Shows recently changed files in a grid with headers, filled by a background scan that starts at
 * the activity's mainPath. getfile walks the tree depth-first. It adds a bean for every folder and
 * file it visits to the activity's beanfiles list. For each typed file modified within the age
 * window, it adds a second bean to mydatas that carries a header id and an "ago" label. LoadFiles
 * runs that walk off the UI thread, then sorts mydatas and shows either the grid or the
 * empty-state layout. Item clicks go to the host activity through Callbacks. All scan results live
 * on the activity's static main instance, and a static flag stops a second scan from starting
 * while one runs.
 */
package com.sollenia.speedmaster.file_manager.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.file_manager.activities.FileManagerMainActivity;
import com.sollenia.speedmaster.file_manager.classes.FileBean;
import com.sollenia.speedmaster.file_manager.classes.StickyGridHeadersGridView;

import java.io.File;
import java.util.Collections;

public class RecentfilesFragment extends Fragment   implements   AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		StickyGridHeadersGridView.OnHeaderClickListener, StickyGridHeadersGridView.OnHeaderLongClickListener {
	ProgressBar progressBar;
	private GridView mGridView;
	private Toast mToast;
	private int mFirstVisible=0;
	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private static final String KEY_LIST_POSITION = "key_list_position";
	/**
	 * GridView.INVALID_POSITION means no item is checked; it is saved only when an item is set.
	 */
	private int mActivatedPosition = GridView.INVALID_POSITION;
	/**
	 * Starts as the no-op callbacks, so clicks before onAttach or after onDetach do nothing.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	 CardView cardView;

	@SuppressLint("NewApi")
	private void setActivatedPosition(int position) {
		// When the position is INVALID_POSITION, this unchecks the previously activated item
		// instead of checking a new one.
		if (position == GridView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}

	public void getfile(File dir)
	{
		// Any folder named "android", in any letter case, is not scanned; the caller has already
		// added that folder's own bean.
		if(dir.getName().equalsIgnoreCase("android"))
			return;

		// listFiles returns null for a folder that cannot be read, and the guard treats that like
		// an empty folder.
		File listFile[] = dir.listFiles();

		if ((listFile!= null)&&(listFile.length > 0)) {
			FileBean adad;
			for (int i = 0; i < listFile.length; i++) {
				long time;
				// The folder's bean is added before recursing, so beanfiles lists each folder
				// ahead of its contents.
				if (listFile[i].isDirectory()) {
					adad=new FileBean();
					adad.setPath(listFile[i].getAbsolutePath());
					adad.setFilename(listFile[i].getName());
					adad.setFiletype( "folder");
					FileManagerMainActivity.main.
							beanfiles.add(adad);
					getfile(listFile[i]);
				}
				else
				{
					// The type may be null; such a file still goes into beanfiles but is left out
					// of the recent list below.
					String type=FileManagerMainActivity.getMimeType(listFile[i]);
					adad=new FileBean();
					adad.setPath(listFile[i].getAbsolutePath());
					adad.setFilename(listFile[i].getName());
					adad.setFiletype( type);
					FileManagerMainActivity.main.
							beanfiles.add(adad);
					time = listFile[i].lastModified();
					// The difference is in milliseconds and each unit truncates; for example, 90
					// minutes gives diffMinutes 90, diffHours 1 and diffDays 0.
					long diff = FileManagerMainActivity.main.curentTime - time;
					long diffSeconds = diff / 1000;
					long diffMinutes = diff / (60 * 1000);
					long diffHours = diff / (60 * 60 * 1000);
					// Since diffDays counts whole days, the check below keeps ages from 0 to just
					// under 16 days and drops a negative difference, where lastModified is later
					// than curentTime.
					long diffDays = diff / (24 * 60 * 60 * 1000);
					// only files modified within the last 15 days are listed as recent
					if(diffDays>15||diffDays<0)
						continue;

						if(type== null)
							continue;

						// This is a separate bean from the beanfiles entry and adds the name,
						// header id and label.
						FileBean bean=new FileBean();
						bean.setPath(listFile[i].getAbsolutePath());
						bean.setName(listFile[i].getName());
						bean.setFilename(listFile[i].getName());
						bean.setFiletype(FileManagerMainActivity.getMimeType(listFile[i]));
						String diffNamed;

						// Header ids fall into bands: minutes give 0–59, hours give 61–83 (60 +
						// hours) and days give 85–99 (84 + days). For example, 3 hours gives 63
						// with "3 hours ago", and 2 days gives 86 with "2 days ago".
						if (diffDays == 0) {
							if (diffHours == 0) {
								if (diffMinutes == 0) {
									bean.setHeaderId(diffMinutes);
									diffNamed = "Just Now";
								}

								else if (diffMinutes == 1) {
									bean.setHeaderId(0 + diffMinutes);
									diffNamed = diffMinutes
											+ " minute ago";
								} else {
									bean.setHeaderId(0 + diffMinutes);
									diffNamed = diffMinutes
											+ " minutes ago";
								}
							} else {
								if (diffHours == 1) {
									bean.setHeaderId(60 + diffHours);
									diffNamed = diffHours + " hour ago";
								} else {
									bean.setHeaderId(60 + diffHours);
									diffNamed = diffHours + " hours ago";
								}
							}
						} else{

							if (diffDays == 1) {
								bean.setHeaderId(84 + diffDays);
								diffNamed = diffDays + " day ago";
							} else  {
								bean.setHeaderId(84 + diffDays);
								diffNamed = diffDays + " days ago";
							}
						}
						bean.setHeaderName(diffNamed);
						// This runs on the background thread; the adapter is notified only once
						// the whole scan has finished, in onPostExecute.
						FileManagerMainActivity.main.mydatas.add(bean);

				}
		}
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement Callbacks fails at attach time rather than on the first
		// click.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		mCallbacks = (Callbacks) activity;
	}
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater
				.inflate(R.layout.recenfiles_xml, container, false);
		return rootView;
	}
	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}
	/**
	 * Header clicks are ignored, and a long press on a header returns true, so the event is
	 * consumed.
	 */
	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {
		
		
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
		
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position is passed on, not the row id.
		mCallbacks.onItemSelected(position);
	
		
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		mCallbacks.onItemLongClick(position);
		
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	static private Callbacks sDummyCallbacks = new Callbacks() {

		@Override
		public void onItemSelected(int id) {
		}

		@Override
		public void onItemLongClick(int id) {

		}



	};
	public interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onItemSelected(int id);

		/**
		 * Callback for when an item has been long-clicked.
		 * 
		 * @param id
		 */
		public void onItemLongClick(int id);
		

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		    return super.onOptionsItemSelected(item);
	}
static boolean enabled=true;
	/**
	 * The flag is shared by all instances; it is set before a scan starts and cleared in
	 * onPostExecute.
	 */
	private static boolean sScanning = false;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != GridView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
		if (mGridView != null) {
			// The first visible row is stored so that onViewCreated can scroll back to it.
			outState.putInt(KEY_LIST_POSITION, mGridView.getFirstVisiblePosition());
		}
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGridView = (GridView) view.findViewById(R.id.asset_grid);
		progressBar= (ProgressBar) view.findViewById(R.id.progressBar2);

	
		
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
		noTextLayout=(RelativeLayout)view.findViewById(R.id.noTextLayout2);
		cardView=(CardView)view.findViewById(R.id.card_view);

		ImageView noImage=(ImageView) view.findViewById(R.id.noImage);
		// The image is sized to FileManagerMainActivity.width divided by 1.5; for example, 1080
		// gives 720.
		noImage.getLayoutParams().width=(int) (FileManagerMainActivity.width/1.5f);
		noImage.getLayoutParams().height=(int)(FileManagerMainActivity.width/1.5f);
		noImage.setImageResource(R.drawable.rotate1);
		mGridView.setAdapter(FileManagerMainActivity.main.myAdapterrecent);

		// Scans only while mydatas is empty and no scan is running, so a recreated view reuses the earlier results.
		if(FileManagerMainActivity.main.mydatas.isEmpty() && !sScanning) {
			sScanning = true;
			// getfile only appends, so beanfiles is emptied before each new scan.
			FileManagerMainActivity.main.beanfiles.clear();
			// From API 11 on, the task runs on the thread pool instead of queuing behind other
			// AsyncTasks on the serial executor.
			if (Build.VERSION.SDK_INT < 11) {
				new LoadFiles(new
						File(FileManagerMainActivity.main.mainPath)).execute();
			} else {

				new LoadFiles(new
						File(FileManagerMainActivity.main.mainPath)).
						executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		((StickyGridHeadersGridView) mGridView).setAreHeadersSticky(false);
		
		if (savedInstanceState != null) {
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
		}
		// On a fresh start mFirstVisible is 0, which selects the top of the grid.
		mGridView.setSelection(mFirstVisible);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
		((StickyGridHeadersGridView) mGridView).setOnHeaderClickListener(this);
		((StickyGridHeadersGridView) mGridView).setOnHeaderLongClickListener(this);
		setHasOptionsMenu(true);
	}
	RelativeLayout noTextLayout;
	/**
	 * Being an inner class, the task uses the fragment's views directly; the pre- and post-execute
	 * steps run on the UI thread.
	 */
	public class LoadFiles extends AsyncTask<Void, Void, Void> {
		File directory;
		LoadFiles(File directory)
		{

			this.directory=directory;
		}
		@Override
		protected Void doInBackground(Void... voids) {
			getfile(directory);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			sScanning = false;
			// mydatas is sorted only after the full walk, so the order comes from
			// FileBean.MydataComparator and not from traversal order.
			Collections.sort(FileManagerMainActivity.main.mydatas, FileBean.MydataComparator);
			RecentfilesFragment.this.progressBar.setVisibility(View.INVISIBLE);

			// An empty result hides the card and grid and shows noTextLayout instead.
			if(FileManagerMainActivity.main.mydatas.size()==0)
			{
				RecentfilesFragment.this.cardView.setVisibility(View.INVISIBLE);
				mGridView.setVisibility(View.INVISIBLE);
				noTextLayout.setVisibility(View.VISIBLE);

			}
			else {

				FileManagerMainActivity.main.myAdapterrecent.notifyDataSetChanged();
				RecentfilesFragment.this.cardView.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.VISIBLE);
				noTextLayout.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			// The grid and card stay hidden behind the progress bar until onPostExecute decides
			// what to show.
			RecentfilesFragment.this.mGridView.setVisibility(View.INVISIBLE);
			RecentfilesFragment.this.progressBar.setVisibility(View.VISIBLE);
			RecentfilesFragment.this.cardView.setVisibility(View.INVISIBLE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setActivateOnItemClick(boolean activateOnItemClick) {
	}

}
