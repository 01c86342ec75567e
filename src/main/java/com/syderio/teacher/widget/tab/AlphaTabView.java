/*
 * Draws its text as usual. When badgeCount is positive, it then paints a red rounded badge with
 * the count near the top, right of centre. setBadgeCount stores the count and redraws.
 */
package com.syderio.teacher.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * AlphaTabsIndicator 的一个标签（文字加上方图标），右上角可显示未读数红点。
 */
public class AlphaTabView extends AppCompatTextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeCount;

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(0xFFFF3B30);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 10 scaled pixels, so the badge text follows the user's font size.
        badgeTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 0 or less hides the badge; more than 99 shows "99+". */
    public void setBadgeCount(int count) {
        badgeCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0) {
            return;
        }
        String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The badge centre sits two radii right of the view's middle and one radius below the top
        // padding.
        float cx = getWidth() / 2f + radius * 2;
        float cy = radius + getPaddingTop();
        // The badge is never narrower than a circle, and wide text stretches it into a pill.
        // Example at density 2: radius 16 and text 20 px wide give halfWidth max(16, 18) = 18.
        float halfWidth = Math.max(radius, badgeTextPaint.measureText(text) / 2 + radius / 2);
        canvas.drawRoundRect(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius, radius, radius, badgePaint);
        // Shifting by the mean of ascent and descent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2, badgeTextPaint);
    }
}
