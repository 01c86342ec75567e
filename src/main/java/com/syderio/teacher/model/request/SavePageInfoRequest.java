/*
 * Holds a page id, a page image value and a list of PhotoContent entries. It has only the implicit
 * no-arg constructor, so the fields are filled through setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TypeDef:保存备课笔记
 */
public class SavePageInfoRequest implements Serializable {

    private String PageId;
    private String PageImg;
    private  ArrayList<PhotoContent> PhotoCons;

    public String getPageId() {
        return PageId;
    }

    public String getPageImg() {
        return PageImg;
    }

    public ArrayList<PhotoContent> getPhotoCons() {
        return PhotoCons;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public void setPageImg(String pageImg) {
        PageImg = pageImg;
    }

    public void setPhotoCons(ArrayList<PhotoContent> photoCons) {
        PhotoCons = photoCons;
    }

    /**
     * Each entry pairs a pId with content text. The class is static nested, so entries can be
     * created without a SavePageInfoRequest instance.
     */
    public static class PhotoContent {
    public   String pId;
    public  String Content;
    }

}
