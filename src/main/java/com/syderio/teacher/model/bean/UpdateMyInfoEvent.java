package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.response.GetTeachMyInfoResponse;

/**
 * EventBus event posted after the teacher's own data changed; message says what changed (for
 * example "update_my_head_image") and info carries the data as it was sent.
 */
public class UpdateMyInfoEvent {
    private final String message;
    private final GetTeachMyInfoResponse.MyInfoData info;

    public UpdateMyInfoEvent(String message, GetTeachMyInfoResponse.MyInfoData info) {
        this.message = message;
        this.info = info;
    }

    public String getMessage() {
        return message;
    }

    public GetTeachMyInfoResponse.MyInfoData getInfo() {
        return info;
    }
}
