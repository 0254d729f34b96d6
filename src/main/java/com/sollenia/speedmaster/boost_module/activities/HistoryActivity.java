/*
 * Shows call-log categories in an expandable list, and on SDK 19 or lower also SMS folders. The
 * user can delete whole categories after confirming. A long press on a row starts a contextual
 * action mode; taps then toggle rows in checkedlist, stored as "group@@child" strings. The adapter
 * reads those strings to shade rows, and clean() parses them back into indexes: group 0 maps to
 * call types and group 1 to SMS folders, both by child position. When ConnectionDetector reports a
 * connection, promotional entries load in the background. Up to four of the first six that are not
 * installed become cards, and a banner ad is shown in onResume.
 */
package com.sollenia.speedmaster.boost_module.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.classes.AppProperty;
import com.sollenia.speedmaster.classes.ConnectionDetector;
import com.sollenia.speedmaster.classes.Utilities;
import com.sollenia.speedmaster.classes.XmlPullParserHandler;
import com.sollenia.speedmaster.main.activities.FinalAnimationActivity;
import com.sollenia.speedmaster.main.activities.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener
{
	private String bannerAdid;
	/**
	 * Filled in onCreate from the display metrics in pixels, and all row, icon and card sizes are
	 * derived from them.
	 */
	private int screenHeight,screenWidth;
	private Context context;
	private ActionMode mActionMode;
	private ExpandableListView expandableListView;
	private ExpandableListAdapter expandableAdapter;
	
	private List<String> headerList,messagesList,callsList;
	private HashMap<String, List<String>> childList;
	/**
	 * Indexed by child position in the Calls group, so the order must match callsList (Incoming,
	 * Missed, Outgoing) and deleteCallLog's callno values 0, 1 and 2.
	 */
	private int[] callIcons = {R.drawable.incoming,R.drawable.missedcall,R.drawable.outgoing};
	/**
	 * Indexed by child position in the Messages group; the order matches messagesList and
	 * deleteMessage's msgno values 0 to 3.
	 */
	private int[] messageIcons = {R.drawable.inbox,R.drawable.sent,R.drawable.draft,R.drawable.failed};
	/**
	 * Set to the running instance in onCreate.
	 */
	public static HistoryActivity cleanHistoryActivity;
	/**
	 * Set true just before FinalAnimationActivity is started after a deletion.
	 */
	public static boolean fromCleanHistory;
	// selected items, each stored as "groupPosition@@childPosition"
	public ArrayList<String> checkedlist = new ArrayList<String>();
	private Menu menu;
	/**
	 * True while every child row is selected; the select-all menu item reads it to decide between
	 * clearing and selecting all.
	 */
	private boolean checked = false;
	


	private ConnectionDetector cd;
	/**
	 * Read once in onCreate; it gates both promo loading and the banner ad shown on every
	 * onResume.
	 */
	private boolean isInternetPresent = false;
	/**
	 * Filled by LoadApps on a background thread; onPostExecute builds cards only once it holds at
	 * least six entries, because updateCards reads indexes 0 to 5.
	 */
	public List<AppProperty> list;
	private LinearLayout addingviews;
	private LayoutInflater inflater;
	private PackageManager packageManager;
	List<ApplicationInfo> applicationInfos ;
	/**
	 * Package names of non-system apps; updateCards skips promo entries found here. It is cleared
	 * before each refill so removed apps do not linger.
	 */
	private ArrayList<String> installedpkglist = new ArrayList<String>();
	/**
	 * Counts not-installed promo entries within one updateCards pass; only counts 1 to 4 get a
	 * card, and onResume resets it before rebuilding.
	 */
	private int displayappscount = 0;
	/**
	 * True after onCreate and set false when an install button is tapped, so only the onResume
	 * after such a tap rebuilds the cards.
	 */
	private boolean oncreate = false;
	/**
	 * Makes updateCards set the banner image on the first card it builds and on no later card in
	 * that pass.
	 */
	private boolean setbanner;
	/**
	 * Set true once LoadApps receives at least six promo entries.
	 */
	public static boolean load;
	
	
	/**
	 * Children are looked up by header text, so every string in headers needs a matching key in
	 * children or lookups return null.
	 */
	class ExpandableListAdapter extends BaseExpandableListAdapter
	{
		Context adapterContext;
		List<String> headers;
		HashMap<String, List<String>> children;
		
		
		public ExpandableListAdapter(Context context, List<String> headers,
									 HashMap<String, List<String>> children)
		{
			this.adapterContext = context;
			this.headers = headers;
			this.children = children;
		}
		
		@Override
		public Object getChild(int groupPosition, int childItem)
		{
			// Resolves the group's header text first, then indexes into that header's child list.
			return children.get(headers.get(groupPosition)).get(childItem);
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}
		
		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent)
		{
			final String childText = (String) getChild(groupPosition,childPosition);
			// A view is inflated only when there is none to recycle; sizes, icon and background
			// are still set on every call because a recycled view may carry another row's state.
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) adapterContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_child, null);
				
			}
			
			RelativeLayout iconrel = (RelativeLayout) convertView.findViewById(R.id.icon_rel);
			// For a 1080 px wide screen the icon box is 216 x 216, the icon 180 x 180 and the text
			// area 864 x 216.
			iconrel.getLayoutParams().width = screenWidth/5;
			iconrel.getLayoutParams().height = screenWidth/5;
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			icon.getLayoutParams().height = screenWidth/6;
			icon.getLayoutParams().width = screenWidth/6;
			RelativeLayout linear = (RelativeLayout) convertView.findViewById(R.id.childtext_rel);
			linear.getLayoutParams().width = screenWidth - screenWidth/5;
			linear.getLayoutParams().height = screenWidth/5;
			
			TextView childItemTextView = (TextView) convertView.findViewById(R.id.child_text);
			childItemTextView.setText(childText);
			// Group 0 takes call icons and any other group takes message icons, both indexed by
			// childPosition, so a group may not have more children than its array (3 and 4).
			if(groupPosition == 0)
			{
				GlideApp.with(HistoryActivity.this).load(callIcons[childPosition]).
						override(screenWidth/6,screenWidth/6).into(icon);
				
			}
			else
			{
				GlideApp.with(HistoryActivity.this).load(messageIcons[childPosition]).
						override(screenWidth/6,screenWidth/6).into(icon);
			
			}

			// Selected rows are shaded gray and others are forced back to white, which clears the
			// gray left on recycled views.
			if(checkedlist.contains(groupPosition+"@@"+childPosition))
			{
				 convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
			}

			else
				convertView.setBackgroundColor(Color.WHITE);
			
			return convertView;
		}
		
		@Override
		public int getChildrenCount(int groupPosition)
		{
			
			// Size of the child list stored under this group's header text: 3 for Calls and 4 for
			// Messages.
			return children.get(headers.get(groupPosition)).size();
		}
		
		@Override
		public Object getGroup(int groupName)
		{
			return headers.get(groupName);
		}
		
		@Override
		public int getGroupCount()
		{
			return headers.size();
		}
		
		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			String getheader = (String) getGroup(groupPosition);
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) adapterContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_group, null);
				
			}
			RelativeLayout rel = (RelativeLayout) convertView.findViewById(R.id.innergroup_rel);
			rel.getLayoutParams().width = screenWidth;
			rel.getLayoutParams().height = screenWidth/6;
			rel.setPadding(screenWidth/50, 0, 0, 0);
			TextView headerName = (TextView) convertView.findViewById(R.id.header_text);
			headerName.setText(getheader);

			convertView.setOnClickListener(null);
			return convertView;
		}
		
		@Override
		public boolean hasStableIds()
		{
			// Ids are plain positions, so they are not stable across data changes.
			return false;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			// Children must be selectable for the child-click listener below to receive taps.
			return true;
		}
		
	}
	

	private int totalchilds_count;
	private int sdkVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The window feature and fullscreen flags are set before super.onCreate and
		// setContentView, because window features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_history);
		context = this;
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		oncreate = true;
		setbanner = false;
		// The installed-package list is built before LoadApps starts, so updateCards can filter
		// entries as soon as the promo data arrives.
		installedpkglist.clear();
		getUserInstalledApplications();
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		inflater = getLayoutInflater();

		// Without a reported connection LoadApps never runs, list stays null and no cards are
		// built.
		if(isInternetPresent) {
			new LoadApps().execute("");
		}


		addingviews = (LinearLayout)findViewById(R.id.addviewslayout);

		// Must be assigned before prepareListItems and the expand calls, which decide from it
		// whether the Messages group exists.
		sdkVersion = Build.VERSION.SDK_INT;
		cleanHistoryActivity = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.history_toolbar);
		setSupportActionBar(toolbar);
		toolbar.setMinimumHeight(toolbar.getHeight());
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.device_safe_color));
		getSupportActionBar().setTitle("History");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_list);
		prepareListItems();

		 // Counts all child rows, 3 with Calls only or 7 with Messages too; the child-click
		 // listener compares the selection size to this to set checked.
		 for(int i = 0; i < headerList.size(); i++)
		{
		     for(int j = 0; j < childList.get(headerList.get(i)).size(); j++)
		     {
		    	 totalchilds_count++;
		     }
		}
		 
		 // Heights are child rows of screenWidth/5 plus header rows of screenWidth/6. At 1080 px
		 // the first branch gives 648 + 180 = 828 px, three children and one header. The other
		 // gives 1512 + 360 = 1872 px, seven children and two headers.
		 if(Build.VERSION.SDK_INT >= 21){
			 expandablelayout = (LinearLayout) findViewById(R.id.expandable_linear);
				expandablelayout.getLayoutParams().height = ((screenWidth/5*3)+(screenWidth/6));
		 }
			else{
			 expandablelayout = (LinearLayout) findViewById(R.id.expandable_linear);
				expandablelayout.getLayoutParams().height = ((screenWidth/5*7)+(screenWidth/6*2));
			 	
			}

		expandableAdapter = new ExpandableListAdapter(getApplicationContext(),
				headerList, childList);
		expandableListView.setAdapter(expandableAdapter);
		// Group 0 always exists; group 1 is expanded only under the same SDK condition in which
		// prepareListItems adds it.
		expandableListView.expandGroup(0);
		
		if(sdkVersion<=19)
		{
			expandableListView.expandGroup(1);
		}
		
		expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	    {
	        @SuppressLint("NewApi")
			@Override
	        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id)
	        {
	            // id is a packed position, and only child rows start a selection; group rows fall
	            // through and return false.
	            int itemType = ExpandableListView.getPackedPositionType(id);

				if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
				{
					int childPosition = ExpandableListView.
							getPackedPositionChild(id);
					int groupPosition = ExpandableListView.
							getPackedPositionGroup(id);

					// Any running action mode is finished, and its onDestroyActionMode clears
					// checkedlist. Because the list is then empty, the toggle below always adds
					// the pressed row, so a long press restarts the selection with one item.
					if (mActionMode != null) {
						mActionMode.finish();
					}
					checkedlist.clear();

					mActionMode = startSupportActionMode(new ActionBarCallBack());
					if (checkedlist.contains(groupPosition + "@@" + childPosition))
						checkedlist.remove(groupPosition + "@@" + childPosition);
					else
						checkedlist.add(groupPosition + "@@" + childPosition);
					expandableAdapter.notifyDataSetChanged();
					mActionMode.setTitle(checkedlist.size() + "items selected");
					return true;
				} else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					ExpandableListView.getPackedPositionGroup(id);
				}
	            return false;
	        }
	    });
		
		 // Consuming every group click keeps groups from collapsing, so the expanded layout sized
		 // in onCreate stays as set.
		 expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		 {
	            
	            @Override
	            public boolean onGroupClick(ExpandableListView parent, View v,
	                    int groupPosition, long id)
	            {
	            	return true;
	            }
	        });
		    
		 expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		 {
			@SuppressLint("NewApi")
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id)
			{
				// Taps change the selection only while an action mode is active; removing the last
				// selected row ends the mode.
				if (mActionMode != null) {
					if (checkedlist.contains(groupPosition + "@@" + childPosition))
						checkedlist.remove(groupPosition + "@@" + childPosition);
					else
						checkedlist.add(groupPosition + "@@" + childPosition);
					expandableAdapter.notifyDataSetChanged();
					mActionMode.setTitle(checkedlist.size() + "items selected");
					if (checkedlist.size() == 0) {
						mActionMode.finish();
					}
				}

				// Re-evaluated after every tap, so the select-all item knows whether to clear or
				// fill the selection.
				if (checkedlist.size() == totalchilds_count)
					checked = true;
				else
					checked = false;
				Log.e("size of checked items", "" + checkedlist.size());

				for (int i = 0; i < checkedlist.size(); i++) {
					Log.e("grop child", "" + checkedlist.get(i));
				}

				return false;
			}
		 });

	    }

	/**
	 * Asks for confirmation; CANCEL only closes the dialog. OK shows a non-cancelable progress
	 * dialog, posts the finish step with a 1500 ms delay and then runs clean() directly on the
	 * main thread. The posted runnable uses that same thread, so it cannot run before clean()
	 * returns.
	 */
	private void deleteSelected()
	{
		 AlertDialog.Builder builder = new
					AlertDialog.Builder(HistoryActivity.this);
					builder.setTitle("Clear History?");
					

					builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							final ProgressDialog pd = new ProgressDialog(HistoryActivity.this);
							pd.setTitle("Clearing History..!");
							pd.setMessage("Please wait..");
							pd.setCancelable(false);
							
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									pd.dismiss();
									// The flag is set and the result screen started before this
									// activity finishes, so FinalAnimationActivity can read it.
									fromCleanHistory =  true;
									Intent intent = new Intent(HistoryActivity.this,FinalAnimationActivity.class);
									intent.putExtra("status",getResources().getString(R.string.history_status));
									startActivity(intent);
									finish();
								}
							}, 1500);
							
								pd.show();
							
						
							clean();
						}
					});

					builder.show();
	}
	 
	private void clean()
	{
		for (int i = 0; i < checkedlist.size(); i++)
		{
			String itemPostion[] = checkedlist.get(i).split("@@");

			int groupPosition = Integer.parseInt(itemPostion[0]);
			int childPosition = Integer.parseInt(itemPostion[1]);

			Log.e("clean method", ""
					+ childList.get(headerList.get(groupPosition)).get(childPosition));
			if (groupPosition == 0) {
				deleteCallLog(childPosition, this);
			} else {
				deleteMessage(childPosition);
			}
		}
	}

	
	/**
	 * Returns without deleting anything unless READ_CALL_LOG is granted. Otherwise it scans every
	 * call-log row and deletes each one whose type matches callno, one by one by _ID: 0 incoming,
	 * 1 missed, 2 outgoing, the same order as callsList.
	 */
	private void deleteCallLog(int callno, Context c) 
	{
        StringBuffer stringbuffer = new StringBuffer();
        int permissionCheck = ContextCompat.checkSelfPermission(HistoryActivity.this, Manifest.permission.READ_CALL_LOG);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
        stringbuffer.append("Call Details :");
        while (cursor.moveToNext())
        {
            String phoneNumber = cursor.getString(type);
            // The TYPE column is read as text and parsed back to an int so it can be compared with
            // the CallLog type constants.
            int calltype = Integer.parseInt(phoneNumber);
            int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
            switch (calltype) 
            {
            case CallLog.Calls.INCOMING_TYPE:
                if (callno == 0) 
                {
                   c.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ? ",new String[]{String.valueOf(id)});
                }
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                if (callno == 2) 
                {
                	c.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ? ",new String[]{String.valueOf(id)});
                }
                break;
            case CallLog.Calls.MISSED_TYPE:
                if (callno == 1)
                {
                	c.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ? ", new String[] { String.valueOf(id) });
                }
                break;
            }
        }
        cursor.close();
    }

	/**
	 * Chooses the SMS folder from msgno, then for each row deletes the whole conversation
	 * identified by column 1. n sums the rows reported by the first delete of each conversation. A
	 * failure on one row is caught and printed, so the remaining rows are still processed.
	 */
	private void deleteMessage(int msgno) 
	{
        // msgno follows messagesList: Inbox, Sent, Draft, Failed
        Uri uri = null;
        if(msgno==0)
           uri = Uri.parse("content://sms/inbox");
        if(msgno==1)
           uri = Uri.parse("content://sms/sent");
        if(msgno==2)
           uri = Uri.parse("content://sms/draft");
        if(msgno==3)
           uri = Uri.parse("content://sms/failed");
        
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);       
        int n = 0;
        while(cursor.moveToNext()) 
        {       
        	try
        	{
	            String thread_id = "content://sms/conversations/" + cursor.getString(1);
	            int y = getContentResolver().delete(Uri.parse(thread_id), null, null);	          
	            if(y!=0)
	            n = n+y;	       
	             getContentResolver().delete(Uri.parse(thread_id), null, null);
                	
        	}
        	catch(Exception e)
        	{
        		System.out.println("Inside if loop");
        		e.printStackTrace();
        		
        	}
        }

        if(n==0) 
        {
            cursor.getColumnCount();
        }
        cursor.close();
    }
	
	private LinearLayout expandablelayout;
	
	/**
	 * Rebuilds the headers and children on each call. Calls always has three children; Messages,
	 * with four, is added only when sdkVersion is 19 or lower. The child order here defines the
	 * indexes used for icons and deletion.
	 */
	private void prepareListItems()
	{
		headerList = new ArrayList<String>();
		childList = new HashMap<String, List<String>>();
		messagesList = new ArrayList<String>();
		
		headerList.add("Calls");
		callsList = new ArrayList<String>();
		callsList.add("Incoming");
		callsList.add("Missed");
		callsList.add("Outgoing");
		childList.put(headerList.get(0), callsList);
		
		if(sdkVersion<=19)
		{
		headerList.add("Messages");
		messagesList.add("Inbox");
		messagesList.add("Sent");
		messagesList.add("Draft");
		messagesList.add("Failed");
		childList.put(headerList.get(1), messagesList);
		}
		
	}
	
	@Override
	public void onClick(View v)
	{

	}
	
	/**
	 * Serves the contextual menu shown while rows are selected; the selection itself lives in the
	 * outer checkedlist and checked fields.
	 */
	class ActionBarCallBack implements ActionMode.Callback
	{
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
			switch (item.getItemId())
			{
				case R.id.item_delete:
					deleteSelected();
					break;
				// Acts as a toggle. When all rows are selected it clears them and ends the mode.
				// Otherwise it adds every "i@@j" pair, for example seven entries when both groups
				// exist.
				case R.id.checkanduncheck:
					 if (mActionMode != null)
					{
						 if(checked)
							{
								checked = false;
								checkedlist.clear();
								expandableAdapter.notifyDataSetChanged();
								mActionMode.finish();
							}
						 else
							{
							   	checkedlist.clear();
								checked = true;
								
								for (int i = 0; i< headerList.size(); i++)
								{
									for(int j = 0; j < childList.get(headerList.get(i)).size(); j++)
									{
										 checkedlist.add(i+"@@"+j);
									}
									
								}
								expandableAdapter.notifyDataSetChanged();
								mActionMode.setTitle(checkedlist.size() + "items selected");
							}
						 
		            }
				  		break;
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.contextual_menu,menu);
			
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode)
		{
			// Runs on every finish, including the one a new long press triggers; it clears the
			// selection and nulls mActionMode, so child taps stop toggling rows.
			checkedlist.clear();
			expandableAdapter.notifyDataSetChanged();
			mActionMode = null;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
			// Returning false reports that the menu was not changed on prepare.
			return false;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The delete and select-all items are hidden here, so those actions are reachable only
		// from the contextual menu.
		getMenuInflater().inflate(R.menu.history_menu,menu);
		this.menu = menu;
		this.menu.findItem(R.id.delete).setVisible(false);
		this.menu.findItem(R.id.select_all).setVisible(false);
		
		return true;
	}

	@Override
	protected void onResume() {
		// The ad is rebuilt on every resume while connected. Cards are rebuilt only when oncreate
		// is false, which happens only after an install button was tapped.
		super.onResume();

		if(isInternetPresent) {
			displayAd();
		}

		if(!oncreate){
			displayappscount = 0;
			setbanner = false;
			installedpkglist.clear();
			// Old cards are removed and the counters and installed-package list reset, so an app
			// installed in the meantime drops out of the cards.
			addingviews.removeAllViews();
			getUserInstalledApplications();

			updateCards();
		}
	}



	private boolean isSystemPackage(ApplicationInfo applicationInfo)
	{
		// Tests the FLAG_SYSTEM bit; any app carrying it is kept out of installedpkglist.
		return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	private void getUserInstalledApplications()
	{

		packageManager = context.getPackageManager();
		applicationInfos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo applicationInfo : applicationInfos)
		{
			if (!isSystemPackage(applicationInfo))
			{
				try {
					String appname = applicationInfo.packageName;
					installedpkglist.add(appname);
				}
				catch(Exception e )
				{
					e.printStackTrace();
				}
			}
		}

	}


	/**
	 * Checks entries 0 to 5 only. The package is the text after the first '=' in the entry's app
	 * URL: "a=b" gives "b". Entries already installed are skipped, and the first four remaining
	 * ones each become a card added to addingviews.
	 */
	private void updateCards()
	{


		for(int i = 0;i < 6;i++)
		{
			String arr[] = list.get(i).getAppUrl().split("=");
			String pkg = arr[1];

			if(!installedpkglist.contains(pkg))
			{
				displayappscount++;
				if(displayappscount < 5) {

					RelativeLayout cardrelative = new RelativeLayout(HistoryActivity.this);
					View row = inflater.inflate(R.layout.cardlayout, null, true);

					RelativeLayout headerlayout = (RelativeLayout) row.findViewById(R.id.applayout);
					headerlayout.getLayoutParams().height = screenHeight * 20 / 100;

					RelativeLayout buttonlayout = (RelativeLayout) row.findViewById(R.id.buttonlayout);

					final Button installButton = (Button) row.findViewById(R.id.installbtn);
					installButton.getLayoutParams().height = screenHeight * 6 / 100;
					installButton.getLayoutParams().width = (screenWidth / 6) + screenWidth / 15;
					// The button id is set to the list index, so the click handler can find its
					// entry's URL after the loop has moved on.
					installButton.setId(i);
					installButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Clearing oncreate makes the next onResume rebuild the cards,
							// dropping the app if it was installed.
							oncreate = false;
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(installButton.getId()).getAppUrl())));
						}
					});


					ImageView iconimage = (ImageView) row.findViewById(R.id.imageView1);
					iconimage.getLayoutParams().height = screenHeight * 20 / 100;
					iconimage.getLayoutParams().width = screenWidth / 6;

					TextView appname = (TextView) row.findViewById(R.id.textView1);
					TextView subtext = (TextView) row.findViewById(R.id.textView2);

					appname.setText(list.get(i).getAppName());
					subtext.setText(list.get(i).getSubtitle());
					iconimage.setImageBitmap(list.get(i).getBitmap());

					// The banner width is the screen minus two margins of screenWidth/30, and its
					// height is 62% of that width; at 1080 px the margin is 36, width 1008 and
					// height 624.
					if (!setbanner) {
						setbanner = true;
						ImageView bannerimg = (ImageView) row.findViewById(R.id.banner);


						bannerimg.getLayoutParams().width = screenWidth - (screenWidth / 30 * 2);
						bannerimg.getLayoutParams().height = (((screenWidth - (screenWidth / 30 * 2)) * 62) / 100);
						bannerimg.setImageBitmap(list.get(i).getBannerimage());

					}


					// The bottom padding of screenWidth/30 separates stacked cards.
					row.setPadding(0, 0, 0, screenWidth / 30);
					cardrelative.addView(row);
					addingviews.addView(cardrelative);
				}
			}
		}
	}

	/**
	 * Parses the promo entries off the main thread, reporting false on any exception.
	 * onPostExecute runs on the main thread and builds cards only when list holds at least six
	 * entries.
	 */
	public class LoadApps extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			boolean status = false;
			try {
				list = new XmlPullParserHandler().parse("https://promo.example/promoads.xml");
				status = true;
			} catch (Exception e) {
				status = false;
			}


			return status;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			if(list!=null && list.size()>=6) {

				load = true;
				updateCards();
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog in onPreExecute. doInBackground posts a runnable that
	 * dismisses it after 1200 ms. The handler belongs to the looper of the thread that constructed
	 * this task, so the dismissal runs there.
	 */
	public class Async extends AsyncTask<Void, Boolean, Boolean> {

		ProgressDialog progressDialog;
		Handler handler = new Handler();
		Runnable dismissRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				// Removes any pending copy of itself and drops the reference once the dialog is
				// dismissed.
				handler.removeCallbacks(Async.this.dismissRunnable);
				Async.this.dismissRunnable = null;
			}
		};

		@Override
		protected Boolean doInBackground(Void... params) {
			handler.postDelayed(dismissRunnable, 1200);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(HistoryActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setTitle("Loading History..");
			progressDialog.setMessage("Wait a momemt..!");
			progressDialog.show();
		}
	}

	/**
	 * Sets the banner space to 5 dp, then destroys any AdView already in the banner frame before
	 * adding a new one. Without that step, repeated onResume calls would stack ads. Any exception
	 * is swallowed, leaving the screen without a banner.
	 */
	public void displayAd(){
		try {
			RelativeLayout bannerspaceLayout = (RelativeLayout) findViewById(R.id.bannerspace);
			bannerspaceLayout.getLayoutParams().height = Utilities.dpToPx(this, 5);

			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_admob_id));


			FrameLayout bannerFL = (FrameLayout) findViewById(R.id.banner);
			for (int i = 0; i < bannerFL.getChildCount(); i++) {
				View child = bannerFL.getChildAt(i);
				if (child instanceof AdView) ((AdView) child).destroy();
			}
			bannerFL.removeAllViews();
			bannerFL.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		catch (Exception e){}
	}

}
