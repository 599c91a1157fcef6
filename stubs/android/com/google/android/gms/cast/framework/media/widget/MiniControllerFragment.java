package com.google.android.gms.cast.framework.media.widget;

import androidx.fragment.app.Fragment;

/** Stand-in for the Cast MiniControllerFragment: an empty fragment (the library is not served here). */
public class MiniControllerFragment extends Fragment {
}
