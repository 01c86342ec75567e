/*
 * Holds a reply with a page of notice receivers, each with a name, image URL, class name, read
 * flag, confirm code and confirm image.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNoticeReceiversResponse implements Serializable {
    public int code;
    public String msg;
    public NoticeReceiveDatas data;

    public class NoticeReceiveDatas {
        public int Total;
        public ArrayList<NoticeReceiver> ListObj;
    }

    public class NoticeReceiver {
        public String Name;
        public String HeadImgUrl;
        /**
         * IsConfirm is an int code while Read is a boolean; the two are separate fields and
         * neither is derived from the other.
         */
        public int IsConfirm;
        public String ClassName;
        public boolean Read;
        public String ConfirmImg;
    }
}
