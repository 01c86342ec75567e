/*
 * Holds the single image value for a face quality check.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * TypeDef:人脸质量检测
 */
public class FaceQualityCheckRequest implements Serializable {

    /**
     * Read and written through getNewImg and setNewImg; there is no getImg.
     */
    private String Img;

    public FaceQualityCheckRequest(String img) {
        Img = img;
    }

    public String getNewImg() {
        return Img;
    }

    public void setNewImg(String img) {
        Img = img;
    }
}
