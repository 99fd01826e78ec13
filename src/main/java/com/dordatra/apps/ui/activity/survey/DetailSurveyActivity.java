/*
 * Shows the survey-and-complaint menu screen. onCreate inflates the layout, reads the stored
 * language choice through RealmController, binds three buttons, then sets up the toolbar and the
 * click handlers. The customer-survey button does not navigate directly: it opens a confirmation
 * dialog, and only that dialog's continue button starts SurveyPelangganActivity. The other two
 * buttons start KeluhanPelangganActivity and StatusKeluhanActivity straight away. The language
 * record is loaded before initUI runs because initUI uses it to pick the locale.
 */
package com.dordatra.apps.ui.activity.survey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;

public class DetailSurveyActivity extends LocalizationActivity{

    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private LinearLayout bSurveyPelanggan;
    private LinearLayout bKeluhanPelanggan;
    private LinearLayout bStatusKeluhan;

    GantiBahasa gantiBahasa;
    RealmController realmController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey);
        realmController = new RealmController(this);
        // Looked up with key 1; the result may be null, which initUI checks before use.
        gantiBahasa = realmController.getBahasa(1);

        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        bSurveyPelanggan = findViewById(R.id.bSurveyPelanggan);
        bKeluhanPelanggan = findViewById(R.id.bKeluhanPelanggan);
        bStatusKeluhan = findViewById(R.id.bStatusKeluhan);

        // Both methods dereference the view fields, so the findViewById calls above must come
        // first.
        initToolbar();
        initUI();
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        // The custom view is shown and the default title is hidden, so tvTitleToolbar carries the
        // title. The up arrow produces android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_survey_dan_keluhan));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like system back. The event is still passed to super, so the return
        // value comes from the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initUI(){
        // Only the values "id" and "en" change the locale. Any other stored value, or no record at
        // all, leaves the current locale unchanged.
        if(gantiBahasa != null){
            if(gantiBahasa.getBahasa().equals("id")){
                setLanguage("id");
            }else if(gantiBahasa.getBahasa().equals("en")){
                setLanguage("en");
            }
        }

        bSurveyPelanggan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpSurvey();
            }
        });

        bKeluhanPelanggan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailSurveyActivity.this, KeluhanPelangganActivity.class);
                startActivity(intent);
            }
        });

        bStatusKeluhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailSurveyActivity.this, StatusKeluhanActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a titleless confirmation dialog that the back key can cancel without starting the
     * survey.
     */
    public void popUpSurvey(){
        final Dialog dialogFilter = new Dialog(this, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_survey);
        dialogFilter.setCancelable(true);
        LinearLayout bLanjutkan = dialogFilter.findViewById(R.id.bLanjutkan);
        bLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailSurveyActivity.this, SurveyPelangganActivity.class);
                startActivity(intent);
                // The survey activity is started before the dialog is dismissed, and this activity
                // is not finished, so back returns here.
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog is the display width minus 110 pixels, so a 1080 px wide screen gives 970.
        // The height keeps whatever was copied from the window attributes.
        int width = size.x - 110;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current attributes are copied first so that only the width changes when they are
        // written back.
        lp.copyFrom(dialogFilter.getWindow().getAttributes());
        lp.width = width;
        dialogFilter.getWindow().setAttributes(lp);
        dialogFilter.show();
    }

}
