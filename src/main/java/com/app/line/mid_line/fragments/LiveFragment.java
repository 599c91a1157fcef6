/*
 * Shows the live channel list behind an activation gate. When the view is created it binds the
 * views and reads a stored activation flag. It then either asks for a list key or starts loading:
 * rotateStatusText cycles shuffled host names as status text on a Handler, then requestChannels
 * posts the stored token to a server, moving to the next entry of serverUrls after each error. A
 * successful JSON reply becomes LinkData entries, stored favorites with a matching URL are
 * updated, and the two tabs are built. channelMap, favorites, tabsAdapter and loadingBar are
 * static, so every instance shares them and they outlive the view.
 */
package com.app.line.mid_line.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.Line_Activities.EventActivity;
import com.app.line.mid_line.Line_Activities.HomePlayerActivity;
import com.app.line.mid_line.Line_Activities.LinkData;
import com.app.line.mid_line.R;
import com.app.line.mid_line.adapters.TabPagerAdapter;
import com.app.line.mid_line.storage.FavoritesDao;
import com.app.line.mid_line.utils.AdConfig;
import com.app.line.mid_line.utils.ChannelListParser;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFragment extends Fragment implements Response.Listener<JSONObject>, Response.ErrorListener {

    private List<String> channelNames;
    private List<LinkData> channels;
    /**
     * Static, yet each onViewCreated and resetData assigns a new empty map through this, so every
     * instance sees the most recent one.
     */
    private static HashMap<String, ArrayList<LinkData>> channelMap;
    private JsonObjectRequest channelRequest;
    private RequestQueue requestQueue;
    private FavoritesDao favoritesStore;
    private static ArrayList<LinkData> favorites;
    /**
     * Replaced on every onViewCreated, so getTabsAdapter returns the adapter of the latest view,
     * or null before any view has been created.
     */
    static TabPagerAdapter tabsAdapter;
    private Context context;
    public static ProgressBar loadingBar;

    ViewPager viewPager;
    TabLayout tabLayout;

    FloatingActionButton fab;
    LinearLayout errorLayout;
    TextView loadingText,serverText;
    String androidId;
    /**
     * Index into serverUrls that requestChannels reads; onViewCreated sets it to 0 and
     * onErrorResponse advances it.
     */
    int serverIndex;

    ProgressBar spinner;

    Handler handler;
    Runnable tickRunnable;
    /**
     * Grows by 1000 on each rotateStatusText call and is divided by 1000 to pick the status entry;
     * only onViewCreated resets it.
     */
    int tickCount;


    /**
     * requestChannels tries these in order, appending the endpoint path to the chosen entry.
     */
    private String[] serverUrls = {"https://ws01.liveapi.example/d","https://ws02.liveapi.example/d","https://ws03.liveapi.example/d"};
    String listToken = "";

    public static TabPagerAdapter getTabsAdapter() {
        return tabsAdapter;
    }

    /**
     * Writes the fresh channel back to the favorites store only when its URL is already a
     * favorite, so channels that are not favorites are never added here.
     */
    private void refreshFavorite(LinkData channel) {
        if (isFavorite(channel.getUrl())) {
            favoritesStore.updateFavorite(channel);
        }
    }

    private void setupFab(){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getContext().startActivity(new Intent(getContext(), EventActivity.class).putExtra("publi","si"));

            }
        });
    }


    /**
     * The body is the JSON object {"tk": token}, with token read from default preferences and "-"
     * when unset. This fragment receives both outcomes. The first call comes only after the
     * delayed status ticks, by which time onViewCreated has created requestQueue.
     */
    private void requestChannels(){
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String token = p.getString("tk", "-");
        params.put("tk",token);
        JSONObject parameters = new JSONObject(params);
        String server = serverUrls[serverIndex];
        String url = server+"/ss_ListarLive.php";
        this.channelRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, this, this);
        this.requestQueue.add(this.channelRequest);

    }

    /**
     * The favorites tab is added before the full list, so it is the first page. The list goes in
     * as the Serializable argument "canales", and the cast holds because channels is an ArrayList.
     */
    private void setupTabs() {
        CategoryFragment categoryFragment  = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("canales", (Serializable) this.channels);
        categoryFragment.setArguments(args);
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        tabsAdapter.addFragment(favoritesFragment, "Favoritos");
        tabsAdapter.addFragment(categoryFragment, "todos");
        this.viewPager.setAdapter(tabsAdapter);
    }


    /**
     * The first set drops the two repeated adds and keeps six names. Those six are shuffled into a
     * list, and the second set keeps that shuffled order, so the result always has six entries in
     * random order.
     */
    private String[] shuffleHosts(){

        Set<String> hosts = new LinkedHashSet<>();
        hosts.add("acestream.com");
        hosts.add("telerium.com");
        hosts.add("wstream.com");
        hosts.add("pirlotv.com");
        hosts.add("rojadirecta.com");
        hosts.add("telerium.com");
        hosts.add("acestream.com");
        hosts.add("arenasports.com");

        List<String> hostList = new ArrayList<>(hosts);
        Collections.shuffle(hostList);

        // Using LinkedHashSet to remove duplicates while maintaining order
        LinkedHashSet<String> uniqueHosts = new LinkedHashSet<>();
        uniqueHosts.addAll(hostList);

        // Copies the set into an array so that rotateStatusText can index it by tick number.
        String[] res = new String[uniqueHosts.size()];
        int index = 0;
        for (String host : uniqueHosts) {
            res[index++] = host;
        }
        return res;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getActivity().setTitle("LIVE " + this.getString(R.string.version_app));
        loadingBar = view.findViewById(R.id.pbloadingcanal);
        fab = view.findViewById(R.id.floatingActionButton);
        setupFab();
        errorLayout = view.findViewById(R.id.layout_sad);
        serverText = view.findViewById(R.id.textServer);
        loadingText = view.findViewById(R.id.textcarga);
        this.viewPager = view.findViewById(R.id.wpager);
        // Each view gets a new adapter on the child fragment manager, replacing the static one.
        tabsAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.tabLayout = view.findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        this.context = this.getContext();
        MobileAds.initialize(this.context, AdConfig.getAdId("1",this.context));
        this.androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.serverIndex = 0;
        this.tickCount = 0;

        spinner = view.findViewById(R.id.pbnd);

        // checkActivation needs spinner and loadingText bound first, so it runs after those
        // lookups. When activation is already stored it calls resetData, which builds the store,
        // lists and queue. The lines below replace them again, so the later requestChannels uses
        // the queue created at the end of this method.
        checkActivation();

        this.favoritesStore = new FavoritesDao(this.context);
        this.favorites =  this.favoritesStore.getFavorites();
        this.channelNames = new ArrayList<>();
        this.channels = new ArrayList<>();
        this.channelMap = new HashMap<>();
        this.requestQueue = Volley.newRequestQueue(this.context);

    }


    /**
     * Retry chain: a failure at index 0 moves to 1 and re-requests, then to 2. The third failure
     * makes the index 3, equal to serverUrls.length, so the error layout is shown instead of
     * another request.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.serverIndex++;
        if(this.serverIndex < serverUrls.length){
            requestChannels();
        }else{
            spinner.setVisibility(View.INVISIBLE);
            serverText.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // optJSONArray returns null when the key is missing or is not an array; the length call
        // then throws inside the try, and the catch shows the error layout.
        JSONArray canales = jsonObject.optJSONArray("tvCanales");
        try{

            // Each entry is copied field by field exactly as mapped below. The value passed to
            // setUrl is what isFavorite and refreshFavorite compare against.
            for(int i=0;i<canales.length();i++){
                LinkData channel = new LinkData();
                JSONObject canal = canales.getJSONObject(i);
                channel.setId(canal.optString("nombre_ch"));
                channel.setTitle(canal.optString("img_ch"));
                channel.setImage(canal.optString("nombre_genero"));
                channel.setUrl(canal.optString("id_ch"));
                channel.setYear(canal.optString("genero_ch"));
                channel.setSubtitle(canal.optString("token_ch"));
                channel.setQuality(canal.optString("token_ch"));

                this.channels.add(channel);
                refreshFavorite(channel);
            }

            // The raw cast lets the LinkData list be passed to the parser, which returns the names
            // list.
            this.channelNames = new ChannelListParser().parse((ArrayList)channels);

            setupTabs();
            fab.show();
            // A bounce lasting 2000 ms draws attention to the button once the list is ready.
            Animation bounce_animation = AnimationUtils.loadAnimation(fab.getContext(),R.anim.bounce);
            bounce_animation.setDuration(2000);
            fab.startAnimation(bounce_animation);

        }catch (Exception e){
            e.printStackTrace();
            System.out.println("la excepcion es: "+e.getMessage());
            errorLayout.setVisibility(View.VISIBLE);

        }
        // Runs after both success and the catch, so the loading indicators are cleared either way.
        spinner.setVisibility(View.INVISIBLE);
        serverText.setVisibility(View.GONE);
    }

    /**
     * Linear scan comparing each stored favorite's URL with equals; an empty favorites list
     * returns false at once.
     */
    boolean isFavorite(String url) {
        if (this.favorites.size() < 1) {
            return false;
        }
        for (int i = 0; ; i++) {
            if (i >= this.favorites.size()) {
                return false;
            }
            if (this.favorites.get(i).getUrl().equals(url)) {
                return true;
            }
        }
    }

    /**
     * Reloads favorites from a fresh store and starts over with empty lists and a new queue. The
     * debug print reads element 0 inside a try, so an empty favorites list throws IndexOutOfBounds
     * and is silently ignored. Then it requests the service message.
     */
    void resetData(){
        this.favoritesStore = new FavoritesDao(this.context);
        this.favorites = favoritesStore.getFavorites();
        try{
            System.out.println("el primer favorito es: "+this.favorites.get(0).getSubtitle());
        }catch (Exception e){

        }

        this.channelNames = new ArrayList<>();
        this.channels = new ArrayList<>();
        this.channelMap = new HashMap<>();

        this.requestQueue = Volley.newRequestQueue(this.context);
        fetchServiceMessage();


    }

    /**
     * POSTs the token as a form field and shows the text before the first '#' as a long toast. For
     * a reply "A#B" the toast shows "A"; a reply without '#' is shown whole. The toast is skipped
     * once the fragment has lost its context.
     */
    public void fetchServiceMessage(){

        StringRequest messageRequest = new StringRequest(Request.Method.POST, "https://ws01.liveapi.example/ss_msg.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("el service responde: "+response);
                        String[] messageParts = response.split("#");
                        if (getContext() != null)
                            Toast.makeText(getContext(),messageParts[0],Toast.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("no se pudo conectar: "+error.getMessage());
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // Volley calls getParams when it builds the request, so the token is read at send
                // time rather than when the request is created.
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(LiveFragment.this.getContext());
                String token = p.getString("tk", "-");
                params.put("tk",token);
                return params;
            }
        };


        requestQueue.add(messageRequest);

    }

    // Shows each host name in turn as status text, then requests the channel list
    public void rotateStatusText(){
        // Every call reshuffles, so each tick shows an entry from a new random order rather than
        // walking one fixed order.
        String[] array = this.shuffleHosts();
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                rotateStatusText();
            }
        };
        // Trace with six hosts: the calls raise tickCount to 1000 through 5000, showing entries 1
        // to 5 with a 500 ms delay between them. The sixth call makes it 6000, equal to 6 * 1000,
        // and triggers the channel request. Entry 0 is never shown.
        tickCount+=1000;
        System.out.println("total de array: "+array.length);
        if(tickCount == array.length *1000){
            handler.removeCallbacks(tickRunnable);
            loadingText.setVisibility(View.GONE);
            serverText.setText("Procesando información");
            requestChannels();
        }else{
            serverText.setText(array[tickCount/1000]);
            System.out.println("el valor de count es: "+tickCount);
            // Schedules the next tick on the Handler created above, which is bound to the calling
            // thread's looper.
            handler.postDelayed(tickRunnable,500);
        }
        System.out.println("valor de count es 2 es : "+tickCount);
    }

    /**
     * A stored "act" of "1" starts loading straight away. Otherwise a non-cancelable dialog asks
     * for a list key. The buttons get their listeners after show(), because getButton returns them
     * only once the dialog is shown. Clicks set this way do not auto-dismiss, so Cancel only shows
     * a toast and the dialog stays until a key is accepted.
     */
    private void checkActivation(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String act = prefs.getString("act", "-");

        if(act.equals("1")){
            spinner.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            rotateStatusText();
            resetData();
        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);

            View vista = LayoutInflater.from(getActivity()).inflate(R.layout.pedir_lista,null);
            final EditText listInput = vista.findViewById(R.id.lista);
            builder.setView(vista)
                    .setPositiveButton("Aceptar", null)
                    .setNegativeButton("Cancelar", null);

            final AlertDialog dialog = builder.create();
            dialog.show();

            Button aceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            aceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty field keeps the dialog open with a hint; any other text goes to
                    // activateList before the dialog is dismissed.
                    if(!listInput.getText().toString().isEmpty()){
                        activateList(listInput.getText().toString());
                        dialog.dismiss();
                    }else{
                        Toast.makeText(getActivity(),"Ingresa una lista",Toast.LENGTH_LONG).show();
                    }

                }
            });

            Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(),"Debes añadir tu lista",Toast.LENGTH_LONG).show();
                }
            });


        }

    }

    /**
     * A key equal to HomePlayerActivity.activationKey (ignoring case) activates at once. commit
     * writes "act" synchronously so the next checkActivation skips the dialog, and then loading
     * starts.
     */
    private void activateList(String novaKey){

        if(novaKey.equalsIgnoreCase(HomePlayerActivity.activationKey)){

            SharedPreferences.Editor pe = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            pe.putString("act", "1");                                               //key, value
            pe.commit();
            spinner.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            rotateStatusText();
            resetData();


        }else{
            // Otherwise all whitespace is removed and the rest is used as the request URL. A reply
            // of exactly "1" activates as above; any other reply or an error only shows a toast.
            // The request uses its own new queue.
            String key = novaKey.replaceAll("\\s","");
            StringRequest activationRequest = new StringRequest(Request.Method.POST,key,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if(response.equals("1")){
                                SharedPreferences.Editor pe = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                pe.putString("act", "1");                                               //key, value
                                pe.commit();
                                spinner.setVisibility(View.VISIBLE);
                                loadingText.setVisibility(View.VISIBLE);
                                rotateStatusText();
                                resetData();


                            }else{
                                Toast.makeText(getActivity(),"Ocurrió un error, intenta de nuevo",Toast.LENGTH_LONG).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    System.out.println("mensaje de error: "+error.getMessage());
                    Toast.makeText(getActivity(),"Hay un error con tu lista",Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String,String> params = new HashMap<>();
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(LiveFragment.this.getActivity());
                    String token = p.getString("tk", "-");
                    params.put("tk",token);
                    return params;
                }
            };


            Volley.newRequestQueue(getActivity()).add(activationRequest);

        }

    }
}
