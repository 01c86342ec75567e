/*
 * RecyclerView adapter that lists school notice records. It binds each row's time, title, summary
 * and poster, plus an unread dot or a pending-confirmation tag. Tapping a row hides the dot at
 * once. If the record is unread, it also asks the server to mark it read. It then opens the web
 * view when the record has a Uri, or one of two native detail screens. The record list is owned by
 * the caller, and noticeType and tabIndex are passed on unchanged as extras to whichever screen
 * opens.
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

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.MessageRecordPresenter2;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SchoolNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<SchoolNoticeFragmentRecycleAdapter.NoticeViewHolder> {
    /**
     * Same list object the caller passed in, not a copy. getItemCount reads its size, so the
     * caller must notify the adapter after changing it.
     */
    ArrayList<MessageRecord> records;

    /**
     * Forwarded as the "type_notice" extra to both the native and the web detail screens.
     */
    private int noticeType;
    /**
     * Forwarded as the "tab_index" extra, together with the row position.
     */
    private int tabIndex;

    private MessageRecordPresenter2 callback;
    private Context context;

    public SchoolNoticeFragmentRecycleAdapter(Context context, ArrayList<MessageRecord> records, int noticeType, MessageRecordPresenter2 callback, int tabIndex) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder itemHolder, final int position) {
        final MessageRecord record = records.get(position);
      // A null CREATETIME shows "-". Otherwise DateUtils3 formats it for display.
      itemHolder.timeText.setText(record.CREATETIME != null ? DateUtils3.formatTime(record.CREATETIME) : "-");
        itemHolder.titleText.setText(record.TITLE != null ? record.TITLE : "-");

        // CONTENT is a JSON list of items; the first item with text is shown as the summary
        ArrayList<MessageItemBean> messageItemList = null;
        // Reset before parsing so a recycled holder never keeps the previous row's summary. The
        // "-" stays when the list is empty or when no item has non-empty Text.
        itemHolder.contentText.setText("-");
        try {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            // Content that cannot be read as a JSON array of MessageItemBean throws, and the catch
            // shows the raw CONTENT instead. In that case messageItemList stays null, which later
            // sends a tap to NoticeDetailMainActivity.
            messageItemList = new Gson().fromJson(record.CONTENT, type);
            if (messageItemList != null && messageItemList.size() > 0) {
                for (MessageItemBean data : messageItemList) {
                    if (!StringUtils.isEmpty(data.Text)) {
                        itemHolder.contentText.setText(data.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            itemHolder.contentText.setText(record.CONTENT != null ? record.CONTENT : "-");
        }

        // The tag holds the ImgUrl last loaded into this view. The load is skipped only when the
        // tag is the very same object as record.ImgUrl, so a rebind of the same record does not
        // reload.
        if (itemHolder.posterImage.getTag() == null || itemHolder.posterImage.getTag() != record.ImgUrl) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(),
                    ImageLoader.getImageUrl(record.ImgUrl, 0), 0, 4,
                    itemHolder.posterImage, R.drawable.default_picture);
            itemHolder.posterImage.setTag(record.ImgUrl);
        }

        // Both branches set both the dot and the confirm tag, so recycled holders never carry a
        // stale state. The confirm tag appears only on read records with ConfirmType 1 or 2 and
        // IsConfirm 0.
        if (record.ISREAD) {
            itemHolder.unreadDot.setVisibility(View.GONE);
            if ((record.ConfirmType == 1 || record.ConfirmType == 2) && record.IsConfirm == 0) {
                itemHolder.confirmText.setVisibility(View.VISIBLE);
                itemHolder.confirmText.setText("待确认");
            } else {
                itemHolder.confirmText.setVisibility(View.GONE);
            }
        } else {
            itemHolder.unreadDot.setVisibility(View.VISIBLE);
            itemHolder.confirmText.setVisibility(View.GONE);
        }

        // Effectively-final copy so the click lambda can use the parsed list to choose the detail
        // screen without parsing CONTENT again.
        final ArrayList<MessageItemBean> messageItemListFinal = messageItemList;
        itemHolder.container.setOnClickListener(v -> {
            openRecord(itemHolder,record,messageItemListFinal,position,v);
        });

        // Every row hides the bottom bar (keeping its space) and removes the extra panel.
        itemHolder.bottomBar.setVisibility(View.INVISIBLE);
        itemHolder.extraPanel.setVisibility(View.GONE);

    }

    private void openRecord(NoticeViewHolder itemHolder, MessageRecord record,ArrayList<MessageItemBean> messageItemList,int pos,View v) {
        // Hidden before the server answers. If the read request fails, the record stays unread and
        // the dot returns on the next rebind.
        itemHolder.unreadDot.setVisibility(View.GONE);

        if (!record.ISREAD) {
            markAsRead(record);
        }

        // An empty Uri opens a native detail screen. The New variant is used only when CONTENT
        // parsed into a non-empty item list.
        if (StringUtils.isEmpty(record.Uri)) {
            Intent intent;
            if ((messageItemList != null) && (messageItemList.size() != 0)){
                intent = new Intent(context, NoticeDetailNewMainActivity.class);
            } else {
                intent = new Intent(context, NoticeDetailMainActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString("msgId", record.MESSAGE_ID != null ? record.MESSAGE_ID : "");
            bundle.putString("noticeId", record.NoticeId != null ? record.NoticeId : "");
            bundle.putString("FromUser", record.FromUser != null ? record.FromUser : "");
            bundle.putString("title", record.TITLE != null ? record.TITLE : "");
            bundle.putString("content", record.CONTENT != null ? record.CONTENT : "");
            bundle.putString("selectedPicture", record.ImgUrl != null ? record.ImgUrl : "");
            // Passes only the first ten characters of CREATETIME, so a non-null CREATETIME must be
            // at least ten characters long.
            bundle.putString("time", record.CREATETIME != null ? record.CREATETIME.substring(0, 10) : "");
            bundle.putString("Imgs", record.Imgs != null ? record.Imgs : "");
            bundle.putString("Creator", record.FromUserId);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            // Same non-empty test that chose NoticeDetailNewMainActivity, so "items" is present
            // exactly when that screen opens.
            if (messageItemList != null && messageItemList.size() > 0) {
                bundle.putSerializable("items", messageItemList);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Unlike the native branch, these string extras are passed without null defaults. The
            // whole record also goes in as "data", which putSerializable accepts because
            // MessageRecord is Serializable.
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", record.Uri);
            bundle.putString("title", "校园通知");
            bundle.putString("title2", record.TITLE);
            bundle.putString("posterImg", record.ImgUrl);
            bundle.putString("msgId", record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId);
            bundle.putString("FromUserId", record.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", record.ApprovalStatus);
            bundle.putString("content", record.CONTENT);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putString("Creator", record.FromUserId);
            bundle.putSerializable("data", record);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. Only a
     * 200 code with data true flips the local ISREAD and posts MessageEvent(20004) on the default
     * EventBus. Any other response leaves the record unchanged.
     */
    private void markAsRead(MessageRecord record) {
        TeacherApi.getInstance()
                .readMessage(record.MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200 && response.data) {
                        record.ISREAD = true;
                        EventBus.getDefault().post(new MessageEvent(20004));
                    }
                },  this::reportError);
    }
    
    /**
     * Request errors are not shown to the user. They are handed to Bugly through
     * CrashReport.postCatchedException.
     */
    public void reportError(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the item layout's params be resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.item_school_notice, parent, false);
        return new NoticeViewHolder(v);
    }

    /**
     * Looks up the row's views once per holder, so onBindViewHolder can reuse them on every
     * rebind.
     */
    class NoticeViewHolder extends  RecyclerView.ViewHolder {

        AppCompatImageView unreadDot;
        TextView timeText;
        TextView summaryText;
        TextView titleText;
        TextView contentText;
        RoundedImageView posterImage;
        RelativeLayout container;
        RelativeLayout headerLayout;
        TextView badgeText;

        LinearLayout bottomBar;
        AppCompatImageView statusIcon;

        LinearLayout extraPanel;
        TextView tagText;
        TextView countText;
        TextView confirmText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.item_school_notice_status);
            timeText = itemView.findViewById(R.id.item_time_school_notice);
            summaryText = itemView.findViewById(R.id.item_summary_school_notice);
            titleText = itemView.findViewById(R.id.item_title_school_notice);
            contentText = itemView.findViewById(R.id.item_content_school_notice);
            posterImage = itemView.findViewById(R.id.item_img_school_notice);
            container = itemView.findViewById(R.id.rl);
            headerLayout = itemView.findViewById(R.id.toolbar);
            badgeText = itemView.findViewById(R.id.text_badge);

            bottomBar = itemView.findViewById(R.id.lin_bottom);
            statusIcon = itemView.findViewById(R.id.item_status_icon_school_notice);

            extraPanel = itemView.findViewById(R.id.lin_good);
            tagText = itemView.findViewById(R.id.text1);
            countText = itemView.findViewById(R.id.lably);
            confirmText = itemView.findViewById(R.id.confirm_tag);
        }
    }


    @Override
    public int getItemCount() {
        // Size of the shared records list, read on each call.
        return records.size();
    }
}
