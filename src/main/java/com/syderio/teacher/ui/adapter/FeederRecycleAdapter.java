/*
 * Shows people linked to students in cards, with name, phone, relation, student name and avatar.
 * TYPE 1 entries get an extra tag, tapping the phone number places a call, and tapping the avatar
 * opens an image preview. The constructor builds mediaList with one LocalMedia per feeder in the
 * same order, so a row's position doubles as the preview index. The avatar load is skipped when
 * the holder's tag already holds that row's image path object.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.data.Feeder;
import com.syderio.teacher.presenter.FeederListPresenter;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.FpShadowLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FeederRecycleAdapter extends RecyclerView.Adapter<FeederRecycleAdapter.FeederViewHolder> {

    private Context context;
    List<Feeder> feeders;
    /**
     * Built only in the constructor. Entry i holds the image URL for feeders.get(i), and it
     * matches feeders by index only while that list is unchanged.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    FeederListPresenter listener;

    class FeederViewHolder extends RecyclerView.ViewHolder {
        FpShadowLayout secondaryCardLayout;
        FpShadowLayout primaryCardLayout;
        TextView relationView;
        TextView secondaryTextView;
        TextView personNameView;
        TextView tertiaryTextView;
        TextView labelView;
        TextView phoneView;
        TextView studentNameView;
        TextView valueView;
        TextView extraTextView;
        TextView dateTextView;
        TextView statusTextView;
        RoundedImageView avatarView;
        RoundedImageView secondAvatarView;
        TextView typeTagView;
        TextView badgeView;
        LinearLayout containerLayout;


        FeederViewHolder(View view) {
            super(view);
            this.secondaryCardLayout = view.findViewById(R.id.secondaryCardLayout);
            this.primaryCardLayout = view.findViewById(R.id.primaryCardLayout);
            this.relationView = view.findViewById(R.id.relationView);
            this.secondaryTextView = view.findViewById(R.id.secondaryTextView);
            this.personNameView = view.findViewById(R.id.tv_name);
            this.tertiaryTextView = view.findViewById(R.id.tertiaryTextView);
            this.labelView = view.findViewById(R.id.labelView);
            this.phoneView = view.findViewById(R.id.phoneView);
            this.studentNameView = view.findViewById(R.id.studentNameView);
            this.valueView = view.findViewById(R.id.valueView);
            this.extraTextView = view.findViewById(R.id.extraTextView);
            this.dateTextView = view.findViewById(R.id.dateTextView);
            this.statusTextView = view.findViewById(R.id.tv_status);
            this.avatarView = view.findViewById(R.id.iv_head);
            this.secondAvatarView = view.findViewById(R.id.secondAvatarView);
            this.typeTagView = view.findViewById(R.id.typeTagView);
            this.badgeView = view.findViewById(R.id.badgeView);
            this.containerLayout = view.findViewById(R.id.containerLayout);
        }
    }


    public FeederRecycleAdapter(Context context, List<Feeder> feeders, FeederListPresenter listener) {
        this.context = context;
        this.feeders = feeders;
        this.listener = listener;

        // Uses the same buildImageUrl arguments as the avatar load in onBindViewHolder, so the
        // preview opens the image the row shows.
        for (Feeder feeder : feeders) {
            LocalMedia mediaData = new LocalMedia();
            mediaData.setPath(ImageLoader.buildImageUrl(feeder.IMAGEPATH, 0));
            mediaList.add(mediaData);
        }
    }

    /**
     * 预览图片
     *
     * @param position
     */
    private void previewImage(int position, View v) {
        // Opens the preview at position within mediaList, which relies on mediaList matching
        // feeders index for index. The boolean argument is passed as it stands.
        ImagePreviewHelper.preview(context, position, mediaList, false);
    }

    @Override
    public int getItemCount() {
        return feeders.size();
    }

    @Override
    public void onBindViewHolder(FeederViewHolder holder, int position) {
        // Only TYPE 1 shows the tag, and any other value hides it. Both branches set visibility,
        // so recycled holders show the right state.
        if (feeders.get(position).TYPE == 1) {
            holder.typeTagView.setVisibility(View.VISIBLE);
        } else {
            holder.typeTagView.setVisibility(View.GONE);
        }

        // The primary card is shown and the secondary card hidden on every bind, whatever the
        // data.
        holder.primaryCardLayout.setVisibility(View.VISIBLE);
        holder.secondaryCardLayout.setVisibility(View.GONE);

        holder.studentNameView.setText(feeders.get(position).STUDENTNAME);
        holder.personNameView.setText(feeders.get(position).PERSONNAME);
        holder.phoneView.setText(feeders.get(position).CELLPHONE);
        holder.relationView.setText(feeders.get(position).RELATION);

        // The number is read again from feeders at tap time, using the bind-time position.
        holder.phoneView.setOnClickListener(v ->
                DateUtils2.callPhone(context, feeders.get(position).CELLPHONE));

        // Compares references with !=, not equals. A rebind with the same Feeder object matches
        // the tag and skips the reload, while an equal path held in a different String object
        // still reloads. If IMAGEPATH is null and the holder has no tag yet, no load runs.
        boolean flag = holder.avatarView.getTag() != feeders.get(position).IMAGEPATH;

        if (flag) {
            ImageLoader.getInstance().load(context,
                    ImageLoader.buildImageUrl(feeders.get(position).IMAGEPATH, 0),
                    2, 8, holder.avatarView,
                    R.drawable.default_head);

            // Recording the path lets a later bind of this holder detect an unchanged image and
            // skip the load.
            holder.avatarView.setTag(feeders.get(position).IMAGEPATH);
        }

        holder.avatarView.setOnClickListener(v -> previewImage(position, v));
    }

    @Override
    public FeederViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_feeder_recycle,
                viewGroup, false);
        return new FeederViewHolder(rootView);
    }
}
