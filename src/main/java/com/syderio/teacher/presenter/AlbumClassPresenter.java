/*
 * Loads a paged list of classes, regroups each page by grade into rows of three, and shows it in a
 * grid with a refresh and load-more footer; after the first page it also fetches a picture count
 * for the text view. initClassList sets up the grid and starts the first request, while
 * loadNextPage and reloadClasses change pageNo and call loadClasses again. onClassListResponse
 * passes each page through groupByGrade to showClasses, which builds a new adapter on page 0 and
 * appends on later pages. The shared subscription field holds only the latest request, so the
 * count request started after page 0 takes the class request's place in it.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.ClassInfoSimple;
import com.syderio.teacher.model.response.GetPageClassFileCountResponse;
import com.syderio.teacher.model.response.GetSchoolFileCountResponse;
import com.syderio.teacher.view.RecyclerImageTextViewsH2;
import com.syderio.teacher.ui.adapter.AlbumAIMainRecycleViewAdapter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 相册班级
 */
public class AlbumClassPresenter extends BasePresenter2<RecyclerImageTextViewsH2> {
    /**
     * Created in initClassList with 3 spans, which matches the rows of three that padList fills.
     */
    FullyGridLayoutManager gridLayoutManager;
    /**
     * Zero-based page index sent to the server. It is raised before a next-page request and
     * lowered by one when that request fails, so a retry asks for the same page.
     */
    private int pageNo = 0;
    /**
     * Raw, ungrouped list from the latest successful response. showClasses uses its size, not the
     * padded list's size, to decide whether more pages exist.
     */
    private ArrayList<ClassInfoSimple> classList;
    /**
     * A new adapter is built on each first-page load, and later pages are appended to it.
     */
    AlbumAIMainRecycleViewAdapter2 classAdapter;
    public AlbumClassPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Error path of the file-count request: stops the refresh animation if the view is still
     * attached, then hands the error to the shared handler. pageNo is left alone because the count
     * request is not paged.
     */
    private void onClassLoadError(Throwable e){
        if (getView() != null){
            getView().getLoadMoreFooter().finishRefresh(true);
        }
        handleException(e);
    }
    /**
     * Cancel listener for the file-count loading dialog; it unsubscribes whichever request the
     * shared subscription holds at that moment.
     */
    private void onClassLoadCancel(LoadingDialog loadingDialog){
        subscription.unsubscribe();
    }

    /**
     * Puts classes into one bucket per handled Grade value, pads each bucket to full rows of
     * three, and joins them in the fixed order -1, 0 to 5, 11 to 16. Classes with any other Grade
     * are dropped, and a null or empty input gives an empty list. Example: grades [0, 0, 1, 0]
     * become [0, 0, 0, 1, pad, pad], because bucket 0 has three items and needs no padding while
     * bucket 1 has one item and gains two.
     */
    private ArrayList<ClassInfoSimple> groupByGrade(ArrayList<ClassInfoSimple> list){
        ArrayList<ClassInfoSimple> newList = new ArrayList<>();
        ArrayList<ClassInfoSimple> nursery = new ArrayList<>();
        ArrayList<ClassInfoSimple> grade1 = new ArrayList<>();
        ArrayList<ClassInfoSimple> grade2 = new ArrayList<>();
        ArrayList<ClassInfoSimple> grade3 = new ArrayList<>();
        ArrayList<ClassInfoSimple> grade4 = new ArrayList<>();
        ArrayList<ClassInfoSimple> grade5 = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushier = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushisan = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushisi = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushiwu = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushiliu = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushiqi = new ArrayList<>();
        ArrayList<ClassInfoSimple> jiushiba = new ArrayList<>();
        if (list != null && list.size() > 0){
            for (int i = 0; i< list.size(); i++){
                switch (list.get(i).Grade){
                    case -1:
                        nursery.add(list.get(i));
                        break;
                    case 0:
                        grade1.add(list.get(i));
                        break;
                    case 1:
                        grade2.add(list.get(i));
                        break;
                    case 2:
                        grade3.add(list.get(i));
                        break;
                    case 3:
                        grade4.add(list.get(i));
                        break;
                    case 4:
                        grade5.add(list.get(i));
                        break;
                    case 5:
                        jiushier.add(list.get(i));
                        break;
                    case 11:
                        jiushisan.add(list.get(i));
                        break;
                    case 12:
                        jiushisi.add(list.get(i));
                        break;
                    case 13:
                        jiushiwu.add(list.get(i));
                        break;
                    case 14:
                        jiushiliu.add(list.get(i));
                        break;
                    case 15:
                        jiushiqi.add(list.get(i));
                        break;
                    case 16:
                        jiushiba.add(list.get(i));
                        break;
                }
            }
        }

        // Padding each bucket before joining them makes every grade start in the first column of a
        // new row.
        nursery = padList(nursery);
        grade1 = padList(grade1);
        grade2 = padList(grade2);
        grade3 = padList(grade3);
        grade4 = padList(grade4);
        grade5 = padList(grade5);
        jiushier = padList(jiushier);
        jiushisan = padList(jiushisan);
        jiushisi = padList(jiushisi);
        jiushiwu = padList(jiushiwu);
        jiushiliu = padList(jiushiliu);
        jiushiqi = padList(jiushiqi);
        jiushiba = padList(jiushiba);

        // The order of these appends sets the on-screen grade order, whatever order the server
        // used.
        newList.addAll(nursery);
        newList.addAll(grade1);
        newList.addAll(grade2);
        newList.addAll(grade3);
        newList.addAll(grade4);
        newList.addAll(grade5);
        newList.addAll(jiushier);
        newList.addAll(jiushisan);
        newList.addAll(jiushisi);
        newList.addAll(jiushiwu);
        newList.addAll(jiushiliu);
        newList.addAll(jiushiqi);
        newList.addAll(jiushiba);

        return newList;
    }

