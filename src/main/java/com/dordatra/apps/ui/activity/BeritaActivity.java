/*
 * Builds a screen of four horizontal, snapping carousels (destinations, news, info and events) and
 * fills all of them from one API call. onCreate binds the views, starts the request with the saved
 * language code, then sets up each RecyclerView's layout, snapping and edge spacing. When a
 * success status comes back, the callback turns each JSON array into model objects with Gson,
 * appends them to the matching field list and attaches a new adapter. When the request returns an
 * HTTP error or fails, the content is swapped for a no-connection panel whose button sends the
 * same request again.
 */
package com.dordatra.apps.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.model.ItemDestinasiWisata;
import com.dordatra.apps.model.ItemListBerita;
import com.dordatra.apps.model.ItemListEvent;
import com.dordatra.apps.model.ItemListInfo;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.BeritaAdapter;
import com.dordatra.apps.ui.adapter.DestinasiWisataAdapter;
import com.dordatra.apps.ui.adapter.InfoAdapter;
import com.dordatra.apps.ui.adapter.ListKalenderEventAdapter;
import com.dordatra.apps.utils.GravitySnapHelper;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;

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

/**
 * Extends LocalizationActivity, which supplies the setLanguage call that initUI uses to switch the
 * screen's locale.
 */
public class BeritaActivity extends LocalizationActivity {

