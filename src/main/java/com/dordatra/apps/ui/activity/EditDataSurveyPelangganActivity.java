/*
 * Edits the member data for the customer survey: name, email, place and date of birth, gender and
 * address, kept as the EditDataSurvey record with id 1, which EditDataSurveyHubungiKamiActivity
 * also reads and writes. onCreate loads the login user, that record and the language setting,
 * binds the views and builds the gender labels, then runs initToolbar and initUI. The form starts
 * from the saved record if it exists, otherwise from the profile. Saving, up and back each return
 * to SurveyPelangganActivity and finish this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.dordatra.apps.db.EditDataSurvey;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.ui.activity.survey.SurveyPelangganActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditDataSurveyPelangganActivity extends LocalizationActivity {

    private EditText etNama, etEmail, etTempatTanggalLahir, etAlamat;
    private Spinner spinnerGender;
    private TextView tvTitleToolbar;
    private Toolbar toolbar;
    ArrayAdapter adapter;

    /**
     * Gender labels for the spinner, male at index 0 and female at index 1, built from string
     * resources in onCreate.
     */
    List<String> listGender;

    RealmController realmController;

    SessionManager sessionManager;

    private LinearLayout bSimpanPerubahan;

    /**
     * Set on save from the trimmed fields, except str_jenis_kelamin, which only the spinner's
     * selection listener assigns.
     */
    String str_nama, str_email, str_tempat_tanggal_lahir, str_jenis_kelamin, str_alamat;

    User user;
    /**
     * Record with id 1, or null before any save; decides the source initUI fills the form from.
     */
    EditDataSurvey editDataSurveyLocal;

    /**
     * Language choice with id 1; a null record leaves the current language unchanged.
     */
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data_survey_pelanggan);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The profile is found by the session id and used only when no saved record exists.
        user = realmController.getLogin(sessionManager.getId());
        editDataSurveyLocal = realmController.getDataSurvey(1);
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        etNama = findViewById(R.id.etNama);
        etEmail = findViewById(R.id.etEmail);
        etTempatTanggalLahir = findViewById(R.id.etTempatTanggalLahir);
        spinnerGender = findViewById(R.id.spinnerGender);
        etAlamat = findViewById(R.id.etAlamat);
        bSimpanPerubahan = findViewById(R.id.bSimpanPerubahan);

        // The order of these two labels is the order of spinner positions 0 and 1 used by
        // setSelection below.
        listGender = new ArrayList<String>();
        listGender.add(getResources().getString(R.string.spinner_laki));
        listGender.add(getResources().getString(R.string.spinner_perempuan));

        // Both calls need the bound views and listGender, so they come after them.
        initToolbar();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        // Hides the default title because tvTitleToolbar shows it, and shows the up arrow that
        // reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_survey_pelanggan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up starts SurveyPelangganActivity and finishes this screen, matching
                // onBackPressed; the item is then passed on to the superclass.
                startActivity(new Intent(EditDataSurveyPelangganActivity.this, SurveyPelangganActivity.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI(){
        // Only "id" and "en" change the language through the base class; other stored codes do
        // nothing.
        if (gantiBahasa != null){
            if (gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // The adapter shows listGender, so its positions line up with the labels built in
        // onCreate.
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, listGender);
        spinnerGender.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        if (editDataSurveyLocal == null){

            // The profile date "yyyy-MM-dd" is displayed as "dd MMMM yyyy", e.g. "1990-03-05"
            // becomes "05 March 1990" in English. A date that doesn't parse is shown as it is.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = originalFormat.parse(user.getTanggal_lahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy");
            String formattedDate = date == null ? user.getTanggal_lahir() : targetFormat.format(date);

            etNama.setText(user.getNama());
            etEmail.setText(user.getEmail());
            // Place and date are joined with a comma, e.g. "Surabaya, 05 March 1990"; this one
            // string is what setTtl later stores.
            etTempatTanggalLahir.setText(user.getTempat_lahir() + ", " + formattedDate);
            // The profile gender selects position 0 only for the exact text "Laki-laki"; any other
            // value selects position 1.
            if (user.getJenis_kelamin().equals("Laki-laki")){
                spinnerGender.setSelection(0);
            }else{
                spinnerGender.setSelection(1);
            }
            // A null address becomes "-", which passes the non-empty check on save.
            if(user.getAlamat() == null){

                etAlamat.setText("-");
            }else{
                etAlamat.setText(user.getAlamat());
            }


        } else {
            // Stored values are shown as saved, with no date reformatting.
            etNama.setText(editDataSurveyLocal.getNama());
            etEmail.setText(editDataSurveyLocal.getEmail());
            etTempatTanggalLahir.setText(editDataSurveyLocal.getTtl());
            etAlamat.setText(editDataSurveyLocal.getAlamat());
            // The saved data holds the spinner's label. Anything but the male label selects index 1.
            if (editDataSurveyLocal.getJenis_kelamin().equals(getResources().getString(R.string.spinner_laki))){
                spinnerGender.setSelection(0);
            }else{
                spinnerGender.setSelection(1);
            }

        }

        // Each selection copies the label into str_jenis_kelamin, the value the save check and
        // setJenis_kelamin use.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_jenis_kelamin = spinnerGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bSimpanPerubahan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditDataSurvey editDataSurvey;

                // Trimming first means a field holding only spaces is treated as empty.
                str_nama = etNama.getText().toString().trim();
                str_email = etEmail.getText().toString().trim();
                str_tempat_tanggal_lahir = etTempatTanggalLahir.getText().toString().trim();
                str_alamat = etAlamat.getText().toString().trim();

                // Every value must be non-empty; otherwise the respon_field_kosong toast is shown
                // and nothing is written.
                if (!str_nama.isEmpty() && !str_email.isEmpty() && !str_tempat_tanggal_lahir.isEmpty() && !str_jenis_kelamin.isEmpty() && !str_alamat.isEmpty()){
                    editDataSurvey = new EditDataSurvey();
                    // Id 1 matches the getDataSurvey(1) lookup in onCreate, the same id
                    // EditDataSurveyHubungiKamiActivity uses.
                    editDataSurvey.setId(1);
                    editDataSurvey.setNama(str_nama);
                    editDataSurvey.setEmail(str_email);
                    editDataSurvey.setTtl(str_tempat_tanggal_lahir);
                    editDataSurvey.setJenis_kelamin(str_jenis_kelamin);
                    editDataSurvey.setAlamat(str_alamat);

                    Log.e("alamat_survey : ", str_alamat);
                    realmController.addDataSurvey(editDataSurvey);
                    Toast.makeText(EditDataSurveyPelangganActivity.this, getResources().getString(R.string.respon_sukses_edit_data_survey), Toast.LENGTH_SHORT).show();
                    // A successful save starts a new SurveyPelangganActivity and finishes this
                    // one.
                    Intent kembali = new Intent(EditDataSurveyPelangganActivity.this, SurveyPelangganActivity.class);
                    startActivity(kembali);
                    finish();
                }else{
                    Toast.makeText(EditDataSurveyPelangganActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens SurveyPelangganActivity explicitly rather than returning to the previous
        // back-stack entry, then finishes this screen.
        startActivity(new Intent(EditDataSurveyPelangganActivity.this, SurveyPelangganActivity.class));
        finish();
    }

}
