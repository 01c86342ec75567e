/*
 * Serializable error-log request carrying an int OsType, a version string and the log content; the
 * constructor sets all three, and the setters can change them.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class AddErrorLogRequest implements Serializable {
    /**
     * OsType : 0
     * Verson :
     * Content :
     */

    private int OsType;
    private String Verson;
    private String Content;

    public AddErrorLogRequest(int osType, String verson, String content) {
        OsType = osType;
        Verson = verson;
        Content = content;
    }

    public int getOsType() {
        return OsType;
    }

    public void setOsType(int OsType) {
        this.OsType = OsType;
    }

    /**
     * These accessors are named getVersion and setVersion, but they read and write the field
     * Verson, so code that looks the value up by field name must use Verson.
     */
    public String getVersion() {
        return Verson;
    }

    public void setVersion(String Verson) {
        this.Verson = Verson;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
