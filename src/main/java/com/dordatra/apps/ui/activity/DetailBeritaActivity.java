/*
 * Fills a news detail screen from the JSON item in the intent. Picasso loads the picture behind a
 * progress bar, the date string is reformatted, and the HTML body renders in a transparent
 * WebView. Calligraphy supplies fonts through the wrapped base context.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListBerita;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One news item (extra "item" = ItemListBerita as JSON): image, title, date and the HTML body. Its callers
 * finish themselves, so Up and Back open ListBeritaActivity.
 */
public class DetailBeritaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvJudul, tvTanggal;
    private ImageView ivBerita;
    private ProgressBar progressBar;
    private WebView webView;
    ItemListBerita itemListBerita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_berita);

        // Parsed before any view is filled, because initUI reads every field from this object.
        itemListBerita = new Gson().fromJson(getIntent().getStringExtra("item"), ItemListBerita.class);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        toolbar = findViewById(R.id.toolbar);
        tvJudul = findViewById(R.id.tvJudul);
        tvTanggal = findViewById(R.id.tvTanggal);
        ivBerita = findViewById(R.id.ivBerita);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();
    }

    public void initUI() {
        // The progress bar is hidden on both success and error, so a failed image leaves the
        // placeholder without a spinner.
        Picasso.with(this).load(itemListBerita.getGambar()).placeholder(R.drawable.ic_place_holder).into(ivBerita, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });

        tvJudul.setText(itemListBerita.getJudul());
        // A null date leaves tvTanggal as the layout has it. A date not in yyyy-MM-dd form is
        // logged and also leaves the text unchanged.
        if (itemListBerita.getTanggal() != null) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(itemListBerita.getTanggal());
                // The output pattern is short weekday, two-digit day, short month name and
                // four-digit year; both patterns use the default locale.
                tvTanggal.setText(new SimpleDateFormat("EEE, dd MMM yyyy").format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        webView.setBackgroundColor(Color.TRANSPARENT);
        // The body is passed as text, with UTF-8 declared both in the MIME type and in the
        // encoding argument.
        webView.loadData(itemListBerita.getKonten(), "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed to onBackPressed so both paths leave the same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts a new list screen and then finishes this one, so Back never just returns to
        // whatever screen was below.
        startActivity(new Intent(this, ListBeritaActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font attribute to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
