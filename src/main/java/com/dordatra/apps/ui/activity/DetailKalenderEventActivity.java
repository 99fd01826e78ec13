/*
 * Marks event dates on a calendar and lists the events that start in the month on screen. Events
 * come from the Intent when it has extras ("item" as JSON, "mode", and a serialized "list");
 * otherwise hitApiListKalender fetches them asynchronously. In both cases each event's
 * start-to-end span is expanded into a set of days by getCalendarDaysSet and marked by a
 * BookingDecorator, while TodayDecorator highlights the current day. onResume installs a
 * month-change listener that rebuilds kalenderArrayEvent by matching each event's start year-month
 * against the displayed month, then rebinds the list adapter. The mode "weeks" also switches the
 * calendar to week view at the passed event's start.
 */
package com.dordatra.apps.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemListEvent;
import com.dordatra.apps.service.ApiClient;
import com.dordatra.apps.service.Config;
import com.dordatra.apps.ui.adapter.DetailKalenderAdapter;
import com.dordatra.apps.utils.ExpandListView;
import com.dordatra.apps.utils.Loading;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DetailKalenderEventActivity extends AppCompatActivity {

    /**
     * Variable
     */
    private MaterialCalendarView calendarView;
    private Toolbar toolbar;
    private TextView tvTitleToolbar;
    private ExpandListView listView;

    /**
     * All known events. The "list" extra replaces this list, or the API response appends to it,
     * and it is scanned on every month change.
     */
    ArrayList<ItemListEvent> itemListEventList = new ArrayList<>();
    ItemListEvent itemListEvent;
    Loading pLoading;

    /**
     * Only the value "weeks" changes what onResume does; any other value, including null, gives
     * month view.
     */
    String mode;

    /**
     * The subset of itemListEventList whose start date falls in the displayed month. It is cleared
     * and refilled before each rebind of the adapter.
     */
    private ArrayList<ItemListEvent> kalenderArrayEvent = new ArrayList<>();

    /**
     * tanggal_kalender holds the displayed month as "yyyy-MM" and is set only by the month-change
     * listener; tanggal_list holds the same form for the event being compared.
     */
    String tanggal_kalender, tanggal_list;

    DetailKalenderAdapter detailKalenderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_kalender_event);

        pLoading = new Loading(this);
        /**
         * Initialize UI
         */
        toolbar = findViewById(R.id.toolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        calendarView = findViewById(R.id.calendarView);
        listView = findViewById(R.id.listView);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemListEvent = new Gson().fromJson(bundle.getString("item"), ItemListEvent.class);
            mode = bundle.getString("mode");

            kalenderArrayEvent = new ArrayList<>();
            // The serialized "list" replaces the empty default list that initUI and the month
            // listeners iterate.
            itemListEventList = (ArrayList<ItemListEvent>) getIntent().getSerializableExtra("list");
        } else {
            // With no extras the events arrive later. initUI runs before the response with an
            // empty list and decorates nothing, so the response handler does its own decorating.
            hitApiListKalender();
        }

        initToolbar();
        initUI();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitleToolbar.setText(getResources().getString(R.string.toolbar_kalender_event));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, BeritaActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void hitApiListKalender() {
        // The dialog is dismissed at the start of onResponse and in onFailure, so it closes
        // whatever the outcome.
        pLoading.showLoading("Please Wait ...", false);

        Call<ResponseBody> call = ApiClient.getClient().ListEvent();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().string());

                        int status = json.getInt(Config.API_STATUS);
                        String message = json.getString(Config.API_MESSAGE);
                        // Only a status equal to Config.INT_STATUS counts as success; any other
                        // status shows the server's message in a toast.
                        if (status == Config.INT_STATUS) {
                            JSONArray jsonArray = json.getJSONArray(Config.DATA);

                            // Only the month subset is reset here; parsed events are appended to
                            // itemListEventList without clearing it first.
                            kalenderArrayEvent.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objData = (JSONObject) jsonArray.get(i);

                                ItemListEvent itemListEvent = new Gson().fromJson(objData.toString(), ItemListEvent.class);
                                itemListEventList.add(itemListEvent);
                            }

                            // Each date must read "year-month-day". The month is made zero-based
                            // for Calendar, and the end day gets +1 so the range includes the last
                            // day. For a start of yyyy-05-10 and an end of yyyy-05-12, calendar2
                            // is yyyy-05-13 and the set holds the 10th, 11th and 12th. An end on
                            // the last day of a month rolls over to the next month's 1st, because
                            // Calendar is lenient by default.
                            for (int i = 0; i < itemListEventList.size(); i++) {
                                String dari = itemListEventList.get(i).getTanggalDari();
                                String[] split_dari = dari.split("-");
                                String dari_tahun = split_dari[0];
                                String dari_bulan = split_dari[1];
                                String dari_tgl = split_dari[2];

                                String sampai = itemListEventList.get(i).getTanggalSampai();
                                String[] split_sampai = sampai.split("-");
                                String sampai_tahun = split_sampai[0];
                                String sampai_bulan = split_sampai[1];
                                String sampai_tgl = split_sampai[2];

                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.set(Integer.parseInt(dari_tahun), Integer.parseInt(dari_bulan) - 1, Integer.parseInt(dari_tgl));

                                Calendar calendar2 = Calendar.getInstance();
                                calendar2.set(Integer.parseInt(sampai_tahun), Integer.parseInt(sampai_bulan) - 1, Integer.parseInt(sampai_tgl) + 1);

                                HashSet<CalendarDay> dates = getCalendarDaysSet(calendar1, calendar2);
                                calendarView.addDecorator(new BookingDecorator(R.color.white, dates));

                            }

                            try {
                                for (ItemListEvent element : itemListEventList) {
                                    String tanggal = element.getTanggalDari();
                                    String[] split = tanggal.split("-");
                                    String tahun = split[0];
                                    String bulan = split[1];
                                    tanggal_list = tahun + "-" + bulan;

                                    // If the month listener has not fired yet, tanggal_kalender is
                                    // still null, equals returns false and nothing is added.
                                    if (tanggal_list.equals(tanggal_kalender))
                                        kalenderArrayEvent.add(element);
                                }

                                setListviewAdapter(kalenderArrayEvent);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            detailKalenderAdapter.notifyDataSetChanged();
                            pLoading.dismissDialog();

                        } else {
                            pLoading.dismissDialog();
                            Toast.makeText(DetailKalenderEventActivity.this,message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pLoading.dismissDialog();
                    Toast.makeText(DetailKalenderEventActivity.this, "Something wrong with server" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pLoading.dismissDialog();
                Toast.makeText(DetailKalenderEventActivity.this, "Jaringan Bermasalah, Silahkan cek Koneksi Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter over the given list on every call, so each month change or API response
     * rebinds the list from scratch.
     */
    private void setListviewAdapter(List<ItemListEvent> kalenderArrayEvent) {
        detailKalenderAdapter = new DetailKalenderAdapter(this, kalenderArrayEvent);
        listView.setAdapter(detailKalenderAdapter);
        listView.setExpanded(true);
    }

    public void initUI() {
        // No day can be selected; all highlighting on this calendar comes from decorators.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        calendarView.addDecorator(new TodayDecorator());
        // This later SHOW_ALL call replaces the SHOW_OTHER_MONTHS setting made just above.
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.setTileHeight(80);


        // Uses the same span-to-decorator conversion as the API handler, for events already
        // supplied through the Intent.
        if (itemListEventList.size() != 0) {
            for (int i = 0; i < itemListEventList.size(); i++) {
                String dari = itemListEventList.get(i).getTanggalDari();
                String[] split_dari = dari.split("-");
                String dari_tahun = split_dari[0];
                String dari_bulan = split_dari[1];
                String dari_tgl = split_dari[2];

                String sampai = itemListEventList.get(i).getTanggalSampai();
                String[] split_sampai = sampai.split("-");
                String sampai_tahun = split_sampai[0];
                String sampai_bulan = split_sampai[1];
                String sampai_tgl = split_sampai[2];

                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Integer.parseInt(dari_tahun), Integer.parseInt(dari_bulan) - 1, Integer.parseInt(dari_tgl));

                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Integer.parseInt(sampai_tahun), Integer.parseInt(sampai_bulan) - 1, Integer.parseInt(sampai_tgl) + 1);

                HashSet<CalendarDay> dates = getCalendarDaysSet(calendar1, calendar2);
                calendarView.addDecorator(new BookingDecorator(R.color.white, dates));
            }
        }
    }

    @Override
    protected void onResume() {
        // The listeners are installed on every resume, and each call replaces the listener set
        // before it.
        if (mode != null && mode.equals("weeks")) {
            calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                @Override
                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                    int year = date.getYear();
                    // getMonth is treated as zero-based, so adding 1 gives months 1 to 12 here.
                    int month = date.getMonth() + 1;
                    int day = date.getDay();

                    calendarView.invalidateDecorators();
                    kalenderArrayEvent.clear();

                    // Pads single-digit months to match the "yyyy-MM" prefix of event dates: month
                    // 3 of year Y gives "Y-03", and month 11 gives "Y-11".
                    if (month > 9)
                        tanggal_kalender = year + "-" + month;
                    else
                        tanggal_kalender = year + "-0" + month;

                    for (ItemListEvent element : itemListEventList) {
                        String tanggal = element.getTanggalDari();
                        String[] split = tanggal.split("-");
                        String tahun = split[0];
                        String bulan = split[1];
                        tanggal_list = tahun + "-" + bulan;

                        if (tanggal_list.equals(tanggal_kalender))
                            kalenderArrayEvent.add(element);
                    }

                    setListviewAdapter(kalenderArrayEvent);
                }
            });

            // This branch needs itemListEvent from the "item" extra. It switches the calendar to
            // week mode and jumps to the week that holds the event's start date.
            String dari = itemListEvent.getTanggalDari();
            String[] split = dari.split("-");
            String tahun = split[0];
            String bulan = split[1];
            String hari = split[2];
            calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();

            Calendar calendar = Calendar.getInstance();
            // Shows the week of the event start.
            calendar.set(Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, Integer.parseInt(hari));
            calendarView.setCurrentDate(calendar);
        } else {
            // Month mode filters the same way but does not invalidate the decorators.
            calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                @Override
                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                    int year = date.getYear();
                    int month = date.getMonth() + 1;
                    kalenderArrayEvent.clear();

                    if (month > 9)
                        tanggal_kalender = year + "-" + month;
                    else
                        tanggal_kalender = year + "-0" + month;

                    for (ItemListEvent element : itemListEventList) {
                        String tanggal = element.getTanggalDari();
                        String[] split = tanggal.split("-");
                        String tahun = split[0];
                        String bulan = split[1];
                        tanggal_list = tahun + "-" + bulan;

                        if (tanggal_list.equals(tanggal_kalender))
                            kalenderArrayEvent.add(element);
                    }

                    setListviewAdapter(kalenderArrayEvent);
                }
            });
            calendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        }
        super.onResume();
    }

    /**
     * Steps c1 forward one day at a time while it is still before c2, changing c1 in place. c2's
     * own day is never added, which is why callers pass an end one day past the last event day. If
     * c2 is not after c1, the set is empty.
     */
    private HashSet<CalendarDay> getCalendarDaysSet(Calendar c1, Calendar c2) {
        HashSet<CalendarDay> dates = new HashSet<>();
        while (c1.getTime().before(c2.getTime())) {
            dates.add(CalendarDay.from(c1));
            c1.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    @Override
    public void onBackPressed() {
        // Like the up arrow, back opens BeritaActivity explicitly and finishes this screen.
        Intent intent = new Intent(this, BeritaActivity.class);
        startActivity(intent);
        finish();
    }

    private class BookingDecorator implements DayViewDecorator {
        private int mColor;
        private HashSet<CalendarDay> mCalendarDayCollection;

        public BookingDecorator(int color, HashSet<CalendarDay> calendarDayCollection) {
            super();
            mColor = color;
            mCalendarDayCollection = calendarDayCollection;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Marks a day only if it is in this decorator's own set. One decorator is added per
            // event, so a day shared by several events gets several decorators.
            return mCalendarDayCollection.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.white))); // make the text color white
            view.setBackgroundDrawable(ContextCompat.getDrawable(DetailKalenderEventActivity.this, R.drawable.circle_selected_date));
        }
    }

    private class TodayDecorator implements DayViewDecorator {

        private final CalendarDay today;
        private final Drawable backgroundDrawable;

        public TodayDecorator() {
            // today is fixed when the decorator is built, so the highlight does not move past
            // midnight while the screen stays open.
            today = CalendarDay.today();
            backgroundDrawable = getResources().getDrawable(R.drawable.today_circle_background);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.white))); // make the text color white
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * Switches to week view on the week of the given "year-month-day" date, the same
     * as the "weeks" branch of onResume.
     */
    public void changeCalendarView(String tanggalDari) {
        // The date needs at least three dash-separated parts; fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = tanggalDari.split("-");
        String tahun = split[0];
        String bulan = split[1];
        String hari = split[2];
        calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, Integer.parseInt(hari));
        calendarView.setCurrentDate(calendar);
    }
}
