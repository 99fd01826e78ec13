/*
 * Shows one info item passed in as JSON under the "item" extra. Its image loads through Picasso,
 * its title goes into a TextView and its HTML content renders in a WebView. onCreate parses the
 * extra, sets up fonts and a transparent status bar that content draws under, and binds the views.
 * It then calls initToolbar and initUI, and initUI reads the parsed item, so the item must exist
 * by then. Both the toolbar up button and the back key leave by starting ListInfoActivity and
 * finishing this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListInfo;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DetailInfoActivity extends AppCompatActivity {

    /**
     * Variable
     */
    private Toolbar toolbar;
    /**
     * Parsed from the "item" extra and left null when the Intent carries no extras; initUI needs
     * it to be set.
     */
    ItemListInfo itemListInfo;

    WebSettings webSettings;

    private TextView tvJudul;
    private WebView webView;

    private ImageView ivInfo;

    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemListInfo = new Gson().fromJson(bundle.getString("item"), ItemListInfo.class);
        }

        /**
         * calligraphy font
         */
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar while keeping insets stable. Together
            // with changeStatusBarColor making that bar transparent, the content shows through it.
            // This runs only on Lollipop and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        changeStatusBarColor();

        /**
         * Initialize UI
         */
        toolbar = findViewById(R.id.toolbar);
        tvJudul = findViewById(R.id.tvJudul);
        webView = findViewById(R.id.webView);
        ivInfo = findViewById(R.id.ivInfo);
        progressBar = findViewById(R.id.progress_bar);


        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow opens the list screen explicitly and closes this one instead of popping the
        // back stack; the call still falls through to super afterwards.
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, ListInfoActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {

        // The progress bar is hidden only when the image has loaded; the empty onError leaves it
        // visible.
        Picasso.with(this).load(itemListInfo.getGambar()).into(ivInfo, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        tvJudul.setText(itemListInfo.getJudul());

        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The item's HTML is passed in directly as a UTF-8 string with no base URL, so no page is
        // fetched for it.
        webView.loadDataWithBaseURL(null, itemListInfo.getKonten(), "text/html", "UTF-8", null);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for move events consumes them before the WebView handles them, so
                // dragging does not scroll the content; taps and other actions still pass through.
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        webSettings = webView.getSettings();
        webSettings.setDefaultFontSize(14);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);

        webSettings.setBlockNetworkImage(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
    }

    private class MyBrowser extends WebViewClient {

        /**
         * Loading every clicked URL in the same view and returning true keeps navigation inside
         * this WebView instead of handing the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ListInfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fonts named by the fontPath
        // attribute when views are inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
