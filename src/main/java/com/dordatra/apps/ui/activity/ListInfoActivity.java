/*
 * Shows a grid of information items loaded once from the API in the stored language. onCreate
 * reads the language row from Realm, binds the views, adds 8dp header and footer spacers and
 * enqueues the request; initToolbar and initUI run before its callback. On a success status, each
 * record in "data" is mapped with Gson into a shared list and shown through a new adapter. An HTTP
 * error or a network failure shows a retry panel that repeats the request. Both up navigation and
 * the back button open BeritaActivity and finish this screen.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemListInfo;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.ListInfoAdapter;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListInfoActivity extends LocalizationActivity {

    private LinearLayout no_connection, bNoConnection;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private GridViewWithHeaderAndFooter gridView;

    GantiBahasa gantiBahasa;

    RealmController realmController;

    ListInfoAdapter listInfoAdapter;

    private List<ItemListInfo> itemListInfoList = new ArrayList<>();

    Loading pLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_info);

        // Fonts are configured by the fontPath attribute, and attachBaseContext wraps the context
        // with Calligraphy so inflated views pick up that attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        realmController = new RealmController(this);
        // Language row 1 supplies both the locale chosen in initUI and the language code sent to
        // the API.
        gantiBahasa = realmController.getBahasa(1);

        pLoading = new Loading(ListInfoActivity.this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);
        gridView = findViewById(R.id.gridView);

        // Two separate inflations are needed because one view instance can have only one parent.
        LayoutInflater inflater = LayoutInflater.from(ListInfoActivity.this);
        View header = inflater.inflate(R.layout.header_item_8dp, null);
        View footer = inflater.inflate(R.layout.header_item_8dp, null);

        gridView.addHeaderView(header);
        gridView.addFooterView(footer);

        // The callback runs only after onCreate returns, so the toolbar and locale are set up
        // before any results arrive.
        hitApiListInfo();

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_info_asdp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home case does not return early. After starting BeritaActivity and finishing, it
        // still falls through to super and returns that result.
        if (id == android.R.id.home){
            startActivity(new Intent(ListInfoActivity.this, BeritaActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only "id" and "en" change the locale; a null row or other code keeps the current one.
        if(gantiBahasa != null){
            if(gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if(gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    public void hitApiListInfo() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);

        // The language code is the only request parameter.
        ApiClient.getClient().ListInfo(gantiBahasa.getBahasa()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();

                if(response.isSuccessful()) {
                    try {
                        // A body can be read only once. IOException and JSON errors are caught
                        // below and only printed.
                        String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        if(status == Config.INT_STATUS){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectRecord = (JSONObject)jsonArray.get(i);

                                // The retry panel is hidden inside the loop, so it changes only
                                // when "data" has at least one record. With an empty array, a
                                // panel shown earlier stays visible.
                                no_connection.setVisibility(View.GONE);

                                ItemListInfo itemListInfo = new Gson().fromJson(objectRecord.toString(), ItemListInfo.class);
                                itemListInfoList.add(itemListInfo);
                            }

                            try {
                                // A NullPointerException here is only printed; the grid keeps its
                                // previous adapter.
                                setAdapterListInfo(itemListInfoList);
                            } catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            // listInfoAdapter was just assigned by setAdapterListInfo, so this
                            // notifies the adapter now attached to the grid.
                            listInfoAdapter.notifyDataSetChanged();
                            pLoading.dismissDialog();
                        }else{
                            pLoading.dismissDialog();

                            Toast.makeText(ListInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    pLoading.dismissDialog();

                    no_connection.setVisibility(View.VISIBLE);
                    // The listener is set again on each error, replacing the earlier one; each
                    // retry repeats the same single request.
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hitApiListInfo();
                        }
                    });

                    Toast.makeText(ListInfoActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure handles transport failures rather than HTTP error codes, and shows the
                // retry panel with its own message.
                pLoading.dismissDialog();

                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiListInfo();
                    }
                });

                Toast.makeText(ListInfoActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a new adapter over the given list and replaces the grid's current one.
     */
    public void setAdapterListInfo(List<ItemListInfo> data){
        listInfoAdapter = new ListInfoAdapter(ListInfoActivity.this, data);
        gridView.setAdapter(listInfoAdapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back behaviour does not run; this
        // screen is closed only by finish after BeritaActivity is started.
        startActivity(new Intent(ListInfoActivity.this, BeritaActivity.class));
        finish();
    }
}
