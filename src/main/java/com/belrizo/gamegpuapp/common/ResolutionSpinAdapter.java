package com.belrizo.gamegpuapp.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrizo.gamegpuapp.models.Resolution;

import java.util.List;

/**
 * Spinner adapter over Resolution items. Item ids are Resolution ids, so a stored id can be turned
 * back into a position.
 */
public class ResolutionSpinAdapter extends ArrayAdapter<Resolution> {
    private Context context;
    private List<Resolution> values;
    private LinearLayout.LayoutParams layoutParams;

    public ResolutionSpinAdapter(@NonNull Context context, int resource, @NonNull List<Resolution> objects) {
        super(context, resource, objects);

        this.context = context;
        this.values = objects;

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
    public Resolution getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return values.get(position).getId();
    }

    /**
     * Checks items in order and returns the first index with a matching id, or -1 if no item has
     * it.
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
        // Takes the row from ArrayAdapter and overwrites its text with the Resolution name. The
        // resource layout must be a TextView for this cast.
        TextView label = (TextView) super.getView(position, convertView, parent);

        label.setText(values.get(position).getName());
        label.setLayoutParams(layoutParams);

        return label;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down list shows names without the wrap-content layout params used by the
        // selected view.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getName());

        return label;
    }
}
