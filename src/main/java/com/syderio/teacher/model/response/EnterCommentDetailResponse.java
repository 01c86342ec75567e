/*
 * Wraps a code and a message around a comment target: an int TargetType, an Album, a Video, and
 * Total and PageIndex paging values.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.data.Video;

import java.io.Serializable;

public class EnterCommentDetailResponse implements Serializable {
    public int code;
    public String msg;
    public EnterCommentDetailBean data;

    public class EnterCommentDetailBean {
        public int TargetType;
        public AlbumBean Album;
        /**
         * The field shares its name with its type Video, which Java allows because field and type
         * names are looked up separately.
         */
        public Video Video;
        public CommentTargetPageData CommentPageData;
    }

    public class CommentTargetPageData {
        public int Total;
        public int PageIndex;
    }
}
