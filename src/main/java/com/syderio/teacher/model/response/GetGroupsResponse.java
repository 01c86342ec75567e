/*
 * Holds a reply with a group listing: a GetGroupsBean carrying group entries, teacher entries and
 * a Time string. The two entry classes are static, so they can be created on their own, while
 * GetGroupsBean is an inner class tied to an enclosing response instance.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGroupsResponse implements Serializable {
    public int code;
    public String msg;
    public GetGroupsBean data;


    public class GetGroupsBean {
        public ArrayList<GetGroupsBeanInfo> Groups;
        public ArrayList<GetUserBeanInfo> Teachers;
        /**
         * Time is kept as an unparsed string.
         */
        public String Time;
    }

    public static class GetUserBeanInfo {
        public int State;
        public String NickName;
        public String UserId;
        public String FaceImgPath;
        public boolean IsCreated;
    }

    public static class GetGroupsBeanInfo {
        public String ID;
        public String Name;
        public String ImgPath;
        public String LastMsgContent;
        public String LastMsgTime;
        /**
         * A second string next to LastMsgTime; both are stored as given, with no conversion
         * between them.
         */
        public String LastMsgTimeOrigin;
        public int Type;
        public int State;
        public boolean IsCreated;
        public boolean IsJoined;
        public boolean IsParentsShutUp;
    }
}
