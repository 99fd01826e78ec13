/*
 * Shows the logged-in user's travel points: name, ID, photo and member level from the local
 * database, plus miles and trip points, maxima and next levels from a remote API. onCreate loads
 * the user and language records, binds every view, then starts the API request before setting up
 * the toolbar and the static user details. The response callback fills the progress bars and
 * labels later, on success only. Both the toolbar back arrow and the system back button reopen
 * MainActivity with a "back" extra instead of just finishing.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.ApiClient1;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;
import com.dordatra.apps.utils.RoundCornerProgressBar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoinPerjalananActivity extends LocalizationActivity {

    private Toolbar toolbar;
    /**
     * Name, ID and level labels are filled from the local user record in initUI; the miles and
     * trip labels only change when the API call succeeds.
     */
    private TextView tvTitleToolbar, tvNoUser, tvUser, tvLevelMember, tvMiles, tvTrips, tvPointMiles,
            tvMaxMiles, tvNextMiles, tvPointTrip, tvMaxTrip, tvNextTrip;
    private CircleImageView profileImage;
    private LinearLayout linearLayoutAndroid, bKlaimTiket, bRiwayatPerjalanan;
    /**
     * Both bars get their maximum and their progress from the same API response, so they keep
     * their layout defaults until it arrives.
     */
    private RoundCornerProgressBar pbMiles, pbTrip;
    Loading pLoading;
    SessionManager sessionManager;
    RealmController realmController;
    User user;
    GantiBahasa gantiBahasa;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poin_perjalanan);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The user record is looked up in the local Realm store by the id held in the session;
        // initUI reads it directly.
        user = realmController.getLogin(sessionManager.getId());
        // The language setting is stored under key 1; if no record exists, initUI leaves the
        // current language unchanged.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        profileImage = findViewById(R.id.profile_image);
        tvNoUser = findViewById(R.id.tvNoUser);
        tvUser = findViewById(R.id.tvUser);
        tvLevelMember = findViewById(R.id.tvLevelMember);
        linearLayoutAndroid = findViewById(R.id.linear_layout_android);
        tvMiles = findViewById(R.id.tvMiles);
        tvTrips = findViewById(R.id.tvTrips);
        tvPointMiles = findViewById(R.id.tvPointMiles);
        tvMaxMiles = findViewById(R.id.tvMaxMiles);
        pbMiles = findViewById(R.id.pb_miles);
        tvNextMiles = findViewById(R.id.tvNextMiles);
        tvPointTrip = findViewById(R.id.tvPointTrip);
        tvMaxTrip = findViewById(R.id.tvMaxTrip);
        pbTrip = findViewById(R.id.pb_trip);
        tvNextTrip = findViewById(R.id.tvNextTrip);

        bKlaimTiket = findViewById(R.id.bKlaimTiket);
        bRiwayatPerjalanan = findViewById(R.id.bRiwayatPerjalanan);

        // The request is enqueued and answered asynchronously, so the views its callback writes
        // must already be bound, which is why every findViewById comes before this call.
        hitApiPointPerjalanan();
        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // custom toolbar
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_poin_perjalanan));
    }

    // icon toolbar untuk back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // untuk back activity ke halaman home
        int id = item.getItemId();

        // handle arrow click here
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity receives "back" = "profile", the same extra onBackPressed sends, so
            // both exits behave alike.
            intent.putExtra("back", "profile");
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // atur bahasa, data user dan tombol
    public void initUI() {

        // cek gantibahasa di database lokal
        if (gantiBahasa != null) {
            // Only the values "id" and "en" change the language; any other stored value leaves the
            // locale as it is.
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        // A null or empty photo URL falls back to the bundled placeholder instead of being passed
        // to Picasso.
        if (!(user.getPhoto() == null || user.getPhoto().equals(""))) {
            Picasso.with(this).load(user.getPhoto()).into(profileImage);
        } else {
            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_picture));
        }

        tvUser.setText(user.getNama());
        tvNoUser.setText("ID: " + user.getId());
        // The level text is shown as stored with " Member" appended, e.g. a level of "Gold"
        // becomes "Gold Member".
        tvLevelMember.setText(user.getLevel_point() + " Member");

        // btn onclik
        bKlaimTiket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoinPerjalananActivity.this, KlaimTiketActivity.class);
                startActivity(intent);
            }
        });

        bRiwayatPerjalanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoinPerjalananActivity.this, RiwayatPerjalananActivity.class);
                startActivity(intent);
            }
        });
    }

    public void hitApiPointPerjalanan() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface mApiService = ApiClient1.getClient();
        Call<ResponseBody> mService = mApiService.PointPerjalanan(sessionManager.getId());
        mService.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                // A non-2xx status shows the connection message; the loading dialog is dismissed
                // first in every branch so it never stays open.
                if (response.isSuccessful()) {
                    try {
                        String responseData = response.body().string();
                        JSONObject object = new JSONObject(responseData);

                        // The body carries its own status code, so an HTTP success can still be a
                        // logical failure, handled in the else branch with the server's message.
                        int statusApi = object.getInt(Config.API_STATUS);
                        String msgApi = object.getString(Config.API_MESSAGE);

                        if (statusApi == Config.INT_STATUS) {
                            int point_mile_value = object.getInt("point_mile_value");
                            int point_trip_value = object.getInt("point_trip_value");

                            // The maximum is read as a string and parsed to long, while the
                            // current value uses getInt. With point_mile_max "1000" and
                            // point_mile_value 250, the bar gets max 1000 and progress 250.
                            pbMiles.setMax(Long.parseLong(object.getString("point_mile_max")));
                            pbTrip.setMax(Long.parseLong(object.getString("point_trip_max")));
                            tvPointMiles.setText(object.getString("point_mile_value") + getResources().getString(R.string.label_poin));
                            tvPointTrip.setText(object.getString("point_trip_value") + getResources().getString(R.string.label_poin));
                            // The progress is set after setMax, so it is applied against the
                            // maximum from this response rather than the bar's previous maximum.
                            pbMiles.setProgress(point_mile_value);
                            pbTrip.setProgress(point_trip_value);

                            // Maximum and current-value labels get the localized points label
                            // appended, e.g. "1000" plus that label.
                            tvMaxMiles.setText(object.getString("point_mile_max") + getResources().getString(R.string.label_poin));
                            tvMaxTrip.setText(object.getString("point_trip_max") + getResources().getString(R.string.label_poin));
                            tvNextMiles.setText(object.getString("point_mile_next_level").toUpperCase());
                            tvNextTrip.setText(object.getString("point_trip_next_level").toUpperCase());
                            tvMiles.setText(object.getString("point_mile_value").toUpperCase());
                            tvTrips.setText(object.getString("point_trip_value").toUpperCase());

                        } else {
                            Toast.makeText(PoinPerjalananActivity.this, msgApi, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(PoinPerjalananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // Any transport failure, such as no network or a timeout, reaches this path and
                // shows a separate connection message from the non-2xx case.
                Toast.makeText(PoinPerjalananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back button does the same as the toolbar arrow: it opens MainActivity with
        // the profile extra and closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("back", "profile");
        startActivity(intent);
        finish();
    }
}
