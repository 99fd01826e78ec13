/*
 * Lists payment steps as numbered rows, each showing the item's id as its number and its text
 * beside it. A row reuses the view the list passes back when there is one, and otherwise inflates
 * adapter_payment.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.model.ItemPayment;

import java.util.List;

public class PaymentAdapter extends ArrayAdapter<ItemPayment> {

    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;

    private Activity activity;
    private List<ItemPayment> itemPayments;

    public PaymentAdapter(Activity activity, List<ItemPayment> itemPayments) {
        super(activity, R.layout.adapter_payment, itemPayments);

        this.activity = activity;
        this.itemPayments = itemPayments;

        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private TextView tv_number, tv_content;
        ViewHolder(View v) {
            tv_number = v.findViewById(R.id.tv_number);
            tv_content = v.findViewById(R.id.tv_content);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null ){
            rowView = inflater.inflate(R.layout.adapter_payment, null);
        }

        // A new holder, with fresh findViewById lookups, is made on every call; the tag is not
        // read back here.
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);

        ItemPayment item = itemPayments.get(position);

        // Joining with "" turns the id into text, so setText shows the digits; an int passed on
        // its own would be taken as a string resource id.
        holder.tv_number.setText(item.getId()+"");
        holder.tv_content.setText(item.getText());

        return rowView;
    }
}
