/*
 * Hosts two complaint tabs that share the FrameIntent container: current complaints and complaint
 * history. onCreate shows the current-complaint fragment first. Each tab button restyles both tab
 * buttons and swaps in a fresh fragment through fragmentTransaction, which replaces whatever the
 * container held.
 */
package com.dordatra.apps.ui.activity.survey;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.ui.fragment.TabKeluhanFragment;
import com.dordatra.apps.ui.fragment.TabRiwayatKeluhanFragment;

public class StatusKeluhanActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private LinearLayout bTabKeluhan;
    private TextView tvTabKeluhan;
    private LinearLayout bTabRiwayat;
    private TextView tvTabRiwayat;
    private FrameLayout FrameIntent;

    RealmController realmController;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_keluhan);

        realmController = new RealmController(this);
        // Language record stored under key 1. initUI skips applying a language when it is null.
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        bTabKeluhan = findViewById(R.id.bTabKeluhan);
        tvTabKeluhan = findViewById(R.id.tvTabKeluhan);
        bTabRiwayat = findViewById(R.id.bTabRiwayat);
        tvTabRiwayat = findViewById(R.id.tvTabRiwayat);
        FrameIntent  = findViewById(R.id.FrameIntent);

        // Loaded before the tab listeners are wired, so the container already has content when the
        // screen opens.
        fragmentTransaction(new TabKeluhanFragment());

        initToolbar();
        initUI();

    }

    public  void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_status_keluhan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home ) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI(){
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        // Each tab click sets the look of both tabs, so the pair shows one on and one off whatever
        // the previous state was. It then loads a new fragment instance, so the tab starts fresh
        // on every switch.
        bTabKeluhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bTabRiwayat.setBackground(getResources().getDrawable(R.drawable.bg_tab_riwayat_off));
                tvTabRiwayat.setTextColor(getResources().getColor(R.color.white));
                bTabKeluhan.setBackground(getResources().getDrawable(R.drawable.bg_tab_keluhan_on));
                tvTabKeluhan.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                fragmentTransaction(new TabKeluhanFragment());
            }
        });
        bTabRiwayat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bTabRiwayat.setBackground(getResources().getDrawable(R.drawable.bg_tab_riwayat_on));
                tvTabRiwayat.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bTabKeluhan.setBackground(getResources().getDrawable(R.drawable.bg_tab_keluhan_off));
                tvTabKeluhan.setTextColor(getResources().getColor(R.color.white));
                fragmentTransaction(new TabRiwayatKeluhanFragment());
            }
        });
    }

    /**
     * replace removes any fragment already in FrameIntent, so only one tab's fragment is shown at
     * a time. The transaction is not added to the back stack, so back leaves the activity rather
     * than returning to the previous tab.
     */
    public void fragmentTransaction(Fragment mFragment){
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left, R.anim.slide_right)
                .replace(R.id.FrameIntent, mFragment)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }
}
