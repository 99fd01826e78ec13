/*
 * Loads the port list from the API and shows it in a grid that the search box filters as the user
 * types. onCreate binds the views, reads the session user and starts HitApiDaftarPelabuhan before
 * setting up the toolbar. A successful response appends the ports to itemListPelabuhans, attaches
 * the search watcher and creates the SearchCCTVAdapter over that list. A failed or non-2xx
 * response shows the no-connection panel, whose button repeats the same request. countCCTV
 * switches the empty-result view based on a count supplied by its caller.
 */
package com.dordatra.apps.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.UpdateLocation;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.SearchCCTVAdapter;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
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

public class SearchCCTVActivity extends AppCompatActivity {
    RealmController realmController;
    SessionManager sessionManager;
    User user;
    UpdateLocation updateLocation;
    Loading pLoading;
    /**
     * Filled by addAll on each successful response and never cleared; the adapter is built over
     * this same list.
     */
    ArrayList<ItemListPelabuhan> itemListPelabuhans = new ArrayList<>();

    private Toolbar toolbar;
    private GridView gridView;
    private TextView tvTitleToolbar;
    private EditText etSearchCCTV;
    SearchCCTVAdapter adapter;

    private RelativeLayout no_result;
    private LinearLayout no_connection;
    private LinearLayout bNoConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cctv);
        realmController = new RealmController(this);
        sessionManager = new SessionManager(SearchCCTVActivity.this);
        user = realmController.getLogin(sessionManager.getId());
        updateLocation = realmController.getUpdateLatLng(1);
        pLoading = new Loading(this);

        //init compontent
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        gridView = findViewById(R.id.gridView);
        etSearchCCTV = findViewById(R.id.etSearchCCTV);
        no_result = findViewById(R.id.no_result);
        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        // Runs before initToolbar; the response arrives later through the Retrofit callback.
        HitApiDaftarPelabuhan();
        initToolbar();

    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_cctv));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void HitApiDaftarPelabuhan() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);

        ApiInterface api = ApiClient.getClient();
        // Fixed arguments: zero coordinates, "id", and a sort string naming the port name field in
        // ascending order.
        api.ListPelabuhan(0.0, 0.0, "id", "pelabuhan.nama,asc").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        int status = Jobject.getInt(Config.API_STATUS);
                        String message = Jobject.getString(Config.API_MESSAGE);

                        // An API status other than Config.INT_STATUS shows the server's own
                        // message, with no retry panel.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = Jobject.getJSONArray("data");

                            //HIDE NOCONNECT
                            no_connection.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            // A TypeToken is needed because a plain class literal cannot carry the
                            // LinkedList element type through erasure.
                            Type listType = new TypeToken<LinkedList<ItemListPelabuhan>>() {
                            }.getType();
                            List<ItemListPelabuhan> datas = gson.fromJson(jsonArray.toString(), listType);
                            itemListPelabuhans.addAll(datas);

                            //SEARCH ADAPTER
                            etSearchCCTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // Lowercased with the default locale before filtering, so
                                    // "Tanjung" and "tanjung" give the same query. Each edit also
                                    // logs a search event carrying the user's name and the query.
                                    String text = etSearchCCTV.getText().toString().toLowerCase(Locale.getDefault());
                                    adapter.filter(text);

                                    Answers.getInstance().logSearch(new SearchEvent()
                                            .putQuery("Search CCTV")
                                            .putCustomAttribute("User", user.getNama())
                                            .putCustomAttribute("Search", text)
                                    );
                                }
                            });

                            //SET ADAPTER CCTV ALL
                            try {
                                setGridViewAdapterCCTV(itemListPelabuhans);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(SearchCCTVActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pLoading.dismissDialog();
                    // The retry button calls this same method, which shows the loading dialog
                    // again; the panel is hidden only after a successful status.
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HitApiDaftarPelabuhan();
                        }
                    });
                    Toast.makeText(SearchCCTVActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HitApiDaftarPelabuhan();
                    }
                });
                Toast.makeText(SearchCCTVActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setGridViewAdapterCCTV(ArrayList<ItemListPelabuhan> itemListPelabuhan) {
        // The adapter is given the activity's list itself, so items added to it are visible to the
        // adapter.
        adapter = new SearchCCTVAdapter(SearchCCTVActivity.this, itemListPelabuhan);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * A count of 0 shows the no_result view and any other count hides it; for example, 3 hides it.
     */
    public void countCCTV(int counts) {
        if (counts == 0) {
            no_result.setVisibility(View.VISIBLE);
        } else {
            no_result.setVisibility(View.GONE);
        }
    }

}
