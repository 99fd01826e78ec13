/*
 * Shows a summary of a ferry booking assembled on earlier screens, submits it to the booking API
 * and opens PaymentActivity with the payment details the server returns. onCreate decodes the
 * intent extras, loads the session user and stored language, binds the views, then runs
 * initToolbar and initUI in that order. initUI fills the route, time, price and passenger-count
 * texts, binds the passenger list and attaches the button that calls hitApiBooking. hitApiBooking
 * runs createJSON first, because the passengersJson field it fills is sent as the request's last
 * argument.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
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
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.JadwalPemesanan;
import com.dordatra.apps.model.Penumpang;
import com.dordatra.apps.model.Schedule;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.PenumpangAdapter2;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.Loading;
import com.dordatra.apps.utils.masker.PriceMasker;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ReviewPesananActivity extends LocalizationActivity {

    Loading pLoading;
    User user;
    RealmController realmController;
    SessionManager sessionManager;
    LinearLayout btn_pembayaran;
    int idMember;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private TextView tvLokasiBerangkat;
    private TextView tvLokasiTujuan;
    private TextView tvNamaKapal;
    private TextView tvPelabuhan;
    private TextView tvJamKeberangkatan;
    private ExpandListView exp_penumpang;
    /**
     * Decoded from the "item" extra; its schedule list is indexed by jam_keberangkatan wherever a
     * time, date or schedule id is needed.
     */
    JadwalPemesanan jadwalPemesanan;
    Penumpang customerData;
    private TextView tv_total;
    int int_dewasa = 0;
    int int_anak = 0;
    int int_bayi = 0;
    /**
     * Index into jadwalPemesanan.getSchedule(), not a clock value; it must be inside that list's
     * bounds.
     */
    int jam_keberangkatan;
    private TextView tv_penumpang;
    PenumpangAdapter2 penumpangAdapter2;
    String originName;
    String destinationName;
    String scheduleName;
    int id_origin = 0;
    int id_destination = 0;
    /**
     * The default of 1 survives only when the intent has no extras at all, since Bundle.getInt
     * returns 0 for a missing key.
     */
    int id_serviceType = 1;
    int id_service = 0;
    /**
     * Replaced in onCreate by the "list" serializable extra; the adapter and createJSON both read
     * this same list.
     */
    ArrayList<Penumpang> penumpangs = new ArrayList<>();
    GantiBahasa gantiBahasa;
    /**
     * Stays null until createJSON runs.
     */
    String passengersJson;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_pesanan);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The schedule and customer objects arrive as JSON strings and are rebuilt with Gson,
            // while the ids and counts are plain int extras.
            jadwalPemesanan = new Gson().fromJson(bundle.getString("item"), JadwalPemesanan.class);
            id_origin = bundle.getInt("id_origin");
            id_destination = bundle.getInt("id_destination");
            id_serviceType = bundle.getInt("id_service_type");
            id_service = bundle.getInt("id_service");
            int_dewasa = bundle.getInt("int_dewasa");
            int_anak = bundle.getInt("int_anak");
            int_bayi = bundle.getInt("int_bayi");
            jam_keberangkatan = bundle.getInt("jam_keberangkatan");
            customerData = new Gson().fromJson(bundle.getString("customer_data"), Penumpang.class);
            // Unchecked cast; getSerializableExtra returns null when no "list" extra was put.
            penumpangs = (ArrayList) getIntent().getSerializableExtra("list");
        }
        Log.e("penumpang_list", "" + penumpangs);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        realmController = new RealmController(this);
        sessionManager = new SessionManager(ReviewPesananActivity.this);
        user = realmController.getLogin(sessionManager.getId());
        idMember = sessionManager.getId();
        // Language record read with key 1; it may be null, which initUI checks before applying it.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        btn_pembayaran = findViewById(R.id.btn_pembayaran);
        tvLokasiBerangkat = findViewById(R.id.tvLokasiBerangkat);
        tvLokasiTujuan = findViewById(R.id.tvLokasiTujuan);
        tvNamaKapal = findViewById(R.id.tvNamaKapal);
        tvPelabuhan = findViewById(R.id.tvPelabuhan);
        tvJamKeberangkatan = findViewById(R.id.tvJamKeberangkatan);
        exp_penumpang = findViewById(R.id.exp_penumpang);
        tv_total = findViewById(R.id.tv_total);
        tv_penumpang = findViewById(R.id.tv_penumpang);
        // Views must be bound first, because both init methods write into them.
        initToolbar();
        initUI();

    }

    /**
     * Hides the built-in title in favour of the custom tvTitleToolbar, and enables the up arrow
     * that arrives as android.R.id.home.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText("Summary Order");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this screen and returns to the one below it in the back stack; the event
                // still reaches the superclass afterwards.
                this.finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    public void initUI() {
        // Only "id" and "en" change the locale through LocalizationActivity; any other stored
        // value leaves it unchanged.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        // routeName is split on its " - " separator: the first part is the origin, the second the
        // destination. Example: "Tanjung Perak - Batu Licin" gives ["Tanjung Perak", "Batu Licin"].
        String str = jadwalPemesanan.getRouteName();
        String[] listString = str.split("\\s+-\\s+");
        originName = listString[0];
        destinationName = listString[1];
        tvLokasiBerangkat.setText(originName);
        tvLokasiTujuan.setText(destinationName);
        tvPelabuhan.setText(originName.toUpperCase());
        tvNamaKapal.setText(jadwalPemesanan.getScheduleDate());
        // The displayed time and scheduleName come from the same schedule entry; scheduleName
        // joins that entry's date and time with a single space and is sent with the booking.
        tvJamKeberangkatan.setText(jadwalPemesanan.getSchedule().get(jam_keberangkatan).getTime());
        scheduleName = jadwalPemesanan.getSchedule().get(jam_keberangkatan).getDate() + " " + jadwalPemesanan.getSchedule().get(jam_keberangkatan).getTime();
        // getHargaTotal is the raw total, formatted for display by PriceMasker; the same raw value
        // goes to analytics and to PaymentActivity.
        tv_total.setText(PriceMasker.rawPretty(jadwalPemesanan.getHargaTotal()));

        // The label_dewasa line is always shown, and the label_anak and label_bayi lines only when
        // their counts are non-zero. Example: int_dewasa 2, int_anak 0, int_bayi 1 takes the
        // second inner branch and gives two lines, ending "(x2)" and "(x1)".
        if (int_anak == 0 && int_bayi == 0) {
            tv_penumpang.setText(getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_dewasa) + " (x" + int_dewasa + ")");
        } else {
            if (int_anak != 0 && int_bayi == 0) {
                tv_penumpang.setText(getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_dewasa) + " (x" + int_dewasa + ")" + "\n" +
                        getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_anak) + " (x" + int_anak + ")");
            } else if (int_anak == 0 && int_bayi != 0) {
                tv_penumpang.setText(getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_dewasa) + " (x" + int_dewasa + ")" + "\n" +
                        getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_bayi) + " (x" + int_bayi + ")");
            } else {
                tv_penumpang.setText(getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_dewasa) + " (x" + int_dewasa + ")" + "\n" +
                        getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_anak) + " (x" + int_anak + ")" + "\n" +
                        getResources().getString(R.string.label_penumpang) + " " + getResources().getString(R.string.label_bayi) + " (x" + int_bayi + ")");

            }
        }

        // Each tap sends a new booking request.
        btn_pembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hitApiBooking();
            }
        });

        setListPassanger();


    }

    public void setListPassanger() {
        // The adapter receives the same list instance that createJSON serialises.
        penumpangAdapter2 = new PenumpangAdapter2(this, penumpangs);
        exp_penumpang.setAdapter(penumpangAdapter2);
        exp_penumpang.setExpanded(true);
    }

    public void hitApiBooking() {
        // The dialog is dismissed at the start of both onResponse and onFailure, so every outcome
        // clears it.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        createJSON();
        ApiInterface api = ApiClient.getClient();
        // The log reads penumpangs.get(0), so at least one passenger is needed before this request
        // can be sent.
        Log.e("parameter_booking: ", " idMember: " + idMember + " origin: " + id_origin + " originName: "
                + originName + " destination: " + id_destination + " destination_name: " + destinationName + " service_type: " + id_serviceType
                + " service: " + id_service + " id_schedule: " + jadwalPemesanan.getSchedule().get(jam_keberangkatan).getId() + " dewasa: " + int_dewasa
                + " anak: " + int_anak + " bayi:  " + int_bayi + " customer name: " + customerData.getNama() + " customer phone  " + customerData.getPhone() +
                " customer email  " + customerData.getEmail() + " penumpang identitas  " + penumpangs.get(0).getNo_identitas() +
                " penumpang name  " + penumpangs.get(0).getNama() + " penumpang jk  " + penumpangs.get(0).getJenis_kelamin() + " passengerJson  " + passengersJson +
                " penumpang umur  " + penumpangs.get(0).getAge());

        boolean jk1 = penumpangs.get(0).getJenis_kelamin().equals("Laki-laki");

        // The argument order must match ApiInterface.KirimPesanan. The payment method is a fixed
        // string, and passengersJson carries every passenger in list order.
        api.KirimPesanan(idMember, id_origin, originName, id_destination, destinationName, id_serviceType, id_service,
                jadwalPemesanan.getSchedule().get(jam_keberangkatan).getId(), scheduleName, int_dewasa, int_anak, int_bayi, "bri-transfer", customerData.getNama(), customerData.getPhone(), customerData.getEmail(), passengersJson).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any parsing, so the dismiss calls in the branches below repeat
                // it, and a parse failure still leaves no dialog open.
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseData = response.body().string();
                        JSONObject job = new JSONObject(responseData);
                        Log.e("response jadwal ", responseData + " " + job.toString());

                        // Success is decided by the API status field, not by the HTTP code; any
                        // other status shows "Try Again".
                        if (job.getInt(Config.API_STATUS) == Config.INT_STATUS) {
                            Log.e("sukses ", "");
                            if (job.length() != 0) {
                                // Records the booking as an add-to-cart analytics event with the
                                // total price, the booking code as name and id, and the three
                                // passenger counts.
                                Answers.getInstance().logAddToCart(new AddToCartEvent()
                                        .putItemPrice(BigDecimal.valueOf(jadwalPemesanan.getHargaTotal()))
                                        .putCurrency(Currency.getInstance("IDR"))
                                        .putItemName("Tiket No " + job.getString("booking_code"))
                                        .putItemType("Tiket Saya")
                                        .putItemId(job.getString("booking_code"))
                                        .putCustomAttribute("Passanger Adult", int_dewasa)
                                        .putCustomAttribute("Passanger Children", int_anak)
                                        .putCustomAttribute("Passanger Baby", int_bayi));
                                // The server's payment fields are forwarded as strings, alongside
                                // the local total and the passenger sum; for example, 2 + 1 + 0
                                // gives 3 for the "passsanger_total" key, spelled as the next
                                // screen must read it. A missing key makes getString throw, so no
                                // screen opens.
                                Intent intent = new Intent(ReviewPesananActivity.this, PaymentActivity.class);
                                intent.putExtra("booking_code", job.getString("booking_code"));
                                intent.putExtra("payment_amount", job.getString("payment_amount"));
                                intent.putExtra("payment_bank", job.getString("payment_bank"));
                                intent.putExtra("payment_type", job.getString("payment_type"));
                                intent.putExtra("payment_identity", job.getString("payment_identity"));
                                intent.putExtra("payment_expired", job.getString("payment_expired"));
                                intent.putExtra("payment_total", jadwalPemesanan.getHargaTotal());
                                intent.putExtra("passsanger_total", int_dewasa + int_anak + int_bayi);
                                startActivity(intent);
                            } else {
                                pLoading.dismissDialog();
                                Toast.makeText(ReviewPesananActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(ReviewPesananActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx HTTP reply gets the connection message; network failures below use
                    // a separate one.
                    pLoading.dismissDialog();
                    Toast.makeText(ReviewPesananActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(ReviewPesananActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one JSON object per passenger with the keys name, gender, age and identity_number,
     * keeping list order. An empty list gives "[]". On JSONException, passengersJson keeps its
     * earlier value.
     */
    public String createJSON() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < penumpangs.size(); i++) {
                Penumpang params = penumpangs.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", params.getNama());
                jsonObject.put("gender", params.getJenis_kelamin());
                jsonObject.put("age", params.getAge());
                jsonObject.put("identity_number", params.getNo_identitas());
                jsonArray.put(jsonObject);
            }
            passengersJson = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passengersJson;

    }
}
