/*
 * Shows each CoreTestModel as a card with its name, a vendor logo and a LinearChartView of its
 * named values. setList and addTest keep two shared figures, the largest absolute value and the
 * longest legend key, and every card's chart uses them, so all cards share one scale and legend
 * width. Each card's hide button calls hideItem with the position saved at bind time; hideItem
 * notifies the listener and then removes the test. sort reorders the held list in place with the
 * name or cores comparator.
 */
package com.belrizo.gamegpuapp.common;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.UI.Component.LinearChartView;
import com.belrizo.gamegpuapp.models.CoreTestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreTestListAdapter extends RecyclerView.Adapter<CoreTestListAdapter.CardViewHolder> {
    private IRemoveTestListener<CoreTestModel> removeTestClickListener;
    private List<CoreTestModel> tests;
    /**
     * Shared chart scale and legend width for all cards; setList recomputes both, and addTest can
     * only raise them.
     */
    private float maxFps;
    private int maxLegendSize;
    private boolean order;

    /**
     * A null list becomes an empty one. The constructor does not compute the maxima, so they stay
     * 0 until setList or addTest runs.
     */
    public CoreTestListAdapter(List<CoreTestModel> tests, boolean order, IRemoveTestListener<CoreTestModel> removeTestClickListener) {
        this.removeTestClickListener = removeTestClickListener;
        this.order = order;
        if (tests == null) {
            this.tests = new ArrayList<>();
        } else {
            this.tests = tests;
        }
    }

    /**
     * Positions at or past the end are ignored. The listener sees the item before it is removed.
     * Example: with 3 items, hiding 1 reports item 1, leaves 2 items, and the full rebind resets
     * every holder's saved position.
     */
    public void hideItem(int position) {
        if (position >= tests.size()) return;
        if (removeTestClickListener != null) {
            removeTestClickListener.onRemove(tests.get(position));
        }
        // Removes from the held list object, which is the caller's own list when one was passed
        // in.
        tests.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_core_test, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.name.setText(tests.get(position).getName());
        // A zero-filled first series of the same length as the values.
        holder.chart.setFirstValue(new float[tests.get(position).getValues().size()]);
        float[] values = new float[tests.get(position).getValues().size()];
        String[] legends = new String[tests.get(position).getValues().size()];
        int i = 0;
        // legends[i] and values[i] come from the same entry, so they stay paired in the map's
        // iteration order.
        for (Map.Entry<String, Float> entry : tests.get(position).getValues().entrySet()) {
            values[i] = entry.getValue();
            legends[i] = entry.getKey();
            i++;
        }
        holder.chart.setLegends(legends);
        holder.chart.setSecondValue(values);
        holder.chart.setMaxValue(maxFps);
        holder.chart.setLegendSize(maxLegendSize);
        holder.setPosition(position);
        // A layout has either logo view. If both exist, only the large one is set. The vendor must
        // be non-null, and only the exact spellings listed match; others fall to default.
        if (holder.imageLogo != null) {
            switch(tests.get(position).getVendor()) {
                case "amd": case "AMD":
                    holder.imageLogo.setImageResource(R.mipmap.amd_36dp);
                    break;
                case "intel": case "Intel":
                    holder.imageLogo.setImageResource(R.mipmap.intel_36dp);
                    break;
                default:
                    holder.imageLogo.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
            }
        } else if(holder.imageLogoSmall != null) {
            switch(tests.get(position).getVendor()) {
                case "amd": case "AMD":
                    holder.imageLogoSmall.setImageResource(R.mipmap.amd_18dp);
                    break;
                case "intel": case "Intel":
                    holder.imageLogoSmall.setImageResource(R.mipmap.intel_18dp);
                    break;
                default:
                    holder.imageLogoSmall.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
            }
        }
        // The same vendor spellings pick the bar colour: red for AMD, RGB (0, 112, 192) for Intel
        // and dark grey otherwise.
        switch(tests.get(position).getVendor()) {
            case "amd": case "AMD":
                holder.chart.setSecondColor(Color.RED);
                holder.chart.setMinSecondColor(Color.BLACK);
                break;
            case "intel": case "Intel":
                holder.chart.setSecondColor(Color.argb(255, 0, 112, 192));
                holder.chart.setMinSecondColor(Color.BLACK);
                break;
            default:
                holder.chart.setSecondColor(Color.DKGRAY);
                holder.chart.setMinSecondColor(Color.BLACK);
        }
        // The holder is kept out of the recycle pool, so its views are not reused for another
        // position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * Recomputes both maxima from scratch; maxFps is the largest magnitude, since the chart draws
     * |value|. An empty list gives 0 for both.
     */
    public void setList(List<CoreTestModel> newList) {
        maxFps = 0;
        maxLegendSize = 0;
        // Stored by reference. A null list throws at size() below.
        this.tests = newList;
        for (int i = 0; i < newList.size(); i++) {
            // Example: values {"1 core": 40, "2 cores": -55} give maxFps 55 and maxLegendSize 7.
            for (Map.Entry<String, Float> entry : newList.get(i).getValues().entrySet()) {
                maxFps = Math.max(maxFps, Math.abs(entry.getValue()));
                if (maxLegendSize < entry.getKey().length()) {
                    maxLegendSize = entry.getKey().length();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the test and raises the maxima as needed. Example: maxFps 55 and new values {30,
     * -70} give maxFps 70. Hiding items later never lowers the maxima.
     */
    public void addTest(CoreTestModel test) {
        tests.add(test);
        // maxFps and maxLegendSize can only grow here.
        for (String key : test.getValues().keySet()) maxLegendSize = Math.max(maxLegendSize, key.length());
        for (float f : test.getValues().values()) {
            if (Math.abs(f) > maxFps) {
                maxFps = Math.abs(f);
            }
        }
        notifyDataSetChanged();
    }

    public void sort(boolean order) {
        this.order = order;
        // true sorts by the NAME comparator and false by CORES. The sort reorders the held list in
        // place.
        Collections.sort(tests, order ? CoreTestModel.Comparators.NAME : CoreTestModel.Comparators.CORES);
        notifyDataSetChanged();
    }

    public void updateView() {
        notifyDataSetChanged();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imageLogo;
        ImageView imageLogoSmall;
        LinearLayout coreLayout;
        LinearChartView chart;
        ImageButton hideButton;
        /**
         * Set on each bind and read by the hide click, so the click acts on the position of the
         * last bind.
         */
        int position;

        CardViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textview_name);
            imageLogo = itemView.findViewById(R.id.image_logo);
            imageLogoSmall = itemView.findViewById(R.id.image_logo_small);
            hideButton = itemView.findViewById(R.id.button_hide);
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideItem(position);
                }
            });
            chart = itemView.findViewById(R.id.chart);
            coreLayout = itemView.findViewById(R.id.corelayout);
        }

        public void setPosition(int newPosition) {
            this.position = newPosition;
        }
    }
}
