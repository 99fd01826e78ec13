/*
 * Shows a banner and a searchable grid of ItemListKapal entries, loading both from ApiClient in a
 * fixed order. onCreate reads the language row and the logged-in user from Realm, binds the views,
 * sets up the toolbar and calls HitApiBanner. Only when the banner reply carries Config.INT_STATUS
 * does it chain into HitApiDaftarKapal, and the loading dialog opened for the banner stays up
 * until the list call answers. The list reply fills itemListKapals and builds the
 * DaftarKapalAdapter, and only then is the search field wired to its filter. The search menu item
 * opens a search bar over the collapsed app bar, the clear button closes it, and countKapal
 * reports the number of matches and toggles the no-result view.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemListKapal;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.DaftarKapalAdapter;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaftarKapalActivity extends LocalizationActivity{

    /**
     * Made visible by countKapal when the count is zero, and hidden otherwise.
     */
    private RelativeLayout no_result;
    private AppBarLayout android_appbar_layout;
    private ImageView imageBanner,bClear;
    /**
     * tvCountKapal is shown only while the search bar is open; it is toggled together with
     * mToolbarSearch.
     */
    private TextView tvBanner, tvCountKapal, tvTitleToolbar;
    private LinearLayout mToolbarSearch;
    private EditText etSearch;
    private ProgressBar progressBar;
    private GridView gridView;
    private LinearLayout no_connection,bNoConnection;
    private Toolbar toolbar;
    /**
     * Null until the list call succeeds. The watcher that calls filter is attached in the same
     * main-thread callback, just before this is set.
     */
    DaftarKapalAdapter daftarKapalAdapter;
    /**
     * Grows through addAll on each successful list reply, and the grid adapter wraps this same
     * list.
     */
    ArrayList<ItemListKapal> itemListKapals = new ArrayList<>();

    SessionManager sessionManager;
    RealmController realmController;
    GantiBahasa gantiBahasa;
    User user;
    Loading pLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kapal);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        user = realmController.getLogin(sessionManager.getId());
        // The language code from this row is sent as an argument to both API calls.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(this);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        imageBanner = findViewById(R.id.imageBanner);
        tvBanner = findViewById(R.id.tvBanner);
        gridView = findViewById(R.id.gridView);
        progressBar = findViewById(R.id.progress_bar);
        mToolbarSearch = findViewById(R.id.mToolbarSearch);
        no_result = findViewById(R.id.no_result);
        android_appbar_layout = findViewById(R.id.android_appbar_layout);
        tvCountKapal = findViewById(R.id.tvCountKapal);
        bClear = findViewById(R.id.bClear);
        etSearch = findViewById(R.id.etSearch);
        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);

        // The banner callback cannot run until onCreate returns, so initUI has already set the
        // language and listeners before any reply is handled.
        initToolbar();
        HitApiBanner();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        // Custom display lets tvTitleToolbar replace the hidden default title. The up arrow
        // enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_fasilitas_kapal));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated search menu supplies the bSearch item handled below.
        getMenuInflater().inflate(R.menu.search,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without setting a result.
        if (id == android.R.id.home){
            finish();
            return true;
        }

        if (id == R.id.bSearch){
            // Collapses the app bar with animation and reveals the search bar and the match count.
            android_appbar_layout.setExpanded(false,true);
            mToolbarSearch.setVisibility(View.VISIBLE);
            tvCountKapal.setVisibility(View.VISIBLE);
            // After 200 ms, a synthetic down/up pair at (0,0) is dispatched to etSearch, acting as
            // a tap that gives the field focus and normally raises the soft keyboard. The delay
            // runs this after the visibility changes above have been posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            }, 200);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

//    init all UI
    public void initUI(){
        // Same rule as elsewhere: only "id" and "en" change the locale, and a null row is skipped.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher, once it is attached, with an empty
                // query. The grid is refiltered and an analytics event is logged before the bar is
                // hidden.
                etSearch.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                // Restores the expanded app bar that the search item collapsed.
                android_appbar_layout.setExpanded(true,true);
                mToolbarSearch.setVisibility(View.GONE);
                tvCountKapal.setVisibility(View.GONE);
            }
        });

        etSearch.setHint(getResources().getString(R.string.hint_search_kapal));
    }

