/*
 * Inflates the shared channel layout and fills its rv_canales list with the LinkData channels from
 * the "canales" argument. The static showChannels does the filling, so FavoritesFragment can reuse
 * it with its own list.
 */
package com.app.line.mid_line.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.R;
import com.app.line.mid_line.adapters.ChannelAdapter;

import java.util.ArrayList;

/**
 * The channels handed in as "canales".
 */
public class CategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_canales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<LinkData> channels = (ArrayList<LinkData>) getArguments().getSerializable("canales");
        showChannels(this, view, channels);
    }

    static void showChannels(Fragment fragment, View view, ArrayList<LinkData> channels) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_canales);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        // The adapter gets the activity rather than the fragment; both callers reach here from
        // onViewCreated, when the fragment is attached and getActivity() is set.
        recyclerView.setAdapter(new ChannelAdapter(fragment.getActivity(), channels));
    }
}
