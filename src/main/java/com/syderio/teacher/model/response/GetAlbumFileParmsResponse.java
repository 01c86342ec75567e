/*
 * Wraps a code and a message around upload limits, split into a VideoParms group and a PhotoParms
 * group.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;

public class GetAlbumFileParmsResponse implements Serializable {


    public int code;
    public String msg;
    public GetAlbumFileParms data;

    public class GetAlbumFileParms {
        public VideoParms VideoParms;
        public PhotoParms PhotoParms;

    }

    public class VideoParms {
        public int MaxTime;

        public int MaxStorageSize;
        public int MaxFrame;
        public int MaxRate;
        public int MaxLongSide;

    }

    public class PhotoParms {
        /**
         * These two limits are boxed Double values that can be null, so unboxing one to a double
         * without a check throws NullPointerException; the int fields default to zero instead.
         */
        public Double MaxStorageSize;
        public Double MaxSelectStorageSize;
        public int TurnQuality;

        public int MaxLongSide;

    }
}
