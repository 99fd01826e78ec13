/*
 * Shows one port's detail screen inside a LocalizationActivity, with fonts applied through
 * Calligraphy's wrapped context. onCreate parses the port from the intent, reads the stored
 * language record from Realm, binds views and then calls initToolbar, hitApiFasilitasPelabuhan and
 * initUI. initUI switches the locale to the saved language, then loads the description and the
 * image, hiding the progress bar once the image arrives. The facilities request fills the grid; on
 * an HTTP error or a network failure it shows a retry panel whose button reissues the request.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemListFasilitasPelabuhan;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.DetailPelabuhanAdapter;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DetailPelabuhanActivity extends LocalizationActivity {

    private GridView gridView;

    /**
     * Grid data for DetailPelabuhanAdapter; each successful response appends to it, and nothing
     * here clears it.
     */
    ArrayList<ItemListFasilitasPelabuhan> itemListFasilitasPelabuhanArrayList = new ArrayList<>();

    ItemListPelabuhan itemListPelabuhan;
    Loading pLoading;

    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvDeskripsiPelabuhan;
    private ImageView ivPelabuhan;
    private ProgressBar progressBar;

    private LinearLayout no_connection;
    private LinearLayout bNoConnection;

    /**
     * Saved language record read from Realm; it may be null, which initUI treats as no stored
     * choice.
     */
    GantiBahasa gantiBahasa;
    RealmController realmController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pelabuhan);

        // Sets fontPath as the attribute Calligraphy reads font paths from, for views inflated
        // through the context wrapped in attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Callers must put the port as a Gson JSON string under "item". Without it
        // itemListPelabuhan stays null and is dereferenced by initToolbar, hitApiFasilitasPelabuhan
        // and initUI.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Gson gson = new Gson();
            String json = bundle.getString("item");
            itemListPelabuhan = gson.fromJson(json, ItemListPelabuhan.class);
        }

        realmController = new RealmController(DetailPelabuhanActivity.this);
        // The record with id 1 holds the saved language; initUI uses its value later.
        gantiBahasa = realmController.getBahasa(1);

        pLoading = new Loading(this);

        gridView = findViewById(R.id.gridView);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvDeskripsiPelabuhan = findViewById(R.id.tvDeskripsiPelabuhan);
        ivPelabuhan = findViewById(R.id.ivPelabuhan);
        progressBar = findViewById(R.id.progress_bar);

        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        initToolbar();

        hitApiFasilitasPelabuhan();

        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(itemListPelabuhan.getNama());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void initUI() {

        // Only the codes "id" and "en" change the locale via LocalizationActivity.setLanguage; a
        // null record or any other code leaves the current language.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        tvDeskripsiPelabuhan.setText(itemListPelabuhan.getDeskripsi());
        // fit() defers the load until ivPelabuhan has been measured, then centerCrop fills it; the
        // image URL comes from the parsed port.
        Picasso.with(this)
                .load(itemListPelabuhan.getGambar())
                .fit()
                .centerCrop()
                .into(ivPelabuhan, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // The progress bar is hidden only on success; onError does nothing, so the
                        // bar stays visible when the image fails to load.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    public void hitApiFasilitasPelabuhan(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // Asynchronous call keyed by the port id; the loading dialog shown just above is closed in
        // both callbacks.
        ApiClient.getClient().ListFasilitasPelabuhan(itemListPelabuhan.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first so the dialog closes for every outcome, including the HTTP error
                // branch below, which does not dismiss it again.
                pLoading.dismissDialog();
                if(response.isSuccessful()){
                    try{
                        // The body is read once into a string and parsed as JSON; a missing
                        // status, message or data key throws JSONException, caught below with only
                        // a stack trace.
                        String printResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(printResponse);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Status must equal Config.INT_STATUS; otherwise the server message is
                        // shown in a toast and nothing else changes.
                        if(status == Config.INT_STATUS){
                            no_connection.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            // TypeToken carries the element type so Gson creates
                            // ItemListFasilitasPelabuhan objects; the result is appended to the
                            // field list and a fresh adapter shows the whole list.
                            Type listFasilitas = new TypeToken<LinkedList<ItemListFasilitasPelabuhan>>(){}.getType();
                            List<ItemListFasilitasPelabuhan> itemListFasilitasPelabuhans = gson.fromJson(jsonArray.toString(), listFasilitas);
                            itemListFasilitasPelabuhanArrayList.addAll(itemListFasilitasPelabuhans);
                            gridView.setAdapter(new DetailPelabuhanAdapter(DetailPelabuhanActivity.this, itemListFasilitasPelabuhanArrayList));
                        }else{
                            Toast.makeText(DetailPelabuhanActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }catch(IOException | JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // For a non-2xx reply the retry panel appears; setOnClickListener replaces the
                    // earlier listener, so each click starts exactly one new request.
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hitApiFasilitasPelabuhan();
                        }
                    });
                    Toast.makeText(DetailPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // A network failure uses the same retry panel, with a different toast message.
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiFasilitasPelabuhan();
                    }
                });
                Toast.makeText(DetailPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath attribute to the text
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
