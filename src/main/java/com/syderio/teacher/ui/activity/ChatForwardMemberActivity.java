/*
 * Picks chats to forward a message to, in four sections (work, class, student, teacher). Each
 * section has a list, a count label, an image and a select-all checkbox. ChatGroupListPresenter
 * fills and toggles the sections through the numbered getters. Section counts arrive as a
 * MessageEventGroupCount over EventBus. That event sets the labels and shows the checkboxes, and a
 * MessageEventUpdateCount refreshes the selected-count line. Send asks for confirmation, then
 * returns the selection with result code 101. The activity registers on EventBus in onStart and
 * unregisters in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ChatGroupListPresenter;
import com.syderio.teacher.view.CheckableListViews;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.MessageEventGroupCount;
import com.syderio.teacher.model.bean.MessageEventUpdateCount;
import com.syderio.teacher.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatForwardMemberActivity extends BaseActivity<CheckableListViews, ChatGroupListPresenter>
implements CheckableListViews {

    @BindView(R.id.tv_work_count)
    TextView tv_work_count;
    @BindView(R.id.rv_work)
    RecyclerView rv_work;
    @BindView(R.id.cb_select_work)
    CheckBox cb_select_work;

    @BindView(R.id.tv_class_count)
    TextView tv_class_count;
    @BindView(R.id.rv_class)
    RecyclerView rv_class;
    @BindView(R.id.cb_select_class)
    CheckBox cb_select_class;

    @BindView(R.id.tv_student_count)
    TextView tv_student_count;
    @BindView(R.id.rv_student)
    RecyclerView rv_student;
    @BindView(R.id.cb_select_student)
    CheckBox cb_select_student;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.tv_teacher_count)
    TextView tv_teacher_count;
    @BindView(R.id.rv_teacher)
    RecyclerView rv_teacher;
    @BindView(R.id.cb_select_teacher)
    CheckBox cb_select_teacher;

    @BindView(R.id.btn_send)
    Button btn_send;

    @BindView(R.id.iv_work)
    ImageView iv_work;
    @BindView(R.id.iv_class)
    ImageView iv_class;
    @BindView(R.id.iv_student)
    ImageView iv_student;
    @BindView(R.id.iv_teacher)
    ImageView iv_teacher;
    @BindView(R.id.ll_work)
    LinearLayout ll_work;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.ll_student)
    LinearLayout ll_student;
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;

    /**
     * The counts start at 0, so every checkbox keeps its layout visibility until an event brings a
     * positive count.
     */
    int workCount = 0;
    int classCount = 0;
    int studentCount = 0;
    int teacherCount = 0;

    /**
     * For each positive count this sets a label such as "(3)" for 3, shows the checkbox and sets
     * its listener, which replaces any earlier one. A zero count leaves that section's label and
     * visibility as they were, and does not hide them.
     */
    private void updateCountViews() {
        if (workCount > 0) {
            tv_work_count.setText("(" + workCount + ")");
            cb_select_work.setVisibility(View.VISIBLE);
            // The work checkbox drives the presenter's class groups. The class, student and
            // teacher boxes below drive school, teacher and other groups.
            cb_select_work.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.setClassGroupsChecked(isChecked);
                }
            });
        }
        if (classCount > 0) {
            tv_class_count.setText("(" + classCount + ")");
            cb_select_class.setVisibility(View.VISIBLE);
            cb_select_class.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.setSchoolGroupsChecked(isChecked);
                }
            });
        }
        if (studentCount > 0) {
            tv_student_count.setText("(" + studentCount + ")");
            cb_select_student.setVisibility(View.VISIBLE);
            cb_select_student.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.setTeacherGroupsChecked(isChecked);
                }
            });
        }
        if (teacherCount > 0) {
            tv_teacher_count.setText("(" + teacherCount + ")");
            cb_select_teacher.setVisibility(View.VISIBLE);
            cb_select_teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.setOtherGroupsChecked(isChecked);
                }
            });
        }
    }

    private void onForwardClick(View view) {
        Intent intent = new Intent();
        // "data" carries the presenter's selected list itself, next to the map built below.
        intent.putExtra("data", presenter.getSelectedGroups());
        // maps each chosen conversation id to whether it is a group chat
        HashMap<String, Boolean> forwardSelectConversationSet = new HashMap<>();
        ArrayList<ChatGroupListBean> dataList = presenter.getSelectedGroups();
        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // A non-empty groupId keys the entry by groupId with true. Otherwise it is keyed
                // by userId with false. For example, groupId "" and userId "u1" give "u1" → false.
                // Equal keys collapse into one entry.
                boolean containNewIM = !TextUtils.isEmpty(dataList.get(i).getGroupId()) ;
                forwardSelectConversationSet.put(containNewIM ? dataList.get(i).getGroupId() : dataList.get(i).getUserId(), containNewIM);
            }
        }
        intent.putExtra("forward_select_conversation_key", forwardSelectConversationSet);
        // The result code is 101, not RESULT_OK, so the caller must match on 101.
        setResult(101, intent);
        finish();
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onSendClick(View view) {
        // The first listener forwards and finishes. The second only closes the dialog and keeps
        // the screen open.
        showTwoButtonDialog("转发信息至已选择聊天", "发送", "取消", (v) -> onForwardClick(v),
                (v) -> onCancelClick(v));
    }

    /**
     * The row handlers follow the same pairing as the checkboxes: work → class groups, class →
     * school, student → teacher, teacher → other.
     */
    private void onWorkClick(View view) {
        presenter.toggleClassGroups();
    }

    private void onClassClick(View view) {
        presenter.toggleSchoolGroups();
    }

    private void onStudentClick(View view) {
        presenter.toggleTeacherGroups();
    }

    private void onTeacherClick(View view) {
        presenter.toggleOtherGroups();
    }

    /**
     * The getters do not follow section order. For example, getRecyclerView returns the teacher
     * list, getRecyclerView2 the class list and getTextView the work count. Check these pairings
     * before changing the layout or the presenter.
     */
    @Override
    public TextView getTextView() {
        return tv_work_count;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_teacher;
    }

    @Override
    public TextView getTextView2() {
        return tv_teacher_count;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return rv_class;
    }

    @Override
    public TextView getTextView3() {
        return tv_student_count;
    }

    @Override
    protected ChatGroupListPresenter createPresenter() {
        return new ChatGroupListPresenter(this);
    }

    @Override
    public TextView getTextView4() {
        return tv_class_count;
    }

    @Override
    public CheckBox getCheckBox() {
        return cb_select_student;
    }

    @Override
    public ImageView getImageView() {
        return iv_work;
    }

    @Override
    public void afterInitView() {
        btn_send.setOnClickListener(view -> onSendClick(view));
    }

    @Override
    public CheckBox getCheckBox2() {
        return cb_select_teacher;
    }

    @Override
    public ImageView getImageView2() {
        return iv_class;
    }

    @Override
    public RecyclerView getRecyclerView3() {
        return rv_student;
    }

    @Override
    public void initView() {
        // All four lists start collapsed before the presenter sets them up.
        rv_work.setVisibility(View.GONE);
        rv_class.setVisibility(View.GONE);
        rv_student.setVisibility(View.GONE);
        rv_teacher.setVisibility(View.GONE);
        // The presenter sets up the lists before the row listeners and the count update run.
        presenter.initRecyclerViews();
        ll_work.setOnClickListener(view -> onWorkClick(view));
        ll_class.setOnClickListener(view -> onClassClick(view));
        ll_student.setOnClickListener(view -> onStudentClick(view));
        ll_teacher.setOnClickListener(view -> onTeacherClick(view));
        // With all counts still 0 unless an event has already arrived, this call changes no view.
        updateCountViews();
    }

    @Override
    public CheckBox getCheckBox3() {
        return cb_select_work;
    }

    @Override
    public ImageView getImageView3() {
        return iv_student;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_forward;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that never registered. Events keep arriving
        // between onStop and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGroupCount event) {
        // Any exception during the update is dropped, and the labels keep their previous values.
        try {
            workCount = event.getWorkGroupCount();
            classCount = event.getClassGroupCount();
            studentCount = event.getStudentGroupCount();
            teacherCount = event.getTeacherCount();
            updateCountViews();
        } catch (Exception e) {}
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public RecyclerView getRecyclerView4() {
        return rv_work;
    }

    @Override
    public CheckBox getCheckBox4() {
        return cb_select_class;
    }

    @Override
    public ImageView getImageView4() {
        return iv_teacher;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateCount event) {
        // Only code 1 refreshes the line. With two chats selected it reads "已选: 2个聊天".
        if (event.code == 1) {
            tv_select.setText("已选: " + presenter.getSelectedGroups().size() + "个聊天");
        }
    }
}
