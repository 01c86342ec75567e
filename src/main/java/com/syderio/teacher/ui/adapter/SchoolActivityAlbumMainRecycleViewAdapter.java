/*
 * Lists school albums as cards and routes taps on them to viewing, liking, editing or deleting.
 * Each bind fills a card from its `AlbumBean`: a type label, a capped like count, the cover, the
 * creator, and visibility tags chosen by who created the album. Tapping a card opens the video
 * player for type 0 and the album detail screen for the other types. A like tap is passed to the
 * presenter, which also receives delete requests from the popup menu. The popup reuses a single
 * view inflated once, and edit launches expect the context to be a `BaseActivity` so results can
 * come back.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.StudentAlbumPresenter;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.teacher.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SchoolActivityAlbumMainRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumMainRecycleViewAdapter.AlbumViewHolder> {
    private Context context;
    private List<AlbumBean> albums;
    /**
     * Holds the most recently created popup; it stays null until the first menu opens and is used
     * to dismiss it.
     */
    CustomPopWindow popWindow = null;
    /**
     * Inflated once in the constructor and shared by every popup, so each open resets its row
     * visibility and rebinds its click listeners to the current position.
     */
    View popView;
    StudentAlbumPresenter listener;
    /**
     * Passed through to every screen this adapter opens, along with the item position.
     */
    private int tabIndex;

    public SchoolActivityAlbumMainRecycleViewAdapter(Context context, List<AlbumBean> albums, StudentAlbumPresenter listener, int tabIndex) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
        this.tabIndex = tabIndex;
        popView = LayoutInflater.from(context).inflate(R.layout.pop_album_menu, null);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_school_album, parent, false);
        return new AlbumViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumBean albumBean = albums.get(position);
        // Only `Type` values 0 to 4 set a label. Any other value leaves the text that a recycled
        // holder already showed.
        switch (albumBean.Type) {
            case 0:
                holder.typeLabel.setText("校园视频 ");
                break;
            case 1:
                holder.typeLabel.setText("家长视角 ");
                break;
            case 2:
                holder.typeLabel.setText("活动 ");
                break;
            case 3:
                holder.typeLabel.setText("作品集 ");
                break;
            case 4:
                holder.typeLabel.setText("荣誉墙 ");
                break;
        }
        // The displayed count is capped, for example 999 shows "999" while 1000 or 2500 show
        // "999+".
        holder.pointCount.setText(albumBean.LikeCount < 1000 ? String.valueOf(albumBean.LikeCount) : "999+");
        holder.titleText.setText(albumBean.Title);
        // The tag records the path last loaded into this cover view, so rebinding with the same
        // path reference skips reloading the image.
        if (holder.cover.getTag() != albumBean.CoverPath) {
            // A path that already contains an http or https scheme is loaded as is; anything else,
            // including null, goes through `buildImageUrl` first.
            if (albumBean.CoverPath != null && (albumBean.CoverPath.contains("http://") || albumBean.CoverPath.contains("https://"))) {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), albumBean.CoverPath, 0, 0, holder.cover, R.drawable.pic_bg_placeholder);
            } else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.buildImageUrl(albumBean.CoverPath, 0), 0, 0, holder.cover, R.drawable.pic_bg_placeholder);
            }
            holder.cover.setTag(albumBean.CoverPath);
        }
        // When the album has a class name, it is appended in parentheses after the creator, for
        // example creator "A" with class "B" shows "A (B)".
        if (StringUtils.isEmpty(albums.get(position).ClassName)) {
            holder.creatorText.setText(albums.get(position).CreateUser);
        } else {
            holder.creatorText.setText(albums.get(position).CreateUser + " (" + albums.get(position).ClassName + ")");
        }
        // There are three cases. The current user's own albums get the full menu plus an owner tag
        // and a visibility tag. Others' albums without a student id get no menu and no tags.
        // Others' albums with a student id reuse the status tag to show visibility.
        if (SPUtils.getInstance().getString("userId").equals(albums.get(position).CreatorId)) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(v -> showMyPopMenu(holder, position, v));
            holder.statusText.setText("我的");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.album_tag_mine);
            holder.visibilityText.setVisibility(View.VISIBLE);
            // `IsHide` equal to 1 selects the hidden tag; any other value selects the public one.
            if (albums.get(position).IsHide == 1) {
                holder.visibilityText.setText("隐藏");
                holder.visibilityText.setBackgroundResource(R.drawable.album_tag_hidden);
            } else {
                holder.visibilityText.setText("公开");
                holder.visibilityText.setBackgroundResource(R.drawable.album_tag_public);
            }
        } else {
            if (StringUtils.isEmpty(albums.get(position).StudentId)) {
                holder.moreButton.setVisibility(View.GONE);
                holder.statusText.setText("");
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.visibilityText.setVisibility(View.INVISIBLE);
            } else {
                // Albums created by others: the menu only offers delete
                if (albumBean.DelEnable == 1) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(v -> showOtherPopMenu(holder, position, v));
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
                holder.statusText.setVisibility(View.VISIBLE);
                if (albums.get(position).IsHide == 1) {
                    holder.statusText.setText("隐藏");
                    holder.statusText.setBackgroundResource(R.drawable.album_tag_hidden);
                } else {
                    holder.statusText.setText("公开");
                    holder.statusText.setBackgroundResource(R.drawable.album_tag_public);
                }
                holder.visibilityText.setVisibility(View.INVISIBLE);
            }
        }
        // The whole card opens the album; the bean and position are captured now, at bind time.
        holder.cardLayout.setOnClickListener(v -> openAlbum(albumBean, position, v));
        // The video badge marks type 0 albums, the same type that opens the video player.
        if (albumBean.Type == 0) {
            holder.videoTag.setVisibility(View.VISIBLE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
        }
        // An album that is already liked shows the red icon and loses its click listener, so it
        // cannot be liked twice from this list.
        if (albumBean.Pointed) {
            holder.pointIcon.setImageResource(R.drawable.ic_svg_point_bg_red);
            holder.pointLayout.setOnClickListener(null);
        } else {
            holder.pointIcon.setImageResource(R.drawable.selector_item_point);
            holder.pointLayout.setOnClickListener(v -> onPointClick(position, v));
        }
    }

    private void onPointClick(int position, View v) {
        // The presenter gets 0 for video albums and 1 for every other type, plus the bean and its
        // position.
        listener.likeAlbum(albums.get(position).Type != 0 ? 1 : 0, albums.get(position), position);
    }

    private void openAlbum(AlbumBean albumBean, int position, View v) {
        // The video screen also receives the stored class id and the creator id; the detail screen
        // receives a flag telling it not to jump to the reply location.
        if (albumBean.Type == 0) {
            Intent intent = new Intent(context, VideoPlayMain2Activity.class);
            intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
            intent.putExtra("videoId", albumBean.AlbumId);
            // `hideSB` is true when `HideEnable` is 0, meaning the target screen gets no
            // permission to change visibility.
            intent.putExtra("hideSB", albumBean.HideEnable == 0);
            intent.putExtra("CreatorId", albumBean.CreatorId);
            intent.putExtra("IsHide", albumBean.IsHide);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", albums.get(position).AlbumId);
            intent.putExtra("toReplyLocation", false);
            intent.putExtra("hideSB", albumBean.HideEnable == 0);
            intent.putExtra("IsHide", albumBean.IsHide);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    /**
     * Owner cards open the popup with both the edit and delete rows.
     */
    private void showMyPopMenu(AlbumViewHolder holder, int position, View v) {
        showPopMenu(holder.menuIcon, position, true);
    }

    /**
     * Cards of other creators open the popup with the delete row only.
     */
    private void showOtherPopMenu(AlbumViewHolder holder, int position, View v) {
        showPopMenu(holder.menuIcon, position, false);
    }

    /**
     * Acts as a toggle: if a popup is already showing, the tap only dismisses it, and a second tap
     * is needed to open the menu again.
     */
    private void showPopMenu(View anchorView, int position, boolean isMine) {
        if (popWindow != null && popWindow.getPopupWindow() != null && popWindow.getPopupWindow().isShowing()) {
            popWindow.dissmiss();
        } else {
            LinearLayout layoutEdit = popView.findViewById(R.id.layout_edit);
            LinearLayout layoutDel = popView.findViewById(R.id.layout_del);
            View view_line = popView.findViewById(R.id.view_line);
            // Hiding the divider together with the edit row keeps the delete row from showing a
            // stray line above it.
            if (isMine) {
                layoutEdit.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            } else {
                layoutEdit.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
            layoutEdit.setOnClickListener(v -> openAlbumEditor(position, v));
            layoutDel.setOnClickListener(v -> onDeleteItem(position, v));

            // A new window is built on every open; being focusable and outside-touchable lets a
            // tap outside close it.
            popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(popView).setFocusable(true).setOutsideTouchable(true).create();
            // The offset shifts the menu 45dp left of the anchor icon so it lines up under the
            // card's corner.
            popWindow.showAsDropDown(anchorView, -ResourceUtils.dp2px(45), 0);
        }
    }

    /**
     * The popup closes before the presenter shows its delete confirmation for this position and
     * album type.
     */
    private void onDeleteItem(int position, View v) {
        popWindow.dissmiss();
        listener.showDeleteConfirm(position, albums.get(position).Type);
    }

    /**
     * Starts the editor for a result with request code 1101 through the hosting `BaseActivity`, so
     * the context given to the constructor must be one, and then closes the popup.
     */
    private void openAlbumEditor(int position, View v) {
        Intent intent;
        Bundle bd = new Bundle();
        // The video editor gets the key fields as separate extras, with `Level` passed as
        // `chooseMode`, in addition to the serialized bean. The album editor gets only the bean,
        // the position and the tab index.
        if (albums.get(position).Type == 0) {
            intent = new Intent(context, SchoolVideoAddMainActivity.class);
            bd.putString("albumId", albums.get(position).AlbumId);
            bd.putString("title", albums.get(position).Title);
            bd.putInt("chooseMode", albums.get(position).Level);
            bd.putString("CoverPath", albums.get(position).CoverPath);
            bd.putInt("likeCount", albums.get(position).LikeCount);
            bd.putInt("tabIndex", tabIndex);
            bd.putSerializable("data", albums.get(position));
            intent.putExtras(bd);
            intent.putExtra("pos", position);
        } else {
            intent = new Intent(context, SchoolActivityAlbumEditMainActivity.class);
            bd.putSerializable("data", albums.get(position));
            intent.putExtras(bd);
            intent.putExtra("pos", position);
            intent.putExtra("tabIndex", tabIndex);
        }
        ((BaseActivity) context).startActivityForResult(intent, 1101);
        popWindow.dissmiss();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Caches the card's child views once per created holder so binding does no view lookups.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;

        AppCompatImageView menuIcon, pointIcon;
        TextView pointCount, typeLabel, titleText, visibilityText, statusText, creatorText;
        RelativeLayout cardLayout;
        RoundedImageView cover;
        LinearLayout moreButton, pointLayout;
        RelativeLayout videoTag;


        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            menuIcon = itemView.findViewById(R.id.image_more);
            pointIcon = itemView.findViewById(R.id.iv_point);
            pointCount = itemView.findViewById(R.id.tv_point_count);
            typeLabel = itemView.findViewById(R.id.name);
            titleText = itemView.findViewById(R.id.tv_album_title);
            // This `layout_edit` id is looked up inside the list item, not the popup, and serves
            // as the card's menu button.
            moreButton = itemView.findViewById(R.id.layout_edit);
            cardLayout = itemView.findViewById(R.id.cardVeiw);
            pointLayout = itemView.findViewById(R.id.item_album_click_item_point);
            container = itemView.findViewById(R.id.rl);
            creatorText = itemView.findViewById(R.id.tv_album_creator);
            statusText = itemView.findViewById(R.id.item_album_btn);
            visibilityText = itemView.findViewById(R.id.item_album_init);
            videoTag = itemView.findViewById(R.id.rl_video);
        }
    }
}
