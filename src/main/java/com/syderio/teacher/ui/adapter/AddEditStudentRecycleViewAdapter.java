package com.syderio.teacher.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StudentParents;
import com.syderio.teacher.presenter.AddStudentPresenter;
import com.syderio.teacher.widget.OptionPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parent rows of the add-student screen (below the student
 * header). Each row edits its StudentParents in place: name, phone, relation (picker) and whether
 * the parent needs face sign-in (Sate 0 = yes, 1 = no). The delete icon asks the presenter to
 * remove the row; the last remaining row cannot be deleted.
 */
public class AddEditStudentRecycleViewAdapter extends BaseQuickAdapter<StudentParents, BaseViewHolder> {

    private static final List<String> RELATIONS = Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆",
            "叔叔", "姑姑", "姨姨", "伯伯", "舅舅", "亲友");

    /** The "添加家长" button row of the screen (kept for the screen; rows do not change it). */
    private final LinearLayout btnAdd;
    private AddStudentPresenter presenter;

    public AddEditStudentRecycleViewAdapter(ArrayList<StudentParents> list, LinearLayout btnAdd) {
        super(R.layout.item_add_edit_student_family, list);
        this.btnAdd = btnAdd;
    }

    public void setPresenter(AddStudentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentParents item) {
        int index = getItemPosition(item);
        holder.setText(R.id.tv_parent_title, "家长" + (index + 1));
        holder.setGone(R.id.iv_delete, getData().size() <= 1);
        holder.getView(R.id.iv_delete).setOnClickListener(v -> {
            int pos = getItemPosition(item);
            if (presenter != null && pos >= 0 && getData().size() > 1) {
                presenter.removeParent(pos);
            }
        });

        bindText(holder.getView(R.id.edt_parent_name), item.Name, text -> item.Name = text);
        bindText(holder.getView(R.id.edt_parent_phone), item.CellPhone, text -> item.CellPhone = text);

        TextView tvRelation = holder.getView(R.id.tv_relation);
        tvRelation.setText(item.Relation == null ? "" : item.Relation);
        tvRelation.setOnClickListener(v -> new OptionPickerDialog<String>(getContext(), RELATIONS, "请选择关系") {
            @Override
            public void onItemSelected(int position, String relation) {
                item.Relation = relation;
                tvRelation.setText(relation);
            }
        }.show());

        RadioGroup rgFace = holder.getView(R.id.rg_face);
        rgFace.setOnCheckedChangeListener(null);
        if (item.Sate == 0) {
            rgFace.check(R.id.rb_face_yes);
        } else if (item.Sate == 1) {
            rgFace.check(R.id.rb_face_no);
        } else {
            rgFace.clearCheck();
        }
        rgFace.setOnCheckedChangeListener((group, checkedId) -> item.Sate = checkedId == R.id.rb_face_yes ? 0 : 1);
    }

    private interface TextSetter {
        void set(String text);
    }

    /**
     * Shows the stored text and writes edits back; the previous row's watcher is dropped first.
     */
    private void bindText(EditText editText, String value, TextSetter setter) {
        Object old = editText.getTag(R.id.edt_parent_name);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.setText(value == null ? "" : value);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setter.set(s.toString().trim());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.edt_parent_name, watcher);
    }
}
