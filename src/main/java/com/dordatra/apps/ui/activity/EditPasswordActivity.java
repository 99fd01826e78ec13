/*
 * Shows a change-password form, checks the entries on the device, sends the new password to the
 * server and then updates the locally stored login record. onCreate loads the logged-in User by
 * the session id and the language record, binds the views, then runs initToolbar and initUI. The
 * save button in initUI stores the three trimmed entries in fields, which hitApiChangePassword
 * later reads. On a success status it rewrites the local User with the new password and opens
 * popUpEditPassword. Every way out of the screen (toolbar home, back key, the dialog's OK) starts
 * MainActivity with extra "back" = "profile" and finishes this activity.
 */
package com.dordatra.apps.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditPasswordActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private EditText etPassword, etNewPassword, etReNewPassword;
    private ImageView ivVisible, ivVisible2;
    private LinearLayout bSimpan;
    /**
     * Each flag is true while its field is masked, so the next tap on its eye icon shows the text
     * as plain; only the current and new password fields have toggles, and the confirmation field
     * has none.
     */
    boolean visible = true;
    boolean visible2 = true;

    /**
     * Filled only when the save button is tapped; str_newPassword is read again in
     * hitApiChangePassword, both for the request and for the locally stored value.
     */
    String str_password, str_newPassword, str_newPassword2;
    Loading pLoading;
    RealmController realmController;
    SessionManager sessionManager;
    User userLocal;
    GantiBahasa gantiBahasa;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_password);
        // Sets the default font attribute for Calligraphy; it works together with the wrapped
        // context in attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);

        // This record supports the old-password check and is the source copied into the updated
        // User after a successful change, so a logged-in session is assumed here.
        userLocal = realmController.getLogin(sessionManager.getId());

        // The language choice is read from record id 1 and applied in initUI.
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        etPassword = findViewById(R.id.etPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etReNewPassword = findViewById(R.id.etReNewPassword);
        ivVisible = findViewById(R.id.ivVisible);
        ivVisible2 = findViewById(R.id.ivVisible2);
        bSimpan = findViewById(R.id.bSimpan);

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_edit_kata_sandi));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation does not return to the previous screen; it starts MainActivity on its
        // profile section, the same as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("back","profile");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" switch the locale; with no record or any other value the current
        // locale stays as it is.
        if (gantiBahasa!=null){
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        ivVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivVisible.setImageResource(R.drawable.ic_unvisible_blue);
                    visible = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivVisible.setImageResource(R.drawable.ic_visible_blue);
                    visible = true;
                }
            }
        });

        ivVisible2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible2) {
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivVisible2.setImageResource(R.drawable.ic_unvisible_blue);
                    visible2 = false;
                } else {
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivVisible2.setImageResource(R.drawable.ic_visible_blue);
                    visible2 = true;
                }
            }
        });

        bSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty, and leading or
                // trailing spaces never become part of a password.
                str_password = etPassword.getText().toString().trim();
                str_newPassword = etNewPassword.getText().toString().trim();
                str_newPassword2 = etReNewPassword.getText().toString().trim();
                // Checks run in order, and only the first failure is reported: empty fields, then
                // the old password, then length, then whether the two new entries match.
                if (!str_password.isEmpty() && !str_newPassword.isEmpty() && !str_newPassword2.isEmpty()){
                    // The old password is never sent to the server; it is checked by running
                    // EncryptionApi.password with the user id on the typed text and comparing the
                    // result with the stored password.
                    if (!EncryptionApi.password(userLocal.getId(), str_password).equals(userLocal.getPassword())){
                        etPassword.setError(getResources().getString(R.string.respon_sandi_lama_tidak_valid));
                    }else{
                        // Both new entries need at least 6 characters after trimming, so "abc12"
                        // (5) is refused and "abc123" (6) passes on to the match check.
                        if (str_newPassword.length()<6||str_newPassword2.length()<6){
                            Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.respon_sandi_minimal), Toast.LENGTH_SHORT).show();
                        }else{
                            if (!str_newPassword.equals(str_newPassword2)){
                                Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.respon_sandi_sama), Toast.LENGTH_SHORT).show();
                            }else{
                                hitApiChangePassword();
                            }
                        }
                    }
                }else{
                    Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void hitApiChangePassword() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiService = ApiClient.getClient();

        // The request carries the session id and the new password text as typed; the server's
        // reply alone decides whether the change happens.
        Call<ResponseBody> call = apiService.ChangePassword(sessionManager.getId(), str_newPassword);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loading dialog is dismissed as soon as any HTTP response arrives, before its
                // body is parsed.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonRootObject = new JSONObject(string);
                        int status = jsonRootObject.getInt(Config.API_STATUS);
                        String message = jsonRootObject.getString(Config.API_MESSAGE);
                        // A success is only a status equal to Config.INT_STATUS; any other status
                        // shows the server's own message as a toast.
                        if (status == Config.INT_STATUS) {
                            // Keep the local login record in sync with the new password
                            User user = new User();
                            // A new User is filled with every field of userLocal so that only the
                            // password differs. The password is stored in the same
                            // EncryptionApi.password(id, text) form that the save button checks,
                            // so a later change on this device checks against the new password.
                            user.setId(userLocal.getId());
                            user.setNama(userLocal.getNama());
                            user.setJenis_kelamin(userLocal.getJenis_kelamin());
                            user.setNo_hp(userLocal.getNo_hp());
                            user.setEmail(userLocal.getEmail());
                            user.setTempat_lahir(userLocal.getTempat_lahir());
                            user.setTanggal_lahir(userLocal.getTanggal_lahir());
                            user.setPassword(EncryptionApi.password(userLocal.getId(), str_newPassword));
                            user.setPhoto(userLocal.getPhoto());
                            user.setAlamat(userLocal.getAlamat());
                            user.setLevel_point(userLocal.getLevel_point());
                            user.setNik(userLocal.getNik());
                            realmController.addLoginModel(user);
                            popUpEditPassword();
                            pLoading.dismissDialog();
                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(EditPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void popUpEditPassword() {
        // The success dialog can also be cancelled without tapping OK; the user then stays on this
        // screen with the local record already updated.
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_edit_password);
        dialogFilter.setCancelable(true);

        LinearLayout bOke = dialogFilter.findViewById(R.id.bOke);

        bOke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK leaves the way back-navigation does, starting MainActivity on its profile
                // section, and then dismisses the dialog.
                Intent intent = new Intent(EditPasswordActivity.this, MainActivity.class);
                intent.putExtra("back", "profile");
                startActivity(intent);
                finish();
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog is 180 pixels narrower than the display, for example 1080 − 180 = 900 pixels
        // on a 1080-pixel-wide screen; the height is taken from the window's existing attributes.
        int width = size.x - 180;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that setting them again changes only
        // the width.
        layoutParams.copyFrom(dialogFilter.getWindow().getAttributes());
        layoutParams.width = width;
        dialogFilter.getWindow().setAttributes(layoutParams);

        dialogFilter.show();
    }

    @Override protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply the font configured in
        // onCreate.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The back key is overridden to go to MainActivity's profile section rather than to
        // whatever screen opened this one.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("back","profile");
        startActivity(intent);
        finish();
    }
}
