/*
 * Shows CPU benchmark results as cards, each with the CPU name, a vendor logo and a chart of
 * minimum and average fps drawn against one shared scale held in maxFps. setList computes that
 * scale, addTest can only raise it, and every bind passes it to the chart. The adapter works on
 * the caller's own list, so hiding, adding and sorting change that list too. Each card's hide
 * button calls hideItem with the position its holder was last bound to, and the listener is told
 * before the row is dropped.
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
import com.belrizo.gamegpuapp.models.CpuTestModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CpuTestListAdapter extends RecyclerView.Adapter<CpuTestListAdapter.CardViewHolder> {

    private List<CpuTestModel> tests;
    private float maxFps;
    private boolean order; // true - sorting by name, false - sorting by value;


    public List<CpuTestModel> getHidedTests() {
        return hidedTests;
    }

    private List<CpuTestModel> hidedTests = new ArrayList<>();

    private IRemoveTestListener<CpuTestModel> removeTestClickListener;
    /**
     * Positions at or past the end are ignored. The listener gets the item while it is still in
     * the list. After removal, the range change rebinds the rows from position onward, so each
     * holder's stored position moves down by one. For example, hiding position 1 of five leaves
     * four items, and the rows that were 2, 3 and 4 rebind as 1, 2 and 3.
     */
    public void hideItem(int position) {
        if (position >= this.tests.size())
            return;

        if(removeTestClickListener != null)
            removeTestClickListener.onRemove(this.tests.get(position));

        this.tests.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.tests.size());
    }
    /**
     * findViewById gives null for an id that the inflated layout lacks, so the bind checks
     * imageLogo and imageLogoSmall for null.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView name;
        ImageView imageLogo;
        ImageButton hideButton;
        ImageView imageLogoSmall;
        LinearChartView chartCpu;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            name = itemView.findViewById(R.id.cpu_name);
            imageLogo = itemView.findViewById(R.id.image_logo);
            imageLogoSmall = itemView.findViewById(R.id.image_logo_small);
            hideButton = itemView.findViewById(R.id.button_hide);
            // The click reads position when it happens, so it hides whichever row this recycled
            // holder was last bound to.
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideItem(position);
                }
            });
            chartCpu = itemView.findViewById(R.id.chart_cpu);
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        int position;
    }

    /**
     * A null list becomes an empty one; otherwise the given reference is kept, not copied. maxFps
     * stays 0 until setList or addTest sets it.
     */
    public CpuTestListAdapter(List<CpuTestModel> tests, boolean order, IRemoveTestListener<CpuTestModel> removeTestClickListener) {
        this.removeTestClickListener = removeTestClickListener;
        this.order = order;
        if(tests == null) {
            this.tests = new ArrayList<CpuTestModel>();
        }
        else {
            this.tests = tests;
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View v = inflater.inflate(R.layout.cardview_cpu_test, viewGroup, false);

        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder cardViewHolder, int i) {
        cardViewHolder.name.setText(tests.get(i).getCpuName());
        cardViewHolder.chartCpu.setFirstValue(new float[]{tests.get(i).getMinFps()});
        cardViewHolder.chartCpu.setSecondValue(new float[]{tests.get(i).getAvgFps()});
        cardViewHolder.chartCpu.setMaxValue(maxFps);
        cardViewHolder.setPosition(i);

        // The large logo is used when the layout has it; the small one is set only when the large
        // view is absent.
        if(cardViewHolder.imageLogo != null) {
            switch (tests.get(i).getVendor()) {
                case "AMD":
                case "amd":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.amd_36dp);
                    break;
                case "Intel":
                case "intel":
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.intel_36dp);
                    break;
                default:
                    cardViewHolder.imageLogo.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                    break;
            }
        }
        else{
            if(cardViewHolder.imageLogoSmall != null) {
                switch (tests.get(i).getVendor()) {
                    case "AMD":
                    case "amd":
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.amd_18dp);
                        break;
                    case "Intel":
                    case "intel":
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.intel_18dp);
                        break;
                    default:
                        cardViewHolder.imageLogoSmall.setImageResource(R.mipmap.ic_eye_off_outline_grey600_24dp);
                        break;
                }
            }
        }

        // Only the second chart value, the average, is coloured by vendor: red for AMD, opaque
        // blue (0,112,192) for Intel and dark grey otherwise.
        switch (tests.get(i).getVendor()) {
            case "AMD":
            case "amd":
                cardViewHolder.chartCpu.setSecondColor(Color.RED);
                break;
            case "Intel":
            case "intel":
                cardViewHolder.chartCpu.setSecondColor(Color.argb(255,0,112,192));
                break;
            default:
                cardViewHolder.chartCpu.setSecondColor(Color.DKGRAY);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    /**
     * For example, tests with min/avg of 30/60 and 50/45 give maxMin 50, maxAvg 60 and maxFps 110.
     */
    public void setList(List<CpuTestModel> tests)
    {
        this.tests = tests;

        // The scale is the largest min plus the largest avg, so it is at least every test's
        // min+avg. An empty list gives 0.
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
     * The scale only grows. With maxFps at 110, a 40/80 test raises it to 120, while a 20/50 test
     * leaves it at 110. Every row is rebound so all charts redraw against the new scale.
     */
    public void addTest(CpuTestModel test)
    {
        tests.add(test);

        if((test.getAvgFps() + test.getMinFps()) > maxFps)
            maxFps = test.getAvgFps() + test.getMinFps();

        notifyDataSetChanged();
    }

    /**
     * true sorts by name and false by value, in place on the shared list. Every row is rebound
     * because any position may have moved.
     */
    public void sort(boolean order)
    {
        this.order = order;
        Collections.sort(tests, order ? CpuTestModel.Comparators.NAME : CpuTestModel.Comparators.VALUE);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row without changing the list or the scale.
     */
    public void updateView(){
        notifyDataSetChanged();
    }
}
