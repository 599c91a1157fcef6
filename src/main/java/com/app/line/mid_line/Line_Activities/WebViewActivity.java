package com.app.line.mid_line.Line_Activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.line.mid_line.R;
import com.app.line.mid_line.utils.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    String url;

    @SuppressLint("ResourceType")
    private void addAdBanner(View view) {


        MobileAds.initialize(this,
                AdConfig.getAdId("1", this));

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.getAdId("3", this));

        ((LinearLayout) view).addView(adView, 0);
        adView.loadAd(new AdRequest.Builder().build());


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addAdBanner(findViewById(R.id.constrainlayout));

        webView = findViewById(R.id.webView2);
        progressBar = findViewById(R.id.progressBar);

        try {

            url = getIntent().getStringExtra("url");
        } catch (Exception ed) {
            ed.printStackTrace();
            Toast.makeText(this, "Error, intenta nuevamente.", Toast.LENGTH_LONG).show();

        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewClient webViewClient;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    progressBar.setVisibility(View.GONE);

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    webView.loadUrl(request.getUrl().toString());

                    return true;
                }
            };

        } else {

            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    progressBar.setVisibility(View.GONE);

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    webView.loadUrl(url);

                    return true;
                }
            };

        }

        webView.setWebViewClient(webViewClient);

        if (url != null) {
            webView.loadUrl(url);
        }else{

            Toast.makeText(this, "Error, intenta nuevamente.", Toast.LENGTH_LONG).show();

        }

    }
}
