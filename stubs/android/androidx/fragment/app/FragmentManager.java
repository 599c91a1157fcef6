package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for AndroidX FragmentManager: shows fragments in container views and keeps a back stack, all synchronously (the library is not served here). */
public class FragmentManager {

    private final FragmentActivity hostActivity;
    private final Fragment parent;
    private final Map<ViewGroup, Fragment> shown = new LinkedHashMap<>();
    private final List<List<BackStackOp>> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity hostActivity, Fragment parent) {
        this.hostActivity = hostActivity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (Map.Entry<ViewGroup, Fragment> entry : shown.entrySet()) {
            if (entry.getKey().getId() == id) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Undoes the last entry at once, unlike AndroidX, where popBackStack is queued and
     * popBackStackImmediate acts synchronously. No lifecycle callbacks run for the fragments it
     * removes.
     */
    public void popBackStack() {
        if (backStack.isEmpty()) {
            return;
        }
        List<BackStackOp> ops = backStack.remove(backStack.size() - 1);
        for (int i = ops.size() - 1; i >= 0; i--) {
            BackStackOp op = ops.get(i);
            if (op.previous != null) {
                showFragment(op.container, op.previous);
            } else {
                Fragment current = shown.remove(op.container);
                if (current != null && current.view != null) {
                    op.container.removeView(current.view);
                }
            }
        }
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Shows the fragment in the container, creating its view the first time. */
    void showFragment(ViewGroup container, Fragment fragment) {
        Fragment previous = shown.get(container);
        if (previous == fragment && fragment.view != null && fragment.view.getParent() == container) {
            return;
        }
        if (previous != null && previous != fragment && previous.view != null) {
            container.removeView(previous.view);
        }
        Iterator<Map.Entry<ViewGroup, Fragment>> it = shown.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ViewGroup, Fragment> entry = it.next();
            if (entry.getValue() == fragment && entry.getKey() != container) {
                it.remove();
            }
        }
        shown.put(container, fragment);

        // Each fragment gets its view only once, so a fragment shown again, as after popBackStack,
        // gets its old view back without onCreateView or onViewCreated. AndroidX instead destroys
        // a replaced fragment's view and creates a new one when the fragment returns.
        if (!fragment.viewCreated) {
            FragmentActivity activity = requireActivity();
            fragment.activity = activity;
            fragment.viewCreated = true;
            View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            fragment.view = view;
            if (view != null) {
                addToContainer(container, view);
                fragment.onViewCreated(view, null);
            }
        } else if (fragment.view != null) {
            addToContainer(container, fragment.view);
        }
    }

    /** Looks the container up in the parent fragment's view first, then in the activity. */
    ViewGroup findContainer(int containerId) {
        View found = null;
        if (parent != null && parent.view != null) {
            found = parent.view.findViewById(containerId);
        }
        if (found == null) {
            found = requireActivity().findViewById(containerId);
        }
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(containerId) + " for a fragment container");
        }
        return (ViewGroup) found;
    }

    Fragment shownIn(ViewGroup container) {
        return shown.get(container);
    }

    void pushBackStack(List<BackStackOp> ops) {
        backStack.add(ops);
    }

    private FragmentActivity requireActivity() {
        FragmentActivity activity = hostActivity != null ? hostActivity : parent.activity;
        if (activity == null) {
            throw new IllegalStateException("FragmentManager has not been attached to an activity");
        }
        return activity;
    }

    private static void addToContainer(ViewGroup container, View view) {
        ViewParent current = view.getParent();
        if (current == container) {
            return;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(view);
        }
        container.addView(view);
    }

    static final class BackStackOp {
        final ViewGroup container;
        final Fragment previous;

        BackStackOp(ViewGroup container, Fragment previous) {
            this.container = container;
            this.previous = previous;
        }
    }
}
