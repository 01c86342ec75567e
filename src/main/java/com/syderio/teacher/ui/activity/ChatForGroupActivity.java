/*
 * Hosts a TUIKit ChatLayout for the ChatInfo passed under the "CHAT_INFO" extra. init reads that
 * extra. initChatLayout then finds and initialises the layout, styles the title bar, message list
 * and input area in configureChatLayout, and hands chatInfo to the layout in setupTitleBar;
 * onNewIntent swaps in a new ChatInfo and repeats only setupTitleBar. Each onStart requests a new
 * user signature and logs in again when ChatUtil reports a lost session, syncs the offline banner
 * with ChatUtil.isNetworkConnected, and registers for EventBus events until onStop. The title
 * bar's right button opens group details, and the group member picker returns through
 * onActivityResult.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.ApiClient;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.util.ChatUtil;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊页面
 */
public class ChatForGroupActivity extends BaseActivity {

    /**
     * Set from the "CHAT_INFO" extra in init and onNewIntent; it stays null when the extra is
     * missing, which makes configureChatLayout finish the activity.
     */
    private ChatInfo chatInfo; // 聊天信息
    /**
     * Assigned only in initChatLayout, so setupTitleBar and onActivityResult rely on init having
     * run first.
     */
    private ChatLayout chatLayout;

    /**
     * Offline banner bound by ChatForGroupActivity_ViewBinding; every use here is null-checked.
     */
    @BindView(R.id.tv_net)
    TextView tv_net;

