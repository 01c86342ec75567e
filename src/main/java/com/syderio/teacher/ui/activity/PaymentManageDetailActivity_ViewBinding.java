/*
 * Connects the ten view fields of PaymentManageDetailActivity to views in its root layout, and
 * clears them again when unbound.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class PaymentManageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private PaymentManageDetailActivity activity;

    /***
     * 支付订单详情返回控制器
     */
    @UiThread
    public PaymentManageDetailActivity_ViewBinding(PaymentManageDetailActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // Every field is required: a missing id, or a view of another class, throws with the field
        // name in the message before the activity uses any field. Each id matches its field name,
        // so renaming a layout id means changing both this lookup and the field.
        activity.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        activity.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tv_money'", TextView.class);
        activity.tv_name1 = Utils.findRequiredViewAsType(view, R.id.tv_name1, "field 'tv_name1'", TextView.class);
        activity.tv_deal_num = Utils.findRequiredViewAsType(view, R.id.tv_deal_num, "field 'tv_deal_num'", TextView.class);
        activity.tv_pay_name = Utils.findRequiredViewAsType(view, R.id.tv_pay_name, "field 'tv_pay_name'", TextView.class);
        activity.tv_pay_type = Utils.findRequiredViewAsType(view, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        activity.tv_pay_time = Utils.findRequiredViewAsType(view, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        activity.tv_merchant_name = Utils.findRequiredViewAsType(view, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
        activity.tv_merchant_num = Utils.findRequiredViewAsType(view, R.id.tv_merchant_num, "field 'tv_merchant_num'", TextView.class);
        activity.rv_child = Utils.findRequiredViewAsType(view, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // activity is null after the first unbind, so a repeated call throws instead of clearing
        // the fields a second time.
        PaymentManageDetailActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        // Setting each field to null drops the activity's references to the views. Activity code
        // that reads a field after unbind sees null.
        target.tv_name = null;
        target.tv_money = null;
        target.tv_name1 = null;
        target.tv_deal_num = null;
        target.tv_pay_name = null;
        target.tv_pay_type = null;
        target.tv_pay_time = null;
        target.tv_merchant_name = null;
        target.tv_merchant_num = null;
        target.rv_child = null;
        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
