/*
 * Shows the favourite channels from FavoritesDao in the same layout and list as CategoryFragment.
 * The database is read each time the view is created, so changes appear the next time the view is
 * built.
 */
package com.app.line.mid_line.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.line.mid_line.R;
import com.app.line.mid_line.storage.FavoritesDao;

/**
 * The favourite channels kept in the database.
 */
public class FavoritesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_canales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CategoryFragment.showChannels(this, view, new FavoritesDao(getContext()).getFavorites());
    }
}
