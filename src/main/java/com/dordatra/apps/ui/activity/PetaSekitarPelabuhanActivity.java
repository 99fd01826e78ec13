/*
 * Lists ports sorted by distance from the stored driver location, hosts a ViewPagerFragment2 in
 * vContainer, and drives one search box whose meaning depends on the active page. onCreate loads
 * the user, location and language from Realm, starts the asynchronous port request, then builds
 * the overlay list in initUI. The hosted page reports its index through posisiFragment, which sets
 * posisi_fragment2. Once ports arrive, typing either filters the overlay list (page 0) or
 * broadcasts the query for the page to handle (any other page). If GPS is off, a dialog offers the
 * location settings.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dordatra.apps.db.UpdateLocation;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.SearchPelabuhanAdapter;
import com.dordatra.apps.ui.fragment.ViewPagerFragment2;
import com.dordatra.apps.utils.Loading;
import com.dordatra.apps.utils.SearchViewGroup;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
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

@SuppressWarnings("deprecation")
public class PetaSekitarPelabuhanActivity extends LocalizationActivity {
    ViewPagerFragment2 viewPagerFragment;
    Loading pLoading;
    SearchPelabuhanAdapter searchPelabuhanAdapter;
    EditText etSearch;

    ImageView bClear;

    ImageView bBack;

    SearchViewGroup searchViewGroup;

    ListView listView;

    RealmController realmController;
    SessionManager sessionManager;
    User user;
    UpdateLocation updateLocation;
    GantiBahasa gantiBahasa;
    /**
     * Every port parsed from successful responses is appended here with addAll, and the adapter is
     * built over this same list instance.
     */
    ArrayList<ItemListPelabuhan> itemListPelabuhans = new ArrayList<>();
    /**
     * Search mode read by the TextWatcher: 0 filters the local overlay list, any other value
     * broadcasts the text. Only posisiFragment changes it.
     */
    int posisi_fragment2 = 0;

    /**
     * Incremented on every posisiFragment call; onCreate requests the port list only while it is
     * still 0.
     */
    int posisi = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peta_sekitar_pelabuhan);
        viewPagerFragment = new ViewPagerFragment2();
        fragmentTransaction(new ViewPagerFragment2());
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        // updateLocation and gantiBahasa must be non-null here, because HitApiDaftarPelabuhan
        // reads the coordinates and the language from them without checks.
        user = realmController.getLogin(sessionManager.getId());
        updateLocation = realmController.getUpdateLatLng(1);
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(PetaSekitarPelabuhanActivity.this);
        searchViewGroup = findViewById(R.id.searchViewGroup);
        bClear = findViewById(R.id.bClear);
        bBack = findViewById(R.id.bBack);
        etSearch = findViewById(R.id.etSearch);
        if (posisi == 0) {
            // enqueue returns at once and the callback runs later on the main thread, so initUI
            // has already set listView by the time the adapter is attached.
            HitApiDaftarPelabuhan();
        }
        // The buttons and the search list are set up whether GPS is on or off; when it is off,
        // the prompt asks to turn it on.
        initUI();
        if (!isGPSEnabled(this)) {
            displayPromptForEnablingGPS(this);
        }
    }

    /**
     * posisi_fragment2 is assigned before setText(""), so the TextWatcher fired by the clear runs
     * in the new mode. Switching to page 1, for example, broadcasts an empty query to the page.
     */
    public void posisiFragment(int posisi_fragment) {
        posisi_fragment2 = posisi_fragment;
        if (posisi_fragment2 == 0) {
            posisi++;
            etSearch.setText("");
            // This must follow setText(""): in mode 0 the watcher has just made the overlay
            // visible and filtered with "".
            searchViewGroup.setVisibility(View.GONE);
            etSearch.setHint(getResources().getString(R.string.hint_search_lokasi));
        } else {
            posisi++;
            searchViewGroup.setVisibility(View.GONE);
            etSearch.setText("");
            etSearch.setHint(getResources().getString(R.string.hint_search_pelabuhan_terdekat));
        }
    }

    /**
     * Inflates the overlay layout into searchViewGroup and takes listView from it; listView is
     * null until this runs.
     */
    public void initUI() {
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        bBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs the watcher, which in mode 0 shows the overlay, so hiding
                // it has to come after.
                etSearch.setText("");
                searchViewGroup.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
            }
        });
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.search_view_group, null, false);
        listView = view.findViewById(R.id.listView);
        searchViewGroup.addView(view);
    }


    /**
     * The loading dialog stays up until one of the callback paths dismisses it. The request is
     * sorted by "jarak,asc", and the driver coordinates and language come from Realm.
     */
    public void HitApiDaftarPelabuhan() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        String sortir = "jarak" + "," + "asc";
        Call<ResponseBody> call = ApiClient.getClient().ListPelabuhan(updateLocation.getDriver_Lat(), updateLocation.getDriver_Long(), gantiBahasa.getBahasa(), sortir);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body can be read as a string only once; this one string feeds all
                        // the JSON parsing below.
                        String responValue = response.body().string();
                        JSONObject jObject = new JSONObject(responValue);
                        int status = jObject.getInt(Config.API_STATUS);
                        String message = jObject.getString(Config.API_MESSAGE);

                        // Jika Berhasil
                        if (status == Config.INT_STATUS) {
                            JSONArray dataArray = jObject.getJSONArray("data");
                            // Gson maps the "data" array into a LinkedList of ItemListPelabuhan,
                            // which is then appended to the shared list.
                            List<ItemListPelabuhan> itemListPelabuhan = new Gson().fromJson(dataArray.toString(), new TypeToken<LinkedList<ItemListPelabuhan>>() {
                            }.getType());
                            itemListPelabuhans.addAll(itemListPelabuhan);
                            // The watcher is attached only after a successful response, so typing
                            // earlier does nothing. Each further success attaches another watcher.
                            etSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count,
                                                              int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    if (posisi_fragment2 == 0) {
                                        searchViewGroup.setVisibility(View.VISIBLE);
                                        // The query is lowercased with the device's default locale
                                        // before it reaches the adapter's filter.
                                        String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
                                        searchPelabuhanAdapter.filter(text);
                                        Answers.getInstance().logSearch(new SearchEvent()
                                                .putQuery("Sekitar Saya")
                                                .putCustomAttribute("User", user.getNama())
                                                .putCustomAttribute("Search", text));
                                    } else {
                                        searchViewGroup.setVisibility(View.GONE);
                                        String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());

                                        // Any listener for the "broadcast" action gets the query
                                        // as the "search" string inside the Bundle stored under
                                        // "bundle_key_for_intent".
                                        Intent intent = new Intent("broadcast");
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("search", text);
                                        intent.putExtra("bundle_key_for_intent", mBundle);
                                        sendBroadcast(intent);

                                        Answers.getInstance().logSearch(new SearchEvent()
                                                .putQuery("Pelabuhan Terdekat")
                                                .putCustomAttribute("User", user.getNama())
                                                .putCustomAttribute("Search", text));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            // A NullPointerException while building the adapter is printed and
                            // swallowed, leaving the list without an adapter.
                            try {
                                setListViewAdapterSearch(itemListPelabuhans);
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(PetaSekitarPelabuhanActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(PetaSekitarPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(PetaSekitarPelabuhanActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call replaces the adapter with a new one over the given list.
     */
    private void setListViewAdapterSearch(ArrayList<ItemListPelabuhan> itemListPelabuhans) {
        searchPelabuhanAdapter = new SearchPelabuhanAdapter(this, itemListPelabuhans);
        listView.setAdapter(searchPelabuhanAdapter);
        searchPelabuhanAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces whatever is in vContainer with the given fragment and commits asynchronously with
     * the open transition.
     */
    private void fragmentTransaction(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.vContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Hides the overlay only when the count is zero; any other count leaves its visibility
     * unchanged.
     */
    public void countSearch(int count) {
        if (count == 0) {
            searchViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the query and hides the overlay, hiding the keyboard in
     * between.
     */
    public void closeSearch() {
        etSearch.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        searchViewGroup.setVisibility(View.GONE);
    }

    /**
     * Only the GPS provider is checked; network-based location being on still returns false.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager lm = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK opens the system location settings,
     * and Cancel just closes it.
     */
    public static void displayPromptForEnablingGPS(final Activity activity) {
        final AlertDialog.Builder builder =  new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = activity.getResources().getString(R.string.respon_gps_off);
        builder.setCancelable(false);
        builder.setMessage(message)
                .setPositiveButton(activity.getResources().getString(R.string.button_ok),
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.button_batal),
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface d, int id) {
                                d.cancel();
                            }
                        });
        builder.create().show();
    }
}
