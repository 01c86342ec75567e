/*
 * Face-record list screen that hands its list, refresh layout and empty-state container to
 * FaceRecordPresenter through the ContainerRecyclerHolderB interface. initView reads the record
 * id, type and, for type 1 only, a start and end time from the intent and passes them to
 * presenter.init. initData then asks the presenter to reload.
 */
package com.syderio.teacher.ui.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.FaceRecordPresenter;
import com.syderio.teacher.view.ContainerRecyclerHolderB;
import com.syderio.teacher.ui.base.BaseActivity;

public class FaceRecordActivity extends BaseActivity<ContainerRecyclerHolderB, FaceRecordPresenter> implements ContainerRecyclerHolderB {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private String recordId;
    private int recordType = 0;

    private String startTime;
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.act_face_record;
    }

    @Override
    protected FaceRecordPresenter createPresenter() {
        return new FaceRecordPresenter(this);
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        // Handed to the presenter, which uses it for pull-to-refresh.
        return srl_refresh;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.reload(true);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.face_record_title));
        srl_refresh.setColorSchemeResources(R.color.theme);
        recordId = getIntent().getStringExtra("id");
        recordType = getIntent().getIntExtra("type", 0);
        // Start and end times are read only for type 1; other types pass null for both.
        if (recordType == 1) {
            startTime = getIntent().getStringExtra("star");
            endTime = getIntent().getStringExtra("end");
        }
        // A missing id, or a type that is 0 because the extra is absent, shows a short error toast
        // and closes the screen without calling init. For example, id "a" with type 2 is passed on
        // with null times.
        if (recordId == null || recordType == 0) {
            ToastUtils.showShort("参数错误请重试");
            finish();
        } else {
            presenter.init(recordId, recordType,startTime,endTime);
        }
    }

    @Override
    public LinearLayout getContainer() {
        // The presenter uses this container as the empty-data view.
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }
}
