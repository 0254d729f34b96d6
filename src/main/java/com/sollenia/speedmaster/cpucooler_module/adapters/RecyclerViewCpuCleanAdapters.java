/*
 * Feeds a RecyclerView of cards, one per entry of TemparatureActivity.bgappsList, each showing the
 * app's icon and name with a radio button that toggles selection. Selection lives in static state
 * shared with the activity: thumbnailsselection holds one Boolean per list position, and
 * checkedapps holds the chosen BackgroundApps objects. Each tap updates both of them together.
 * After each tap, getCount tallies the true flags and pushes the number to the activity.
 * thumbnailsselection must hold at least as many entries as the list before binding, since both
 * binding and clicks index it by position.
 */
package com.sollenia.speedmaster.cpucooler_module.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.speedmaster.R;
import com.sollenia.speedmaster.cpucooler_module.activities.TemparatureActivity;
import com.sollenia.speedmaster.cpucooler_module.models.BackgroundApps;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCpuCleanAdapters extends RecyclerView.Adapter<RecyclerViewCpuCleanAdapters.MyViewHolder> {

	Context context;

	private boolean remove,isRadioBtnVisible;
	/**
	 * Static, so it can be set from outside before binding; it becomes the length of the slide
	 * animation on the first card while remove is on.
	 */
	public static long duration;

	public static List<BackgroundApps> checkedapps = new ArrayList<>();

	public static ArrayList<Boolean> thumbnailsselection = new ArrayList<>();
	private Animation bottom_swipe;
	private int width,height;

	public RecyclerViewCpuCleanAdapters(Context context) {
		this.context = context;

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		duration = 0;
		remove = false;

		isRadioBtnVisible = true;
	}

	public void setRadioButtonVisibility(boolean isvisible) {
		isRadioBtnVisible = isvisible;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView apptitle;
		public ImageView appiconss;
		public CardView cardView;
		public RelativeLayout cardlayout,container;
		public RadioButton radioButton;

		public MyViewHolder(View view) {
			super(view);
			cardView = view.findViewById(R.id.card_view);
			cardlayout = view.findViewById(R.id.cardlayout1);
			container = view.findViewById(R.id.cardlayout);
			apptitle = (TextView) view.findViewById(R.id.appnametxt);
			appiconss = view.findViewById(R.id.appimageView);

			radioButton = view.findViewById(R.id.appRadioButton);

			// Icons are square at an eighth of the screen width, e.g. 135 px on a 1080 px wide
			// screen.
			appiconss.getLayoutParams().height = width/8;
			appiconss.getLayoutParams().width = width/8;
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ram_cardlayoutcpu, parent, false);
		// Each card is 15% of the screen height and the full screen width, e.g. 288 px tall on a
		// 1920 px tall screen.
		itemView.getLayoutParams().height = (height*15)/100;
		itemView.getLayoutParams().width = width;
		return new MyViewHolder(itemView);
	}

	public void getCount() {
		int sum = 0;
		for (int i = 0; i< thumbnailsselection.size(); i++) {
			sum = thumbnailsselection.get(i) ? sum + 1 : sum;
		}
		// The sum counts the true entries, so flags [true, false, true] report 2 to the activity.
		TemparatureActivity.temparatureActivity.updateTextview(sum);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final BackgroundApps app = TemparatureActivity.bgappsList.get(position);
		holder.appiconss.setImageBitmap(app.getBitmap());
		holder.apptitle.setText(""+app.getAppname());

		if (!isRadioBtnVisible) {
			holder.radioButton.setVisibility(View.INVISIBLE);
		}

		// The position is stored as the button's id so that the click handler can read back which
		// index of thumbnailsselection to flip.
		holder.radioButton.setId(position);

		holder.radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = holder.radioButton.getId();

				// Removing and then re-inserting at the same index replaces the flag in place,
				// which keeps the list aligned with positions; checkedapps is changed in the same
				// branch so that it mirrors the true flags.
				if (thumbnailsselection.get(id)) {
					thumbnailsselection.remove(id);
					thumbnailsselection.add(id, false);
					holder.radioButton.setChecked(false);
					checkedapps.remove(app);
				} else {
					thumbnailsselection.remove(id);
					thumbnailsselection.add(id, true);
					checkedapps.add(app);
					holder.radioButton.setChecked(true);
				}
				getCount();
			}
		});

		// Restores the stored state, because holders are recycled and may still show the previous
		// item's check.
		holder.radioButton.setChecked(thumbnailsselection.get(position));

		// Only the card at position 0 slides out, and only while isRemove(true) is in force.
		if(remove&&position==0) {
			bottom_swipe = AnimationUtils.loadAnimation(context, R.anim.side_to_right);
			holder.container.startAnimation(bottom_swipe);

			Log.e("duration",""+duration);

			bottom_swipe.setDuration(duration);
			bottom_swipe.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				@Override
				public void onAnimationEnd(Animation animation) {

				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	public void isRemove(boolean isremove){
		this.remove = isremove;
	}

	@Override
	public int getItemCount() {
		return TemparatureActivity.bgappsList.size();
	}
}