    /**
     * getIntent() is not replaced here, so later reads of getIntent() still see the intent that
     * first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A missing extra sets chatInfo to null, while a failed cast throws before the
            // assignment and leaves the previous ChatInfo in place.
            chatInfo = (ChatInfo) intent.getSerializableExtra("CHAT_INFO");
        } catch (Exception e) {
            Log.e("IMDemoActivity", "onNewIntent初始化失败");
        }
        // Only the title bar and the layout's ChatInfo are refreshed; the message list and input
        // styling from configureChatLayout are kept.
        setupTitleBar();
    }


    //设置标题栏
    private void setupTitleBar() {
        // The ChatInfo is handed to the layout first, so the title bar styling below is applied
        // after it.
        chatLayout.setChatInfo(chatInfo);
        Log.d("IMDemoActivity", "登陆测试chatinfo="+new Gson().toJson(chatInfo));
        chatLayout.getTitleBar().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chatLayout.getTitleBar().setLeftIcon(R.drawable.icon_back_white);
        chatLayout.getTitleBar().setRightIcon(R.drawable.ic_svg_modify_head_more);
        chatLayout.getTitleBar().getMiddleTitle().setTextSize(17);
        chatLayout.getTitleBar().getMiddleTitle().setTextColor(getResources().getColor(R.color.white));
        // Replaces the right-click listener set in configureChatLayout; both listeners end in
        // openGroupInfo, so the behaviour is the same.
        chatLayout.getTitleBar().setOnRightClickListener(this::onTitleBarRightClick);
    }

    //标题栏点击事件
    private void onTitleBarRightClick(View view) {
        openGroupInfo();
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen calls TUIKit and ApiClient directly.
        return null;
    }

    @Override
    public void init() {
        super.init();
        setTitleText("聊天界面");
        try {
            chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        } catch (Exception e) {
            Log.e("IMDemoActivity", "init初始化失败");
            // finish() only schedules closing, so initChatLayout still runs next; if chatInfo
            // ended up null, configureChatLayout finishes again and returns early.
            finish();
        }
        initChatLayout();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 未登录或登录状态失效时重新登录
        if (!ChatUtil.isLoggedIn || ChatUtil.isKickedOffline || ChatUtil.isUserSigExpired) {
            ToastUtils.showShort(getString(R.string.re_login_ing));
            // The signature request runs on the io scheduler and its result is delivered on the
            // main thread, where handleCustomResponse logs in with it; errors go to logThrowable.
            ApiClient.getInstance().getUserSig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleCustomResponse, ChatForGroupActivity::logThrowable);
        }
        // The banner is shown exactly when ChatUtil.isNetworkConnected is false, which catches up
        // on events missed while unregistered after onStop.
        if (tv_net != null) tv_net.setVisibility(ChatUtil.isNetworkConnected ? View.GONE : View.VISIBLE);
        // onStart can run many times, and EventBus rejects registering the same subscriber twice,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    // 记录错误并提示用户
    private static void logThrowable(Throwable throwable) {
        Log.e("IMDemoActivity", "获取签名失败", throwable);
        ToastUtils.showShort("重新登录失败，请重试");
    }
    /**
     * Passes the response's data field to ChatUtil.login; both callbacks are empty, so the screen
     * does not react to the login outcome.
     */
    private void handleCustomResponse(CustomResponse2 customResponse) {
        ChatUtil.login(customResponse.data, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(Object data) {
            }

        });
    }

    //初始化ChatLayout
    private void initChatLayout() {
        // 设置不开启群直播入口
        TUIKit.getConfigs().setEnableGroupLiveEntry(false);

        chatLayout = findViewById(R.id.chat_layout);
        // Initialises the layout before configureChatLayout and setupTitleBar read its title bar,
        // message list and input layout.
        chatLayout.initDefault(); // 默认页面布局初始化
        configureChatLayout(); // 配置聊天面板
        setupTitleBar(); // 设置标题栏
    }

    //配置聊天面板
    private void configureChatLayout() {
        // With no ChatInfo nothing is styled and no listeners are attached; initChatLayout still
        // calls setupTitleBar after this returns.
        if (chatInfo == null) {
            finish();
            return;
        }

        // 用于获取聊天面板标题栏
        TitleBarLayout titleBar = chatLayout.getTitleBar();
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setLeftIcon(R.drawable.icon_back_white);
        titleBar.setRightIcon(R.drawable.ic_svg_modify_head_more);
        titleBar.getMiddleTitle().setTextSize(17);
        titleBar.getMiddleTitle().setTextColor(getResources().getColor(R.color.white));
        // Later replaced by the listener set in setupTitleBar, which runs after this method.
        titleBar.setOnRightClickListener(this::onTitleRightClick);

        // 获取聊天面板消息列表信息
        MessageLayout mMessageLayout = chatLayout.getMessageLayout();
        mMessageLayout.setBackgroundColor(getResources().getColor(R.color.gray4));
        mMessageLayout.setChatContextFontSize(13); // 字体大小
        mMessageLayout.setLeftChatContentFontColor(getResources().getColor(R.color.black2));
        mMessageLayout.setRightChatContentFontColor(getResources().getColor(R.color.white));
        mMessageLayout.setChatTimeFontSize(13); // 时间字体大小
        mMessageLayout.setChatTimeFontColor(getResources().getColor(R.color.gray7));
        mMessageLayout.setNameFontSize(12); // 昵称字体大小
        mMessageLayout.setNameFontColor(getResources().getColor(R.color.gray14));
        mMessageLayout.setAvatarSize(new int[]{44, 44});
        mMessageLayout.setAvatarRadius(44);
        mMessageLayout.setTipsMessageFontSize(13);
        mMessageLayout.setTipsMessageFontColor(getResources().getColor(R.color.gray7));
        //聊天布局监听器
        mMessageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The position is shifted down by one before opening the menu: a long press
                // reported at position 5 opens the menu for index 4.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });

        // 获取聊天面板输入布局信息
        InputLayout mInputLayout = chatLayout.getInputLayout();
        mInputLayout.setBackgroundColor(getResources().getColor(R.color.main_bg1));
        mInputLayout.getInputText().setTextSize(13);
        mInputLayout.getInputText().setTextColor(getResources().getColor(R.color.black2));
        mInputLayout.getInputText().setHintTextColor(getResources().getColor(R.color.gray7));
        // The "type" extra defaults to 1, so the hint is set only when the starter passed 2 or 3.
        if (getIntent().getIntExtra("type", 1) == 2 || getIntent().getIntExtra("type", 1) == 3)
            mInputLayout.getInputText().setHint(R.string.im_input_hint);
        // @群成员时打开群成员选择页面
        mInputLayout.setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                // Builds a GroupInfo holding only the id and chat name from chatInfo and starts
                // the member picker with request code 1, which onActivityResult matches.
                Intent intent = new Intent(ChatForGroupActivity.this, StartGroupMemberSelectActivity.class);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(chatInfo.getId());
                groupInfo.setChatName(chatInfo.getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                // Returns true and starts nothing; group live is also switched off in
                // initChatLayout.
                return true;

            }
        });
    }

    /**
     * Right-click handler set in configureChatLayout; it behaves the same as onTitleBarRightClick.
     */
    private void onTitleRightClick(View view) {
        openGroupInfo();
    }

    private void openGroupInfo() {
        // 类型2为群聊
        if (chatInfo != null && chatInfo.getType() == 2) {
            // Passes the same ChatInfo under the same "CHAT_INFO" key this activity reads; for any
            // other type, or a null chatInfo, the tap does nothing.
            Intent intent = new Intent(this, ChatGroupInfoActivity.class);
            intent.putExtra("CHAT_INFO", chatInfo);
            startActivity(intent);
        }
    }

    //on_Activity回调结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the member picker with result code 3 is handled: the picked
        // user id and name card are put into the input via updateInputText(name, id), and other
        // results go only to super.
        if (requestCode == 1 && resultCode == 3) {
            String user_id = data.getStringExtra("user_id_select");
            String user_name = data.getStringExtra("user_namecard_select");
            chatLayout.getInputLayout().updateInputText(user_name,user_id);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs with registration in onStart, so network events are not
        // received while the screen is stopped.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    //网络状态变化时显示或隐藏网络提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Code 20060 hides the banner and 20061 shows it; other codes are ignored, and visibility
        // is changed only when it differs.
        if (messageEvent.getMessage() == 20060) {
            if (tv_net != null && tv_net.getVisibility() != View.GONE)
                tv_net.setVisibility(View.GONE);
        } else if (messageEvent.getMessage() == 20061) {
            if (tv_net != null && tv_net.getVisibility() != View.VISIBLE)
                tv_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain chat_layout and tv_net, which initChatLayout and the view
        // binding look up.
        return R.layout.activity_chat_for_group;
    }


}
