/*
 * Lets one presenter object serve the grid, the student screen and the class month screen. It
 * declares the presenter's real operations and supplies every parent-contract method as a default
 * that forwards in a single call. For example, the grid's refreshFiltered and the month screen's
 * loadData both end in refreshAlbum with the same arguments in the same order. An implementer
 * writes only the abstract methods declared here; overriding a default instead would split one
 * screen's behaviour from the others'.
 */
package com.syderio.teacher.widget.album.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.PhotoItem;

import java.util.List;

/**
 * StudentPhotoPresenter's own contract. The grid (common), the student screen (photo) and the
 * class month screen (photoalbum) each call the same presenter under their own names; the default
 * methods below map those names onto the methods implemented here.
 */
public interface PhotoPresenterContract extends com.syderio.teacher.widget.photo.contract.PhotoPresenterContract,
        com.syderio.teacher.widget.photoalbum.contract.PhotoPresenterContract {

    // student list: page of dates, next page, next page of one date, date range
    void refreshPhotos(boolean fromSwipe, String studentId);

    /**
     * The next page of date groups for one student; the grid's loadMorePrimary and the student
     * screen's loadMoreStudentPhotos both arrive here.
     */
    void loadPhotoDates(String studentId);

    /**
     * The next page inside one date section of a student's list, reached through
     * loadSectionPrimary.
     */
    void loadMorePhotos(String date, String studentId);

    /**
     * Reached through moveStudentPhotos, so that screen's move call with a date range runs this
     * search.
     */
    void searchPhotos(String startDate, String endDate, String studentId);

    // class list
    void refreshDates(boolean fromSwipe, String classId);

    /**
     * The next page of a class list, reached through loadMoreSecondary and through the
     * one-argument loadMoreClassPhotos.
     */
    void loadPhotoPage(String classId);

    /**
     * Reached through loadSectionSecondary.
     */
    void loadMorePhotosByDate(String date, String classId);

    /**
     * Reached through moveClassPhotos.
     */
    void searchDates(String startDate, String endDate, String classId);

    // class list within a month range
    void refreshAlbum(boolean fromSwipe, String classId, String start, String end);

    /**
     * The next page for a class within a start and end range; loadMoreFiltered and the month
     * screen's loadMore arrive here with their keys in the same order.
     */
    void loadAlbumPage(String classId, String start, String end);

    /**
     * This two-argument overload is the section load for the month-range list, reached through
     * loadSectionFiltered. The one-argument loadMoreClassPhotos further down is a separate method
     * that loads a class page.
     */
    void loadMoreClassPhotos(String date, String classId);

    /**
     * Reached through previewPhotos and handleItemAction with identical arguments.
     */
    void openPhotoPreview(String date, RecyclerView recyclerView, int position, String studentName);

    /**
     * Reached through removePhoto and removeItem.
     */
    void openPhotoDetail(PhotoItem photo);

    void toggleSelection(PhotoItem photo);

    /**
     * Note: the implementation answers true when nothing is selected.
     */
    boolean hasSelection();

    /**
     * Reached through getSelectedItems.
     */
    List<PhotoItem> getSelectedPhotos();

    /**
     * Reached through clearSelectedItems.
     */
    void clearSelection();

    /**
     * Reached through both deletePhotos and deleteItems.
     */
    void deleteSelectedPhotos(List<PhotoItem> photos);

    /**
     * Reached through transferItems.
     */
    void transferPhotos(List<PhotoItem> photos, List<String> studentIds);

    void setFilters(List<Float> progressValues, List<String> labels);

    void downloadSelected();

    void clear();

    void onDestroy();

    // grid names
    @Override
    default void refreshPrimary(boolean fromSwipe, String primaryKey) {
        refreshPhotos(fromSwipe, primaryKey);
    }

    @Override
    default void refreshSecondary(boolean fromSwipe, String secondaryKey) {
        refreshDates(fromSwipe, secondaryKey);
    }

    @Override
    default void refreshFiltered(boolean fromSwipe, String secondaryKey, String tertiaryKey, String quaternaryKey) {
        // Argument order is kept: the secondary key is the class, and the tertiary and quaternary
        // keys are the range start and end.
        refreshAlbum(fromSwipe, secondaryKey, tertiaryKey, quaternaryKey);
    }

    @Override
    default void loadMorePrimary(String primaryKey) {
        loadPhotoDates(primaryKey);
    }

    @Override
    default void loadMoreSecondary(String secondaryKey) {
        loadPhotoPage(secondaryKey);
    }

    @Override
    default void loadMoreFiltered(String secondaryKey, String tertiaryKey, String quaternaryKey) {
        loadAlbumPage(secondaryKey, tertiaryKey, quaternaryKey);
    }

    @Override
    default void loadSectionPrimary(String sectionKey, String primaryKey) {
        loadMorePhotos(sectionKey, primaryKey);
    }

    @Override
    default void loadSectionSecondary(String sectionKey, String secondaryKey) {
        loadMorePhotosByDate(sectionKey, secondaryKey);
    }

    @Override
    default void loadSectionFiltered(String sectionKey, String secondaryKey) {
        // Passes only the section and the class, with no range, to the two-argument
        // loadMoreClassPhotos.
        loadMoreClassPhotos(sectionKey, secondaryKey);
    }

    // names shared by the student and class month screens
    @Override
    default boolean isSelectionEmpty() {
        // Returns hasSelection's answer unchanged, which by the note on hasSelection is true when
        // nothing is selected.
        return hasSelection();
    }

    @Override
    default List<PhotoItem> getSelectedItems() {
        return getSelectedPhotos();
    }

    // student screen names
    @Override
    default void loadStudentPhotos(boolean fromSwipe, String studentId) {
        refreshPhotos(fromSwipe, studentId);
    }

    @Override
    default void loadMoreStudentPhotos(String studentId) {
        loadPhotoDates(studentId);
    }

    @Override
    default void moveStudentPhotos(String startDate, String endDate, String studentId) {
        searchPhotos(startDate, endDate, studentId);
    }

    @Override
    default void loadClassPhotos(boolean fromSwipe, String classId) {
        refreshDates(fromSwipe, classId);
    }

    @Override
    default void loadMoreClassPhotos(String classId) {
        // The one-argument overload loads the next class page, not a section.
        loadPhotoPage(classId);
    }

    @Override
    default void moveClassPhotos(String startDate, String endDate, String classId) {
        searchDates(startDate, endDate, classId);
    }

    @Override
    default void previewPhotos(String date, RecyclerView recyclerView, int position, String studentName) {
        openPhotoPreview(date, recyclerView, position, studentName);
    }

    @Override
    default void removePhoto(PhotoItem photo) {
        openPhotoDetail(photo);
    }

    @Override
    default void deletePhotos(List<PhotoItem> photos) {
        deleteSelectedPhotos(photos);
    }

    // class month screen names
    @Override
    default void loadData(boolean fromSwipe, String classId, String start, String end) {
        refreshAlbum(fromSwipe, classId, start, end);
    }

    @Override
    default void loadMore(String classId, String start, String end) {
        loadAlbumPage(classId, start, end);
    }

    @Override
    default void handleItemAction(String date, RecyclerView recyclerView, int position, String studentName) {
        openPhotoPreview(date, recyclerView, position, studentName);
    }

    @Override
    default void removeItem(PhotoItem photo) {
        openPhotoDetail(photo);
    }

    @Override
    default void clearSelectedItems() {
        clearSelection();
    }

    @Override
    default void deleteItems(List<PhotoItem> photos) {
        deleteSelectedPhotos(photos);
    }

    @Override
    default void transferItems(List<PhotoItem> photos, List<String> studentIds) {
        transferPhotos(photos, studentIds);
    }
}
