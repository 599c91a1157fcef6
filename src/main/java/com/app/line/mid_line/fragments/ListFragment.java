/*
 * One fragment with two modes chosen by its arguments. Without arguments it lists the saved
 * playlists from FavoritesDao. With them it looks up the list's URL by "idL", downloads the text
 * with a GET, and shows the entries that the static parseM3u extracts.
 */
package com.app.line.mid_line.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.R;
import com.app.line.mid_line.adapters.M3uAdapter;
import com.app.line.mid_line.adapters.PlaylistAdapter;
import com.app.line.mid_line.storage.FavoritesDao;
import com.app.line.mid_line.utils.M3uItem;

import java.util.ArrayList;

/**
 * Without arguments, the saved lists; with "nombreL" and "idL", that list's entries read from its
 * M3U url.
 */
public class ListFragment extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listas, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_listas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FavoritesDao database = new FavoritesDao(getContext());
        Bundle args = getArguments();
        // Any arguments bundle, even one lacking "nombreL" or "idL", selects the second mode.
        if (args == null) {
            getActivity().setTitle("Listas");
            recyclerView.setAdapter(new PlaylistAdapter(database.getPlaylists(), getActivity()));
        } else {
            getActivity().setTitle(args.getString("nombreL"));
            loadList(database.getPlaylistUrl(args.getString("idL")));
        }
    }

    private void loadList(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this callback on the main thread, so the adapter can be set here
                // directly.
                recyclerView.setAdapter(new M3uAdapter(parseM3u(response), getActivity()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "No se pudo cargar la lista", Toast.LENGTH_LONG).show();
            }
        });
        Volley.newRequestQueue(getContext()).add(request);
    }

    /**
     * Each "#EXTINF:...,NAME" line names the next URL line; other lines are skipped.
     */
    static ArrayList<M3uItem> parseM3u(String text) {
        ArrayList<M3uItem> items = new ArrayList<>();
        String name = null;
        // Splitting on \r?\n accepts both LF and CRLF files, and trim drops stray surrounding
        // spaces.
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                // Removes everything up to the first comma outside double quotes: #EXTINF:-1
                // tvg-name="A, B",News gives "News". With no such comma the pattern does not
                // match, and the whole line, tag included, becomes the name.
                name = line.replaceFirst("^#EXTINF:(?:[^\",]|\"[^\"]*\")*,", "").trim();
            } else if (name != null && !line.isEmpty() && !line.startsWith("#")) {
                items.add(new M3uItem(name, line));
                name = null;
            }
        }
        return items;
    }
}
