/*
 * Builds a two-page ViewPager from inflated views, not child fragments, and links a TabLayout to
 * it. Two broadcast receivers, registered on the activity in onCreateView and unregistered in
 * onDestroyView, fill the place page and filter the port list. The port list comes from one API
 * call per view creation, using the stored location and language. Page changes are reported to the
 * host, which must be PetaSekitarPelabuhanActivity.
 */
package com.dordatra.apps.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.UpdateLocation;
import com.dordatra.apps.model.ItemListPelabuhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.activity.PetaSekitarPelabuhanActivity;
import com.dordatra.apps.ui.adapter.ListPelabuhanTerdekatAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two pages of PetaSekitarPelabuhanActivity: 0 = the place picked in the search overlay
 * ("broadcast_sekitar"), 1 = the nearest ports, filtered by the search box ("broadcast").
 */
public class ViewPagerFragment2 extends Fragment {

    private TextView tvNamaSekitar, tvAlamatSekitar, tvJarakSekitar;
    private ListView lvPelabuhanTerdekat;
    ListPelabuhanTerdekatAdapter listPelabuhanTerdekatAdapter;
    /**
     * Backing list handed to the adapter; each load clears and refills it before a new adapter is
     * set.
     */
    ArrayList<ItemListPelabuhan> itemListPelabuhans = new ArrayList<>();

    private final BroadcastReceiver sekitarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is one ItemListPelabuhan as JSON text, stored under "item" inside the
            // bundle extra "sekitar_saya".
            ItemListPelabuhan item = new Gson().fromJson(intent.getBundleExtra("sekitar_saya").getString("item"), ItemListPelabuhan.class);
            tvNamaSekitar.setText(item.getNama());
            tvAlamatSekitar.setText(item.getAlamat());
            // Everything from the first dot of the distance text is dropped, not rounded: a
            // distance of 12.87 shows as "12 KM".
            tvJarakSekitar.setText(String.valueOf(item.getJarak()).split("\\.")[0] + " KM");
        }
    };

    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Searches that arrive before the port list has loaded are ignored, because the
            // adapter exists only after the first successful response.
            if (listPelabuhanTerdekatAdapter != null) {
                listPelabuhanTerdekatAdapter.filterPelabuhan(intent.getBundleExtra("bundle_key_for_intent").getString("search"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager2, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Both pages are inflated once and kept in this array, so their views are looked up once
        // and survive being removed from and re-added to the pager.
        final View[] pages = {inflater.inflate(R.layout.page_sekitar_saya, viewPager, false),
                inflater.inflate(R.layout.page_pelabuhan_terdekat, viewPager, false)};
        tvNamaSekitar = pages[0].findViewById(R.id.tvNamaSekitar);
        tvAlamatSekitar = pages[0].findViewById(R.id.tvAlamatSekitar);
        tvJarakSekitar = pages[0].findViewById(R.id.tvJarakSekitar);
        lvPelabuhanTerdekat = pages[1].findViewById(R.id.lvPelabuhanTerdekat);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the right match
                // here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the pages array keeps it for the next instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels through setupWithViewPager.
                return getString(position == 0 ? R.string.tab_sekitar_saya : R.string.tab_pelabuhan_terdekat);
            }
        });
        // The cast ties this fragment to PetaSekitarPelabuhanActivity; under any other host the
        // first page change throws ClassCastException.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((PetaSekitarPelabuhanActivity) getActivity()).posisiFragment(position);
            }
        });
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        // Registered on the activity, not the fragment, so each registration must be matched by
        // the unregister calls in onDestroyView.
        registerReceiver(sekitarReceiver, "broadcast_sekitar");
        registerReceiver(searchReceiver, "broadcast");
        HitApiPelabuhanTerdekat();
        return view;
    }

    private void registerReceiver(BroadcastReceiver receiver, String action) {
        // The Context.RECEIVER_NOT_EXPORTED flag exists only from API 33 (TIRAMISU); older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onCreateView having registered both.
        getActivity().unregisterReceiver(sekitarReceiver);
        getActivity().unregisterReceiver(searchReceiver);
        super.onDestroyView();
    }

    // Nearest first, from the location MainActivity stored as record 1.
    public void HitApiPelabuhanTerdekat() {
        // Location and language both come from Realm record 1, so the list reflects the last
        // stored position rather than a live fix.
        RealmController realmController = new RealmController(getActivity());
        UpdateLocation updateLocation = realmController.getUpdateLatLng(1);
        ApiClient.getClient().ListPelabuhan(updateLocation.getDriver_Lat(), updateLocation.getDriver_Long(),
                realmController.getBahasa(1).getBahasa(), "jarak,asc").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response after the fragment has left its activity, or an HTTP error, is
                // dropped without any message.
                if (getActivity() == null || !response.isSuccessful()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.getInt(Config.API_STATUS) == Config.INT_STATUS) {
                        // Parsed as a LinkedList and then copied into itemListPelabuhans, so the
                        // adapter holds the fragment's own list.
                        List<ItemListPelabuhan> list = new Gson().fromJson(object.getJSONArray("data").toString(),
                                new TypeToken<LinkedList<ItemListPelabuhan>>() {
                                }.getType());
                        itemListPelabuhans.clear();
                        itemListPelabuhans.addAll(list);
                        // A new adapter is built on each load; from this point on, searchReceiver
                        // filters this adapter.
                        listPelabuhanTerdekatAdapter = new ListPelabuhanTerdekatAdapter(getActivity(), itemListPelabuhans);
                        lvPelabuhanTerdekat.setAdapter(listPelabuhanTerdekatAdapter);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged; the list stays empty or keeps its earlier rows.
                Log.e("ViewPagerFragment2", "list_pelabuhan", t);
            }
        });
    }
}
