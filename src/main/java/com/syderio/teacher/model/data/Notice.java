/*
 * Serializable field-only notice holding id, title, content, author name and creation time as
 * strings.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class Notice implements Serializable {

    public String Title;
    public String CreateTime;
    public String NoticeId;
    public String UserName;
    public String Content;
}
