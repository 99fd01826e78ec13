/*
 * Collects passenger details for one booking before it goes to review. onCreate reads the chosen
 * schedule (as Gson JSON) and the passenger counts from the launching intent, and loads the
 * logged-in user and the stored language through RealmController. initUI then fills the header and
 * contact fields and builds one placeholder row per passenger. penumpangs and jawabanList are
 * parallel lists indexed by passenger slot. A slot is filled either by the checklist button, which
 * puts the logged-in user into slot 0, or by a result returned from DetailPenumpangActivity.
 * Continuing is allowed only when every jawabanList entry is non-empty, and then all data is
 * forwarded to ReviewPesananActivity.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.dordatra.apps.model.JadwalPemesanan;
import com.dordatra.apps.model.Penumpang;
import com.dordatra.apps.ui.adapter.PenumpangAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class IsiDataPemesananActivity extends LocalizationActivity {

    JadwalPemesanan jadwalPemesanan;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private TextView tvLokasiBerangkat, tvLokasiTujuan;
    private ImageView bDetail;
    private TextView tvTanggalKeberangkatan, tvNamaKapal, tvJamKeberangkatan, tvPelabuhan;
    private EditText etNama, etTelepon,etEmail;
    private LinearLayout lDetailKeberangkatan, bLanjutkan;
    private ExpandListView exp_penumpang;
    PenumpangAdapter penumpangAdapter;
    private ImageView btn_checklist;
    Penumpang customerData;
    int int_dewasa, int_anak, int_bayi;
    int jam_keberangkatan;
    boolean bol_click = true;
    /**
     * These defaults stay in effect when the intent carries no extras; for example id_serviceType
     * stays 1.
     */
    int id_origin = 0, id_destination = 0, id_serviceType = 1, id_service =0;

    ArrayList<Penumpang> penumpangs = new ArrayList<>();
    /**
     * Holds one entry per slot of penumpangs, at the same index. An empty string marks a passenger
     * not yet filled in, which is what checkJawaban tests.
     */
    private ArrayList<String> jawabanList = new ArrayList<>();
    String str_telp;
    /**
     * True while slot 0 holds a placeholder, so the next checklist tap fills it with the user;
     * false after the user has been placed there.
     */
    boolean click = true;
    /**
     * Returned by DetailPenumpangActivity and sent back on the next row tap, so the value survives
     * between detail screens.
     */
    int id_autoComplete = 0;

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    GantiBahasa gantiBahasa;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_data_pemesanan);
        customerData = new Penumpang();
        // The extras are needed in practice: initUI dereferences jadwalPemesanan and indexes its
        // schedule with jam_keberangkatan. Without them it would fail.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            jadwalPemesanan = new Gson().fromJson(extras.getString("item"), JadwalPemesanan.class);
            id_origin = extras.getInt("id_origin");
            id_destination = extras.getInt("id_destination");
            id_serviceType = extras.getInt("id_service_type");
            id_service = extras.getInt("id_service");
            int_dewasa = extras.getInt("int_dewasa");
            int_anak = extras.getInt("int_anak");
            int_bayi = extras.getInt("int_bayi");
            jam_keberangkatan = extras.getInt("jam_keberangkatan");
        }
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The user and language must be loaded before initUI, which reads both.
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        user = realmController.getLogin(sessionManager.getId());
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        tvLokasiBerangkat = findViewById(R.id.tvLokasiBerangkat);
        tvLokasiTujuan = findViewById(R.id.tvLokasiTujuan);
        bDetail = findViewById(R.id.bDetail);
        tvTanggalKeberangkatan = findViewById(R.id.tvTanggalKeberangkatan);
        tvNamaKapal = findViewById(R.id.tvNamaKapal);
        tvJamKeberangkatan = findViewById(R.id.tvJamKeberangkatan);
        tvPelabuhan = findViewById(R.id.tvPelabuhan);

        etNama = findViewById(R.id.etNama);
        etTelepon = findViewById(R.id.etTelepon);
        etEmail = findViewById(R.id.etEmail);

        lDetailKeberangkatan = findViewById(R.id.lDetailKeberangkatan);
        bLanjutkan = findViewById(R.id.bLanjutkan);

        exp_penumpang = findViewById(R.id.exp_penumpang);
        btn_checklist = findViewById(R.id.btn_checklist);

        // initUI runs after all findViewById calls because its listeners and setListPassanger use
        // these views.
        initUI();
        initToolbar();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that only the custom tvTitleToolbar text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_isi_data_pemesanan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (android.R.id.home):
                // finish() closes the screen, and the call still falls through to the superclass
                // handler.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    public void initUI() {

        // Only "id" and "en" switch the locale through LocalizationActivity. Any other stored
        // value, or no record at all, leaves the current language unchanged.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        String path = jadwalPemesanan.getRouteName();
        // Expects a route name of at least three whitespace-separated tokens, with the middle
        // token skipped. For example "Alpha - Beta" gives Alpha as the origin and Beta as the
        // destination.
        String[] split = path.split("\\s+");
        String lokasi_berangkat = split[0];
        String lokasi_tujuan = split[2];

        tvLokasiBerangkat.setText(lokasi_berangkat);
        tvLokasiTujuan.setText(lokasi_tujuan);
        tvPelabuhan.setText(lokasi_berangkat.toUpperCase());
        tvNamaKapal.setText(jadwalPemesanan.getScheduleDate());
        // jam_keberangkatan is used as an index into the schedule list, not as an hour value.
        tvJamKeberangkatan.setText(jadwalPemesanan.getSchedule().get(jam_keberangkatan).getTime());

        etNama.setText(user.getNama());
        etTelepon.setText(user.getNo_hp());
        etEmail.setText(user.getEmail());

        // Age is the current calendar year minus the first dash-separated field, with month and
        // day ignored. For example a first field of 1990 in year 2020 gives 30, even if the
        // birthday has not yet come that year.
        String[] tanggal_lahir = user.getTanggal_lahir().split("-");
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int umur = year - Integer.parseInt(tanggal_lahir[0]);



        // customerData is built once here from the user record. It is reused by the checklist
        // button and sent to review as JSON.
        customerData.setId(user.getId());
        customerData.setNama(user.getNama());
        customerData.setJenis_kelamin(user.getJenis_kelamin());
        customerData.setNo_identitas(user.getNik());
        customerData.setEmail(user.getEmail());
        customerData.setAge(umur);
        customerData.setPhone(user.getNo_hp());

        btn_checklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String penumpang = etNama.getText().toString();
                str_telp = etTelepon.getText().toString();
                // Slot 0 must already exist, which setListPassanger provides when the passenger
                // counts add up to at least one.
                if (click) {

                    penumpangs.set(0, customerData);
                    penumpangAdapter = new PenumpangAdapter(IsiDataPemesananActivity.this, penumpangs);
                    exp_penumpang.setAdapter(penumpangAdapter);
                    exp_penumpang.setExpanded(true);
                    btn_checklist.setBackground(getResources().getDrawable(R.drawable.ic_check_circle));
                    // The answer for slot 0 is marked filled only when the user has a non-empty
                    // NIK. Otherwise the row shows the user but Continue stays blocked until slot
                    // 0 is filled through the detail screen.
                    if (user.getNik() != null && !user.getNik().isEmpty()) {
                        jawabanList.set(0, penumpang);
                    }
                    click = false;
                } else {

                    // Unchecking puts slot 0 back to the same placeholder state that
                    // setListPassanger creates, and clears its answer.
                    jawabanList.set(0, "");
                    Penumpang penumpangData = new Penumpang();
                    penumpangData.setId(0);
                    penumpangData.setNama("Input Penumpang");
                    penumpangData.setJenis_kelamin("");
                    penumpangData.setNo_identitas("");
                    penumpangData.setEmail("");
                    penumpangData.setAge(0);
                    penumpangs.set(0,penumpangData);
                    // A new adapter is set instead of notifying the old one, so the list is
                    // rebuilt from penumpangs each time.
                    penumpangAdapter = new PenumpangAdapter(IsiDataPemesananActivity.this, penumpangs);
                    exp_penumpang.setAdapter(penumpangAdapter);
                    exp_penumpang.setExpanded(true);
                    btn_checklist.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
                    click = true;
                }

            }
        });

        bLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkJawaban stops at the first empty entry, so one unfilled passenger blocks
                // the whole booking.
                if (checkJawaban() == false) {
                    Toast.makeText(IsiDataPemesananActivity.this, getResources().getString(R.string.respon_penumpang_kosong), Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(IsiDataPemesananActivity.this, ReviewPesananActivity.class);
                    intent.putExtra("id_origin", id_origin);
                    intent.putExtra("id_destination", id_destination);
                    intent.putExtra("id_service_type", id_serviceType);
                    intent.putExtra("id_service", id_service);
                    intent.putExtra("int_dewasa", int_dewasa);
                    intent.putExtra("int_anak", int_anak);
                    intent.putExtra("int_bayi", int_bayi);
                    intent.putExtra("item", new Gson().toJson(jadwalPemesanan));
                    // The ArrayList goes through the Serializable overload of putExtra, so each
                    // Penumpang in it must be serializable when the intent is sent.
                    intent.putExtra("list", penumpangs);
                    intent.putExtra("jam_keberangkatan", jam_keberangkatan);
                    intent.putExtra("customer_data", new Gson().toJson(customerData));
                    startActivity(intent);

                }

            }
        });

        bDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bol_click is true while the detail section is collapsed. Each tap flips the
                // arrow icon, the visibility and the flag together.
                if (bol_click) {
                    bDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
                    lDetailKeberangkatan.setVisibility(View.VISIBLE);
                    bol_click = false;
                } else {
                    bDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_blue));
                    lDetailKeberangkatan.setVisibility(View.GONE);
                    bol_click = true;
                }
            }
        });
        // The rows are created only after the listeners are attached and before the item listener,
        // so exp_penumpang already has an adapter when taps begin.
        setListPassanger();
        exp_penumpang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(IsiDataPemesananActivity.this, DetailPenumpangActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("item", new Gson().toJson(penumpangs.get(position)));
                intent.putExtra("id_autoComplete", id_autoComplete);
                // Request code 1 is the code onActivityResult checks. The position sent here comes
                // back to choose which slot to replace.
                startActivityForResult(intent, 1);

            }
        });

    }

    public boolean checkJawaban() {

        Log.e("jawaban_list", "" + jawabanList);
        // An empty list returns true, so a booking with zero passengers passes this check.
        for (int i = 0; i < jawabanList.size(); i++) {
            if (jawabanList.get(i).isEmpty()) {
                Log.e("jawaban_arraylist", "ra metu : " + jawabanList.get(i));
                return false;
            }
        }
        return true;
    }

    public void setListPassanger() {
        // Adds one placeholder per adult, child and infant, with id equal to its index, plus a
        // matching empty answer. For example 2 adults, 1 child and 0 infants give 3 rows and 3
        // empty answers.
        for (int i = 0; i < int_dewasa + int_anak + int_bayi; i++) {
            Penumpang penumpang = new Penumpang(i, "Input Penumpang", "", "", "");
            penumpangs.add(penumpang);
            jawabanList.add("");
        }

        penumpangAdapter = new PenumpangAdapter(this, penumpangs);
        exp_penumpang.setAdapter(penumpangAdapter);
        exp_penumpang.setExpanded(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned position indexes both penumpangs and jawabanList, so it must lie
                // inside the range built by setListPassanger.
                int position = data.getIntExtra("position", 0);
                String passanger_name = data.getStringExtra("passanger_name");
                String str_identitas = data.getStringExtra("str_identitas");
                String str_age = data.getStringExtra("str_age");
                // str_age must hold an integer string; a missing or non-numeric value makes
                // parseInt throw.
                int age = Integer.parseInt(str_age);
                String jk = data.getStringExtra("jk");
                id_autoComplete = data.getIntExtra("id_autoComplete", 0);

                // A new Penumpang replaces the slot, so fields not set here, such as email and
                // phone, are left at the Penumpang defaults.
                Penumpang penumpang = new Penumpang();
                penumpang.setId(position);
                penumpang.setNama(passanger_name);
                penumpang.setJenis_kelamin(jk);
                penumpang.setNo_identitas(str_identitas);
                penumpang.setAge(age);

                penumpangs.set(position, penumpang);
                penumpangAdapter = new PenumpangAdapter(IsiDataPemesananActivity.this, penumpangs);
                exp_penumpang.setAdapter(penumpangAdapter);
                exp_penumpang.setExpanded(true);

                // Storing the name marks this slot as answered for checkJawaban. An empty name
                // leaves it counted as unfilled.
                jawabanList.set(position, passanger_name);

            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath attribute that onCreate
        // registered as the default.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
