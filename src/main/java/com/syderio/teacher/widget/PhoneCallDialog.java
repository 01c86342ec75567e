/*
 * A bottom picker of phone numbers built on OptionPickerDialog. Each PhoneBean becomes a label of
 * its name and number. A pick looks up the entry at the same index and passes its Number to
 * onCall, which opens the dialer by default. A picked flag, reset on every show and set on a pick,
 * lets the dismiss listener call onCancel only when the dialog closed without a choice.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syderio.teacher.model.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打电话：底部列表列出“名称 号码”，点一项即回调它的号码并关闭；取消或返回时回调 onCancel。
 * By default a picked number is opened in the dialer (onCall -> onDial).
 */
public abstract class PhoneCallDialog extends OptionPickerDialog<String> {
    private final List<PhoneBean> phones;
    /**
     * False until a row is picked during the current showing; the dismiss listener reads it.
     */
    private boolean picked;

    public PhoneCallDialog(Context context, List<PhoneBean> phones) {
        super(context, labels(phones), "拨打电话");
        this.phones = phones;
        setOnDismissListener(dialog -> {
            if (!picked) {
                onCancel();
            }
        });
    }

    private static List<String> labels(List<PhoneBean> phones) {
        List<String> labels = new ArrayList<>();
        if (phones != null) {
            for (PhoneBean phone : phones) {
                // A null name or number is left out. For example, name Office and number 555 give
                // "Office  555".
                labels.add((phone.Name == null ? "" : phone.Name + "  ") + (phone.Number == null ? "" : phone.Number));
            }
        }
        return labels;
    }

    @Override
    public void show() {
        picked = false;
        super.show();
    }

    @Override
    public void onItemSelected(int position, String label) {
        picked = true;
        // The position matches phones because the labels were built from that same list in the
        // same order.
        onCall(phones.get(position).Number);
    }

    public void onCall(String phone) {
        onDial(phone);
    }

    /**
     * Opens the dialer with the number filled in (no call permission needed).
     */
    public void onDial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The NEW_TASK flag lets the dialer start even when the dialog's context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public abstract void onCancel();
}
