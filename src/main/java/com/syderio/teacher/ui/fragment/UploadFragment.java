/*
 * Lists upload tasks through a VODUploadAdapter with swipeable rows and passes delete, re-upload
 * and select-all actions from its buttons and CheckBox to that adapter. Progress updates arrive as
 * MessageEventUploadProgress on the main thread and go to the same adapter. No presenter is
 * created, so every action and all list state go through the adapter.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.download.VODUploadAdapter;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_re_upload)
    Button btn_re_upload;
    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;

    private VODUploadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter; the buttons, the CheckBox and progress events all go to the adapter
        // instead.
        return null;
    }

    @Override
    public void initView(View view) {
        // The adapter is created before setAdapter and loadTasks use it, and it receives the
        // empty-state layout along with the context.
        adapter = new VODUploadAdapter(getContext(), ll_no_task);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets the rows respond to swipe gestures through SwipeItemLayout.
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(adapter);
        adapter.loadTasks();
        btn_delete.setOnClickListener(this::onDeleteClicked);
        btn_re_upload.setOnClickListener(this::onReUploadClicked);
        iv_check.setOnCheckedChangeListener(this::onCheckChanged);
        // Registration comes after the adapter is built, so onMessageEvent never sees a null
        // adapter.
        EventBus.getDefault().register(this);
    }

    private void onDeleteClicked(View view) {
        adapter.deleteSelected();
    }

    private void onReUploadClicked(View view) {
        adapter.reUploadSelected();
    }

    /**
     * Also fires when code changes the checked state, and each change is passed on to
     * setAllChecked.
     */
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setAllChecked(isChecked);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no progress event reaches the adapter after
        // that point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress message) {
        adapter.updateProgress(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes, so the rows show whatever task state
        // the adapter holds at that moment.
        adapter.notifyDataSetChanged();
    }
}
