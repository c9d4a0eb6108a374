/*
 * Backs a RecyclerView of cards, one per RamTestModel, each with a name, a vendor logo and a
 * one-bar chart of its min fps. setList replaces the data and computes maxFps, which every bound
 * chart uses as its scale. sort reorders the list in place. A card's hide button calls hideItem
 * with the position stored at bind time; hideItem reports the item to the listener and then
 * removes it. addTest only appends, so callers follow it with updateView or setList before the new
 * card shows.
 */
package com.belrizo.gamegpuapp.common;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.UI.Component.LinearChartView;
import com.belrizo.gamegpuapp.models.RamTestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RamTestListAdapter extends RecyclerView.Adapter<RamTestListAdapter.CardViewHolder> {

    private List<RamTestModel> tests;
    private IRemoveTestListener<RamTestModel> removeTestClickListener;
    private boolean order;
    /**
     * Chart scale shared by all cards. Only setList sets it, so addTest leaves it unchanged.
     */
    private float maxFps;

    public RamTestListAdapter(List<RamTestModel> tests, boolean order, IRemoveTestListener<RamTestModel> removeTestClickListener) {
        this.removeTestClickListener = removeTestClickListener;
        this.order = order;

        // A null list becomes an empty one, so getItemCount and hideItem can call size() safely
        // before setList is called.
        if (tests == null)
            this.tests = new ArrayList<>();
        else this.tests = tests;
    }

    public void hideItem(int position) {
        // Positions past the end are ignored, for example a second click on a card that is already
        // gone.
        if (position >= tests.size()) return;

        // The listener sees the item before it leaves the list.
        if (removeTestClickListener != null)
            removeTestClickListener.onRemove(tests.get(position));

        tests.remove(position);
        notifyItemRemoved(position);
        // Rebinds the cards after the removed one so their stored positions move down by one;
        // without this, their hide buttons would remove the wrong item.
        notifyItemRangeChanged(position, tests.size());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_ram_test, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int i) {
        cardViewHolder.name.setText(tests.get(i).getName());
        // The first value is fixed at 0, so only the min fps bar is drawn, scaled against the
        // shared maxFps.
        cardViewHolder.chart.setFirstValue(new float[]{0});
        cardViewHolder.chart.setSecondValue(new float[]{tests.get(i).getMinFps()});
        cardViewHolder.chart.setMaxValue(maxFps);
        // The hide button's click handler reads this index when the button is pressed.
        cardViewHolder.setPosition(i);

        // findViewById gives null when the inflated card has no view with that id, so at most one
        // of the two logo views is filled; the large one wins when both exist.
        if (cardViewHolder.imageLogo != null)
            switch (tests.get(i).getVendor()) {
                case "nvidia":
                case "NVIDIA":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.nvidia_36dp);
                    break;
                case "amd":
                case "AMD":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.amd_36dp);
                    break;
                default:
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                    break;
            } else if (cardViewHolder.imageLogoSmall != null)
            switch (tests.get(i).getVendor()) {
                case "nvidia":
                case "NVIDIA":
                    cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.nvidia_18dp);
                    break;
                case "amd":
                case "AMD":
                    cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.amd_18dp);
                    break;
                default:
                    cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                    break;
            }

        // The bar colour follows the same vendor matching: green for NVIDIA, red for AMD, dark
        // grey otherwise.
        switch (tests.get(i).getVendor()) {
            case "nvidia":
            case "NVIDIA":
                cardViewHolder.chart.setSecondColor(Color.argb(255, 0, 128, 0));
                break;
            case "amd":
            case "AMD":
                cardViewHolder.chart.setSecondColor(Color.RED);
                break;
            default:
                cardViewHolder.chart.setSecondColor(Color.DKGRAY);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * Replaces the list and recomputes the bar scale, the highest min fps. An empty list leaves
     * the scale at 0.
     */
    public void setList(List<RamTestModel> list) {
        // The adapter now holds the caller's list itself, so hideItem, addTest and sort change
        // that list.
        tests = list;

        float maxMaxFps = 0;
        // For min fps values 30, 60 and 45, maxFps becomes 60.
        for (int i = 0; i < list.size(); i++) maxMaxFps = Math.max(maxMaxFps, list.get(i).getMinFps());
        maxFps = maxMaxFps;

        notifyDataSetChanged();
    }

    public void addTest(RamTestModel test) {
        tests.add(test);
    }

    public void sort(boolean order) {
        this.order = order;
        // true sorts with the NAME comparator, false with VALUE; the whole list is then redrawn.
        Collections.sort(tests, order ? RamTestModel.Comparators.NAME : RamTestModel.Comparators.VALUE);
        notifyDataSetChanged();
    }

    public void updateView() {
        notifyDataSetChanged();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView name;
        ImageView imageLogo;
        ImageView imageLogoSmall;
        ImageButton hideButton;
        LinearChartView chart;
        /**
         * Adapter index of the bound item; setPosition updates it on each bind.
         */
        int position;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            name = itemView.findViewById(R.id.textview_name);
            imageLogo = itemView.findViewById(R.id.image_logo);
            imageLogoSmall = itemView.findViewById(R.id.image_logo_small);
            hideButton = itemView.findViewById(R.id.button_hide);
            hideButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideItem(position);
                }
            });
            chart = itemView.findViewById(R.id.chart);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
