package com.syderio.teacher.widget.photo.contract;

/**
 * The student photo screen as the photo presenter sees it; the same methods as the album
 * contract, under this package's name.
 */
public interface PersonalPhotoView extends com.syderio.teacher.widget.album.contract.PersonalPhotoView {
}
