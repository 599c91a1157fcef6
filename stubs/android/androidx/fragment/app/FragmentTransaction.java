package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX FragmentTransaction: replace operations that commit executes at once (the library is not served here). */
public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        if (fragment == null) {
            throw new IllegalArgumentException("Must use non-null fragment");
        }
        containerIds.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Performs each replace at once and in order, unlike AndroidX, where commit only schedules the
     * transaction on the main thread and commitNow runs it synchronously.
     */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        List<FragmentManager.BackStackOp> ops = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            ViewGroup container = manager.findContainer(containerIds.get(i));
            ops.add(new FragmentManager.BackStackOp(container, manager.shownIn(container)));
            manager.showFragment(container, fragments.get(i));
        }
        if (addToBackStack) {
            manager.pushBackStack(ops);
            return manager.getBackStackEntryCount() - 1;
        }
        return -1;
    }
}
