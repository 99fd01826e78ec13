/*
 * Collects a schedule search: a departure point, a destination, a date, passenger counts and
 * optionally a vehicle service, then asks the schedule API and opens DetailPemesananActivity with
 * the result. The departure point comes back from CariCabangActivity through onActivityResult and
 * triggers hitApiTujuan, whose spinner listener fills id_destination. The date comes back from
 * PilihTanggalActivity, and the counts from a bottom wheel dialog. The category spinner either
 * keeps service type 1 or sets type 2 and loads services through hitApiVehicle. These listeners
 * write the shared fields that the search button checks before hitApiCariJadwal reads them all, so
 * the search only ever runs after the other steps.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dordatra.apps.model.ItemJenisLayanan;
import com.dordatra.apps.model.ItemLintasanASDP;
import com.dordatra.apps.model.ItemListTujuan;
import com.dordatra.apps.model.JadwalPemesanan;
import com.dordatra.apps.service.ApiClient2;
import com.dordatra.apps.ui.adapter.CustomNumericWheelAdapter;
import com.dordatra.apps.ui.adapter.SpinnerAdapter;
import com.dordatra.apps.ui.adapter.SpinnerTujuanAdapter;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.selvazo.spinnerwheel.activity.AbstractWheel;
import com.selvazo.spinnerwheel.activity.AbstractWheelView;
import com.selvazo.spinnerwheel.activity.OnWheelChangedListener;
import com.selvazo.spinnerwheel.activity.OnWheelClickedListener;
import com.selvazo.spinnerwheel.activity.OnWheelScrollListener;
import com.selvazo.spinnerwheel.activity.WheelVerticalView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every callback, listener and network response runs on the main thread and reads or writes the
 * same plain fields, so the last writer wins: for example a late hitApiTujuan response rebuilds
 * the destination list after the user has already chosen one.
 */
