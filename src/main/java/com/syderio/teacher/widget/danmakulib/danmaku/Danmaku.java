package com.syderio.teacher.widget.danmakulib.danmaku;

/**
 * 一条弹幕：文字、字号（px）、类型和颜色（"#AARRGGBB"）。
 */
public class Danmaku {

    public enum DanmakuType {
        /** Moves from the right edge to the left across its line. */
        scroll,
        /** Stays centred at the top of its line. */
        top
    }

    public final String text;
    public final int size;
    public final DanmakuType type;
    public final String color;

    public Danmaku(String text, int size, DanmakuType type, String color) {
        this.text = text;
        this.size = size;
        this.type = type;
        this.color = color;
    }
}
