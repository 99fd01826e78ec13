/*
 * Lets the signed-in member edit a name, email, place and date of birth, gender and address, and
 * stores them as a local EditDataSurvey record with id 1. onCreate loads the login user, the saved
 * record and the language setting, binds the views and builds the gender labels before initToolbar
 * and initUI run. initUI fills the form from the saved record when one exists, otherwise from the
 * user profile, and wires the spinner and save handlers. Saving, the toolbar up button and back
 * each open HubungiKamiActivity and finish this screen.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditDataSurveyHubungiKamiActivity extends LocalizationActivity {

    private LinearLayout bSimpanPerubahan;
    private EditText etNama, etEmail, etTempatTanggalLahir, etAlamat;
    private Spinner spinnerGender;
    private TextView tvTitleToolbar;
    private Toolbar toolbar;
    ArrayAdapter adapter;

    List<String> listGender;

    /**
     * Values read when saving: str_jenis_kelamin is set only by the spinner's selection listener,
     * and the other four come from the trimmed text fields in the click handler.
     */
    String str_alamat,str_nama, str_email, str_jenis_kelamin, str_tempat_tanggal_lahir;

    RealmController realmController;
    User user;
    SessionManager sessionManager;
    /**
     * Saved edit record with id 1, or null when none exists; initUI uses it to choose whether the
     * form starts from this record or from the user profile.
     */
    EditDataSurvey editDataSurveyLocal;
    /**
     * Stored language choice with id 1; when it is null, initUI leaves the language as it is.
     */
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data_survey_hubungi_kami);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The login record is looked up by the session's id; initUI reads its fields only when no
        // saved edit record exists.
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

        // Index 0 holds the male label and index 1 the female label; both gender branches in
        // initUI select by these positions.
        listGender = new ArrayList<String>();
        listGender.add(getResources().getString(R.string.spinner_laki));
        listGender.add(getResources().getString(R.string.spinner_perempuan));

        // Both calls need the bound views, and initUI also needs listGender for its adapter, so
        // they run last.
        initToolbar();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        // The title is drawn in the custom tvTitleToolbar view, so the default title is hidden;
        // the up arrow makes android.R.id.home reach onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_hubungi_kami));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up opens HubungiKamiActivity explicitly and finishes this screen, the same as
                // onBackPressed; every item still falls through to the superclass.
                startActivity(new Intent(EditDataSurveyHubungiKamiActivity.this, HubungiKamiActivity.class));
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI(){
        // Only the codes "id" and "en" switch the language through the localization base class;
        // any other stored value keeps the current one.
        if (gantiBahasa != null){
            if (gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if (gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        // The adapter is backed by listGender, so spinner positions 0 and 1 match the labels added
        // in onCreate.
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, listGender);
        spinnerGender.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        if (editDataSurveyLocal == null){

            // The profile date "yyyy-MM-dd" is shown as "dd MMMM yyyy", e.g. "1990-03-05" becomes
            // "05 March 1990" in an English locale. A date that doesn't parse is shown as it is.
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
            // The field joins place and date with a comma, e.g. "Surabaya, 05 March 1990", and the
            // whole string is later saved through setTtl.
            etTempatTanggalLahir.setText(user.getTempat_lahir() + ", " + formattedDate);
            // The member's gender is the server's "Laki-laki" or "Perempuan". Any value that
            // doesn't match "Laki-laki" selects index 1.
            if (user.getJenis_kelamin().equals("Laki-laki")){
                spinnerGender.setSelection(0);
            }else{
                spinnerGender.setSelection(1);
            }
            Log.e("alamat", ""+user.getAlamat());
            // A missing address is shown as "-", so the address field is not empty for the save
            // check.
            if(user.getAlamat() == null){

                etAlamat.setText("-");
            }else{
                etAlamat.setText(user.getAlamat());
            }

        } else {
            // A saved record is shown exactly as stored; its place and date text is not
            // reformatted.
            etNama.setText(editDataSurveyLocal.getNama());
            etEmail.setText(editDataSurveyLocal.getEmail());
            etTempatTanggalLahir.setText(editDataSurveyLocal.getTtl());
            etAlamat.setText(editDataSurveyLocal.getAlamat());
            // The saved gender is the spinner label picked at save time, so it is compared with
            // the localized male label rather than "Laki-laki".
            if (editDataSurveyLocal.getJenis_kelamin().equals(getResources().getString(R.string.spinner_laki))){
                spinnerGender.setSelection(0);
            }else{
                spinnerGender.setSelection(1);
            }

        }

        // The listener copies the selected label into str_jenis_kelamin; the save check reads this
        // field, not the spinner.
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

                // Each value is trimmed before the empty check, so an entry of only spaces counts
                // as empty.
                str_nama = etNama.getText().toString().trim();
                str_email = etEmail.getText().toString().trim();
                str_tempat_tanggal_lahir = etTempatTanggalLahir.getText().toString().trim();
                str_alamat = etAlamat.getText().toString().trim();

                // All five values must be non-empty; if any is empty, the respon_field_kosong
                // toast is shown and the screen stays open.
                if (!str_nama.isEmpty() && !str_email.isEmpty() && !str_tempat_tanggal_lahir.isEmpty() && !str_jenis_kelamin.isEmpty() && !str_alamat.isEmpty()){
                    editDataSurvey = new EditDataSurvey();
                    // Id 1 is the same id onCreate reads through getDataSurvey(1), so loading and
                    // saving address one entry.
                    editDataSurvey.setId(1);
                    editDataSurvey.setNama(str_nama);
                    editDataSurvey.setEmail(str_email);
                    editDataSurvey.setTtl(str_tempat_tanggal_lahir);
                    editDataSurvey.setJenis_kelamin(str_jenis_kelamin);
                    editDataSurvey.setAlamat(str_alamat);
                    realmController.addDataSurvey(editDataSurvey);
                    Toast.makeText(EditDataSurveyHubungiKamiActivity.this, getResources().getString(R.string.respon_sukses_edit_data_hubungi), Toast.LENGTH_SHORT).show();
                    // After saving, a new HubungiKamiActivity is started and this activity is
                    // finished.
                    Intent kembali = new Intent(EditDataSurveyHubungiKamiActivity.this, HubungiKamiActivity.class);
                    startActivity(kembali);
                    finish();
                }else{
                    Toast.makeText(EditDataSurveyHubungiKamiActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to HubungiKamiActivity explicitly instead of returning to the previous
        // back-stack entry, and finishes this screen.
        startActivity(new Intent(EditDataSurveyHubungiKamiActivity.this, HubungiKamiActivity.class));
        finish();
    }

}
