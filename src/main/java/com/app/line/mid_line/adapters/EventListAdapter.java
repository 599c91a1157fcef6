/*
 * Shows matches as cards and, when the card of a started match is tapped, fetches that match's
 * stream options from a backend and either casts them or opens a player. bindEvent fills each card
 * with teams, venue, odds, scores and flags, and switches between a scheduled look and a live look
 * with a blinking minute. A tap posts the event code to the first of three servers and falls back
 * to the next on error; parseEventItems turns the reply into LinkData options held in eventItems.
 * With a cast session, startPlaylist resolves each option's stream one at a time through
 * requestLiveResult and a Handler, then loads the resolved ones into the cast queue. Otherwise
 * showAdThenStart tries an interstitial ad and starts the player activity depending on how the ad
 * ends.
 */
package com.app.line.mid_line.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.Line_Activities.EventActivity;
import com.app.line.mid_line.Line_Activities.EventoPlayerActivity;
import com.app.line.mid_line.Line_Activities.HomeActivityUtil;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.Line_Activities.Match;
import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.AdConfig;
import com.app.line.mid_line.utils.ChannelCodes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {

    /**
     * Matches shown, one card per entry; getItemCount returns its size, and clicks read it again
     * by position.
     */
    List<Match> events;
    Context context;
    private ArrayList<String> optionNames;
    /**
     * Stream options of the last event fetched; each parse replaces the list, and the playlist
     * fills in each entry's resolved URL in place.
     */
    private ArrayList<LinkData> eventItems;
    /**
     * Reassigned on every bind and every click, so it only holds a meaningful value inside those
     * calls.
     */
    private Match currentEvent;
    /**
     * Index into serverUrls for the next event-stream request; each tap resets it to 0, and each
     * failed request raises it by one.
     */
    int serverIndex;
    InterstitialAd interstitialAd;
    private static String[] serverUrls = {"https://node1.backend.example/d", "https://node2.backend.example/d",
            "https://node3.backend.example/d"};
    RequestQueue requestQueue;
    /**
     * Position of the option being resolved in the cast playlist; it is static, so all instances
     * of the adapter share it.
     */
    static int currentIndex;
    /**
     * Receives one empty message per resolved option and drives the next request; each
     * startPlaylist call replaces it.
     */
    static Handler handler;

    public EventListAdapter(Context context, List<Match> events) {

        this.events = events;
        this.context = context;
        this.eventItems = new ArrayList<LinkData>();
        this.optionNames = new ArrayList<String>();
        // One Volley queue per adapter, used for both the event-stream requests and the
        // stream-resolution requests.
        requestQueue = Volley.newRequestQueue(context);
        System.out.println("LLegaron eventos: " + events.size());
    }


    /**
     * Expects options separated by '!', with quality and id separated by '#'; for example
     * "HD#12!SD#13" gives (HD, 12) and (SD, 13). Both lists are replaced first, so a failed parse
     * keeps only the entries read before the bad segment. A segment without '#' throws on
     * content[1], and the catch shows a toast. An empty reply splits into one empty segment, which
     * gives an empty list plus the toast.
     */
    private void parseEventItems(String result) {
        try {
            System.out.println("llego: " + result);
            eventItems = new ArrayList<LinkData>();
            optionNames = new ArrayList<String>();
            String[] streams = result.split("!");
            for (int i = 0; i < streams.length; i++) {
                String item = streams[i];
                String[] content = item.split("#");
                LinkData linkData = new LinkData();
                linkData.setQuality(content[0]);
                linkData.setId(content[1]);
                eventItems.add(linkData);
            }
        } catch (Exception ex) {
            System.out.println("excepción: " + ex.getMessage());
            Toast.makeText(context, "Ocurrió un error.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Posts the token stored under "tk" ('-' when absent) and the event code to the current
     * server. On success it parses the reply, then casts when a cast session exists, or else hands
     * the options and url to showAdThenStart. On error it calls itself with the next server:
     * starting from index 0, an event that keeps failing makes three requests, one to each URL in
     * order, and then shows a toast.
     */
    private void loadEventStream(final String idevent, final String url) {
        String link = serverUrls[serverIndex] + "/ss_ListarEventLive.php";
        System.out.println("peticion: " + link);
        StringRequest request = new StringRequest(Request.Method.POST, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("respuesta: " + response);
                parseEventItems(response);
                if (EventActivity.castClient != null && EventActivity.castClient.isCastSessionAvailable()) {
                    // An empty option list casts nothing, as it opens nothing below.
                    if (eventItems.size() > 0) {
                        // Casting does not wait for the ad; initAds only shows an interstitial
                        // once it has loaded.
                        startPlaylist();
                        initAds();
                    }
                } else {
                    Intent intent = new Intent(context, EventoPlayerActivity.class);
                    if (eventItems.size() > 0) {
                        intent.putExtra("opciones", eventItems);
                        intent.putExtra("url_ref", url);
                        showAdThenStart(intent);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // try the next server, up to three in total
                serverIndex++;
                if (serverIndex < serverUrls.length) {
                    loadEventStream(idevent, url);
                } else {
                    Toast.makeText(context, "Intenta de nuevo", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String token = sharedPreferences.getString("tk", "-");
                params.put("tk", token);
                params.put("idevent", idevent);
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Glide loads each image asynchronously into its view and caches both the source and the
     * resized copies on disk.
     */
    private void loadImages(String localFlagUrl, String visitorFlagUrl, String url, final EventViewHolder holder, String flagUrl) {
        Glide.with(context)
                .load(localFlagUrl)//load image path
                .diskCacheStrategy(DiskCacheStrategy.ALL)//set disk cache
                .into(holder.localImage);//ImageView target

        Glide.with(context)
                .load(visitorFlagUrl)//load image path
                .diskCacheStrategy(DiskCacheStrategy.ALL)//set disk cache
                .into(holder.visitorImage);//ImageView target

        Glide.with(context)
                .load(flagUrl)//load image path
                .diskCacheStrategy(DiskCacheStrategy.ALL)//set disk cache
                .into(holder.flag);//ImageView target

    }

    // resolves the stream of each item one after another, then loads the cast queue
    private void startPlaylist() {
        // Starts from the first option. Each response raises currentIndex and signals the handler,
        // which requests the next option or, past the last one, loads the cast queue. With three
        // options the requests go out for 0, then 1, then 2, and when currentIndex reaches 3 the
        // queue is loaded.
        currentIndex = 0;
        // The caller starts a playlist only when the parse produced items.
        requestLiveResult(eventItems.get(currentIndex));
        // new Handler() binds to the calling thread's looper; this code runs from a Volley
        // response, which Volley delivers on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (currentIndex < eventItems.size()) {
                    requestLiveResult(eventItems.get(currentIndex));
                } else {
                    loadCastQueue();
                }
            }
        };
    }

    private void loadCastQueue() {


        try {
            // Starts casting from the first queue entry. Any exception from loading or from the
            // view lookup is printed and ignored; if loading throws, the mini controller stays
            // hidden.
            MediaQueueItem[] queue = buildMediaQueue();
            EventActivity.castClient.loadItems(queue, 0, 0L, 0);
            ((Activity) context).findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Builds one HLS queue item per option whose resolved URL (kept in subtitle) is non-empty,
     * titled with the option id and using one shared artwork image. Options that failed to resolve
     * are skipped, so three options with one failure give a two-item queue, and all failures give
     * an empty array.
     */
    private MediaQueueItem[] buildMediaQueue() {
        ArrayList<MediaQueueItem> queueItemList = new ArrayList<>();
        for (int i = 0; i < eventItems.size(); i++) {
            if (!eventItems.get(i).getSubtitle().isEmpty()) {
                MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                movieMetadata.putString(MediaMetadata.KEY_TITLE, eventItems.get(i).getId());

                movieMetadata.addImage(new WebImage(Uri.parse("https://node1.backend.example/img_event.jpg")));


                MediaInfo mediaInfo = new MediaInfo.Builder(eventItems.get(i).getSubtitle())
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("application/x-mpegURL")
                        .setMetadata(movieMetadata)
                        .build();


                MediaQueueItem item = new MediaQueueItem.Builder(mediaInfo).build();
                queueItemList.add(item);

            }
        }

        return queueItemList.toArray(new MediaQueueItem[queueItemList.size()]);
    }

    @NonNull
    @Override
    public EventListAdapter.EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Sets up an interstitial that is shown as soon as it loads, with no follow-up action, since
     * casting has already started. AdConfig key "1" gives the id passed to MobileAds and key "2"
     * gives the unit id. Unlike showAdThenStart, it also registers the ad with AdConfig.
     */
    public void initAds() {
        System.out.println("Trajo la id de publicidad: " + AdConfig.getAdId("1", context));
        MobileAds.initialize(context, AdConfig.getAdId("1", context));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.getAdId("2", context));

        // refuse to run when the ad unit id was altered
        if (interstitialAd.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000") || interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")) {

        } else {
            // When the unit id matches neither listed value, a message is shown and the method
            // stops before any ad is requested.
            HomeActivityUtil.showMessage(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
            return;
        }

        interstitialAd.loadAd(adRequest);
        HomePlayerActivity.setAdStatus(context, "1");
        AdConfig.registerAd(interstitialAd, context);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {


                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // No fill and invalid request end silently; a network error or any other error
                // shows a message.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    return;
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    return;
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    HomeActivityUtil.showMessage(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                } else {
                    HomeActivityUtil.showMessage(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });


    }

    /**
     * Starts the intent only after the ad ends: when it is closed, when there is no fill, or on an
     * invalid request if HomeActivityUtil.canOpenWithoutAd allows it. A network error or any other
     * error shows a message and does not start the intent, so the user has to tap again.
     */
    public void showAdThenStart(final Intent intent) {
        MobileAds.initialize(context, AdConfig.getAdId("1", context));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.getAdId("2", context));
        interstitialAd.loadAd(adRequest);
        // refuse to run when the ad unit id was altered
        if (interstitialAd.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000") || interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")) {

        } else {
            // Here the ad was already requested above, but on this path no listener is attached,
            // so the ad is never shown and the intent never starts.
            HomeActivityUtil.showMessage(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
            return;
        }
        HomePlayerActivity.setAdStatus(context, "1");
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {


                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    context.startActivity(intent);
                    return;
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    if (HomeActivityUtil.canOpenWithoutAd(context)) {
                        context.startActivity(intent);
                    }
                    return;
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    HomeActivityUtil.showMessage(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                } else {
                    HomeActivityUtil.showMessage(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The only path that opens the player after an ad was actually shown.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull EventListAdapter.EventViewHolder holder, final int position) {
        bindEvent(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Resolves one option's stream URL and stores it in linkData's subtitle field, or empty text
     * when the request fails. Either way the index advances and the handler is signalled, so a
     * failing item never stalls the playlist.
     */
    public void requestLiveResult(final LinkData linkData) {
        // Always posts to the first server; unlike loadEventStream, it does not use serverIndex.
        StringRequest request = new StringRequest(Request.Method.POST, "https://node1.backend.example/d/ss_ListarLiveResult.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("respuesta" + response);
                // the stream url is encoded in the first part of the response
                linkData.setSubtitle(ChannelCodes.lookup("}-%T4+$!}~KNKtsy", response.split("-")[0]).getValue());
                // Advances before signalling so the handler sees the next index; the error path
                // does the same.
                currentIndex++;
                handler.sendEmptyMessage(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error" + error.getMessage());
                error.printStackTrace();
                linkData.setSubtitle("");
                currentIndex++;
                handler.sendEmptyMessage(0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<String, String>();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String token = sharedPreferences.getString("tk", "-");
                params.put("tk", token);
                // The option's quality field is sent as the channel token.
                params.put("token_ch", linkData.getQuality());
                params.put("st", "0");


                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Fills one card. Typefaces are reset first because a recycled holder may still be bold from a
     * previous event. Server fields holding the text "null" are shown blank or as '-'.
     */
    public void bindEvent(EventViewHolder holder, final int position) {
        currentEvent = events.get(position);
        holder.stage.setText(currentEvent.getVenue());
        holder.localTeam.setText(currentEvent.getLocalTeam());
        holder.visitorTeam.setText(currentEvent.getVisitorTeam());
        holder.localTeam.setTypeface(Typeface.DEFAULT);
        holder.visitorTeam.setTypeface(Typeface.DEFAULT);
        if (!currentEvent.getCountry().equals("null"))
            holder.country.setText(currentEvent.getCountry() + ": ");
        else
            holder.country.setText("");
        try {
            // Odds arrive as three parts joined by '-'; for example "1.50-3.20-4.00" fills 1, X
            // and 2 with 1.50, 3.20 and 4.00. With fewer parts, indexing throws after the earlier
            // fields are set; the exception is printed and the remaining views keep their old
            // text.
            if (currentEvent.getOds().equals("null")) {
                holder.odds1.setText("-");
                holder.oddsX.setText("-");
                holder.odds2.setText("-");
            } else {
                System.out.println("ods: " + currentEvent.getOds());
                holder.odds1.setText(currentEvent.getOds().split("-")[0]);
                holder.oddsX.setText(currentEvent.getOds().split("-")[1]);
                holder.odds2.setText(currentEvent.getOds().split("-")[2]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Scheduled look, used only when the status is not "inprogress" and hasStarted is false:
        // it shows time and date, hides the live indicators and blanks the scores.
        if (!currentEvent.getStatus().equals("inprogress") && !currentEvent.hasStarted()) {
            holder.time.setText(currentEvent.getTime());
            holder.date.setText(currentEvent.getDate());
            holder.animation.setVisibility(View.GONE);
            holder.time.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText));
            holder.minute.setVisibility(View.GONE);
            holder.localScore.setText("");
            holder.visitorScore.setText("");
        } else {
            // Live look: the date view shows the time, and the time view shows the minute in red.
            holder.date.setText(currentEvent.getTime());
            // Bracketed parts and non-digit characters are stripped from scores, so "2 (1)" shows
            // as "2".
            holder.visitorScore.setText(Match.scoreDigits(currentEvent.getVisitorScore()));
            holder.localScore.setText(Match.scoreDigits(currentEvent.getLocalScore()));
            if (!currentEvent.getMinute().equals("null"))
                holder.time.setText(currentEvent.getMinute());
            else
                holder.time.setText("");
            holder.time.setTextColor(Color.parseColor("#CC0000"));
            holder.minute.setVisibility(View.VISIBLE);
            // One animation instance drives both views, so they blink in step, fading in and
            // reversing without end.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            holder.minute.startAnimation(anim);
            holder.animation.startAnimation(anim);
            holder.animation.setVisibility(View.VISIBLE);



            // Bold is reset at the top of the bind, so equal scores leave both names plain. An
            // empty score after stripping makes parseInt throw, which is caught.
            try {
                // For example, 2 vs 1 bolds the local name and 0 vs 3 bolds the visitor name.
                if (Integer.parseInt(Match.scoreDigits(currentEvent.getLocalScore())) > Integer.parseInt(Match.scoreDigits(currentEvent.getVisitorScore()))) {
                    holder.localTeam.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (Integer.parseInt(Match.scoreDigits(currentEvent.getLocalScore())) < Integer.parseInt(Match.scoreDigits(currentEvent.getVisitorScore()))) {
                    holder.visitorTeam.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        loadImages(currentEvent.getLocalFlag(), currentEvent.getVisitorFlag(), currentEvent.getLeague(), holder, currentEvent.getFlag());
        // Each bind replaces the listener; position is captured at bind time, so the click uses
        // the index the card had then.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts the server fallback from the first URL.
                serverIndex = 0;
                currentEvent = events.get(position);
                // Only events where hasStarted is true fetch streams; the "inprogress" status
                // alone, which is enough for the live look above, does not pass here.
                if (currentEvent.hasStarted()) {
                    loadEventStream(events.get(position).getCode(), events.get(position).getUrl());
                    System.out.println("ids son: " + events.get(position).getStage());
                } else {
                    Toast.makeText(context, "Este evento aún no empieza", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return events.size();
    }

    public EventViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_evento, parent, false);
        return new EventViewHolder(v);

    }


    /**
     * Holds the card's views, looked up once per inflated card so that binding does no repeated
     * lookups.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView localTeam;
        TextView visitorTeam;
        TextView country;
        TextView date;
        TextView time;
        TextView stage;
        TextView odds1;
        TextView oddsX;
        TextView odds2;
        TextView localScore;
        TextView visitorScore;
        TextView minute;
        ImageView localImage;
        ImageView visitorImage;
        ImageView flag;
        ImageView animation;

        EventViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_evento);
            localTeam = itemView.findViewById(R.id.local);
            visitorTeam = itemView.findViewById(R.id.visitante);
            time = itemView.findViewById(R.id.hora);
            stage = itemView.findViewById(R.id.estancia);
            date = itemView.findViewById(R.id.fecha);
            localScore = itemView.findViewById(R.id.mark_local);
            visitorScore = itemView.findViewById(R.id.mark_visitante);
            localImage = itemView.findViewById(R.id.img_local);
            visitorImage = itemView.findViewById(R.id.img_visitante);
            flag = itemView.findViewById(R.id.bandera);
            animation = itemView.findViewById(R.id.animation);
            minute = itemView.findViewById(R.id.minuto);
            odds1 = itemView.findViewById(R.id.ods1);
            odds2 = itemView.findViewById(R.id.ods2);
            oddsX = itemView.findViewById(R.id.odsx);
            country = itemView.findViewById(R.id.pais);


        }


    }
}
