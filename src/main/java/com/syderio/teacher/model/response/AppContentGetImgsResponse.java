/*
 * Wraps a code and a message around a list of GetImagsData entries, each giving ImgPath, Title and
 * Uri strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class AppContentGetImgsResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetImagsData> data;

    public class GetImagsData {

        public String ImgPath;
        public String Title;
        public String Uri;

    }
}
