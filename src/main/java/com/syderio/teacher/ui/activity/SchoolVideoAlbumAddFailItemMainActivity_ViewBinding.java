/*
 * Wires fourteen view fields of the video-upload item activity to the views with matching ids in
 * the source view, and clears them again on unbind. The constructor runs the base binding first
 * and then fills this class's fields. unbind reverses that order: it nulls its own fields, then
 * calls the base class. Only one unbind is allowed per binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.MyRoundImageView;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SchoolVideoAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchoolVideoAlbumAddFailItemMainActivity target;

    @UiThread
    public SchoolVideoAlbumAddFailItemMainActivity_ViewBinding(SchoolVideoAlbumAddFailItemMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view is
        // not of the given class. The quoted field name appears in that error message.
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_count=Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rl_bottom=Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // The field is named coverImageView but is bound from R.id.fiv. A rename must keep this
        // pairing on both sides.
        target.coverImageView=Utils.findRequiredViewAsType(source, R.id.fiv, "field 'coverImageView'", MyRoundImageView.class);
        target.rl_fail=Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
        target.progressView_circle=Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressView_circle'", CircleProgressView.class);
        // rl_edit is typed as LinearLayout, so the view with this id in the layout must be a
        // LinearLayout, or binding fails.
        target.rl_edit=Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", LinearLayout.class);
        target.tv_retry=Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        target.tv_replace=Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tv_replace'", TextView.class);
        target.ll_success=Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is nulled. A
        // second unbind then reaches the null check and throws instead of passing silently.
        SchoolVideoAlbumAddFailItemMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_title_name = null;
        target.ll_mode = null;
        target.tv_mode_name = null;
        target.tv_count=null;
        target.rl_bottom=null;
        target.coverImageView=null;
        target.rl_fail=null;
        target.progressView_circle=null;
        target.rl_edit=null;
        target.tv_retry=null;
        target.tv_replace=null;
        target.ll_success=null;
        // The base class is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
