/*
 * Shows one weekly page of a lesson plan: seven day rows, each with a label and morning and
 * afternoon text fields, plus copy and save buttons. The page number, called index, and classId
 * come from the arguments. Index decides which buttons show and whether plans load on start. A
 * MessageEvent code can later reload page 0 or page 2. The presenter reads and writes the form
 * through the ordinal holder getters and tracks edit state, and the public methods forward to it.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.LessonPlanPresenter;
import com.syderio.teacher.view.AddressFormHolder;
import com.syderio.teacher.model.bean.LessonPlanBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonPlanMainFragment extends BaseFragment<AddressFormHolder, LessonPlanPresenter> implements AddressFormHolder {
    /**
     * Page position read from "intent_int_index". It stays 0 when there are no arguments, so such
     * a fragment acts as page 0 for events.
     */
    private int index;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_day_01)
    TextView tv_day_01;
    @BindView(R.id.edt_am_01)
    EditText edt_am_01;
    @BindView(R.id.edt_pm_01)
    EditText edt_pm_01;
    @BindView(R.id.tv_day_02)
    TextView tv_day_02;
    @BindView(R.id.edt_am_02)
    EditText edt_am_02;
    @BindView(R.id.edt_pm_02)
    EditText edt_pm_02;
    @BindView(R.id.tv_day_03)
    TextView tv_day_03;
    @BindView(R.id.edt_am_03)
    EditText edt_am_03;
    @BindView(R.id.edt_pm_03)
    EditText edt_pm_03;
    @BindView(R.id.tv_day_04)
    TextView tv_day_04;
    @BindView(R.id.edt_am_04)
    EditText edt_am_04;
    @BindView(R.id.edt_pm_04)
    EditText edt_pm_04;
    @BindView(R.id.tv_day_05)
    TextView tv_day_05;
    @BindView(R.id.edt_am_05)
    EditText edt_am_05;
    @BindView(R.id.edt_pm_05)
    EditText edt_pm_05;
    @BindView(R.id.tv_day_06)
    TextView tv_day_06;
    @BindView(R.id.edt_am_06)
    EditText edt_am_06;
    @BindView(R.id.edt_pm_06)
    EditText edt_pm_06;
    @BindView(R.id.tv_day_07)
    TextView tv_day_07;
    @BindView(R.id.edt_am_07)
    EditText edt_am_07;
    @BindView(R.id.edt_pm_07)
    EditText edt_pm_07;

    private String classId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_plan_main;
    }

    @Override
    protected LessonPlanPresenter createPresenter() {
        return new LessonPlanPresenter((LessonPlanMainActivity) getActivity());
    }

    @Override
    public void initData() {
        //每页是第几页信息
        if (getArguments() != null) {
            // getInt gives 0 when the key is missing, which selects the page-0 branches below.
            index = getArguments().getInt("intent_int_index");
            classId = getArguments().getString("classId");

            // Only page 1 loads at start, with offset 0. Pages 0 and 2 wait for event codes 30009
            // and 30010. Page 2 also hides its copy button.
            if (index == 1)
                presenter.loadLessonPlans(true, 0, classId);
            else if (index == 2)//隐藏复制按钮
                tv_copy.setVisibility(View.INVISIBLE);

            // Both click listeners are attached only when arguments exist, so without them the
            // buttons do nothing.
            tv_copy.setOnClickListener(this::onCopyClick);
            tv_save.setOnClickListener(this::onSaveClick);

            // Page 0 hides save. Pages 1 and 2 show it labelled "编辑". Any other index leaves the
            // button as the layout defines it.
            switch (index) {
                case 0:
                    tv_save.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_save.setVisibility(View.VISIBLE);
                    tv_save.setText("编辑");
                    break;
                case 2:
                    tv_save.setVisibility(View.VISIBLE);
                    tv_save.setText("编辑");
                    break;
            }
        }

        // Registration happens even without arguments and is guarded because EventBus throws on a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onCopyClick(View view) {
        // The page index is passed so the presenter knows which page the copy is for.
        presenter.copyLessonPlans(index);
    }

    private void onSaveClick(View view) {
        // The button's own label is the edit state. "编辑" means not yet editing, and any other
        // label means the next tap saves.
        String text = tv_save.getText().toString();
        if (text.equals("编辑")) {
            // The label flips to "保存" and the pressed background is applied before editing is
            // enabled, so the next tap reaches saveLessonPlans.
            tv_save.setText("保存");
            tv_save.setBackgroundResource(R.drawable.btn_bg_shape_pressed);
            presenter.setEditable(true);
        } else
            presenter.saveLessonPlans(true);
    }

    @Override
    public EditText getFirstEditText() {
        // The ordinal getters do not follow day order. For example, First is edt_pm_01, Third is
        // edt_am_01 and Second is edt_am_07. The presenter must use these exact pairings.
        return edt_pm_01;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_day_02;
    }

    @Override
    public EditText getSecondEditText() {
        return edt_am_07;
    }

    @Override
    public EditText getThirdEditText() {
        return edt_am_01;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_day_01;
    }

    @Override
    public EditText getFourthEditText() {
        return edt_am_06;
    }

    @Override
    public EditText getFifthEditText() {
        return edt_am_03;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_day_07;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_day_06;
    }

    @Override
    public EditText getSixthEditText() {
        return edt_am_02;
    }

    @Override
    public EditText getSeventhEditText() {
        return edt_pm_07;
    }

    public boolean isEditing() {
        // Returns the presenter's content flag, not the button label.
        return presenter.getHasContent();
    }

    @Override
    public EditText getEighthEditText() {
        return edt_pm_06;
    }

    public String getClassId() {
        // Returns the presenter's last date text. The classId field is not read here.
        return presenter.getLastDateText();
    }

    public ArrayList<LessonPlanBean> getLessonPlans() {
        return presenter.getLessonPlans();
    }

    public String getWeekRange() {
        // Returns the presenter's first date text.
        return presenter.getFirstDateText();
    }

    public void setEditMode(boolean editMode) {
        // The label is set here so it stays in step with onSaveClick's check. The pressed
        // background that onSaveClick applies is not changed here.
        tv_save.setText(editMode ? "保存" : "编辑");

        presenter.setEditable(editMode);
    }

    @Override
    public EditText getNinthEditText() {
        return edt_pm_05;
    }

    @Override
    public EditText getTenthEditText() {
        return edt_pm_04;
    }

    @Override
    public TextView getFifthTextView() {
        // Fifth text view is the save button, not a day label, so the presenter can change its
        // text or look.
        return tv_save;
    }

    public void setLessonPlans(ArrayList<LessonPlanBean> lessonPlans) {
        // Plans passed in are shown by the presenter, with true as the flag onSaveClick also
        // passes when saving.
        presenter.showLessonPlans(lessonPlans, true);
    }

    @Override
    public EditText getEleventhEditText() {
        return edt_pm_03;
    }

    @Override
    public void onDestroy() {
        //解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before super.onDestroy stops events from reaching a fragment that is
            // being torn down.
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 响应事件事件 用于刷新列表
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int message = event.getMessage();
        // Code 30009 reloads only page 0, with offset -1. Code 30010 reloads only page 2, with
        // offset 1. For example, 30009 on page 2 is ignored.
        if (message == 30009 && index == 0)
            presenter.loadLessonPlans(true, -1, classId);
        else if (message == 30010 && index == 2) {
            presenter.loadLessonPlans(true, 1, classId);
        }
    }

    @Override
    public EditText getTwelfthEditText() {
        return edt_am_05;
    }

    @Override
    public EditText getThirteenthEditText() {
        return edt_pm_02;
    }

    @Override
    public TextView getSixthTextView() {
        return tv_day_04;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_day_05;
    }

    @Override
    public EditText getFourteenthEditText() {
        return edt_am_04;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_day_03;
    }
}
