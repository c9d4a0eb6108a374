/*
 * Draws a horizontal stacked bar chart with one row per entry of firstValue. Each bar has a first
 * segment scaled from firstValue[i] and a second segment scaled from |secondValue[i]|, drawn over
 * a shadow that is offset 2 px. Each row also gets number labels, plus optional legend text on the
 * left and a caption on the right. The XML attributes are read before initView builds the paints,
 * so text size follows barHeight. maxValue must be set to a positive value before drawing, and
 * secondValue, and legends when its first entry is non-empty, must be at least as long as
 * firstValue.
 */
package com.belrizo.gamegpuapp.UI.Component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belrizo.gamegpuapp.R;

public class LinearChartView extends View {

    /**
     * One label per row, drawn at x 0. Space is reserved and labels are drawn only when the array
     * is non-empty and its first entry is non-empty.
     */
    private String[] legends = {};

    private String caption;

    /**
     * Its length sets the row count for both drawing and measured height; secondValue is indexed
     * by the same row.
     */
    private float[] firstValue = {};
    private float[] secondValue = {};
    /**
     * The value that spans the whole width left after the legend and caption space.
     */
    private float maxValue;

    private int firstColor;
    private int secondColor;

    /**
     * Used for the second segment when firstValue[i] is non-zero and secondValue[i] is 25 or less.
     */
    private int minFirstColor;
    /**
     * Used when firstValue[i] is zero and secondValue fails the colour test chosen in onDraw.
     */
    private int minSecondColor;

    private int shadowColor;
    private int textColor;
    private int textInverseColor;

    /**
     * Row height in dp, converted with dpToPx both for drawing and for measuring.
     */
    private int barHeight = 32;

    private Paint paint;
    private Paint textPaint;

    /**
     * Each rectangle is inset by half of this value at its edges.
     */
    private float strokeWidth = 1;

    /* legends text length */
    private int maxLegendSize = 0;

    /* symbol size of char 'o' text paint */
    private float symbolSize = 0;

    /**
     * Built without attributes, so the default strokeWidth, barHeight and a null caption are kept.
     */
    public LinearChartView(Context context) {
        super(context);
        initView();
    }

    public LinearChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because the text size and paint stroke are derived
        // from barHeight and strokeWidth.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearChartView);

        // stroke size
        if (a.hasValue(R.styleable.LinearChartView_chartStrokeWidth)) {
            strokeWidth = a.getFloat(R.styleable.LinearChartView_chartStrokeWidth, 0);
        }
        // bar height
        if (a.hasValue(R.styleable.LinearChartView_chartBarHeight)) {
            // The value is read as a float and truncated; for example 20.7 becomes 20 dp.
            barHeight = (int) a.getFloat(R.styleable.LinearChartView_chartBarHeight, 16);
        }
        // caption
        if (a.hasValue(R.styleable.LinearChartView_chartCaption)) {
            caption = a.getString(R.styleable.LinearChartView_chartCaption);
        }