public class JadwalPemesananActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvJadwalBerangkat,tvJumlahPenumpang;
    private Spinner spinnerPenumpang,spinnerLayanan,sp_keberangkatan, sp_tujuan;
    private LinearLayout v_layanan,bCariJadwal;
    private TextView tvCariPelabuhan;
    /**
     * Shared adapter field: initUI points it at listPenumpang, and each hitApiVehicle response
     * replaces it with an adapter over listLayanan.
     */
    ArrayAdapter adapter;
    /**
     * Index 0 of listLayanan is always the service prompt string, and from index 1 its entries run
     * in parallel with id_layanan, so a spinner position maps straight to a service id.
     */
    List<String> listPenumpang,listLayanan;
    SpinnerAdapter spinnerAdapter;
    SpinnerTujuanAdapter spinnerTujuanAdapter;
    RealmController realmController;
    SessionManager sessionManager;
    GantiBahasa gantiBahasa;
    User user;
    Loading pLoading;
    /**
     * Index 0 is a placeholder item with id 0. The departure listener treats id 0 as "nothing
     * chosen" and resets the destination list instead of calling the API.
     */
    List<ItemLintasanASDP> itemLintasanASDPS = new ArrayList<>();
    /**
     * Index 0 is a placeholder with id 0. Selecting it sets id_destination to 0, which the search
     * button rejects.
     */
    List<ItemListTujuan> itemListTujuans = new ArrayList<>();
    /**
     * str_date stays null until a date is picked and becomes "" after a cancelled pick, and the
     * search refuses both. str_origin and str_destination only build the "origin - destination"
     * title passed to the detail screen.
     */
    String str_date, str_origin, str_destination;
    /**
     * Reset to a single 0 each time hitApiLintasan gets a successful response.
     */
    private List<Integer> id_spinnerJemput = new ArrayList<>();
    /**
     * Service ids parallel to listLayanan: index 0 holds 0 for the prompt row, and hitApiVehicle
     * appends one id per service name.
     */
    private List<Integer> id_layanan = new ArrayList<>();

    /**
     * REQUEST_CODE_PELABUHAN is the port picker and REQUEST_CODE_TANGGAL is the date picker.
     * onActivityResult tells them apart by these codes.
     */
    public static final int REQUEST_CODE_PELABUHAN = 1;
    public static final int REQUEST_CODE_TANGGAL = 2;

    /**
     * Passenger counts are written only by the wheel dialog's finish button. Origin and
     * destination use 0 for "not chosen". id_serviceType is 1 for passengers and 2 for vehicles,
     * and id_service stays 0 unless a service row with a nonzero id is picked.
     */
    int int_dewasa=0,int_anak=0, int_bayi=0,id_origin=0,id_destination=0,id_serviceType=1,id_service=0;

    /**
     * True while the adult wheel is being dragged, so its change listener ignores the values it
     * passes through mid-scroll.
     */
    boolean scrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_pemesanan);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The logged-in user is looked up by the session id. Its name is later sent as an
        // analytics attribute when a destination is picked.
        user = realmController.getLogin(sessionManager.getId());
        // The stored language record is read once here. initUI uses it to switch the locale before
        // any listeners are wired.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvJadwalBerangkat = findViewById(R.id.tvJadwalBerangkat);
        tvJumlahPenumpang = findViewById(R.id.tvJumlahPenumpang);
        spinnerPenumpang = findViewById(R.id.spinnerPenumpang);
        spinnerLayanan = findViewById(R.id.spinnerLayanan);
        sp_keberangkatan = findViewById(R.id.sp_keberangkatan);
        sp_tujuan = findViewById(R.id.sp_tujuan);
        v_layanan = findViewById(R.id.v_layanan);
        bCariJadwal = findViewById(R.id.bCariJadwal);
        tvCariPelabuhan = findViewById(R.id.tvCariPelabuhan);

        listLayanan = new ArrayList<>();

        // Until hitApiVehicle replaces it, the service list holds only its prompt.
        listLayanan.add(getResources().getString(R.string.spinner_jenis_layanan));

        listPenumpang = new ArrayList<>();

        // Order matters: position 0 is the passenger category and position 1 is the vehicle
        // category. The spinner listener tells them apart by comparing these exact strings.
        listPenumpang.add(getResources().getString(R.string.spinner_penumpang));
        listPenumpang.add(getResources().getString(R.string.spinner_kendaraan));

        // Both lists must be filled before initUI, because initUI wraps listPenumpang in an
        // adapter and its listener reads the entries by position.
        initUI();
        initToolbar();

    }

    /**
     * The built-in title is hidden so only the custom tvTitleToolbar text shows. The up arrow
     * enabled here is handled in onOptionsItemSelected.
     */
    public void initToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_jadwal_dan_pemesanan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled here. It closes this screen, and every item still
        // goes on to the superclass.
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the stored language, then wires the category spinner, the two pickers, the search
     * button and the passenger dialog. Nothing is fetched until the user acts, except the vehicle
     * list when the vehicle category is selected.
     */
    public void initUI()
    {
        // Only the values "id" and "en" change the locale. A missing record or any other value
        // leaves the current locale as it is.
        if (gantiBahasa != null)
        {
            if (gantiBahasa.getBahasa().equals("id"))
            {
                setLanguage("id");

            } else if (gantiBahasa.getBahasa().equals("en"))
            {
                setLanguage("en");

            }
        }

        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, listPenumpang);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPenumpang.setAdapter(adapter);
        // Android also calls this listener for the initial selection once the spinner is laid out,
        // so the screen starts in the passenger category with the service row hidden.
        spinnerPenumpang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Matching on the localized string instead of the position means the check depends
                // on the list holding exactly this resource text.
                if (listPenumpang.get(position).equals(getResources().getString(R.string.spinner_penumpang)))
                {
                    v_layanan.setVisibility(View.GONE);
                    id_serviceType = 1;

                } else{

                    // Choosing the vehicle category shows the service row and calls the vehicle
                    // API again on every selection. hitApiVehicle clears its lists first, so
                    // repeated selections do not pile up entries.
                    id_serviceType = 2;
                    v_layanan.setVisibility(View.VISIBLE);

                    Log.e("list_layanan", ""+listLayanan);
                    hitApiVehicle();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvCariPelabuhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult's non-date branch, which stores
                // the origin and loads its destinations.
                Intent i= new Intent(JadwalPemesananActivity.this,CariCabangActivity.class);
                startActivityForResult(i,REQUEST_CODE_PELABUHAN);
            }
        });

        bCariJadwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All required values must be set before searching: a non-empty date, nonzero
                // origin and destination, and at least one passenger. For example, a picked date,
                // origin 5, destination 9 and counts 2, 0, 0 give a sum of 2 and start the search,
                // while counts of 0, 0, 0 show the toast. id_service is not checked, so a vehicle
                // search can go out with service 0.
                if (str_date != null && !str_date.isEmpty() && id_origin!=0 && id_destination!=0 && id_serviceType!=0 && int_dewasa+int_anak+int_bayi!= 0){

                    hitApiCariJadwal();


                } else {
                    Toast.makeText(JadwalPemesananActivity.this, "Field tidak boleh kosong", Toast.LENGTH_SHORT).show();
                }

            }
        });


        tvJadwalBerangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(JadwalPemesananActivity.this, PilihTanggalActivity.class);
                // The date picker receives typeForm 1 and returns its choice under
                // REQUEST_CODE_TANGGAL.
                intent.putExtra("typeForm", 1);

                startActivityForResult(intent,REQUEST_CODE_TANGGAL);

            }
        });

        tvJumlahPenumpang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog and new wheels are built on every tap. The counts in the fields
                // change only when the finish button is pressed, so dismissing the dialog any
                // other way keeps the previous counts.
                final Dialog dialogFilter = new Dialog(JadwalPemesananActivity.this, R.style.DialogLight);
                dialogFilter.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogFilter.setContentView(R.layout.pop_up_pilih_penumpang);
                dialogFilter.setCancelable(true);

                final WheelVerticalView wheel_dewasa = dialogFilter.findViewById(R.id.wheel_dewasa);
                final WheelVerticalView wheel_anak = dialogFilter.findViewById(R.id.wheel_anak);
                final WheelVerticalView wheel_bayi = dialogFilter.findViewById(R.id.wheel_bayi);
                LinearLayout layout = dialogFilter.findViewById(R.id.bSelesai);

                // Style is applied before the adapters are attached, so every wheel is cyclic and
                // shows 10 rows.
                initWheelStyle(wheel_dewasa);
                initWheelStyle(wheel_anak);
                initWheelStyle(wheel_bayi);

                // set clicking listener
                OnWheelClickedListener wheelClickListener = new OnWheelClickedListener() {
                    public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                        wheel.setCurrentItem(itemIndex, true);
                    }
                };


                wheel_dewasa.addClickingListener(wheelClickListener);
                wheel_anak.addClickingListener(wheelClickListener);
                wheel_bayi.addClickingListener(wheelClickListener);

                // Each adapter is given bounds 0 to 10 for adults and children and 0 to 2 for
                // infants. The wheel's current item index is read later as the count itself.
                wheel_dewasa.setViewAdapter(new CustomNumericWheelAdapter(JadwalPemesananActivity.this, 0, 10));
                wheel_anak.setViewAdapter(new CustomNumericWheelAdapter(JadwalPemesananActivity.this, 0, 10));
                wheel_bayi.setViewAdapter(new CustomNumericWheelAdapter(JadwalPemesananActivity.this, 0, 2));


                // Because of the scrolling flag, this listener acts only on changes made outside a
                // drag, such as a tap.
                wheel_dewasa.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                        if (!scrolling)
                        {
                            Toast.makeText(JadwalPemesananActivity.this, "test", Toast.LENGTH_SHORT).show();

                        }

                    }
                });

                // Only the adult wheel has a scroll listener, so only dragging it narrows the
                // child wheel.
                wheel_dewasa.addScrollingListener(new OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(AbstractWheel wheel) {

                        scrolling = true;
                    }

                    @Override
                    public void onScrollingFinished(AbstractWheel wheel) {

                        // When a drag ends, the child wheel is rebuilt with an upper bound of 10
                        // minus the adults. For example, 3 adults give children a bound of 7. A
                        // tap on the adult wheel does not end a drag, so it leaves the bound as it
                        // was.
                        scrolling = false;
                        wheel_anak.setViewAdapter(new CustomNumericWheelAdapter(JadwalPemesananActivity.this, 0, 10-wheel_dewasa.getCurrentItem()));
                        Log.e("wheel_anak", ""+(10-wheel_dewasa.getCurrentItem()));
                    }

                });

                // The branches are checked in order, and the first match decides both the label
                // and the three count fields. Example: adults 2, children 1, infants 1 reaches the
                // final else and stores 2, 1 and 1.
                layout.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(View v) {

                        // Infants without an adult are rejected: the label goes back to its prompt
                        // and the count fields keep whatever values they held before.
                        if (wheel_dewasa.getCurrentItem()==0 && wheel_bayi.getCurrentItem()!=0)
                        {
                            Toast.makeText(JadwalPemesananActivity.this, "harus ada orang dewasa min 1", Toast.LENGTH_SHORT).show();
                            tvJumlahPenumpang.setText(getResources().getString(R.string.label_jumlah_penumpang));
                        } else if (wheel_dewasa.getCurrentItem()==0 && wheel_anak.getCurrentItem()!=0 ){

                            tvJumlahPenumpang.setText(wheel_anak.getCurrentItem()+ " "+getResources().getString(R.string.label_anak));
                            int_dewasa = 0;
                            int_anak = wheel_anak.getCurrentItem();
                            int_bayi = 0;

                        } else if (wheel_dewasa.getCurrentItem()==0 && wheel_anak.getCurrentItem()!=0 && wheel_bayi.getCurrentItem()!=0){

                            tvJumlahPenumpang.setText(wheel_anak.getCurrentItem()+ " "+getResources().getString(R.string.label_anak)+", "+ wheel_bayi.getCurrentItem()+" "+ getResources().getString(R.string.label_bayi));
                            int_dewasa = 0;
                            int_anak = wheel_anak.getCurrentItem();
                            int_bayi = wheel_bayi.getCurrentItem();

                        } else if (wheel_anak.getCurrentItem()==0 && wheel_bayi.getCurrentItem()== 0) {

                            tvJumlahPenumpang.setText(wheel_dewasa.getCurrentItem() +" "+getResources().getString(R.string.label_dewasa));
                            int_dewasa = wheel_dewasa.getCurrentItem();
                            int_anak = 0;
                            int_bayi = 0;

                        } else if (wheel_anak.getCurrentItem()!= 0 && wheel_bayi.getCurrentItem()== 0){

                            tvJumlahPenumpang.setText(wheel_dewasa.getCurrentItem() +" "+getResources().getString(R.string.label_dewasa)+ ", "+ wheel_anak.getCurrentItem()+" "+ getResources().getString(R.string.label_value_anak));
                            int_dewasa = wheel_dewasa.getCurrentItem();
                            int_anak = wheel_anak.getCurrentItem();
                            int_bayi = 0;
                        }
                        else if (wheel_anak.getCurrentItem()== 0 && wheel_bayi.getCurrentItem()!= 0){

                            tvJumlahPenumpang.setText(wheel_dewasa.getCurrentItem() +" "+getResources().getString(R.string.label_dewasa)+ ", "+ wheel_bayi.getCurrentItem()+" "+ getResources().getString(R.string.label_bayi));
                            int_dewasa = wheel_dewasa.getCurrentItem();
                            int_anak = 0;
                            int_bayi = wheel_bayi.getCurrentItem();

                        }else
                        {
                            tvJumlahPenumpang.setText(wheel_dewasa.getCurrentItem() +" "+getResources().getString(R.string.label_dewasa)+ ", "+ wheel_anak.getCurrentItem()+" "+ getResources().getString(R.string.label_value_anak)+", "+ wheel_bayi.getCurrentItem()+" "+ getResources().getString(R.string.label_bayi));
                            int_dewasa = wheel_dewasa.getCurrentItem();
                            int_anak = wheel_anak.getCurrentItem();
                            int_bayi = wheel_bayi.getCurrentItem();


                        }


                        // The dialog closes in every branch, including the rejected one.
                        dialogFilter.dismiss();

                    }
                });


                // The screen size is measured so the dialog below can be stretched to the full
                // display width and pinned to the bottom edge.
                Point size = new Point();
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
                int screenWidth = size.x;

                Window window = dialogFilter.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.BOTTOM;
                wlp.x = 0;
                wlp.y = 0;
                wlp.width = screenWidth;
                window.setAttributes(wlp);

                dialogFilter.show();

            }
        });
    }


    /** Initializes wheel */
    private void initWheelStyle(AbstractWheelView wheelView) {
        wheelView.setCyclic(true);
        wheelView.setVisibleItems(10);
        wheelView.setActiveCoeff(0.8f);
        wheelView.setPassiveCoeff(0.6f);
        wheelView.setSelectionDivider(new ColorDrawable(Color.BLACK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the date request code is checked by name. Any other request that returns RESULT_OK
        // is treated as the departure picker.
        super.onActivityResult(requestCode, resultCode, data);

        // A date comes back in two extras. "MESSAGE" is the label shown to the user, and
        // "MESSAGE2" is the value sent to the schedule API. Cancelling sets str_date to an empty
        // string, which the search refuses, and the label back to its prompt.
        if(requestCode == REQUEST_CODE_TANGGAL)
        {
            if(resultCode == Activity.RESULT_OK){
                String result=data.getStringExtra("MESSAGE");
                str_date = data.getStringExtra("MESSAGE2");
                tvJadwalBerangkat.setText(result);
                Log.e("format_tanggal", ""+str_date);
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                str_date = "";
                tvJadwalBerangkat.setText(getResources().getString(R.string.hint_pilih_jadwal_keberangkatan));
            }
        }
        else if(resultCode==Activity.RESULT_OK) {
            String result = data.getStringExtra("MESSAGE");
            int id = data.getIntExtra("ID", 0);
            // If the response list is not empty, the new destination adapter selects its
            // placeholder, and that selection sets id_destination back to 0 until a new
            // destination is picked.
            hitApiTujuan(id);
            id_origin = id;
            str_origin = result;
            // This label is what hitApiCariJadwal later reads to build the analytics route string.
            tvCariPelabuhan.setText(result);
        }

    }

    /**
     * Loads the departure list into both port spinners, then chains into hitApiVehicle. On
     * success, the loading dialog opened here is dismissed by hitApiVehicle's callback rather than
     * by this one.
     */
    public void hitApiLintasan() {

        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiClient2.getClient().ListLintasanASDP().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {


                    try {

                        String responseData = response.body().string();

                        JSONArray jArrayData = new JSONArray(responseData);

                        // The id list and the item list are reset together, so each call starts
                        // again from the single placeholder instead of adding to the previous
                        // response.
                        id_spinnerJemput.clear();
                        id_spinnerJemput.add(0);

                        itemLintasanASDPS.clear();
                        // The placeholder's id 0 is the marker the departure listener checks. Its
                        // text is the pick-destination prompt string.
                        itemLintasanASDPS.add(new ItemLintasanASDP(
                                0,
                                "",
                                getResources().getString(R.string.label_pilih_tujuan),
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""));

                        for (int i = 0; i < jArrayData.length(); i++) {

                            JSONObject itemObject = jArrayData.getJSONObject(i);

                            ItemLintasanASDP itemLintasanASDP = new Gson().fromJson(itemObject.toString(), ItemLintasanASDP.class);

                            itemLintasanASDPS.add(itemLintasanASDP);

                            // The adapter and listeners are rebuilt on every loop pass, so after
                            // the loop the spinners show the complete list. An empty response
                            // skips the loop and leaves the spinners with their old adapters.
                            spinnerAdapter = new SpinnerAdapter(JadwalPemesananActivity.this, itemLintasanASDPS);


                            sp_keberangkatan.setAdapter(spinnerAdapter);
                            // Both spinners share the departure list until a departure is chosen,
                            // and then sp_tujuan gets its own destination adapter.
                            sp_tujuan.setAdapter(spinnerAdapter);

                            sp_keberangkatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                                    // mengubah warna selected ketika diklik
                                    sp_keberangkatan.getSelectedView().setBackgroundColor(
                                            getResources().getColor(R.color.white));

                                    // The row view must come from SpinnerAdapter's layout, which
                                    // holds both of these ids, or the setTextColor calls fail.
                                    TextView tv_pelabuhan = v.findViewById(R.id.tv_pelabuhan);
                                    TextView tv_provinsi = v.findViewById(R.id.tv_provinsi);

                                    tv_pelabuhan.setTextColor(
                                            getResources().getColor(R.color.font_black));
                                    tv_provinsi.setTextColor(
                                            getResources().getColor(R.color.font_black));

                                    // A real departure loads its destinations and stores its id
                                    // and name. The placeholder, with id 0, instead reduces the
                                    // destination list to its own placeholder.
                                    if (itemLintasanASDPS.get(i).getId() != 0)
                                    {
                                        Log.e("id_spinner", "tidak 0");
                                        hitApiTujuan(itemLintasanASDPS.get(i).getId());

                                        id_origin = itemLintasanASDPS.get(i).getId();
                                        str_origin = itemLintasanASDPS.get(i).getName();
                                    }
                                    else
                                    {
                                        Log.e("id_spinner", "0");
                                        itemListTujuans.clear();
                                        itemListTujuans.add(new ItemListTujuan(
                                                0,
                                                "",
                                                getResources().getString(R.string.label_pilih_tujuan)));

                                        spinnerTujuanAdapter = new SpinnerTujuanAdapter(JadwalPemesananActivity.this, itemListTujuans);

                                        // This replacement listener only recolors the row, so
                                        // while the list holds just the placeholder,
                                        // id_destination is not changed from here.
                                        sp_tujuan.setAdapter(spinnerTujuanAdapter);
                                        sp_tujuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                                                // mengubah warna selected ketika diklik

                                                sp_tujuan.getSelectedView().setBackgroundColor(
                                                        getResources().getColor(R.color.white));

                                                TextView tv_pelabuhan = v.findViewById(R.id.tv_pelabuhan);
                                                TextView tv_provinsi = v.findViewById(R.id.tv_provinsi);

                                                tv_pelabuhan.setTextColor(
                                                        getResources().getColor(R.color.font_black));
                                                tv_provinsi.setTextColor(
                                                        getResources().getColor(R.color.font_black));

                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> arg0) {

                                            }
                                        });
                                    }


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }

                        // The vehicle list is requested after every successful departure load, and
                        // that call also clears the loading dialog opened above.
                        Log.e("list_layanan", ""+listLayanan);
                        hitApiVehicle();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Both failure paths close the loading dialog and show a connection message.
                    // They differ only in which string is shown for an HTTP error and which for a
                    // network failure.
                    pLoading.dismissDialog();
                    Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fetches the destinations for departure id and rebuilds sp_tujuan. Its listener is the only
     * code shown that sets id_destination and str_destination from a list entry.
     */
    public void hitApiTujuan(final int id ) {
        Log.e("tujuan3", ""+id);
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiClient2.getClient().ListTujuanASDP(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The dialog is closed as soon as any response arrives, so a parse exception below
                // cannot leave it on screen.
                pLoading.dismissDialog();
                Log.e("tujuan", ""+response);

                if (response.isSuccessful()) {


                    try {

                        String responseData = response.body().string();

                        JSONArray jArrayData = new JSONArray(responseData);
                        Log.e("tujuan2", ""+responseData);

                        // Each response replaces the whole list, starting again from the id 0
                        // placeholder, so stale destinations from an earlier departure do not
                        // remain.
                        itemListTujuans.clear();
                        itemListTujuans.add(new ItemListTujuan(
                                0,
                                "",
                                getResources().getString(R.string.label_pilih_tujuan)));

                        for (int i = 0; i < jArrayData.length(); i++) {

                            JSONObject itemObject = jArrayData.getJSONObject(i);

                            ItemListTujuan itemListTujuan = new Gson().fromJson(itemObject.toString(), ItemListTujuan.class);

                            itemListTujuans.add(itemListTujuan);

                            spinnerTujuanAdapter = new SpinnerTujuanAdapter(JadwalPemesananActivity.this, itemListTujuans);

                            sp_tujuan.setAdapter(spinnerTujuanAdapter);
                            sp_tujuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                                    // mengubah warna selected ketika diklik

                                    sp_tujuan.getSelectedView().setBackgroundColor(
                                            getResources().getColor(R.color.white));

                                    TextView tv_pelabuhan = v.findViewById(R.id.tv_pelabuhan);
                                    TextView tv_provinsi = v.findViewById(R.id.tv_provinsi);

                                    tv_pelabuhan.setTextColor(
                                            getResources().getColor(R.color.font_black));
                                    tv_provinsi.setTextColor(
                                            getResources().getColor(R.color.font_black));

                                    // The position indexes itemListTujuans directly. Position 0
                                    // gives id 0, which the search button rejects.
                                    id_destination = itemListTujuans.get(i).getId();
                                    str_destination = itemListTujuans.get(i).getName();

                                    // Each destination selection, including the automatic initial
                                    // one, logs an analytics search event with the user's name and
                                    // the destination name.
                                    Answers.getInstance().logSearch(new SearchEvent()
                                            .putQuery("Pelabuhan Tujuan")
                                            .putCustomAttribute("User",user.getNama())
                                            .putCustomAttribute("Search", str_destination));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }

                        pLoading.dismissDialog();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    pLoading.dismissDialog();
                    Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads the service list for the vehicle category into spinnerLayanan. Its listener maps the
     * chosen position to an id through id_layanan.
     */
    public void hitApiVehicle() {

        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiClient2.getClient().ListVehicle().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                pLoading.dismissDialog();

                if (response.isSuccessful()) {


                    try {

                        String responseData = response.body().string();

                        JSONArray jArrayData = new JSONArray(responseData);

                        Log.e("vehicle", ""+responseData);

                        // Both parallel lists are reset to just their prompt entry before the new
                        // rows are added, which keeps them the same length. Example: services with
                        // ids 4 and 7 give listLayanan [prompt, A, B] and id_layanan [0, 4, 7].
                        id_layanan.clear();
                        id_layanan.add(0);
                        listLayanan.clear();
                        listLayanan.add(getResources().getString(R.string.spinner_jenis_layanan));

                        for (int i = 0; i < jArrayData.length(); i++) {

                            JSONObject itemObject = jArrayData.getJSONObject(i);

                            ItemJenisLayanan itemJenisLayanan = new Gson().fromJson(itemObject.toString(), ItemJenisLayanan.class);

                            listLayanan.add(itemJenisLayanan.getName());
                            id_layanan.add(itemJenisLayanan.getId());

                            adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.custom_spinner, listLayanan);
                            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            spinnerLayanan.setAdapter(adapter);
                            spinnerLayanan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Checks for the category prompt string first. Otherwise the
                                    // row text equals the spinner's selected item, and its id is
                                    // taken at the same position, so choosing B in the example
                                    // above sets id_service to 7 and choosing the prompt row gives
                                    // 0.
                                    if (listLayanan.get(position).equals(getResources().getString(R.string.spinner_kategori_layanan)))
                                    {
                                        id_service = 0;

                                    } else if (listLayanan.get(position).equals(spinnerLayanan.getSelectedItem())){

                                        id_service = id_layanan.get(position);

                                    }

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }

                        pLoading.dismissDialog();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The API receives children and infants as one combined number: 2 children and 1 infant are
     * sent as 3. The detail screen still gets both counts separately.
     */
    public void hitApiCariJadwal() {

        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiClient2.getClient().CariJadwal(str_date, id_origin, id_destination, id_serviceType, id_service, int_dewasa, int_anak+int_bayi).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                pLoading.dismissDialog();

                if (response.isSuccessful()) {


                    try {

                        String responseData = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseData);


                        Log.e("response jadwal ", responseData +" "+ jsonObject.toString());

                        // An empty JSON object means no schedule was found. Anything else is
                        // parsed and passed on.
                        if (jsonObject.length()!= 0) {

                            JadwalPemesanan item = new Gson().fromJson(jsonObject.toString(), JadwalPemesanan.class);

                            Intent intent = new Intent(JadwalPemesananActivity.this, DetailPemesananActivity.class);
                            intent.putExtra("toolbar", str_origin + " - " +str_destination);
                            intent.putExtra("id_origin", id_origin);
                            intent.putExtra("id_destination", id_destination);
                            intent.putExtra("id_service_type", id_serviceType);
                            intent.putExtra("id_service", id_service);
                            intent.putExtra("int_dewasa", int_dewasa);
                            intent.putExtra("int_anak", int_anak);
                            intent.putExtra("int_bayi", int_bayi);
                            // The parsed schedule is serialized back to JSON so it can travel as a
                            // String extra, and the detail screen must parse it back into
                            // JadwalPemesanan.
                            intent.putExtra("item", new Gson().toJson(item));
                            startActivity(intent);

                            // The route label is taken from the departure text view, which only
                            // onActivityResult updates, and not from str_origin.
                            String custom_content = tvCariPelabuhan.getText().toString() + " - " +str_destination;

                            Answers.getInstance().logContentView(new ContentViewEvent()
                                    .putContentName("Cek Jadwal")
                                    .putCustomAttribute("Rute Pelabuhan", custom_content));
                        }
                        else
                        {
                            pLoading.dismissDialog();
                            Toast.makeText(JadwalPemesananActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                        }


                    } catch (IOException e) {
                        // A read or parse error is only logged. The loading dialog was already
                        // closed at the top of onResponse, so the screen stays usable.
                        e.printStackTrace();
                        Log.e("catch jadwal ", e.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("catch jadwal ", e.getMessage());
                    }

                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(JadwalPemesananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
