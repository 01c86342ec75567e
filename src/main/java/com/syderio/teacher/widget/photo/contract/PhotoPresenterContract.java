package com.syderio.teacher.widget.photo.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.PhotoItem;

import java.util.List;

/**
 * The photo presenter as a student's photo screen (BabyPersonalMainActivity) calls it: the
 * student list, or the class list when the screen has no student.
 */
public interface PhotoPresenterContract extends com.syderio.teacher.widget.common.contract.PhotoPresenterContract {

    void loadStudentPhotos(boolean fromSwipe, String studentId);

    void loadMoreStudentPhotos(String studentId);

    void moveStudentPhotos(String startDate, String endDate, String studentId);

    void loadClassPhotos(boolean fromSwipe, String classId);

    void loadMoreClassPhotos(String classId);

    void moveClassPhotos(String startDate, String endDate, String classId);

    void previewPhotos(String date, RecyclerView recyclerView, int position, String studentName);

    /**
     * Removes the photo from the screen's grid.
     */
    void removePhoto(PhotoItem photo);

    boolean isSelectionEmpty();

    List<PhotoItem> getSelectedItems();

    void clearSelection();

    void deletePhotos(List<PhotoItem> photos);

    void transferPhotos(List<PhotoItem> photos, List<String> studentIds);

    void downloadSelected();

    void clear();

    void onDestroy();
}
