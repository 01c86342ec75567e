/*
 * Lists download tasks through a DownloadAdapter, with swipeable rows, buttons that delete or
 * restart the checked tasks, and a checkbox that selects or clears all of them. There is no
 * presenter, and the adapter, given the no-task layout, owns the list state. initView sets the
 * OkDownload thread pool's core size to 3. onResume redraws all rows, and onDestroy calls release
 * on the adapter.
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
import com.syderio.teacher.download.DownloadAdapter;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.SwipeItemLayout;
import com.lzy.okserver.OkDownload;

public class DownloadFragment extends BaseFragment {

    @BindView(R.id.rc_content) RecyclerView recycleView;
    @BindView(R.id.btn_delete) Button btn_delete;
    @BindView(R.id.btn_re_download) Button btn_re_download;
    @BindView(R.id.iv_check) CheckBox iv_check;
    @BindView(R.id.ll_no_task) LinearLayout ll_no_task;
    private DownloadAdapter adapter;

    @Override
    protected BasePresenter2 createPresenter() {
        // Returns null because this screen works through the adapter directly rather than through
        // a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initView(View rootView) {
        adapter = new DownloadAdapter(getActivity(), ll_no_task);
        adapter.setMode(0);
        // OkDownload.getInstance is process-wide, so this core pool size of 3 applies to every
        // download, not just the ones shown here.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(adapter);

        btn_delete.setOnClickListener(this::onDeleteClicked);
        btn_re_download.setOnClickListener(this::onReDownloadClicked);
        iv_check.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    private void onDeleteClicked(View view) {
        adapter.deleteChecked();
    }

    private void onReDownloadClicked(View view) {
        adapter.reDownloadChecked();
    }

    /**
     * Both branches pass isChecked straight through, so toggling the box selects or deselects
     * every row.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectAll(true);
        } else {
            adapter.selectAll(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row when the fragment returns, so task state that changed while it was
        // paused is shown.
        adapter.notifyDataSetChanged();
    }
}
