/*
 * Collects a contact message and posts it with the sender's name, contact, birth place and date,
 * gender and address. onCreate fixes those five fields once, before any view is bound; the send
 * button then only adds the trimmed message. A reply whose status matches opens a done dialog
 * whose button leaves like Back. Every other outcome is reported with a toast.
 */
package com.dordatra.apps.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.EditDataSurvey;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact us, step 2: the typed message is sent with the sender's data shown in
 * HubungiKamiActivity (the saved survey record 1, else the logged-in user).
 */
public class DetailHubungiKamiActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private EditText etPesan;
    private LinearLayout bKirimPesan;

    RealmController realmController;
    SessionManager sessionManager;
    GantiBahasa gantiBahasa;
    Loading pLoading;
    EditDataSurvey editDataSurvey;
    User user;

    /**
     * The sender fields are set once in onCreate and pesan on each tap; hitApiKontak sends all six
     * in this order.
     */
    String nama, telp_email, tempat_tgl_lahir, jenis_kelamin, alamat, pesan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hubungi_kami);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);
        // Read before the user lookup so the survey record can take precedence; the user is still
        // looked up from the session id either way.
        editDataSurvey = realmController.getDataSurvey(1);
        gantiBahasa = realmController.getBahasa(1);
        user = realmController.getLogin(sessionManager.getId());

        // Survey data wins whenever record 1 exists, even if a user is logged in.
        if (editDataSurvey != null) {
            nama = editDataSurvey.getNama();
            telp_email = editDataSurvey.getEmail();
            tempat_tgl_lahir = editDataSurvey.getTtl();
            jenis_kelamin = editDataSurvey.getJenis_kelamin();
            alamat = editDataSurvey.getAlamat();
        } else {
            // Same text as HubungiKamiActivity shows: "<tempat_lahir>, dd MMMM yyyy".
            Date date = null;
            try {
                // User birth dates arrive as yyyy-MM-dd; a parse failure is only logged.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(user.getTanggal_lahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            nama = user.getNama();
            telp_email = user.getEmail();
            tempat_tgl_lahir = user.getTempat_lahir() + ", " + new SimpleDateFormat("dd MMMM yyyy").format(date);
            jenis_kelamin = user.getJenis_kelamin();
            alamat = user.getAlamat();
        }

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        etPesan = findViewById(R.id.etPesan);
        bKirimPesan = findViewById(R.id.bKirimPesan);

        // The toolbar is set up first, then initUI, which also applies the stored language.
        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_hubungi_kami));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the system Back, so the toolbar and the done dialog leave the same
            // way.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" switch the locale; anything else leaves it as it is.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        bKirimPesan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a message of only spaces counts as empty and shows
                // the empty-field toast instead of calling the API.
                pesan = etPesan.getText().toString().trim();
                if (pesan.isEmpty()) {
                    Toast.makeText(DetailHubungiKamiActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                } else {
                    hitApiKontak();
                }
            }
        });
    }

    public void hitApiKontak() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // Arguments are positional: name, contact, birth place and date, gender, address, then the
        // message.
        Call<ResponseBody> call = ApiClient.getClient().TambahKontak(nama, telp_email, tempat_tgl_lahir, jenis_kelamin, alamat, pesan);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        // Only a status equal to Config.INT_STATUS counts as accepted. Any other
                        // status shows the server's message and keeps the typed text.
                        if (status == Config.INT_STATUS) {
                            popUpDone();
                        } else {
                            Toast.makeText(DetailHubungiKamiActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // HTTP error codes and transport failures use two different connection
                    // messages.
                    Toast.makeText(DetailHubungiKamiActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(DetailHubungiKamiActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Done dialog after the message is accepted; Selesai goes back to HubungiKamiActivity.
     */
    public void popUpDone() {
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_hubungi_kami);
        // Cancelable, so Back closes just the dialog and the screen stays.
        dialogFilter.setCancelable(true);
        LinearLayout bSelesai = dialogFilter.findViewById(R.id.bSelesai);
        bSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed runs before dismiss, so the activity starts finishing while the
                // dialog is still shown, and the dialog is then closed.
                onBackPressed();
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        // The width is the screen width in pixels less 180, so 1080 gives 900; the height keeps
        // the value copied from the dialog's own attributes.
        lp.width = size.x - 180;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }
}
