package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for AndroidX FragmentActivity: an Activity owning one support FragmentManager (the library is not served here). */
public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(this, null);
        }
        return supportFragmentManager;
    }

    @Override
    public void onBackPressed() {
        if (supportFragmentManager != null && supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
