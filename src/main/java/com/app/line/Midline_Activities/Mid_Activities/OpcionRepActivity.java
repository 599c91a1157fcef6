/*
 * Forwards the "url" extra it was started with to the web player, passing an empty name and cover,
 * then finishes at once so only the player remains on the back stack.
 */
package com.app.line.Midline_Activities.Mid_Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.line.mid_line.Line_Activities.WebPlayerActivity;

/**
 * Plays a list entry's url in the web player.
 */
public class OpcionRepActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, WebPlayerActivity.class)
                .putExtra("url", getIntent().getStringExtra("url"))
                .putExtra("nombre", "")
                .putExtra("cover", ""));
        finish();
    }
}
