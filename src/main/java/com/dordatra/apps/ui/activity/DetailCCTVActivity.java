/*
 * Opens a port's camera page. The port is parsed from the JSON item, its name becomes the toolbar
 * title, and its cctv address is loaded in a WebView. Up closes the screen.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.google.gson.Gson;

/**
 * The CCTV view of one port (JSON in "item"): its camera address in a WebView.
 */
public class DetailCCTVActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_cctv);

        ItemListPelabuhan itemListPelabuhan = new Gson().fromJson(getIntent().getStringExtra("item"), ItemListPelabuhan.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitleToolbar)).setText(itemListPelabuhan.getNama());

        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, pages and links opened from the camera address load inside
        // this WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // The address is loaded as given; the port object is not kept after onCreate.
        webView.loadUrl(itemListPelabuhan.getCctv());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
