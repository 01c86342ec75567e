/*
 * Shows one message from intent extras and then marks it read on the server. Missing extras show
 * as "-". The read call runs on an RxJava io thread and reports on the main thread. On success it
 * posts a MessageFinishedEvent; on failure it logs and shows an error dialog. The subscription is
 * cancelled in onDestroy if it is still running.
 */
package com.syderio.teacher.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;


import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity {

    private String title;
    private String content;
    private String name;
    private String messageId;
    private rx.Subscription markReadSubscription;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;

    public void markAsRead(String messageId) {
        // The subscription is kept so onDestroy can cancel a request that is still running and its
        // callbacks do not reach a destroyed activity.
        this.markReadSubscription = TeacherApi.getInstance()
                .readMessage(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(markedAsRead -> {
                    // The value the server returns is ignored; any success posts the same event.
                    EventBus.getDefault().post(new MessageFinishedEvent("finished"));
                }, this::onMarkReadError);
    }

    /**
     * Any open tip dialog is dismissed first, so the load-error text appears in the loading dialog
     * by itself.
     */
    public void onMarkReadError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        this.dismissTipDialog();
        this.showLoadingDialog(ResourceUtils.getString(R.string.load_error));
    }


    @Override
    public void initView() {
        this.title = this.getIntent().getStringExtra("title");
        this.setToolbarTitle(this.title == null ? "-" : this.title);
        this.content = this.getIntent().getStringExtra("content");
        this.name = this.getIntent().getStringExtra("name");
        this.messageId = this.getIntent().getStringExtra("messageId");
        this.tvContent.setText(this.content == null ? "-" : this.content);
        this.tvName.setText(this.name == null ? "-" : this.name);
        // A missing message id is sent as an empty string, so the read request is still made.
        this.markAsRead(this.messageId == null ? "" : this.messageId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels only a request that is still running; one that has already finished or failed
        // needs nothing.
        if (this.markReadSubscription != null && !this.markReadSubscription.isUnsubscribed()) {
            this.markReadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
