/*
 * One bullet-comment row holding a sender name and its content.
 */
package com.syderio.teacher.model.bean;

public class DanmuFraAdapterBean {
    public String name;
    public String content;

    /**
     * There is no no-arg constructor, so both values must be given.
     */
    public DanmuFraAdapterBean(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
