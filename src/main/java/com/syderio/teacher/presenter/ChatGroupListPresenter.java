/*
 * Shows four collapsible, checkable lists of chat entries, each chosen by a type number from 1 to
 * 4 that pairs one item list with one adapter. Expanding an empty section calls loadGroups(type).
 * The response passes through onGroupsResponse to bindGroups, which turns the returned groups and
 * teachers into ChatGroupListBean rows and refreshes that section's list, counter, image and
 * select-all checkbox. Tapping a row opens a chat at once; if the row is flagged as needing a join
 * request, the row and section are also stored in pendingPosition and requestType, so
 * onJoinGroupResponse can clear that flag once the server accepts. initRecyclerViews attaches the
 * adapters and click handlers, so rows show and respond only after it has run.
 */
package com.syderio.teacher.presenter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetGroupsResponse;
import com.syderio.teacher.view.CheckableListViews;
import com.syderio.teacher.ui.adapter.ChatGroupListForBabyFraChildAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LogUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListPresenter extends BasePresenter2<CheckableListViews> {

    private String logTag = ChatGroupListPresenter.class.getSimpleName ();

    private int selectedIndex = -1;
    /**
     * Row of the last tapped entry that needed a join request, or -1 when none is pending.
     * onJoinGroupResponse reads it together with requestType and then resets it.
     */
    private int pendingPosition = -1;
    /**
     * Section of that pending entry, from 1 to 4, using the same numbers as loadGroups and
     * bindGroups. It is set only when the tapped item reports isRequestApi.
     */
    private int requestType = -1;

    // group Items
    public List<ChatGroupListBean> classGroupItems = new ArrayList<> ();
    /**
     * These lists are the very lists the adapters below wrap. bindGroups therefore refills them in
     * place with clear and addAll and then notifies the adapter; assigning a new list would leave
     * the adapter showing the old one.
     */
    public List<ChatGroupListBean> schoolGroupItems = new ArrayList<> ();
    public List<ChatGroupListBean> teacherGroupItems = new ArrayList<> ();
    public List<ChatGroupListBean> otherGroupItems = new ArrayList<> ();

    // group items adapter
    private ChatGroupListForBabyFraChildAdapter classGroupAdapter = new ChatGroupListForBabyFraChildAdapter (classGroupItems, true);
    /**
     * Each adapter is built once around its list and lives as long as the presenter. The toggle
     * methods check its data to decide between loading the section and just showing it again.
     */
    private ChatGroupListForBabyFraChildAdapter schoolGroupAdapter = new ChatGroupListForBabyFraChildAdapter (schoolGroupItems, true);
    private ChatGroupListForBabyFraChildAdapter teacherGroupAdapter = new ChatGroupListForBabyFraChildAdapter (teacherGroupItems, true);
    private ChatGroupListForBabyFraChildAdapter otherGroupAdapter = new ChatGroupListForBabyFraChildAdapter (otherGroupItems, true);



    public ChatGroupListPresenter(BaseActivity activity) {
        super (activity);
    }


    /**
     * Any exception, such as a cast failure or a bad position, is logged and the tap is ignored.
     * The school and teacher handlers follow the same steps with types 2 and 3.
     */
    private void onClassGroupClick(BaseQuickAdapter adapter, View view, int position){
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem (position);
            if (item.isRequestApi ()) requestType = 1;
            openGroupChat (item, position);
        }
        catch (Exception ex) {
            LogUtils2.logError (logTag, ex);
        }
    }

    private void onSchoolGroupClick(BaseQuickAdapter adapter, View view, int position){
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem (position);
            if (item.isRequestApi ()) requestType = 2;
            openGroupChat (item, position);
        }
        catch (Exception ex) {
            LogUtils2.logError (logTag, ex);
        }
    }

    /**
     * Rows in this section are opened as one-to-one chats by user id through openUserChat, not as
     * group chats.
     */
    private void onOtherGroupClick(BaseQuickAdapter adapter, View view, int position){
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem (position);
            if (item.isRequestApi ()) requestType = 4;
            openUserChat (item,position);
        } catch (Exception ex) {
            LogUtils2.logError(logTag, ex);
        }
    }

    private void onTeacherGroupClick(BaseQuickAdapter adapter, View view, int position){
        try {
            ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
            if (item.isRequestApi ()) requestType = 3;
            openGroupChat (item, position);
        } catch (Exception ex) {
            LogUtils2.logError(logTag, ex);
        }
    }

    /**
     * A flag is cleared only for a 200 code with data true and a pending row. requestType picks
     * the adapter, and the row at pendingPosition gets setRequestApi(false) and is redrawn before
     * the pending state is reset. Any other outcome, including 200 with data false or no pending
     * row, goes to handleError and leaves the pending state as it was.
     */
    private void onJoinGroupResponse(CustomResponse response){
        final int code = response.code;
        activity.dismissTipDialog ();
        if (code == 200 && response.data && pendingPosition >= 0) {
            if (requestType == 1) {
                classGroupAdapter.getData ().get (pendingPosition).setRequestApi (false);
                classGroupAdapter.notifyItemChanged (pendingPosition);
            }
            else if (requestType == 2) {
                schoolGroupAdapter.getData ().get (pendingPosition).setRequestApi (false);
                schoolGroupAdapter.notifyItemChanged (pendingPosition);
            }
            else if (requestType == 3) {
                teacherGroupAdapter.getData ().get (pendingPosition).setRequestApi (false);
                teacherGroupAdapter.notifyItemChanged (pendingPosition);
            }
            else if (requestType == 4) {
                otherGroupAdapter.getData ().get (pendingPosition).setRequestApi (false);
                otherGroupAdapter.notifyItemChanged (pendingPosition);
            }
            pendingPosition = -1;
            requestType = -1;
            selectedIndex = -1;
        } else {
            handleError(code,ErrorMessageUtil.getErrorMessage (response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * The join is not stored in subscription, so cancelling the loading dialog does not stop it. A
     * failure only shows a short toast and leaves pendingPosition and requestType set.
     */
    private void joinGroup(String groupId) {
        TeacherApi.getInstance ()
                .addTencentImGroupAndMember (groupId)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (response -> {

                    onJoinGroupResponse (response);

                }, error -> {
                    ToastUtils.showShort ("加入错误点击重试");
                });
    }

    /**
     * Builds one row per group followed by one row per teacher, so the section counter counts
     * both: 3 groups and 2 teachers show "（5）". type picks which list, adapter, recycler view,
     * counter, image and checkbox are updated.
     */
    private void bindGroups(ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups, ArrayList<GetGroupsResponse.GetUserBeanInfo> teachers,
                            int type) {
        try {
            ArrayList<ChatGroupListBean> listItems = new ArrayList<>();
            // A null Groups or Teachers list makes this loop throw, and the catch below handles
            // it.
            for (GetGroupsResponse.GetGroupsBeanInfo item : groups) {
                String lastMsgTime = "";
                // An empty or missing LastMsgTime leaves the shown time empty. Otherwise the value
                // is parsed by TimeUtils and reformatted by DateUtils3.
                if (!StringUtils.isEmpty (item.LastMsgTime)) {
                    lastMsgTime = DateUtils3.formatTime (TimeUtils.string2Date (item.LastMsgTime));
                }
                // The last argument is true unless the group is both created and joined.
                ChatGroupListBean bean = new ChatGroupListBean (
                        item.ID, item.Name, ImageLoader.getImageUrl (item.ImgPath, 0),
                        item.LastMsgContent, lastMsgTime, item.LastMsgTimeOrigin, "群", item.Type,
                        false, 0L, !(item.IsCreated && item.IsJoined));
                bean.setParentsShutUp (item.IsParentsShutUp);
                listItems.add (bean);
            }
            for (GetGroupsResponse.GetUserBeanInfo item : teachers) {
                // Teacher rows carry the user id and the nickname with a teacher suffix, and no
                // message data.
                ChatGroupListBean bean = new ChatGroupListBean (
                        item.UserId, item.NickName + " (教师)", ImageLoader.getImageUrl (item.FaceImgPath, 0), 0L, false, false);
                listItems.add (bean);
            }

            // Each case uses its own view members. 1 uses RecyclerView4, TextView, ImageView and
            // CheckBox3; 2 uses RecyclerView2, TextView4, ImageView2 and CheckBox4; 3 uses
            // RecyclerView3, TextView3, ImageView3 and CheckBox; 4 uses RecyclerView, TextView2,
            // ImageView4 and CheckBox2. Any other type builds the rows but changes nothing.
            switch (type) {
                case 1: {
                    classGroupItems.clear();
                    classGroupItems.addAll (listItems);
                    classGroupAdapter.notifyDataSetChanged ();
                    getView ().getRecyclerView4 ().setVisibility (View.VISIBLE);
                    getView ().getTextView ().setText ("（" + listItems.size () + "）");
                    // Rotation 0 marks the section as expanded, matching the toggle methods, which
                    // use -90 when a section is collapsed.
                    getView ().getImageView ().setRotation (0);

                    getView().getCheckBox3().setVisibility(View.VISIBLE);

                    // setOnCheckedChangeListener replaces any listener set by an earlier bind, so
                    // reloading a section does not stack handlers.
                    getView().getCheckBox3().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            setClassGroupsChecked(b);
                        }
                    });
                } break;

                case 2: {
                    schoolGroupItems.clear ();
                    schoolGroupItems.addAll (listItems);
                    schoolGroupAdapter.notifyDataSetChanged ();
                    getView ().getRecyclerView2 ().setVisibility (View.VISIBLE);
                    getView ().getTextView4 ().setText ("（" + listItems.size () + "）");
                    getView ().getImageView2 ().setRotation (0);

                    getView ().getCheckBox4().setVisibility (View.VISIBLE);

                    getView ().getCheckBox4().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            setSchoolGroupsChecked(b);
                        }
                    });
                } break;

                case 3: {
                    teacherGroupItems.clear ();
                    teacherGroupItems.addAll (listItems);
                    teacherGroupAdapter.notifyDataSetChanged ();
                    getView ().getRecyclerView3 ().setVisibility (View.VISIBLE);
                    getView ().getTextView3 ().setText ("（" + listItems.size () + "）");
                    getView ().getImageView3 ().setRotation (0);

                    getView().getCheckBox().setVisibility(View.VISIBLE);
                    getView().getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            setTeacherGroupsChecked(b);
                        }
                    });
                } break;

                case 4: {
                    otherGroupItems.clear ();
                    otherGroupItems.addAll (listItems);
                    otherGroupAdapter.notifyDataSetChanged ();
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getTextView2().setText("（" + listItems.size() + "）");
                    getView().getImageView4().setRotation(0);

                    getView().getCheckBox2().setVisibility(View.VISIBLE);
                    getView().getCheckBox2().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            setOtherGroupsChecked(b);
                        }
                    });
                } break;
            }
        }
        catch (Exception ex) {
            // Any failure while binding is logged and shows a dialog with a fixed string instead
            // of a tip.
            LogUtils2.logError (logTag, ex);
            activity.showLoadingDialog(ResourceUtils.getString(R.string.chat_group_error));
        }
    }


    /**
     * The chat starts at once and does not wait for joinGroup to finish. Here startChat gets
     * whether the group type is 2, and the constant 2 where openUserChat passes 1.
     */
    private void openGroupChat(ChatGroupListBean bean, int position) {
        if (bean.isRequestApi ()) {
            pendingPosition = position;
            joinGroup (bean.getGroupId ());
        }
        ChatNavigator.startChat(bean.getGroupId(), bean.getGroupName(), bean.isParentsShutUp(), bean.getGroupType() == 2, 2, true);
    }

    /**
     * Same flow for a single user: the join request and the chat both use the user id, and the two
     * boolean flags passed to startChat are false.
     */
    private void openUserChat(ChatGroupListBean bean, int position) {

        if (bean.isRequestApi()) {
            pendingPosition = position;
            joinGroup(bean.getUserId());
        }
        ChatNavigator.startChat(bean.getUserId(), bean.getNickName(), false, false, 1, true);
    }

    /**
     * A response that arrives after the view is detached is ignored entirely. Otherwise a 200 code
     * hands the group and teacher lists to bindGroups.
     */
    private void onGroupsResponse(int type, GetGroupsResponse response){
        if (getView() == null) return;

        final int code = response.code;
        activity.dismissTipDialog ();
        if (code == 200) {
            GetGroupsResponse.GetGroupsBean groups = response.data;
            bindGroups (groups.Groups, groups.Teachers, type);
        } else {
            handleError(code,ErrorMessageUtil.getErrorMessage (response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * A network error replaces the wait dialog with the group error message through
     * showLoadingDialog. Nothing else in the section changes, so it stays collapsed.
     */
    private void onGroupsError(Throwable e){
        activity.dismissTipDialog ();
        activity.showLoadingDialog(ResourceUtils.getString(R.string.chat_group_error));
        if (getView() == null) return;
    }

    /**
     * Drops the latest loadGroups subscription so its callbacks do not run; it is reached through
     * the dialog listener set in loadGroups.
     */
    private void cancelLoading(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    //校内群是否收起
    public void toggleSchoolGroups() {
        // Only View.GONE counts as collapsed. When collapsed with no rows, the section is loaded
        // and bindGroups expands it on success; when rows are already present it is shown again
        // without a request. Any other visibility collapses it and turns the image to -90.
        if (getView ().getRecyclerView2().getVisibility () == View.GONE) {
            if (schoolGroupAdapter == null || schoolGroupAdapter.getData () == null || schoolGroupAdapter.getData ().size () == 0) {
                loadGroups (2);
            } else {
                getView ().getRecyclerView2().setVisibility (View.VISIBLE);
                getView ().getImageView2 ().setRotation (0);
            }
        } else {
            getView ().getRecyclerView2().setVisibility (View.GONE);
            getView ().getImageView2 ().setRotation (-90);
        }
    }

    //老师是否收起
    public void toggleTeacherGroups() {
        // Same rules as toggleSchoolGroups, applied to section 3 and its RecyclerView3 and
        // ImageView3.
        if (getView ().getRecyclerView3().getVisibility () == View.GONE) {
            if (teacherGroupAdapter == null || teacherGroupAdapter.getData () == null || teacherGroupAdapter.getData ().size () == 0) {
                loadGroups (3);
            } else {
                getView ().getRecyclerView3().setVisibility (View.VISIBLE);
                getView ().getImageView3 ().setRotation (0);
            }
        } else {
            getView ().getRecyclerView3().setVisibility (View.GONE);
            getView ().getImageView3 ().setRotation (-90);
        }
    }

    //其他群是否收起
    public void toggleOtherGroups() {
        // Same rules as toggleSchoolGroups, applied to section 4 and its RecyclerView and
        // ImageView4.
        if (getView().getRecyclerView().getVisibility() == View.GONE) {
            if (otherGroupAdapter == null || otherGroupAdapter.getData() == null || otherGroupAdapter.getData().size() == 0) {
                loadGroups(4);
            } else {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView4().setRotation(0);
            }
        } else {
            getView().getRecyclerView().setVisibility(View.GONE);
            getView().getImageView4().setRotation(-90);
        }
    }


    //校内班群是否收起
    public void toggleClassGroups() {
        // Same rules as toggleSchoolGroups, applied to section 1 and its RecyclerView4 and
        // ImageView.
        if (getView().getRecyclerView4().getVisibility() == View.GONE) {
            if (classGroupAdapter == null || classGroupAdapter.getData() == null || classGroupAdapter.getData().size() == 0) {
                loadGroups(1);
            } else {
                getView().getRecyclerView4().setVisibility(View.VISIBLE);
                getView().getImageView().setRotation(0);
            }
        } else {
            getView().getRecyclerView4().setVisibility(View.GONE);
            getView().getImageView().setRotation(-90);
        }
    }

    //校内群是否全选
    public void setSchoolGroupsChecked(boolean chacked) {
        // Reached from the CheckBox4 listener set in bindGroups; it checks or clears the whole
        // section through the adapter's setAllChecked.
        schoolGroupAdapter.setAllChecked(chacked);
    }

    //老师群是否全选
    public void setTeacherGroupsChecked(boolean b) {
        teacherGroupAdapter.setAllChecked(b);
    }


    //其他群是否全选
    public void setOtherGroupsChecked(boolean b) {
        otherGroupAdapter.setAllChecked(b);
    }


    //班级群是否全选
    public void setClassGroupsChecked(boolean chacked) {
        classGroupAdapter.setAllChecked (chacked);
    }

    public void loadGroups(int type) {
        // The school id comes from the "schoolId" SharedPreferences entry through SPUtils. The
        // subscription replaces the shared field, so cancelling the dialog stops only the most
        // recent load. The wait dialog is shown on every call.
        subscription = TeacherApi.getInstance ()
                .getGroups (type, SPUtils.getInstance().getString("schoolId"), "", null)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (response -> {

                    onGroupsResponse (type, response);

                }, error -> {

                    onGroupsError(error);

                });

        activity.showLoadingDialogWithListener (ResourceUtils.getString(R.string.please_wait), dialog -> cancelLoading (dialog));
    }

    /**
     * Builds a new list on each call, in the order class, school, teacher, then other, without
     * removing duplicates.
     */
    public ArrayList<ChatGroupListBean> getSelectedGroups() {
        ArrayList<ChatGroupListBean> selectedGroups = new ArrayList<> ();
        selectedGroups.addAll (classGroupAdapter.getCheckedItems ());
        selectedGroups.addAll (schoolGroupAdapter.getCheckedItems ());
        selectedGroups.addAll (teacherGroupAdapter.getCheckedItems ());
        selectedGroups.addAll (otherGroupAdapter.getCheckedItems ());
        return selectedGroups;
    }

    /**
     * Pairs each adapter with its recycler view using the same mapping as bindGroups, each with a
     * vertical LinearLayoutManager. The click handlers registered here lead into the join flow in
     * openGroupChat and openUserChat.
     */
    public void initRecyclerViews(){
        getView ().getRecyclerView4 ().setLayoutManager (new LinearLayoutManager (activity));
        getView ().getRecyclerView2 ().setLayoutManager (new LinearLayoutManager (activity));
        getView ().getRecyclerView3 ().setLayoutManager (new LinearLayoutManager (activity));
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView ().getRecyclerView4 ().setAdapter (classGroupAdapter);
        getView ().getRecyclerView2 ().setAdapter (schoolGroupAdapter);
        getView ().getRecyclerView3 ().setAdapter (teacherGroupAdapter);
        getView().getRecyclerView().setAdapter(otherGroupAdapter);

        classGroupAdapter.setOnItemClickListener(this::onClassGroupClick);
        schoolGroupAdapter.setOnItemClickListener(this::onSchoolGroupClick);
        otherGroupAdapter.setOnItemClickListener(this::onOtherGroupClick);
        teacherGroupAdapter.setOnItemClickListener (this::onTeacherGroupClick);
    }
}
