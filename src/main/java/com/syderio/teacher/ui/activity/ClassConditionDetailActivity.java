/*
 * Shows the survey result for the class whose id is saved in SPUtils under "classId". It shows
 * abnormal and normal counts and two tabs: students who submitted and students who did not.
 * loadSurvey requests on the io scheduler and handles the result on the main thread.
 * onSurveyLoaded stores both student lists in fields exposed by public getters and then rebuilds
 * the pager, using the lists' sizes in the tab titles. initData starts the first load with a
 * cancellable dialog, and afterInitView wires pull-to-refresh to a load without it.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.ClassSurveyBean;
import com.syderio.teacher.model.response.GetClassSurveyDetailResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.ClassDetailConditionFragmentOne;
import com.syderio.teacher.ui.fragment.ClassDetailConditionFragmentTwo;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.syderio.teacher.R;

import rx.Subscription;

import java.util.ArrayList;

public class ClassConditionDetailActivity extends BaseActivity {
    /**
     * Both lists start empty and are replaced wholesale through the setters on each successful
     * load, never appended to.
     */
    private ArrayList<ClassSurveyBean.SurveyStudent> submitStudents = new ArrayList<>();
    private ArrayList<ClassSurveyBean.SurveyStudent> notSubmitStudents = new ArrayList<>();
    @BindView(R.id.linearLayout)
    LinearLayout ll_back;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.num_abnormal)
    TextView num_abnormal;
    @BindView(R.id.num_normal)
    TextView num_normal;
    /**
     * Holds the latest request, which the dialog's cancel and onDestroy stop.
     */
    Subscription subscription;

    private void reloadSurvey() {
        loadSurvey(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLogoutClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * A 200 response with null data changes nothing, so the counts and tabs keep their previous
     * values.
     */
    private void onSurveyLoaded(GetClassSurveyDetailResponse response) {
        int code = response.code;
        dismissTipDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (code == 200) {
            ClassSurveyBean data = response.data;
            if (data != null) {
                num_abnormal.setText(String.valueOf(data.AbnormalCount));
                num_normal.setText(String.valueOf(data.NormalCount));
                // A null list from the server becomes an empty one, so the size calls for the tab
                // titles always work. For example, 18 submitted and a null not-submitted list
                // gives tab counts of 18 and 0.
                setNotSubmitStudents(data.NotSubmitStudents == null ? new ArrayList<>() : data.NotSubmitStudents);
                setSubmitStudents(data.SubmitStudents == null ? new ArrayList<>() : data.SubmitStudents);
                // Built after both setters, because the titles read the new sizes. A new adapter
                // replaces the old one on every successful load.
                FragmentPagerItems pages = new FragmentPagerItems(this);
                pages.add(FragmentPagerItem.of(getString(R.string.text_03aa) + "(" + submitStudents.size() + ")", ClassDetailConditionFragmentOne.class));
                pages.add(FragmentPagerItem.of(getString(R.string.text_0503) + "(" + notSubmitStudents.size() + ")", ClassDetailConditionFragmentTwo.class));
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                viewPager.setAdapter(adapter);
                smartTabLayout.setViewPager(viewPager);
            }
        } else {
            // Codes 10010 and 10011 show the login-expired alert. Other codes show
            // ErrorMessageUtil's text, falling back to request_failed when msg is null.
            if (code == 10010 || code == 10011) {
                showAlertDialog(ResourceUtils.getString(R.string.login_expired),
                        "确定", true, this::onLogoutClick);
            } else {
                int errorCode = response.code;
                String msg = response.msg;
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg));
            }
        }
    }

    private void onSurveyLoadFailed(Throwable throwable) {
        showLoadError(throwable);
    }

    /**
     * Unsubscribing here means neither result callback runs after the dialog is dismissed.
     */
    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void loadSurvey(boolean isShowLoading) {
        // classId is read afresh on each load, so a refresh uses the value stored at that moment.
        String classId = SPUtils.getInstance().getString("classId");
        subscription = TeacherApi.getInstance().getSurveyClassDetail(classId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSurveyLoaded(response),
                        error -> onSurveyLoadFailed(error)
                );
        // The dialog opens after subscribing, so subscription is already set when the cancel
        // listener runs.
        if (isShowLoading) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> {
                cancelLoading(dialog);
            });
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this,
                ResourceUtils.getColor(R.color.white), 0);
        ll_back.setOnClickListener(view -> {
            onBackClick(view);
        });
    }

    @Override
    public void initData() {
        loadSurvey(true);
    }

    public ArrayList<ClassSurveyBean.SurveyStudent> getNotSubmitStudents() {
        return notSubmitStudents;
    }

    public ArrayList<ClassSurveyBean.SurveyStudent> getSubmitStudents() {
        return submitStudents;
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::reloadSurvey);
    }

    public void setNotSubmitStudents(ArrayList<ClassSurveyBean.SurveyStudent> notSubmitStudents) {
        this.notSubmitStudents = notSubmitStudents;
    }

    public void setSubmitStudents(ArrayList<ClassSurveyBean.SurveyStudent> submitStudents) {
        this.submitStudents = submitStudents;
    }

    /**
     * Handles a failed request: it logs the message, closes the dialog, stops the spinner and
     * shows request_failed. Earlier results stay on screen.
     */
    public void showLoadError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        dismissTipDialog();
        swipeRefreshLayout.setRefreshing(false);
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    @Override
    protected void onDestroy() {
        // Only a request that is still active is unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail_condition;
    }
}
