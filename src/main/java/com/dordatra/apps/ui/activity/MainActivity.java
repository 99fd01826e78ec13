/*
 * Home screen after login, with a home tab, a profile tab and an orders section. onCreate loads
 * the logged-in user from Realm through the session id and stores the last known GPS location.
 * initUI then wires the tabs and buttons and picks the starting tab from the "back" extra. Only
 * after that does the slider request run, because its callback updates the adapter that initUI
 * creates. SliderAdapter reads arraySlider, which the callback replaces. onResume reloads the
 * orders section while it is visible.
 */
package com.dordatra.apps.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.UpdateLocation;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.squareup.picasso.Picasso;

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

/**
 * Home screen after login: the image slider and the menu, and a profile section. The String extra "back" =
 * "profile" opens the profile section.
 */
public class MainActivity extends LocalizationActivity {

    private LinearLayout layoutHome, layoutProfile;
    private TextView tabHome, tabProfile, tvNamaProfile;
    private ViewPager vpSlider;
    private View lPesananSaya;
    private Button bPemesanan, bPesananSaya, bBerita, bFasilitas, bLayanan;
    private Button bPoin, bUpdateProfile, bEditPassword, bSetting, bLogout;

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    GantiBahasa gantiBahasa;
    /**
     * Starts empty, so the slider shows no pages until the API responds. The callback replaces the
     * whole array.
     */
    JSONArray arraySlider = new JSONArray();
    SliderAdapter sliderAdapter;
    /**
     * The section receives this activity and the lPesananSaya view, and load fills it.
     */
    PesananSayaSection pesananSayaSection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The user saved at login, looked up by the session id. The profile name is shown only if
        // it is found.
        user = realmController.getLogin(sessionManager.getId());
        // The language row with id 1 is null until the user has picked a language.
        gantiBahasa = realmController.getBahasa(1);

        layoutHome = findViewById(R.id.layoutHome);
        layoutProfile = findViewById(R.id.layoutProfile);
        tabHome = findViewById(R.id.tabHome);
        tabProfile = findViewById(R.id.tabProfile);
        vpSlider = findViewById(R.id.vpSlider);
        bPemesanan = findViewById(R.id.bPemesanan);
        bPesananSaya = findViewById(R.id.bPesananSaya);
        bBerita = findViewById(R.id.bBerita);
        bFasilitas = findViewById(R.id.bFasilitas);
        bLayanan = findViewById(R.id.bLayanan);
        tvNamaProfile = findViewById(R.id.tvNamaProfile);
        bPoin = findViewById(R.id.bPoin);
        bUpdateProfile = findViewById(R.id.bUpdateProfile);
        bEditPassword = findViewById(R.id.bEditPassword);
        bSetting = findViewById(R.id.bSetting);
        bLogout = findViewById(R.id.bLogout);
        lPesananSaya = findViewById(R.id.lPesananSaya);
        pesananSayaSection = new PesananSayaSection(this, lPesananSaya);