//    hit Api Banner
    public void HitApiBanner(){
        // Opened here and closed by whichever callback ends the banner-then-list chain. On banner
        // success it stays open through HitApiDaftarKapal.
        pLoading.showLoading(getResources().getString(R.string.title_loading_api),false);

        // Requests the banner with the fixed key "Fasilitas_kapal" and the stored language code.
        ApiClient.getClient().Banner("Fasilitas_kapal",gantiBahasa.getBahasa()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                        JSONObject object = new JSONObject(s);
                        // Both the status key and the message key must be present; if either is
                        // missing, a JSONException is thrown and routed to onFailure below.
                        int status = object.getInt(Config.API_STATUS);
                        String response_message = object.getString(Config.API_MESSAGE);
                        // Only a status equal to Config.INT_STATUS counts as success. Any other
                        // value shows the server's message and stops the chain before the list is
                        // requested.
                        if (status == Config.INT_STATUS){
                            no_connection.setVisibility(View.GONE);
                            String image_banner = object.getString("gambar");
                            // Picasso fits and center-crops the image into imageBanner. The
                            // progress bar is hidden only when the load succeeds; an error leaves
                            // it showing.
                            Picasso.with(DaftarKapalActivity.this)
                                    .load(image_banner)
                                    .fit().centerCrop().into(imageBanner, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            tvBanner.setText(object.getString("keterangan"));

                            // The list request starts without waiting for the image, and the
                            // dialog remains open for it.
                            HitApiDaftarKapal();
                        }else {
                            pLoading.dismissDialog();
                            Toast.makeText(DaftarKapalActivity.this, response_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        // An unreadable reply is handled as a failed request: loading ends and retry shows.
                        onFailure(call, e);
                    }
                }else {
                    // On an HTTP error the retry view appears, and its button restarts from the
                    // banner. Setting the listener again replaces the previous one, so one tap
                    // starts one retry.
                    pLoading.dismissDialog();
                    pLoading.dismissDialog();
                    no_connection.setVisibility(View.VISIBLE);
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HitApiBanner();
                        }
                    });
                    Toast.makeText(DaftarKapalActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HitApiBanner();
                    }
                });
                Toast.makeText(DaftarKapalActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

//    hit API Daftar Kapal
    public void HitApiDaftarKapal(){
        // Reached only after a successful banner reply, so it takes over the loading dialog that
        // is still open.
        ApiClient.getClient().ListKapal(gantiBahasa.getBahasa()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing so every exit path below leaves the dialog closed.
                pLoading.dismissDialog();
                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                        JSONObject object = new JSONObject(s);
                        int status = object.getInt(Config.API_STATUS);
                        String response_message = object.getString(Config.API_MESSAGE);
                        if (status == Config.INT_STATUS){
                            // Entries are read from the "data" array of the reply object.
                            JSONArray jsonArray = object.getJSONArray("data");
                            no_connection.setVisibility(View.GONE);
                            // Gson maps the whole array in one pass through a TypeToken for
                            // LinkedList<ItemListKapal>. For example, a 4-element array yields 4
                            // items in order.
                            Type listType = new TypeToken<LinkedList<ItemListKapal>>(){}.getType();

                            LinkedList<ItemListKapal> itemListKapalLinkedList = new Gson().fromJson(jsonArray.toString(),listType);

                            // addAll appends to the list, so the grid shows everything accumulated
                            // in this field.
                            itemListKapals.addAll(itemListKapalLinkedList);

                            etSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // The query is lowercased with the device locale. Each change
                                    // refilters the grid and logs one search event carrying the
                                    // user's name.
                                    String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                                    daftarKapalAdapter.filter(text);

                                    Answers.getInstance().logSearch(new SearchEvent()
                                            .putQuery("Search Kapal")
                                            .putCustomAttribute("User",user.getNama())
                                            .putCustomAttribute("Search",text));
                                }
                            });
                            // A NullPointerException during adapter setup is printed so the
                            // dismiss below still runs.
                            try {
                                setGridViewAdapterKapal(itemListKapals);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            pLoading.dismissDialog();
                        }else {
                            pLoading.dismissDialog();
                            Toast.makeText(DaftarKapalActivity.this, response_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // A parse error here only dismisses the dialog and prints the error;
                        // unlike the banner call, it does not show the retry view.
                        pLoading.dismissDialog();
                        e.printStackTrace();
                    }
                }else {
                    pLoading.dismissDialog();
                    pLoading.dismissDialog();
                    pLoading.dismissDialog();
                    no_connection.setVisibility(View.VISIBLE);
                    // Retry from a list failure calls HitApiBanner, so the banner is fetched again
                    // before the list.
                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HitApiBanner();
                        }
                    });
                    Toast.makeText(DaftarKapalActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure or an unsent request: the same retry view and chain restart as
                // for an HTTP error, with the connection message.
                pLoading.dismissDialog();
                pLoading.dismissDialog();
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);
                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HitApiBanner();
                    }
                });
                Toast.makeText(DaftarKapalActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

//    setAdapter gridView
    private void setGridViewAdapterKapal(ArrayList<ItemListKapal> itemListKapals) {
        // A new adapter wraps the given list on each call and replaces any earlier one on the
        // grid.
        daftarKapalAdapter = new DaftarKapalAdapter(this, itemListKapals);
        gridView.setAdapter(daftarKapalAdapter);
        daftarKapalAdapter.notifyDataSetChanged();
    }

//    count itemListkapal
    @SuppressLint("SetTextI18n")
    public void countKapal(int jumlah) {
        // The count is joined between two string resources; for example, jumlah 5 gives
        // text_count1 + "5" + text_count2. SetTextI18n is suppressed because of this
        // concatenation.
        tvCountKapal.setText(getResources().getString(R.string.text_count1) + jumlah + getResources().getString(R.string.text_count2));
        // A zero count shows the no-result view; any other count hides it.
        if (jumlah == 0){
            no_result.setVisibility(View.VISIBLE);
        }else{
            no_result.setVisibility(View.GONE);
        }
    }
}
