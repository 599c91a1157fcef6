/*
 * Lists M3U entries by name. A tap on one opens OpcionRepActivity with the entry's url, along with
 * fixed "id", "da" and "ta" extras of "-1", "-1" and "-1_".
 */
package com.app.line.mid_line.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.line.Midline_Activities.Mid_Activities.OpcionRepActivity;
import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.M3uItem;

import java.util.ArrayList;

public class M3uAdapter extends RecyclerView.Adapter<M3uAdapter.M3uHolder> {

    ArrayList<M3uItem> items;
    Context context;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class M3uHolder extends RecyclerView.ViewHolder{
        CardView card;
        TextView nameView;


        M3uHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv);
            nameView = view.findViewById(R.id.name_item);
        }
    }

    public M3uAdapter(ArrayList<M3uItem> items,Context context){
        this.items=items;
        this.context = context;
    }

    @Override
    public M3uAdapter.M3uHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final M3uHolder holder, final int position) {

        bindItem(holder,position);
    }

    public void bindItem(final M3uHolder holder, final int position){
        holder.nameView.setText(items.get(position).getName());

        // The item is read from items when the card is clicked, using the position captured at
        // bind time.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OpcionRepActivity.class);
                intent.putExtra("url",items.get(position).getUrl());
                intent.putExtra("id","-1");
                intent.putExtra("da","-1");
                intent.putExtra("ta","-1_");
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public M3uHolder createHolder(ViewGroup parent,int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_m3u, parent, false);

        return new M3uHolder(itemView);
    }
}
