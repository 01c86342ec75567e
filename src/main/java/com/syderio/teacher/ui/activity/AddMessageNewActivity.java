/*
 * Screen for composing a new notice, with AddMessagePresenter doing most of the work: initData
 * passes the launch extras to the presenter, which is built with this activity and can reach the
 * bound views through the ButtonLayoutViews getters. Results from screens started from here come
 * back through onActivityResult, which routes each request code to a presenter call. Leaving by
 * the back key or back press shows a yes/no dialog that either asks the presenter to save a draft
 * or deletes the per-user draft file; both answers then finish the activity.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.presenter.AddMessagePresenter;
import com.syderio.teacher.view.ButtonLayoutViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.StoragePathUtils;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class AddMessageNewActivity extends BaseActivity<ButtonLayoutViews, AddMessagePresenter> implements ButtonLayoutViews {
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    private boolean dirty = false;
    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Yes answer of the back-press dialog: the presenter saves the draft before the activity
     * closes.
     */
    private void confirmSaveOnBack(View view) {
        presenter.saveDraft();
        finish();
    }

    /**
     * No answer: deletes the draft file named from the stored userId under the storage directory,
     * e.g. userId 42 gives the storage dir followed by 42.txt, then closes.
     */
    private void discardDraftOnBack(View view) {
        FileUtils.delete(StoragePathUtils.getStorageDir() + SPUtils.getInstance().getString("userId") + ".txt");
        finish();
    }

    /**
     * Same save-then-close steps as confirmSaveOnBack, used by the dialog that onKeyDown shows.
     */
    private void confirmSaveOnKeyBack(View view) {
        presenter.saveDraft();
        finish();
    }

    private void discardDraftOnKeyBack(View view) {
        FileUtils.delete(StoragePathUtils.getStorageDir() + SPUtils.getInstance().getString("userId") + ".txt");
        finish();
    }

    /**
     * The getters expose the bound views through ButtonLayoutViews; they hold null before binding
     * and after unbind.
     */
    @Override
    public TextView getTextView() {
        return tv_date;
    }

    @Override
    protected AddMessagePresenter createPresenter() {
        return new AddMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_add_new_main;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initData() {
        // getExtras gives null when the intent has no extras, and that value is passed unchanged
        // to presenter.initView.
        Bundle extras = getIntent().getExtras();
        presenter.initView(extras);
    }

    @Override
    public void afterInitView() {
    }

    @Override
    public void initView() {
        setToolbarTitle(ResourceUtils.getString(R.string.add_message));
        // The type label is reset to the same fixed text every time initView runs.
        tv_date.setText("普通通知");
    }

    @Override
    public Button getButton() {
        return btnSubmit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            // Request 1200 ends this screen as well: it posts a MessageEvent with 20027 on the
            // default EventBus and passes RESULT_OK on to its own caller.
            if (requestCode == 1200) {
                EventBus.getDefault().post(new MessageEvent(20027));
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1100) {
                // For 1100 the url extra and the local_file flag, false when absent, go together
                // to presenter.setPoster.
                String url = data.getStringExtra("url");
                presenter.setPoster(url, data.getBooleanExtra("local_file", false));
            } else if (requestCode == 1101) {
                Bundle bundle = data.getExtras();
                // A missing data entry yields null, and the null check then skips applyTemplate.
                NoticeTemplate selectedTemplate = (NoticeTemplate) bundle.getSerializable("data");
                if (selectedTemplate != null) {
                    presenter.applyTemplate(selectedTemplate);
                }
            } else if (requestCode == 20089) {
                // The select extra goes to the presenter as a raw Serializable; its concrete type
                // is left to onMusicSelected.
                presenter.onMusicSelected(data.getSerializableExtra("select"));
            } else if (requestCode == 9999) {
                // A pos of -1, or no pos extra at all, adds a new text item; any other pos, e.g.
                // 2, updates the item at index 2 with the returned content.
                if (data.getIntExtra("pos", -1) == -1) {
                    presenter.addTextItem(data.getStringExtra("content"));
                } else {
                    String content = data.getStringExtra("content");
                    int pos = data.getIntExtra("pos", 0);
                    presenter.updateTextItem(content, pos);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both dialog answers call finish, so the default back handling is not called from here.
        showTwoButtonDialog("是否保存已编辑的数据？", "是", "否", view -> {
            confirmSaveOnBack(view);
        }, view -> {
            discardDraftOnBack(view);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back action never
        // runs and the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTwoButtonDialog("是否保存已编辑的数据？", "是", "否", view -> {
                confirmSaveOnKeyBack(view);
            }, view -> {
                discardDraftOnKeyBack(view);
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_arrow;
    }
}
