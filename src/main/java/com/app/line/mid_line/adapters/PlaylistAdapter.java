/*
 * Shows saved playlists by name. Tapping a card replaces content_frame with a ListFragment that
 * gets the list's name and database id. The delete icon asks for confirmation, removes the list
 * through FavoritesDao and reloads every row. The context must be a HomePlayerActivity, since it
 * is cast to reach the fragment manager.
 */
package com.app.line.mid_line.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.Playlist;
import com.app.line.mid_line.fragments.ListFragment;
import com.app.line.mid_line.storage.FavoritesDao;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    public class PlaylistHolder extends RecyclerView.ViewHolder{
        CardView card;
        TextView nameView;
        ImageView deleteButton;


        PlaylistHolder(View view) {
            super(view);
            // itemView is the view passed to super, so these lookups search the card that was just
            // inflated.
            card = itemView.findViewById(R.id.cv);
            nameView = itemView.findViewById(R.id.name_list);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }

    ArrayList<Playlist> lists;
    Context context;
    FavoritesDao database;


    public PlaylistAdapter(ArrayList<Playlist> lists,Context context){
        this.lists=lists;
        this.context = context;
    }

    @Override
    public PlaylistAdapter.PlaylistHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final PlaylistHolder holder, final int position) {

        bindList(holder,position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindList(final PlaylistHolder holder, final int position){
        // A new FavoritesDao is made on every bind and kept in database, and the delete dialog
        // later uses whichever one was assigned last.
        database = new FavoritesDao(context);
        String name = lists.get(position).getName();
        // The id is resolved by name when the row binds and passed to ListFragment as "idL".
        final String _id= database.getPlaylistId(name);


        holder.nameView.setText(name);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFragment fragListaV = new ListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("nombreL",name);
                bundle.putString("idL",_id);
                fragListaV.setArguments(bundle);

                // Show the selected list in the content frame
                ((HomePlayerActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragListaV).addToBackStack(null).commit();
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("¿Está seguro que desea eliminar la lista?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks the id up again by name when OK is pressed, instead of using the
                        // _id captured at bind time.
                        String id = database.getPlaylistId(lists.get(position).getName());
                        database.deletePlaylist(id);
                        // Reloads every playlist from the database after the delete, so the rows
                        // match what is stored.
                        updateLists(database.getPlaylists());
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Copies into a new list so the adapter stops sharing the caller's list, then redraws every
     * row.
     */
    public void updateLists(ArrayList<Playlist> lists){
        this.lists = new ArrayList<>();
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public PlaylistHolder createHolder(ViewGroup parent,int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_lista, parent, false);

        return new PlaylistHolder(itemView);
    }
}
