/*
 * Binds a list of MessageRecord notices to RecyclerView rows. Each row shows the time, the title,
 * the first non-empty text from JSON content, a class tag coloured by Grade, a cover image, an
 * unread dot and an approval status. Tapping a row marks it read through TeacherApi and opens
 * either a web view (when the record has a Uri) or one of two detail screens, chosen by whether
 * the content parsed into items. When the stored "userId" matches the sender, the row also shows
 * how many recipients are still unread, unconfirmed or unsigned. It then offers a remind button
 * that is disabled for 30 minutes after LastRemindTime and otherwise calls
 * ClassNoticePresenter.remindStudent.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.ClassNoticePresenter;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class ClassNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<ClassNoticeFragmentRecycleAdapter.NoticeViewHolder> {
    private Context context;
    /**
     * The caller's list is kept as the same reference, not copied, so getItemCount and every bind
     * read the caller's current contents and the caller must notify the adapter after changing it.
     */
    ArrayList<MessageRecord> records;
    /**
     * Passed unchanged to the opened screens under "type_notice".
     */
    private int noticeType;
    /**
     * Passed to the opened screens as "tab_index", or "tan_index" for the receive screens,
     * together with the row position.
     */
    private int tabIndex;
    /**
     * Receives remind clicks; the adapter itself sends no remind request.
     */
    private ClassNoticePresenter remindListener;
    public ClassNoticeFragmentRecycleAdapter(Context context,
                                     ArrayList<MessageRecord> records,
                                             int noticeType,
                                      ClassNoticePresenter remindListener,
                                             int tabIndex ) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.remindListener = remindListener;
    }

    /**
     * Looks up every view of item_message_notice_recycle once per inflated row so that rebinding a
     * recycled row needs no further findViewById calls.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        //Red Dot
        //未读圆点
        AppCompatImageView unreadDot;
        //时间
        TextView timeView;
        //副标题
        TextView subtitleView;
        //标题
        TextView titleView;
        //内容
        TextView contentView;
        //封面
        RoundedImageView coverImage;
        //Layout that holds the whole item
        RelativeLayout itemLayout;
        RelativeLayout actionLayout;
        TextView extraText;
        LinearLayout statsLayout;
        AppCompatImageView iconView;
        //回执
        LinearLayout confirmLayout;

        TextView unconfirmCountText;
        //提醒按钮
        TextView remindButton;
        //紧急程度
        TextView gradeTag;
        //审核状态
        TextView approvalStatusText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.unreadDot);
            timeView = itemView.findViewById(R.id.timeView);
            subtitleView = itemView.findViewById(R.id.tv_type);
            titleView = itemView.findViewById(R.id.titleView);
            contentView = itemView.findViewById(R.id.contentView);
            coverImage = itemView.findViewById(R.id.coverImage);
            itemLayout = itemView.findViewById(R.id.rl);
            actionLayout = itemView.findViewById(R.id.rl_content);
            extraText = itemView.findViewById(R.id.extraText);
            statsLayout = itemView.findViewById(R.id.ll_edit);
            iconView = itemView.findViewById(R.id.iconImage);
            confirmLayout = itemView.findViewById(R.id.confirmLayout);
            unconfirmCountText = itemView.findViewById(R.id.tv_count);
            remindButton = itemView.findViewById(R.id.remindButton);
            gradeTag = itemView.findViewById(R.id.tv_class_name);
            approvalStatusText = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Parses the time as "yyyy-MM-dd HH:mm:ss", adds 30 minutes and checks whether that is still
     * in the future. For example, a last remind at 10:00:00 checked at 10:20 gives 10:30 after
     * 10:20, so it returns true; checked at 10:31 it returns false. It is only called with a
     * non-null LastRemindTime.
     */
    @SuppressLint("WrongConstant")
    private boolean isRemindCoolingDown(String lastRemindTime){
        //判断 lastRemindTime加30分钟是否晚于当前时间
        Calendar lastRemindTimeCalendar = Calendar.getInstance();
        lastRemindTimeCalendar.setTime(TimeUtils.string2Date(lastRemindTime,new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        lastRemindTimeCalendar.add(Calendar.MINUTE,30);
        //当前时间
        Calendar currentTimeCalendar = Calendar.getInstance();
        return lastRemindTimeCalendar.after(currentTimeCalendar);
    }

    /**
     * The dot is hidden at once, before the read request completes, and markAsRead is only called
     * for unread records. An empty Uri opens a local detail screen; a non-empty Uri opens
     * WebViewActivity with the whole record serialized under "data".
     */
    private void openNotice(NoticeViewHolder holder,  MessageRecord record, ArrayList<MessageItemBean> items, int pos, View view) {
        holder.unreadDot.setVisibility(View.GONE);
        if (!record.ISREAD) {
            markAsRead(record);
        }

        if (StringUtils.isEmpty(record.Uri)) {
            //如果content为Json格式则调用新的新闻界面
            Intent intent = null;
            // Items exist only when the content parsed as a JSON list with at least one entry, so
            // those notices get the newer detail screen.
            if (items != null && items.size() != 0) {
                intent = new Intent(context, NoticeDetailNewMainActivity.class);
            } else {
                intent = new Intent(context, NoticeDetailMainActivity.class);
            }
            Bundle bundle = new Bundle();
            // Null string fields are replaced with "" so the detail screen always receives a
            // non-null value for these keys.
            bundle.putString("msgId", record.MESSAGE_ID == null ? "" : record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId == null ? "" : record.NoticeId);
            bundle.putString("FromUser", record.FromUser == null ? "" : record.FromUser);
            bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
            bundle.putString("content", record.CONTENT == null ? "" : record.CONTENT);
            bundle.putString("selectedPicture", record.ImgUrl == null ? "" : record.ImgUrl);
            // Keeps the first 10 characters, which for the "yyyy-MM-dd HH:mm:ss" form is the date
            // part.
            bundle.putString("time", record.CREATETIME == null ? "" : record.CREATETIME.substring(0, 10));
            bundle.putString("Imgs", record.Imgs == null ? "" : record.Imgs);
            bundle.putString("Creator", record.FromUserId);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            // The item list is only attached when it is non-empty; otherwise the "items" key is
            // absent.
            if (items != null && items.size() > 0) {
                bundle.putSerializable("items", items);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", record.Uri);
            bundle.putString("title", "班级通知");
            bundle.putString("title2", record.TITLE);
            bundle.putString("posterImg", record.ImgUrl);
            bundle.putString("msgId", record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId);
            bundle.putString("FromUserId", record.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", record.ApprovalStatus);

            //额外参数
            bundle.putString("content", record.CONTENT);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putString("Creator", record.FromUserId);
            bundle.putSerializable("data", record);//通知消息bean
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Forwards this row's MESSAGE_ID together with its position to the presenter.
     */
    private void onRemindClick(int pos, View view) {
        // 触发一键提醒逻辑，并传入当前通知的 MESSAGE_ID
         remindListener.remindStudent(records.get(pos).MESSAGE_ID,pos);
    }

    /**
     * Opened from the count text when at least one recipient is still outstanding; the extras
     * match openReceiveConfirm.
     */
    private void openReceiveDetail(int pos, View view) {
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(pos).MESSAGE_ID);
        intent.putExtra("tan_index", tabIndex);
        intent.putExtra("ConfirmType", records.get(pos).ConfirmType);
        intent.putExtra("lastRemindTime", records.get(pos).LastRemindTime);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    /**
     * Opened from the count text when the outstanding count is zero, with the same screen and
     * extras as openReceiveDetail.
     */
    private void openReceiveConfirm(int pos, View view) {
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(pos).MESSAGE_ID);
        intent.putExtra("tan_index", tabIndex);
        intent.putExtra("ConfirmType", records.get(pos).ConfirmType);
        intent.putExtra("lastRemindTime", records.get(pos).LastRemindTime);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    /**
     * Runs the read request on the io scheduler and handles the result on the main thread. Only a
     * response with code 200 and a true data flag sets ISREAD and posts MessageEvent 20004; other
     * responses change nothing, and errors go to reportError.
     */
    private void markAsRead(MessageRecord record) {
        TeacherApi.getInstance().readMessage(record.MESSAGE_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseData -> {
                            if (responseData.code == 200 && responseData.data) {
                                record.ISREAD = true;
                                EventBus.getDefault().post(new MessageEvent(20004));
                            }
                        },
                        this::reportError
                );
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int pos) {
        MessageRecord record = records.get(pos);
        holder.timeView.setText(record.CREATETIME != null ? DateUtils3.formatTime(record.CREATETIME) : "-");
        holder.titleView.setText(record.TITLE != null ? record.TITLE : "-");
        ArrayList<MessageItemBean> list = null;
        try {
            //解析Json格式的Content
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            // Set to "-" first so a parse that succeeds without any non-empty Text keeps the
            // placeholder. Gson also returns null for a null CONTENT, which leaves "-" too.
            holder.contentView.setText("-");
            list = gson.fromJson(record.CONTENT, type);
            if (list != null && list.size() > 0) {
                // The first entry with non-empty Text wins. For example,
                // [{"Text":""},{"Text":"Hello"}] shows "Hello".
                for (MessageItemBean item : list) {
                    if (!StringUtils.isEmpty(item.Text)) {
                        holder.contentView.setText(item.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            //如果CONTENT格式非法
            holder.contentView.setText(record.CONTENT != null ? record.CONTENT : "-");
        }

        // A null class name shows "-", but the tag is made invisible for any empty name, keeping
        // its space in the layout.
        holder.gradeTag.setText(record.ClassName!= null ? record.ClassName : "-");
        //如果有班级名称，就显示Tag
        if (!StringUtils.isEmpty(record.ClassName)) {
            holder.gradeTag.setVisibility(View.VISIBLE);
        } else {
            holder.gradeTag.setVisibility(View.INVISIBLE);
        }

        // The tag remembers the ImgUrl last loaded into this view, so loading is skipped only when
        // the tag is that same reference.
        if (holder.coverImage.getTag() == null || holder.coverImage.getTag() != record.ImgUrl) {
            ImageLoader.getInstance().load(BaseApp.getAppContext(), ImageLoader.getImageUrl(record.ImgUrl, 0), 0, 4, holder.coverImage, R.drawable.default_picture);
            holder.coverImage.setTag(record.ImgUrl);
        }

        // "未审核" is shown only on read records with ApprovalStatus 1; unread records show the dot
        // and hide the status.
        if (record.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
            if(record.ApprovalStatus == 1){
                holder.approvalStatusText.setText("未审核");
                holder.approvalStatusText.setVisibility(View.VISIBLE);
            }else{
                holder.approvalStatusText.setVisibility(View.GONE);
            }
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
            holder.approvalStatusText.setVisibility(View.GONE);
        }

        // Maps the Grade values 0–5, 11–16 and -1 onto four backgrounds; any other value sets
        // none, so the tag keeps whatever background it already has.
        switch (record.Grade){
            case 1:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f4);
                break;
            case 2:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f3);
                break;
            case 3:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f2);
                break;
            case 4:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f5);
                break;
            case 5:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f4);
                break;
            case 0:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f5);
                break;

            case 11:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f3);
                break;
            case 12:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f2);
                break;
            case 13:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f5);
                break;
            case 14:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f4);
                break;
            case 15:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f3);
                break;
            case 16:
                holder.gradeTag.setBackgroundResource(R.drawable.ic_06f2);
                break;

            default:
                switch (record.Grade) {
                    case -1:
                        holder.gradeTag.setBackgroundResource(R.drawable.ic_06f5);
                        break;
                }
                break;
        }

        // 绑定点击事件
        ArrayList<MessageItemBean> itemsSnapshot = list;
        holder.itemLayout.setOnClickListener(view-> {
            openNotice(holder,record, itemsSnapshot, pos, view);
        });

        // Only the sender of the notice sees the recipient statistics and the remind button.
        if (record.FromUserId!= null&& record.FromUserId.equals(SPUtils.getInstance().getString("userId"))) {
            // 这是我发送的通知，我需要处理回执/已读统计
            holder.confirmLayout.setVisibility(View.VISIBLE);
            holder.statsLayout.setVisibility(View.VISIBLE);
            String label = "";
            int count = 0;
            // ConfirmType 0 counts unread people, 1 counts unconfirmed and 2 counts unsigned; both
            // 1 and 2 use UnConfirmCount. For example, type 1 with UnConfirmCount 3 shows "3人未确认".
            // Any other type leaves a count of 0 and an empty label.
            switch (records.get(pos).ConfirmType) {
                case 0:
                    //未读
                    count = records.get(pos).UnreadPersonCount;
                    label = "人未读";
                    break;
                case 1:
                    //未确认
                    count = records.get(pos).UnConfirmCount;
                    label = "人未确认";
                    break;
                case 2:
                    //未签名
                    count = records.get(pos).UnConfirmCount;
                    label = "人未签名";
                    break;
            }

// 如果有未读/未回执的人
            if (count > 0) {
                holder.unconfirmCountText.setText(count + label);
                //如果距上次提醒不足30分钟，把按钮置灰且不可点击
                if(records.get(pos).LastRemindTime!= null){
                    // While the 30-minute window is open, the button is disabled and labelled
                    // "已提醒". A disabled view does not dispatch clicks, so the listener from an
                    // earlier bind cannot fire.
                    if (isRemindCoolingDown(records.get(pos).LastRemindTime)) {
                        //显示已提醒
                        // 按钮不可用
                        holder.remindButton.setEnabled(false);
                        holder.remindButton.setClickable(false);
                        holder.remindButton.setText("已提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.ic_074f);
                    }else{
                        //显示一键提醒
                        // 按钮可用，重新绑定提醒事件
                        holder.remindButton.setClickable(true);
                        holder.remindButton.setEnabled(true);
                        holder.remindButton.setText("一键提醒");
                        holder.remindButton.setBackgroundResource(R.drawable.ic_074e);
                        // The listener is re-attached on every bind so that it captures this
                        // bind's position.
                        holder.remindButton.setOnClickListener(view->{
                            onRemindClick(pos, view);
                        });
                    }
                }else{
                    //显示一键提醒
                    // 按钮可用，重新绑定提醒事件
                    holder.remindButton.setClickable(true);
                    holder.remindButton.setEnabled(true);
                    holder.remindButton.setText("一键提醒");
                    holder.remindButton.setBackgroundResource(R.drawable.ic_074e);
                    holder.remindButton.setOnClickListener(view->{
                        onRemindClick(pos, view);
                    });
                }

                holder.unconfirmCountText.setBackgroundResource(R.drawable.ic_0752);
                holder.unconfirmCountText.setOnClickListener(view-> {
                    openReceiveDetail(pos, view);
                });
            } else {
                // With nobody outstanding, the remind button is disabled, but the count text still
                // opens the receive screen.
                holder.unconfirmCountText.setText("0" + label);

                // 按钮不可用
                holder.remindButton.setEnabled(false);
                holder.remindButton.setClickable(false);
                holder.remindButton.setText("一键提醒");

                holder.unconfirmCountText.setBackgroundResource(R.drawable.ic_0753);
                holder.remindButton.setBackgroundResource(R.drawable.ic_074f);

                holder.unconfirmCountText.setOnClickListener(view-> openReceiveConfirm(pos, view));
            }


        } else {
            // INVISIBLE keeps the space for the statistics row, while GONE removes the confirm
            // area entirely for notices the user did not send.
            holder.statsLayout.setVisibility(View.INVISIBLE);
            holder.confirmLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_notice_recycle, viewGroup, false);
        return new NoticeViewHolder(view);
    }

    /**
     * Used as the error callback of markAsRead; the failure is sent to Bugly and nothing is shown
     * to the user.
     */
    public void reportError(Throwable throwable) {
        //上传到bugly
        CrashReport.postCatchedException(throwable);
    }


}
