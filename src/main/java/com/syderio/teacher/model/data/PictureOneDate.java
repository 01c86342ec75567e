/*
 * Serializable group of PhotoItem entries sharing one Date string, plus two caller-set counters.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;
import java.util.List;

public class PictureOneDate implements Serializable {
    public List<PhotoItem> Photos;

    public String Date;
    public int count1;
    public int count2;

}
