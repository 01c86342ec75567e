/*
 * Turns server groups of student files into a map from date to PictureOneDate, keeping server
 * order, with each file mapped to a PhotoItem.
 */
package com.syderio.teacher.util;

import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.bean.StudentFileDateBean;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentFileMapper {
    /**
     * The result is a new map built only from studentFileDateBeans. Null input returns null, and
     * an empty list returns an empty map.
     */
    public static LinkedHashMap<String, PictureOneDate> groupPhotosByDate(List<StudentFileDateBean> studentFileDateBeans,
                                                                          LinkedHashMap<String, PictureOneDate> pictureDates) {

        if (studentFileDateBeans == null) {
            return null;
        }
        LinkedHashMap<String, PictureOneDate> newPictureDates = new LinkedHashMap<>();
        for (StudentFileDateBean studentFileDateBean : studentFileDateBeans) {
            // The key is the first 10 characters of UpDate. Groups sharing that prefix map to one
            // key, and the later group replaces the earlier one. A null UpDate or one shorter than
            // 10 characters throws.
            String date = studentFileDateBean.UpDate.substring(0, 10);
            PictureOneDate oneDate = new PictureOneDate();
            oneDate.Date = date;
            List<PhotoItem> oneDatePhotos = new ArrayList<>();
            for (StudentFileBean studentFile : studentFileDateBean.StudentFiles) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(studentFile.ThumbnailPath);
                photoItem.setPHOTO_ID(studentFile.FileId);
                photoItem.setIMGPATH(studentFile.ImgPath);
                // ImgPath is used for both IMGPATH and path.
                photoItem.setPath(studentFile.ImgPath);
                photoItem.setCONTENT(studentFile.Name);
                // Only IsPointed == 1 marks the photo as pointed, and any other value clears it.
                photoItem.setHasPoint(studentFile.IsPointed==1);
                photoItem.setCREATETIME(studentFile.CreateTime);
                oneDatePhotos.add(photoItem);
            }
            oneDate.Photos = oneDatePhotos;
            newPictureDates.put(oneDate.Date, oneDate);
        }
        return newPictureDates;
    }
}
