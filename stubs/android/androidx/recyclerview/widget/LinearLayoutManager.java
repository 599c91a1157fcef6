package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX LinearLayoutManager: marks a vertical list, which the stand-in RecyclerView always is (the library is not served here). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
