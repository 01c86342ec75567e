/*
 * Runs the teacher app's home screen: a three-page ViewPager (message, main, me, in that order)
 * under a bottom tab bar whose icons and labels follow the visible page. Tab taps go through
 * bottomBtnClick and swipes through onPageSelected, and both clear every tab with resetTabs before
 * marking one. EventBus messages, delivered on the main thread, drive a forced logout, the closing
 * of this screen and the unread badge on the message tab. initData registers the bus and a push
 * receiver, which onDestroy unregisters, and Back sends the app to the home screen instead of
 * closing it.
 */
package com.syderio.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.app.config.AppConfig;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.receiver.ReceiverManager;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.adapter.MainPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.FragmentFactory;
import com.syderio.teacher.util.AppStateHolder;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.WindowUtils;
import com.syderio.teacher.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vpContent)
    ViewPager mVpContent;
    @BindView(R.id.llMessage)
    LinearLayout mLlMessage;
    @BindView(R.id.tvMessageNormal)
    TextView mTvMessageNormal;
    @BindView(R.id.tvMessagePress)
    TextView mTvMessagePress;
    @BindView(R.id.tvMessageTextNormal)
    TextView mTvMessageTextNormal;
    @BindView(R.id.tvMessageTextPress)
    TextView mTvMessageTextPress;
    @BindView(R.id.tvMessageCount)
    public TextView mTvMessageCount;
    @BindView(R.id.llMain)
    LinearLayout mLlMain;
    @BindView(R.id.tvMainNormal)
    TextView mTvMainNormal;
    @BindView(R.id.tvMainPress)
    TextView mTvMainPress;
    @BindView(R.id.tvMainTextNormal)
    TextView mTvMainTextNormal;
    @BindView(R.id.tvMainTextPress)
    TextView mTvMainTextPress;
    @BindView(R.id.tvMainCount)
    public TextView mTvMainCount;
    @BindView(R.id.tvMainRedDot)
    public TextView mTvMainRedDot;
    @BindView(R.id.llPhotos)
    LinearLayout mLlPhotos;
    @BindView(R.id.tvPhotosNormal)
    TextView mTvPhotosNormal;
    @BindView(R.id.tvPhotosPress)
    TextView mTvPhotosPress;
    @BindView(R.id.tvPhotosTextNormal)
    TextView mTvPhotosTextNormal;
    @BindView(R.id.tvPhotosTextPress)
    TextView mTvPhotosTextPress;
    @BindView(R.id.tvPhotosCount)
    public TextView mTvPhotosCount;
    @BindView(R.id.tvPhotosRedDot)
    public TextView mTvPhotosRedDot;
    @BindView(R.id.llMe)
    LinearLayout mLlMe;
    @BindView(R.id.tvMeNormal)
    TextView mTvMeNormal;
    @BindView(R.id.tvMePress)
    TextView mTvMePress;
    @BindView(R.id.tvMeTextNormal)
    TextView mTvMeTextNormal;
    @BindView(R.id.tvMeTextPress)
    TextView mTvMeTextPress;

    /**
     * Pages by index: 0 message, 1 main, 2 me; onPageSelected and bottomBtnClick use the same
     * numbering, so a change to the order here must be made there too.
     */
    private List<BaseFragment> fragments = new ArrayList<>(3);

    /**
     * Created in registerReceivers; it is the same instance onDestroy hands to ReceiverManager to
     * unregister.
     */
    private MessageReceiver messageReceiver;

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.white),0);

        // The bar starts with the main tab marked, matching page 1, which is selected below.
        resetTabs();
        mTvMainPress.setVisibility(View.VISIBLE);
        mTvMainNormal.setVisibility(View.INVISIBLE);
        mTvMainTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));

        // A limit of 2 keeps both other pages attached from any current page, so all three
        // fragments stay alive while the user switches tabs.
        mVpContent.setOffscreenPageLimit(2);

        fragments.add(FragmentFactory.getInstance().messageFragment());
        fragments.add(FragmentFactory.getInstance().mainFragment());
        fragments.add(FragmentFactory.getInstance().meFragment());

        mVpContent.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));

        mVpContent.setCurrentItem(1);

        //注册推送服务
        registerReceivers();

        // Undone in onDestroy; until then onMessageEvent receives every MessageEvent post on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 30027 is the Aliyun push's forced logout: the same as the JPush type 99 message.
        if (messageEvent.getMessage() == 30027) {
            // Forced logout: user data is cleared and BaseApp is told to finish every activity,
            // then the login screen opens with NOTICE set to 1 unless
            // AppStateHolder.state.skipLoginRedirect is set.
            BaseApp.clearUserData();
            BaseApp.finishAllActivities();
            if (!AppStateHolder.state.skipLoginRedirect) {
                startActivity(new Intent(this, LoginActivityTeacher.class).putExtra("NOTICE", 1));
            }
            return;
        }
        // 20021 comes before the login screen opens after a password change or logout.
        if (messageEvent.getMessage() == 20021) {
            finish();
            return;
        }
        // Only the unread total (type 20005) sets the badge; other events leave it.
        if (messageEvent.getMessage() != 20005) {
            return;
        }
        // Badge examples: a count of 5 shows "5" at 8sp, 42 shows "42" at 7sp, 150 shows "99+" at
        // 7sp, and 0 or a negative count hides the badge.
        if (messageEvent.getMessageCount() > 0) {
            mTvMessageCount.setVisibility(View.VISIBLE);
            if (messageEvent.getMessageCount() >= 10) {
                mTvMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            } else {
                mTvMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            if (messageEvent.getMessageCount() > 99) {
                mTvMessageCount.setText("99+");
            } else {
                mTvMessageCount.setText(messageEvent.getMessageCount() + "");
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the tab layout.
            mTvMessageCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set true in onResume and false here; nothing in this class clears it when the screen
        // only goes to the background.
        AppConfig.isForeground = false;

        // The isRegistered check skips unregistering when initData never registered this
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ReceiverManager.getInstance(this).unregister(messageReceiver);
    }

    /**
     * Shared by the three tab containers; the clicked view's id picks the page and setCurrentItem
     * animates to it. When the page actually changes, onPageSelected marks the same tab again, so
     * taps and swipes end in the same bar state.
     */
    public void bottomBtnClick(View view) {
        resetTabs();

        switch (view.getId()) {
            case R.id.llMessage:
                mVpContent.setCurrentItem(0, true);
                mTvMessageNormal.setVisibility(View.INVISIBLE);
                mTvMessagePress.setVisibility(View.VISIBLE);
                mTvMessageTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.llMain:
                mVpContent.setCurrentItem(1, true);
                mTvMainNormal.setVisibility(View.INVISIBLE);
                mTvMainPress.setVisibility(View.VISIBLE);
                mTvMainTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.llMe:
                mVpContent.setCurrentItem(2, true);
                mTvMeNormal.setVisibility(View.INVISIBLE);
                mTvMePress.setVisibility(View.VISIBLE);
                mTvMeTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Puts every tab into its unselected look; callers then mark exactly one tab, so calling this
     * first is what keeps two tabs from appearing selected.
     */
    @SuppressWarnings("ResourceAsColor")
    private void resetTabs() {
        mTvMessageNormal.setVisibility(View.VISIBLE);
        mTvMainNormal.setVisibility(View.VISIBLE);
        mTvMeNormal.setVisibility(View.VISIBLE);

        mTvMessagePress.setVisibility(View.INVISIBLE);
        mTvMainPress.setVisibility(View.INVISIBLE);
        mTvMePress.setVisibility(View.INVISIBLE);

        // Normal labels become opaque gray (153, 153, 153).
        mTvMessageTextNormal.setTextColor(Color.argb(255, 153, 153, 153));
        mTvMainTextNormal.setTextColor(Color.argb(255, 153, 153, 153));
        mTvMeTextNormal.setTextColor(Color.argb(255, 153, 153, 153));

        // Press labels get alpha 0, which makes them fully transparent until a selected tab sets
        // its press label to colorPrimary.
        mTvMessageTextPress.setTextColor(Color.argb(0, 255, 111, 97));
        mTvMainTextPress.setTextColor(Color.argb(0, 255, 111, 97));
        mTvMeTextPress.setTextColor(Color.argb(0, 255, 111, 97));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Called when a new page becomes selected, by a swipe or by setCurrentItem; the index follows
     * the fragments list order, and indexes outside 0 to 2 leave every tab unmarked.
     */
    @Override
    public void onPageSelected(int index) {
        resetTabs();

        switch (index) {
            case 0:
                mTvMessagePress.setVisibility(View.VISIBLE);
                mTvMessageNormal.setVisibility(View.INVISIBLE);
                mTvMessageTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mTvMainPress.setVisibility(View.VISIBLE);
                mTvMainNormal.setVisibility(View.INVISIBLE);
                mTvMainTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mTvMePress.setVisibility(View.VISIBLE);
                mTvMeNormal.setVisibility(View.INVISIBLE);
                mTvMeTextPress.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initListener() {
        // Page changes report to this activity's onPageSelected; each tab container's click goes
        // through its own method to bottomBtnClick.
        mVpContent.setOnPageChangeListener(this);
        mLlMessage.setOnClickListener(view -> MainActivity.this.onMessageTabClick(view));
        mLlMain.setOnClickListener(view -> MainActivity.this.onMainTabClick(view));
        mLlMe.setOnClickListener(view -> MainActivity.this.onMeTabClick(view));
    }

    private void onMessageTabClick(View view) {
        bottomBtnClick(view);
    }

    private void onMainTabClick(View view) {
        bottomBtnClick(view);
    }

    private void onMeTabClick(View view) {
        bottomBtnClick(view);
    }

    public void refreshFragment() {
        FragmentFactory.getInstance().meFragment().reloadUserInfo();
    }

    @Override
    protected void onResume() {
        // Marks the app as in the foreground, turns full-screen mode off and tags Bugly crash
        // reports from here with scene 161034 before the base class resumes.
        AppConfig.isForeground = true;
        WindowUtils.setFullScreen(this, false);
        CrashReport.setUserSceneTag(this, 161034);
        super.onResume();
    }

    /**
     * Acts only on the one action registered in registerReceivers, reading the "message" and
     * "extras" strings of that broadcast; any exception thrown while handling it is caught inside
     * onReceive.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Starts JPush with the application context, then registers messageReceiver through
     * ReceiverManager for that single action at priority 1000.
     */
    public void registerReceivers() {
        JPushInterface.init(getApplicationContext());
        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        ReceiverManager.getInstance(this).register(messageReceiver, intentFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home screen instead of finishing this activity, so the app goes to the
        // background with this screen kept; if that start throws, Back gets the default handling,
        // as do all other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
