/*
 * Shows a list of letters for one class, with a comment box and a class switcher. initView takes
 * the teacher's classes from the intent and the current class from SPUtils. It hands the list,
 * refresh layout and input views to a CommentCallback that loads and shows the data. Picking
 * another class stores its id, shows its name and reloads the list through that same callback.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.DefaultPresenter3;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.CommentCallback;
import com.syderio.teacher.widget.RefreshRecyclerView;

import java.util.List;

public class LetterMainActivity extends BaseActivity {

    private String classId;
    private CommentCallback letterPresenter;

    private SinglePicker<LoginResponse.TeachClass> classPicker;
    /**
     * Stays null, or empty, when the intent carries no classes; the picker then never opens.
     */
    private List<LoginResponse.TeachClass> classes = null;

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.edt_comment)
    EditText edt_comment;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @Override
    protected DefaultPresenter3 createPresenter() {
        return new DefaultPresenter3(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_main;
    }

    private void initArrowClick() {
        ll_arrow.setOnClickListener(this::showClassPicker);
    }

    /**
     * A null ClassId becomes "" before reloading, and a null ClassName shows as empty text. The
     * second argument to loadData is true here, as in the first load.
     */
    private void onClassPicked(int index, LoginResponse.TeachClass teachClass) {
        classId = teachClass.ClassId;
        if (classId == null) {
            classId = "";
        }
        tv_date.setText(teachClass.ClassName != null ? teachClass.ClassName : "");
        letterPresenter.loadData(classId, true);
    }

    /**
     * Returns early with no classes. Otherwise it replaces null names and ids with "" in the
     * shared list itself, so the picker and onClassPicked never see nulls. A new picker is built
     * on every click.
     */
    private void showClassPicker(View v) {
        if (classes == null || classes.size() == 0) {
            return;
        }

        for (LoginResponse.TeachClass clz : classes) {
            if (clz.ClassName == null) {
                clz.ClassName = "";
            }

            if (clz.ClassId == null) {
                clz.ClassId = "";
            }
        }

        classPicker = new SinglePicker<>(this, classes);
        classPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
        classPicker.setOnItemPickListener(this::onClassPicked);
        classPicker.show();
    }

    @Override
    public void initView() {
        setToolbarTitle("家校信箱");

        // The cast assumes the extra under "classes" is a serializable list of TeachClass.
        classes = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");
        classId = SPUtils.getInstance().getString("classId");

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext()));
        refreshRecyclerView.setFooterResource(R.layout.layout_feedback_min_footer);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        refreshRecyclerView.setLoadMoreEnable(true);
        // The callback must exist before the first loadData and before any pick, because both call
        // it.
        letterPresenter = new CommentCallback(this, swipeRefreshLayout, refreshRecyclerView, swipeRefreshLayout,
                edt_comment,
                tv_submit);
        letterPresenter.loadData(classId, true);
        ll_arrow.setVisibility(View.VISIBLE);
        tv_date.setText(SPUtils.getInstance().getString("className"));

        initArrowClick();
    }
}
