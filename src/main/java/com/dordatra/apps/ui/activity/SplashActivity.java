/*
 * Runs the launch screen. It settles the app language, greets a logged-in user, refreshes the
 * stored holiday calendar, and, after the permission check and a five-second wait, opens
 * MainActivity or LoginActivity. onCreate reads the language record with id 1 and the stored
 * holidays from Realm, applies or creates the language, then picks the greeting from today's date,
 * the user's birth date and today's holidays. The holiday request runs asynchronously and only
 * adds to Realm, so its data shapes the greeting on a later launch. Navigation happens on a thread
 * started by initUI, which onDestroy interrupts.
 */
package com.dordatra.apps.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.KalendarLibur;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {

    private TextView tvCopyright, tvWelcomeUser;
    RealmController realmController;
    SessionManager sessionManager;
    User user;
    GantiBahasa gantiBahasa;
    /**
     * Starts as every stored holiday; for a logged-in user it is cleared and refilled with only
     * today's entries.
     */
    List<KalendarLibur> kalendarLiburs = new ArrayList<>();
    /**
     * Unfiltered copy of the stored holidays, used as the source while kalendarLiburs is refilled.
     */
    ArrayList<KalendarLibur> arrayKalendar = new ArrayList<>();
    PackageInfo pInfo;
    /**
     * Navigation thread, null until initUI runs; onDestroy checks it before interrupting.
     */
    Thread myThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Lays the content out behind the status bar, which changeStatusBarColor then makes
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        changeStatusBarColor();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Device language, used only when no language record is stored yet.
        String bahasa = Locale.getDefault().getLanguage();
        Log.e("bahasaDefault :", "" + bahasa);
        tvCopyright = findViewById(R.id.tvCopyright);
        tvWelcomeUser = findViewById(R.id.tvWelcomeUser);
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        gantiBahasa = realmController.getBahasa(1);
        kalendarLiburs.addAll(realmController.getKalenderLibur());
        arrayKalendar.addAll(realmController.getKalenderLibur());
        // Same yyyy-MM-dd pattern as the holiday dates and the birthday string, since all three
        // are compared as plain strings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date hariIni = Calendar.getInstance().getTime();
        // Only enqueues the call; its results are stored after onCreate returns, so the holidays
        // read above come from earlier launches.
        HitApiCalender();
        // A stored language is applied both as the JVM default locale and to this activity's
        // resources configuration.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                Locale localeid = new Locale("id");
                Locale.setDefault(localeid);
                Configuration configuration = new Configuration();
                configuration.locale = localeid;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else if (gantiBahasa.getBahasa().equals("en")) {
                Locale localeen = new Locale("en");
                Locale.setDefault(localeen);
                Configuration configuration = new Configuration();
                configuration.locale = localeen;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            }
        } else {
            // With no stored record, a device language of "en" stores "en"; any other, such as
            // "fr", stores "id".
            if (bahasa.equals("en")) {
                GantiBahasa gantiBaha = new GantiBahasa();
                gantiBaha.setId(1);
                gantiBaha.setBahasa("en");
                realmController.gantiBahasa(gantiBaha);
                Locale localeen = new Locale("en");
                Locale.setDefault(localeen);
                Configuration configuration = new Configuration();
                configuration.locale = localeen;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else {
                GantiBahasa gantiBaha = new GantiBahasa();
                gantiBaha.setId(1);
                gantiBaha.setBahasa("id");
                realmController.gantiBahasa(gantiBaha);
                Locale localeid = new Locale("id");
                Locale.setDefault(localeid);
                Configuration configuration = new Configuration();
                configuration.locale = localeid;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            }

        }
        // An id of 0 means no session, so the greeting text stays as the layout defines it.
        if (sessionManager.getId() != 0) {
            user = realmController.getLogin(sessionManager.getId());
            kalendarLiburs.clear();
            // Keeps only holidays whose date string equals today's formatted date.
            for (KalendarLibur kalendarLibur : arrayKalendar) {
                if (kalendarLibur.getTanggal().equals(simpleDateFormat.format(hariIni))) {
                    kalendarLiburs.add(kalendarLibur);
                }
            }
            Log.e("kalendar_libur", "" + kalendarLiburs);
            // The birth date is split on "-", with the month taken at index 1 and the day at index
            // 2, so it must be in yyyy-MM-dd form with at least three parts.
            final String[] bulanTahunLahir = user.getTanggal_lahir().split("-");
            final String bulan = bulanTahunLahir[1];
            final String tanggal = bulanTahunLahir[2];
            // the user's birthday in the current year
            String tanggalUlangTahun = Calendar.getInstance().get(Calendar.YEAR) + "-" + bulan + "-" + tanggal;
            Log.e("tanggal_lahir", "" + tanggalUlangTahun);

            // With no holiday today, the greeting is the birthday message when today matches the
            // birthday, otherwise the welcome message.
            if (kalendarLiburs.size() == 0) {
                if (simpleDateFormat.format(hariIni).equals(tanggalUlangTahun)) {
                    tvWelcomeUser.setText("Selamat Ulang Tahun, " + user.getNama());
                } else {
                    tvWelcomeUser.setText("Selamat Datang, " + user.getNama());
                }
            }
            // The birthday check comes first, so a birthday outranks a holiday; with several
            // holidays today each pass overwrites the text, and the last one's name remains.
            for (int position = 0; position < kalendarLiburs.size(); position++) {
                if (simpleDateFormat.format(hariIni).equals(tanggalUlangTahun)) {
                    tvWelcomeUser.setText("Selamat Ulang Tahun, " + user.getNama());
                } else if (kalendarLiburs.get(position).getTanggal().equals(simpleDateFormat.format(hariIni))) {
                    tvWelcomeUser.setText(kalendarLiburs.get(position).getNama());
                } else {
                    tvWelcomeUser.setText("Selamat Datang, " + user.getNama());
                }
            }
        }

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // pInfo is looked up just above; the label ends with "|v" followed by versionName.
        tvCopyright.setText("Copyright Sample Harbor Lines |v" + pInfo.versionName);
        // On API 21 and up, TedPermission asks for the seven permissions. Granting them runs
        // initUI; a denial shows the denied list and finishes, so no navigation thread starts. On
        // older versions initUI runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initUI();
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    Toast.makeText(SplashActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            };

            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setRationaleMessage("We need permission for find Your location, your storage, call phone, and your camera")
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.CAMERA
                    )
                    .check();
        } else {
            initUI();
        }
    }

    public void initUI() {
        // Runs on a background thread so the five-second wait does not block the UI thread. An
        // interrupt, as onDestroy sends when the splash is left, skips navigation entirely.
        myThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(5000);

                    // The login flag alone picks the target screen; finish removes the splash so
                    // back does not return to it.
                    if (sessionManager.isLoggedIn()) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();
    }

    @Override
    protected void onDestroy() {
        // Null when initUI never ran, such as while permissions are pending or after a denial.
        if (myThread != null) {
            myThread.interrupt();
        }
        super.onDestroy();
    }


    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, hence this flag first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply the font attribute set in
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Fetches the holiday calendar and stores each entry through addKalenderLibur. Nothing
     * stored is removed here.
     */
    public void HitApiCalender() {
        ApiInterface apiInterface = ApiClient.getClient();
        final Call<ResponseBody> responseBodyCall = apiInterface.UpdateListCalendar();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // Logs the raw response body before it is parsed.
                        Log.e("respon login", json);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        // Entries are stored only when the status field equals Config.INT_STATUS;
                        // otherwise the server's message is shown as a toast.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                // Gson maps each data element's JSON fields onto KalendarLibur
                                // before it is handed to Realm.
                                KalendarLibur kalendarLibur = new Gson().fromJson(jsonObject1.toString(), KalendarLibur.class);
                                realmController.addKalenderLibur(kalendarLibur);
                            }

                        } else {
                            Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(SplashActivity.this, "Something Wrong, Please Try Again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is not retried; the stored calendar stays as it was until a later
                // launch.
                Toast.makeText(SplashActivity.this, "Tidak ada koneksi", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
