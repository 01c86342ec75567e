// Stand-in for the private "netease" image compressor's Photo bean (no registry serves it): one image
// to compress and, afterwards, its compressed copy.
package com.netease.image.library.bean;

import java.io.Serializable;

public class Photo implements Serializable {
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public Photo(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
