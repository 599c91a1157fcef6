package androidx.viewpager.widget;

import android.view.ViewGroup;

/** Stand-in for AndroidX PagerAdapter: supplies the pages a ViewPager shows (the library is not served here). */
public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Puts the page for the position into the container and returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
