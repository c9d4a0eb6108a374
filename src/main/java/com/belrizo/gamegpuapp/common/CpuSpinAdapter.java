/*
 * Adapts a list of Cpu for a spinner. Count, items and ids come straight from the list it was
 * given, with ids from Cpu.getId. Both the closed view and the drop-down rows show Cpu.getName in
 * place of the default toString text. Closed-view rows also get wrap-content layout params with
 * zero margins.
 */
package com.belrizo.gamegpuapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrizo.gamegpuapp.models.Cpu;

import java.util.List;

public class CpuSpinAdapter extends ArrayAdapter<Cpu> {

    private Context context;
    private List<Cpu> values;
    private LinearLayout.LayoutParams layoutParams;

    public CpuSpinAdapter(@NonNull Context context, int resource, @NonNull List<Cpu> objects) {
        super(context, resource, objects);
        this.context = context;
        this.values = objects;
        // Created once and applied to every closed-view row in getView.
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.setMargins(0, 0, 0, 0);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Nullable
    @Override
    public Cpu getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast requires the resource layout to be a TextView. super fills it with the item's
        // toString, and the next line replaces that text with the Cpu name.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        tv.setText(values.get(position).getName());
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Built with super.getDropDownView, so drop-down rows use the drop-down resource, without
        // the custom layout params.
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        tv.setText(values.get(position).getName());
        return tv;
    }
}
