/*
 * Pairs a class id and a student id with a list of image ids, all supplied to the single
 * constructor and changeable through setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAlyStudentImageRequest implements Serializable {

   private  String  ClassId;
   private String StudentId;
   /**
    * This is the same list the caller passed, so edits to that list after construction are visible
    * here.
    */
   private ArrayList<String> ImageIds;

    public CreateAlyStudentImageRequest(String classId, String studentId, ArrayList<String> imageIds) {
        ClassId = classId;
        StudentId = studentId;
        ImageIds = imageIds;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        ImageIds = imageIds;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }
}
