/*
 * Shows one day's meals in a list and keeps the list in step with edits made elsewhere. initView
 * registers the fragment on the default EventBus, gives the RecyclerView a vertical layout and
 * hands today's date to the presenter. The presenter reaches the list through getRecyclerView.
 * Date-selection events reload meals for the chosen date. Edit-result events report success or
 * failure and patch a single meal. Activity results for request codes 1000 and 2000 replace a
 * meal's list or one item in it, and the EventBus registration lasts until onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.model.bean.MessageEventSelectCookBook;
import com.syderio.teacher.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.teacher.presenter.CookBookDLOnePresenter;
import com.syderio.teacher.view.SingleRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱列表
 */
public class CookBookDLOneFragment extends BaseFragment<SingleRecyclerHolder, CookBookDLOnePresenter>
        implements SingleRecyclerHolder {

    /**
     * CookBookDLOneFragment_ViewBinding assigns this from R.id.rc_content, and it stays null
     * before binding and after unbind.
     */
    @BindView(R.id.rc_content)
    RecyclerView recycleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cookbook_dlone;
    }

    @Override
    protected CookBookDLOnePresenter createPresenter() {
        return new CookBookDLOnePresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The yyyy-MM-dd pattern zero-pads month and day, so the presenter always receives a
        // ten-character date string for the current local day.
        presenter.setCurrentDate(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBook messageEvent) {
        // Only type 20206 triggers a reload, and other events of this class are ignored.
        if (messageEvent.getMessageType() == 20206) {
            presenter.loadMealsByDate(messageEvent.getDate());
        }
    }

    /**
     * 设置餐，保存结果
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditMealResult messageEvent) {
        ((BaseActivity) getActivity()).dismissTipDialog();
        // The tip dialog above is dismissed for every result type. Type 20203 then shows success,
        // updates the one edited meal in place by date and position, and posts a 20205 nutrition
        // event with the checked date so listeners can recompute that day.
        if (messageEvent.getMessageType() == 20203) {
            ((BaseActivity) getActivity()).showSuccessTip("提交成功");
            //修改局部数据
            presenter.refreshMealItem(messageEvent.getDate(), messageEvent.getPos());

            //通知营养成分
            EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, messageEvent.getDate().checkedDate));
        }
        // Type 20204 only shows a retry toast and leaves the list untouched.
        if (messageEvent.getMessageType() == 20204) {
            ((BaseActivity) getActivity()).showToastTip("提交失败，请重试");
        }
    }

    /**
     * The unchecked cast below relies on the caller having put an ArrayList of CookBookModel under
     * the data extra.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns a whole meal list for the meal at pos, and pos defaults to 0 when
        // the extra is missing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int pos = data.getIntExtra("pos", 0);
            ArrayList<CookBookModel> cookBooks = (ArrayList<CookBookModel>) data.getSerializableExtra("data");
            presenter.updateMealList(pos, cookBooks);
        }else if(requestCode==2000&&resultCode==Activity.RESULT_OK){

            // Request 2000 returns one edited item. The delete flag chooses between removing and
            // replacing the entry at index position inside the meal at pos, and both indices
            // default to 0 when absent.
            boolean isDelete=data.getBooleanExtra("delete",false);
            CookBookModel cookBook= (CookBookModel) data.getSerializableExtra("data");
            int pos = data.getIntExtra("pos", 0);
            int cookBookItemPos = data.getIntExtra("position", 0);
            if (isDelete) {
                presenter.removeMealItem(cookBookItemPos, pos);
            }else{
                presenter.replaceMealItem(cookBook,cookBookItemPos,pos);
            }
        }
    }
}
