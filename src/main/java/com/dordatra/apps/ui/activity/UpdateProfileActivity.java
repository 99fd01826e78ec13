/*
 * Shows a profile form prefilled from the cached record of the logged-in user and sends the edited
 * profile to the server. onCreate loads the user for the session id and the language setting,
 * binds the views and the two gender labels, then initToolbar and initUI fill the form and attach
 * listeners. The save button validates the fields, copies them into the str_ fields, converts the
 * birth date back to yyyy-MM-dd and calls hitApiUpdateProfile, whose callback rebuilds the cached
 * user. Home, back and a successful save all start MainActivity with the extra "back" set to
 * "profile" and finish this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateProfileActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private EditText etNama, etTempatLahir, etTanggalLahir, etEmail, etNomorTelp, etAlamat;

    Loading pLoading;
    private Spinner spinnerGender;
    /**
     * Holds the two gender labels in the order male, female; the spinner index chosen in initUI
     * relies on this order.
     */
    List<String> listGender;
    private LinearLayout bSimpan;

    RealmController realmController;
    User user;
    SessionManager sessionManager;
    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    GantiBahasa gantiBahasa;

    /**
     * Form values read on save; they are shared by the click handler, hitApiUpdateProfile and its
     * response callback, which builds the cached user from them. str_jk is set only by the spinner
     * listener.
     */
    String str_nama, str_tempat_lahir, str_tanggal_lahir, str_email, str_notelp, str_alamat, str_jk;
    ArrayAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // A VM policy built with no detections replaces the current one, so no StrictMode VM
        // checks run for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(UpdateProfileActivity.this);
        sessionManager = new SessionManager(UpdateProfileActivity.this);
        // Language setting stored under id 1; it may be null, which initUI checks before using it.
        gantiBahasa = realmController.getBahasa(1);
        user = realmController.getLogin(sessionManager.getId());

        pLoading = new Loading(UpdateProfileActivity.this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        etNama = findViewById(R.id.etNama);
        spinnerGender =  findViewById(R.id.spinnerGender);
        etTempatLahir = findViewById(R.id.etTempatLahir);
        etTanggalLahir = findViewById(R.id.etTanggalLahir);
        etEmail = findViewById(R.id.etEmail);
        etNomorTelp = findViewById(R.id.etNomorTelp);
        etAlamat = findViewById(R.id.etAlamat);
        bSimpan = findViewById(R.id.bSimpan);

        // Labels come from string resources, so they are in the current app language, for example
        // "Man"/"Woman", which hitApiUpdateProfile maps back before sending.
        listGender = new ArrayList<String>();
        listGender.add(getResources().getString(R.string.spinner_laki));
        listGender.add(getResources().getString(R.string.spinner_perempuan));

        // initToolbar must run after the toolbar views are found above, and initUI after
        // listGender is filled, because the spinner adapter is built from it.
        initToolbar();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_update_profile));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes back to the profile page in MainActivity instead of just
        // popping this screen; super is still called for every item.
        if (id == android.R.id.home) {
            Intent intent = new Intent(UpdateProfileActivity.this, MainActivity.class);
            intent.putExtra("back", "profile");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI(){

        // Only "id" and "en" switch the language; any other stored code leaves it unchanged.
        if (gantiBahasa != null){
            if (gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // The stored date is yyyy-MM-dd; for display it becomes dd MMMM yyyy, so "1995-03-07"
        // shows as "07 March 1995" in an English default locale. If parsing fails, the raw stored
        // text is shown instead.
        DateFormat awal = new SimpleDateFormat("yyyy-MM-dd");
        Date tanggalAwal = null;
        try {
            tanggalAwal = awal.parse(user.getTanggal_lahir());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both this formatter and the one used on save take the default locale, so the month name
        // typed or shown must be in that locale's language to parse back.
        SimpleDateFormat akhir = new SimpleDateFormat("dd MMMM yyyy");
        String tanggalAkhir = tanggalAwal == null ? user.getTanggal_lahir() : akhir.format(tanggalAwal);

        etNama.setText(user.getNama());
        etTempatLahir.setText(user.getTempat_lahir());
        etTanggalLahir.setText(tanggalAkhir);
        etEmail.setText(user.getEmail());
        etNomorTelp.setText(user.getNo_hp());
        etAlamat.setText(user.getAlamat());

        adapter = new ArrayAdapter<String>(UpdateProfileActivity.this, R.layout.custom_spinner, listGender);
        spinnerGender.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // The stored value is the server's "Laki-laki" or "Perempuan"; any other value selects
        // index 1. The index order must match the order of listGender.
        String myJK = user.getJenis_kelamin();
        if (myJK.equals("Laki-laki")){
            spinnerGender.setSelection(0);
        }else{
            spinnerGender.setSelection(1);
        }

        // The listener also fires for the initial selection set above, which is how str_jk gets a
        // value before the user touches the spinner.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_jk = spinnerGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_nama = etNama.getText().toString().trim();
                str_tempat_lahir = etTempatLahir.getText().toString().trim();
                str_tanggal_lahir = etTanggalLahir.getText().toString().trim();
                str_email = etEmail.getText().toString().trim();
                str_notelp = etNomorTelp.getText().toString().trim();
                // The address is not trimmed, unlike the other fields, so its surrounding
                // whitespace is kept and sent.
                str_alamat = etAlamat.getText().toString();

                // Checks run in order: any empty field shows one toast; then email, phone and date
                // are checked, and only the first failing field gets an error and stops the save.
                if (str_nama.isEmpty() || str_jk.isEmpty() || str_tempat_lahir.isEmpty() || str_tanggal_lahir.isEmpty() || str_email.isEmpty() || str_notelp.isEmpty() || str_alamat.isEmpty()){
                    Toast.makeText(UpdateProfileActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }else {

                    if(!str_email.matches(emailPattern)){
                        etEmail.setError(getResources().getString(R.string.respon_eror_email));
                    }else if (!isValidMobile(str_notelp)){
                        etNomorTelp.setError(getResources().getString(R.string.respon_eror_no_ponsel));
                    }else {

                        // Reverses the display format, so "07 March 1995" becomes "1995-03-07" for
                        // the API; text that does not match dd MMMM yyyy marks the date field and
                        // returns without calling the server.
                        DateFormat awal = new SimpleDateFormat("dd MMMM yyyy");
                        Date tanggalAwal = null;
                        try {
                            tanggalAwal = awal.parse(str_tanggal_lahir);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            etTanggalLahir.setError(getResources().getString(R.string.respon_eror_tanggal_lahir));
                            return;
                        }

                        SimpleDateFormat akhir = new SimpleDateFormat("yyyy-MM-dd");
                        String tanggalAkhir = akhir.format(tanggalAwal);

                        hitApiUpdateProfile(tanggalAkhir);
                    }
                }
            }
        });
    }

    /**
     * Expects the str_ fields to be filled by the save click; tanggalAkhir is the birth date
     * already in yyyy-MM-dd.
     */
    public void hitApiUpdateProfile(String tanggalAkhir){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface mApiService = ApiClient.getClient();

        // English spinner labels are sent as the Indonesian values
        if (str_jk.equals("Man")){
            str_jk = "Laki-laki";
        }else if (str_jk.equals("Woman")){
            str_jk = "Perempuan";
        }

        Call<ResponseBody> mService = mApiService.UpdateProfile(sessionManager.getId(), str_nama, str_jk, str_notelp, str_email, str_tempat_lahir, tanggalAkhir, str_alamat, "");
        mService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading dialog is dismissed before any branch, so it closes on every
                // response, including unreadable ones.
                pLoading.dismissDialog();
                // Two levels of success: the HTTP status must be 2xx, then the JSON status field
                // must equal Config.INT_STATUS; otherwise the server's message is shown.
                if (response.isSuccessful()){
                    try {
                        String jsonData = response.body().string();
                        JSONObject jsonRESULTS = new JSONObject(jsonData);
                        int status = jsonRESULTS.getInt(Config.API_STATUS);
                        String str_message = jsonRESULTS.getString(Config.API_MESSAGE);

                        if (status == Config.INT_STATUS){
                            // The cached user is rebuilt from the form values. Photo, password,
                            // level and NIK are not on this form, so they are carried over from the
                            // loaded user.
                            User model = new User();
                            model.setId(sessionManager.getId());
                            model.setNama(str_nama);
                            model.setJenis_kelamin(str_jk);
                            model.setNo_hp(str_notelp);
                            model.setEmail(str_email);
                            model.setAlamat(str_alamat);
                            model.setPhoto(user.getPhoto());
                            model.setTempat_lahir(str_tempat_lahir);
                            model.setTanggal_lahir(tanggalAkhir);
                            model.setPassword(user.getPassword());
                            model.setLevel_point(user.getLevel_point());
                            model.setNik(user.getNik());

                            // Passes the rebuilt model to addLoginModel under the same session id,
                            // so later reads of the login user see the edited values.
                            realmController.addLoginModel(model);

                            Toast.makeText(UpdateProfileActivity.this, "Edit Profil Sukses", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(UpdateProfileActivity.this, MainActivity.class);
                            intent.putExtra("back", "profile");
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(UpdateProfileActivity.this, str_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // A body that cannot be read or parsed only prints the stack trace; no
                        // toast is shown and the screen stays open.
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(UpdateProfileActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers requests that got no HTTP response at all, and uses a different
                // message from the non-2xx case.
                pLoading.dismissDialog();
                Toast.makeText(UpdateProfileActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views can take fonts from the fontPath
        // attribute set in onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar up arrow: it opens MainActivity on the profile page rather
        // than returning to whatever screen is below.
        Intent intent = new Intent(UpdateProfileActivity.this, MainActivity.class);
        intent.putExtra("back", "profile");
        startActivity(intent);
        finish();
    }

    /**
     * Rejects input made only of letters, and lengths 1 to 8 or above 13; "08123" fails,
     * "081234567890" (12 characters) passes. Other characters are not checked, so digits mixed
     * with letters or symbols can pass.
     */
    private boolean isValidMobile(String phone) {

        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            // && binds tighter than ||, so this reads (length below 9 and above 0) or length above
            // 13; an empty string returns true here, but the caller has already rejected empty
            // input.
            if (phone.length() < 9 && phone.length() > 0 || phone.length() > 13) {
                check = false;
                etNomorTelp.setError(getResources().getString(R.string.respon_eror_no_ponsel));
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }
}
