/*
 * Spinner adapter over a list of Quality models. Each row shows the model's name, and each item id
 * is the model's id. getPositionById turns a stored id back into a spinner index so a saved choice
 * can be selected again. The closed view and the drop-down rows both reuse the base ArrayAdapter
 * views and only replace their text.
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

import com.belrizo.gamegpuapp.models.Quality;

import java.util.List;

public class QualitySpinAdapter extends ArrayAdapter<Quality> {
    private Context context;
    private List<Quality> values;
    private LinearLayout.LayoutParams layoutParams;

    public QualitySpinAdapter(@NonNull Context context, int resource, @NonNull List<Quality> objects) {
        super(context, resource, objects);

        this.context = context;
        this.values = objects;

        // Wrap-content size with zero margins; it is applied only to the closed spinner view in
        // getView.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Nullable
    @Override
    public Quality getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    /**
     * Linear scan that returns the first match or -1. For example, ids [3, 5, 7] and id 5 give 1.
     */
    public int getPositionById(long id) {
        int position = -1;

        for (int i = 0; i < values.size(); i++)
            if (values.get(i).getId() == id) {
                position = i;
                break;
            }

        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast needs the resource layout passed to the constructor to be a TextView. The text
        // is then replaced with getName.
        TextView label = (TextView) super.getView(position, convertView, parent);

        label.setText(values.get(position).getName());
        label.setLayoutParams(layoutParams);

        return label;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);

        label.setText(values.get(position).getName());

        return label;
    }
}
