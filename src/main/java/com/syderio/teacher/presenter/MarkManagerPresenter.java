/*
 * Loads a school's task tags from the backend into a list and adapter, and removes tags by id.
 * loadTags must complete before removeMark, because removal edits markList and notifies
 * markAdapter, both created in onLoadMarks. The school id comes from the SPUtils key "schoolId".
 * Each request is stored in the inherited subscription, and the loading dialog's cancel
 * unsubscribes it.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetTaskTagsResponse;
import com.syderio.teacher.view.RecyclerViewHolder;
import com.syderio.teacher.ui.adapter.MarkManagerRecycleViewRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarkManagerPresenter extends BasePresenter2<RecyclerViewHolder> {


    /**
     * Backing list shared with markAdapter; removals change it in place so the adapter's positions
     * stay in step.
     */
    List<MarkBean> markList;
    private MarkManagerRecycleViewRecycleAdapter markAdapter;

    public MarkManagerPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * On code 200, removes the row and notifies the shifted range so later rows rebind: with 5
     * tags, removing position 1 leaves 4 and refreshes positions 1 to 3 (count 3). Other codes go
     * through ErrorMessageUtil.
     */
    private void onRemoveResult(int position, CustomResponse response) {
        int errorCode = response.code;

        activity.dismissTipDialog();
        if (errorCode == 200) {
            markList.remove(position);
            markAdapter.notifyItemRemoved(position);
            markAdapter.notifyItemRangeChanged(position, markList.size() - position);
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }


    private void onCancelDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Null data becomes an empty list. The adapter, given this presenter, is built before the view
     * check, so it exists even if the view is gone.
     */
    private void onLoadMarks(GetTaskTagsResponse response) {
        int errorCode = response.code;
        activity.dismissTipDialog();
        if (errorCode == 200) {
            markList = response.data;
            if (markList == null) {
                markList = new ArrayList<>();
            }
            markAdapter = new MarkManagerRecycleViewRecycleAdapter(activity, markList, MarkManagerPresenter.this);

            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(markAdapter);

        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }

    private void onCancelLoadMarks(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void removeMark(String id, int position) {
        subscription = TeacherApi.getInstance().deleteTaskTag(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRemoveResult(position, response), e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelDelete(dialog));
    }

    public void loadTags() {
        // The list stays empty until the tags response arrives.
        markList = new ArrayList<>();
        subscription = TeacherApi.getInstance().getTaskTags(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadMarks(response), e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelLoadMarks(dialog));
    }
}
