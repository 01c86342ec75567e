/*
 * Bottom sheet holding a signature pad. ActionSheetBuilder lays out a button bar above a drawing
 * area and wraps both in an ActionSheet, keeping a reference to the pad so the screen can later
 * wipe it or read the drawing as a bitmap. SignatureView collects touch points into one Path,
 * draws it, and tracks whether any stroke has moved. The screen calls create first; clear and
 * getSignBitmap act on the pad of the latest create, and before any create they do nothing or
 * return null.
 */
package com.syderio.teacher.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部签名板：用手指签名，确认后由页面取签名图片上传。
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        super(context);
    }

    public static class ActionSheetBuilder {
        private final Context context;
        /**
         * Pad of the most recent create. Each call replaces it, so clear and getSignBitmap act on
         * the newest sheet.
         */
        private SignatureView signatureView;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        /**
         * The three buttons: 确定 (confirm), 取消 (close) and 清除 (wipe the pad). The sheet stays
         * open until a handler dismisses it.
         */
        public ActionSheet create(View.OnClickListener onConfirm, View.OnClickListener onCancel,
                                  View.OnClickListener onClear) {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);

            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            // The bar runs left to right as cancel, then the title filling the remaining width
            // (width 0 with weight 1), then clear, then confirm. Each button is 64 by 48 dp.
            bar.addView(button("取消", 0xFF666666, onCancel), new LinearLayout.LayoutParams(dp(64), dp(48)));
            // Built through button with no listener, so the title only shows text and reacts to
            // nothing.
            TextView title = button("请在下方签名", 0xFF333333, null);
            bar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1f));
            bar.addView(button("清除", 0xFF666666, onClear), new LinearLayout.LayoutParams(dp(64), dp(48)));
            bar.addView(button("确定", 0xFF3A8EF6, onConfirm), new LinearLayout.LayoutParams(dp(64), dp(48)));
            panel.addView(bar);

            signatureView = new SignatureView(context);
            signatureView.setBackgroundColor(0xFFF7F7F7);
            LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(240));
            padParams.setMargins(dp(12), 0, dp(12), dp(12));
            panel.addView(signatureView, padParams);

            ActionSheet sheet = new ActionSheet(context);
            // Android requires window features to be requested before setContentView.
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setContentView(panel);
            // An outside tap does not close the sheet, so a stray touch cannot throw away the
            // strokes.
            sheet.setCanceledOnTouchOutside(false);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // The sheet is pinned to the bottom and stretched to the screen width. Its height
                // follows the panel: the 48 dp bar plus the 240 dp pad plus the pad's 12 dp bottom
                // margin.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }

        /** Wipes the pad. */
        public void clear() {
            if (signatureView != null) {
                signatureView.clear();
            }
        }

        /**
         * The signature on a white background, or null while nothing is drawn.
         */
        public Bitmap getSignBitmap() {
            return signatureView == null ? null : signatureView.toBitmap();
        }

        private TextView button(String text, int color, View.OnClickListener listener) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setGravity(Gravity.CENTER);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            return view;
        }

        private int dp(float value) {
            // Converts dp to pixels and truncates the result. At density 2.75, dp(64) gives 176
            // and dp(12) gives 33.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }

    private static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Stays true until a move event has drawn a segment. A tap alone leaves it true, so
         * toBitmap returns null for it.
         */
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is 4 dp wide in pixels, for example 12 px at density 3.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops parent views from taking over the gesture in the middle of a stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Each touch-down starts a new subpath, so separate strokes are not joined by
                    // a line.
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                default:
                    break;
            }
            // Redraws after every event, including up and cancel.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        void clear() {
            // Drops every stroke at once; the view's grey background is unchanged.
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // A view that has not been laid out yet has zero size and cannot back a bitmap, so
            // that case also returns null.
            if (empty || getWidth() == 0 || getHeight() == 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view's own grey background is not drawn here; the path is painted over a plain
            // white fill instead.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
