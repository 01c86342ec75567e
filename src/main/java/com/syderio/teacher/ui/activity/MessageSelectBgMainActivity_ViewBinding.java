/*
 * Binds MessageSelectBgMainActivity's annotated view fields to the inflated layout. The
 * constructor first lets the base binding run, then looks up each view ID in source and assigns
 * it, failing if a view is missing or has the wrong type. unbind clears the same fields and the
 * base binding once; a second call throws.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class MessageSelectBgMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept only so unbind can reach the activity; set to null to mark the bindings as cleared.
     */
    private MessageSelectBgMainActivity activity;

    @UiThread
    public MessageSelectBgMainActivity_ViewBinding(MessageSelectBgMainActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // The field must be package-visible in the activity, because this class writes it
        // directly.
        activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        activity.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        activity.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        activity.btn_search = Utils.findRequiredViewAsType(source,R.id.btn_search,"field 'btn_search'",Button.class);
        activity.iv_close = Utils.findRequiredViewAsType(source,R.id.iv_close,"field 'iv_close'",ImageView.class);
        activity.edt_content =Utils.findRequiredViewAsType(source,R.id.edt_content,"field 'edt_content'",EditText.class);
    }

    @Override
    public void unbind() {
        MessageSelectBgMainActivity activity = this.activity;
        // Calling unbind twice throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.recycleView = null;
            activity.swipeRefreshLayout = null;
            activity.imageView = null;
            activity.textView = null;
            activity.btn_search = null;
            activity.iv_close = null;
            activity.edt_content = null;
            // The base bindings are released last, after this class's own fields are cleared.
            super.unbind();
        }
    }
}
