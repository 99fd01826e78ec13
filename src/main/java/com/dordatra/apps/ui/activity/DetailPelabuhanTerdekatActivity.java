/*
 * Shows one nearby port that the caller passes in as JSON. onCreate parses the "item" extra into
 * an ItemListPelabuhan with Gson and sets up the toolbar with an Up arrow. It then fills the
 * title, address and distance views from that object. The distance keeps only the text before the
 * first decimal point, so a distance of 12.7 shows as "12 KM". Up closes the screen.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.google.gson.Gson;

/**
 * A port near the device (JSON in "item"): its name, address and distance.
 */
public class DetailPelabuhanTerdekatActivity extends LocalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pelabuhan_terdekat);

        // Callers must supply "item", because every view filled below reads from this one parsed
        // object.
        ItemListPelabuhan itemListPelabuhan = new Gson().fromJson(getIntent().getStringExtra("item"), ItemListPelabuhan.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the port name goes into the custom tvTitleToolbar
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitleToolbar)).setText(itemListPelabuhan.getNama());
        ((TextView) findViewById(R.id.tvAlamat)).setText(itemListPelabuhan.getAlamat());
        ((TextView) findViewById(R.id.tvKilometer)).setText(String.valueOf(itemListPelabuhan.getJarak()).split("\\.")[0] + " KM");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen, and super still runs for any other menu item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
