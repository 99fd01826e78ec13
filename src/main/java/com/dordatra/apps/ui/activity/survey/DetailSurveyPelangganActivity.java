/*
 * Loads the survey questions for the chosen language from the API, shows them in a list with a
 * send button in its footer, and submits the respondent's identity fields together with the
 * answers. Identity values come from an edit record if one exists, otherwise from the logged-in
 * user. Two lists run side by side: soalSurveys feeds the adapter, and jawabanList holds one
 * answer string per question, filled through setJawaban and checked by checkJawaban before
 * sending. The sent payload is built by createJSON from the answers kept by RealmController, not
 * from jawabanList. Those stored answers are deleted after a successful send or when the user
 * leaves the screen.
 */
package com.dordatra.apps.ui.activity.survey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.EditDataSurvey;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SessionManager;
import com.dordatra.apps.db.SoalSurvey;
import com.dordatra.apps.db.User;
import com.dordatra.apps.model.ItemSoalSurvey;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.ApiInterface;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.SurveyPelangganAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailSurveyPelangganActivity extends LocalizationActivity{

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private LinearLayout bKirimSurvey;

    private ExpandListView listView;
    private LinearLayout no_connection;
    private LinearLayout bNoConnection;

    RealmController realmController;
    SessionManager sessionManager;
    GantiBahasa gantiBahasa;
    Loading pLoading;
    SurveyPelangganAdapter surveyPelangganAdapter;
    EditDataSurvey editDataSurvey;
    User user;

    /**
     * Questions parsed from the API and shared with the adapter. Entries are appended on each
     * successful load.
     */
    private ArrayList<ItemSoalSurvey> soalSurveys = new ArrayList<>();
    /**
     * Scratch list that createJSON refills from the stored answers on each call.
     */
    private ArrayList<SoalSurvey> jsonSoalSurveys = new ArrayList<>();
    /**
     * One answer per question, at the same index as in soalSurveys. An empty string means
     * unanswered.
     */
    private ArrayList<String> jawabanList = new ArrayList<String>();

    /**
     * Respondent fields sent with the survey. In both branches below, telp is filled from the
     * email getter.
     */
    String nama, alamat, telp, items, tempat_tanggal_lahir, jenis_kelamin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey_pelanggan);

        // items stays empty until createJSON succeeds. It must not be null, because
        // hitApiKirimSurvey calls items.length().
        items = "";
        realmController = new RealmController(this);
        sessionManager = new SessionManager(this);
        pLoading = new Loading(this);
        // When an edit record exists under key 1, its values are used instead of the user's
        // profile.
        editDataSurvey = realmController.getDataSurvey(1);
        gantiBahasa = realmController.getBahasa(1);
        user = realmController.getLogin(sessionManager.getId());

        if(editDataSurvey != null){
            nama = editDataSurvey.getNama();
            telp = editDataSurvey.getEmail();
            tempat_tanggal_lahir = editDataSurvey.getTtl();
            jenis_kelamin = editDataSurvey.getJenis_kelamin();
            alamat = editDataSurvey.getAlamat();
        }else{

            // Reformats the birth date from "yyyy-MM-dd" to "dd MMMM yyyy", for example
            // "1990-05-17" becomes "17 May 1990", with the month name in the default locale. If
            // parsing fails, datex stays null and the raw string is used unchanged.
            String inputPattern = "yyyy-MM-dd";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            Date datex = null;
            try {
                datex = inputFormat.parse(user.getTanggal_lahir());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String outputPattern = "dd MMMM yyyy";
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            String format = datex == null ? user.getTanggal_lahir() : outputFormat.format(datex);

            nama = user.getNama();
            telp = user.getEmail();
            // Combines birthplace and formatted date as "place, 17 May 1990".
            tempat_tanggal_lahir = user.getTempat_lahir()+ ", " + format;
            jenis_kelamin = user.getJenis_kelamin();
            alamat = user.getAlamat();
        }


        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        listView = findViewById(R.id.listView);
        no_connection =  findViewById(R.id.no_connection);
        bNoConnection =  findViewById(R.id.bNoConnection);

        // The request is asynchronous and its callback arrives after onCreate returns. By the time
        // setAdapterListSoal runs, initUI has already added the footer.
        hitApiSurveyPelanggan();

        initToolbar();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_survey_pelanggan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up and system back both clear the stored answers, reopen SurveyPelangganActivity and
            // finish this screen, so it is not kept in the back stack.
            realmController.deleteSoalSurvey();
            Intent intent = new Intent(DetailSurveyPelangganActivity.this, SurveyPelangganActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        realmController.deleteSoalSurvey();
        Intent intent = new Intent(DetailSurveyPelangganActivity.this, SurveyPelangganActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches questions in the language held by gantiBahasa, which must be non-null here because
     * it is used without a check. Each element of "data" is parsed with Gson into an
     * ItemSoalSurvey.
     */
    public void hitApiSurveyPelanggan(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiInterface = ApiClient.getClient();
        apiInterface.ListSoalSurvey(gantiBahasa.getBahasa()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        // If the HTTP call succeeds but the status differs from Config.INT_STATUS,
                        // only the server message is shown and the lists are untouched.
                        if(status == Config.INT_STATUS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            no_connection.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                Gson gson = new Gson();
                                ItemSoalSurvey soalSurvey = gson.fromJson(obj.toString(), ItemSoalSurvey.class);
                                soalSurveys.add(soalSurvey);
                                // Keeps jawabanList the same length as soalSurveys, so
                                // checkJawaban fails until every question has an answer.
                                jawabanList.add("");
                            }
                            try{
                                // A NullPointerException while building the adapter is only
                                // logged.
                                setAdapterListSoal(soalSurveys);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            surveyPelangganAdapter.notifyDataSetChanged();
                            pLoading.dismissDialog();
                        }else{
                            pLoading.dismissDialog();
                            Toast.makeText(DetailSurveyPelangganActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        pLoading.dismissDialog();
                        e.printStackTrace();
                    }
                }else {
                    // A non-2xx response shows the retry panel. Tapping it calls this method
                    // again, which appends to the existing lists.
                    pLoading.dismissDialog();
                    no_connection.setVisibility(View.VISIBLE);

                    bNoConnection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hitApiSurveyPelanggan();
                        }
                    });

                    Toast.makeText(DetailSurveyPelangganActivity.this,getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the same retry panel as a bad response, but with a
                // different message.
                pLoading.dismissDialog();
                no_connection.setVisibility(View.VISIBLE);

                bNoConnection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hitApiSurveyPelanggan();
                    }
                });

                Toast.makeText(DetailSurveyPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setAdapterListSoal(ArrayList<ItemSoalSurvey> soalSurveys){
        // The adapter receives this same list instance, so later appends appear after
        // notifyDataSetChanged.
        surveyPelangganAdapter = new SurveyPelangganAdapter(this, soalSurveys);
        listView.setAdapter(surveyPelangganAdapter);
        listView.setExpanded(true);
    }

    public void initUI(){
        if(gantiBahasa != null){
            if(gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if(gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        LayoutInflater inflaterFooter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerFooter = inflaterFooter.inflate(R.layout.footer_survey, null, false);
        // The send button lives in a list footer, so it sits below the last question.
        listView.addFooterView(headerFooter);

        bKirimSurvey = headerFooter.findViewById(R.id.bKirimSurvey);
        bKirimSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only when every answer slot is filled. createJSON must run first because
                // hitApiKirimSurvey sends the items string it sets.
                if(checkJawaban()){
                    createJSON();
                    hitApiKirimSurvey();
                }else{
                    Toast.makeText(DetailSurveyPelangganActivity.this,getResources().getString(R.string.respon_field_kosong), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the six fields. A success status deletes the stored answers and shows the done dialog.
     * Any other outcome only shows a toast and leaves the stored answers in place, so the user can
     * send again.
     */
    public void hitApiKirimSurvey(){
        pLoading.showLoading(getResources().getString(R.string.title_loading_api), false);
        ApiInterface apiInterface = ApiClient.getClient();

        Log.e("send_survey_nama", ""+nama);
        Log.e("send_survey_email", ""+telp);
        Log.e("send_survey_ttl", ""+tempat_tanggal_lahir);
        Log.e("send_survey_jenis", ""+jenis_kelamin);
        Log.e("send_survey_alamat", ""+alamat);
        Log.e("send_survey_json", ""+items);
        Log.e("send_survey_json_size", ""+items.length());

        apiInterface.SendSurvey(nama, telp, tempat_tanggal_lahir, jenis_kelamin, alamat, items).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if(response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        int status = jsonObject.getInt(Config.API_STATUS);
                        String message = jsonObject.getString(Config.API_MESSAGE);
                        if(status == Config.INT_STATUS) {

                            realmController.deleteSoalSurvey();

                            popUpDone();
                            pLoading.dismissDialog();
                        }else{
                            pLoading.dismissDialog();
                            Toast.makeText(DetailSurveyPelangganActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        pLoading.dismissDialog();
                        e.printStackTrace();
                    }
                }else {
                    pLoading.dismissDialog();
                    Toast.makeText(DetailSurveyPelangganActivity.this,getResources().getString(R.string.respon_api_koneksi1), Toast.LENGTH_SHORT).show();
                }}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(DetailSurveyPelangganActivity.this, getResources().getString(R.string.respon_api_koneksi2), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns one JSON object per stored answer. For example, answers with ids 3 and 5 give
     * [{"id_soal_survey":3,"jawaban":…},{"id_soal_survey":5,"jawaban":…}]. If a JSONException
     * occurs, items keeps its previous value.
     */
    public String createJSON(){
        // rebuild from the stored answers so a repeated send does not duplicate them
        jsonSoalSurveys.clear();
        jsonSoalSurveys.addAll(realmController.getListSoalSurvey());
        JSONArray itemArray = new JSONArray();

        try {
            for (int i = 0; i < jsonSoalSurveys.size(); i++) {
                SoalSurvey item = jsonSoalSurveys.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id_soal_survey", item.getId());
                jsonObject.put("jawaban", item.getJawaban());
                itemArray.put(jsonObject);
            }

            items = itemArray.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * posisi must be between 0 and jawabanList.size() - 1, or set throws
     * IndexOutOfBoundsException. The adapter must already exist, which means questions have
     * loaded.
     */
    public void setJawaban(int posisi, String jawaban){
        jawabanList.set(posisi, jawaban);
        Log.e("jawaban_posisi", ""+posisi);
        Log.e("jawaban_string", ""+jawaban);
        surveyPelangganAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false at the first empty answer. With no questions loaded the list is empty and the
     * method returns true.
     */
    public boolean checkJawaban(){
        Log.e("jawaban_list", ""+jawabanList);
        for(int i = 0; i < jawabanList.size(); i++){
            if(jawabanList.get(i).isEmpty()){
                Log.e("jawaban_arraylist", "ra metu : "+jawabanList.get(i));
                return false;
            }
        }
        return true;
    }

    /**
     * The done dialog's button opens DetailSurveyActivity and finishes this screen, closing the
     * dialog as well.
     */
    public void popUpDone(){
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_kirim_survey);
        dialogFilter.setCancelable(true);
        LinearLayout bSelesai = dialogFilter.findViewById(R.id.bSelesai);
        bSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailSurveyPelangganActivity.this, DetailSurveyActivity.class);
                startActivity(intent);
                finish();
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog is the display width minus 180 pixels, so a 1080 px wide screen gives 900.
        // The other attributes are copied unchanged.
        int width = size.x - 180;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        lp.width = width;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }
}
