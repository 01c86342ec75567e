// Stand-in for MPAndroidChart's PieChart (not served by the registry): only the members this app
// calls. Draws the slices of its PieData clockwise from the rotation angle, an optional hole with
// centre text, and the values (as percentages when asked) through the data's formatter; values
// outside the slices shrink the ring to fit in the view. Touch rotation, highlighting, value
// lines, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws everything in onDraw from the fields the setters fill. Touch does nothing here: the drag
 * friction, rotation and highlight-per-tap settings are stored but never read, unlike
 * MPAndroidChart, where the pie turns and slices highlight on touch. The entry-label setting is
 * never read either, and no PieEntry label is drawn, whereas MPAndroidChart draws those labels on
 * the slices by default.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private CharSequence centerText = "";
    private float phaseY = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(sp(12));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** In dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** Degrees; 270 starts the first slice at the top. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /** null clears all highlights; the stand-in draws none. */
    public void highlightValues(Highlight[] highs) {
        // The array is ignored and nothing is highlighted. In MPAndroidChart, a non-null array
        // highlights those slices, pushing them out by the data set's selection shift.
        invalidate();
    }

    /** Grows the slices from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - offsetLeft - offsetRight - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - offsetTop - offsetBottom - getPaddingTop() - getPaddingBottom();
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = set == null ? 0f : set.getYValueSum();
        boolean values = set != null && set.isDrawValuesEnabled() && sum > 0;
        boolean outside = values && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // The values are written once a frame, as a formatter may count its calls. Values outside
        // the slices get room around the ring: their distance from it, then their widest text left
        // and right and their text height above and below.
        String[] texts = new String[values ? set.getEntryCount() : 0];
        float widest = 0f;
        if (values) {
            textPaint.setTextSize(sp(data.getValueTextSize()));
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.CENTER);
            for (int i = 0; i < texts.length; i++) {
                float value = set.getEntryForIndex(i).getValue();
                texts[i] = data.getValueFormatter().getFormattedValue(usePercentValues ? value / sum * 100f : value);
                widest = Math.max(widest, textPaint.measureText(texts[i]));
            }
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float roomX = outside ? sp(data.getValueTextSize()) + widest : 0f;
        float roomY = outside ? sp(data.getValueTextSize()) + textHeight : 0f;
        float radius = Math.min(width - 2 * roomX, height - 2 * roomY) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + offsetLeft + width / 2f;
        float cy = getPaddingTop() + offsetTop + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        if (set != null) {
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
                float value = set.getEntryForIndex(i).getValue();
                float sweep = value / sum * 360f * phaseY;
                slicePaint.setColor(set.getColor(i));
                // The slice space is taken off each sweep as degrees. MPAndroidChart keeps it in
                // pixels, converted from dp, and leaves a gap of that width between slices.
                canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), true, slicePaint);
                if (values) {
                    double middle = Math.toRadians(angle + sweep / 2f);
                    float cos = (float) Math.cos(middle);
                    float sin = (float) Math.sin(middle);
                    float labelRadius = outside
                            ? radius + sp(data.getValueTextSize())
                            : (drawHole ? radius * (1 + holeRadius / 100f) / 2f : radius * 0.6f);
                    float x = cx + cos * labelRadius;
                    float y = cy + sin * labelRadius;
                    if (outside) {
                        // The text lies beyond its point, away from the ring, on every side
                        x += (cos - 1f) / 2f * textPaint.measureText(texts[i]);
                        y += (sin - 1f) / 2f * textHeight - metrics.ascent;
                    }
                    canvas.drawText(texts[i], x, y, textPaint);
                }
                angle += sweep;
            }
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                int color = holePaint.getColor();
                holePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, holePaint);
                holePaint.setColor(color);
            }
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);
            if (drawCenterText && centerText.length() > 0) {
                int textWidth = (int) Math.max(1, radius * holeRadius / 100f * 1.4f);
                textPaint.setTextSize(sp(12));
                textPaint.setColor(Color.BLACK);
                textPaint.setTextAlign(Paint.Align.LEFT);
                StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, textWidth)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
                canvas.save();
                canvas.translate(cx - textWidth / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }
    }
}
