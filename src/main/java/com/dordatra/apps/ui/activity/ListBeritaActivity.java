/*
 * Shows news items in a grid loaded from the API, with a search bar in the toolbar that filters
 * them. onCreate binds the views, looks up the logged-in user by session id and the language
 * record with key 1, and then calls hitApiListBerita before initToolbar and initUI. The request is
 * enqueued and answered later. On a successful status, each JSON object under "data" is parsed
 * with Gson into itemListBeritaList, a TextWatcher is attached to etSearch that sends lowercase
 * queries to the adapter's filter, and the adapter is built. On an error status, an HTTP error or
 * a failure, the no-connection panel appears and its button repeats the call. countBerita
 * refreshes the result counter and the no-result view.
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
import com.dordatra.apps.model.ItemListBerita;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.ListBeritaAdapter;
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
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListBeritaActivity extends LocalizationActivity {
    private Toolbar toolbar;
    private TextView tvTitleToolbar, tvCountBerita;
    private RelativeLayout no_result;
    private LinearLayout no_connection, bNoConnection;
    Loading pLoading;

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    GantiBahasa gantiBahasa;

    ListBeritaAdapter listBeritaAdapter;
    private List<ItemListBerita> itemListBeritaList = new ArrayList<ItemListBerita>();

    private EditText etSearch;
    private GridViewWithHeaderAndFooter gridView;
    private LinearLayout mToolbarSearch;
    private ImageView bClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_berita);
        // Sets the process-wide Calligraphy default so views read their font from the fontPath
        // attribute; this only works together with the wrapped context in attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // The user found for the session id supplies the name sent with each search event.
        user = realmController.getLogin(sessionManager.getId());
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        gridView = findViewById(R.id.gridView);
        mToolbarSearch = findViewById(R.id.mToolbarSearch);
        no_result = findViewById(R.id.no_result);
        etSearch = findViewById(R.id.etSearch);
        bClear = findViewById(R.id.bClear);
        tvCountBerita = findViewById(R.id.tvCountBerita);

        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        // Only enqueued here; the response is delivered on the main thread after onCreate returns,
        // so by then the toolbar, grid header and footer are set up.
        hitApiListBerita();
        initToolbar();
        initUI();
    }

    public void initToolbar() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowCustomEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_berita_asdp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home leads explicitly to BeritaActivity and returns true to consume the event.
        if (id == android.R.id.home) {
            Intent intent = new Intent(ListBeritaActivity.this, BeritaActivity.class);
            startActivity(intent);
            finish();
            return true;
        }

        if (id == R.id.bSearch) {
            // Opening search shows both the search bar and the result counter, and the clear
            // button hides both again.
            mToolbarSearch.setVisibility(View.VISIBLE);
            tvCountBerita.setVisibility(View.VISIBLE);

            // Simulate a tap on the search field so it gains focus and opens the keyboard
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            }, 200);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI() {
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else {
                if (gantiBahasa.getBahasa().equals("en")) {
                    setLanguage("en");
                }
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // The same 8dp layout is inflated twice because one view instance cannot be both header
        // and footer; both are added before the API callback sets the adapter.
        View header = inflater.inflate(R.layout.header_item_8dp, null);
        View footer = inflater.inflate(R.layout.header_item_8dp, null);
        gridView.addHeaderView(header);
        gridView.addFooterView(footer);

        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher with an empty query, if a successful
                // load has already attached one.
                etSearch.setText("");
                // The input service can be null, so the keyboard is hidden only when it is
                // available.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                mToolbarSearch.setVisibility(View.GONE);
                tvCountBerita.setVisibility(View.GONE);
            }
        });

        etSearch.setHint(getResources().getString(R.string.hint_search_berita));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the configured fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void hitApiListBerita() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);

        // Sends an empty first argument and the stored language code, so the server returns the
        // list in the user's language.
        Call<ResponseBody> call = ApiClient.getClient().ListBerita("",gantiBahasa.getBahasa());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once as a string; an IOException or malformed
                        // JSON ends up in the catch below.
                        String bodyResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(bodyResponse);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);

                        // Items are parsed only when the status field equals Config.INT_STATUS;
                        // any other value takes the error panel path with the server's message.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            no_connection.setVisibility(View.GONE);

                            // Each array element is converted to ItemListBerita through its JSON
                            // text and appended to the list field.
                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                ItemListBerita itemList = new Gson().fromJson(obj.toString(), ItemListBerita.class);
                                itemListBeritaList.add(itemList);
                            }

                            etSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Lowercasing with the default locale normalizes the query
                                    // before it reaches the adapter filter, and the raw lowercase
                                    // text is also logged with the user's name.
                                    String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                                    listBeritaAdapter.filter(text);

                                    Answers.getInstance().logSearch(new SearchEvent()
                                            .putQuery("List Berita")
                                            .putCustomAttribute("User", user.getNama())
                                            .putCustomAttribute("Search", text));
                                }
                            });

                            // A NullPointerException while building the adapter is only printed,
                            // which leaves the grid without an adapter.
                            try {
                                setAdapterListBerita(itemListBeritaList);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            pLoading.dismissDialog();
                        } else {
                            // On an error status, the panel's retry button calls hitApiListBerita
                            // again, which shows the loading dialog and repeats the whole request.
                            pLoading.dismissDialog();
                            no_connection.setVisibility(View.VISIBLE);
                            bNoConnection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hitApiListBerita();
                                }
                            });

                            Toast.makeText(ListBeritaActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP response shows the panel and retry button with a generic
                    // connection message.
                    pLoading.dismissDialog();
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hitApiListBerita();
                        }
                    });

                    Toast.makeText(ListBeritaActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure, or any exception thrown while sending the request, takes the
                // same retry path but with a different message.
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hitApiListBerita();
                    }
                });

                Toast.makeText(ListBeritaActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call creates a new adapter over the given list and attaches it to the grid, replacing
     * any previous adapter.
     */
    public void setAdapterListBerita(List<ItemListBerita> itemListBeritaList) {
        listBeritaAdapter = new ListBeritaAdapter(this, itemListBeritaList);
        gridView.setAdapter(listBeritaAdapter);
        listBeritaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to BeritaActivity and finishes this screen.
        Intent intent = new Intent(ListBeritaActivity.this, BeritaActivity.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("SetTextI18n")
    public void countBerita(int countBerita) {
        tvCountBerita.setText(getResources().getString(R.string.text_count1) + countBerita + getResources().getString(R.string.text_count2));

        // A count of zero shows the no-result view, and any other value hides it; for example, 3
        // hides it and the counter shows 3 between the two strings.
        if (countBerita == 0) {
            no_result.setVisibility(View.VISIBLE);
        } else {
            no_result.setVisibility(View.GONE);
        }
    }
}
