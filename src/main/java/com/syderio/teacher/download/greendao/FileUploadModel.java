package com.syderio.teacher.download.greendao;

/**
 * One file of an album upload, kept in the local database so that an interrupted batch knows
 * which files are already uploaded. status: 0 uploaded, 1 uploading, 2 failed, 3 waiting.
 * albumId is the local id of its SchoolActivityModel batch; type: 0 video, 1 photo.
 */
public class FileUploadModel {
    private Long id;
    private String localPath;
    private String fileId;
    private String url;
    private int status;
    private String albumId;
    private int type;
    private float progress;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Percent sent of a running upload; kept in memory only.
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
