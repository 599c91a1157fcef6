/*
 * Puts the LinkData list passed as the "opciones" extra into a vertical RecyclerView through
 * ChannelAdapter, the adapter CategoryFragment also uses.
 */
package com.app.line.mid_line.Line_Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.line.mid_line.R;
import com.app.line.mid_line.adapters.ChannelAdapter;

import java.util.ArrayList;

/**
 * Shows an event's options; a tap plays that option as a channel is played.
 */
public class EventoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones);
        setTitle("Opciones");
        @SuppressWarnings("unchecked")
        ArrayList<LinkData> options = (ArrayList<LinkData>) getIntent().getSerializableExtra("opciones");
        RecyclerView recyclerView = findViewById(R.id.rv_opciones);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ChannelAdapter(this, options));
    }
}
