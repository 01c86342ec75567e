/*
 * Assigns the seven bound views from the inflated source view to the activity's fields when
 * constructed, and sets them all to null in unbind before the base class clears its own. Each
 * lookup throws if its id is missing or the view has a different type. showDetail later looks up
 * the three thumbnail slots again with findViewById under these same ids.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

/**
 * This class binds ReplyRecordDetailMainActivity's views. Its ids are the ones the activity's
 * annotations use.
 */
public class ReplyRecordDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReplyRecordDetailMainActivity target;

    @UiThread
    public ReplyRecordDetailMainActivity_ViewBinding(ReplyRecordDetailMainActivity target, View source) {
        // The base binding runs first, so the inherited BaseActivity fields are set before this
        // screen's fields.
        super(target, source);
        this.target = target;

        target.problem1 = Utils.findRequiredViewAsType(source,
                R.id.problem_text1,
                "field 'problem1'",
                TextView.class);
        target.ll_02 = Utils.findRequiredViewAsType(source,
                R.id.ll_show_image_02,
                "field 'll_02'",
                LinearLayout.class);
        target.round_iv_01 = Utils.findRequiredViewAsType(source,
                R.id.round_iv_001,
                "field 'round_iv_01'",
                RoundedImageView.class);
        target.round_iv_02 = Utils.findRequiredViewAsType(source,
                R.id.round_iv_002,
                "field 'round_iv_02'",
                RoundedImageView.class);
        target.round_iv_03 = Utils.findRequiredViewAsType(source,
                R.id.round_iv_003,
                "field 'round_iv_03'",
                RoundedImageView.class);
        // This layout uses the id R.id.recyclerView, not the R.id.recycler_view that
        // ReplyRecordActivity binds.
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerView,
                "field 'recyclerView'",
                RefreshRecyclerView.class);
        target.iv_play = Utils.findRequiredViewAsType(source,
                R.id.iv_play,
                "field 'iv_play'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        ReplyRecordDetailMainActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.problem1 = null;
        target.ll_02 = null;
        target.round_iv_01 = null;
        target.round_iv_02 = null;
        target.round_iv_03 = null;
        target.recyclerView = null;
        target.iv_play = null;

        // The base class clears the inherited fields only after all seven fields here have been
        // set to null.
        super.unbind();
    }
}
