package com.sollenia.speedmaster.file_manager.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter's getPageTitle. Tapping a
 * tab shows its page, and a coloured line under the selected tab follows the pager as it scrolls.
 * The file manager and the app manager both use it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the indicator under a tab and of the divider after it.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int TAB_PADDING_DP = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x33FFFFFF;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private boolean distributeEvenly;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.customTabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Indicator colours used in turn from the first tab on; replaces any custom colorizer.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.customTabColorizer = null;
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * When true the tabs share the width equally instead of each taking the width of its title.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's adapter (set the adapter first) and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            if (distributeEvenly) {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls the row so the tab at position (moved on by offset pixels) sits near the left edge.
     */
    private void scrollToTab(int position, int offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int targetX = tab.getLeft() + offset;
        if (position > 0 || offset > 0) {
            targetX -= dp(TAB_PADDING_DP) * 3;
        }
        scrollTo(targetX, 0);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View tab = tabStrip.getChildAt(position);
            scrollToTab(position, (int) (positionOffset * tab.getWidth()));
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            tabStrip.markSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    /**
     * The row of tab views. It draws the indicator under the selected tab, slid towards the next
     * tab by the pager's scroll offset, and a short divider between tabs.
     */
    private static class TabStrip extends LinearLayout {

        TabColorizer customTabColorizer;
        int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        private final int indicatorHeight;
        private final int dividerWidth;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = (int) (INDICATOR_HEIGHT_DP * density);
            dividerWidth = Math.max(1, (int) density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            if (positionOffset == 0f) {
                markSelected(position);
            }
            invalidate();
        }

        void markSelected(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(i == position ? 1f : 0.7f);
            }
        }

        private int indicatorColor(int position) {
            if (customTabColorizer != null) {
                return customTabColorizer.getIndicatorColor(position);
            }
            if (indicatorColors == null || indicatorColors.length == 0) {
                return DEFAULT_INDICATOR_COLOR;
            }
            return indicatorColors[position % indicatorColors.length];
        }

        private int dividerColor(int position) {
            return customTabColorizer != null ? customTabColorizer.getDividerColor(position) : DEFAULT_DIVIDER_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = getChildCount();
            if (count == 0 || selectedPosition >= count) {
                return;
            }
            int height = getHeight();
            View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = indicatorColor(selectedPosition);
            if (selectionOffset > 0f && selectedPosition < count - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);

            int dividerTop = height / 4;
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                dividerPaint.setColor(dividerColor(i));
                canvas.drawRect(tab.getRight(), dividerTop, tab.getRight() + dividerWidth, height - dividerTop, dividerPaint);
            }
        }

        /**
         * Mixes two colours: ratio 1 gives color1, 0 gives color2.
         */
        private static int blend(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                    (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                    (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
        }
    }
}
