/*
 * Shows one card per test, drawing its min fps as a single bar on the chartGpu view, with a vendor
 * logo and a hide button. setList stores the data and its scale; onBindViewHolder applies that
 * scale to every card. sort reorders in place with NAME or VALUE comparators. hideItem reports a
 * removed test to the listener and updates the positions that the remaining cards store for their
 * hide buttons.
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

/**
 * Card list for VRAM tests. It uses the same RamTestModel items and card layout as the RAM list.
 */
public class VramTestListAdapter extends RecyclerView.Adapter<VramTestListAdapter.CardViewHolder> {

    private List<RamTestModel> tests;
    private IRemoveTestListener<RamTestModel> removeTestClickListener;
    private boolean order;
    /**
     * Shared upper bound for every card's chart. It is recomputed only in setList and stays 0
     * until then.
     */
    private float maxFps;

    public VramTestListAdapter(List<RamTestModel> tests, boolean order, IRemoveTestListener<RamTestModel> removeTestClickListener) {
        this.removeTestClickListener = removeTestClickListener;
        this.order = order;

        // Falling back to an empty list keeps getItemCount and hideItem working before any data
        // arrives.
        if (tests == null)
            this.tests = new ArrayList<>();
        else this.tests = tests;
    }

    public void hideItem(int position) {
        // An index at or past the end does nothing, which covers a stale click after earlier
        // removals.
        if (position >= tests.size()) return;

        // The listener is optional and is called before removal, while the item can still be read.
        if (removeTestClickListener != null)
            removeTestClickListener.onRemove(tests.get(position));

        tests.remove(position);
        notifyItemRemoved(position);
        // Later cards are rebound so the position each one stores stays equal to its real index.
        notifyItemRangeChanged(position, tests.size());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same cardview_ram_test layout as the RAM list, so the view ids below match that
        // layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_ram_test, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int i) {
        cardViewHolder.name.setText(tests.get(i).getName());
        // The first bar value is always 0; the second carries the test's min fps against maxFps.
        cardViewHolder.chartGpu.setFirstValue(new float[]{0});
        cardViewHolder.chartGpu.setSecondValue(new float[]{tests.get(i).getMinFps()});
        cardViewHolder.chartGpu.setMaxValue(maxFps);
        // Saves the index so the holder's hide button removes this item.
        cardViewHolder.setPosition(i);

        // A missing logo view comes back from findViewById as null, so only the logo view that the
        // inflated layout has gets an image, the large one first.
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

        // The bar colour is chosen per vendor, independently of which logo view was filled.
        switch (tests.get(i).getVendor()) {
            case "nvidia":
            case "NVIDIA":
                cardViewHolder.chartGpu.setSecondColor(Color.argb(255, 0, 128, 0));
                break;
            case "amd":
            case "AMD":
                cardViewHolder.chartGpu.setSecondColor(Color.RED);
                break;
            default:
                cardViewHolder.chartGpu.setSecondColor(Color.DKGRAY);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * Sets the list and its scale maximum, the highest min fps. For an empty list the maximum is 0.
     */
    public void setList(List<RamTestModel> list) {
        // The given list is kept by reference; later removals and additions change it.
        tests = list;

        float maxMaxFps = 0;
        // For example, min fps values 20, 55 and 40 give maxFps 55.
        for (int i = 0; i < list.size(); i++) maxMaxFps = Math.max(maxMaxFps, list.get(i).getMinFps());
        maxFps = maxMaxFps;

        notifyDataSetChanged();
    }

    /**
     * Does not notify the view or raise maxFps; call updateView or setList afterwards.
     */
    public void addTest(RamTestModel test) {
        tests.add(test);
    }

    public void sort(boolean order) {
        this.order = order;
        // The order flag is stored, then used to choose NAME (true) or VALUE (false) for the
        // in-place sort.
        Collections.sort(tests, order ? RamTestModel.Comparators.NAME : RamTestModel.Comparators.VALUE);
        notifyDataSetChanged();
    }

    public void updateView() {
        // Redraws all cards, for example after addTest.
        notifyDataSetChanged();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView name;
        ImageView imageLogo;
        ImageView imageLogoSmall;
        ImageButton hideButton;
        LinearChartView chartGpu;
        /**
         * Index given by setPosition at bind time and read by the hide button's click handler.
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
            chartGpu = itemView.findViewById(R.id.chart);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
