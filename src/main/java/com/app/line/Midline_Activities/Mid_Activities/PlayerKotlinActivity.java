/*
 * Builds a tappable list from the "links" extra. Each entry is split at its first '¿': the part
 * after it is shown as the label. On a tap, the part before it goes to the web player as "url",
 * with the label as "nombre".
 */
package com.app.line.Midline_Activities.Mid_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.line.mid_line.Line_Activities.WebPlayerActivity;
import com.app.line.mid_line.R;

import java.util.ArrayList;

/**
 * Shows a channel's options, each "STREAM¿LABEL"; a tap plays that stream in the web player.
 */
public class PlayerKotlinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links);
        setTitle("Opciones");
        final ArrayList<String> links = getIntent().getStringArrayListExtra("links");
        ArrayList<String> labels = new ArrayList<>();
        // The "links" extra must be present, since a null list throws here. The labels list
        // mirrors links index for index, so a tapped position picks the same entry in both; for
        // "abc¿Canal 1" the label is "Canal 1".
        for (String link : links) {
            labels.add(link.substring(link.indexOf('¿') + 1));
        }
        ListView listView = findViewById(R.id.lv_links);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every entry must contain '¿'. Without it, indexOf gives -1: the label falls back
                // to the whole text, and substring(0, -1) here throws.
                String link = links.get(position);
                startActivity(new Intent(PlayerKotlinActivity.this, WebPlayerActivity.class)
                        .putExtra("url", link.substring(0, link.indexOf('¿')))
                        .putExtra("nombre", link.substring(link.indexOf('¿') + 1))
                        .putExtra("cover", ""));
            }
        });
    }
}
