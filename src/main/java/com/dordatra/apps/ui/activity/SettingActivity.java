/*
 * Runs the settings screen: a sound switch, an Indonesian/English language toggle, three
 * static-page links filled from the API, and the app version label. onCreate binds the views and
 * reads the stored language record with id 1 and the package info. It then starts the static-page
 * request and sets up the toolbar and controls. The same language code sent with the request also
 * decides which toggle button is highlighted, so the pages fetched match the language shown when
 * the screen opens. Leaving by the back key or the toolbar's up arrow starts MainActivity and
 * finishes this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SoundState;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.suke.widget.SwitchButton;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private LinearLayout bIna, bEng;
    private TextView tvIna, tvEng;
    /**
     * Language record with id 1, read once in onCreate and read by both the request and initUI;
     * the toggle handlers store new records rather than updating this field.
     */
    GantiBahasa gantiBahasa;
    RealmController realmController;
    private SwitchButton switchButton;
    /**
     * Wrapper around the stored sound preference; initUI reads it and the switch listener writes
     * it.
     */
    SoundState soundState;
    Loading pLoading;
    private RelativeLayout bPersyaratanLayanan, bAbout;
    /**
     * Filled in onCreate from the package manager before initUI runs, because initUI reads its
     * versionName for the version label.
     */
    PackageInfo pInfo;
    private TextView tvVersionApps;
    private RelativeLayout bKebijakanPribadi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Sets the default font attribute for Calligraphy; attachBaseContext wraps the context so
        // the setting takes effect in inflated views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
        realmController = new RealmController(this);
        soundState = new SoundState(this);
        // Read before hitApiHalamanStatis, which sends this record's language code with the
        // request.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        bIna = findViewById(R.id.bIna);
        bEng = findViewById(R.id.bEng);
        tvIna = findViewById(R.id.tvIna);
        tvEng = findViewById(R.id.tvEng);
        bPersyaratanLayanan = findViewById(R.id.bPersyaratanLayanan);
        bKebijakanPribadi = findViewById(R.id.bKebijakanPribadi);
        switchButton = findViewById(R.id.switch_button);
        bAbout = findViewById(R.id.bAbout);
        tvVersionApps = findViewById(R.id.tvVersionApps);

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The request is asynchronous, so the three static-page rows get their click listeners
        // only when a successful response arrives, after onCreate has returned.
        hitApiHalamanStatis();
        initToolbar();
        initUI();


    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes the toolbar the action bar, so this is non-null here;
        // the title comes from tvTitleToolbar instead of the default title.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_pengaturan));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in initToolbar; it takes the same path as
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // Reached for every item, the home item included, after the navigation above.
        return super.onOptionsItemSelected(item);
    }

    public void hitApiHalamanStatis() {
        // The dialog is dismissed in both onResponse and onFailure, so it closes whichever way the
        // call ends.
        pLoading.showLoading("Please Wait ...", false);
        ApiInterface apiInterface = ApiClient.getClient();
        Call<ResponseBody> responseBodyCall = apiInterface.ListHalamanStatis(gantiBahasa.getBahasa());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                // A non-2xx HTTP status skips parsing and shows only the generic toast.
                if (response.isSuccessful()) {

                    try {
                        // The body can be read only once, so it is held as a string and parsed
                        // from there.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        // The body's status field must equal Config.INT_STATUS; any other value
                        // shows the server's own message instead.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // the first three static pages: terms of service, privacy policy, about
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An empty array skips the loop; an array with fewer than three
                                // elements throws JSONException here, which the catch below only
                                // prints, leaving the rows without listeners.
                                final JSONObject jObject1 = (JSONObject) jsonArray.get(0);
                                final JSONObject jObject2 = (JSONObject) jsonArray.get(1);
                                final JSONObject jObject3 = (JSONObject) jsonArray.get(2);
                                // Each row passes its whole page object, serialized to JSON, under
                                // the "item" extra for DetailWebViewActivity to read.
                                bPersyaratanLayanan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SettingActivity.this, DetailWebViewActivity.class);
                                        intent.putExtra("item", jObject1.toString());
                                        startActivity(intent);

                                    }
                                });

                                bKebijakanPribadi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SettingActivity.this, DetailWebViewActivity.class);
                                        intent.putExtra("item", jObject2.toString());
                                        startActivity(intent);
                                    }
                                });

                                bAbout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SettingActivity.this, DetailWebViewActivity.class);
                                        intent.putExtra("item", jObject3.toString());
                                        startActivity(intent);
                                    }
                                });

                            }


                        } else {
                            Toast.makeText(SettingActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(SettingActivity.this, "Something Wrong, Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // Reached when the call cannot complete at all, such as a network error, rather
                // than on an error status.
                Toast.makeText(SettingActivity.this, "Tidak ada koneksi", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the sound switch, highlights the current language, wires the two language buttons
     * and fills the version label.
     */
    public void initUI() {
        // The listener is not attached yet, so this and the next line only set an initial state;
        // setSound writes back the value it just read.
        switchButton.setChecked(true);
        soundState.setSound(soundState.isSoundOn());
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                soundState.setSound(isChecked);
            }


        });
        // The listener is attached by now, so if sound is stored as off the change from true fires
        // it and writes false again, leaving the stored value unchanged.
        switchButton.setChecked(soundState.isSoundOn());

        // The chosen language's button gets the blue background and white text, the other gets
        // white with colorPrimaryDark. A code other than "id" or "en" leaves both buttons as the
        // layout defines them.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                bEng.setBackground(getResources().getDrawable(R.drawable.bg_rounded_white));
                tvEng.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bIna.setBackground(getResources().getDrawable(R.drawable.bg_rounded_blue));
                tvIna.setTextColor(getResources().getColor(R.color.white));
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                bIna.setBackground(getResources().getDrawable(R.drawable.bg_rounded_white));
                tvIna.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bEng.setBackground(getResources().getDrawable(R.drawable.bg_rounded_blue));
                tvEng.setTextColor(getResources().getColor(R.color.white));
                setLanguage("en");
            }
        }


        bIna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bEng.setBackground(getResources().getDrawable(R.drawable.bg_rounded_white));
                tvEng.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bIna.setBackground(getResources().getDrawable(R.drawable.bg_rounded_blue));
                tvIna.setTextColor(getResources().getColor(R.color.white));
                // A fresh record with id 1 is handed to realmController.gantiBahasa to store the
                // choice; this local shadows the field, which keeps its old value.
                GantiBahasa gantiBahasa = new GantiBahasa();
                gantiBahasa.setId(1);
                gantiBahasa.setBahasa("id");
                realmController.gantiBahasa(gantiBahasa);
                setLanguage("id");

                // Logs an Answers content-view event for each tap, even when the language was
                // already Indonesian.
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Setting")
                        .putCustomAttribute("Bahasa :", "indoesia"));

            }
        });

        bEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bIna.setBackground(getResources().getDrawable(R.drawable.bg_rounded_white));
                tvIna.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                bEng.setBackground(getResources().getDrawable(R.drawable.bg_rounded_blue));
                tvEng.setTextColor(getResources().getColor(R.color.white));
                // Same as the Indonesian button with "en": a new id-1 record is stored, and the
                // activity field is not updated.
                GantiBahasa gantiBahasa = new GantiBahasa();
                gantiBahasa.setId(1);
                gantiBahasa.setBahasa("en");
                realmController.gantiBahasa(gantiBahasa);
                setLanguage("en");

                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Setting")
                        .putCustomAttribute("Bahasa :", "english"));

            }
        });

        // The label is the string resource followed directly by versionName, so any separator must
        // be part of the resource.
        tvVersionApps.setText(getResources().getString(R.string.tv_versi_apps) + pInfo.versionName);


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply the fontPath attribute set in
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity instead of returning to whatever screen lies below, then
        // finishes this one.
        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
