/*
 * Displays one static content page. onCreate sets up a toolbar with an Up arrow, then parses the
 * "item" extra as a JSON object. Its "judul" becomes the title and its HTML "konten" is loaded
 * into the WebView. If the JSON does not parse, the error is only logged and both views stay
 * empty. Fonts come from the Calligraphy wrapper on the base context.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordatra.apps.R;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one static page of list_halaman_statis, passed by SettingActivity as the raw JSON string
 * "item": its "judul" in the toolbar and its HTML "konten" in a WebView.
 */
public class DetailWebViewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_web_view);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            JSONObject item = new JSONObject(getIntent().getStringExtra("item"));
            // optString returns an empty string when the key is missing, so a page without "judul"
            // shows no title instead of throwing.
            tvTitleToolbar.setText(item.optString("judul"));
            // The content is loaded as inline HTML with a UTF-8 charset, so non-ASCII text in
            // "konten" renders correctly.
            webView.loadData(item.optString("konten"), "text/html; charset=utf-8", "UTF-8");
        } catch (JSONException e) {
            // The title and page stay blank. The screen still opens and Up still works.
            Log.e("DetailWebView", "item tidak valid", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // SettingActivity stays open below, so Up simply closes this page.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply the fontPath attribute to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
