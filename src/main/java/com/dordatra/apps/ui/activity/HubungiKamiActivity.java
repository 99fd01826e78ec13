/*
 * Shows the contact details that will go with a contact request and lets the user either edit them
 * or continue. onCreate loads the logged-in User by session id, the saved survey data (record 1)
 * and the language record, binds the views, then calls initToolbar and initUI. initUI fills the
 * fields from the survey data when it exists, and otherwise from the user profile. The continue
 * button checks only the displayed address before opening the detail screen.
 */
package com.dordatra.apps.ui.activity;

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
import com.dordatra.apps.db.EditDataSurvey;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HubungiKamiActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvNama, tvEmail, tvTempatTanggalLahir, tvJenisKelamin, tvAlamat;
    private LinearLayout bEditDataSurvey, bLanjutkan;

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    EditDataSurvey editDataSurvey;
    GantiBahasa gantiBahasa;
    String str_alamat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hubungi_kami);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);

        user = realmController.getLogin(sessionManager.getId());
        // The survey record holds details the user edited for contact purposes, and when it exists
        // it replaces the profile data on this screen.
        editDataSurvey = realmController.getDataSurvey(1);
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvNama = findViewById(R.id.tvNama);
        tvEmail = findViewById(R.id.tvEmail);
        tvTempatTanggalLahir = findViewById(R.id.tvTempatTanggalLahir);
        tvJenisKelamin = findViewById(R.id.tvJenisKelamin);
        tvAlamat = findViewById(R.id.tvAlamat);
        bEditDataSurvey = findViewById(R.id.bEditDataSurvey);
        bLanjutkan = findViewById(R.id.bLanjutkan);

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
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        if (gantiBahasa!=null){
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // Survey values are shown as stored, with no date formatting, gender translation or
        // address fallback.
        if (editDataSurvey!=null){
            tvNama.setText(editDataSurvey.getNama());
            tvEmail.setText(editDataSurvey.getEmail());
            tvTempatTanggalLahir.setText(editDataSurvey.getTtl());
            tvJenisKelamin.setText(editDataSurvey.getJenis_kelamin());
            tvAlamat.setText(editDataSurvey.getAlamat());
        }else{
            tvNama.setText(user.getNama());
            tvEmail.setText(user.getEmail());

            // The profile birth date is expected as yyyy-MM-dd and shown as "dd MMMM yyyy" in the
            // default locale, so "1990-03-05" becomes "05 March 1990" with an English default
            // locale.
            DateFormat dfStart = new SimpleDateFormat("yyyy-MM-dd");
            Date dStart = null;
            try {
                dStart = dfStart.parse(user.getTanggal_lahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dfStartd = new SimpleDateFormat("dd MMMM yyyy");
            // If parsing fails dStart stays null, so the raw stored string is shown unchanged.
            String TanggalLahir = dStart == null ? user.getTanggal_lahir() : dfStartd.format(dStart);

            tvTempatTanggalLahir.setText(user.getTempat_lahir()+", "+TanggalLahir);

            tvJenisKelamin.setText(user.getJenis_kelamin());
            // When English is chosen, the two stored gender values "Laki-laki" and "Perempuan" are
            // shown as "Man" and "Woman", and any other value is shown as stored.
            if (gantiBahasa!=null && gantiBahasa.getBahasa().equals("en")){
                if (user.getJenis_kelamin().equals("Laki-laki")) {
                    tvJenisKelamin.setText("Man");
                } else if (user.getJenis_kelamin().equals("Perempuan")) {
                    tvJenisKelamin.setText("Woman");
                } else {
                    tvJenisKelamin.setText(user.getJenis_kelamin());
                }
            }

            // "-" marks a missing address, and the continue button refuses to go on while the
            // address shows exactly "-".
            if (user.getAlamat()==null){
                tvAlamat.setText("-");
            }else{
                tvAlamat.setText(user.getAlamat());
            }
        }

        bEditDataSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes when the editor opens, so it is not kept underneath the
                // edit screen.
                Intent intent = new Intent(HubungiKamiActivity.this, EditDataSurveyHubungiKamiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the displayed text, so a survey address saved as "-" is refused
                // in the same way as a missing profile address.
                str_alamat = tvAlamat.getText().toString().trim();
                if (str_alamat.equals("-")){
                    Toast.makeText(HubungiKamiActivity.this, getResources().getString(R.string.respon_alamat_kosong), Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(HubungiKamiActivity.this, DetailHubungiKamiActivity.class);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
