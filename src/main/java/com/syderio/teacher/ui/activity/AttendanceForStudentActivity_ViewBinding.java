/*
 * Binds the views of AttendanceForStudentActivity with ButterKnife. The constructor looks up each
 * view in the given root by id and writes it straight into the activity's package-private fields,
 * and unbind clears those fields again. The base binding handles the base class's own views, so
 * super runs first when binding and last when unbinding. Each id-to-field pair here must match the
 * activity's @BindView annotations, or the activity's fields will hold different views from the
 * ones it declares.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.ShadowLinearLayout;

public class AttendanceForStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind, so a null value means the bindings were
     * already released.
     */
    private AttendanceForStudentActivity target;

    @UiThread
    public AttendanceForStudentActivity_ViewBinding(AttendanceForStudentActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is not in the layout or the view is not of the
        // given class, and the quoted field name goes into that error. So every id listed here
        // must exist in the activity's layout with the matching widget type.
        target.yesterday = Utils.findRequiredViewAsType(source, R.id.yesterday, "field 'yesterday'", LinearLayout.class);
        target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", LinearLayout.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tvNotArrive, "field 'tvNotArrive'", TextView.class);
        target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tvArrive, "field 'tvArrive'", TextView.class);
        target.tvOutSchool = Utils.findRequiredViewAsType(source, R.id.tvOutSchool, "field 'tvOutSchool'", TextView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
        target.sllNotArrive = Utils.findRequiredViewAsType(source, R.id.sllNotArrive, "field 'sllNotArrive'", ShadowLinearLayout.class);
        target.sllArrive = Utils.findRequiredViewAsType(source, R.id.sllArrive, "field 'sllArrive'", ShadowLinearLayout.class);
        target.sllOutSchool = Utils.findRequiredViewAsType(source, R.id.sllOutSchool, "field 'sllOutSchool'", ShadowLinearLayout.class);
        target.sllLeave = Utils.findRequiredViewAsType(source, R.id.sllLeave, "field 'sllLeave'", ShadowLinearLayout.class);
        target.titleNotArrive = Utils.findRequiredViewAsType(source, R.id.titleNotArrive, "field 'titleNotArrive'", TextView.class);
        target.titleIn = Utils.findRequiredViewAsType(source, R.id.titleIn, "field 'titleIn'", TextView.class);
        target.titleLeave = Utils.findRequiredViewAsType(source, R.id.titleLeave, "field 'titleLeave'", TextView.class);
        target.titleAsk = Utils.findRequiredViewAsType(source, R.id.titleAsk, "field 'titleAsk'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the views are. A
        // second call to unbind then fails at the check below instead of clearing twice.
        AttendanceForStudentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fields drops the activity's references to its view tree. After unbind, any
        // access to these fields throws a NullPointerException.
        target.yesterday = null;
        target.tomorrow = null;
        target.date = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvTotal = null;
        target.tvNotArrive = null;
        target.tvArrive = null;
        target.tvOutSchool = null;
        target.tvLeave = null;
        target.sllNotArrive = null;
        target.sllArrive = null;
        target.sllOutSchool = null;
        target.sllLeave = null;
        target.titleNotArrive = null;
        target.titleIn = null;
        target.titleLeave = null;
        target.titleAsk = null;

        // The base binding is released last, the reverse of the constructor, where it was bound
        // first.
        super.unbind();
    }
}
