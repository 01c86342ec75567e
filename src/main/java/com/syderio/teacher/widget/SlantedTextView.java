package com.syderio.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A corner label whose text is drawn at a slant (a ribbon across a card's corner).
 */
public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context) {
        super(context);
        setRotation(-45);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-45);
    }

    public void setSlantedText(String text) {
        setText(text);
    }
}
