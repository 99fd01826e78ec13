/*
 * Loads the ports from the API into a list that the user can filter from a search bar in the
 * toolbar. onCreate reads the stored language record, binds the views and starts the load. The
 * callback refills the shared itemListPelabuhans and builds a new adapter over it. The text
 * watcher filters through that adapter, countPelabuhan sets the count line and the empty panel
 * from a number it is given, and the no-connection button repeats the same load.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.DaftarPelabuhanAdapter;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searchable list of ports; a port opens DetailPelabuhanActivity with its facilities.
 */
public class DaftarPelabuhanActivity extends LocalizationActivity {

    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvCountPelabuhan;
    private ListView listView;
    private LinearLayout mToolbarSearch, no_connection, bNoConnection;
    private EditText etSearch;
    private ImageView bClear;
    private RelativeLayout no_result;

    /**
     * Null until the first successful load, so text typed before then filters nothing.
     */
    DaftarPelabuhanAdapter daftarPelabuhanAdapter;
    /**
     * The same list object for the life of the activity; each load clears and refills it rather
     * than replacing it, and the new adapter gets this instance.
     */
    ArrayList<ItemListPelabuhan> itemListPelabuhans = new ArrayList<>();

    RealmController realmController;
    GantiBahasa gantiBahasa;
    Loading pLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_pelabuhan);

        realmController = new RealmController(this);
        // Record 1 holds the chosen language; it drives both setLanguage in initUI and the
        // language parameter of the port request.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvCountPelabuhan = findViewById(R.id.tvCountPelabuhan);
        listView = findViewById(R.id.listView);
        mToolbarSearch = findViewById(R.id.mToolbarSearch);
        etSearch = findViewById(R.id.etSearch);
        bClear = findViewById(R.id.bClear);
        no_result = findViewById(R.id.no_result);
        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        // gantiBahasa is read above, before these calls, because both initUI and
        // HitApiDaftarPelabuhan use it.
        initToolbar();
        initUI();
        HitApiDaftarPelabuhan();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_fasilitas_pelabuhan));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search action; its bSearch item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The search item only reveals the bar and the count and focuses the field; filtering
        // happens in the text watcher.
        if (item.getItemId() == R.id.bSearch) {
            mToolbarSearch.setVisibility(View.VISIBLE);
            tvCountPelabuhan.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" change the locale; any other stored value, or no record at all, keeps
        // the current one.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        etSearch.setHint(getResources().getString(R.string.hint_search_pelabuhan));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased in the default locale before filtering, so "Mer" is
                // passed as "mer"; the matching itself is done by the adapter.
                if (daftarPelabuhanAdapter != null) {
                    daftarPelabuhanAdapter.filter(etSearch.getText().toString().toLowerCase(Locale.getDefault()));
                }
            }
        });

        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the adapter is filtered with an
                // empty string before the bar and the count are hidden.
                etSearch.setText("");
                mToolbarSearch.setVisibility(View.GONE);
                tvCountPelabuhan.setVisibility(View.GONE);
            }
        });

        bNoConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole load, including its loading dialog.
                HitApiDaftarPelabuhan();
            }
        });
    }

    public void HitApiDaftarPelabuhan() {
        // Every callback path below dismisses this dialog first.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // The request sends the stored language code along with the fixed zero values and the
        // order string shown. The raw body is parsed by hand below.
        ApiClient.getClient().ListPelabuhan(0.0, 0.0, gantiBahasa.getBahasa(), "pelabuhan.nama,asc").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // A successful HTTP reply can still carry a status that does not match;
                        // then only the server's message is shown and the list is left as it was.
                        int status = object.getInt(Config.API_STATUS);
                        String message = object.getString(Config.API_MESSAGE);
                        if (status == Config.INT_STATUS) {
                            no_connection.setVisibility(View.GONE);
                            // Gson turns the "data" array into ItemListPelabuhan items, which are
                            // copied into the shared list before a new adapter is set on the
                            // ListView.
                            JSONArray jsonArray = object.getJSONArray("data");
                            List<ItemListPelabuhan> list = new Gson().fromJson(jsonArray.toString(),
                                    new TypeToken<LinkedList<ItemListPelabuhan>>() {
                                    }.getType());
                            itemListPelabuhans.clear();
                            itemListPelabuhans.addAll(list);
                            daftarPelabuhanAdapter = new DaftarPelabuhanAdapter(DaftarPelabuhanActivity.this, itemListPelabuhans);
                            listView.setAdapter(daftarPelabuhanAdapter);
                        } else {
                            Toast.makeText(DaftarPelabuhanActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // Read or parse errors are only logged; the dialog is already gone and the
                        // screen keeps its previous state.
                        e.printStackTrace();
                    }
                } else {
                    // HTTP errors show the no-connection panel with the first connection message;
                    // transport failures in onFailure do the same with the second.
                    no_connection.setVisibility(View.VISIBLE);
                    Toast.makeText(DaftarPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);
                Toast.makeText(DaftarPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void countPelabuhan(int jumlah) {
        tvCountPelabuhan.setText(getResources().getString(R.string.text_count1) + jumlah + getResources().getString(R.string.text_count2));
        no_result.setVisibility(jumlah == 0 ? View.VISIBLE : View.GONE);
    }
}
