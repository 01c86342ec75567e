/*
 * Shows a student's pick-up persons as a pager of cards, with one dot per card, or an empty image
 * and text when there are none. showFeeders draws the list it is given; loadFeeders fetches the
 * student detail and draws its PickPerson through onFeedersLoaded with mode 1. Removal follows
 * onBackClick, removeFeeder, onFeederRemoved, then loadFeeders with the stored studentId, so
 * setStudentId must be called before a removal. onFeederEditClick searches the feeders list that
 * showFeeders stored and launches editFeederLauncher, which must therefore be set first.
 */
package com.syderio.teacher.mvp.presenter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetStudentDetailResponse;
import com.syderio.teacher.mvp.view.StudentFeederView;
import com.syderio.teacher.ui.adapter.StudentDatailImagePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生接送人：以卡片轮播展示（PickPerson of the student's detail），编辑进入接送人页面，移除后重新加载。
 */
public class StudentFeederPresenter extends BasePresenter2<StudentFeederView> {
    private String studentId;
    /**
     * This must be set before an edit click finds a matching person, because launch is called on
     * it directly.
     */
    private ActivityResultLauncher<StudentPickeds> editFeederLauncher;
    /**
     * Holds the last list shown; it may be the caller's list itself rather than a copy made here.
     */
    private List<StudentPickeds> feeders = new ArrayList<>();

    public StudentFeederPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setEditFeederLauncher(ActivityResultLauncher<StudentPickeds> editFeederLauncher) {
        this.editFeederLauncher = editFeederLauncher;
    }

    /** Pages the persons as cards (mode goes to the adapter) with one dot each; nobody shows the empty views. */
    public void showFeeders(List<StudentPickeds> list, int mode) {
        // Without a view the new list is not stored either, so edit clicks keep searching the
        // previous list.
        if (getView() == null) return;
        feeders = list == null ? new ArrayList<>() : list;
        boolean empty = feeders.isEmpty();
        getView().getViewPager().setVisibility(empty ? View.GONE : View.VISIBLE);
        getView().getPointLayout().setVisibility(empty ? View.GONE : View.VISIBLE);
        getView().getNoMsgImage().setVisibility(empty ? View.VISIBLE : View.GONE);
        getView().getNoDataText().setVisibility(empty ? View.VISIBLE : View.GONE);
        // This presenter goes in the adapter's fifth argument; StudentDetailPresenter uses the
        // fourth.
        getView().getViewPager().setAdapter(new StudentDatailImagePagerAdapter(activity, feeders, mode, null, this));

        LinearLayout points = getView().getPointLayout();
        // Old dots are removed so that repeated calls don't stack extra dots.
        points.removeAllViews();
        // Each dot is 6dp with 3dp margins on both sides. Example: 3 persons give three 6dp dots
        // with 6dp between neighbours.
        int size = ResourceUtils.dp2px(6);
        for (int i = 0; i < feeders.size(); i++) {
            View point = new View(activity);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            point.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            points.addView(point, params);
        }
        // The first dot starts highlighted. With no persons there are no dots, so this changes
        // nothing.
        markPoint(0);
        // Every earlier page listener is dropped so that each showFeeders call leaves a single dot
        // updater.
        getView().getViewPager().clearOnPageChangeListeners();
        getView().getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPoint(position);
            }
        });
    }

    /**
     * The selected dot is dark grey and the rest light grey. The cast holds because showFeeders
     * gives each dot a GradientDrawable background, and a position past the last dot highlights
     * none.
     */
    private void markPoint(int current) {
        if (getView() == null) return;
        LinearLayout points = getView().getPointLayout();
        for (int i = 0; i < points.getChildCount(); i++) {
            ((GradientDrawable) points.getChildAt(i).getBackground()).setColor(i == current ? 0xff333333 : 0xffcccccc);
        }
    }

    /** Reloads the student's pick-up persons from the student's detail. */
    public void loadFeeders(String studentId) {
        subscription = TeacherApi.getInstance().getStudentDetail(studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFeedersLoaded, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> subscription.unsubscribe());
    }

    private void onFeedersLoaded(GetStudentDetailResponse response) {
        activity.dismissTipDialog();
        if (response.code == 200) {
            // Reloaded persons use mode 1, and missing data shows the empty state.
            showFeeders(response.data == null ? null : response.data.PickPerson, 1);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg;
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /** Opens the person of the card (by its relation id) in the edit screen. */
    public void onFeederEditClick(String relationId) {
        for (StudentPickeds feeder : feeders) {
            if (relationId != null && relationId.equals(feeder.RelationId)) {
                editFeederLauncher.launch(feeder);
                return;
            }
        }
    }

    /** Asks, then removes the person from the student's pick-up persons and reloads them. */
    public void onBackClick(StudentPickeds feeder) {
        activity.showTwoButtonDialog("确定移除接送人" + (feeder.Name == null ? "" : feeder.Name) + "吗？", "确定", "取消",
                v -> removeFeeder(feeder), v -> activity.dismissDialog());
    }

    private void removeFeeder(StudentPickeds feeder) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deletePersonStudent(feeder.RelationId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFeederRemoved, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> subscription.unsubscribe());
    }

    private void onFeederRemoved(CustomResponse response) {
        activity.dismissTipDialog();
        if (response.code == 200) {
            activity.showSuccessTip("移除成功");
            // The list is fetched again instead of removing the person locally, so the cards match
            // the server.
            loadFeeders(studentId);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg;
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }
}
