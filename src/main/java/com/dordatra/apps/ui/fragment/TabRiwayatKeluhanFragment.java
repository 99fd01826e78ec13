/*
 * Reuses all of TabKeluhanFragment's loading, parsing and display, and changes only the request
 * through the callListKeluhan override.
 */
package com.dordatra.apps.ui.fragment;

import com.dordatra.apps.service.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Tab "Riwayat" of StatusKeluhanActivity: the member's handled complaints, shown like the first tab.
 */
public class TabRiwayatKeluhanFragment extends TabKeluhanFragment {

    /**
     * Fragments need a public no-argument constructor so that the framework can re-create them.
     */
    public TabRiwayatKeluhanFragment() {
    }

    @Override
    protected Call<ResponseBody> callListKeluhan(int id_members) {
        return ApiClient.getClient().ListRiwayatKeluhan(id_members);
    }
}
