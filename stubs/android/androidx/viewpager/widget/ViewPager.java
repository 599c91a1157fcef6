package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX ViewPager: a FrameLayout that shows exactly one page of its adapter at a time, without swiping (the library is not served here). */
public class ViewPager extends FrameLayout {

    /** Told when the pager gets a new adapter. */
    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    /** Told when another page becomes the current one. */
    public interface OnPageChangeListener {
        /**
         * This stub has only onPageSelected, while the AndroidX interface also has onPageScrolled
         * and onPageScrollStateChanged.
         */
        void onPageSelected(int position);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private final List<OnAdapterChangeListener> adapterChangeListeners = new ArrayList<>();
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = this.adapter;
        removeAllViews();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            showPage(0);
        }
        for (OnAdapterChangeListener listener : new ArrayList<>(adapterChangeListeners)) {
            listener.onAdapterChanged(this, oldAdapter, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem && getChildCount() > 0) {
            return;
        }
        currentItem = target;
        showPage(target);
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(target);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.remove(listener);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    /**
     * Only the current page is kept as a child, and the old page is dropped without any
     * destroyItem call. AndroidX also keeps neighbouring pages, one on each side by default, and
     * releases pages through destroyItem.
     */
    private void showPage(int position) {
        removeAllViews();
        adapter.instantiateItem(this, position);
    }
}
