/*
 * Serializable field-only album record; COUNT and id are ints, the rest strings.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class PhotoFolder implements Serializable {

    public String ALBUM_ID;
    public String ALBUMNAME;
    public String CREATETIME;
    public String COVERIMGPATH;
    public int COUNT;
    public int id;
}
