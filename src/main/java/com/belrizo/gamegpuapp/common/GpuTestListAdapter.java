/*
 * Shows GPU benchmark results as cards, each with a GPU name, a vendor logo and a chart of minimum
 * and average fps scaled by the shared maxFps. setList derives that scale, addTest can only raise
 * it, and each bind hands it to the chart. The list is the caller's own reference, so hiding,
 * adding and sorting also change it. A card's hide button removes the row its holder was last
 * bound to, and the listener sees the item first.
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
import com.belrizo.gamegpuapp.models.GpuTestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GpuTestListAdapter extends RecyclerView.Adapter<GpuTestListAdapter.CardViewHolder> {

    private List<GpuTestModel> tests;
    private float maxFps;
    private boolean order; // true - sorting by name, false - sorting by value;


    private IRemoveTestListener<GpuTestModel> removeTestClickListener;
    /**
     * Indexes at or past the end are ignored. The listener is called before removal so it still
     * receives the item. The range change then rebinds the rows after the gap so their stored
     * positions shift down; for example, removing index 0 of three makes the former rows 1 and 2
     * bind as 0 and 1.
     */
    public void hideItem(int position) {
        if(position >= this.tests.size())
            return;

        if(removeTestClickListener != null)
            removeTestClickListener.onRemove(this.tests.get(position));

        this.tests.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.tests.size());
    }
    /**
     * One card's views. The bind checks imageLogo and imageLogoSmall for null, since findViewById
     * returns null for an id missing from the layout.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView name;
        ImageView imageLogo;
        ImageView imageLogoSmall;
        ImageButton hideButton;
        LinearChartView chartGpu;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            name = itemView.findViewById(R.id.gpu_name);
            imageLogo = itemView.findViewById(R.id.image_logo);
            imageLogoSmall = itemView.findViewById(R.id.image_logo_small);
            hideButton = itemView.findViewById(R.id.button_hide);
            // Reads position at click time, which is the last value that onBindViewHolder stored
            // in this recycled holder.
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideItem(position);
                }
            });
            chartGpu = itemView.findViewById(R.id.chart_gpu);
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        int position;
    }

    /**
     * A null list is replaced by an empty one; otherwise the caller's list is used directly.
     * maxFps starts at 0.
     */
    public GpuTestListAdapter(List<GpuTestModel> tests, boolean order, IRemoveTestListener<GpuTestModel> removeTestClickListener) {
        this.removeTestClickListener = removeTestClickListener;
        this.order = order;
        if(tests == null) {
            this.tests = new ArrayList<GpuTestModel>();
        }
        else {
            this.tests = tests;
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View v = inflater.inflate(R.layout.cardview_gpu_test, viewGroup, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder cardViewHolder, int i) {
        cardViewHolder.name.setText(tests.get(i).getGpuName());
        cardViewHolder.chartGpu.setFirstValue(new float[]{tests.get(i).getMinFps()});
        cardViewHolder.chartGpu.setSecondValue(new float[]{tests.get(i).getAvgFps()});
        cardViewHolder.chartGpu.setMaxValue(maxFps);
        cardViewHolder.setPosition(i);

        // The small logo is set only when the layout has no large one.
        if(cardViewHolder.imageLogo != null) {
            switch (tests.get(i).getVendor()) {
                case "NVIDIA":
                case "nvidia":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.nvidia_36dp);
                    break;
                case "AMD":
                case "amd":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.amd_36dp);
                    break;
                default:
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                    break;
            }
        }
        else{
            if(cardViewHolder.imageLogoSmall != null) {
                switch (tests.get(i).getVendor()) {
                    case "NVIDIA":
                    case "nvidia":
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.nvidia_18dp);
                        break;
                    case "AMD":
                    case "amd":
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.amd_18dp);
                        break;
                    default:
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                        break;
                }
            }
        }

        // The average bar is coloured opaque green (0,128,0) for NVIDIA, red for AMD and dark grey
        // for any other vendor.
        switch (tests.get(i).getVendor()) {
            case "NVIDIA":
            case "nvidia":
                cardViewHolder.chartGpu.setSecondColor(Color.argb(255,0,128,0));
                break;
            case "AMD":
            case "amd":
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
     * For example, tests with min/avg of 40/90 and 55/70 give maxMin 55, maxAvg 90 and maxFps 145.
     */
    public void setList(List<GpuTestModel> tests)
    {
        this.tests = tests;

        // The scale is the sum of the largest min and the largest avg. An empty list gives 0.
        float maxMin = 0;
        float maxAvg = 0;
        for(int i = 0; i < tests.size(); i++) {
            maxMin = Math.max(maxMin, tests.get(i).getMinFps());
            maxAvg = Math.max(maxAvg, tests.get(i).getAvgFps());
        }

        maxFps = maxMin + maxAvg;

        notifyDataSetChanged();
    }

    /**
     * maxFps never falls here. At 145, a 60/100 test lifts it to 160, and a 30/70 test leaves it
     * unchanged. A full rebind redraws every chart against the scale.
     */
    public void addTest(GpuTestModel test)
    {
        tests.add(test);

        if((test.getAvgFps() + test.getMinFps()) > maxFps)
            maxFps = test.getAvgFps() + test.getMinFps();

        notifyDataSetChanged();
    }

    /**
     * true orders by name and false by value, in place on the shared list. All rows are rebound
     * because positions can change.
     */
    public void sort(boolean order)
    {
        this.order = order;
        Collections.sort(tests, order ? GpuTestModel.Comparators.NAME : GpuTestModel.Comparators.VALUE);
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows and leaves the list and the scale as they are.
     */
    public void updateView(){
        notifyDataSetChanged();
    }
}
