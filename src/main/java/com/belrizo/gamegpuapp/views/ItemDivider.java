/*
 * Draws the theme's list divider under each visible RecyclerView child except the last, spanning
 * the list's width minus its horizontal padding.
 */
package com.belrizo.gamegpuapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public ItemDivider(Context context) {
        // Reads android.R.attr.listDivider from the context's theme; recycle must follow so the
        // TypedArray returns to the pool.
        TypedArray arr = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = arr.getDrawable(0);
        arr.recycle();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childCount - 1 leaves no line under the last visible child. Example: a child
        // with bottom 200 and bottomMargin 8 and a 2px divider gets bounds 208 to 210.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View view = parent.getChildAt(i);
            int top = view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

        }

    }
}
