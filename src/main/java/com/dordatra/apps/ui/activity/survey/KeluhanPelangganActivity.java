/*
 * Lets a signed-in customer file a complaint against one service category. onCreate seeds two
 * parallel lists with a placeholder entry. hitApiListPelayanan then fetches the categories in the
 * stored language and appends each name and id at matching indexes, which feed the spinner.
 * Choosing an entry sets id_layanan, and the send button checks it together with the typed text
 * before hitApiKeluhan posts both with the session user id. A success status opens popUpKeluhan,
 * whose button leaves the screen.
 */
package com.dordatra.apps.ui.activity.survey;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.model.ItemKategoriLayanan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.utils.Loading;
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

public class KeluhanPelangganActivity extends LocalizationActivity {

    RealmController realmController;
    Loading pLoading;
    SessionManager sessionManager;
    GantiBahasa gantiBahasa;

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private Spinner spinnerKategoriLayanan;
    private EditText etKeluhan;
    private TextView tvCountKeluhan;
    private LinearLayout bKirimKeluhan;

    /**
     * Parallel to id_kategori_layanan: the name at index i belongs to the id at index i. Index 0
     * holds the placeholder text and id 0.
     */
    private List<String> nama_layanan;
    private List<Integer> id_kategori_layanan;
    ArrayAdapter adapter;

    /**
     * Selected category id. 0 means no real category is chosen, and the send button refuses to
     * submit while it is 0.
     */
    int id_layanan = 0;
    /**
     * Trimmed complaint text, captured on each send click and read by hitApiKeluhan.
     */
    String keterangan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keluhan_pelanggan);

        realmController = new RealmController(this);
        pLoading = new Loading(this);
        sessionManager = new SessionManager(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        spinnerKategoriLayanan = findViewById(R.id.spinnerKategoriLayanan);
        etKeluhan = findViewById(R.id.etKeluhan);
        tvCountKeluhan = findViewById(R.id.tvCountKeluhan);
        bKirimKeluhan = findViewById(R.id.bKirimKeluhan);

        // Both lists are seeded before the request is queued because its callback appends to them.
        // The placeholder must sit at index 0 so that spinner position and id stay aligned.
        nama_layanan = new ArrayList<>();
        nama_layanan.add(getResources().getString(R.string.spinner_kategori_layanan));
        id_kategori_layanan = new ArrayList<>();
        id_kategori_layanan.add(0);

        // Language record stored under key 1. It can be null, which initUI checks before reading
        // it.
        gantiBahasa = realmController.getBahasa(1);

        // The request runs asynchronously through enqueue, so the toolbar and listeners below are
        // set up before any category arrives.
        hitApiListPelayanan();
        initToolbar();
        initUI();

    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_keluhan_pelanggan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home ) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void hitApiListPelayanan(){
        // Shows a loading dialog that each callback path below dismisses first, including the
        // error paths.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // Categories are requested with the stored language code, so the names shown match that
        // language.
        Call<ResponseBody> call = ApiClient.getClient().ListKategoriPelayanan(gantiBahasa.getBahasa());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read once into a string. A read or JSON error is only
                        // printed, which leaves the spinner with whatever entries were added
                        // before the error.
                        String respon = response.body().string();
                        JSONObject jsonObject = new JSONObject(respon);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Only a status equal to Config.INT_STATUS counts as success; any other
                        // status shows the server's own message in a toast.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() != 0){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    // Each array element is mapped through Gson into
                                    // ItemKategoriLayanan. For example, elements with id 5 name A
                                    // and id 9 name B yield names [placeholder, A, B] and ids [0,
                                    // 5, 9].
                                    ItemKategoriLayanan item = new Gson().fromJson(json.toString(), ItemKategoriLayanan.class);
                                    nama_layanan.add(item.getNama());
                                    id_kategori_layanan.add(item.getId());

                                    // The adapter and listener are rebuilt on each pass of the
                                    // loop, so after the loop the spinner is bound to the full
                                    // list with every appended category.
                                    adapter = new ArrayAdapter<>(getApplicationContext(),
                                            R.layout.custom_spinner, nama_layanan);
                                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                    spinnerKategoriLayanan.setAdapter(adapter);

                                    spinnerKategoriLayanan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The placeholder is recognised by its text rather
                                            // than its position, and it resets the id to 0.
                                            if (nama_layanan.get(position).equals(getResources().getString(R.string.spinner_kategori_layanan))) {
                                                id_layanan = 0; //default value
                                            } else if (nama_layanan.get(position).equals(spinnerKategoriLayanan.getSelectedItem())) {
                                                id_layanan = id_kategori_layanan.get(position);
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {
                                // An empty category array adds nothing and sets no adapter.
                                // id_layanan therefore stays 0, and sending stays blocked.
                                pLoading.dismissDialog();
                            }
                        } else {
                            Toast.makeText(KeluhanPelangganActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP response shows respon_api_koneksi1, while a transport failure
                    // in onFailure shows respon_api_koneksi2.
                    Toast.makeText(KeluhanPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(KeluhanPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initUI(){
        // Applies the stored language through LocalizationActivity. Codes other than id and en
        // leave the current language unchanged.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        etKeluhan.addTextChangedListener(mTextEditorWatcher);
        bKirimKeluhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is checked first and the text second, so a missing category is
                // reported by a toast before any empty-text error appears on the field.
                keterangan = etKeluhan.getText().toString().trim();
                if (id_layanan == 0) {
                    Toast.makeText(KeluhanPelangganActivity.this, getResources().getString(R.string.respon_spinner_kosong), Toast.LENGTH_SHORT).show();
                } else if (keterangan.isEmpty()){
                    etKeluhan.setError(getResources().getString(R.string.respon_keterangan_kosong));
                } else {
                    hitApiKeluhan();
                }
            }
        });
    }

    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows how many characters are left out of 240; for example, 10 typed characters
            // display 230.
            tvCountKeluhan.setText(String.valueOf(240 - s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    public void popUpKeluhan(){
        // Success dialog. Its button calls onBackPressed before dismissing, so the complaint
        // screen closes along with the dialog.
        final Dialog dialogFilter = new Dialog(KeluhanPelangganActivity.this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_keluhan);
        dialogFilter.setCancelable(true);


        LinearLayout bSelesai = dialogFilter.findViewById(R.id.bSelesai);
        bSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog width is the screen width less 180 pixels; for example, 1080 gives 900.
        // Copying the window's current attributes first keeps every other attribute as it was.
        int width = size.x - 180;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        lp.width = width;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }

    public void hitApiKeluhan(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // Sends the chosen category id, the session user id and the trimmed text. id_layanan is
        // nonzero here because the click handler checks it before calling.
        Call<ResponseBody> call = ApiClient.getClient().TambahKeluhan(id_layanan, sessionManager.getId(),keterangan);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String respon = response.body().string();
                        JSONObject jsonObject = new JSONObject(respon);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Only a success status opens the confirmation dialog. Otherwise the
                        // screen stays open with the typed text kept for another try.
                        if (status == Config.INT_STATUS) {
                            popUpKeluhan();
                        } else {
                            Toast.makeText(KeluhanPelangganActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(KeluhanPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(KeluhanPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
