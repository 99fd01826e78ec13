/*
 * Fetches two order lists for the logged-in member and shows them in two RecyclerViews. load reads
 * the member id from SessionManager and starts two independent asynchronous requests, each bound
 * to its own list, so they may finish in either order. A successful response swaps in a new
 * adapter for its list. Any other outcome leaves that list as it was.
 */
package com.dordatra.apps.ui.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.model.ItemPesananSaya;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.PesananSayaAdapter;
import com.dordatra.apps.ui.adapter.RiwayatPesananAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Pesanan Saya" section of the home screen, not a screen of its own: the logged-in member's
 * orders waiting for payment (PesananSayaAdapter) and the order history (RiwayatPesananAdapter).
 * The host includes R.layout.layout_pesanan_saya, builds this with the included view and calls
 * load(), e.g. in onResume so a new order shows after booking.
 */
public class PesananSayaSection {

    private final Activity activity;
    private final RecyclerView rvPesananSaya, rvRiwayatPesanan;

    public PesananSayaSection(Activity activity, View root) {
        this.activity = activity;
        rvPesananSaya = root.findViewById(R.id.rvPesananSaya);
        rvRiwayatPesanan = root.findViewById(R.id.rvRiwayatPesanan);
        // Layout managers are set once here, so load can be called repeatedly and only replaces
        // adapters.
        rvPesananSaya.setLayoutManager(new LinearLayoutManager(activity));
        rvRiwayatPesanan.setLayoutManager(new LinearLayoutManager(activity));
    }

    public void load() {
        int idMember = new SessionManager(activity).getId();
        hitApiPesanan(idMember, "pending", rvPesananSaya);
        hitApiPesanan(idMember, "history", rvRiwayatPesanan);
    }

    /** type "pending" lists the orders waiting for payment, "history" the paid and expired ones. */
    private void hitApiPesanan(int idMember, final String type, final RecyclerView recyclerView) {
        ApiClient.getClient().ListPesananSaya(idMember, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // body().string() consumes the body and may throw IOException. That is
                        // caught with the JSON errors below and only logged, with no message to
                        // the user.
                        JSONObject job = new JSONObject(response.body().string());
                        // A status other than Config.INT_STATUS leaves the list unchanged and
                        // shows nothing.
                        if (job.getInt(Config.API_STATUS) == Config.INT_STATUS) {
                            List<ItemPesananSaya> list = new Gson().fromJson(job.getJSONArray(Config.DATA).toString(),
                                    new TypeToken<List<ItemPesananSaya>>() { }.getType());
                            // type chooses the adapter: "pending" gets PesananSayaAdapter, and any
                            // other value gets RiwayatPesananAdapter.
                            recyclerView.setAdapter(type.equals("pending")
                                    ? new PesananSayaAdapter(activity, list) : new RiwayatPesananAdapter(activity, list));
                        }
                    } catch (IOException | JSONException e) {
                        Log.e("pesanan_saya", "" + e.getMessage());
                    }
                } else {
                    // An HTTP error code shows respon_api_koneksi1. A failed call (onFailure)
                    // shows respon_api_koneksi2.
                    Toast.makeText(activity, activity.getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(activity, activity.getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
