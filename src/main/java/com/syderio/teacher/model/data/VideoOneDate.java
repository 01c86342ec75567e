/*
 * Serializable group of Video items sharing one Date string, plus two caller-set counters.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;
import java.util.List;

public class VideoOneDate implements Serializable {
    public List<Video> Videos;

    public String Date;
    public int count1;
    public int count2;

}
