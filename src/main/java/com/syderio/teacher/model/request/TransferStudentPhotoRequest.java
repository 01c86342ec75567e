/*
 * Carries a list of photo ids and a list of student ids together, both set in the constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.List;

public class TransferStudentPhotoRequest  implements Serializable {
    /**
     * Declared as List, so any implementation is accepted. Java serialization of this object works
     * only if the list passed in is itself serializable.
     */
    private List<String> PhotoIds;//对象List
    private List<String> StudentIds;//对象List

    public TransferStudentPhotoRequest(List<String> photoIds, List<String> studentIds) {
        PhotoIds = photoIds;
        StudentIds = studentIds;
    }

    public List<String> getPhotoIds() {
        return PhotoIds;
    }

    public List<String> getStudentIds() {
        return StudentIds;
    }

    public void setPhotoIds(List<String> photoIds) {
        PhotoIds = photoIds;
    }

    public void setStudentIds(List<String> studentIds) {
        StudentIds = studentIds;
    }
}
