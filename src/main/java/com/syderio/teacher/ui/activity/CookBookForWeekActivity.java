package com.syderio.teacher.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.model.bean.MessageEventEditWeekImage;
import com.syderio.teacher.presenter.CookBookEditPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.RecyclerListHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The week menu photos (up to four) of the week holding the
 * "day" extra, opened from the cook book screens. CookBookEditPresenter loads, adds and deletes
 * them; new photos are uploaded by UploadToAliServiceEditMealWeek, whose result comes back as
 * MessageEventEditWeekImage (30040 saved, 30041 not saved) or MessageEventEditMealResult (30008
 * upload failed, 30041 request error). The "dataUrl" extra (first photo of the week) is not
 * needed: the list is always reloaded from the server.
 */
public class CookBookForWeekActivity extends BaseActivity<RecyclerListHolder, CookBookEditPresenter>
        implements RecyclerListHolder {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_book_for_week;
    }

    /**
     * Created in onCreate, before the activity starts, as CookBookEditPresenter needs for its
     * picker launcher.
     */
    @Override
    protected CookBookEditPresenter createPresenter() {
        return new CookBookEditPresenter(this, getIntent().getStringExtra("day"));
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("每周食谱");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        presenter.reloadCookBook();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditWeekImage messageEvent) {
        dismissTipDialog();
        if (messageEvent.getMessageType() == 30040) {
            showSuccessTip("提交成功");
            presenter.reloadCookBook();
        } else if (messageEvent.getMessageType() == 30041) {
            showToastTip("提交失败，请重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditMealResult messageEvent) {
        if (messageEvent.getMessageType() == 30008 || messageEvent.getMessageType() == 30041) {
            dismissTipDialog();
            showToastTip("提交失败，请重试");
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }
}
