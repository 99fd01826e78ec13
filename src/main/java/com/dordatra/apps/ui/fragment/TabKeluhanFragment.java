/*
 * Loads a member's complaint list from the API when the view is created. It shows the list in a
 * RecyclerView, or an empty-state text when the list is empty. The request comes from
 * callListKeluhan, so a subclass can point the same loading, parsing and display at another
 * endpoint. A loading dialog covers the request and is closed in both callbacks, and a result that
 * arrives after the fragment is detached is dropped.
 */
package com.dordatra.apps.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.model.ItemListKeluhan;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.ListKeluhanAdapter;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab "Keluhan" of StatusKeluhanActivity: the member's complaints not handled yet.
 */
public class TabKeluhanFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView tvKosong;

    SessionManager sessionManager;
    Loading pLoading;
    ListKeluhanAdapter listKeluhanAdapter;
    /**
     * Filled by the API callback; the adapter is created on this same list.
     */
    private ArrayList<ItemListKeluhan> itemListKeluhans = new ArrayList<>();

    public TabKeluhanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_keluhan, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvKosong = view.findViewById(R.id.tvKosong);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both must exist before hitApiListKeluhan runs, because it uses the session id and the
        // dialog.
        sessionManager = new SessionManager(getActivity());
        pLoading = new Loading(getActivity());
        hitApiListKeluhan();
        return view;
    }

    /**
     * The list this tab shows; the history tab asks for the handled ones instead.
     */
    protected Call<ResponseBody> callListKeluhan(int id_members) {
        // The member id passed here is always sessionManager.getId().
        return ApiClient.getClient().ListKeluhan(id_members);
    }

    public void hitApiListKeluhan() {
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        callListKeluhan(sessionManager.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the isAdded check, so the dialog closes even when the result is
                // then ignored.
                pLoading.dismissDialog();
                // The other tab may have replaced this one meanwhile.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int status = jsonObject.getInt(Config.API_STATUS);
                        // The message is read before the status check because a non-success status
                        // shows it as a toast. A response without a message throws JSONException,
                        // which is only logged.
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into text and parsed by Gson
                                // into one ItemListKeluhan.
                                itemListKeluhans.add(new Gson().fromJson(jsonArray.get(i).toString(), ItemListKeluhan.class));
                            }
                            listKeluhanAdapter = new ListKeluhanAdapter(itemListKeluhans, getActivity());
                            recyclerView.setAdapter(listKeluhanAdapter);
                            // An empty data array still installs an adapter and then shows
                            // tvKosong; a non-empty array hides it.
                            tvKosong.setVisibility(itemListKeluhans.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                // getResources needs an attached fragment, which is why isAdded is checked before
                // the toast.
                if (isAdded()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
