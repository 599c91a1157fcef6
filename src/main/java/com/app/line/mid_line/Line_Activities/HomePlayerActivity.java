/*
 * Hosts one fragment at a time in content_frame: LiveFragment on start, then the lists, ranking or
 * notifications fragment when picked from the menu. The events entry opens EventActivity instead.
 * Menu-picked fragments go on the back stack, so Back returns to the one shown before.
 */
package com.app.line.mid_line.Line_Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.line.mid_line.R;
import com.app.line.mid_line.fragments.ListFragment;
import com.app.line.mid_line.fragments.LiveFragment;
import com.app.line.mid_line.fragments.NotificationsFragment;
import com.app.line.mid_line.fragments.RankingFragment;

/**
 * The start: shows the live channels, and from the menu the events, the lists, the ranking and the
 * notifications.
 */
public class HomePlayerActivity extends AppCompatActivity {

    /** The key that activates the app without a list; none is given here. */
    public static String activationKey;

    /**
     * Stores the status under "adStatus" in the default preferences; commit writes synchronously,
     * so a read right after sees the new value.
     */
    public static void setAdStatus(Context context, String status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("adStatus", status).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Not added to the back stack, so it is the base that Back unwinds to.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new LiveFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true below marks the item handled; ids not listed here fall through to the
        // superclass.
        if (id == R.id.menu_eventos) {
            startActivity(new Intent(this, EventActivity.class));
        } else if (id == R.id.menu_listas) {
            show(new ListFragment());
        } else if (id == R.id.menu_ranking) {
            show(new RankingFragment());
        } else if (id == R.id.menu_notificaciones) {
            show(new NotificationsFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void show(Fragment fragment) {
        // A new fragment instance is made on each pick. Picking the same item twice stacks a
        // second copy, and each copy needs its own Back press.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }
}
