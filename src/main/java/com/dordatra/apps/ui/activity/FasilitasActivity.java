/*
 * Shows a menu of four buttons, each opening a separate facility screen (ports, ships, CCTV
 * search, map around the port). onCreate binds the views and then calls initToolbar and initUI,
 * which applies the stored language and attaches the click listeners. The launched screens are
 * started on top of this one, so returning from them comes back here.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FasilitasActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private LinearLayout bFasilitasPelabuhan, bFasilitasKapal, bFasilitasCCTV, bPetaPelabuhan;

    RealmController realmController;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fasilitas);
        // Registers Calligraphy's default font attribute; it only takes effect together with the
        // context wrapping in attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
        realmController = new RealmController(this);
        // The language setting is always read from record id 1, and initUI applies it.
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        bFasilitasPelabuhan = findViewById(R.id.bFasilitasPelabuhan);
        bFasilitasKapal = findViewById(R.id.bFasilitasKapal);
        bFasilitasCCTV = findViewById(R.id.bFasilitasCCTV);
        bPetaPelabuhan = findViewById(R.id.bPetaPelabuhan);

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_fasilitas));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing on Up returns to whatever activity launched this menu, unlike screens that
            // restart MainActivity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" change the locale; a missing record or any other value keeps the
        // current one.
        if (gantiBahasa!=null){
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // Each button starts its screen with no extras and leaves this activity running so it can
        // be returned to.
        bFasilitasPelabuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FasilitasActivity.this, DaftarPelabuhanActivity.class);
                startActivity(intent);
            }
        });

        bFasilitasKapal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FasilitasActivity.this, DaftarKapalActivity.class);
                startActivity(intent);
            }
        });

        bFasilitasCCTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FasilitasActivity.this, SearchCCTVActivity.class);
                startActivity(intent);
            }
        });

        bPetaPelabuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FasilitasActivity.this, PetaSekitarPelabuhanActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
