/*
 * Android screen for entering one passenger's booking details: name, identity number, age and
 * gender. It reads a Penumpang from the "item" extra as JSON, plus a row position and a
 * stored-passenger id. It loads saved passenger details and the logged-in user through
 * RealmController. Saved names are offered as autocomplete suggestions, and picking one fills the
 * other fields. On save it checks that no field is empty and stores a DetailDataPenumpang. It
 * copies the identity number into the login record when the name matches the user's name, then
 * returns the values to the caller with setResult.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.DetailDataPenumpang;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.Penumpang;
import com.dordatra.apps.ui.adapter.DetailDataPenumpangAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Field values come from the Intent extras and Realm in onCreate, and the listeners set up in
 * initUI read and change them later.
 */
public class DetailPenumpangActivity extends LocalizationActivity {

    //INIT VARIABLE
    RealmController realmController;
    SessionManager sessionManager;
    User user;
    GantiBahasa gantiBahasa;
    Penumpang penumpang;
    /**
     * position is only echoed back in the result. An id_autoComplete of zero means no stored
     * passenger is linked to the form.
     */
    int position = 0,id_autoComplete =0;
    //INIT VARIABLE

    //ADAPTER and ARRAY
    ArrayAdapter adapter;
    DetailDataPenumpangAdapter adapter2;
    /**
     * Order matters: index 0 is the male label and index 1 the female label, matching the
     * setSelection calls below.
     */
    List<String> listGender;
    ArrayList<DetailDataPenumpang> detailPenumpangs = new ArrayList<>();
    /**
     * indexOf on this list returns the first match, so when two saved passengers share a name, the
     * earlier record is always the one used.
     */
    ArrayList<String> namaPenumpangList = new ArrayList<>();
    //ADAPTER and ARRAY

    String str_jenis_kelamin;


