/*
 * Lists the materials of one CookBookModel passed in as "data" and returns it to the caller. Both
 * the toolbar delete action (after a confirm dialog) and the sure button finish with RESULT_OK.
 * The result carries the same cookBook, a "delete" flag and the "pos" and "position" values echoed
 * back unchanged, so the caller can find the entry to remove or keep. The screen has no presenter.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.ui.adapter.FoodMaterialDetailRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

import java.util.ArrayList;

public class FoodMaterialEditMainActivity extends BaseActivity {

    /**
     * Echo of the "position" extra, default 0, returned unchanged in the result.
     */
    private int listPosition;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_sure)
    Button btn_sure;

    private CookBookModel cookBook;

    private FoodMaterialDetailRecycleAdapter adapter;

    /**
     * Echo of the "pos" extra, default 0, returned unchanged in the result.
     */
    private int pos;


    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_material_main;
    }

    /**
     * Same result as onSureClicked, except that "delete" is true.
     */
    private void onDeleteConfirmed(View v) {
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("data", cookBook);
        intent.putExtra("delete", true);
        intent.putExtra("pos", pos);
        intent.putExtra("position", listPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onDeleteCancelled(View v) {
        dismissDialog();
    }

    private void onDeleteClicked(View v) {
        // Only the confirm button ends the screen; cancel just closes the dialog.
        showTwoButtonDialog("确定删除吗？", "确认", "取消", this::onDeleteConfirmed, this::onDeleteCancelled);
    }

    /**
     * Returns the cookBook object the adapter was built from, with "delete" false.
     */
    private void onSureClicked(View v) {
        Intent intent = new Intent();
        intent.putExtra("data", cookBook);
        intent.putExtra("delete", false);
        intent.putExtra("pos", pos);
        intent.putExtra("position", listPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        cookBook = (CookBookModel) getIntent().getSerializableExtra("data");
        pos = getIntent().getIntExtra("pos", 0);
        listPosition = getIntent().getIntExtra("position", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no "data" extra no adapter is set, the title stays unchanged and either result
        // returns null data.
        if (cookBook != null) {
            setToolbarTitle(cookBook.Name == null ? "" : cookBook.Name);
            // A null MaterialList is shown as an empty list; the replacement list is not stored
            // back into cookBook.
            adapter = new FoodMaterialDetailRecycleAdapter(this, cookBook.MaterialList == null ? new ArrayList<>() : cookBook.MaterialList);
            recyclerView.setAdapter(adapter);
        }
        setToolbarMoreBackground(R.mipmap.ac_delete);
        setToolbarMoreClick(true,this::onDeleteClicked);
        btn_sure.setOnClickListener(this::onSureClicked);
    }
}