    /**
     * Dismisses the tip dialog even when the view is gone, then stops the refresh animation. On
     * code 200 with a non-null list, the raw list is kept in classList and a grouped copy is
     * shown. On page 0 it then requests the picture count using the class ID stored under
     * "all_classId". On any other code the page index is stepped back so the next load asks for
     * the same page again.
     */
    private void onClassListResponse(GetPageClassFileCountResponse response){
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getLoadMoreFooter().finishRefresh(true);
        if (code == 200){
            // When data or ListObj is null, classList and the grid keep their previous contents.
            if (response.data!=null && response.data.ListObj!= null){
                classList = response.data.ListObj;
                showClasses(groupByGrade(classList));
            }
            // Only the first page starts the count request, so loading later pages does not fetch
            // it again.
            if (pageNo == 0){
                loadFileCount(false, SPUtils.getInstance().getString("all_classId"));
            }
        }else {
            if (pageNo > 0) pageNo--;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.request_failed):response.msg));
        }
    }
    /**
     * Network or parsing failure of the class request. pageNo is rolled back as in the non-200
     * branch, so the failed page is requested again next time.
     */
    private void onClassListError(Throwable e){
        if (pageNo > 0) pageNo--;
        if (getView() != null){
            getView().getLoadMoreFooter().finishRefresh(true);
        }
        handleException(e);
    }
    /**
     * Cancel listener for the class-list loading dialog; it unsubscribes the current shared
     * subscription.
     */
    private void onClassListCancel(LoadingDialog loadingDialog){
        subscription.unsubscribe();
    }
    /**
     * On success, shows PicCount as text, or an empty string when data is null. Failure codes go
     * to handleError with the server's message, or the generic request-failed text when msg is
     * null.
     */
    private void onFileCountResponse(GetSchoolFileCountResponse response){
        int code = response.code;
        if (getView() == null) return;
        getView().getLoadMoreFooter().finishRefresh(true);
        if (code == 200){
            getView().getTextView().setText(response.data == null ? "" : String.valueOf(response.data.PicCount));
        }else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.request_failed):response.msg));
        }
    }
    /**
     * Moves to the next page before requesting it; the failure handlers undo this step.
     */
    public void loadNextPage(){
        pageNo++;
        this.loadClasses(false);
    }
    /**
     * Cancels any request in flight so that a late response for an older page is not applied after
     * pageNo is reset to 0.
     */
    public void reloadClasses(){
        if (subscription != null) subscription.unsubscribe();
        pageNo = 0;
        this.loadClasses(false);
    }

    /**
     * Chooses between a new adapter (page 0) and appending (later pages), and sets the footer from
     * classList's raw size against the page size of 10. Fewer than 10 means no more data, and
     * exactly 10 means more may follow. On page 0 an empty result hides the grid; on later pages
     * it only marks that there is no more data. The list argument is the padded one, so it can be
     * longer than 10.
     */
    public void showClasses(ArrayList<ClassInfoSimple> list){
        if (pageNo == 0){
            if (classList != null && classList.size() !=0){
                // This 10 must match the page size passed in loadClasses.
                if (classList.size()<10){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    classAdapter = new AlbumAIMainRecycleViewAdapter2(list);
                    getView().getRecyclerView().setAdapter(classAdapter);
                }else if (classList.size()==10){
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getLoadMoreFooter().finishLoadMore();
                    classAdapter = new AlbumAIMainRecycleViewAdapter2(list);
                    getView().getRecyclerView().setAdapter(classAdapter);
                }
            }else {
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        }else {
            if (classList != null && classList.size() !=0){
                if (classList.size()<10){
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    // Each appended page is grouped and padded separately, so a grade split across
                    // two pages shows as two padded runs.
                    classAdapter.addData(list);
                    classAdapter.notifyDataSetChanged();
                }else if (classList.size()==10){
                    getView().getLoadMoreFooter().finishLoadMore();
                    classAdapter.addData(list);
                    classAdapter.notifyDataSetChanged();
                }

            }else {
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();

            }
        }
    }

    /**
     * Appends placeholder entries with Grade -999 until the size of a non-empty list is a multiple
     * of three; an empty list is returned unchanged. Sizes 1, 4 and 7 gain two placeholders, sizes
     * 2, 5 and 8 gain one, and size 6 gains none. The same placeholder object is added each time,
     * and the input list itself is changed and returned.
     */
    public ArrayList<ClassInfoSimple> padList(ArrayList<ClassInfoSimple> list){
        ClassInfoSimple classInfo = new ClassInfoSimple();
        classInfo.Grade = -999;
        if (list.size() > 0){
            if (list.size() == 1){
                list.add(classInfo);
                list.add(classInfo);
            }else if (list.size()==2){
                list.add(classInfo);
            }else if (list.size()%3 == 1){
                list.add(classInfo);
                list.add(classInfo);
            }else if (list.size()%3 == 2){
                list.add(classInfo);
            }
        }
        return list;
    }

    /**
     * Requests page pageNo with 10 items for the class ID stored under "all_classId". The call
     * runs on the IO scheduler and the result comes back on the main thread to onClassListResponse
     * or onClassListError. Cancelling the optional loading dialog unsubscribes the request.
     */
    public void loadClasses(boolean showLoading){
        subscription = TeacherApi.getInstance().getPageClassFileCount(pageNo, 10,
            SPUtils.getInstance().getString("all_classId"))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(r->onClassListResponse(r), throwable -> onClassListError(throwable));
        if (showLoading){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_loading), dialog->onClassListCancel(dialog));
        }
    }

    /**
     * Fetches the picture count for classId on the IO scheduler. Assigning subscription here
     * replaces the reference to any class request, so a later cancel reaches only this request.
     */
    public void loadFileCount(boolean showLoading, String classId) {
        subscription = TeacherApi.getInstance().getSchoolFileCount(classId)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(r->onFileCountResponse(r), e->onClassLoadError(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_loading), dialog->onClassLoadCancel(dialog));
        }
    }

    /**
     * Must run before the first class result arrives, because showClasses sets an adapter on a
     * recycler view that relies on this three-column layout manager. The decoration spaces the
     * three columns by 10dp, and each call adds another decoration.
     */
    public void initClassList(boolean showLoading){
        gridLayoutManager = new FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        getView().getRecyclerView().setLayoutManager(gridLayoutManager);
        getView().getRecyclerView().addItemDecoration(new GridSpacingItemNotBothDecoration(3, ResourceUtils.dp2px(10), false,true));
        this.loadClasses(showLoading);
    }
}
