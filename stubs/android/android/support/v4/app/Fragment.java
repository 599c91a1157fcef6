package android.support.v4.app;

/** Stand-in for the old support-library Fragment, only so Glide 3.8.0 links (the library is not served here). */
public class Fragment {
}
