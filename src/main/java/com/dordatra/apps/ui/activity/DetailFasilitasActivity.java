/*
 * Chooses the model class from the "type" extra, parses the JSON item into it, and fills the label
 * line, the toolbar title and the description. Up closes the screen.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListFasilitasKapal;
import com.dordatra.apps.model.ItemListFasilitasPelabuhan;
import com.google.gson.Gson;

/**
 * One facility of a ship ("type" = "kapal") or of a port ("type" = "pelabuhan"), passed as JSON in "item".
 */
public class DetailFasilitasActivity extends LocalizationActivity {

    private TextView tvTitleToolbar, tvJenisFasilitas, tvDeskripsiFasilitas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_fasilitas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvJenisFasilitas = findViewById(R.id.tvJenisFasilitas);
        tvDeskripsiFasilitas = findViewById(R.id.tvDeskripsiFasilitas);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String type = getIntent().getStringExtra("type");
        String json = getIntent().getStringExtra("item");
        // Written constant-first so a missing type gives false instead of throwing. Any type other
        // than "kapal", null included, falls into the port branch.
        if ("kapal".equals(type)) {
            // Both branches parse the same JSON but into different classes, so the item must match
            // the type or its fields come out null.
            ItemListFasilitasKapal item = new Gson().fromJson(json, ItemListFasilitasKapal.class);
            tvJenisFasilitas.setText(getResources().getString(R.string.toolbar_fasilitas_kapal));
            tvTitleToolbar.setText(item.getNama());
            tvDeskripsiFasilitas.setText(item.getDeskripsi());
        } else {
            ItemListFasilitasPelabuhan item = new Gson().fromJson(json, ItemListFasilitasPelabuhan.class);
            // The label shows the port-facility string and the title shows the facility's name,
            // mirroring the ship branch.
            tvJenisFasilitas.setText(getResources().getString(R.string.toolbar_fasilitas_pelabuhan));
            tvTitleToolbar.setText(item.getNama());
            tvDeskripsiFasilitas.setText(item.getDeskripsi());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
