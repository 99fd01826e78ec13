/*
 * Shows one past order read-only. onCreate parses the "pesanan" JSON into an ItemPesananSaya and
 * applies the stored language before any view is filled. It then hides the payment section and
 * writes the booking code, status, route, departure date, formatted amount and passenger list into
 * their views. Up simply finishes the screen.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemPesananSaya;
import com.dordatra.apps.ui.adapter.PenumpangBookingAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.masker.PriceMasker;
import com.google.gson.Gson;

/**
 * A past order (paid or expired) from the order history, handed over by RiwayatPesananAdapter as
 * JSON under "pesanan": code, status, route, departure, amount and passengers.
 */
public class DetailRiwayatBookingActivity extends LocalizationActivity {

    Toolbar toolbar;
    /**
     * All of these are filled once in onCreate and never updated afterwards.
     */
    TextView tvTitleToolbar, tvKodeBooking, tvStatus, tvRute, tvKeberangkatan, tvJumlahBayar;
    ExpandListView lvPenumpang;
    ItemPesananSaya pesanan;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_booking);
        // Everything shown on this screen comes from this single parsed order.
        pesanan = new Gson().fromJson(getIntent().getStringExtra("pesanan"), ItemPesananSaya.class);
        // The language row is read with id 1. A null result means no language has been chosen and
        // the default locale is kept.
        gantiBahasa = new RealmController(this).getBahasa(1);
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvKodeBooking = findViewById(R.id.tvKodeBooking);
        tvStatus = findViewById(R.id.tvStatus);
        tvRute = findViewById(R.id.tvRute);
        tvKeberangkatan = findViewById(R.id.tvKeberangkatan);
        tvJumlahBayar = findViewById(R.id.tvJumlahBayar);
        lvPenumpang = findViewById(R.id.lvPenumpang);
        // The shared layout includes a payment section, which this read-only view of a finished
        // order does not use.
        findViewById(R.id.lPembayaran).setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is a fixed string resource, unlike other screens that take it from an extra.
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_detail_pesanan));

        tvKodeBooking.setText(pesanan.getNoPemesanan());
        tvStatus.setText(pesanan.getStatusPemesanan());
        // The route is built from the origin and destination branch names, for example "A - B".
        tvRute.setText(pesanan.getCabangAsal() + " - " + pesanan.getCabangTujuan());
        tvKeberangkatan.setText(pesanan.getTanggalBerangkat());
        // The amount is formatted with PriceMasker, the same way as the price on the booking
        // screens.
        tvJumlahBayar.setText(PriceMasker.rawPretty(pesanan.getPaymentAmount()));
        // Each passenger of the order becomes one row through PenumpangBookingAdapter.
        lvPenumpang.setAdapter(new PenumpangBookingAdapter(this, pesanan.getPenumpangs()));
        lvPenumpang.setExpanded(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
