/*
 * Lists Gpu objects in a spinner, with each one's name as its label and its own id as the item id.
 * For both the closed view and the drop-down rows, ArrayAdapter inflates or reuses a view, and the
 * text is then replaced with the name.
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

import com.belrizo.gamegpuapp.models.Gpu;

import java.util.List;

public class GpuSpinAdapter extends ArrayAdapter<Gpu> {

    private LinearLayout.LayoutParams layoutParams;

    private Context context;

    private List<Gpu> values;

    /**
     * The resource needs a TextView root, since every view is cast to TextView. The shared params
     * give the closed label wrap-content size and zero margins.
     */
    public GpuSpinAdapter(@NonNull Context context, int resource, @NonNull List<Gpu> objects) {
        super(context, resource, objects);
        this.context = context;
        this.values = objects;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
    }

    @Override
    public int getCount(){
        return values.size();
    }

    @Nullable
    @Override
    public Gpu getItem(int position){
        return values.get(position);
    }

    @Override
    public long getItemId(int position){
        return values.get(position).getId();
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        // super.getView fills the text from the item's toString, so it is overwritten with the
        // name, and the zero-margin params are applied on each call.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(values.get(position).getName());
        label.setLayoutParams(layoutParams);

        return label;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        // Drop-down rows come from the drop-down resource with the same name text, and keep the
        // layout params from the inflated view.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getName());

        return label;
    }
}
