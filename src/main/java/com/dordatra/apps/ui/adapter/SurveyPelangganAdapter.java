/*
 * Shows survey questions as numbered rows, each either a free-text field or a choice between two
 * options. Every answer is saved through RealmController as a SoalSurvey carrying the question id,
 * type and answer text, and is also passed by position to a DetailSurveyPelangganActivity host. A
 * row view is kept only for the position it was built for; any other recycled view is replaced by
 * a newly inflated one with newly attached listeners.
 */
package com.dordatra.apps.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.apps.R;
import com.dordatra.apps.db.RealmController;
import com.dordatra.apps.db.SoalSurvey;
import com.dordatra.apps.model.ItemSoalSurvey;
import com.dordatra.apps.ui.activity.survey.DetailSurveyPelangganActivity;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SurveyPelangganAdapter extends ArrayAdapter<ItemSoalSurvey> {

    private Activity activity;
    private ArrayList<ItemSoalSurvey> itemSoalSurveyArrayList;
    private LayoutInflater inflater = null;
    /**
     * Replaced with a new instance on every row build; the listeners read this field, so they use
     * whichever instance was created most recently.
     */
    RealmController realmController;

    public SurveyPelangganAdapter(Activity activity, ArrayList<ItemSoalSurvey> itemSoalSurveyArrayList) {
        super(activity, R.layout.adapter_survey_pelanggan, itemSoalSurveyArrayList);
        this.activity = activity;
        this.itemSoalSurveyArrayList = itemSoalSurveyArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private TextView tvNumber, tvSoal, tvYa, tvTidak;
        private LinearLayout lOption, lOptionText, bYa, bTidak;
        private EditText etText;
        /**
         * Position the row was built for, compared in getView to decide whether a recycled view
         * can be returned as is.
         */
        private int number;

        ViewHolder(View view) {
            tvNumber = view.findViewById(R.id.tvNumber);
            tvSoal = view.findViewById(R.id.tvSoal);
            lOption = view.findViewById(R.id.lOption);
            lOptionText = view.findViewById(R.id.lOptionText);
            bYa = view.findViewById(R.id.bYa);
            bTidak = view.findViewById(R.id.bTidak);
            tvYa = view.findViewById(R.id.tvYa);
            tvTidak = view.findViewById(R.id.tvTidak);
            etText = view.findViewById(R.id.etText);

            // Runs for every new row, setting Calligraphy's default font configuration again each
            // time.
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );
        }
    }

    @Override
    public View getView(final int number, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row keeps its question's listeners, answer and highlight, so it is reused only for that question.
        if (convertView != null && ((ViewHolder) convertView.getTag()).number == number) {
            return view;
        }
        // A recycled view for a different question is discarded, so the new row starts with an
        // empty text field and no highlighted option.
        view = inflater.inflate(R.layout.adapter_survey_pelanggan, null);

        final ViewHolder holder = new ViewHolder(view);
        // Must be set before the tag is stored so the reuse check above can match this row when it
        // comes back for the same position.
        holder.number = number;
        view.setTag(holder);

        realmController = new RealmController(activity);

        final ItemSoalSurvey item = itemSoalSurveyArrayList.get(number);
        // Numbering is 1-based: position 0 shows "1.".
        holder.tvNumber.setText(number + 1 + ".");
        holder.tvSoal.setText(item.getSoal());

        // Any type other than "Text" is treated as a two-option question, which requires
        // getOptions() to hold at least two entries, or the get(1) calls throw.
        if (item.getType().equals("Text")) {
            holder.lOptionText.setVisibility(LinearLayout.VISIBLE);
            holder.lOption.setVisibility(LinearLayout.GONE);

            holder.etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onTextChanged fires on each edit, so every keystroke writes a record for
                    // this question id; typing "ok" writes "o" and then "ok".
                    SoalSurvey soalSurvey = new SoalSurvey();
                    soalSurvey.setId(item.getId());
                    soalSurvey.setType("Text");
                    soalSurvey.setJawaban(String.valueOf(s));
                    realmController.addSoalSurvey(soalSurvey);

                    // The host is given the list position, not the question id.
                    if (activity instanceof DetailSurveyPelangganActivity) {
                        ((DetailSurveyPelangganActivity) activity).setJawaban(number, String.valueOf(s));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            holder.lOptionText.setVisibility(LinearLayout.GONE);
            holder.lOption.setVisibility(LinearLayout.VISIBLE);
            holder.tvYa.setText(item.getOptions().get(0));
            holder.tvTidak.setText(item.getOptions().get(1));

            holder.bYa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two buttons act as a toggle: the chosen one gets the clicked background
                    // and white text, the other gets the plain background and black text.
                    holder.bYa.setBackground(activity.getResources().getDrawable(R.drawable.bg_survey_pelanggan_click));
                    holder.bTidak.setBackground(activity.getResources().getDrawable(R.drawable.bg_survey_pelanggan));
                    holder.tvYa.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvTidak.setTextColor(activity.getResources().getColor(R.color.black));

                    SoalSurvey soalSurvey = new SoalSurvey();
                    soalSurvey.setId(item.getId());
                    soalSurvey.setType("Radio");
                    // The option text itself is stored as the answer, not its index.
                    soalSurvey.setJawaban(item.getOptions().get(0));

                    realmController.addSoalSurvey(soalSurvey);

                    if (activity instanceof DetailSurveyPelangganActivity) {
                        ((DetailSurveyPelangganActivity) activity).setJawaban(number, item.getOptions().get(0));
                    }
                }
            });

            holder.bTidak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the first option's handler, highlighting the second option and
                    // saving its text.
                    holder.bTidak.setBackground(activity.getResources().getDrawable(R.drawable.bg_survey_pelanggan_click));
                    holder.bYa.setBackground(activity.getResources().getDrawable(R.drawable.bg_survey_pelanggan));
                    holder.tvTidak.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tvYa.setTextColor(activity.getResources().getColor(R.color.black));

                    SoalSurvey soalSurvey = new SoalSurvey();
                    soalSurvey.setId(item.getId());
                    soalSurvey.setType("Radio");
                    soalSurvey.setJawaban(item.getOptions().get(1));

                    realmController.addSoalSurvey(soalSurvey);

                    if (activity instanceof DetailSurveyPelangganActivity) {
                        ((DetailSurveyPelangganActivity) activity).setJawaban(number, item.getOptions().get(1));
                    }
                }
            });

        }

        return view;
    }
}
