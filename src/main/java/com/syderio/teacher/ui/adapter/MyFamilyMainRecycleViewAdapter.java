/*
 * Shows a student's family members as MyFamilyBean rows in a BaseQuickAdapter, each with avatar,
 * name, relation, phone, card state and buttons for face enrolment, card binding, editing and
 * removal. convert fills each row and attaches listeners that pass the row's bean to private
 * handlers. The handlers look up the bean's current index with getItemPosition. They then either
 * call FamilyMainPresenter or start an activity through one of the ActivityResultLaunchers given
 * to the constructor, so results go back to whoever registered those launchers. Implementing
 * LoadMoreModule turns on the library's load-more support for this adapter.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.bean.MyFamilyBean;
import com.syderio.teacher.presenter.FamilyMainPresenter;
import com.syderio.teacher.ui.activity.AddICCodeMainActivity;
import com.syderio.teacher.ui.activity.MyFamilyModifyMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class MyFamilyMainRecycleViewAdapter extends BaseQuickAdapter<MyFamilyBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The launchers are registered by the owning screen; openModifyActivity uses modifyLauncher
     * and onCardBindClick uses addCardLauncher.
     */
    private final ActivityResultLauncher<Intent> modifyLauncher;
    private final ActivityResultLauncher<Intent> listLauncher;
    private final ActivityResultLauncher<Intent> addCardLauncher;
    private final FamilyMainPresenter actionListener;
    /**
     * Fixed for the adapter's life: studentId goes with face enrolment and card binding requests,
     * and studentName is shown next to a bound card and sent to the card binding screen.
     */
    private final String studentName;
    private final String studentId;
    private final int mode;

    public MyFamilyMainRecycleViewAdapter(ArrayList<MyFamilyBean> data, ActivityResultLauncher<Intent> modifyLauncher, ActivityResultLauncher<Intent> listLauncher, ActivityResultLauncher<Intent> addCardLauncher, FamilyMainPresenter actionListener, String studentName, String studentId, int mode) {
        super(R.layout.item_my_family_new_recycleview, data);
        this.modifyLauncher = modifyLauncher;
        this.listLauncher = listLauncher;
        this.addCardLauncher = addCardLauncher;
        this.mode = mode;
        this.studentName = studentName;
        this.studentId = studentId;
        this.actionListener = actionListener;
    }

    private void onFaceEnrollClick(MyFamilyBean bean, View v) {
        // The index comes from getItemPosition at click time rather than from the bind, so it
        // still matches the bean if rows have moved since it was bound.
        this.actionListener.checkLicenseKey(bean.ImgUrl, bean.UserId, getItemPosition(bean), this.studentId);
    }

    private void onDeleteClick(MyFamilyBean bean, View v) {
        // Removal is handed to the presenter with the relation id and the row's current index, so
        // the presenter knows which row to drop afterwards.
        this.actionListener.confirmRemove(bean.RelationId, getItemPosition(bean));
    }

    private void openModifyActivity(MyFamilyBean bean, View v) {
        // The modify screen gets the row's current index as "pos" together with the name, relation
        // and both ids, and is started through modifyLauncher so its result comes back to the
        // owner.
        Intent intent = new Intent(getContext(), MyFamilyModifyMainActivity.class);
        intent.putExtra("pos", getItemPosition(bean));
        intent.putExtra("name", bean.Name);
        intent.putExtra("relation", bean.Relation);
        intent.putExtra("relationId", bean.RelationId);
        intent.putExtra("userId", bean.UserId);
        this.modifyLauncher.launch(intent);
    }

    private void previewImage(MyFamilyBean bean, View v) {
        // A null or empty ImgUrl does nothing. A URL on the face image host is not previewed here:
        // the part before the first '?' is taken, the host prefix is removed, and the remaining
        // image name goes to loadFamilyInfo. For example, host prefix plus "a.jpg?x=1" gives
        // "a.jpg".
        if (!StringUtils.isEmpty(bean.ImgUrl)) {
            if (bean.ImgUrl.contains("face.congmiqq.com")) {
                String[] imgs = bean.ImgUrl.split("\\?");
                if (imgs.length > 0) {
                    String imgName = imgs[0].replace("https://face.congmiqq.com/", "");
                    this.actionListener.loadFamilyInfo(imgName);
                } else {
                    ArrayList<LocalMedia> infos = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setRealPath(ImageLoader.getImageUrl(bean.ImgUrl, 0));
                    localMedia.setPath(ImageLoader.getImageUrl(bean.ImgUrl, 0));
                    infos.add(localMedia);
                    ImagePreviewHelper.preview(getContext(), 0, infos, false);
                }
            } else if (bean.ImgUrl.contains("com.syderio")) {
                ArrayList<LocalMedia> infos = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(bean.ImgUrl);
                localMedia.setPath(bean.ImgUrl);
                infos.add(localMedia);
                ImagePreviewHelper.preview(getContext(), 0, infos, false);
            } else {
                ArrayList<LocalMedia> infos = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(ImageLoader.getImageUrl(bean.ImgUrl, 0));
                localMedia.setPath(ImageLoader.getImageUrl(bean.ImgUrl, 0));
                infos.add(localMedia);
                ImagePreviewHelper.preview(getContext(), 0, infos, false);
            }
        }
    }

    private void onPhoneClick(MyFamilyBean bean, View v) {
        // The number is passed on unchecked, so a null CellPhone reaches dialPhone as null.
        dialPhone(bean.CellPhone);
    }

    private void onCardBindClick(MyFamilyBean bean, View v) {
        // A row counts as unbound only when both Card and Licensekey are empty. convert uses the
        // same test to pick the button label, so the label and the action agree. When IsLiveMode
        // is true in SPUtils, binding is refused with a toast instead of opening
        // AddICCodeMainActivity.
        if (StringUtils.isEmpty(bean.Card) && StringUtils.isEmpty(bean.Licensekey)) {
            if (!SPUtils.getInstance().getBoolean("IsLiveMode")) {
                // 无视频编号或卡号, 去绑卡

                Intent intent = new Intent(getContext(), AddICCodeMainActivity.class);
                intent.putExtra("pos", this.getItemPosition(bean));
                intent.putExtra("studentId", this.studentId);
                intent.putExtra("studentName", this.studentName);
                intent.putExtra("userId", bean.UserId);
                this.addCardLauncher.launch(intent);
            } else {
                com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需绑定卡号");
            }
        } else {
            // unbind the card

            this.actionListener.checkCardByPosition(this.getItemPosition(bean));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the number filled in and does not place the
     * call itself.
     */
    public void dialPhone(String phoneNum) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNum));
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFamilyBean item) {
        // A null item is skipped, and the holder keeps whatever the last bind put in it.
        if (item == null) {
            return;
        }
        // An ImgUrl naming an existing file is loaded from disk; otherwise it is treated as a
        // server path through getImageUrl. Only a non-null ImgUrl makes the avatar clickable for
        // preview.
        if (item.ImgUrl != null) {
            File file = new File(item.ImgUrl);
            if (file.exists()) {
                ImageLoader.getInstance().loadImage(getContext(), file, 2, 8, holder.getView(R.id.iv_head), R.drawable.default_head);
            } else {
                ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgUrl, 0), 2, 8, holder.getView(R.id.iv_head), R.drawable.default_head);
            }
            holder.getView(R.id.iv_head).setOnClickListener((v) -> {
                previewImage(item, v);
            });
        } else {
            ImageLoader.getInstance().loadImage(getContext(), "", 2, 8, holder.getView(R.id.iv_head), R.drawable.default_head);
            // Holders are reused, so clearing the listener keeps a row without an image from
            // opening the preview of the member bound there before.
            holder.getView(R.id.iv_head).setOnClickListener(null);
        }
        holder.setText(R.id.tv_family_name, item.Name);
        holder.setText(R.id.relationView, item.Relation);
        holder.setText(R.id.phoneView, item.CellPhone);
        holder.getView(R.id.phoneView).setOnClickListener((v) -> {
            // dial the phone

            onPhoneClick(item, v);
        });
        // Shows Licensekey after a card-number label, or empty text when there is none.
        holder.setText(R.id.countDownTextView, StringUtils.isEmpty(item.Licensekey) ? "" : "卡号:" + item.Licensekey);
        // The face button offers enrolment when there is no image and replacement when there is
        // one; both go to onFaceEnrollClick.
        if (StringUtils.isEmpty(item.ImgUrl)) {
            holder.setText(R.id.editButton, "录入人脸");
        } else {
            holder.setText(R.id.editButton, "更换人脸");
        }
        if ((StringUtils.isEmpty(item.Card)) && StringUtils.isEmpty(item.Licensekey)) {
            // no card then bind button

            holder.setText(R.id.tv_card, "-");
            holder.setText(R.id.tv_card_bind, "绑定卡号");
            holder.getView(R.id.tv_card_bind).setBackgroundResource(R.drawable.ic_0709);
        } else {
            // The card column shows Card with the student name in parentheses on a second line,
            // such as "X" and "Y" giving "X\n(Y)". It needs both values non-empty, so a row bound
            // only by Licensekey shows "-".
            if (!StringUtils.isEmpty(item.Card) && !StringUtils.isEmpty(this.studentName)) {
                holder.setText(R.id.tv_card, item.Card + "\n(" + this.studentName + ")");
            } else {
                holder.setText(R.id.tv_card, "-");
            }
            holder.setText(R.id.tv_card_bind, "解绑卡号");
            holder.getView(R.id.tv_card_bind).setBackgroundResource(R.drawable.ic_070a);
        }
        // Listeners are set again on every bind so that each one captures this bind's item and not
        // that of a recycled row.
        holder.getView(R.id.tv_card_bind).setOnClickListener((v) -> {
            onCardBindClick(item, v);
        });
        holder.getView(R.id.editButton).setOnClickListener((v) -> {
            onFaceEnrollClick(item, v);
        });
        // The tv_call view starts removal through onDeleteClick, not a call.
        holder.getView(R.id.tv_call).setOnClickListener((v) -> {
            onDeleteClick(item, v);
        });
        holder.getView(R.id.tv_modify).setOnClickListener((v) -> {
            openModifyActivity(item, v);
        });
    }
}
