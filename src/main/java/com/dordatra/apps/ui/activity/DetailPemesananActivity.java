/*
 * Lists the departures found for a searched route and date, and lets the user pick one. onCreate
 * keeps the intent extras, parses the "item" JSON into a JadwalPemesanan and reads the stored
 * language row. It then calls initToolbar and initUI in that order. initUI applies the language,
 * shows the date and total price, and hands the schedule list to PemesananAdapter, which tracks
 * the chosen row. The continue button passes the whole bundle on to IsiDataPemesananActivity.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.JadwalPemesanan;
import com.dordatra.apps.ui.adapter.PemesananAdapter;
import com.dordatra.apps.utils.masker.PriceMasker;
import com.google.gson.Gson;

/**
 * Schedule search result: the departures found for the route and date. One of them must be chosen
 * before the passenger form, which gets this screen's extras plus "jam_keberangkatan", the index
 * of the chosen departure.
 */
public class DetailPemesananActivity extends LocalizationActivity {

    Toolbar toolbar;
    TextView tvTitleToolbar, tvTanggal, tvHarga;
    RecyclerView rvJadwal;
    LinearLayout bLanjutkan;

    /**
     * Kept whole so that the next screen receives exactly what this one was given.
     */
    Bundle extras;
    JadwalPemesanan jadwalPemesanan;
    PemesananAdapter pemesananAdapter;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pemesanan);
        extras = getIntent().getExtras();
        // The search result, passed as JSON under "item". The date, price and departure list all
        // come from it.
        jadwalPemesanan = new Gson().fromJson(extras.getString("item"), JadwalPemesanan.class);
        // The language choice is stored in Realm under id 1. It is null until the user has picked
        // one, and then the default locale stays in effect.
        gantiBahasa = new RealmController(this).getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvTanggal = findViewById(R.id.tvTanggal);
        tvHarga = findViewById(R.id.tvHarga);
        rvJadwal = findViewById(R.id.rvJadwal);
        bLanjutkan = findViewById(R.id.bLanjutkan);

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title comes from the caller's "toolbar" extra rather than a string resource,
        // so it reflects the searched route or context.
        tvTitleToolbar.setText(extras.getString("toolbar"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" change the locale. Any other stored value leaves the current language
        // as it is.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        tvTanggal.setText(jadwalPemesanan.getScheduleDate());
        // PriceMasker formats the raw total for display. The number itself is not changed here.
        tvHarga.setText(PriceMasker.rawPretty(jadwalPemesanan.getHargaTotal()));

        // The adapter owns the selection state. getPosisiActive reports the chosen row index, or
        // -1 while none is chosen.
        pemesananAdapter = new PemesananAdapter(jadwalPemesanan.getSchedule(), this);
        rvJadwal.setLayoutManager(new LinearLayoutManager(this));
        rvJadwal.setAdapter(pemesananAdapter);

        bLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen departure the passenger form has no time to show.
                if (pemesananAdapter.getPosisiActive() == -1) {
                    Toast.makeText(DetailPemesananActivity.this, getResources().getString(R.string.respon_jadwal_kosong), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(DetailPemesananActivity.this, IsiDataPemesananActivity.class);
                    // Copies every incoming extra, including "item" and "toolbar", so the form
                    // sees the same search result.
                    intent.putExtras(extras);
                    // This is the row index in the schedule list, not a time value. For example,
                    // choosing the third departure sends 2.
                    intent.putExtra("jam_keberangkatan", pemesananAdapter.getPosisiActive());
                    startActivity(intent);
                }
            }
        });
    }
}