        // The order matters here. hitApiSlider runs last because its callback calls
        // notifyDataSetChanged on sliderAdapter, which initUI creates.
        simpanLokasi();
        initUI();
        hitApiSlider();
    }

    public void initUI() {
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        // With no stored user for the session id, the name view simply stays unset.
        if (user != null) {
            tvNamaProfile.setText(user.getNama());
        }

        sliderAdapter = new SliderAdapter();
        // The adapter is set while arraySlider is still empty, which gives zero pages at first.
        vpSlider.setAdapter(sliderAdapter);

        tabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tampilkanTab(false);
            }
        });

        tabProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tampilkanTab(true);
            }
        });

        bLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session is cleared first, then the login screen opens, and finishing removes
                // this screen from the back stack.
                sessionManager.logoutUser();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bPesananSaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The orders section replaces the home content inside the home tab, and load
                // fetches its data.
                layoutHome.setVisibility(View.GONE);
                lPesananSaya.setVisibility(View.VISIBLE);
                pesananSayaSection.load();
            }
        });

        // Each of these buttons only opens its screen, and this screen stays below it.
        bukaLayar(bPemesanan, JadwalPemesananActivity.class);
        bukaLayar(bBerita, BeritaActivity.class);
        bukaLayar(bFasilitas, FasilitasActivity.class);
        bukaLayar(bLayanan, LayananPelangganActivity.class);
        bukaLayar(bPoin, PoinPerjalananActivity.class);
        bukaLayar(bUpdateProfile, UpdateProfileActivity.class);
        bukaLayar(bEditPassword, EditPasswordActivity.class);
        bukaLayar(bSetting, SettingActivity.class);

        // Any value other than "profile", or a missing extra, opens the home tab.
        tampilkanTab("profile".equals(getIntent().getStringExtra("back")));
    }

    /** The platform's last known location, stored as UpdateLocation 1 for the screens that send it. */
    private void simpanLokasi() {
        // The location is read only if fine location permission is already granted. This screen
        // never requests it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's cached fix is used. It is null when there is no fix, and
            // then nothing is stored.
            Location lokasi = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lokasi != null) {
                UpdateLocation updateLocation = new UpdateLocation();
                // The location is always written under id 1, so there is a single stored location.
                updateLocation.setId(1);
                updateLocation.setDriver_Lat(lokasi.getLatitude());
                updateLocation.setDriver_Long(lokasi.getLongitude());
                realmController.addUpdateLatLng(updateLocation);
            }
        }
    }

    /**
     * Binds a button to open the given activity class. Each listener captures its own class.
     */
    private void bukaLayar(View tombol, final Class<?> layar) {
        tombol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, layar));
            }
        });
    }

    /**
     * Switching tabs also hides the orders section, so choosing home returns to the plain home
     * content.
     */
    private void tampilkanTab(boolean profile) {
        layoutHome.setVisibility(profile ? View.GONE : View.VISIBLE);
        layoutProfile.setVisibility(profile ? View.VISIBLE : View.GONE);
        lPesananSaya.setVisibility(View.GONE);
        // The active tab label uses colorPrimary and the other uses card_font_unClick.
        int aktif = ContextCompat.getColor(this, R.color.colorPrimary);
        int pasif = ContextCompat.getColor(this, R.color.card_font_unClick);
        tabHome.setTextColor(profile ? pasif : aktif);
        tabProfile.setTextColor(profile ? aktif : pasif);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a booking made meanwhile shows in the orders section
        if (lPesananSaya.getVisibility() == View.VISIBLE) {
            // This runs only while the orders section is showing, so a hidden section is not
            // refreshed.
            pesananSayaSection.load();
        }
    }

    /**
     * Unlike the login requests, this one shows no loading dialog. The slider just fills in when
     * the data arrives.
     */
    public void hitApiSlider() {
        ApiInterface apiService = ApiClient.getClient();
        Call<ResponseBody> call = apiService.ImageSlider();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        Log.e("respon slider", string);
                        JSONObject jsonRootObject = new JSONObject(string);
                        int status = jsonRootObject.getInt(Config.API_STATUS);
                        String message = jsonRootObject.getString(Config.API_MESSAGE);
                        if (status == Config.INT_STATUS) {
                            // The new array is assigned before the notification, because getCount
                            // reads arraySlider.
                            arraySlider = jsonRootObject.getJSONArray(Config.DATA);
                            sliderAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One page per slider item: its image ("gambar") with its title ("judul") over it. */
    class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the current array, which is 0 before the first successful
            // response.
            return arraySlider.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.adapter_slider, container, false);
            ImageView ivSlider = view.findViewById(R.id.ivSlider);
            TextView tvJudulSlider = view.findViewById(R.id.tvJudulSlider);
            // Each element is read as an object with "judul" and "gambar". optString gives an
            // empty string for a missing key.
            JSONObject item = arraySlider.optJSONObject(position);
            tvJudulSlider.setText(item.optString("judul"));
            // fit and centerCrop scale the image to fill the page view, and the placeholder shows
            // until it loads.
            Picasso.with(MainActivity.this).load(item.optString("gambar")).placeholder(R.drawable.ic_place_holder)
                    .fit().centerCrop().into(ivSlider);
            // The page must be added to the container by the adapter itself before it is returned.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context lets Calligraphy apply the configured fonts to the home screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
