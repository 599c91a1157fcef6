package com.app.line.mid_line.Line_Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.AdConfig;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.images.WebImage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WebPlayerActivity extends AppCompatActivity implements RewardedVideoAdListener {

    WebView webView;
    String url;
    String host;
    boolean canPlay = true;
    String videoUrl;
    ImageView castButton;
    private MenuItem mediaRouteItem;
    private CastContext castContext;
    private IntroductoryOverlay introOverlay;
    public static CastPlayer castPlayer;
    private CastStateListener castStateListener;
    private String title;
    private String coverUrl;
    ProgressBar progressBar;
    private RewardedVideoAd rewardedAd;
    boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);
        Toolbar toolbar = findViewById(R.id.toolbar_support);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //adding ads and rewarded ads

        MobileAds.initialize(this, AdConfig.getAdId("1", this));
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        showRewardDialog();

        castStateListener =
                new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int i) {
                        if (mediaRouteItem != null) {

                            if (i == CastState.NO_DEVICES_AVAILABLE) {
                                mediaRouteItem.setVisible(false);
                            } else if (!mediaRouteItem.isVisible()) {
                                mediaRouteItem.setVisible(true);
                            }
                        }
                        if (i != CastState.NO_DEVICES_AVAILABLE) {
                            showCastOverlay();


                        }
                    }
                };

        castContext = CastContext.getSharedInstance(this);
        castContext.addCastStateListener(castStateListener);
        castPlayer = new CastPlayer(castContext);
        url = getIntent().getExtras().getString("url");
        coverUrl = getIntent().getExtras().getString("cover");
        title = getIntent().getExtras().getString("nombre");
        progressBar = findViewById(R.id.pbweb);
        progressBar.setVisibility(View.GONE);
        castButton = findViewById(R.id.img_cast);

        //set the webplayer or video player based on url


        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.parse(videoUrl), "video/mp4"));
                } catch (Exception e) {

                }
            }
        });

        if (!url.contains(".mp4") && !url.contains(".m3u8")) {
            progressBar.setVisibility(View.VISIBLE);

            try {

                URL urlhost = new URL(url);
                host = urlhost.getHost();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setJavaScriptEnabled(true);


            WebViewClient webClient;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webClient = new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });


                        super.onPageFinished(view, url);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                        System.out.println("intercepto 1: " + request.getUrl());


                        try {

                            URL urlvideo = new URL(request.getUrl().toString());
                            String host = urlvideo.getHost();


                            System.out.println("request es: " + request.getUrl());

                            if (host.contains("gamovideo.com") || host.contains("jwpcdn.com") || host.contains("cloudflare")) {
                                if (request.getUrl().toString().endsWith(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, request);
                            } else if (host.contains("clipwatching.com") || (host.contains("jwpcdn.com")) || (host.contains("xtremeserve.xyz")) || (host.contains("jwpltx")) || (host.contains("bootstrapcdn"))) {
                                if (request.getUrl().toString().endsWith(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, request);
                            }

                            else if (host.contains("openplay") || host.contains("jwplayer")) {
                                if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, request);

                            } else if (host.contains("jetload.net") || host.contains("hlssrv.com")) {

                                if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, request);

                            } else if (host.contains("playedvid.com") || host.contains("vidtodo.com")) {

                                if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, request);

                            } else if (host.contains("fembed.com") || host.contains("hlsmp4.com") || host.contains("fvs.io") || host.contains("86a6b542l7.com") || host.contains("yandex")) {

                                if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4")) {

                                    videoUrl = request.getUrl().toString();
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, request);

                            } else {

                                System.out.println("entro al else: " + request.getUrl().toString());
                                String data = "";
                                InputStream inputStream = new ByteArrayInputStream(data.getBytes());
                                return new WebResourceResponse("text/plain", "utf-8", inputStream);
                            }
                        } catch (Exception ed) {

                            System.out.println("Excepción: " + ed.getMessage());

                        }


                        return super.shouldInterceptRequest(view, request);


                    }

                    @SuppressWarnings("deprecation")

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                        System.out.println("url por cargar: " + request.getUrl());


                        try {

                            URL urlweb = new URL(request.getUrl().toString());
                            String host2 = urlweb.getHost();


                            if (host2.contains(host) || request.getUrl().toString().contains("drive.google.com") || request.getUrl().toString().contains("drive.amazonws.com") || request.getUrl().toString().contains("openload.co")
                                    || request.getUrl().toString().contains("fruithosted.net")) {
                                System.out.println("petición: " + request.getUrl().toString());


                                webView.loadUrl(request.getUrl().toString());

                            }


                        } catch (Exception en) {

                            en.printStackTrace();
                        }


                        return true;

                    }
                };
            } else {

                webClient = new WebViewClient() {


                    @Override
                    public void onPageFinished(WebView view, String url) {

                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                        super.onPageFinished(view, url);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                        System.out.println("intercepto 2: " + url);


                        try {

                            URL urlvideo = new URL(url);
                            String host = urlvideo.getHost();


                            System.out.println("request es: " + url);

                            if (host.contains("gamovideo.com") || host.contains("jwpcdn.com")) {
                                if (url.endsWith(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, url);
                            } else if (host.contains("clipwatching.com") || (host.contains("jwpcdn.com")) || (host.contains("xtremeserve.xyz")) || (host.contains("jwpltx")) || (host.contains("bootstrapcdn"))) {
                                if (url.endsWith(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, url);
                            }

                            else if (host.contains("openplay") || host.contains("jwplayer")) {
                                if (url.contains(".m3u8") || url.contains(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, url);

                            } else if (host.contains("jetload.net") || host.contains("hlssrv.com")) {

                                if (url.contains(".m3u8") || url.contains(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, url);

                            } else if (host.contains("playedvid.com") || host.contains("vidtodo.com")) {

                                if (url.contains(".m3u8") || url.contains(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();

                                }

                                return super.shouldInterceptRequest(view, url);

                            } else if (host.contains("fembed.com") || host.contains("hlsmp4.com") || host.contains("fvs.io") || host.contains("86a6b542l7.com")) {

                                if (url.contains(".m3u8") || url.contains(".mp4")) {

                                    videoUrl = url;
                                    playMp4Directly();
                                }

                                return super.shouldInterceptRequest(view, url);

                            } else {

                                System.out.println("entro al else: " + url);
                                String data = "";
                                InputStream inputStream = new ByteArrayInputStream(data.getBytes());
                                return new WebResourceResponse("text/plain", "utf-8", inputStream);

                            }
                        } catch (Exception ed) {

                            System.out.println("Excepción: " + ed.getMessage());

                        }


                        return super.shouldInterceptRequest(view, url);


                    }

                    @SuppressWarnings("deprecation")

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        System.out.println("url por cargar: " + url);


                        try {

                            URL urlweb = new URL(url);
                            String host2 = urlweb.getHost();


                            if (host2.contains(host) || url.contains("drive.google.com") || url.contains("drive.amazonws.com")
                                    || url.contains("fruithosted.net")) {
                                System.out.println("petición: " + url);


                                webView.loadUrl(url);

                            }


                        } catch (Exception en) {

                            en.printStackTrace();
                        }


                        return true;

                    }
                };


            }

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(webClient);

            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webView.setBackgroundColor(Color.BLACK);
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.1.0; Redmi 5 Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/73.0.3683.90 Mobile Safari/537.36");

            System.out.println("user agent: " + webView.getSettings().getUserAgentString());

            webView.loadUrl(url);

        } else {

            videoUrl = url;

            if(videoUrl.contains(".mp4")){
                playVideo("video/mp4");

            }else{
                playVideo("application/x-mpegURL");

            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eventos_menu, menu);
        //regresar y mostrar buton de cast

        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(
                getApplicationContext(), menu, R.id.media_route_menu_item_2);
        return true;
    }

    private void castVideo() {

        try {

            if (videoUrl.contains(".m3u8")) {


                castPlayer.loadItem(buildQueueItem("application/x-mpegURL"), 0);

            }else if(videoUrl.contains(".mp4")){


                castPlayer.loadItem(buildQueueItem("application/mp4"), 0);

            }

            findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);

        } catch (Exception ed) {
            ed.printStackTrace();

        }
    }

    private void showCastOverlay() {

        if (introOverlay != null) {
            introOverlay.remove();
        }

        if ((mediaRouteItem != null)
                && mediaRouteItem.isVisible()) {

            final android.os.Handler handler = new android.os.Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    introOverlay =
                            new IntroductoryOverlay.Builder(WebPlayerActivity.this, mediaRouteItem)
                                    .setTitleText(R.string.overlay_text)
                                    .setSingleTime()
                                    .setOnOverlayDismissedListener(
                                            new IntroductoryOverlay.OnOverlayDismissedListener() {
                                                @Override
                                                public void onOverlayDismissed() {
                                                    introOverlay = null;
                                                }
                                            })
                                    .build();
                    introOverlay.show();
                }
            });


        }
    }

    public MediaQueueItem buildQueueItem(String mimeType) {

        MediaMetadata movieMetadata =
                new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(
                MediaMetadata.KEY_TITLE, title);

        WebImage image =
                new WebImage(
                        Uri.parse(coverUrl));
        movieMetadata.addImage(image);

        System.out.println("url cast: " + videoUrl);

        MediaInfo mediaInfo =
                new MediaInfo.Builder(videoUrl)
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(mimeType)
                        .setMetadata(movieMetadata)
                        .build();
        MediaQueueItem mediaItem =
                new MediaQueueItem.Builder(mediaInfo).build();
        return mediaItem;
    }


    void playVideo(String type) {

        if (!videoUrl.isEmpty() && canPlay) {
            System.out.println("URL MP4: " + videoUrl);
            android.os.Handler handlermp4 = new android.os.Handler(Looper.getMainLooper());
            handlermp4.post(new Runnable() {
                @Override
                public void run() {

                    castButton.setVisibility(View.VISIBLE);

                    try {

                        if (castPlayer.isCastSessionAvailable()) {
                            castVideo();
                        } else {

                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.parse(videoUrl), type));

                        }

                    } catch (Exception ed) {

                    }

                }
            });

            canPlay = false;

        }

    }

    void playMp4Directly() {

        if (!videoUrl.isEmpty() && canPlay) {
            System.out.println("URL MP4: " + videoUrl);
            android.os.Handler handlermp4 = new android.os.Handler(Looper.getMainLooper());
            handlermp4.post(new Runnable() {
                @Override
                public void run() {

                    castButton.setVisibility(View.VISIBLE);

                    try {

                        if (castPlayer.isCastSessionAvailable()) {
                            castVideo();
                        } else {

                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.parse(videoUrl), "video/mp4"));

                        }

                    } catch (Exception ed) {

                    }

                }
            });

            canPlay = false;

        }

    }

    @Override
    public void onDestroy() {
        //destroy ads

        rewardedAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        castContext.removeCastStateListener(castStateListener);
        rewardedAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        castContext.addCastStateListener(castStateListener);
        rewardedAd.resume(this);
        super.onResume();

    }

    @Override
    public void onRewardedVideoAdLoaded() {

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

        if (!rewarded) {
            HomePlayerActivity.setAdStatus(this, "0");
            Toast.makeText(this, "\uD83D\uDE1E Perdiste la opotunidad de apoyarnos \uD83D\uDE1E", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        rewarded = true;
        Toast.makeText(this, "Muchas Gracias! \uD83D\uDE01", Toast.LENGTH_LONG).show();
        AdConfig.addScore(5, this);
        HomePlayerActivity.setAdStatus(this, "2");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void loadRewardedAd() {

        rewardedAd.loadAd(AdConfig.getAdId("4", this),
                new AdRequest.Builder().build());

        //set ad status
        HomePlayerActivity.setAdStatus(this, "1");

    }

    private void showRewardDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_alert_reward);
        builder.setMessage(R.string.text_alert_reward);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_alert_reward_si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadRewardedAd();

            }
        });
        builder.setNegativeButton(R.string.text_alert_reward_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

}
