/*
 * Shows a searchable list of ItemCabang entries fetched from ApiClient2's ListLintasanASDP call
 * and hands the user's pick back to the calling activity. onCreate loads the stored language row
 * and the logged-in user from Realm and binds the views. It then starts the request and sets up
 * the screen. A non-empty reply is parsed into itemCabangs and wrapped in a ListCabangAdapter, and
 * only then is the search field wired to filter that adapter. result_cabang returns a message and
 * position with RESULT_OK, while the clear button and Back both return RESULT_CANCELED carrying
 * the "Cari Cabang" message.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemCabang;
import com.dordatra.apps.service.ApiClient2;
import com.dordatra.apps.ui.adapter.ListCabangAdapter;
import com.dordatra.apps.utils.Loading;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CariCabangActivity extends LocalizationActivity{

    /**
     * Created only in setListViewAdapterCabang after a non-empty reply. The search watcher that
     * calls filterCabang is attached in the same main-thread callback just before this is set, so
     * typing cannot reach it first.
     */
    ListCabangAdapter adapter;
    private ListView listView;
    /**
     * Filled by appending each parsed reply element in order; the same list object is then handed
     * to the adapter.
     */
    ArrayList<ItemCabang> itemCabangs = new ArrayList<>();
    private ImageView bClear;
    private EditText etSearch;

    RealmController realmController;
    GantiBahasa gantiBahasa;
    User user;
    SessionManager sessionManager;
    Loading pLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_cabang);

        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // Language settings row with key 1; it may be null, which initUI tolerates.
        gantiBahasa = realmController.getBahasa(1);
        // Logged-in user looked up by the session id; its name is attached to every search
        // analytics event.
        user = realmController.getLogin(sessionManager.getId());
        pLoading = new Loading(this);

        bClear = findViewById(R.id.bClear);
        etSearch = findViewById(R.id.etSearch);
        listView = findViewById(R.id.listView);

        // The request starts before initUI, but Retrofit delivers its callback later on the main
        // thread, so initUI has always finished by the time results arrive.
        hitApiCabang();
        initUI();
    }

    public void initUI(){
        // Only the codes "id" and "en" switch the locale; a missing row or any other code leaves
        // the current locale unchanged.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        etSearch.setHint(getResources().getString(R.string.hint_cari_cabang));

        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay over the calling
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                // Same cancel result as onBackPressed, so the caller sees one outcome whichever
                // way the screen is left without a pick.
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", "Cari Cabang");
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    public void hitApiCabang(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api),false);
        ApiClient2.getClient().ListLintasanASDP().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("respon_cabang1", String.valueOf(response));
                // Dismissed first so the dialog closes even when reading or parsing throws below;
                // the later dismiss calls repeat this.
                pLoading.dismissDialog();

                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                            // The reply must be a top-level JSON array; an object or malformed
                            // text throws JSONException, which is only printed and leaves an empty
                            // list.
                            JSONArray jsonArray = new JSONArray(s);
                            if (jsonArray.length()!=0){
                                // Each element is turned back into text and mapped by Gson onto
                                // ItemCabang; for example, an array of 3 objects appends 3 items
                                // in reply order.
                                for (int i =0; i < jsonArray.length(); i ++){
                                    JSONObject object_cabang = jsonArray.getJSONObject(i);
                                    ItemCabang item = new Gson().fromJson(object_cabang.toString(), ItemCabang.class);
                                    itemCabangs.add(item);
                                }
                                // Attached only after data arrives, so an empty reply leaves the
                                // field typing without any filtering.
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
                                        // filtering, for example "Merak" becomes "merak". Each
                                        // text change refilters and logs one analytics search
                                        // event.
                                        String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                                        adapter.filterCabang(text);

                                        Answers.getInstance().logSearch(new SearchEvent()
                                                .putQuery("Pelabuhan Berangkat")
                                                .putCustomAttribute("User",user.getNama())
                                                .putCustomAttribute("Search",text));
                                    }
                                });
                                // A NullPointerException while building the adapter is printed and
                                // swallowed so the callback still reaches the dismiss below.
                                try {
                                    setListViewAdapterCabang(itemCabangs);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                pLoading.dismissDialog();
                            }else{
                                // With an empty array, no adapter and no watcher are set; only the
                                // toast is shown.
                                pLoading.dismissDialog();
                                Toast.makeText(CariCabangActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                            }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    pLoading.dismissDialog();
                    // Non-2xx HTTP status; the message differs from the one used for a network
                    // failure in onFailure.
                    Toast.makeText(CariCabangActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(CariCabangActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a new adapter around the given list on every call and attaches it to the ListView.
     */
    public void setListViewAdapterCabang(ArrayList<ItemCabang> itemCabangs) {
        adapter = new ListCabangAdapter(this, itemCabangs);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super, so leaving always reports
        // RESULT_CANCELED with the message extra.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "Cari Cabang");
        setResult(RESULT_CANCELED, intent);
        finish();
    }

//    get data&position listview
    public void result_cabang(String message, int position){
        // Hides the keyboard as the clear button does, then returns the message under "MESSAGE"
        // and the int position under "ID" with RESULT_OK.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        intent.putExtra("ID", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
