package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;

import e3.p.a.c.c;

import java.util.ArrayList;

/**
 * Class that defines a View for presenting a line chart.
 */
public class LineChartView extends c {


    public final PaintSet paints;
    /**
     * Half the side of the square touch region drawn around each point.
     */
    public float dotRadius;


    /**
     * Constructor.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set chart orientation
        setOrientation(c.b.VERTICAL);

        // Retrieve styled attributes
        context.getTheme().obtainStyledAttributes(attrs, e3.p.b.b.ChartAttrs, 0, 0).recycle();

        // Init paint set
        paints = new PaintSet();

        // Init value of the dot region radius
        dotRadius = getResources().getDimension(e3.p.b.a.dot_region_radius);
    }


    /**
     * Returns one list per series, in series order, with one square region per point. For point
     * (10.6, 20.2) and dotRadius 5, the region is (5, 15, 15, 25), because the int casts truncate.
     */
    @Override
    public ArrayList<ArrayList<Region>> c(ArrayList<e3.p.a.b.a> chartSeries_) {
        // Prepare the list of regions (plotted points per data series)
        ArrayList<ArrayList<Region>> regions = new ArrayList<>(chartSeries_.size());

        // Go through all series
        for (e3.p.a.b.a chartSeries : chartSeries_) {
            // Prepare the regions for the current dataset
            ArrayList<Region> regSeries = new ArrayList<>(chartSeries.f());

            // Generate the regions for the current dataset
            float xCenter, yCenter;
            for (e3.p.a.b.b chartPoint : chartSeries.a) {
                xCenter = chartPoint.c;
                yCenter = chartPoint.d;
                regSeries.add(new Region((int)(xCenter-dotRadius), (int)(yCenter-dotRadius), (int)(xCenter+dotRadius), (int)(yCenter+dotRadius)));
            }

            // Add them to the list of regions
            regions.add(regSeries);
        }

        return regions;
    }


    /**
     * Appends to areaPath, which should already trace the line. It drops to the inner chart bottom
     * at the last point's x and at the x of point series.m, then closes the shape and fills it.
     * fillPaint is null before attach and after detach, so call this only while attached.
     */
    public final void drawArea(Canvas canvas, Path areaPath, e3.p.a.b.a series, float firstY) {
        float zeroY = super.getInnerChartBottom();

        // Set color of the paint
        paints.fillPaint.setAlpha((int) (255 * series.b));
        // setColor replaces the alpha set above with the color's own alpha.
        if (series.h) {
            paints.fillPaint.setColor(series.i);
        }
        // Set gradient to paint
        if (series.j) {
            // Create a Shader for coloring the background
            LinearGradient gradientShader = new LinearGradient(
                    super.getInnerChartLeft(), firstY, super.getInnerChartLeft(),  // x0 and y0
                    zeroY,  // x1 and y1
                    series.k, series.l,
                    Shader.TileMode.MIRROR);

            // x0 equals x1, so the gradient is vertical, from firstY down to the chart bottom.
            paints.fillPaint.setShader(gradientShader);
        }

        // Request areaPath to be closed off
        final float xLast = series.b(series.a() - 1).c;
        final float xFirst = series.b(series.m).c;

        // The order matters. Going down at the last x, across to the first x, then closing fills
        // the area under the line.
        areaPath.lineTo(xLast, zeroY);
        areaPath.lineTo(xFirst, zeroY);
        areaPath.close();

        // Draw path
        canvas.drawPath(areaPath, paints.fillPaint);
    }


    @Override
    public void onAttachedToWindow() {
        // Paints are created here rather than in the constructor, so they exist only while
        // attached.
        super.onAttachedToWindow();
        // Instantiate paints
        paints.fillStrokePaint = new Paint();
        paints.fillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        paints.fillStrokePaint.setAntiAlias(true);

        paints.strokePaint = new Paint();
        paints.strokePaint.setStyle(Paint.Style.STROKE);
        paints.strokePaint.setAntiAlias(true);

        paints.borderPaint = new Paint();
        paints.borderPaint.setStyle(Paint.Style.STROKE);
        paints.borderPaint.setAntiAlias(true);

        paints.fillPaint = new Paint();
        paints.fillPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        paints.borderPaint = null;
        paints.fillPaint = null;
        paints.fillStrokePaint = null;
    }


    /**
     * Clamps an index to the range [0, max - 1].
     */
    public static int clamp(int max, int index) {
        // The upper bound is checked first, so with max 0 a non-negative index returns -1. The
        // result is in range only when max is at least 1.
        if (index > max - 1) return max - 1;
        if (index < 0) return 0;
        return index;
    }


    /**
     * Wrapper to group {@link android.graphics.Paint}s.
     */
    public class PaintSet {

        public Paint fillStrokePaint;
        public Paint strokePaint;
        public Paint borderPaint;
        public Paint fillPaint;

    }

}
