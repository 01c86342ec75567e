/*
 * Edits a single block of notice text: it opens with the content and pos extras from its launching
 * intent and shows the content in the editor. When the toolbar subtitle is tapped, it returns the
 * edited text plus the unchanged pos to the caller and closes.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class AddMessageContentMainActivity extends BaseActivity {
    @BindView(R.id.editText)
    EditText edt_content;
    String content;
    int position;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_message_content_main;
    }

    private void returnContentResult(View view) {
        Intent intent = new Intent();
        intent.putExtra("content", edt_content.getText().toString());
        intent.putExtra("pos", position);
        // With RESULT_OK the caller handles the extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        // A missing pos extra defaults to 0, and that 0 is what returnContentResult sends back, so
        // the caller cannot tell it from a real index 0.
        position = getIntent().getIntExtra("pos", 0);
        content = getIntent().getStringExtra("content");
        edt_content.setText(content);
        setToolbarTitle("通知内容");
        setToolbarSubTitle("完成");
        setToolbarSubTitleClickListener(view -> returnContentResult(view));
    }
}
