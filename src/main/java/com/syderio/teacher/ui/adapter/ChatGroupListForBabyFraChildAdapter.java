/*
 * Binds the child rows of a group list, each row being a group or a user, with an optional
 * checkbox mode. When checkable, the state is kept in checkedMap keyed by groupId, or by userId
 * when groupId is empty, so it survives view recycling. Each change posts
 * MessageEventUpdateCount(1) on EventBus so listeners can recount. getCheckedItems reads the map
 * back against the current data, and setAllChecked overwrites it for every row.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.MessageEventUpdateCount;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupListForBabyFraChildAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Exists only when checkable is true, so onCheckChanged and setAllChecked must not run on a
     * non-checkable adapter.
     */
    private HashMap<String, Boolean> checkedMap;
    private boolean checkable;

    public ChatGroupListForBabyFraChildAdapter(List<ChatGroupListBean> data, boolean checkable) {
        super(R.layout.item_chat_group_list_for_babay_fra_child, data);
        this.checkable = checkable;
        if (checkable) {
            checkedMap = new HashMap<>();
        }
    }

    /**
     * Writes the new state to both the bean and the map, then posts one count event per change.
     */
    private void onCheckChanged(ChatGroupListBean item, CompoundButton check, boolean isCheck) {
        item.setChecked(isCheck);
        if (!StringUtils.isEmpty(item.getGroupId())) {
            checkedMap.put(item.getGroupId(), isCheck);
        } else {
            checkedMap.put(item.getUserId(), isCheck);
        }
        EventBus.getDefault().post(new MessageEventUpdateCount(1));
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean item) {
        // Falls back to the nickname when the group name is empty, so user rows show a person's
        // name. The badge caps at "99+".
        helper.setText(R.id.tv_child_name, !StringUtils.isEmpty(item.getGroupName()) ? item.getGroupName() : item.getNickName()).setGone(R.id.tv_child_unread, !(item.getUnReadCount() > 0)).setText(R.id.tv_child_unread, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount());
        // Group rows use groupUrl, and user rows build a URL from the face image path.
        ImageLoader.getInstance().display(getContext(), !StringUtils.isEmpty(item.getGroupUrl()) ? item.getGroupUrl() : ImageLoader.getImageUrl(item.getFaceImgPath(), 0), 1, 0, 47, ImageLoader.getPlaceholder(item.getGroupType()), (ImageView) helper.getView(R.id.iv_child_head));

        int groupType = item.getGroupType();
        switch (groupType) {
            case 1:
                helper.setBackgroundResource(R.id.iv_child_head, R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(R.id.iv_child_head, R.color.transparent);
                break;
            // Types 3 and 4 share the drawable background. Every other type resets it to
            // transparent so recycled rows do not keep it.
            case 3:
            case 4:
                helper.setBackgroundResource(R.id.iv_child_head, R.drawable.ic_0729);
                break;
            default:
                helper.setBackgroundResource(R.id.iv_child_head, R.color.transparent);
                break;
        }
        if (checkable) {
            helper.setGone(R.id.iv, true);
            helper.setVisible(R.id.cb_select, true);

            ((CheckBox) helper.getView(R.id.cb_select)).setOnCheckedChangeListener((button, checked) -> {
                onCheckChanged(item, button, checked);
            });
            // Tapping anywhere on the row toggles the checkbox, so the change still goes through
            // the listener above.
            helper.getView(R.id.rl_child_item).setOnClickListener((view) -> {
                ((CheckBox) helper.getView(R.id.cb_select)).setChecked(!((CheckBox) helper.getView(R.id.cb_select)).isChecked());
            });
            // The lookup key follows the same rule as onCheckChanged. Unknown keys default to
            // unchecked.
            if (!StringUtils.isEmpty(item.getGroupId())) {
                if (item.getGroupId() != null && checkedMap.containsKey(item.getGroupId())) {
                    ((CheckBox) helper.getView(R.id.cb_select)).setChecked(checkedMap.get(item.getGroupId()));
                } else {
                    ((CheckBox) helper.getView(R.id.cb_select)).setChecked(false);
                }
            } else {
                if (item.getUserId() != null && checkedMap.containsKey(item.getUserId())) {
                    ((CheckBox) helper.getView(R.id.cb_select)).setChecked(checkedMap.get(item.getUserId()));
                } else {
                    ((CheckBox) helper.getView(R.id.cb_select)).setChecked(false);
                }
            }

        } else {
            helper.setVisible(R.id.iv, true);
            helper.setGone(R.id.cb_select, true);
        }

    }

    /**
     * Returns items in data order whose groupId or userId maps to true. The list is empty when the
     * adapter is not checkable.
     */
    public ArrayList<ChatGroupListBean> getCheckedItems() {
        ArrayList<ChatGroupListBean> checkedItems = new ArrayList<>();
        if (checkedMap != null) {
            for (ChatGroupListBean item : getData()) {
                if ((!StringUtils.isEmpty(item.getGroupId()) && checkedMap.containsKey(item.getGroupId()) && checkedMap.get(item.getGroupId())) || (!StringUtils.isEmpty(item.getUserId()) && checkedMap.containsKey(item.getUserId()) && checkedMap.get(item.getUserId()))) {
                    checkedItems.add(item);
                }
            }
        }
        return checkedItems;
    }

    /**
     * 设置全部选中状态
     *
     * @param isCheck
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAllChecked(boolean isCheck) {
        // Each row's key is set to isCheck. The refresh and the single event below run even when
        // the data is empty.
        if (getData().size() > 0) {
            for (ChatGroupListBean item : getData()) {
                if (!StringUtils.isEmpty(item.getGroupId())) {
                    checkedMap.put(item.getGroupId(), isCheck);
                } else {
                    checkedMap.put(item.getUserId(), isCheck);
                }
            }
        }
        // Rebinds every row so the checkboxes pick up the new map values.
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEventUpdateCount(1));
    }


}
