/*
 * Lists past orders in a RecyclerView framed by one header row and one footer row, and each order
 * row shows the booking number and route. Positions follow the current-orders list: position 0 is
 * the header, 1 to size hold orders, and size+1 is the footer. A row's detail area opens
 * DetailRiwayatBookingActivity with the item as JSON. Its option icon opens a pop-up offering the
 * same detail screen or deletion, and deletion goes through a second yes/no dialog that removes
 * the item from the list given to the constructor and refreshes the whole list.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemPesananSaya;
import com.dordatra.apps.ui.activity.DetailRiwayatBookingActivity;
import com.google.gson.Gson;

import java.util.List;

public class RiwayatPesananAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in; deletions in popUpDelete change it in place, so
     * the caller sees them too.
     */
    private List<ItemPesananSaya> itemPesananSayaList;
    private Activity activity;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public RiwayatPesananAdapter(Activity activity, List<ItemPesananSaya> itemPesananSayaList) {
        this.activity = activity;
        this.itemPesananSayaList = itemPesananSayaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header uses header_item2, unlike the current-orders list; the footer layout is
            // shared.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item2, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_item, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_riwayat_pesanan, parent, false);
            return new GenericViewHolder(view);
        }
        // Not reached, since getItemViewType only returns the three codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        } else if (holder instanceof GenericViewHolder) {
            GenericViewHolder genericViewHolder = (GenericViewHolder)holder;

            // Minus one to skip the header row at position 0.
            final ItemPesananSaya item = itemPesananSayaList.get(position-1);

            genericViewHolder.tvNoPemesanan.setText(item.getNoPemesanan());
            genericViewHolder.tvCabangAsal.setText(item.getCabangAsal());
            genericViewHolder.tvCabangTujuan.setText(item.getCabangTujuan());

            // Listeners are set on every bind so they capture the item now bound to this recycled
            // holder.
            genericViewHolder.bOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpOption(item);
                }
            });

            genericViewHolder.bDetailPesanan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The history detail screen gets the whole item as JSON under "pesanan".
                    Intent intent = new Intent(activity, DetailRiwayatBookingActivity.class);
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
        // With 2 orders the count is 4 and the footer sits at position 3.
        return position == itemPesananSayaList.size()+1;
    }

    @Override
    public int getItemCount() {
        // Header plus footer, so an empty list still shows those 2 rows.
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

    class GenericViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout bDetailPesanan;
        ImageView bOption;
        private TextView tvNoPemesanan;
        private TextView tvCabangAsal;
        private TextView tvCabangTujuan;

        public GenericViewHolder(View itemView) {
            super(itemView);
            bDetailPesanan = itemView.findViewById(R.id.bDetailPesanan);
            bOption = itemView.findViewById(R.id.bOption);
            tvNoPemesanan = itemView.findViewById(R.id.tvNoPemesanan);
            tvCabangAsal = itemView.findViewById(R.id.tvCabangAsal);
            tvCabangTujuan = itemView.findViewById(R.id.tvCabangTujuan);
        }
    }

    /**
     * Shows a title-less option dialog for one order, as wide as the screen and as tall as its
     * content. Both choices dismiss the dialog after acting.
     */
    public void popUpOption(final ItemPesananSaya item) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pop_up_riwayat_perjalanan);

        final LinearLayout bLihatDetail = dialog.findViewById(R.id.bLihatDetail);
        final LinearLayout bHapus = dialog.findViewById(R.id.bHapus);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        // Copies the window's current attributes so only width and height change when they are set
        // back.
        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        bLihatDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DetailRiwayatBookingActivity.class);
                intent.putExtra("pesanan", new Gson().toJson(item));
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        bHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is opened before this one is dismissed; the two are separate
                // Dialog instances.
                popUpDelete(item);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Asks for confirmation before removing an order: "Tidak" only closes the dialog and "Ya"
     * removes the order. The dialog is cancelable, so a back press or a tap outside also closes it
     * without deleting.
     */
    public void popUpDelete(final ItemPesananSaya item) {
        final Dialog dialogFilter = new Dialog(activity, R.style.DialogLight);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.pop_up_delete_list);
        dialogFilter.setCancelable(true);

        final LinearLayout bTidak = dialogFilter.findViewById(R.id.bTidak);
        final LinearLayout bYa = dialogFilter.findViewById(R.id.bYa);

        bTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFilter.dismiss();
            }
        });

        bYa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first element equal to item, and
                // notifyDataSetChanged then rebinds every row, which also moves the footer up by
                // one.
                itemPesananSayaList.remove(item);
                notifyDataSetChanged();
                dialogFilter.dismiss();
            }
        });

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The dialog is 180 pixels narrower than the screen, so it is 900 px wide on a 1080 px
        // wide display.
        int lebar = size.x-180;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Keeps the other window attributes and overrides only the width.
        layoutParams.copyFrom(dialogFilter.getWindow().getAttributes());
        layoutParams.width = lebar;
        dialogFilter.getWindow().setAttributes(layoutParams);

        dialogFilter.show();
    }

}