    /**
     * Progress dialog shown when a request starts; every branch of the callback dismisses it.
     */
    Loading pLoading;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private RecyclerView recyclerViewDestinasi, recyclerViewBerita, recyclerViewInfo, recyclerViewKalender;
    private TextView bLihatSemuaDestinasi, bLihatSemuaBerita, bLihatSemuaInfo, bLihatSemuaKalender;
    DestinasiWisataAdapter destinasiWisataAdapter;
    BeritaAdapter beritaAdapter;
    InfoAdapter infoAdapter;
    ListKalenderEventAdapter listKalenderEventAdapter;
    /**
     * These four lists are passed to the adapters as the same objects, so each adapter shows
     * whatever the callback has appended to its list.
     */
    List<ItemDestinasiWisata> itemDestinasiWisataList = new ArrayList<>();
    List<ItemListBerita> itemListBeritaList = new ArrayList<>();
    List<ItemListInfo> itemListInfoList = new ArrayList<>();
    ArrayList<ItemListEvent> itemListEventList = new ArrayList<>();
    /**
     * Language record with id 1 read from Realm; its code is sent with the request and also sets
     * the locale in initUI, which checks it for null first.
     */
    GantiBahasa gantiBahasa;
    /**
     * no_connection and found_data are shown one at a time: the error panel after a failure, the
     * scroll content after a success status.
     */
    private LinearLayout no_connection;
    private ScrollView found_data;
    private LinearLayout bNoConnection;
    RealmController realmController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berita);

        // Sets the default font attribute to fontPath for Calligraphy; it works together with the
        // context wrap in attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        realmController = new RealmController(this);
        // Must be loaded before hitApiListInfoDanBerita runs, because the request reads the
        // language code from this record.
        gantiBahasa = realmController.getBahasa(1);
        pLoading = new Loading(BeritaActivity.this);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);

        bLihatSemuaDestinasi = findViewById(R.id.bLihatSemuaDestinasi);
        bLihatSemuaBerita = findViewById(R.id.bLihatSemuaBerita);
        bLihatSemuaInfo = findViewById(R.id.bLihatSemuaInfo);
        bLihatSemuaKalender = findViewById(R.id.bLihatSemuaKalender);

        recyclerViewDestinasi = findViewById(R.id.recyclerViewDestinasi);
        recyclerViewBerita = findViewById(R.id.recyclerViewBerita);
        recyclerViewInfo = findViewById(R.id.recyclerViewInfo);
        recyclerViewKalender = findViewById(R.id.recyclerViewKalender);

        no_connection = findViewById(R.id.no_connection);
        bNoConnection = findViewById(R.id.bNoConnection);
        found_data = findViewById(R.id.found_data);

        // The request starts before the RecyclerViews are set up; with Retrofit on Android the
        // enqueued callback is posted to the main thread, so it runs after onCreate has finished
        // this setup.
        hitApiListInfoDanBerita();

        setRecyclerViewDestinasi();
        setRecyclerViewBerita();
        setRecyclerViewInfo();
        setRecyclerViewKalender();
        initToolbar();
        initUI();

    }



    /**
     * Uses the custom tvTitleToolbar view in place of the default title, and turns on the up arrow
     * that onOptionsItemSelected handles.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_info_dan_berita));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; every item, including this one, is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }



    public void initUI() {

        // Only "id" and "en" change the locale; any other code, or a missing record, leaves the
        // current locale as it is.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }

        // Each "see all" button opens its full list screen and finishes this activity, so pressing
        // back there does not come back here.
        bLihatSemuaDestinasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeritaActivity.this, ListDestinasiWisataActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bLihatSemuaBerita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeritaActivity.this, ListBeritaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bLihatSemuaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeritaActivity.this, ListInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bLihatSemuaKalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeritaActivity.this, DetailKalenderEventActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Snap rule that moves at most one item per fling from the item nearest the snap point, with
     * the sign of velocityX choosing the direction. Worked example: snapped at position 3 of 5
     * with velocityX 500 gives 4; at position 4 it gives 5, which is clamped to 4. A velocity of
     * zero counts as backward.
     */
    LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            View centerView = findSnapView(layoutManager);
            if (centerView == null)
                return RecyclerView.NO_POSITION;
            int position = layoutManager.getPosition(centerView);
            // On a layout that cannot scroll horizontally this stays -1, and the clamp below turns
            // it into 0.
            int targetPosition = -1;
            if (layoutManager.canScrollHorizontally()) {
                if (velocityX > 0) {
                    targetPosition = position + 1;
                } else {
                    targetPosition = position - 1;
                }
            }
            final int firstItem = 0;
            final int lastItem = layoutManager.getItemCount() - 1;
            // With an empty adapter lastItem is -1, so min(-1, max(t, 0)) returns -1, the same
            // value as RecyclerView.NO_POSITION.
            targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
            return targetPosition;
        }
    };

    /**
     * Adds mLeftOffset pixels of left inset to the first adapter item only; every other item gets
     * zero from this decoration.
     */
    static class LeftOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mLeftOffset;

        public LeftOffsetDecoration(int leftOffset) {
            mLeftOffset = leftOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemCount = state.getItemCount();
            final int itemPosition = parent.getChildAdapterPosition(view);
            // Returns zeros for an empty adapter and for every position except 0. A view whose
            // adapter position is unknown (-1) also takes this branch.
            if (itemCount <= 0 || itemPosition != 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            outRect.set(mLeftOffset, 0, 0, 0);
        }
    }

    /**
     * Gives every item space pixels on the left, right and bottom, and leaves the top unchanged.
     * RecyclerView adds up the insets from all its decorations, so with the values used below the
     * first item gets 20 + 8 = 28 px on its left and the others get 8 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * Mirror of LeftOffsetDecoration: only the last adapter item gets mRightOffset pixels on its
     * right side. Example: with 5 items, position 4 gets 20 px from here plus 8 px from
     * SpacesItemDecoration.
     */
    static class RightOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mRightOffset;

        public RightOffsetDecoration(int rightOffset) {
            mRightOffset = rightOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemCount = state.getItemCount();
            final int itemPosition = parent.getChildAdapterPosition(view);
            // Compares against itemCount - 1 from the layout State, so the position that counts as
            // last moves whenever items are added.
            if (itemCount <= 0 || itemPosition != itemCount - 1) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            outRect.set(0, 0, mRightOffset, 0);
        }
    }

    /**
     * The four setRecycler methods set up their lists the same way: a horizontal
     * LinearLayoutManager, a cache of 20 off-screen item views, a GravitySnapHelper at START, and
     * then the left, spacing and right decorations in that order. A change to one list should
     * normally be copied into the other three.
     */
    public void setRecyclerViewDestinasi() {
        // Tells RecyclerView that a change in adapter contents does not change the view's own
        // size, so it can skip a full layout pass when items change.
        recyclerViewDestinasi.setHasFixedSize(true);
        recyclerViewDestinasi.setItemViewCacheSize(20);
        recyclerViewDestinasi.setDrawingCacheEnabled(true);
        recyclerViewDestinasi.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewDestinasi.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDestinasi.setLayoutManager(linearLayoutManager);
        GravitySnapHelper snapHelperGravity = new GravitySnapHelper(Gravity.START);
        snapHelperGravity.attachToRecyclerView(recyclerViewDestinasi);
        // Offsets are raw pixels, not dp, so the spacing on screen depends on the device's
        // density.
        LeftOffsetDecoration leftOffsetDecoration = new LeftOffsetDecoration(20);
        recyclerViewDestinasi.addItemDecoration(leftOffsetDecoration);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        recyclerViewDestinasi.addItemDecoration(spacesItemDecoration);
        RightOffsetDecoration rightOffsetDecoration = new RightOffsetDecoration(20);
        recyclerViewDestinasi.addItemDecoration(rightOffsetDecoration);
    }

    /**
     * Sets up the news carousel with the same settings as setRecyclerViewDestinasi.
     */
    public void setRecyclerViewBerita() {
        recyclerViewBerita.setHasFixedSize(true);
        recyclerViewBerita.setItemViewCacheSize(20);
        recyclerViewBerita.setDrawingCacheEnabled(true);
        recyclerViewBerita.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewBerita.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBerita.setLayoutManager(linearLayoutManager);
        GravitySnapHelper snapHelperGravity = new GravitySnapHelper(Gravity.START);
        snapHelperGravity.attachToRecyclerView(recyclerViewBerita);
        LeftOffsetDecoration leftOffsetDecoration = new LeftOffsetDecoration(20);
        recyclerViewBerita.addItemDecoration(leftOffsetDecoration);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        recyclerViewBerita.addItemDecoration(spacesItemDecoration);
        RightOffsetDecoration rightOffsetDecoration = new RightOffsetDecoration(20);
        recyclerViewBerita.addItemDecoration(rightOffsetDecoration);
    }

    /**
     * Sets up the info carousel with the same settings as setRecyclerViewDestinasi.
     */
    public void setRecyclerViewInfo() {
        recyclerViewInfo.setHasFixedSize(true);
        recyclerViewInfo.setItemViewCacheSize(20);
        recyclerViewInfo.setDrawingCacheEnabled(true);
        recyclerViewInfo.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewInfo.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewInfo.setLayoutManager(linearLayoutManager);
        GravitySnapHelper snapHelperGravity = new GravitySnapHelper(Gravity.START);
        snapHelperGravity.attachToRecyclerView(recyclerViewInfo);
        LeftOffsetDecoration leftOffsetDecoration = new LeftOffsetDecoration(20);
        recyclerViewInfo.addItemDecoration(leftOffsetDecoration);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        recyclerViewInfo.addItemDecoration(spacesItemDecoration);
        RightOffsetDecoration rightOffsetDecoration = new RightOffsetDecoration(20);
        recyclerViewInfo.addItemDecoration(rightOffsetDecoration);
    }

    /**
     * Sets up the event carousel with the same settings as setRecyclerViewDestinasi.
     */
    public void setRecyclerViewKalender() {
        recyclerViewKalender.setHasFixedSize(true);
        recyclerViewKalender.setItemViewCacheSize(20);
        recyclerViewKalender.setDrawingCacheEnabled(true);
        recyclerViewKalender.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerViewKalender.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewKalender.setLayoutManager(linearLayoutManager);
        GravitySnapHelper snapHelperGravity = new GravitySnapHelper(Gravity.START);
        snapHelperGravity.attachToRecyclerView(recyclerViewKalender);
        LeftOffsetDecoration leftOffsetDecoration = new LeftOffsetDecoration(20);
        recyclerViewKalender.addItemDecoration(leftOffsetDecoration);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        recyclerViewKalender.addItemDecoration(spacesItemDecoration);
        RightOffsetDecoration rightOffsetDecoration = new RightOffsetDecoration(20);
        recyclerViewKalender.addItemDecoration(rightOffsetDecoration);
    }

    /**
     * Fetches all four sections in a single call. The retry buttons call this method again, and
     * each success appends to the same field lists.
     */
    public void hitApiListInfoDanBerita() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        // The language code from the Realm record is sent as the request parameter, so the content
        // comes back in the chosen language.
        ApiClient.getClient().ListInfodanBerita(gantiBahasa.getBahasa()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                // HTTP 2xx only. The body is read once as a string and parsed as JSON; a missing
                // api_status or api_message throws JSONException, which the handler at the bottom
                // only logs, so the screen stays as it was.
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseData = new JSONObject(response.body().string());
                        int status = responseData.getInt(Config.API_STATUS);
                        String message = responseData.getString(Config.API_MESSAGE);
                        // A success status needs the arrays destinasi_wisata, berita, info and
                        // event; if any is missing, the sections already handled stay filled and
                        // the rest stay empty.
                        if (status == Config.INT_STATUS) {
                            JSONArray destinasi_wisata = responseData.getJSONArray("destinasi_wisata");
                            found_data.setVisibility(View.VISIBLE);
                            no_connection.setVisibility(View.GONE);
                            // Each element is turned back into a JSON string and mapped with Gson
                            // onto the model class, then appended without clearing the list first.
                            for (int i = 0; i < destinasi_wisata.length(); i++) {
                                JSONObject jsonItem = (JSONObject) destinasi_wisata.get(i);
                                ItemDestinasiWisata itemDestinasiWisata = new Gson().fromJson
                                        (jsonItem.toString(), ItemDestinasiWisata.class);
                                itemDestinasiWisataList.add(itemDestinasiWisata);
                            }
                            // A new adapter is created on each success and bound to the field
                            // list, which replaces any adapter from an earlier call.
                            try {
                                setAdapterListWisata(itemDestinasiWisataList);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                            destinasiWisataAdapter.notifyDataSetChanged();


                            // The news, info and event sections below follow the same parse,
                            // append and bind steps as the destinations.
                            JSONArray berita = responseData.getJSONArray("berita");
                            for (int i = 0; i < berita.length(); i++) {
                                JSONObject jsonItem = (JSONObject) berita.get(i);
                                ItemListBerita itemListBerita = new Gson().fromJson
                                        (jsonItem.toString(), ItemListBerita.class);
                                itemListBeritaList.add(itemListBerita);
                            }
                            try {
                                setAdapterListBerita(itemListBeritaList);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                            beritaAdapter.notifyDataSetChanged();


                            JSONArray info = responseData.getJSONArray("info");
                            for (int i = 0; i < info.length(); i++) {
                                JSONObject jsonItem = (JSONObject) info.get(i);
                                ItemListInfo itemListInfo = new Gson().fromJson
                                        (jsonItem.toString(), ItemListInfo.class);
                                itemListInfoList.add(itemListInfo);
                            }
                            try {
                                setAdapterListInfo(itemListInfoList);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                            infoAdapter.notifyDataSetChanged();


                            JSONArray event = responseData.getJSONArray("event");
                            for (int i = 0; i < event.length(); i++) {
                                JSONObject jsonItem = (JSONObject) event.get(i);
                                ItemListEvent itemListEvent = new Gson().fromJson
                                        (jsonItem.toString(), ItemListEvent.class);
                                itemListEventList.add(itemListEvent);
                            }
                            try {
                                setAdapterListEvent(itemListEventList);
                            } catch (NullPointerException ex) {
                                ex.printStackTrace();
                            }
                            listKalenderEventAdapter.notifyDataSetChanged();

                            pLoading.dismissDialog();

                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(BeritaActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(BeritaActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
                    found_data.setVisibility(View.GONE);
                    no_connection.setVisibility(View.VISIBLE);

                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hitApiListInfoDanBerita();
                        }
                    });
                }
            }

            // Called for network errors and for exceptions while the request is built or the
            // response is converted; it gives the same error panel and retry button as an HTTP
            // error.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                found_data.setVisibility(View.GONE);
                no_connection.setVisibility(View.VISIBLE);

                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hitApiListInfoDanBerita();
                    }
                });
                Toast.makeText(BeritaActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The four setAdapter methods each create a new adapter for their RecyclerView from the list
     * passed in; the callback always passes the matching field list.
     */
    public void setAdapterListWisata(List<ItemDestinasiWisata> itemDestinasiWisatas) {
        destinasiWisataAdapter = new DestinasiWisataAdapter(itemDestinasiWisatas, BeritaActivity.this);
        recyclerViewDestinasi.setAdapter(destinasiWisataAdapter);
    }

    public void setAdapterListBerita(List<ItemListBerita> itemListBeritas) {
        beritaAdapter = new BeritaAdapter(itemListBeritas, BeritaActivity.this);
        recyclerViewBerita.setAdapter(beritaAdapter);
    }

    public void setAdapterListInfo(List<ItemListInfo> itemListInfos) {
        infoAdapter = new InfoAdapter(itemListInfos, BeritaActivity.this);
        recyclerViewInfo.setAdapter(infoAdapter);
    }

    public void setAdapterListEvent(List<ItemListEvent> itemListEvents) {
        listKalenderEventAdapter = new ListKalenderEventAdapter(itemListEvents, BeritaActivity.this);
        recyclerViewKalender.setAdapter(listKalenderEventAdapter);
    }


    /**
     * Wraps the base context with Calligraphy so that views inflated for this activity can take
     * fonts from the fontPath attribute set in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
