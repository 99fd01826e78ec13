/*
 * Shows a month calendar and returns the picked date to the calling activity as an activity
 * result. The "typeForm" extra chooses whether past dates can be picked. Today is preselected, and
 * the first date tap ends the screen with RESULT_OK and the date in three text formats. Closing
 * from the toolbar or pressing back ends it with RESULT_CANCELED instead.
 */
package com.dordatra.apps.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.dordatra.apps.R;
import com.dordatra.apps.db.GantiBahasa;
import com.dordatra.apps.db.RealmController;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PilihTanggalActivity extends LocalizationActivity implements OnDateSelectedListener {
    private MaterialCalendarView calendarView;
    private TextView tvTitleToolbar;
    private Toolbar toolbar;
    GantiBahasa gantiBahasa;
    RealmController realmController;
    /**
     * Read from "typeForm": 1 sets the minimum date to the current moment, while 0 (also used when
     * the extra is missing) or any other value allows any date.
     */
    int type = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_tanggal);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            type = extra.getInt("typeForm");
        }
        realmController = new RealmController(this);
        gantiBahasa = realmController.getBahasa(1);
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(this);
        if (type == 1) {
            calendarView.state().edit()
                    .setMinimumDate(Calendar.getInstance().getTime())
                    .setCalendarDisplayMode(CalendarMode.MONTHS)
                    .commit();
            // Preselecting today does not call onDateSelected, so the screen stays open until the
            // user taps a date.
            calendarView.setSelectedDate(CalendarDay.today());
        } else {
            calendarView.state().edit()
                    .setCalendarDisplayMode(CalendarMode.MONTHS)
                    .commit();
            calendarView.setSelectedDate(CalendarDay.today());
        }
        // The stored language is applied after the calendar is set up; only "id" and "en" are
        // recognised, and a null record keeps the current language.
        if (gantiBahasa != null) {
            if (gantiBahasa.getBahasa().equals("id")) {
                setLanguage("id");
            } else if (gantiBahasa.getBahasa().equals("en")) {
                setLanguage("en");
            }
        }
        initToolbar();
    }

    public void initToolbar() {
        // The custom TextView carries the title, so the default title is hidden and the up button
        // shows a close icon.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_pilih_tanggal));
    }

    /**
     * Closing from the toolbar returns RESULT_CANCELED, with placeholder text
     * in "MESSAGE". onBackPressed returns the same result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("MESSAGE", "Pilih Jadwal Keberangkatan");
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes on the first tap. All three strings come from calendarView.getSelectedDate() rather
     * than the date argument, so they describe the widget's current selection.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                               @Nullable CalendarDay date, boolean selected) {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", getSelectedDatesString());
        intent.putExtra("MESSAGE2", getSelectedDateIso());
        intent.putExtra("MESSAGE3", getSelectedDateDmy());
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("SimpleDateFormat")
    private String getSelectedDatesString() {
        CalendarDay date = calendarView.getSelectedDate();
        // This formatter uses the default locale, so weekday and month names follow the device
        // language. The ISO and day-first formats below pad day and month to two digits.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        // With no selection, each formatter method returns an empty string instead of a date.
        if (date == null) {
            return "";
        }
        return formatter.format(date.getDate());
    }

    @SuppressLint("SimpleDateFormat")
    private String getSelectedDateIso() {
        CalendarDay date = calendarView.getSelectedDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        return formatter.format(date.getDate());
    }

    @SuppressLint("SimpleDateFormat")
    private String getSelectedDateDmy() {
        CalendarDay date = calendarView.getSelectedDate();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        if (date == null) {
            return "";
        }
        return formatter.format(date.getDate());
    }

    /**
     * Uses the same cancelled result and "MESSAGE" text as the toolbar close.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "Pilih Jadwal Keberangkatan");
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
