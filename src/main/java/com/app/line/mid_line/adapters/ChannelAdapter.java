/*
 * Shows channels as a name and logo. On a tap it posts the channel's token to a stream service,
 * parses the reply into playback options on the LinkData, and opens the player behind an
 * interstitial ad. Control runs bindChannel to selectChannel to requestStreams, then addLinks and
 * startPlayer, then showInterstitial, whose ad callbacks start PlayerKotlinActivity with
 * playerIntent and finish the host activity. playerIntent is shared across these steps, so
 * startPlayer must build it before showInterstitial runs. The context must be an Activity, because
 * it is cast to clear the not-touchable window flag and to finish it.
 */
package com.app.line.mid_line.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.Midline_Activities.Mid_Activities.PlayerKotlinActivity;
import com.app.line.mid_line.Line_Activities.HomeActivityUtil;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.AdConfig;
import com.app.line.mid_line.utils.ChannelCodes;
import com.app.line.mid_line.fragments.LiveFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {


    /**
     * Finds the name and logo views once per inflated row, so each bind only sets their contents.
     */
    public static class ChannelHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;


        public ChannelHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nombre_canal);
            logoView = itemView.findViewById(R.id.img_canal);
        }
    }

    private List<LinkData> channels;
    private Context context;
    /**
     * Set to true by addLinks when any server entry's fourth field is "1"; nothing in this class
     * sets it back to false.
     */
    boolean hasCast;
    /**
     * Overwritten on every bind, so it holds the last bound row, not the tapped one; the click
     * listeners read channels.get(position) instead.
     */
    private LinkData selectedChannel;
    /**
     * Built in startPlayer and read later in the ad callbacks, so it outlives the call that
     * created it.
     */
    Intent playerIntent;


    public ChannelAdapter(Context c,List<LinkData> channels){
        this.context = c;
        this.channels = channels;
    }

    /**
     * If optionLinks is empty, nothing opens: playerIntent, whatever it holds from an earlier
     * selection, is left unused.
     */
    private void startPlayer(boolean casting,ArrayList<String> optionLinks, String id){

        if(!optionLinks.isEmpty()){

              // "idch" and "kch" both carry the channel's quality token. casting comes from the
              // fourth "-" field of the raw reply.
              playerIntent = new Intent(this.context,PlayerKotlinActivity.class);
              playerIntent.putExtra("cast",casting);
             playerIntent.putExtra("idch",id);
             playerIntent.putExtra("kch",id);
            playerIntent.putStringArrayListExtra("links",optionLinks);
            // The player is started only from the ad listener, so every extra must be on the
            // intent before this call.
            showInterstitial();
        }


        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE	);
    }
    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createHolder(parent,viewType);
    }

    InterstitialAd interstitialAd;
    public void showInterstitial() {
        // Both ids come from AdConfig under keys "1" and "2". The unit id is also handed to the
        // player as the "ddd" extra.
        MobileAds.initialize(context, AdConfig.getAdId("1", context));
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.getAdId("2", context));
        interstitialAd.loadAd(adRequest);
        playerIntent.putExtra("ddd",interstitialAd.getAdUnitId());
        AdConfig.registerAd(interstitialAd,context);
        // Only the app's own ad unit or the test ad unit is accepted
        if(!interstitialAd.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000") && !interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")){
            HomeActivityUtil.showMessage(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
            return;
        }
        // Each callback that opens the player also finishes the host activity and hides
        // LiveFragment's loading bar.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                context.startActivity(playerIntent);
                ((Activity) context).finish();
                LiveFragment.loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The player opens on no fill, and on an invalid request only if canOpenWithoutAd
                // passes. A network error and any other code show a message and leave the player
                // closed.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        HomeActivityUtil.showMessage(context,"Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        context.startActivity(playerIntent);
                        ((Activity) context).finish();
                        LiveFragment.loadingBar.setVisibility(View.INVISIBLE);
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        if(!HomeActivityUtil.canOpenWithoutAd(context))
                            return;
                        context.startActivity(playerIntent);
                        ((Activity) context).finish();
                        LiveFragment.loadingBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        HomeActivityUtil.showMessage(context,"Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                }

            }

            @Override
            public void onAdLoaded() {
                // Shows the ad only once it reports loaded. Closing it runs onAdClosed, which is
                // what opens the player.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });

    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, final int position) {
        bindChannel(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void selectChannel(final LinkData channel){

        requestStreams(channel);

    }

    public void bindChannel(final ChannelHolder holder, final int position){

        // The name view shows getId and the logo loads from getTitle.
        selectedChannel = channels.get(position);

        holder.nameView.setText(selectedChannel.getId());
        loadImage(selectedChannel.getTitle(),holder);

        holder.nameView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try{
                    // The activity is finished once the player opens, not here, so the response
                    // callbacks, the ad and any message run against a live activity.
                    LinkData channelSelected = channels.get(position);
                    selectChannel(channelSelected);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

        // A tap on the logo takes the same path as a tap on the name.
        holder.logoView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try{
                    LinkData channelSelected = channels.get(position);

                    selectChannel(channelSelected);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Parses entries separated by "!", each split on "-": field 0 is a code looked up in
     * ChannelCodes, field 1 is the link, and field 3 is the cast marker. Example:
     * "a-L1-x-1!b-L2-y-0" adds two options and sets hasCast. An entry with fewer than four fields
     * throws after its option is added, so showUnavailable runs and the options added so far stay.
     */
    public void addLinks(String streams, LinkData channel,Context context){
        // Starts from an empty option list, so a repeated tap does not append to the previous
        // options.
        channel.setOptions(new ArrayList<String>());

        try{
            String[] linksData = streams.split("!");
            String[] servers;
            for(int i  = 0; i < linksData.length;i++){
                servers = linksData[i].split("-");
                channel.addOption(ChannelCodes.lookup("}-%T4+$!}~KNKtsy",servers[0]).getValue(),servers[1]);
                if(servers[3].equals("1")){
                    hasCast = true;
                }
            }
        }catch(Exception se){
            showUnavailable(context);
        }
    }

    /**
     * Says the channel is unavailable, hides the loading bar and allows touches again.
     */
    private void showUnavailable(Context context){
        Toast.makeText(context,"Canal no disponible",Toast.LENGTH_LONG).show();

        LiveFragment.loadingBar.setVisibility(View.INVISIBLE);
        ((Activity) context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void loadImage(String image, ChannelAdapter.ChannelHolder holder){
        System.out.println("la imagen es: "+image);
        // Shows a half-size thumbnail while loading, center-crops the logo and caches it on disk
        // in every form.
        Glide.with(context).load(image).thumbnail(0.5f).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.logoView);

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void requestStreams(final LinkData channel){

        // Sends "tk" from default preferences ("-" when unset), the channel's quality as
        // "token_ch", and "st" fixed at "0" as POST form fields through getParams.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final Map<String, String> map = new HashMap<>();
        map.put("tk",sharedPreferences.getString("tk","-"));
        map.put("token_ch",channel.getQuality());
        map.put("st","0");
        Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String service = "https://ws01.streamhost.example/d/ss_ListarLiveResult.php";
        System.out.println("service1: "+service);
        StringRequest req = new StringRequest(
                Request.Method.POST,
                service,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A reply of four characters or fewer is taken to mean no stream.
                        if (response.length()>4){
                            System.out.println("servicio responde: "+response);
                            addLinks(response,channel,context);
                            try{
                                // This splits the whole reply, not one entry. With several
                                // entries, types[3] comes out like "1!b" and casting is false, so
                                // only a single-entry reply whose fourth field is "1" selects
                                // cast.
                                String[] types = response.split("-");

                                if(types[3].equals("1")){
                                    startPlayer(true,channel.getOptions(),channel.getQuality());
                                }else{
                                    startPlayer(false,channel.getOptions(),channel.getQuality());
                                }

                            }catch(Exception ie){
                                showUnavailable(context);
                            }
                        }else{
                            showUnavailable(context);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,"Intenta de nuevo ",Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String,String> getParams(){
                return map;
            }
        };

        // Creates a new request queue for each tap.
        Volley.newRequestQueue(context).add(req);

    }

    public ChannelHolder createHolder(final ViewGroup parent, final int viewType){

        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cambia_canal, parent, false);

        return new ChannelHolder(itemView);
    }
}
