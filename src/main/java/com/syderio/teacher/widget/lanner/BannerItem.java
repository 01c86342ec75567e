/*
 * A plain holder filled through setters. Each field stays null or 0 until it is set, and Lanner
 * reads only the image URL and the title.
 */
package com.syderio.teacher.widget.lanner;

import com.syderio.teacher.model.bean.AdImgInfosBean;

/**
 * 首页轮播的一项：图片地址、标题、广告类型和点开时用的广告信息。
 */
public class BannerItem {
    /**
     * Lanner loads this into a center-cropped ImageView for the item's page.
     */
    private String imageUrl;
    private String title;
    private int type;
    private AdImgInfosBean adInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdImgInfosBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdImgInfosBean adInfo) {
        this.adInfo = adInfo;
    }
}
