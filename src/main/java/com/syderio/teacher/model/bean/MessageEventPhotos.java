package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.data.PhotoItem;

/**
 * EventBus event of the photo screens: "update_data_personal" after an upload or a change,
 * "deleted" with the removed photo and its position.
 */
public class MessageEventPhotos {
    private String message;
    private PhotoItem item;
    private int position;

    public MessageEventPhotos(String message, PhotoItem item, int position) {
        this.message = message;
        this.item = item;
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public PhotoItem getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
