/*
 * Shows one student's answer to a survey task. initView reads taskId, StudentId, StudentName and
 * ImgPath from the launching intent and puts the name in the toolbar. initData hands all four to
 * SurveyAnswerDetailPresenter. The numbered getters are how the presenter reaches the bound views,
 * and their numbers do not follow the view ids.
 */
package com.syderio.teacher.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SurveyAnswerDetailPresenter;
import com.syderio.teacher.view.MediaGridViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskResultMainActivity extends BaseActivity<MediaGridViews, SurveyAnswerDetailPresenter> implements MediaGridViews {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.image_01)
    ImageView image_01;
    @BindView(R.id.image_02)
    ImageView image_02;
    @BindView(R.id.image_03)
    ImageView image_03;
    @BindView(R.id.image_04)
    ImageView image_04;
    @BindView(R.id.image_05)
    ImageView image_05;
    @BindView(R.id.image_06)
    ImageView image_06;
    @BindView(R.id.image_07)
    ImageView image_07;
    @BindView(R.id.image_08)
    ImageView image_08;
    @BindView(R.id.image_09)
    ImageView image_09;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;

    // 任务id
    private String taskId;

    /**
     * studentId, studentName and imgPath are set once in initView and read only by initData.
     */
    private String studentId;

    private String studentName;
    private String imgPath;

    /**
     * getLinearLayout, getLinearLayout2 and getLinearLayout3 return ll_03, ll_02 and ll_01, in
     * reverse order.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_03;
    }

    @Override
    public LinearLayout getLinearLayout2() {
        return ll_02;
    }

    /**
     * getImageView through getImageView9 map to image_08, image_09, image_02, image_05, image_03,
     * image_06, image_04, image_01 and image_07. Check this mapping before moving a view in the
     * layout.
     */
    @Override
    public ImageView getImageView() {
        return image_08;
    }

    @Override
    public ImageView getImageView2() {
        return image_09;
    }

    @Override
    public ImageView getImageView3() {
        return image_02;
    }

    /**
     * getTextView, getTextView2 and getTextView3 return tv_time, tv_content and tv_name.
     */
    @Override
    public TextView getTextView() {
        return tv_time;
    }

    @Override
    protected SurveyAnswerDetailPresenter createPresenter() {
        return new SurveyAnswerDetailPresenter(this);
    }

    @Override
    public ImageView getImageView4() {
        return image_05;
    }

    @Override
    public LinearLayout getLinearLayout3() {
        return ll_01;
    }

    @Override
    public ImageView getImageView5() {
        return image_03;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getImageView6() {
        return image_06;
    }

    @Override
    public ImageView getImageView7() {
        return image_04;
    }

    @Override
    public TextView getTextView2() {
        return tv_content;
    }

    @Override
    public void initData() {
        // The argument order is student id, task id, image path, name, which is not the order the
        // extras are read in.
        presenter.loadSurveyTask(studentId, taskId, imgPath, studentName);
    }

    @Override
    public void initView() {

        // Extra keys are case-sensitive: taskId is lower camel case, while the other three start
        // with a capital.
        taskId = getIntent().getStringExtra("taskId");

        studentId = getIntent().getStringExtra("StudentId");
        studentName = getIntent().getStringExtra("StudentName");
        imgPath = getIntent().getStringExtra("ImgPath");

        setToolbarTitle(studentName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_result_main;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return rl;
    }

    @Override
    public TextView getTextView3() {
        return tv_name;
    }

    @Override
    public ImageView getImageView8() {
        return image_01;
    }

    @Override
    public ImageView getImageView9() {
        return image_07;
    }

    /**
     * getRoundedImageView returns the view bound to R.id.image, and getRelativeLayout returns the
     * one bound to R.id.rl.
     */
    @Override
    public RoundedImageView getRoundedImageView() {
        return image;
    }
}
