/*
 * Searches the school's chat groups and teachers by the keyword typed into the search box and
 * lists the matches in a pull-to-refresh list. Tapping a row opens its chat, and rows flagged for
 * it also get a join request. The keyboard search action or a pull-to-refresh calls searchGroups.
 * It queries TeacherApi with the schoolId saved in SPUtils on the io scheduler and hands the
 * response to onSearchResponse on the main thread, which rebuilds the list through
 * showGroupResults. The groups list and the adapter are created in initView, so no search can run
 * before it. requestPosition carries the tapped row from onItemClick to onJoinResponse.
 */
package com.syderio.teacher.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetGroupsResponse;
import com.syderio.teacher.ui.adapter.ChatGroupListFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupSearchActivity extends BaseActivity {


    /**
     * Adapter position of the row whose join request is in flight, or -1 for none.
     * showGroupResults resets it, so a join result that arrives after new results marks no row.
     */
    private int requestPosition = -1;
    @BindView(R.id.edt_search)
    EditText search;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;

    private ChatGroupListFraAdapter adapter;
    /**
     * The same list instance the adapter was built with in initView, so it is cleared and refilled
     * in place. Assigning a new list here would leave the adapter showing the old rows.
     */
    public List<ChatGroupListBean> groups;

    /**
     * An empty box stops the swipe spinner and returns without a request. The keyboard action
     * passes true to get the dialog; pull-to-refresh passes false because its own spinner already
     * shows progress.
     */
    private void searchGroups(boolean isShowLoading) {
        if (TextUtils.isEmpty(search.getText())) {
            refresh.setRefreshing(false);
            return;
        }
        String keywork = search.getText().toString();

        if (isShowLoading) {
            // The dialog's dismiss listener does nothing, so closing the dialog does not stop the
            // request, and its result still updates the list.
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> {
            });
        }
        // The keyword is the only value taken from the screen. The result is observed on the main
        // thread, so both callbacks can touch views directly.
        TeacherApi.getInstance().getGroups(0,
                com.blankj.utilcode.util.SPUtils.getInstance().getString("schoolId"),
                null,
                keywork)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSearchResponse(response),
                        e -> onSearchFailure(e)
                );
    }

    /**
     * Replaces the previous results in place. Group rows come first, then teacher rows, each in
     * server order. setUseEmpty gets true when either list is null or empty, even if the other list has
     * entries.
     */
    private void showGroupResults(GetGroupsResponse.GetGroupsBean data) {
        adapter.setUseEmpty((data == null || data.Groups == null || data.Teachers == null
                || data.Groups.size() == 0 || data.Teachers.size() == 0));
        groups.clear();
        // Positions from the old results no longer point at the same rows once the list is
        // replaced.
        requestPosition = -1;
        if (data != null && data.Groups != null && data.Groups.size() > 0) {
            for (GetGroupsResponse.GetGroupsBeanInfo groupsBeanInfo : data.Groups) {
                // The last argument is true unless the group is both created and joined. For
                // example, IsCreated true and IsJoined false gives true, so a tap sends a join
                // request first. An empty LastMsgTime becomes "" and is not parsed.
                ChatGroupListBean groupListBean = new ChatGroupListBean(
                        groupsBeanInfo.ID, groupsBeanInfo.Name,
                        ImageLoader.getImageUrl(groupsBeanInfo.ImgPath, 0),
                        groupsBeanInfo.LastMsgContent,
                        !StringUtils.isEmpty(groupsBeanInfo.LastMsgTime) ? DateUtils3.formatTime(TimeUtils.string2Date(groupsBeanInfo.LastMsgTime)) : "",
                        groupsBeanInfo.LastMsgTimeOrigin,
                        "群",
                        groupsBeanInfo.Type, false, 0,
                        !groupsBeanInfo.IsCreated || !groupsBeanInfo.IsJoined);
                // Kept on the row so onItemClick can pass it on to ChatNavigator.startChat.
                groupListBean.setParentsShutUp(groupsBeanInfo.IsParentsShutUp);
                groups.add(groupListBean);
            }
        }
        if (data != null && data.Teachers != null) {
            // Teacher rows follow all group rows and use the shorter constructor. The user id goes
            // in the first position, where group rows pass the group id, and a fixed suffix is
            // added to the nickname.
            for (GetGroupsResponse.GetUserBeanInfo teacher : data.Teachers) {
                ChatGroupListBean teacherList = new ChatGroupListBean(
                        teacher.UserId, teacher.NickName + " (教师)", ImageLoader.getImageUrl(teacher.FaceImgPath, 0), 0,
                        false, false);
                groups.add(teacherList);
            }
        }

        // adapter is only null if this runs before initView has built it.
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from the login-expired alert. It clears the stored user data, opens the teacher login
     * screen and closes this activity.
     */
    private void onLogoutClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onSearchResponse(GetGroupsResponse response) {
        // The spinner is stopped before the code is checked, so success and error both leave the
        // list idle.
        refresh.setRefreshing(false);
        int code = response.code;

        dismissTipDialog();
        if (code == 200) {
            // The keyboard is hidden only on success. After an error it stays open with the
            // keyword still in the box.
            KeyboardUtils.hideSoftInput(this);
            GetGroupsResponse.GetGroupsBean data = response.data;
            showGroupResults(data);

        } else {
            // Codes 10010 and 10011 show the login-expired alert, whose button runs onLogoutClick.
            // Any other code shows ErrorMessageUtil's text, built from the code and the server
            // msg, falling back to request_failed when msg is null.
            if (code == 10010 || code == 10011) {
                showAlertDialog(ResourceUtils.getString(R.string.login_expired),
                        "确定", true, this::onLogoutClick);
            } else {
                int errorCode = response.code;
                String msg = response.msg;
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg));
            }
        }
    }

    /**
     * Runs when the request itself fails, for example a network or parse error. The list keeps its
     * previous rows.
     */
    private void onSearchFailure(Throwable e) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
        refresh.setRefreshing(false);
    }

    private void onRefreshSearch() {
        searchGroups(false);
    }

    /**
     * Any exception here, such as a failed cast or a bad position, is swallowed and the tap does
     * nothing. For flagged rows the position is recorded and the join request is sent, but
     * startChat runs right after it without waiting for the join result. A group type of 2 is
     * passed as true.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            if (item.isRequestApi()) {
                requestPosition = position;
                joinGroup(item.getGroupId());
            }
            ChatNavigator.startChat(item.getGroupId(),
                    item.getGroupName(), item.isParentsShutUp(),
                    item.getGroupType() == 2, 2, true);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The field is made focusable and focused before showSoftInput is called, since the input
     * method shows the keyboard only for the view that has focus.
     */
    private void showSoftKeyboard() {
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        search.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The flag is cleared only when the code is 200 and data is true. The range check covers
     * results that changed while the request ran. For example, tapping row 3 and then getting two
     * new rows leaves nothing to update.
     */
    private void onJoinResponse(CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200 && response.data) {
            if (requestPosition >= 0 && requestPosition < adapter.getData().size()) {
                adapter.getData().get(requestPosition).setRequestApi(false);
                adapter.notifyItemChanged(requestPosition);
                requestPosition = -1;
            }
        }
    }

    /**
     * On failure only a toast is shown. The row keeps its flag, so the next tap sends the request
     * again.
     */
    private void joinGroup(String groupId) {
        TeacherApi.getInstance().addTencentImGroupAndMember(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onJoinResponse(response), e -> {
                    ToastUtils.showShort("加入错误点击重试");
                });
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle(getString(R.string.search_group));
        list.setLayoutManager(new LinearLayoutManager(this));

        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this::onRefreshSearch);

        // Created before the adapter, which keeps this instance for the life of the activity.
        groups = new ArrayList<>();
        adapter = new ChatGroupListFraAdapter(groups);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setEmptyView(R.layout.view_chat_group_search_null);
        // The empty view stays off until the first results arrive, so the screen is blank rather
        // than showing "no results" before any search.
        adapter.setUseEmpty(false);

        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // IME_NULL covers a hardware Enter key, which fires once for key down and once for key up.
        // Only ACTION_DOWN, or a null event, searches, so one press runs one search. Both actions
        // return true so the key is consumed.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null
                            || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchGroups(true);
                    }
                    return true;
                }
                return false;
            }
        });

        // Posted with a 300 ms delay so that it runs after initView returns and the view hierarchy
        // is set up.
        search.postDelayed(this::showSoftKeyboard, 300);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is used; the activity calls TeacherApi itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_search;
    }
}
