/*
 * Handles sign-in, registration and password reset in one activity with three sections, and
 * tampilkan keeps exactly one of them visible. Each submit button validates its fields and then
 * calls the matching API method. Each API method shows a loading dialog and enqueues a Retrofit
 * call. The callback dismisses the dialog, parses the JSON status and message, and acts only when
 * the status equals Config.INT_STATUS. A successful login stores the user in Realm and the id in
 * the session before MainActivity opens. A successful registration or reset returns to the login
 * section.
 */
package com.dordatra.apps.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.dordatra.apps.service.EncryptionApi;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login screen. Registering and a forgotten password are sections of this same screen, shown one at a time.
 */
public class LoginActivity extends LocalizationActivity {

    /**
     * These are the three sections, and tampilkan shows exactly one of them at a time.
     */
    private LinearLayout layoutLogin, layoutRegister, layoutLupaPassword;
    private EditText etEmail, etPassword;
    private EditText etNama, etNoHp, etEmailDaftar, etPasswordDaftar, etTempatLahir, etTanggalLahir, etAlamat;
    private EditText etEmailLupa;
    private RadioButton rbLaki;
    private Button bLogin, bDaftar, bKirim;
    private TextView tvDaftar, tvLupaPassword, tvMasuk, tvBatalLupa;

