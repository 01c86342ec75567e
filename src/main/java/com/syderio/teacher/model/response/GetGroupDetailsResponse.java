/*
 * Holds a reply describing one group: its name, image path, member list and count, a parents-muted
 * flag and a type code.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MemberListBean;

import java.io.Serializable;
import java.util.List;

public class GetGroupDetailsResponse implements Serializable {
    public int code;
    public String msg;
    public GetGroupDatailBean data;

    public static class GetGroupDatailBean implements Serializable {
        public String Name;
        public String FaceImgPath;
        public List<MemberListBean> MemberList;
        /**
         * MemberCount is a separate field; nothing here ties it to the size of MemberList.
         */
        public int MemberCount;
        public boolean IsParentsShutUp;
        public int Type;
    }
}
