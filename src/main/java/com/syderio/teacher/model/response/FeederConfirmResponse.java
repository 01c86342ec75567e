/*
 * Wraps a code and a message around a list of ExistedPerson entries, each with ImgUrl, PersonName,
 * Code, PersonId, Celphone strings and an int Type.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class FeederConfirmResponse implements Serializable {
    public int code;
    public String msg;
    public List<ExistedPerson> data;

    public class ExistedPerson implements Serializable {
        public String ImgUrl;
        public String PersonName;
        public String Code;
        public String PersonId;
        public String Celphone;
        public int Type;
    }
}