    /**
     * The login click stores the trimmed inputs here, and hitApiLogin and its callback read them
     * later. The callback needs the typed password to hash it.
     */
    String str_email, str_password;
    /**
     * One loading dialog is shared by all three requests. Every callback path dismisses it.
     */
    Loading pLoading;
    RealmController realmController;
    SessionManager sessionManager;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);
        // Read before initUI, which applies the language only when a row with id 1 exists.
        gantiBahasa = realmController.getBahasa(1);

        layoutLogin = findViewById(R.id.layoutLogin);
        layoutRegister = findViewById(R.id.layoutRegister);
        layoutLupaPassword = findViewById(R.id.layoutLupaPassword);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        bLogin = findViewById(R.id.bLogin);
        tvDaftar = findViewById(R.id.tvDaftar);
        tvLupaPassword = findViewById(R.id.tvLupaPassword);
        etNama = findViewById(R.id.etNama);
        rbLaki = findViewById(R.id.rbLaki);
        etNoHp = findViewById(R.id.etNoHp);
        etEmailDaftar = findViewById(R.id.etEmailDaftar);
        etPasswordDaftar = findViewById(R.id.etPasswordDaftar);
        etTempatLahir = findViewById(R.id.etTempatLahir);
        etTanggalLahir = findViewById(R.id.etTanggalLahir);
        etAlamat = findViewById(R.id.etAlamat);
        bDaftar = findViewById(R.id.bDaftar);
        tvMasuk = findViewById(R.id.tvMasuk);
        etEmailLupa = findViewById(R.id.etEmailLupa);
        bKirim = findViewById(R.id.bKirim);
        tvBatalLupa = findViewById(R.id.tvBatalLupa);

        initUI();
    }

    public void initUI() {
        // Only the values "id" and "en" switch the locale.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        bLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_email = etEmail.getText().toString().trim();
                str_password = etPassword.getText().toString().trim();
                // Both fields are checked after trimming, so an input of only spaces counts as
                // empty.
                if (str_email.isEmpty() || str_password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                } else {
                    hitApiLogin();
                }
            }
        });

        tvDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the registration section, which hides the login and reset sections.
                tampilkan(layoutRegister);
            }
        });

        tvLupaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies any email already typed for login, so the user need not type it again.
                etEmailLupa.setText(etEmail.getText());
                tampilkan(layoutLupaPassword);
            }
        });

        tvMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the "sign in" link and the cancel link on the reset form return to the
                // login section.
                tampilkan(layoutLogin);
            }
        });

        tvBatalLupa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tampilkan(layoutLogin);
            }
        });

        // The birth date is picked, so it is always sent as yyyy-MM-dd.
        etTanggalLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar is used only for its current date, which seeds the picker.
                Calendar calendar = Calendar.getInstance();
                // The picker opens twenty years back from today on the same month and day, as a
                // likely birth year.
                new DatePickerDialog(LoginActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int tahun, int bulan, int tanggal) {
                        // The picker's month is zero-based, hence the +1. Picking 5 March 1990
                        // gives tahun=1990, bulan=2, tanggal=5, which becomes "1990-03-05".
                        // Locale.US keeps the digits in ASCII.
                        etTanggalLahir.setText(String.format(Locale.US, "%04d-%02d-%02d", tahun, bulan + 1, tanggal));
                    }
                }, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        bDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etEmailDaftar.getText().toString().trim();
                String password = etPasswordDaftar.getText().toString().trim();
                // Every text field must be non-blank. The birth date is not trimmed because only
                // the picker writes it.
                if (etNama.getText().toString().trim().isEmpty() || etNoHp.getText().toString().trim().isEmpty()
                        || email.isEmpty() || password.isEmpty() || etTempatLahir.getText().toString().trim().isEmpty()
                        || etTanggalLahir.getText().toString().isEmpty() || etAlamat.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etEmailDaftar.setError(getResources().getString(R.string.respon_eror_email));
                } else if (password.length() < 6) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_sandi_minimal), Toast.LENGTH_SHORT).show();
                } else {
                    // The email is passed on because the success callback puts it into the login
                    // field.
                    hitApiRegister(email, password);
                }
            }
        });

        bKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etEmailLupa.getText().toString().trim();
                // Only emptiness is checked here, and the server decides whether the address is
                // known.
                if (email.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                } else {
                    hitApiLupaPassword(email);
                }
            }
        });
    }

    /**
     * Comparing by reference, the chosen section becomes visible and the other two become GONE.
     */
    private void tampilkan(LinearLayout layout) {
        layoutLogin.setVisibility(layout == layoutLogin ? View.VISIBLE : View.GONE);
        layoutRegister.setVisibility(layout == layoutRegister ? View.VISIBLE : View.GONE);
        layoutLupaPassword.setVisibility(layout == layoutLupaPassword ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the registration or reset section to login, and only leaves the
        // activity from the login section.
        if (layoutLogin.getVisibility() != View.VISIBLE) {
            tampilkan(layoutLogin);
        } else {
            super.onBackPressed();
        }
    }

    public void hitApiLogin() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiService = ApiClient.getClient();
        // No push-messaging registration id exists in this app, so none is sent.
        Call<ResponseBody> call = apiService.Login(str_email, str_password, "");
        // The call runs asynchronously, and Retrofit delivers these callbacks on the main thread,
        // where the UI updates below are made.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before parsing, so a parse error cannot leave it
                // showing.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so it is kept in this string
                        // for logging and parsing.
                        String string = response.body().string();
                        Log.e("respon login", string);
                        JSONObject jsonRootObject = new JSONObject(string);
                        // Status and message are required keys. If either is missing, getInt or
                        // getString throws, which lands in the catch below.
                        int status = jsonRootObject.getInt(Config.API_STATUS);
                        String message = jsonRootObject.getString(Config.API_MESSAGE);
                        if (status == Config.INT_STATUS) {
                            // The member as the server sends it, plus a hash of the password as typed: EditPassword checks the old one against it.
                            User user = new Gson().fromJson(jsonRootObject.getJSONObject(Config.DATA).toString(), User.class);
                            // The hash is computed from the server's user id and the trimmed
                            // password that was typed.
                            user.setPassword(EncryptionApi.password(user.getId(), str_password));
                            // The user must be saved before the session is created, because
                            // MainActivity looks the user up by the session id.
                            realmController.addLoginModel(user);
                            sessionManager.createLoginSession(user.getId());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so Back from the home screen
                            // does not return to it.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP reply is reported with the first connection message.
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The email is final because the success callback writes it into the login field. The password
     * is only sent.
     */
    public void hitApiRegister(final String email, String password) {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiService = ApiClient.getClient();
        // The gender is sent in Indonesian whatever the app language, as the other screens store it.
        Call<ResponseBody> call = apiService.Register(etNama.getText().toString().trim(),
                rbLaki.isChecked() ? "Laki-laki" : "Perempuan",
                etNoHp.getText().toString().trim(), email, password,
                etTempatLahir.getText().toString().trim(), etTanggalLahir.getText().toString(),
                etAlamat.getText().toString().trim());
        // Follows the same callback pattern as login, with the dialog dismissed first on every
        // path.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response.body().string());
                        int status = jsonRootObject.getInt(Config.API_STATUS);
                        String message = jsonRootObject.getString(Config.API_MESSAGE);
                        // The server's message is shown whether or not the registration succeeded.
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == Config.INT_STATUS) {
                            // After a successful registration the login form is prefilled with the
                            // new email and its password is cleared.
                            etEmail.setText(email);
                            etPassword.setText("");
                            tampilkan(layoutLogin);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void hitApiLupaPassword(String email) {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiService = ApiClient.getClient();
        // Only the email is sent. What happens next is up to the server.
        Call<ResponseBody> call = apiService.ForgotPassword(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response.body().string());
                        int status = jsonRootObject.getInt(Config.API_STATUS);
                        String message = jsonRootObject.getString(Config.API_MESSAGE);
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Only on success does the screen return to login, so on failure the user
                        // can correct the email.
                        if (status == Config.INT_STATUS) {
                            tampilkan(layoutLogin);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context applies the fontPath set by CalligraphyConfig to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
