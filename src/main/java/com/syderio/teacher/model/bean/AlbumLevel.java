/*
 * Album permission pairing a string Level with an int Client.
 */
package com.syderio.teacher.model.bean;

/**
 * 相册权限
 */
public class AlbumLevel {
    public String Level;
    public int Client;
}
