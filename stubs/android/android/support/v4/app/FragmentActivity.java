package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the old support-library FragmentActivity, only so Glide 3.8.0 links (the library is not served here). */
public class FragmentActivity extends Activity {
}
