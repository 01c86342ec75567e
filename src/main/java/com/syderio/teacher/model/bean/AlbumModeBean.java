/*
 * Album template with a name, a preview image and its pages. Each page is an AlbumTemplatePage
 * holding a Number and a design sketch URI. The selected flag is UI state for a chooser.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册模板
 */
public class AlbumModeBean implements Serializable {

    /**
     * ID :
     * Name : 普通3x3宝宝相册
     * PreviewImgUri :
     * Pages : [{"Number":0,"DesignSketchUri":""}]
     */

    public String ID;
    public String Name;
    public String PreviewImgUri;
    public ArrayList<AlbumTemplatePage> Pages;

    public boolean selected;

    public static class AlbumTemplatePage implements Serializable {

        /**
         * Number : 0
         * DesignSketchUri :
         */

        public String Number;
        public String DesignSketchUri;
    }
}
