/*
 * Drives a pull-to-refresh list of teachers that can be liked, for a school and class held in the
 * presenter. loadPraisedTeachers stores the ids and fetches the list on an io thread. The result
 * comes back on the main thread to onListResponse or onListError, which stop the spinner and
 * replace the adapter's rows. initView must run first to attach the adapter and wire the like-icon
 * tap and the refresh gesture. A like tap goes through likeTeacher, and a 200 reply bumps that
 * row's counters in place and shows a centered toast.
 */
package com.syderio.teacher.presenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.view.RefreshRecyclerPairViews;
import com.syderio.teacher.model.bean.GetPraisedTeacherListBean;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetPraisedTeacherListResponse;
import com.syderio.teacher.ui.adapter.VideoClassroomLikeFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import com.syderio.teacher.api.TeacherApi;


import java.util.ArrayList;

public class PraisedTeacherPresenter extends BasePresenter2<RefreshRecyclerPairViews> {

    /**
     * Both ids are kept between calls so a refresh can reuse them. Null means not yet set, or
     * reset by clearList.
     */
    private String schoolId = null;
    private String classId = null;

    /**
     * Created once and reused. Its backing list is cleared and refilled in place rather than
     * replaced.
     */
    private VideoClassroomLikeFraAdapter adapter = new VideoClassroomLikeFraAdapter(new ArrayList<>());
    public TextView likeToastView;


    public PraisedTeacherPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onLikeItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        try {
            GetPraisedTeacherListBean data = (GetPraisedTeacherListBean) baseQuickAdapter.getItem(i);
            // The cap is checked on the client. At 19 the like is sent, and a 200 reply raises the
            // count to 20. After that, taps only show the limit tip and never call the server.
            if (data.MyTodayLikeCount >= 20) {
                activity.showToastTip("今日为该教师点赞数量已上限~");
                return;
            }

            likeTeacher(data.TeacherId, i);
        } catch (Exception ex) {
        }

    }

    /**
     * When an id is missing, the spinner is stopped here, because loadPraisedTeachers returns
     * early and no response will stop it. Otherwise null arguments make it refetch with the stored
     * ids.
     */
    private void reloadPraisedTeachers() {
        if ((schoolId == null || classId == null) && getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        loadPraisedTeachers(null, null);
    }

    private void showToast(String text) {

        // A new Toast is made per call, but its view is the shared likeToastView, built on first
        // use, so only its text changes between calls.
        Toast toast = new Toast(activity);


        //控制显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        //time:显示的时长
        toast.setDuration(Toast.LENGTH_SHORT);


        //view:自定义的View
        //手动创建
        if (likeToastView == null) {

            likeToastView = new TextView(activity);
            //宽高
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            likeToastView.setLayoutParams(layoutParams);

            likeToastView.setPadding(com.syderio.teacher.util.ResourceUtils.dp2px(22), ResourceUtils.dp2px(7), ResourceUtils.dp2px(22), ResourceUtils.dp2px(7));
            likeToastView.setTextColor(activity.getResources().getColor(R.color.white));
            likeToastView.setTextSize(16);
            likeToastView.setBackgroundColor(activity.getResources().getColor(R.color.color_0038));
            likeToastView.setAlpha(0.8f);


        }


        likeToastView.setText(text);

        toast.setView(likeToastView);

        //显示
        toast.show();
    }


    /**
     * Does nothing when either id is null, for example after clearList. The request is kept in
     * subscription so that cancelling the loading dialog can unsubscribe it.
     */
    private void likeTeacher(String teacherId, int i) {

        if (teacherId == null || schoolId == null) {
            return;
        }

        subscription = TeacherApi.getInstance().liveLikeLike(schoolId, teacherId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onLikeResponse(i, response);
                }, this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> {
            onLoadingCancelled(dialog);
        });


    }

    /**
     * On success the counters are raised locally rather than refetched. A row at 5 total and 2
     * today shows 6 and 3, and only that row is redrawn. Other codes go to handleError with the
     * server message or a generic failure text.
     */
    private void onLikeResponse(int pos, CustomResponse2 response) {

        int code = response.code;

        if (code == 200) {

            activity.dismissTipDialog();

            adapter.getData().get(pos).TotalLikeCount++;
            adapter.getData().get(pos).MyTodayLikeCount++;
            adapter.notifyItemChanged(pos);

            showToast("点赞+1");


        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }

    }

    private void onLoadingCancelled(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * The list is cleared before the code is checked, so a non-200 code or null data leaves it
     * empty.
     */
    private void onListResponse(GetPraisedTeacherListResponse response) {
        int code = response.code;
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        adapter.getData().clear();
        if (code == 200 && response.data != null)
            adapter.getData().addAll(response.data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike a bad code, a transport error keeps the current rows.
     */
    private void onListError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        activity.showToastTip("获取点赞列表错误请重试");
    }

    /**
     * Later refreshes do nothing until loadPraisedTeachers is given a school and a class again.
     */
    public void clearList() {
        schoolId = null;
        classId = null;
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Null arguments keep the stored value. For example, (s1, c1) stores both and fetches; (null,
     * null) refetches s1/c1; (s2, null) clears the rows, switches to s2 and keeps c1. Rows are
     * cleared on a school change only once initView has attached the adapter. This subscription is
     * not stored in subscription, so onLoadingCancelled does not cancel it.
     */
    public void loadPraisedTeachers(String schoolId, String classId) {


        if (this.schoolId == null && schoolId == null) {
            return;
        }
        if (this.classId == null && classId == null) {
            return;
        }
        if (schoolId != null) {
            this.schoolId = schoolId;

            if (adapter != null) {
                if (getView() != null) {
                    if (getView().getRecyclerView() != null) {
                        if (getView().getRecyclerView().getAdapter() != null) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        if (classId != null) {
            this.classId = classId;
        }


        TeacherApi.getInstance()
                .getPraisedTeacherList(this.schoolId, this.classId, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onListResponse, this::onListError);


    }


    /**
     * Returns without effect when no view is attached. Only taps on a row's iv_like child reach
     * onLikeItemClick.
     */
    public void initView() {

        if (getView() == null)
            return;

        getView().getSwipeRefreshLayout()
                .setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView()
                .setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_like);

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // item 的子控件点击回调
            onLikeItemClick(baseQuickAdapter, view, i);
        });

        getView().getSwipeRefreshLayout()
                .setOnRefreshListener(this::reloadPraisedTeachers);

    }
}
