/*
 * Shows the customer's details for review before a survey and allows the next step only when an
 * address is present. The data come from a stored survey record (key 1) when one exists. Otherwise
 * they come from the logged-in user's record, looked up by session id, with the birth date
 * reformatted and, in English, the gender translated. Edit opens the edit screen and Continue
 * opens DetailSurveyPelangganActivity; both finish this activity so it is not left on the stack.
 */
package com.dordatra.apps.ui.activity.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.dordatra.apps.ui.activity.EditDataSurveyPelangganActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SurveyPelangganActivity extends LocalizationActivity {

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    EditDataSurvey editDataSurvey;
    GantiBahasa gantiBahasa;

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private TextView tvNama;
    private TextView tvEmail;
    private TextView tvTempatTanggalLahir;
    private TextView tvJenisKelamin;
    private TextView tvAlamat;
    private LinearLayout bEditDataSurvey;
    private LinearLayout bLanjutkan;

    String str_alamat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_pelanggan);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // Login record for the current session id, read in the fallback branch of initUI when no
        // survey record is stored.
        user = realmController.getLogin(sessionManager.getId());
        // Previously edited survey data. When present, it takes priority over the user record for
        // every field shown.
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

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_survey_pelanggan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home ) {
            // Up closes this screen directly with finish, unlike the two complaint screens, which
            // call onBackPressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        // Stored survey values are shown as they are, with no date reformatting or gender
        // translation.
        if (editDataSurvey != null) {
            tvNama.setText(editDataSurvey.getNama());
            tvEmail.setText(editDataSurvey.getEmail());
            tvTempatTanggalLahir.setText(editDataSurvey.getTtl());
            tvJenisKelamin.setText(editDataSurvey.getJenis_kelamin());
            tvAlamat.setText(editDataSurvey.getAlamat());
            Log.e("dataSurveyNull", " " + editDataSurvey.getAlamat() + " " + user.getAlamat());
        } else {
            // A NullPointerException raised by these three setters is only printed, which leaves
            // those fields unchanged.
            try {
                tvNama.setText(user.getNama());
                tvEmail.setText(user.getEmail());
                tvAlamat.setText(user.getAlamat());
            } catch (NullPointerException e){
                e.printStackTrace();
            }
            // Birth dates arrive as yyyy-MM-dd; for example, 1990-03-15 becomes 15 March 1990,
            // with the month name in the device's default locale. If parsing fails, date stays
            // null and the raw string is shown instead.
            DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = apiDateFormat.parse(user.getTanggal_lahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dateNewFormat = date == null ? user.getTanggal_lahir() : new SimpleDateFormat("dd MMMM yyyy").format(date);
            // Shown as birthplace, a comma, then the date, for example "Place, 15 March 1990".
            tvTempatTanggalLahir.setText(user.getTempat_lahir()+", "+dateNewFormat);
            //API Jenis Kelamin

            if (gantiBahasa.getBahasa().equals("en")){
                //set en
                if (user.getJenis_kelamin().equals("Laki-laki")){
                    // In English, the two stored gender values become Man or Woman, and any other
                    // value is shown unchanged. In other languages this branch never sets
                    // tvJenisKelamin.
                    tvJenisKelamin.setText("Man");
                } else if (user.getJenis_kelamin().equals("Perempuan")){
                    tvJenisKelamin.setText("Woman");
                } else {
                    tvJenisKelamin.setText(user.getJenis_kelamin());
                }
            }

            // Overrides the address set above: a null address becomes "-", the marker that blocks
            // Continue.
            if (user.getAlamat() == null){
                tvAlamat.setText("-");
            } else {
                tvAlamat.setText(user.getAlamat());
            }
        }
        bEditDataSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means the edit screen does not return to this instance.
                Intent intent = new Intent(SurveyPelangganActivity.this, EditDataSurveyPelangganActivity.class);
                startActivity(intent);
                finish();
            }
        });
        bLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue checks the displayed text, so the rule holds for both data sources.
                // Only the exact text "-" is refused.
                str_alamat = tvAlamat.getText().toString().trim();
                if (str_alamat.equals("-")) {
                    Toast.makeText(SurveyPelangganActivity.this, getResources().getString(R.string.respon_alamat_kosong), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SurveyPelangganActivity.this, DetailSurveyPelangganActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
