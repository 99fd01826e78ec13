/*
 * Fills a read-only payment summary from extras supplied by the activity that starts it, and lists
 * the numbered payment steps. The language saved as Realm record 1 is applied first, before any
 * string resource is read. Every exit goes through keBeranda: the Selesai button, the toolbar up
 * arrow and back. keBeranda returns to MainActivity and clears the screens above it.
 */
package com.dordatra.apps.ui.activity;

import android.app.Activity;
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
import com.dordatra.apps.model.ItemPayment;
import com.dordatra.apps.ui.adapter.PaymentAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.masker.PriceMasker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment data of an order just sent: booking code, amount, bank, virtual account number,
 * deadline and the payment steps. Leaving goes back home, so the order is not sent twice.
 */
public class PaymentActivity extends LocalizationActivity {

    Toolbar toolbar;
    TextView tvTitleToolbar, tvKodeBooking, tvJumlahBayar, tvRincian, tvBank, tvNomorPembayaran, tvBatasPembayaran;
    ExpandListView lvLangkah;
    LinearLayout bSelesai;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // getBahasa(1) may return null, and then the current locale is kept; any stored value
        // other than "id" or "en" is also ignored.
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
        tvJumlahBayar = findViewById(R.id.tvJumlahBayar);
        tvRincian = findViewById(R.id.tvRincian);
        tvBank = findViewById(R.id.tvBank);
        tvNomorPembayaran = findViewById(R.id.tvNomorPembayaran);
        tvBatasPembayaran = findViewById(R.id.tvBatasPembayaran);
        lvLangkah = findViewById(R.id.lvLangkah);
        bSelesai = findViewById(R.id.bSelesai);

        setSupportActionBar(toolbar);
        // The built-in title is hidden so that tvTitleToolbar shows instead. The home arrow is
        // enabled so that onOptionsItemSelected receives android.R.id.home.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_pembayaran));

        Intent intent = getIntent();
        tvKodeBooking.setText(intent.getStringExtra("booking_code"));
        // payment_amount arrives as a string and is parsed to a long. A missing or non-numeric
        // value throws NumberFormatException here.
        tvJumlahBayar.setText(PriceMasker.rawPretty(Long.parseLong(intent.getStringExtra("payment_amount"))));
        // The passenger count key is spelled with three "s", as ReviewPesananActivity puts it.
        tvRincian.setText(intent.getIntExtra("passsanger_total", 0) + " " + getResources().getString(R.string.label_penumpang)
                + " - " + PriceMasker.rawPretty(intent.getLongExtra("payment_total", 0)));
        // Bank and type are joined with a space; a missing extra appears as the text "null".
        tvBank.setText(intent.getStringExtra("payment_bank") + " " + intent.getStringExtra("payment_type"));
        tvNomorPembayaran.setText(intent.getStringExtra("payment_identity"));
        tvBatasPembayaran.setText(intent.getStringExtra("payment_expired"));

        lvLangkah.setAdapter(new PaymentAdapter(this, langkahPembayaran(this)));
        lvLangkah.setExpanded(true);

        bSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keBeranda();
            }
        });
    }

    /** The numbered payment steps, also shown by DetailBookingActivity for unpaid orders. */
    public static List<ItemPayment> langkahPembayaran(Activity activity) {
        // Each string of R.array.langkah_pembayaran becomes one ItemPayment numbered from 1, so a
        // three-string array gives ids 1, 2 and 3. Each item is built as a JsonObject so that Gson
        // fills the model by the names "id" and "text". An empty array gives an empty list.
        List<ItemPayment> langkah = new ArrayList<>();
        String[] teks = activity.getResources().getStringArray(R.array.langkah_pembayaran);
        for (int i = 0; i < teks.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("text", teks[i]);
            langkah.add(new Gson().fromJson(item, ItemPayment.class));
        }
        return langkah;
    }

    public void keBeranda() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // delivers the intent to it instead of creating a new one. finish() also ends this screen
        // when no MainActivity was in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same route home as Selesai, not back to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            keBeranda();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never returns to the booking screens.
        keBeranda();
    }
}
