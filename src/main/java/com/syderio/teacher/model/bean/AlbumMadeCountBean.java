/*
 * Summary of album making: overall counts plus one ClassAlbumMadeCount per class.
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

public class AlbumMadeCountBean {
    public int ClassCount;
    public int BuyNum;
    public int MadedNum;
    public int Total;
    public ArrayList<ClassAlbumMadeCount> ClassDatas;
}
