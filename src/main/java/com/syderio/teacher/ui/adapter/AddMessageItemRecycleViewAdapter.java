package com.syderio.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.presenter.AddMessagePresenter;
import com.syderio.teacher.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * The content items of the notice editor (AddMessagePresenter).
 * Each item shows its text and, when it has one, its image or video. Tapping the text opens the
 * text editor, tapping the media picks a replacement, and the delete mark removes the item.
 * Positions handed to the presenter index getData(), so the header row is not counted.
 */
public class AddMessageItemRecycleViewAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> {

    private AddMessagePresenter presenter;

    public AddMessageItemRecycleViewAdapter(ArrayList<MessageItemBean> data, AddMessagePresenter presenter) {
        super(R.layout.item_add_message_new_detail, data);
        this.presenter = presenter;
        addChildClickViewIds(R.id.tv_content, R.id.iv_content, R.id.iv_delete);
        setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageItemBean item) {
        holder.setText(R.id.tv_content, item.Text);
        boolean hasMedia = !StringUtils.isEmpty(item.localPath) || !StringUtils.isEmpty(item.Img);
        holder.setGone(R.id.iv_content, !hasMedia);
        holder.setGone(R.id.iv_video, !(hasMedia && item.isVideo));
        if (!hasMedia) return;
        ImageView imageView = holder.getView(R.id.iv_content);
        // A local file wins over the uploaded image; a video shows its first frame.
        if (!StringUtils.isEmpty(item.localPath)) {
            ImageLoader.getInstance().load(getContext(), new File(item.localPath), 0, 0, imageView, R.drawable.empty_photo);
        } else if (item.isVideo) {
            ImageLoader.getInstance().load(getContext(), item.Img + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto", 0, 0, imageView, R.drawable.empty_photo);
        } else {
            ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(item.Img, 400), 0, 0, imageView, R.drawable.empty_photo);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= getData().size()) return;
        MessageItemBean item = getData().get(position);
        int id = view.getId();
        if (id == R.id.tv_content) {
            presenter.openEditContent(position, item.Text);
        } else if (id == R.id.iv_content) {
            presenter.selectMedia(position, item.isVideo);
        } else if (id == R.id.iv_delete) {
            getData().remove(position);
            notifyDataSetChanged();
        }
    }
}
