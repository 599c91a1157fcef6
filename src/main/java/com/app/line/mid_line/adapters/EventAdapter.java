/*
 * Shows matches as cards. Each bind picks a live layout (scores, minute, blinking markers, the
 * leading side in bold) or an upcoming layout (kickoff time and date), then loads three flag
 * images. A tap on the card opens the match url in WebViewActivity. The live layout is chosen when
 * the decrypted status is "inprogress" or Match.hasStarted says kickoff has passed, so a match can
 * show as live before its status changes. The date and time shown come from the in-place
 * conversion that Match.getTime or hasStarted performs the first time either is called.
 */
package com.app.line.mid_line.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.Line_Activities.Match;
import com.app.line.mid_line.Line_Activities.WebViewActivity;
import com.app.line.mid_line.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {

    /**
     * Finds every view once per inflated card, so binding only sets content and visibility.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView localView;
        TextView visitorView;
        TextView timeView;
        TextView dateView;
        TextView venueView;
        TextView localScoreView;
        TextView visitorScoreView;
        TextView minuteView;
        TextView odsView1;
        TextView odsView2;
        TextView odsViewX;
        TextView countryView;

        ImageView localFlagView;
        ImageView visitorFlagView;
        ImageView flagView;
        ImageView animationView;
        EventHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_evento);
            localView = itemView.findViewById(R.id.local);
            visitorView = itemView.findViewById(R.id.visitante);
            timeView = itemView.findViewById(R.id.hora);
            venueView = itemView.findViewById(R.id.estancia);
            dateView = itemView.findViewById(R.id.fecha);
            localScoreView = itemView.findViewById(R.id.mark_local);
            visitorScoreView = itemView.findViewById(R.id.mark_visitante);
            localFlagView = itemView.findViewById(R.id.img_local);
            visitorFlagView = itemView.findViewById(R.id.img_visitante);
            flagView = itemView.findViewById(R.id.bandera);
            animationView = itemView.findViewById(R.id.animation);
            minuteView = itemView.findViewById(R.id.minuto);
            odsView1 = itemView.findViewById(R.id.ods1);
            odsView2 = itemView.findViewById(R.id.ods2);
            odsViewX = itemView.findViewById(R.id.odsx);
            countryView = itemView.findViewById(R.id.pais);

        }
    }

    private static String[] serverUrls = {"https://ws01.streamhost.example/d","https://ws02.streamhost.example/d","https://ws03.streamhost.example/d"};

    List<Match> matches;
    RequestQueue requestQueue;
    Context context;

    private ArrayList<LinkData> channels;
    /**
     * Set on each bind; the click listener reads matches.get(position) instead, because this field
     * ends up holding the last bound row.
     */
    private Match currentMatch;
    private ArrayList<String> pendingUrls;

    public EventAdapter(Context c, List<Match> m){
        this.matches = m;
        this.context = c;
        channels = new ArrayList<>();
        pendingUrls = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(c);
        System.out.println("LLegaron eventos: "+m.size());

    }
    /**
     * Loads the two team flags and the country flag into their views with Glide, caching every
     * form on disk.
     */
    private void loadFlags(String localFlagUrl, String visitorFlagUrl,final String league,final EventAdapter.EventHolder eventHolder,String flag){
        Glide.with(context)
                .load(localFlagUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventHolder.localFlagView);
        Glide.with(context)
                .load(visitorFlagUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventHolder.visitorFlagView);
        Glide.with(context)
                .load(flag).diskCacheStrategy(DiskCacheStrategy.ALL).into(eventHolder.flagView);
    }


    @Override
    public EventAdapter.EventHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final EventHolder holder, final int position) {

        bindMatch(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holders are recycled, so the typefaces, the country and the minute are reset on every bind
     * and nothing carries over from another row.
     */
    public void bindMatch(final EventHolder holder, final int position){
        currentMatch = matches.get(position);
        holder.venueView.setText(currentMatch.getVenue());
        holder.localView.setText(currentMatch.getLocalTeam());
        holder.visitorView.setText(currentMatch.getVisitorTeam());
        holder.localView.setTypeface(Typeface.DEFAULT);
        holder.visitorView.setTypeface(Typeface.DEFAULT);
        // The literal text "null" counts as no country, and the label is cleared instead.
        if(!currentMatch.getCountry().equals("null")){
            holder.countryView.setText(currentMatch.getCountry()+": ");
        }else
            holder.countryView.setText("");

        try{

            // Expects odds as "a-b-c". The first part goes to odsView1, the second to odsViewX, and
            // the third to odsView2. Fewer parts throw, and the exception is only logged, leaving
            // some views unset.
            if(currentMatch.getOds().equals("null"))
            {
                holder.odsView1.setText("-");
                holder.odsViewX.setText("-");
                holder.odsView2.setText("-");
            }else{
                System.out.println("ods: "+currentMatch.getOds());
                holder.odsView1.setText(currentMatch.getOds().split("-")[0]);
                holder.odsViewX.setText(currentMatch.getOds().split("-")[1]);
                holder.odsView2.setText(currentMatch.getOds().split("-")[2]);

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        if(currentMatch.getStatus().equals("inprogress") || currentMatch.hasStarted()) {

            holder.dateView.setText(currentMatch.getTime());

            // Keeps only the digits outside brackets, so "2 (1)" becomes "2". Empty results make
            // the parse below throw, which is caught.
            holder.visitorScoreView.setText(Match.scoreDigits(currentMatch.getVisitorScore()));
            holder.localScoreView.setText(Match.scoreDigits(currentMatch.getLocalScore()));

            if(!currentMatch.getMinute().equals("null"))
                holder.timeView.setText(currentMatch.getMinute());
            else
                holder.timeView.setText("");

            // Live rows draw the minute in red. The upcoming branch restores the primary text
            // color, so a recycled card does not keep the red.
            holder.timeView.setTextColor(Color.parseColor("#CC0000"));
            holder.minuteView.setVisibility(View.VISIBLE);

            // A single fade from 0 to 1 that reverses forever. It is shared by minuteView and
            // animationView, so the two blink in step.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);

            holder.minuteView.startAnimation(anim);
            holder.animationView.startAnimation(anim);
            holder.animationView.setVisibility(View.VISIBLE);
            try{
                // Example: local "2 (1)" against visitor "1" compares 2 > 1, so the local name
                // turns bold. Equal scores leave both names in the normal face set at the top of
                // the bind.
                if(Integer.parseInt(Match.scoreDigits(currentMatch.getLocalScore()))>Integer.parseInt(Match.scoreDigits(currentMatch.getVisitorScore())))
                    holder.localView.setTypeface(Typeface.DEFAULT_BOLD);
                else if(Integer.parseInt(Match.scoreDigits(currentMatch.getLocalScore()))<Integer.parseInt(Match.scoreDigits(currentMatch.getVisitorScore())))
                    holder.visitorView.setTypeface(Typeface.DEFAULT_BOLD);
            }catch(Exception e){
                e.printStackTrace();
                System.out.println("Local: "+currentMatch.getLocalTeam()+" VS Visitante: "+currentMatch.getVisitorTeam());
            }
        }else{
            // getTime runs before getDate, so adjustTime has already replaced the raw date with
            // its display form. With the two calls swapped, the first bind would show the
            // unconverted date.
            holder.timeView.setText(currentMatch.getTime());
            holder.dateView.setText(currentMatch.getDate());
            // Hides the live markers and clears the scores, because this holder may last have
            // shown a live match.
            holder.animationView.setVisibility(View.GONE);
            holder.timeView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryText));
            holder.minuteView.setVisibility(View.GONE);
            holder.localScoreView.setText("");
            holder.visitorScoreView.setText("");
        }
        loadFlags(currentMatch.getLocalFlag(),currentMatch.getVisitorFlag(),currentMatch.getLeague(),holder,currentMatch.getFlag());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and reads the url when the card is
                // clicked.
                context.startActivity(new Intent(context,WebViewActivity.class).putExtra("url",matches.get(position).getUrl()));
            }
        });

    }



    @Override
    public int getItemCount() {
        return matches.size();
    }


    public EventHolder createHolder(ViewGroup parent,int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_evento, parent, false);

        return new EventHolder(itemView);
    }
}
