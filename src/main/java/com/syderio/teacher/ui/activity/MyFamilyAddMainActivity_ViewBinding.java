/*
 * Binds the five form views of MyFamilyAddMainActivity by id on top of the base activity bindings,
 * and nulls them again in unbind so the activity stops holding them.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

/**
 * 添加主要家人主页面ViewBinding
 */
public class MyFamilyAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyFamilyAddMainActivity target;

    @UiThread
    public MyFamilyAddMainActivity_ViewBinding(MyFamilyAddMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // 姓名
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        // 手机号码
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        // 选择与宝宝关系
        target.tv_relation_value = Utils.findRequiredViewAsType(source, R.id.tv_relation_value, "field 'tv_relation_value'", TextView.class);
        // 提交保存
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);

        // rl is the container that togglePopup shows the relation popup against.
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MyFamilyAddMainActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 姓名
        target.edt_name = null;
        // 手机号码
        target.edt_phone = null;
        // 选择与宝宝关系
        target.tv_relation_value = null;
        // 提交保存
        target.btn_submit = null;

        target.rl = null;

        // The base class clears its own bindings only after this class has cleared the five
        // fields.
        super.unbind();
    }

}
