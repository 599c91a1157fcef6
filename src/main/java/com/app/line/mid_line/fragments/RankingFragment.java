/*
 * Shows a web ranking page for this device and a button that earns points through a rewarded video
 * ad. onCreateView sets up the ad instance with this fragment as its listener. onViewCreated binds
 * the views, creates the request queue and loads the page, with the device's ANDROID_ID as the id
 * query value. A tap loads an ad that shows itself once loaded. A reward adds 5 points and a load
 * failure adds 2; either way the score is posted with the stored token and the page reloads.
 */
package com.app.line.mid_line.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class RankingFragment extends Fragment implements RewardedVideoAdListener{


    WebView webView;
    ProgressBar progressBar;
    TextView rewardButton;

    private View rootView;
    private RewardedVideoAd rewardedAd;
    String rankingUrl;
    private RequestQueue requestQueue;

    /**
     * Both branches install clients that behave the same; the newer API branch overrides the
     * WebResourceRequest variant and the other overrides the deprecated String variant.
     */
    private void setupWebView(){
        WebViewClient client;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            client =  new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // http and https links load in this same WebView. Any other scheme is handed
                    // to an installed app via ACTION_VIEW. Both paths return true, so the WebView
                    // never handles the link itself.
                    if(URLUtil.isNetworkUrl(request.getUrl().toString())){
                        System.out.println("es una url valida");
                        webView.loadUrl(request.getUrl().toString());
                        return true;
                    }else{
                        System.out.println("es una url no valida");
                        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        try {
                            startActivity(urlIntent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link; the page stays as it is.
                        }
                        return true;
                    }
                }
            };
        }else{
            client = new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    if(URLUtil.isNetworkUrl(url)){
                        System.out.println("es una url valida");
                        webView.loadUrl(url);
                        return true;
                    }else{
                        System.out.println("es una url no valida");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link; the page stays as it is.
                        }
                        return true;
                    }

                }
            };
        }
        String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        webView.setWebViewClient(client);
        // The device's ANDROID_ID is the id value, so the server can tell which device is viewing
        // the ranking.
        rankingUrl = "https://ws01.liveapi.example/d/ranking.php?id="+androidId;
        webView.loadUrl(rankingUrl);
    }

    /**
     * Loading only requests the ad; onRewardedVideoAdLoaded shows it, so one tap leads to load and
     * then show.
     */
    private void loadRewardedAd(){
        rewardedAd.loadAd(AdConfig.getAdId("4",getContext()), new AdRequest.Builder().build());
    }

    /**
     * Its signature matches View.OnClickListener, so it can be passed as a method reference.
     */
    private void onRewardClick(View view){
        this.loadRewardedAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_ranking, viewGroup, false);
        MobileAds.initialize(getContext(), AdConfig.getAdId("1",getContext()));
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this.getActivity());
        rewardedAd.setRewardedVideoAdListener(this);
        return rootView;
    }

    /**
     * POSTs the form fields tk and score, fire-and-forget, and only prints the outcome. score
     * comes from the preference "score", falling back to AdConfig.getScore when that key is
     * absent. It uses requestQueue, so it needs onViewCreated to have run.
     */
    public void updateScore(){
        StringRequest scoreRequest = new StringRequest(Request.Method.POST, "https://ws01.liveapi.example/d/ss_UpdateScore.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Correcto");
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
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RankingFragment.this.getContext());
                String token = p.getString("tk", "-");
                params.put("tk",token);
                params.put("score", String.valueOf(p.getInt("score", AdConfig.getScore(RankingFragment.this.getContext()))));
                return params;
            }
        };


        requestQueue.add(scoreRequest);



    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Ranking");
        rewardButton = view.findViewById(R.id.lanzarVideo);
        rewardButton.setOnClickListener(this::onRewardClick);
        webView = view.findViewById(R.id.webv);
        progressBar = view.findViewById(R.id.progress);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        requestQueue = Volley.newRequestQueue(getContext());
        setupWebView();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Guards the show call so it runs only when the ad instance reports it is ready.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds 5 points locally, posts the new score, and reloads the ranking page so it can
        // reflect the change.
        Toast.makeText(getContext(),"Ganaste 5 puntos😁",Toast.LENGTH_SHORT).show();
        AdConfig.addScore(5,getActivity());
        updateScore();
        webView.loadUrl(rankingUrl);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load still grants 2 points and follows the same path of posting the score and
        // reloading.
        Toast.makeText(getContext(),"No hay videos para mostrar, pero te damos 2 puntos😁",Toast.LENGTH_SHORT).show();
        AdConfig.addScore(2,getActivity());
        updateScore();
        webView.loadUrl(rankingUrl);

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
