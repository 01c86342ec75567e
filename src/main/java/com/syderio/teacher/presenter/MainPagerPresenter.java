/*
 * Owns the chat-group pager adapter for its activity and keeps the instant-messaging login usable.
 * refreshUserState requests a fresh user signature whenever ConversationUtils reports that IM is
 * not ready, still loading or in error, and passes the result to ConversationUtils. reloadAll does
 * the same and then clears CacheUtils. saveFragmentStates copies each fragment's hasConversations
 * into the adapter's drawableVisible flags and refreshes the pager.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.ui.adapter.ChatGroupPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.CacheUtils;
import com.syderio.teacher.util.ConversationUtils;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @描述 聊天pre
 **/
public class MainPagerPresenter extends BasePresenter2 {

    //适配器
    public ChatGroupPagerAdapter pagerAdapter;

    public MainPagerPresenter(BaseActivity activity) {
        super(activity);
        // Built once per presenter from the activity's support fragment manager.
        pagerAdapter = new ChatGroupPagerAdapter(activity.getSupportFragmentManager(), activity);
    }


    /**
     * 刷新用户状态
     */
    public void refreshUserState() {
        //如果状态不正确重新获取签名
        if (!ConversationUtils.isImReady || ConversationUtils.isImLoading || ConversationUtils.isImError) {
            ToastUtils.showShort(activity.getString(R.string.tip_auto_reloading));
            TeacherApi.getInstance().generateUserSig()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                                ConversationUtils.setUserSig(r.data);
                            },
                            throwable -> {
                            });
        }
    }

    /**
     * 保存fragment 状态
     */
    public void saveFragmentStates() {
        //保存fragment 刷新状态
        try {
            if (null != pagerAdapter && null != pagerAdapter.fragments) {
                for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
                    // drawableVisible is indexed in step with fragments; any exception here or in
                    // the following refresh is caught and ignored.
                    pagerAdapter.drawableVisible[i] = pagerAdapter.fragments.get(i).hasConversations();
                }
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    /**
     * 加载全部
     */
    public void reloadAll() {
        refreshUserState();
        CacheUtils.clearCache();
    }

}
