/*
 * Loads the teacher's classes for the school id saved in SPUtils and keeps them in classList.
 * Every entry is marked unselected and one extra placeholder entry is added at the end, then the
 * hosting screen is asked to build its list. loadClasses starts the request and shows a
 * cancellable loading dialog. onClassesLoaded or onClassesError handles the outcome on the main
 * thread, and getClasses exposes the result afterwards.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.syderio.teacher.ui.activity.SchoolActivitySearchMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ClassListPresenter extends BasePresenter2 {
    /**
     * Null until the first successful load. After that it holds the server entries followed by the
     * placeholder, so a response with two classes gives three items.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;

    public ClassListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadClasses() {
        // 更新请求用subscription成员变量
        subscription =
            TeacherApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
            .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onClassesLoaded, this::onClassesError);

        // The dialog's cancel action unsubscribes whatever is stored in subscription, which is
        // this request unless a later one has replaced it.
        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelClassesLoad
        );
    }

    private void onClassesLoaded(GetTeachClassesResponse getTeacherClasses) {
        int code = getTeacherClasses.code;
        activity.dismissTipDialog();

        // The dialog is dismissed before this check, so it never stays up when the view is gone.
        if (getView() == null) return;

        if (code == 200) {
            classList = getTeacherClasses.data;

            // 构造“无发布班级”项
            GetTeachClassesResponse.TeachClassesData classBean = new GetTeachClassesResponse.TeachClassesData();
            // Placeholder entry with key "1". It is added after the reset loop, so it always ends
            // up last and unselected.
            classBean.Key = "1";
            classBean.Name = "无发布班级";
            classBean.selected = false;

            // A null data field becomes an empty list, so a successful call always leaves at least
            // the placeholder in classList.
            if (classList == null) {
                classList = new ArrayList<>();
            }
            for (GetTeachClassesResponse.TeachClassesData data : classList) {
                data.selected = false;
            }
            classList.add(classBean);

            // 延迟1秒后在主线程初始化列表
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((SchoolActivitySearchMainActivity) activity).setupRecyclerView();
                }
            }, 1000);
        } else {
            // Non-200 codes go to handleError with a message built from the code and the server
            // msg, or from the generic data-error string when msg is null.
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    getTeacherClasses.code,
                    getTeacherClasses.msg == null
                        ? ResourceUtils.getString(R.string.error_data)
                        : getTeacherClasses.msg
                )
            );
        }
    }

    private void onClassesError(Throwable throwable) {
        if (getView() == null) return;
        handleException(throwable);
    }

    private void cancelClassesLoad(LoadingDialog dialog) {
        // 使用基类 subscription
        subscription.unsubscribe();
    }

    public List<GetTeachClassesResponse.TeachClassesData> getClasses() {
        return classList;
    }
}
