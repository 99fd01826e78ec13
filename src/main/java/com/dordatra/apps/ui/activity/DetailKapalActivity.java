/*
 * Shows one ship's detail screen. The ship is passed in as JSON under the intent extra "item" and
 * supplies the toolbar title, the description text and the image, and its id drives an
 * asynchronous request for the ship's facilities that fills a grid. onCreate binds the views, then
 * calls initToolbar, HitApiFasilitasKapal and initUI in that order; all three read itemListKapal,
 * so it must be parsed first. The request shows a loading dialog that each callback dismisses, and
 * HTTP errors or network failures reveal the no_connection panel, whose bNoConnection button
 * reruns the same request.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListFasilitasKapal;
import com.dordatra.apps.model.ItemListKapal;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.DetailKapalAdapter;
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

public class DetailKapalActivity extends AppCompatActivity {

    private GridView gridView;

    /**
     * Backing list handed to DetailKapalAdapter; successful responses append to it with addAll and
     * nothing here clears it, so a second successful call would add its rows after the first set.
     */
    ArrayList<ItemListFasilitasKapal> itemListFasilitasKapalArrayList = new ArrayList<>();

    ItemListKapal itemListKapal;
    Loading pLoading;

    private ImageView ivKapal;
    private TextView tvDeskripsiKapal;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;

    private LinearLayout no_connection;
    private LinearLayout bNoConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kapal);

        // The ship arrives as a JSON string under "item" and is rebuilt with Gson; when there are
        // no extras, itemListKapal stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Gson gson = new Gson();
            String json = bundle.getString("item");
            itemListKapal = gson.fromJson(json, ItemListKapal.class);
        }

        pLoading = new Loading(this);

        gridView = findViewById(R.id.gridView);
        ivKapal = findViewById(R.id.ivKapal);
        tvDeskripsiKapal = findViewById(R.id.tvDeskripsiKapal);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        initToolbar();

        HitApiFasilitasKapal();

        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        // A custom toolbar view is enabled and the built-in title hidden, so the name is shown
        // through tvTitleToolbar instead; home-as-up draws the back arrow handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(itemListKapal.getNama());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the activity, and the event is still passed on to the
        // superclass afterwards.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



    public void initUI(){
        tvDeskripsiKapal.setText(itemListKapal.getDeskripsi());
        // Picasso loads the image URL asynchronously and shows placeholder_loading until it
        // arrives.
        Picasso.with(this)
                .load(itemListKapal.getGambar())
                .placeholder(R.drawable.placeholder_loading)
                .into(ivKapal);
    }

    public void HitApiFasilitasKapal(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // The request is enqueued, so this method returns at once and all UI updates happen in the
        // callbacks, which Retrofit delivers on the main thread on Android.
        ApiClient.getClient().ListFasilitasKapal(itemListKapal.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if(response.isSuccessful()){
                    try{
                        // The body can be read only once; it is turned into a String and parsed as
                        // a JSON object holding status, message and data.
                        String jsonOut = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonOut);

                        // A missing status or message key throws JSONException, caught below,
                        // which leaves the grid empty with only a stack trace.
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Only a status equal to Config.INT_STATUS counts as success; any other
                        // value shows the server's message in a toast and leaves the panels as
                        // they are.
                        if(status == Config.INT_STATUS){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            no_connection.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // TypeToken keeps the generic element type, so Gson builds
                            // ItemListFasilitasKapal objects rather than plain maps.
                            Type listFasilitas = new TypeToken<LinkedList<ItemListFasilitasKapal>>(){}.getType();
                            List<ItemListFasilitasKapal> itemListFasilitasKapals = gson.fromJson(jsonArray.toString(), listFasilitas);
                            itemListFasilitasKapalArrayList.addAll(itemListFasilitasKapals);
                            // A new adapter is set each time, covering the whole accumulated list.
                            gridView.setAdapter(new DetailKapalAdapter(DetailKapalActivity.this, itemListFasilitasKapalArrayList));
                        }else{
                            Toast.makeText(DetailKapalActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    pLoading.dismissDialog();
                    pLoading.dismissDialog();
                    // A non-2xx HTTP reply shows the retry panel; setting the listener again
                    // replaces any earlier one, so a click always starts one new request.
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HitApiFasilitasKapal();
                        }
                    });
                    Toast.makeText(DetailKapalActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                pLoading.dismissDialog();
                pLoading.dismissDialog();
                // Network or conversion failures take the same retry path as an HTTP error and
                // differ only in the toast text.
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HitApiFasilitasKapal();
                    }
                });
                Toast.makeText(DetailKapalActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
