/*
 * Binds MessageRecord entries to notice cards whose layout depends on listType: 1 and 2 are notice
 * lists with a tag, 3 shows event messages with a student tag, and 4 shows posters. For lists 1
 * and 2, notices sent by the current user also get an unread count and a remind button.
 * onBindViewHolder fills each holder and attaches lambdas that capture the bound position. Those
 * lambdas lead to onItemClick, the more-button popup, or the unread-count and remind handlers. A
 * tap on the card sets the shared records entry to read and opens a detail screen; for listType
 * values other than 1 and 2, markMessageRead first sends the read request to the server. Remind
 * and delete choices go to the SchoolNotificationPresenter given to the constructor, together with
 * the position.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.presenter.SchoolNotificationPresenter;
import com.syderio.teacher.ui.activity.AppointmentDetailMainActivity;
import com.syderio.teacher.ui.activity.FeederActivity;
import com.syderio.teacher.ui.activity.LeaveDetailMainActivity;
import com.syderio.teacher.ui.activity.LeaveStudentDetailMainActivity;
import com.syderio.teacher.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.example.zhouwei.library.CustomPopWindow;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolNotificationRecycleAdapter extends RecyclerView.Adapter<SchoolNotificationRecycleAdapter.NoticeViewHolder>{
    /**
     * Inflated once in the constructor and reused by every popup that showPopupMenu builds.
     */
    private View popupView;
    /**
     * Holds the most recently built popup, so the delete row's click handler can dismiss the popup
     * that is currently showing.
     */
    private CustomPopWindow popupWindow =null;
    private Context context;
    /**
     * Shared list read by position from the bind and click handlers; onItemClick writes ISREAD
     * back into it.
     */
    List<MessageRecord> records;
    /**
     * Selects the branch in onBindViewHolder and onItemClick; values 1 to 4 have their own
     * handling, and any other value uses only the shared binding plus the TYPE-based navigation in
     * onItemClick.
     */
    private int listType;
    /**
     * Receives confirmDelete and remindMessage calls along with the adapter position they refer
     * to.
     */
    private  SchoolNotificationPresenter listener;

    public SchoolNotificationRecycleAdapter(Context context,List<MessageRecord> records, int listType, SchoolNotificationPresenter listener) {
        this.context = context;
        this.records = records;
        this.listType = listType;
        this.listener = listener;
        // Passing null as the parent means the popup view gets no layout params from a container;
        // the popup window sizes it.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_popup_window, null);
    }

    private void markMessageRead(String mid) {
        // The request runs on an IO thread and its result is delivered on the main thread; only a
        // successful response posts the MessageEvent with code 20004.
        TeacherApi.getInstance().readMessage(mid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(readMessageResponse -> {
            EventBus.getDefault().post(new MessageEvent(20004));
        }, this::onRequestError);

    }
    @SuppressLint("WrongConstant")
    private boolean isWithinRemindWindow(String remindTimeStr) {
        Calendar cal = Calendar.getInstance();
        // The text must match yyyy-MM-dd HH:mm:ss for the parse to succeed.
        cal.setTime(TimeUtils.string2Date(remindTimeStr,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        cal.add(Calendar.MINUTE, 30);
        // True while the last reminder is less than 30 minutes old. For example, a reminder at
        // 10:00:00 gives 10:30:00, so at 10:20 this returns true and the remind button stays
        // disabled; at 10:31 it returns false.
        return cal.after(Calendar.getInstance());
    }


    /**
     * Builds a new popup around the shared popupView for each call and anchors it under the given
     * view, shifted 45dp to the left.
     */
    private void showPopupMenu(View view,int position,boolean canDelete) {

        LinearLayout hideCard =  popupView.findViewById(R.id.ll_hD);
        LinearLayout remindCard =  popupView.findViewById(R.id.ll_remind);
        View viewLine =   popupView.findViewById(R.id.view_line);
        // Only the delete row stays visible; the other row and its divider are hidden on every
        // call, because popupView is shared between calls.
        hideCard.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        remindCard.setOnClickListener( v-> {
            popupWindow.dissmiss();
            // The popup is dismissed before the presenter is told, so any confirmation UI the
            // presenter shows does not appear on top of it.
            listener.confirmDelete(position);
        } );
        popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view, -ResourceUtils.dp2px(45), 0);
    }

    /**
     * Also serves as the error callback for markMessageRead.
     */
    public void onRequestError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {

        MessageRecord record  = records.get(position);
        // Missing time or title shows "-" so that a recycled holder never keeps the previous row's
        // text.
        holder.timeText.setText(record.CREATETIME != null ? DateUtils3.formatTime(record.CREATETIME) : "-");
        holder.titleText.setText(record.TITLE != null ? record.TITLE : "-");
        ArrayList<MessageItemBean> items = null;
        try {
            Type listtype = new com.google.gson.reflect.TypeToken<ArrayList<MessageItemBean>>(){}.getType();
            // CONTENT is expected to be a JSON array of items; a null CONTENT makes Gson return
            // null, which leads to the "-" fallback below.
            items = new Gson().fromJson(record.CONTENT,listtype);

            holder.contentText.setText("-");
            if(items!=null&&items.size()>0){
                // Shows the first item with non-empty Text. For [{"Text":""},{"Text":"Hi"}] the
                // card shows "Hi".
                for (MessageItemBean bean:items){
                    if(!StringUtils.isEmpty(bean.Text)){
                        holder.contentText.setText(bean.Text);
                        break;
                    }
                }
            }

        }catch (Exception e){
            // Plain, non-JSON content such as Hello makes Gson throw, so the raw string is shown
            // as-is.
            holder.contentText.setText(record.CONTENT != null ? record.CONTENT : "-");
        }
        // The tag remembers which URL the ImageView was last loaded with, so rebinding the same
        // row does not start another load.
        if(holder.posterImage.getTag()!=record.ImgUrl){
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(record.ImgUrl,0), 0, 4, holder.posterImage, R.drawable.icon_message_default);
            holder.posterImage.setTag(record.ImgUrl);
        }

        if (record.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }
        // items is assigned inside the try block, so it is not effectively final; this copy lets
        // the lambda capture it.
        ArrayList<MessageItemBean> finalItems = items;
        holder.itemLayout.setOnClickListener(view -> onItemClick(position, holder, record, finalItems, view));
        // Lists 1 and 2 share the same ownership, unread and remind logic and differ only in tag
        // text, tag colour and which handler methods they use.
        if (listType == 1) {
            holder.posterImage.setVisibility(View.VISIBLE);
            // NoticeType 0, 4, 5, 6 and 7 get the grade tag and icon; every other value gets the
            // whole-school tag.
            switch (record.NoticeType) {
                case 0: case 4: case 5: case 6: case 7:
                    holder.typeTag.setText("年级通知");
                    holder.typeTag.setBackgroundResource(R.drawable.icon_receive_grade);
                    break;
                default:
                    holder.typeTag.setText("全校通知");
                    holder.typeTag.setBackgroundResource(R.drawable.icon_receive_school_all);
                    break;
            }
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(view -> bindMoreListener(holder, position, view));
            // The unread section and the more menu appear only when the sender id equals the
            // userId saved in SPUtils; otherwise the button stays INVISIBLE, which keeps its space
            // in the layout.
            if (record.FromUserId != null && record.FromUserId.equals(SPUtils.getInstance().getString("userId"))) {
                holder.unreadLayout.setVisibility(View.VISIBLE);
                if (records.get(position).UnreadPersonCount > 0) {
                    holder.unreadCountText.setText(records.get(position).UnreadPersonCount + "人未读");
                    // Enabled state, text and background are set in both branches because the
                    // holder may be recycled from a row in the other state.
                    if (records.get(position).LastRemindTime != null && isWithinRemindWindow(records.get(position).LastRemindTime)) {
                        holder.remindButton.setEnabled(false);
                        holder.remindButton.setClickable(false);
                        holder.remindButton.setText("已提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.notice_remind);
                    } else {
                        holder.remindButton.setClickable(true);
                        holder.remindButton.setEnabled(true);
                        holder.remindButton.setText("未读提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.round_button_green_long);
                        holder.remindButton.setOnClickListener(view -> onRemindClick(position,view));
                    }
                    holder.unreadCountText.setBackgroundResource(R.drawable.notice_unread);
                    holder.unreadCountText.setOnClickListener(view -> onUnreadCountClick(position,view));
                } else {
                    holder.unreadCountText.setText("0人未读");
                    holder.remindButton.setEnabled(false);
                    holder.remindButton.setClickable(false);
                    holder.remindButton.setText("未读提醒");
                    holder.unreadCountText.setBackgroundResource(R.drawable.notice_read);
                    holder.remindButton.setBackgroundResource(R.drawable.notice_remind);
                    holder.unreadCountText.setOnClickListener(null);
                }
            } else {
                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.unreadLayout.setVisibility(View.GONE);
            }
        } else if (listType == 2) {
            holder.posterImage.setVisibility(View.VISIBLE);
            // The tag shows the class name, and its colour is chosen by Grade below.
            holder.typeTag.setText(record.ClassName);
            // Grade values with no case set no background, so the tag keeps whatever background
            // the holder already had.
            switch (record.Grade) {
                case 1:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_red);
                    break;
                case 2:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_orange);
                    break;
                case 3:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_green);
                    break;
                case 4:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_blue);
                    break;
                case 5:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_red);
                    break;
                case 11:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_orange);
                    break;
                case 12:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_green);
                    break;
                case 13:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_blue);
                    break;
                case 14:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_red);
                    break;
                case 15:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_orange);
                    break;
                case 16:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_green);
                    break;
                case -1: case 0:
                    holder.typeTag.setBackgroundResource(R.drawable.icon_button_blue);
                    break;
            }
            holder.moreButton.setVisibility(View.VISIBLE);
            // Same flow as list 1, but through the Alt handlers.
            holder.moreButton.setOnClickListener(view -> bindMoreListenerAlt(holder, position, view));
            if (record.FromUserId != null && record.FromUserId.equals(SPUtils.getInstance().getString("userId"))) {
                holder.unreadLayout.setVisibility(View.VISIBLE);
                if (records.get(position).UnreadPersonCount > 0) {
                    holder.unreadCountText.setText(records.get(position).UnreadPersonCount + "人未读");
                    if (records.get(position).LastRemindTime != null && isWithinRemindWindow(records.get(position).LastRemindTime)) {
                        holder.remindButton.setEnabled(false);
                        holder.remindButton.setClickable(false);
                        holder.remindButton.setText("已提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.notice_remind);
                    } else {
                        holder.remindButton.setClickable(true);
                        holder.remindButton.setEnabled(true);
                        holder.remindButton.setText("未读提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.round_button_green_long);
                        holder.remindButton.setOnClickListener(view -> onRemindClickAlt(position,view));
                    }
                    holder.unreadCountText.setBackgroundResource(R.drawable.notice_unread);
                    holder.unreadCountText.setOnClickListener(view -> onUnreadCountClickAlt(position,view));
                } else {
                    holder.unreadCountText.setText("0人未读");
                    holder.remindButton.setEnabled(false);
                    holder.remindButton.setClickable(false);
                    holder.remindButton.setText("未读提醒");
                    holder.unreadCountText.setBackgroundResource(R.drawable.notice_read);
                    holder.remindButton.setBackgroundResource(R.drawable.notice_remind);
                    holder.unreadCountText.setOnClickListener(null);
                }
            } else {
                holder.moreButton.setVisibility(View.INVISIBLE);
                holder.unreadLayout.setVisibility(View.GONE);
            }
        } else if (listType == 3) {
            holder.posterImage.setVisibility(View.GONE);
            // TYPE 10, 11 and 36 hide the tag; every other type shows the student name, or "-" if
            // it is empty.
            if (record.TYPE == 11 || record.TYPE == 10||record.TYPE == 36) {
                holder.typeTag.setVisibility(View.GONE);
            } else {
                holder.typeTag.setText("宝宝：" + (!StringUtils.isEmpty(record.StudentName) ? record.StudentName : "-"));
                holder.typeTag.setBackgroundResource(R.drawable.icon_button_yellow);
                holder.typeTag.setVisibility(View.VISIBLE);
            }
            holder.cardLayout.setBackgroundResource(R.drawable.icon_receive_small);
            holder.footerBar.setVisibility(View.VISIBLE);
            // The cast requires cardLayout's parent to be a RelativeLayout; the card is fixed at
            // 100dp high in this list.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cardLayout.getLayoutParams();
            layoutParams.height = ResourceUtils.dp2px(100);
            holder.cardLayout.setLayoutParams(layoutParams);
        } else if (listType == 4){
            holder.posterImage.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick (int position,NoticeViewHolder holder,MessageRecord record,ArrayList<MessageItemBean> finalItems,View view){
        // The row is marked read locally right away, before any server call, and notifyItemChanged
        // rebinds it so the dot stays hidden.
        records.get(position).ISREAD = true;
        holder.unreadDot.setVisibility(View.GONE);
        notifyItemChanged(position);
        switch (listType) {
            case 1:case 2:
                Intent intent = new Intent(context, NoticeDetailMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("msgId", record.MESSAGE_ID== null ? "" : record.MESSAGE_ID);
                bundle.putString("noticeId", record.NoticeId== null ? "" : record.NoticeId);
                bundle.putString("FromUser", record.FromUser== null ? "" : record.FromUser);
                bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
                bundle.putString("content", record.CONTENT== null ? "" : record.CONTENT);
                // Only the first ten characters of CREATETIME are passed on.
                bundle.putString("time", record.CREATETIME != null ? record.CREATETIME.substring(0,10) : "");
                bundle.putString("Imgs",record.Imgs== null ? "" : record.Imgs);
                // Unlike the other extras, Creator is passed even when it is null.
                bundle.putString("Creator",record.FromUserId);
                bundle.putInt("pos",position);
                bundle.putInt("type_notice",listType);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 4:
                // An empty or null Uri opens the native detail screen; otherwise the Uri is loaded
                // in the web view.
                if(StringUtils.isEmpty(record.Uri)){
                    markMessageRead(record.MESSAGE_ID);
                    Intent intentN = new Intent(context, NoticeDetailNewMainActivity.class);
                    Bundle bundleN = new Bundle();
                    bundleN.putString("msgId", record.MESSAGE_ID== null ? "" : record.MESSAGE_ID);
                    bundleN.putString("noticeId", record.NoticeId== null ? "" : record.NoticeId);
                    bundleN.putString("FromUser", record.FromUser== null ? "" : record.FromUser);
                    bundleN.putString("title", record.TITLE == null ? "" : record.TITLE);
                    bundleN.putString("content", record.CONTENT== null ? "" : record.CONTENT);
                    bundleN.putString("time", record.CREATETIME != null ? record.CREATETIME.substring(0,10) : "");
                    bundleN.putString("Imgs",record.Imgs== null ? "" : record.Imgs);
                    bundleN.putInt("type_notice",22);
                    // The items extra is added only when the JSON parse produced at least one
                    // item; the receiver has to handle its absence.
                    if(finalItems!=null&&finalItems.size()>0){
                        bundleN.putSerializable("items",finalItems);
                    }

                    intentN.putExtras(bundleN);
                    context.startActivity(intentN);
                }else{
                    markMessageRead(record.MESSAGE_ID);
                    Intent intent1 = new Intent(context, WebViewActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", record.Uri);
                    bundle1.putString("title", "示例校园");
                    bundle1.putString("title2", record.TITLE);
                    bundle1.putInt("type_notice",22);
                    bundle1.putString("posterImg", record.ImgUrl);
                    bundle1.putString("msgId", record.MESSAGE_ID);
                    bundle1.putString("noticeId", record.NoticeId);
                    bundle1.putString("content", record.CONTENT);
                    intent1.putExtras(bundle1);
                    context.startActivity(intent1);
                }
                break;
            default:
                // The read request is sent before the TYPE check, so an unlisted TYPE is still
                // marked read even though no screen opens.
                markMessageRead(record.MESSAGE_ID);
                Intent intent2 = null;
                // TYPE chooses the target screen; types 3, 4, 10 and 11 also pass NoticeId, under
                // either "leaveId" or "id".
                switch (record.TYPE) {
                    case 3:
                        intent2 = new Intent(context, LeaveStudentDetailMainActivity.class);
                        intent2.putExtra("leaveId", record.NoticeId);
                        break;
                    case 4:
                        intent2 = new Intent(context, MedicineFeedDetailMainActivity.class);
                        intent2.putExtra("id", record.NoticeId);
                        break;
                    case 5:
                        intent2 = new Intent(context, FeederActivity.class);
                        break;
                    case 6:
                        intent2 = new Intent(context, StudentBindConfirmActivity.class);
                        break;
                    case 10:
                        intent2 = new Intent(context, LeaveDetailMainActivity.class);
                        intent2.putExtra("leaveId", record.NoticeId);
                        break;
                    case 11:
                        intent2 = new Intent(context, AppointmentDetailMainActivity.class);
                        intent2.putExtra("id", record.NoticeId);
                        break;
                    case 36:
                        intent2 = new Intent(context, OvertimeWorkRecordTeacherActivity.class);
                        break;
                }
                if (intent2 != null) {
                    // Posted here as well as when the read request succeeds, so listeners may get
                    // code 20004 twice for one tap.
                    EventBus.getDefault().post(new MessageEvent(20004));
                    context.startActivity(intent2);
                }
                break;
        }
    }
    private void onMoreClick(NoticeViewHolder holder,int position,View view){
        // The popup is anchored on the more icon, not on the view that was tapped.
        showPopupMenu(holder.moreIcon,position,true);
    }
    private void bindMoreListener(NoticeViewHolder holder,int position,View view) {
        // The first tap replaces this button's listener with one that opens the menu directly,
        // then opens the menu for that tap; the next bind sets bindMoreListener again.
        holder.moreButton.setOnClickListener(view1 -> onMoreClick(holder,position,view1));
        onMoreClick(holder,position,view);
    }
    private void onRemindClick(int position,View view){
        // Passes the position along with the message id, so the presenter can update the matching
        // record.
        listener.remindMessage(records.get(position).MESSAGE_ID,position);
    }

    private void onUnreadCountClick(int position,View view){
        // Opens the list of people who received the notice, identified only by its message id.
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }
    /**
     * The Alt handlers used by list 2 behave the same as the list 1 handlers above.
     */
    private void onMoreClickAlt(NoticeViewHolder holder,int position,View view){
        showPopupMenu(holder.moreIcon,position,true);
    }
    private void bindMoreListenerAlt(NoticeViewHolder holder,int position,View view) {
        holder.moreButton.setOnClickListener(view1 -> onMoreClickAlt(holder,position,view1));
        onMoreClickAlt(holder,position,view);
    }
    private void onRemindClickAlt(int position,View view){
        listener.remindMessage(records.get(position).MESSAGE_ID,position);
    }

    private void onUnreadCountClickAlt(int position,View view){
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }


    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it gives the row the parent's layout
        // params; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_notification, parent, false);
        return new NoticeViewHolder(view);
    }

    /**
     * Looks up every view once per holder, so binding does not repeat the findViewById calls.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadDot;
        TextView timeText,typeTag,titleText,contentText,footerBar;
        ImageView posterImage;
        RelativeLayout itemLayout,cardLayout;
        LinearLayout moreButton,unreadLayout;
        AppCompatImageView moreIcon;
        TextView unreadCountText, remindButton;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.unread_icon);
            timeText = itemView.findViewById(R.id.txt_title);
            typeTag = itemView.findViewById(R.id.tag_txt);
            titleText = itemView.findViewById(R.id.txt_Name);
            contentText = itemView.findViewById(R.id.txt_content);
            posterImage = itemView.findViewById(R.id.img_head);
            // The view is found only if the layout declares an id with this name.
            itemLayout = itemView.findViewById(R.id.rl);
            cardLayout = itemView.findViewById(R.id.rl_card);
            footerBar = itemView.findViewById(R.id.tv_tag);
            moreButton = itemView.findViewById(R.id.ll_hD);
            moreIcon = itemView.findViewById(R.id.iv_More);
            unreadLayout = itemView.findViewById(R.id.ll_hide3);
            unreadCountText = itemView.findViewById(R.id.txt_nums);
            remindButton = itemView.findViewById(R.id.txt_nums2);
        }
    }

}
