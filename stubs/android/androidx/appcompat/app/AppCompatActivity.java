package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/** Stand-in for AndroidX AppCompatActivity: support action bar calls passed to the framework action bar (the library is not served here). */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar frameworkBar = getActionBar();
        // A new wrapper on each call, unlike AppCompat, which returns the same ActionBar.
        return frameworkBar == null ? null : new ActionBar(frameworkBar);
    }
}
