/*
 * Builds a read-only view of one order from two sources. One is the order parsed from the
 * "pesanan" JSON extra; the others are separate extras for the booking code, route names, amount,
 * payment number and deadline. The stored language is applied before the views are bound. The
 * payment block is filled with steps only while the order waits for payment and is hidden
 * otherwise.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemPesananSaya;
import com.dordatra.apps.ui.adapter.PaymentAdapter;
import com.dordatra.apps.ui.adapter.PenumpangBookingAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.masker.PriceMasker;
import com.google.gson.Gson;

/**
 * One order of "Pesanan Saya" (started by PesananSayaAdapter): code, route, departure, status,
 * the payment data with the payment steps while it waits for payment, and its passengers.
 */
public class DetailBookingActivity extends LocalizationActivity {

    Toolbar toolbar;
    TextView tvTitleToolbar, tvKodeBooking, tvStatus, tvRute, tvKeberangkatan, tvJumlahBayar, tvBank, tvNomorPembayaran, tvBatasPembayaran;
    LinearLayout lPembayaran;
    ExpandListView lvLangkah, lvPenumpang;
    ItemPesananSaya pesanan;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_booking);
        Intent intent = getIntent();
        // Parsed up front because the status, departure, bank and passengers all come from this
        // object rather than from single extras.
        pesanan = new Gson().fromJson(intent.getStringExtra("pesanan"), ItemPesananSaya.class);
        gantiBahasa = new RealmController(this).getBahasa(1);
        // Only "id" and "en" change the locale; with no record, or another value, the current one
        // stays.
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
        tvBank = findViewById(R.id.tvBank);
        tvNomorPembayaran = findViewById(R.id.tvNomorPembayaran);
        tvBatasPembayaran = findViewById(R.id.tvBatasPembayaran);
        lPembayaran = findViewById(R.id.lPembayaran);
        lvLangkah = findViewById(R.id.lvLangkah);
        lvPenumpang = findViewById(R.id.lvPenumpang);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_detail_pesanan));

        tvKodeBooking.setText(intent.getStringExtra("booking_code"));
        tvStatus.setText(pesanan.getStatusPemesanan());
        // The route is origin and destination joined with " - "; a missing extra appears as "null"
        // in the text.
        tvRute.setText(intent.getStringExtra("origin_name") + " - " + intent.getStringExtra("destination_name"));
        tvKeberangkatan.setText(pesanan.getTanggalBerangkat());
        // amount defaults to 0 when the extra is absent, so PriceMasker.rawPretty receives 0.
        tvJumlahBayar.setText(PriceMasker.rawPretty(intent.getIntExtra("amount", 0)));
        // The "payment_bank" extra carries bank_payment (the channel code), so the bank name is
        // taken from the order itself.
        tvBank.setText(pesanan.getPayment_bank());
        tvNomorPembayaran.setText(intent.getStringExtra("payment_identity"));
        tvBatasPembayaran.setText(intent.getStringExtra("payment_expired"));

        // This is an exact, case-sensitive match on the status text; any other status hides the
        // whole payment block.
        if (pesanan.getStatusPemesanan().equals("Menunggu Pembayaran")) {
            // The steps come from PaymentActivity.langkahPembayaran, so this screen and that one
            // build their step list from the same call.
            lvLangkah.setAdapter(new PaymentAdapter(this, PaymentActivity.langkahPembayaran(this)));
            lvLangkah.setExpanded(true);
        } else {
            lPembayaran.setVisibility(View.GONE);
        }
        // Passengers are listed from the order object in every status, not only while payment is
        // pending.
        lvPenumpang.setAdapter(new PenumpangBookingAdapter(this, pesanan.getPenumpangs()));
        lvPenumpang.setExpanded(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() is followed by the call to super, whose result is returned for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