        initView();
        a.recycle();
    }

    /**
     * Shared by both constructors; it resets every colour to its default, so setters only take
     * effect if called afterwards.
     */
    private void initView() {
        paint = new Paint();

        firstColor = Color.GRAY;
        secondColor = Color.RED;
        minFirstColor = Color.LTGRAY;
        minSecondColor = Color.LTGRAY;
        shadowColor = Color.LTGRAY;
        textColor = Color.WHITE;
        textInverseColor = Color.BLACK;
        paint.setColor(firstColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        textPaint = new Paint();
        // Text is two dp shorter than a bar.
        textPaint.setTextSize(dpToPx(barHeight - 2));
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        maxLegendSize = 0;
        // Width of one character that stands in for every legend character when reserving legend
        // space.
        symbolSize = textPaint.measureText("o");
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Rounded up to whole pixels; it is 0 when there is no caption, so no right-hand space is
        // reserved.
        int caption_length = caption == null || caption.length() == 0 ? 0 : (int) Math.ceil(textPaint.measureText(caption));

        int width = getWidth();

        int barH = dpToPx(barHeight);

        //Calculate space to draw legends
        int legend_size = legends.length > 0 && !legends[0].isEmpty() ? (int) symbolSize * maxLegendSize : 0;

        // Pixels per unit. maxValue must be positive; float division by 0 gives infinity or NaN,
        // not an exception.
        float k = (float) (width - legend_size - 1 - caption_length) / maxValue;

        int bar_size = firstValue.length;
        for (int i = 0; i < bar_size; i++) {

            //Labels of both values
            String secondString = String.valueOf((int) Math.abs(secondValue[i]));
            String firstString = String.valueOf((int) firstValue[i]);

            //Making shadow of background
            paint.setColor(shadowColor);
            // Drawn first so the bar covers it, leaving a 2 px strip visible below and to the
            // right.
            canvas.drawRect(legend_size + 2 + strokeWidth / 2, barH * i + strokeWidth / 2 + 2, firstValue[i] * k + Math.abs(secondValue[i]) * k + legend_size - strokeWidth / 2 + 2, barH * (i + 1) - strokeWidth / 2 + 2, paint);

            //FIRST RECTANGLE
            //if the first value is not zero, draw its rectangle
            if (firstValue[i] != 0) {
                //Making background of firstValue
                paint.setColor(firstColor);
                // Runs from the legend edge to firstValue[i] * k.
                canvas.drawRect(legend_size + strokeWidth / 2, barH * i + strokeWidth / 2,
                        firstValue[i] * k + legend_size - strokeWidth + 1,
                        barH * (i + 1) - strokeWidth / 2, paint);

                //Making text on the first part -----------------------------------------------
                textPaint.setColor(textColor);
                // Right-aligned 2 px inside the end of the first segment; the baseline sits one
                // text size below the row top.
                canvas.drawText(firstString, firstValue[i] * k + legend_size - textPaint.measureText(firstString) - 2, barH * i + textPaint.getTextSize(), textPaint);
                //--------------------------------------------------------------------------------

                // color of the second part
                if (secondValue[i] > 25) {
                    // The test is on the signed value: 30 picks secondColor, while 20 or -40 picks
                    // minFirstColor.
                    paint.setColor(secondColor);
                } else {
                    paint.setColor(minFirstColor);
                }

                // Starts where the first segment ends and stops at the end of the whole scaled
                // bar.
                canvas.drawRect(firstValue[i] * k + strokeWidth + legend_size - 1, barH * i + strokeWidth / 2,
                        firstValue[i] * k + Math.abs(secondValue[i]) * k + legend_size - strokeWidth / 2,
                        barH * (i + 1) - strokeWidth / 2, paint);
            }


            //SECOND RECTANGLE
            //If the first value is zero, draw only the second part
            else {
                // With legends present the sign decides the colour; without them the magnitude
                // must exceed 25. For example, -40 gives minSecondColor in the first case and
                // secondColor in the second.
                if (legends.length > 0) {
                    if (secondValue[i] > 0) {
                        paint.setColor(secondColor);
                    } else {
                        paint.setColor(minSecondColor);
                    }
                } else {
                    if (Math.abs(secondValue[i]) > 25) {
                        paint.setColor(secondColor);
                    } else {
                        paint.setColor(minSecondColor);
                    }
                }
                // firstValue[i] is zero here, so the bar spans only |secondValue[i]| * k.
                canvas.drawRect(strokeWidth / 2 + legend_size, barH * i + strokeWidth / 2,
                        firstValue[i] * k + Math.abs(secondValue[i]) * k + legend_size - strokeWidth / 2,
                        barH * (i + 1) - strokeWidth / 2, paint);
            }
            //----------------------------------------------------

            //Making text on the second part of rectangle -----------------------------------------------------
            float text_width = textPaint.measureText(secondString);
            // The end of the whole bar, measured from the legend edge.
            float rel_position = firstValue[i] * k + Math.abs(secondValue[i]) * k;
            float x_pos;

            //if text fits in the rectangle or there is no room after it, draw it inside
            if (text_width <= Math.abs(secondValue[i]) * k || text_width + rel_position + 4 + legend_size + caption_length >= getWidth()) {
                // Placed inside when the label fits the second segment, or when placing it outside
                // would pass the caption area. For example, with k = 2 and a value of 10 the
                // segment is 20 px, so a 25 px label goes outside if there is room.
                x_pos = rel_position - (text_width + 2);
                textPaint.setColor(textColor);
            } else { //otherwise draw it after the rectangle with the inverse color
                // Placed outside, 4 px past the bar end, over the background, so the inverse
                // colour is used.
                x_pos = rel_position + 4;
                textPaint.setColor(textInverseColor);
            }

            // legend_size turns the bar-relative x into a view coordinate.
            canvas.drawText(secondString, x_pos + legend_size, barH * i + textPaint.getTextSize(), textPaint);
            //----------------------------------------------------------------------------------------------------

            //Making legends
            if (legends.length > 0 && !legends[0].isEmpty()) {

                textPaint.setColor(textInverseColor);
                // Requires a legends[i] for every row once the first entry is non-empty.
                canvas.drawText(legends[i], 0, barH * i + textPaint.getTextSize(), textPaint);
            }

            //Making caption
            if (caption != null && caption.length() > 0) {

                textPaint.setColor(textInverseColor);
                // The caption is drawn again on every row at the right edge.
                canvas.drawText(caption, getWidth() - caption_length, barH * i + textPaint.getTextSize(), textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * dp to px, truncated.
     */
    private int dpToPx(int sizeInDp) {
        // Truncated; for example 31 dp at density 2.75 gives 85.25, which becomes 85 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (sizeInDp * scale);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        // The 2 extra are scaled along with the rows, and the padding is already in px.
        int desired = dpToPx(barHeight * firstValue.length + 2) + getPaddingTop() + getPaddingBottom();
        if (specMode == MeasureSpec.AT_MOST) {
            return Math.min(desired, specSize);
        } else {  // UNSPECIFIED
            return desired;
        }
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }

        // Based on the current width, which is 0 until the view has been laid out, so a
        // wrap-content width takes all the room it is offered.
        int desired = getWidth() - (getPaddingLeft() + getPaddingRight());
        if (specMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the full offered size is used, whatever desired is.
            return specSize;
        } else  // UNSPECIFIED
        {
            return desired;
        }
    }

    public void setMaxValue(float value) {
        // Divides the available width in onDraw, so a value of 0 gives infinite or NaN scale.
        this.maxValue = value;
        invalidate();
    }

    public void setFirstValue(float[] value) {
        // The array is kept by reference; it sets the row count, so the height is measured again.
        this.firstValue = value;
        requestLayout();
        invalidate();
    }

    public void setSecondValue(float[] value) {
        // No requestLayout here, since the row count comes from firstValue alone.
        this.secondValue = value;
        invalidate();
    }

    /**
     * Colour setters do not invalidate, so the change shows at the next redraw.
     */
    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setMinFirstColor(int minFirstColor) {
        this.minFirstColor = minFirstColor;
    }

    public void setMinSecondColor(int minSecondColor) {
        this.minSecondColor = minSecondColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Returns the stored array itself.
     */
    public String[] getLegends() {
        return legends;
    }

    public void setLegends(String[] legends) {
        // Entries are indexed by row; nothing is redrawn until the next invalidate.
        this.legends = legends;
    }

    public void setLegendSize(int maxLegendSize) {
        // A number of characters; onDraw multiplies it by the width of 'o' to reserve the legend
        // column.
        this.maxLegendSize = maxLegendSize;
    }

    public void setCaption(String caption) {
        // The caption width is reserved at the right edge on the next draw; null or empty reserves
        // nothing.
        this.caption = caption;
    }
}
