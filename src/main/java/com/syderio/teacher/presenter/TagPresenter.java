/*
 * Fetches the school's task tags and shows them in two multi-select lists, preselecting the tags
 * the caller passes in. loadTags requests tags for the schoolId stored in SPUtils. On success
 * onTagsResponse stores them in marks, and applyTagSelection splits them by Type into the holder's
 * two lists and marks matches by Id. The loading dialog's cancel listener unsubscribes the shared
 * subscription.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.MultiLineChooseViews;
import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.model.response.GetTaskTagsResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe add tag
 **/
public class TagPresenter extends BasePresenter2<MultiLineChooseViews> {

    //标签
    List<MarkBean> marks;

    public TagPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * 更新标签
     *
     * @param taSkTagIdList 已选标签
     */
    public void loadTags(List<MarkBean> taSkTagIdList) {
        // Reset to an empty list first, so marks holds nothing from an earlier load until the new
        // response arrives.
        marks = new ArrayList<>();
        subscription = TeacherApi.getInstance().getTaskTags(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r -> onTagsResponse(taSkTagIdList, r),
                        this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelTagsLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelTagsLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 标签返回
     *
     * @param taSkTagIdList tagid
     * @param response response
     */
    private void onTagsResponse(List taSkTagIdList, GetTaskTagsResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // May be null; applyTagSelection then fills and selects neither list.
            marks = response.data;
            //标记
            applyTagSelection(taSkTagIdList);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    /**
     * 标记选择
     *
     * @param taSkTagIdList ids
     */
    private void applyTagSelection(List<MarkBean> taSkTagIdList) {
        if (null == getView()) {
            return;
        }

        // Type 0 tags go to getMultiLineChooseLayout2 and Type 1 tags to getMultiLineChooseLayout;
        // tags of any other Type appear in neither.
        List<MarkBean> marksType0 = new ArrayList<>();
        List<MarkBean> marksType1 = new ArrayList<>();

        //分类
        if (null != marks && marks.size() > 0) {
            for (int i = 0; i < marks.size(); i++) {
                if (marks.get(i).Type == 0) {
                    marksType0.add(marks.get(i));
                } else if (marks.get(i).Type == 1) {
                    marksType1.add(marks.get(i));
                }
            }
            // Lists are set before selecting because setItemSelected takes positions within these
            // filtered lists, e.g. the third Type 0 tag is index 2 of layout2 wherever it sits in
            // marks.
            getView().getMultiLineChooseLayout2().setList(marksType0);
            getView().getMultiLineChooseLayout().setList(marksType1);
            
            //选择
            for (int i = 0; i < marksType0.size(); i++) {
                // taSkTagIdList must be non-null here; each tag is compared by Id against every
                // passed tag, so each Id in marks must be non-null.
                for (MarkBean mark : taSkTagIdList) {
                    if (marksType0.get(i).Id.equals(mark.Id)) {
                        getView().getMultiLineChooseLayout2().setItemSelected(i, true);
                    }
                }

            }

            //选择
            for (int i = 0; i < marksType1.size(); i++) {
                for (MarkBean mark : taSkTagIdList) {
                    if (marksType1.get(i).Id.equals(mark.Id)) {
                        getView().getMultiLineChooseLayout().setItemSelected(i, true);
                    }
                }

            }


        }
    }


}
