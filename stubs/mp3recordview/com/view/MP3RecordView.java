// Stand-in for MP3RecordView (com.view, a private library no registry serves): only the members this
// app calls. Holding the record button records the microphone into the file path with Android's
// MediaRecorder (the LAME MP3 encoder is not rebuilt); releasing it reports the file and its length
// in seconds. While recording, this view shows a hint.
package com.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

public class MP3RecordView extends FrameLayout {
    private final TextView hint;
    private String filePath;
    private OnRecordCompleteListener listener;
    private MediaRecorder recorder;
    private long startTime;

    public MP3RecordView(Context context) {
        this(context, null);
    }

    public MP3RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setText("正在录音，松开发送");
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Wires the record button: press to start, release to stop. handler and statusView belong to
     * the caller and are left untouched.
     */
    public void init(View recordButton, Handler handler, TextView statusView) {
        recordButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord();
            }
            return true;
        });
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOnRecordCompleteListener(OnRecordCompleteListener listener) {
        this.listener = listener;
    }

    private void startRecord() {
        if (recorder != null) {
            return;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            hint.setVisibility(VISIBLE);
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            if (listener != null) {
                listener.onError("录音失败: " + e.getMessage());
            }
        }
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        hint.setVisibility(GONE);
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            if (listener != null) {
                listener.onError("录音时间太短");
            }
            return;
        }
        releaseRecorder();
        if (listener != null) {
            listener.onRecordComplete(filePath, seconds);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnRecordCompleteListener {
        void onRecordComplete(String filePath, int seconds);

        void onError(String error);
    }
}
