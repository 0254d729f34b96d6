package com.sollenia.speedmaster.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows showcase items one after another. The next item to show is stored per sequence id, so a
 * finished sequence never shows again and an interrupted one resumes where it stopped.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.OnDismissListener {
    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS_PREFIX = "status_";
    private static final int SEQUENCE_FINISHED = -1;

    private final Activity activity;
    private final String sequenceId;
    private final SharedPreferences preferences;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener onItemShownListener;
    private int position;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    public void addSequenceItem(View target, String title, String content, String dismissText) {
        MaterialShowcaseView itemView = new MaterialShowcaseView(activity);
        itemView.setTarget(target);
        itemView.setTitleText(title);
        itemView.setContentText(content);
        itemView.setDismissText(dismissText);
        itemView.setOnDismissListener(this);
        items.add(itemView);
    }

    public void start() {
        position = preferences.getInt(STATUS_PREFIX + sequenceId, 0);
        if (position == SEQUENCE_FINISHED) {
            return;
        }
        showNextItem();
    }

    private void showNextItem() {
        if (position >= items.size()) {
            preferences.edit().putInt(STATUS_PREFIX + sequenceId, SEQUENCE_FINISHED).apply();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have closed during the delay.
                if (activity.isFinishing()) {
                    return;
                }
                MaterialShowcaseView itemView = items.get(position);
                itemView.show(activity);
                if (onItemShownListener != null) {
                    onItemShownListener.onShow(itemView, position);
                }
            }
        }, config.getDelay());
    }

    @Override
    public void onDismiss(MaterialShowcaseView showcaseView) {
        position++;
        preferences.edit().putInt(STATUS_PREFIX + sequenceId, position).apply();
        showNextItem();
    }
}
