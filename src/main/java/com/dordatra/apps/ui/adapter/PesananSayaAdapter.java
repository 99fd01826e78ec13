/*
 * Lists the user's current orders in a RecyclerView framed by one header row and one footer row.
 * Each order row shows the route, booking number, departure date and hour, a payment status label
 * and the time left to pay. Adapter positions are offset by one against the list: position 0 is
 * the header, positions 1 to size hold the orders, and size+1 is the footer, and getItemViewType,
 * getItemCount and onBindViewHolder all rely on this layout. The remaining time comes from parsing
 * the order's limit and the current clock with one pattern and passing both to printDifference.
 * Tapping an order's detail button opens DetailBookingActivity with the order's fields and its
 * full JSON.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemPesananSaya;
import com.dordatra.apps.ui.activity.DetailBookingActivity;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PesananSayaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemPesananSaya> itemPesananSayaList;
    private Activity activity;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * values only need to be distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public PesananSayaAdapter(Activity activity, List<ItemPesananSaya> itemPesananSayaList) {
        this.activity = activity;
        this.itemPesananSayaList = itemPesananSayaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer inflate from the parent's context while order rows use the activity;
        // all pass attachToRoot false because RecyclerView attaches rows itself.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_item, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_pesanan_saya, parent, false);
            return new GenericViewHolder(view);
        }
        // Not reached, since getItemViewType only returns the three codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows carry no data, so binding does nothing for them.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        } else if (holder instanceof GenericViewHolder) {
            GenericViewHolder genericViewHolder = (GenericViewHolder)holder;

            Log.e("array_pesanan_adaper",""+itemPesananSayaList);
            // Shifted by one because position 0 is the header, so adapter position 1 maps to list
            // index 0.
            final ItemPesananSaya item = itemPesananSayaList.get(position-1);
            String date1;

            String limitWaktu = item.getLimitWaktu();

            // The limit and the clock both go through this pattern in the device's default time
            // zone, so they are compared on the same basis.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String Waktu = "";
            try {
                // If the limit fails to parse, the error is only printed and binding carries on.
                Date date = formatter.parse(limitWaktu);

                date1 = DateFormat.getDateTimeInstance().format(date);

                System.out.println(DateFormat.getTimeInstance().format(date));

                Waktu = DateFormat.getTimeInstance().format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Formatting the current time and parsing it back drops the milliseconds, so now and
            // the limit are both compared at whole-second precision.
            String time =  formatter.format(Calendar.getInstance().getTime());

            // Stays empty if either parse fails, which leaves the remaining-time text blank.
            String sisaWaktu="";
            Date limitDate = null;
            Date nowDate = null;
            try {

                limitDate = formatter.parse(limitWaktu);
                nowDate = formatter.parse(time);

                // The arguments go now first and limit second, so the result is the time left
                // until the limit.
                sisaWaktu = printDifference(nowDate,limitDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String tanggal = item.getTanggalBerangkat();
            // Takes the last five characters as the departure hour, so a value ending in "08:30"
            // gives "08:30"; a value shorter than five characters throws
            // StringIndexOutOfBoundsException.
            String jam = tanggal.substring(tanggal.length() - 5);

            genericViewHolder.tvNoPemesanan.setText(item.getNoPemesanan());
            genericViewHolder.tvCabangAsal.setText(item.getCabangAsal());
            genericViewHolder.tvCabangTujuan.setText(item.getCabangTujuan());
            genericViewHolder.tvLimitWaktu.setText(sisaWaktu);

            genericViewHolder.tvTanggal.setText(item.getTanggalBerangkat());
            genericViewHolder.tvJamBerangkat.setText(jam);

            // Each branch sets all three labels because recycled rows keep the visibility left by
            // their previous order. Any status other than the two named ones shows the done label,
            // and a null status throws here.
            if(item.getStatusPemesanan().equals("Menunggu Pembayaran")) {
                genericViewHolder.labelMenunggu.setVisibility(View.VISIBLE);
                genericViewHolder.labelExpired.setVisibility(View.GONE);
                genericViewHolder.labelDone.setVisibility(View.GONE);
            } else if (item.getStatusPemesanan().equals("Expired")) {
                genericViewHolder.labelExpired.setVisibility(View.VISIBLE);
                genericViewHolder.labelDone.setVisibility(View.GONE);
                genericViewHolder.labelMenunggu.setVisibility(View.GONE);
                // For expired orders the computed countdown is overwritten with a fixed zero.
                genericViewHolder.tvLimitWaktu.setText("0 Menit");
            } else {
                genericViewHolder.labelMenunggu.setVisibility(View.GONE);
                genericViewHolder.labelExpired.setVisibility(View.GONE);
                genericViewHolder.labelDone.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind so it captures this row's current item, not
            // the one the recycled holder showed before.
            genericViewHolder.bDetailPesanan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DetailBookingActivity.class);
                    intent.putExtra("booking_code", item.getNoPemesanan());
                    // The same bank value goes out under both "payment_bank" and "bank_payment".
                    intent.putExtra("payment_bank", item.getBank_payment());
                    intent.putExtra("payment_expired", item.getLimitWaktu());
                    intent.putExtra("origin_name", item.getCabangAsal());
                    intent.putExtra("destination_name", item.getCabangTujuan());
                    intent.putExtra("amount", item.getPaymentAmount());
                    intent.putExtra("payment_identity", item.getPayment_identity());
                    intent.putExtra("bank_payment", item.getBank_payment());
                    // The whole item is also serialized with Gson under "pesanan", alongside the
                    // single fields.
                    intent.putExtra("pesanan", new Gson().toJson(item));
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        Log.e("array_size",""+itemPesananSayaList.size());
        // With 3 orders the count is 5 and the footer sits at position 4.
        return position == itemPesananSayaList.size()+1;
    }

    @Override
    public int getItemCount() {
        // Two extra slots for header and footer, so an empty list still yields 2 rows.
        return itemPesananSayaList.size() + 2;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds an order row's views, which are looked up once when the holder is created and reused
     * on every bind.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNoPemesanan;
        private TextView tvLimitWaktu;
        private TextView tvCabangAsal;
        private TextView tvCabangTujuan;
        private TextView tvTanggal;
        private TextView tvJamBerangkat;
        private TextView tvStatusPembayaran;
        private LinearLayout bDetailPesanan;
        private LinearLayout labelMenunggu;
        private LinearLayout labelDone;
        private LinearLayout labelExpired;

        public GenericViewHolder(View itemView) {
            super(itemView);
            tvNoPemesanan = itemView.findViewById(R.id.tvNoPemesanan);
            tvLimitWaktu = itemView.findViewById(R.id.tvLimitWaktu);
            tvCabangAsal = itemView.findViewById(R.id.tvCabangAsal);
            tvCabangTujuan = itemView.findViewById(R.id.tvCabangTujuan);
            tvTanggal = itemView.findViewById(R.id.tvTanggal);
            tvJamBerangkat = itemView.findViewById(R.id.tvJamBerangkat);
            tvStatusPembayaran = itemView.findViewById(R.id.tvStatusPembayaran);
            bDetailPesanan = itemView.findViewById(R.id.bDetailPesanan);
            labelMenunggu = itemView.findViewById(R.id.labelMenunggu);
            labelDone = itemView.findViewById(R.id.labelDone);
            labelExpired = itemView.findViewById(R.id.labelExpired);
        }
    }

    private void hitungMundur(String a, String b) throws ParseException {
        SimpleDateFormat pattern = new SimpleDateFormat("HH:mm");
        Date waktu1 = pattern.parse(a);
        Date waktu2 = pattern.parse(b);

        //nyari selisih
        long selisih = waktu2.getTime() - waktu1.getTime();

        //nyari selisih kalau misalnya dari jam 20:00 sampai jam 05:00
        if (selisih<0) {
            Date d1 = pattern.parse("24:00");
            Date d2 = pattern.parse("00:00");
            long start = d1.getTime() - waktu1.getTime();
            long end = waktu2.getTime() - d2.getTime();
            selisih = start+end;
        }

        // convert milliseconds to days
        int selisihHari = (int) (selisih / (1000*60*60*24));
        //pake modulo buat nyari sisanya
        selisih = selisih-(selisihHari*24*60*60*1000);

        int totalHours = (int) (selisih / (1000*60*60));
        int totalMinutes = (int) (selisih- (1000*60*60*totalHours));
        int mins = totalMinutes / (60 * 1000);

        Log.i("log_tag", "Hours: "+totalHours+", Mins: "+mins);

    }

    /**
     * Splits the millisecond gap between the two dates into days, hours, minutes and seconds by
     * repeated division and remainder, and returns only hours and minutes as "H Jam M Menit". For
     * a gap of 5,430,000 ms, 1 hour leaves 1,830,000 ms, which gives 30 minutes, so the result is
     * "1 Jam 30 Menit".
     */
    public String printDifference(Date startDate, Date endDate) {

        long different = endDate.getTime() - startDate.getTime();

        Log.e("startDate ",""+startDate);
        Log.e("enddate ",""+endDate);
        Log.e("diferent ",""+different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Whole days are removed first, so hours stay between 0 and 23; a gap of 26 hours leaves 2
        // hours here.
        long elapsedDays = different / daysInMilli;
        // Java's / and % truncate toward zero, so once the limit has passed every part comes out
        // zero or negative: a gap of minus 90 minutes gives "-1 Jam -30 Menit".
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        Log.e("limit ",""+elapsedHours+" Jam "+elapsedMinutes+" Menit");

        return elapsedHours+" Jam "+elapsedMinutes+" Menit";
    }

}
