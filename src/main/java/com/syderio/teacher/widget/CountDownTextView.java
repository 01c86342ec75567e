/*
 * A verification-code button. After startCountDown it disables itself and shows the seconds left
 * once a second for 60 seconds, then enables itself again with a retry label. resetCountDown, or
 * removing the view from its window, cancels the timer, and starting a new count first stops the
 * old one.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码按钮：点击发送后倒计时 60 秒，期间不可点击，结束或重置后恢复。
 */
public class CountDownTextView extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000;
    private static final String DEFAULT_TEXT = "获取验证码";

    private CountDownTimer timer;
    private CharSequence normalText;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the text from XML, or the default when none was given, so resetCountDown can
        // restore it.
        normalText = getText().length() == 0 ? DEFAULT_TEXT : getText();
        if (getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
    }

    public void startCountDown() {
        // Stops a running count first so that two timers never write to the text.
        cancelTimer();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,001 ms left gives (59001 + 999) / 1000 = 60, and 1 ms gives 1, so
                // any remainder of 1 ms or more shows at least 1 second.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText("重新获取");
            }
        };
        timer.start();
    }

    /**
     * Stops the count and makes the button usable again with its first text.
     */
    public void resetCountDown() {
        cancelTimer();
        setEnabled(true);
        setText(normalText);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
