/*
 * Wraps a code, message and a data block that holds a Total count and a list of MessagePoster
 * entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MessagePoster;

import java.io.Serializable;
import java.util.List;

public class MessageBgResponse implements Serializable {
    public int code;
    public String msg;

    public MessageBgData data;

    public class MessageBgData implements Serializable {
        public int Total;//背景图片总数
        public List<MessagePoster> ListObj;
    }
}
