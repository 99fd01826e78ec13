/*
 * Shows a grid of tourist-destination records loaded from the API, with a toolbar search that
 * filters them. onCreate reads the stored language and the logged-in user from Realm and binds the
 * views. It then enqueues the request before initToolbar and initUI, and because the call is
 * asynchronous its callback runs after both. On a success status, each record is mapped with Gson
 * into one shared list, which goes to a new adapter, and a text watcher then sends each lowercased
 * query to the adapter's filter. HTTP errors and network failures show a retry panel that repeats
 * the request from index 0.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.ListDestinasiWisataAdapter;
import com.dordatra.apps.utils.EndlessGridView;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.gson.Gson;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ListDestinasiWisataActivity extends LocalizationActivity {

    private LinearLayout no_connection, progress_bar, bNoConnection, mToolbarSearch;
    private RelativeLayout no_result;
    private ImageView bClear;
    private GridViewWithHeaderAndFooter gridView;
    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvCountWisata;
    private EditText etSearch;

    GantiBahasa gantiBahasa;
    User user;

    RealmController realmController;
    SessionManager sessionManager;

    ListDestinasiWisataAdapter listDestinasiWisataAdapter;

    int offset = 0;
    /**
     * Parsed records are appended here on each successful response and the list is not cleared in
     * this class, so the adapter is built over this same list instance every time.
     */
    private List<ItemDestinasiWisata> itemDestinasiWisataList = new ArrayList<>();

    Loading pLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_destinasi_wisata);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);

        // Language row 1 holds the chosen language code, which initUI uses to switch locale and
        // hitApiListWisata sends with the request.
        gantiBahasa = realmController.getBahasa(1);
        // The user is looked up by the session id; the search analytics events read its name.
        user = realmController.getLogin(sessionManager.getId());

        pLoading = new Loading(ListDestinasiWisataActivity.this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        gridView = findViewById(R.id.gridView);
        mToolbarSearch = findViewById(R.id.mToolbarSearch);
        no_result = findViewById(R.id.no_result);
        etSearch = findViewById(R.id.etSearch);
        bClear = findViewById(R.id.bClear);
        tvCountWisata = findViewById(R.id.tvCountWisata);
        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);
        progress_bar = findViewById(R.id.progress_bar);

        // The request is enqueued, so its callback cannot run until onCreate returns. By then
        // initToolbar and initUI have already bound listeners and added the header and footer.
        hitApiListWisata(0);

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // The built-in title is hidden and the custom view is enabled, so tvTitleToolbar is what
        // shows the screen name.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_destinasi_wisata));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation does not pop the back stack. It starts BeritaActivity and finishes this
        // screen, the same route onBackPressed takes.
        if (id == android.R.id.home){
            startActivity(new Intent(ListDestinasiWisataActivity.this, BeritaActivity.class));
            finish();
            return true;
        }

        if (id == R.id.bSearch) {
            mToolbarSearch.setVisibility(View.VISIBLE);
            tvCountWisata.setVisibility(View.VISIBLE);

            // The 200 ms delay lets the just-shown search bar be laid out before a synthetic
            // down/up touch pair at (0,0) is sent to the field, so it reacts as if tapped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            },200);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        // Only the codes "id" and "en" switch the locale; a null row or any other code leaves the
        // current locale unchanged.
        if(gantiBahasa != null){
            if(gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if(gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        LayoutInflater inflater = LayoutInflater.from(ListDestinasiWisataActivity.this);
        // The same 8dp spacer layout is inflated twice because one view instance can have only one
        // parent, so the header and footer each need their own.
        View header = inflater.inflate(R.layout.header_item_8dp, null);
        View footer = inflater.inflate(R.layout.header_item_8dp, null);

        gridView.addHeaderView(header);
        gridView.addFooterView(footer);

        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the text watcher has been attached, clearing the text fires it, which filters
                // the adapter with an empty query and logs a search event.
                etSearch.setText("");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, so the keyboard is hidden only when the
                // service is available.
                if(imm!=null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }

                mToolbarSearch.setVisibility(View.GONE);
                tvCountWisata.setVisibility(View.GONE);
            }
        });

        gridView.setOnScrollListener(new EndlessGridView() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                return false;
            }
        });

        etSearch.setHint(getResources().getString(R.string.hint_search_destinasi));
    }

    public void hitApiListWisata(int startIndex) {
        // Every branch of the callback below dismisses this dialog, including the failure path.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);

        // Only startIndex varies between calls; the other arguments are fixed, and the language
        // code is taken from the stored row.
        ApiClient.getClient().ListWisata(0, "", gantiBahasa.getBahasa(), 0, startIndex).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                pLoading.dismissDialog();

                if(response.isSuccessful()) {
                    try {
                        // A response body can be read only once, and reading it may throw
                        // IOException. That exception is caught below together with JSON errors
                        // and only printed, which leaves the screen unchanged.
                        String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Only this status value counts as success. Any other status shows the
                        // server's message as a toast and adds no records.
                        if(status == Config.INT_STATUS){
                            no_connection.setVisibility(View.GONE);

                            // If "data" is missing or not an array, a JSONException jumps to the
                            // catch below, so no adapter is set and no watcher is added.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectRecord = (JSONObject)jsonArray.get(i);

                                // Each element is turned back into a JSON string so Gson can map
                                // it onto ItemDestinasiWisata.
                                ItemDestinasiWisata itemDestinasiWisata = new Gson().fromJson(objectRecord.toString(), ItemDestinasiWisata.class);
                                itemDestinasiWisataList.add(itemDestinasiWisata);
                            }

                            // The watcher is registered only after data has arrived. Before the
                            // first successful response, typing in the field filters nothing.
                            etSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // The query is lowercased with the device locale before
                                    // filtering; for example, "Beach" becomes "beach".
                                    String sText = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                                    listDestinasiWisataAdapter.filter(sText);

                                    // afterTextChanged fires on every edit, so each keystroke logs
                                    // a separate Answers search event carrying the user's name and
                                    // the current query.
                                    Answers.getInstance()
                                            .logSearch(new SearchEvent()
                                                    .putQuery("Destinasi Wisata")
                                                    .putCustomAttribute("User", user.getNama())
                                                    .putCustomAttribute("Search", sText)
                                            );
                                }
                            });

                            try {
                                // A NullPointerException while building or attaching the adapter
                                // is only printed, leaving the grid with whatever adapter it had
                                // before.
                                setAdapterListWisata(itemDestinasiWisataList);
                            } catch (NullPointerException e){
                                e.printStackTrace();
                            }

                            pLoading.dismissDialog();
                        }else{
                            pLoading.dismissDialog();

                            Toast.makeText(ListDestinasiWisataActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    pLoading.dismissDialog();

                    // The retry panel's listener is set again on each failure, replacing the
                    // earlier one. Retrying always starts from index 0.
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hitApiListWisata(0);
                        }
                    });

                    Toast.makeText(ListDestinasiWisataActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers transport failures such as no network, as opposed to HTTP error
                // codes. It shows the same retry panel with a different message.
                pLoading.dismissDialog();

                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiListWisata(0);
                    }
                });

                Toast.makeText(ListDestinasiWisataActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call creates a new adapter and replaces the grid's adapter. notifyDataSetChanged then
     * refreshes the grid from the list passed in.
     */
    public void setAdapterListWisata(List<ItemDestinasiWisata> data){
        listDestinasiWisataAdapter = new ListDestinasiWisataAdapter(ListDestinasiWisataActivity.this, data);
        gridView.setAdapter(listDestinasiWisataAdapter);
        listDestinasiWisataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back navigation explicitly opens BeritaActivity and finishes this screen rather than
        // relying on the back stack.
        startActivity(new Intent(ListDestinasiWisataActivity.this, BeritaActivity.class));
        finish();

        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    public void countWisata(int count){
        tvCountWisata.setText(getResources().getString(R.string.text_count1) + count + getResources().getString(R.string.text_count2));

        if(count == 0){
            no_result.setVisibility(View.VISIBLE);
        }else{
            no_result.setVisibility(View.GONE);
        }
    }
}
