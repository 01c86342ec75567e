/*
 * Holds a reply listing live cameras together with settings: Screenshot, Status, Voice and an end
 * date string.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.LiveCamera;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyLiveResponse implements Serializable {
    public int code;
    public String msg;
    public LiveCameraData data;

    public class LiveCameraData {
        public ArrayList<LiveCamera> LiveCameras;
        /**
         * Set to 1 when the object is made through a constructor; the other int fields start at 0.
         */
        public int Screenshot = 1;
        public int Status;
        public String EndDate;
        public int Voice;
    }
}
