/*
 * Wraps a code and a message around a list of AlbumVM entries, each with an int Type, a Total and
 * a list of file URL strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetAppAlbumVMResponse implements Serializable {

    public int code;
    public String msg;
    public List<AlbumVM> data;

    public class AlbumVM {

        public int Type;
        public int Total;
        public List<String> FileUrls;


    }
}
