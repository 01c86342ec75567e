/*
 * Shows music grouped by type. Each group row has a title, an arrow, and a nested list of its
 * songs, and the nested list is visible only when the group is expanded. Two maps keyed by group
 * position hold the expanded flags and one child adapter per group; each child adapter is created
 * once and reused on later binds. The selected song is matched by FileUrl alone. A tap on a child
 * row sets the selection, rebinds every group, and posts a MessageEvent with code 20090 on
 * EventBus so that listeners can react.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.GetMuscListData;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MusicListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MusicSelectAdapter extends BaseQuickAdapter<GetMuscListData, BaseViewHolder> implements LoadMoreModule {
    private Map<Integer, Boolean> expandedStates;
    private Map<Integer, MusicSelectChildAdapter> childAdapters;
    /**
     * Null means no selection. The constructor may preselect a song from a URL.
     */
    private MusicListBean selectedMusic;

    public MusicSelectAdapter(List<GetMuscListData> data, String musicFileUrl) {
        super(R.layout.item_music_select, data);
        if (!TextUtils.isEmpty(musicFileUrl)) {
            // The preselected bean holds only FileUrl, because isSelected compares nothing else.
            selectedMusic = new MusicListBean();
            selectedMusic.FileUrl = musicFileUrl;
        }
        expandedStates = new HashMap<>();
        childAdapters = new HashMap<>();
    }

    /**
     * Returns false when either bean is null or the selected URL is empty. Two songs that share a
     * FileUrl both show as selected.
     */
    private boolean isSelected(MusicListBean musicListBean) {
        try {
            if (musicListBean == null || selectedMusic == null || StringUtils.isEmpty(selectedMusic.FileUrl))
                return false;
            return selectedMusic.FileUrl.equals(musicListBean.FileUrl);
        } catch (Exception e) {
            return false;
        }
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            selectedMusic = (MusicListBean) adapter.getItem(position);
            // Rebinding the outer list runs convert for each group, which sets that group's child
            // adapter on its list again.
            notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(20090));
        } catch (Exception ignored) {
        }

    }

    /**
     * This only updates the map. The caller must notify the row before the arrow and the child
     * list change.
     */
    public void toggleExpanded(int position) {
        boolean isExpanded = isExpanded(position);
        expandedStates.put(position, !isExpanded);
    }

    public boolean isExpanded(int position) {
        // A position with no entry counts as collapsed.
        return expandedStates.containsKey(position) && expandedStates.get(position);
    }

    public void clearSelection() {
        selectedMusic = null;
    }

    /**
     * Both maps are keyed by position, so after the group data is replaced the old entries would
     * point at the wrong groups. Clearing them makes convert build new child adapters from the new
     * MusicList.
     */
    public void clearExpandStates() {
        if (expandedStates != null)
            expandedStates.clear();
        else
            expandedStates = new HashMap<>();

        if (childAdapters != null)
            childAdapters.clear();
        else
            childAdapters = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, GetMuscListData item) {
        // The position is looked up from the item and used as the key for both maps.
        int position = getItemPosition(item);
        holder.setText(R.id.tv_type, item.TypeText)
                .setGone(R.id.rv_child, !isExpanded(position))
                .setImageResource(R.id.iv_arrow, isExpanded(position) ? R.drawable.ic_04b4 : R.drawable.ic_04b2);
        RecyclerView childRecyclerView = holder.getView(R.id.rv_child);

        // The layout manager is set only the first time a recycled child list is bound.
        if (childRecyclerView.getLayoutManager() == null) {
            childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            childRecyclerView.setNestedScrollingEnabled(false);
        }
        // A group gets a child adapter only on its first bind. A later change to MusicList at the
        // same position is not picked up until clearExpandStates runs.
        if (!childAdapters.containsKey(position) || childAdapters.get(position) == null) {
            MusicSelectChildAdapter childAdapter = new MusicSelectChildAdapter(item.MusicList);
            childAdapter.setOnItemClickListener(this::onChildItemClick);
            childAdapters.put(position, childAdapter);
        }

        childRecyclerView.setAdapter(childAdapters.get(position));
    }

    public MusicListBean getSelectedMusic() {
        return selectedMusic;
    }

    public class MusicSelectChildAdapter extends BaseQuickAdapter<MusicListBean, BaseViewHolder> implements LoadMoreModule {
        public MusicSelectChildAdapter(List<MusicListBean> musicList) {
            super(R.layout.item_music_select_child, musicList);
        }

        @Override
        protected void convert(BaseViewHolder holder, MusicListBean item) {
            holder.setText(R.id.tv_name, item.Name)
                    .setGone(R.id.iv_hot, !item.IsHot)
                    .setGone(R.id.iv_selected, !isSelected(item));
        }
    }
}