    //WIDGET
    Toolbar toolbar;
    TextView tvTitleToolbar;
    AutoCompleteTextView et_nama;
    EditText et_identitas, et_umur;
    Spinner spinnerGender;
    LinearLayout btn_simpan;
    //WIDGET

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_penumpang);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Without extras, penumpang, position and id_autoComplete keep their defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            penumpang = new Gson().fromJson(extras.getString("item"), Penumpang.class);
            position = extras.getInt("position");
            id_autoComplete = extras.getInt("id_autoComplete");
        }

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The language record read here decides which locale initUI applies.
        gantiBahasa = realmController.getBahasa(1);

        // namaPenumpangList is filled in the same order as detailPenumpangs, so an index
        // into one is the matching index into the other.
        detailPenumpangs.addAll(realmController.getListDetailPenumpang());
        // The logged-in user is looked up by the session id, and the save handler compares its
        // name with the entered one.
        user = realmController.getLogin(sessionManager.getId());


        for (int i = 0; i < detailPenumpangs.size(); i++) {
            namaPenumpangList.add(detailPenumpangs.get(i).getNama());
        }

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        et_nama =  findViewById(R.id.et_nama);
        et_identitas = findViewById(R.id.et_identitas);
        et_umur = findViewById(R.id.et_umur);
        spinnerGender = findViewById(R.id.spinnerGender);
        btn_simpan =  findViewById(R.id.btn_simpan);


        // Both calls use the widget fields, so they must come after the findViewById lookups
        // above.
        initToolbar();
        initUI();
    }


    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The close icon acts as the home button, which onOptionsItemSelected answers with
        // finish() and no setResult, so the caller gets RESULT_CANCELED.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_isi_data_pemesanan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    public void initUI() {
        if (gantiBahasa != null) {
            // Only "id" and "en" switch the locale. Any other stored value leaves the current one
            // in place.
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        // The placeholder name "Input Penumpang" marks a passenger not yet filled in, so the name
        // field is left empty.
        if(!penumpang.getNama().equals("Input Penumpang"))
            et_nama.setText(""+penumpang.getNama());

        if(penumpang.getNo_identitas()!=null)
            et_identitas.setText(""+ penumpang.getNo_identitas());


        // An age of 0 is treated as unset and shown as an empty field, so the save check requires
        // an age to be typed.
        if(penumpang.getAge()!=0)
            et_umur.setText(""+penumpang.getAge());
        else
            et_umur.setText("");


        //SPINNER LIST
        listGender = new ArrayList<>();
        listGender.add(getResources().getString(R.string.spinner_laki));
        listGender.add(getResources().getString(R.string.spinner_perempuan));

        // The adapter field is reassigned further down for name suggestions, so after initUI it
        // refers to the autocomplete adapter, not this one.
        adapter = new ArrayAdapter(this, R.layout.custom_spinner, listGender);
        spinnerGender.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // Selection is applied after setAdapter, which resets it to the first item
        if(penumpang.getJenis_kelamin().equals("Laki-laki") || penumpang.getJenis_kelamin().equals("Man"))
            spinnerGender.setSelection(0);
        else
            spinnerGender.setSelection(1);

        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored gender is the displayed label from the string resources of the
                // current locale, not a fixed code.
                str_jenis_kelamin = spinnerGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //SPINNER LIST


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, namaPenumpangList);
        // Suggestions appear after the first typed character.
        et_nama.setThreshold(1);
        et_nama.setAdapter(adapter);
        et_nama.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The record is found by the chosen text, not by i. The dropdown is filtered, so i
                // counts only shown rows. For example, with names ["Ani","Budi"], typing "B" shows
                // "Budi" at i = 0, while indexOf gives 1, the right record.
                if(detailPenumpangs.get(namaPenumpangList.indexOf(et_nama.getText().toString())).getJenis_kelamin().equals("Laki-laki") || detailPenumpangs.get(namaPenumpangList.indexOf(et_nama.getText().toString())).getJenis_kelamin().equals("Man"))
                    spinnerGender.setSelection(0);
                else
                    spinnerGender.setSelection(1);

                et_identitas.setText(detailPenumpangs.get(namaPenumpangList.indexOf(et_nama.getText().toString())).getNo_identitas());

                et_umur.setText(""+detailPenumpangs.get(namaPenumpangList.indexOf(et_nama.getText().toString())).getAge());

                // Remembering the picked record's id lets the save handler overwrite that record
                // instead of adding a new one.
                id_autoComplete = detailPenumpangs.get(namaPenumpangList.indexOf(et_nama.getText().toString())).getId();

            }
        });
        btn_simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEmpty = false;

                String strNama = et_nama.getText().toString();
                String strIdentitas = et_identitas.getText().toString();
                String strUmur = et_umur.getText().toString();

                // The values are not trimmed, so a field holding only spaces passes this check.
                if(strNama.isEmpty() || strIdentitas.isEmpty() || strUmur.isEmpty())
                    isEmpty = true;

                if(!isEmpty) {
                    DetailDataPenumpang penumpang = new DetailDataPenumpang();

                    // A nonzero id, from the extras or from an autocomplete pick, is reused while the
                    // name is still that stored passenger's. Otherwise (zero, or the name was changed
                    // to another person) a fresh key comes from getKeyIdPenumpang.
                    int index = namaPenumpangList.indexOf(strNama);
                    // For example, picking "Budi" with id 7 at index 1 keeps id 7 if the name is
                    // unchanged. If the name is then edited to "Budiman", indexOf gives -1 and a
                    // new key is used, so the stored "Budi" record is left as it was.
                    if(id_autoComplete !=0 && index >= 0 && detailPenumpangs.get(index).getId() == id_autoComplete)
                        penumpang.setId(id_autoComplete);
                    else
                        penumpang.setId(realmController.getKeyIdPenumpang());

                    penumpang.setNama(strNama);
                    penumpang.setNo_identitas(strIdentitas);
                    penumpang.setJenis_kelamin(str_jenis_kelamin);
                    // The age is stored as an int parsed from the text field.
                    penumpang.setAge(Integer.parseInt(strUmur));
                    realmController.addDataDetailPenumpang(penumpang);

                    // The login record is rebuilt field by field from the current user, with only
                    // the NIK replaced by the entered identity number, and then handed to
                    // addLoginModel.
                    if(user.getNama().equals(strNama)){
                        User login = new User();
                        login.setId(user.getId());
                        login.setNama(user.getNama());
                        login.setJenis_kelamin(user.getJenis_kelamin());
                        login.setNo_hp(user.getNo_hp());
                        login.setEmail(user.getEmail());
                        login.setPhoto(user.getPhoto());
                        login.setTempat_lahir(user.getTempat_lahir());
                        login.setTanggal_lahir(user.getTanggal_lahir());
                        login.setPassword(user.getPassword());
                        login.setAlamat(user.getAlamat());
                        login.setLevel_point(user.getLevel_point());
                        login.setNik(strIdentitas);
                        realmController.addLoginModel(login);
                    }

                    // The caller reads these keys. position tells it which passenger row the
                    // values belong to, and id_autoComplete is the id from the extras or the last
                    // autocomplete pick, even when a new key was used above.
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("passanger_name", strNama);
                    intent.putExtra("str_identitas", strIdentitas);
                    intent.putExtra("str_age", strUmur);
                    intent.putExtra("jk", str_jenis_kelamin);
                    intent.putExtra("id_autoComplete", id_autoComplete);
                    // RESULT_OK is set only on this path. An empty field leads to the toast
                    // instead, and the screen stays open.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else
                    Toast.makeText(DetailPenumpangActivity.this, getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
