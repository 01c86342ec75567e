/*
 * Screen that binds a card number to a student, or shows an already bound number so it can be
 * unbound, through a CardBindPresenter. initView reads position, ids, name, the existing card and
 * a "mine" flag from the Intent. If a card is given, it locks the input and relabels the button.
 * The submit click calls checkCard when a card is given and bindCard otherwise. The presenter
 * reaches the input and button through getEditText and getButton. Back always finishes with
 * RESULT_CANCELED.
 */
package com.syderio.teacher.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.presenter.CardBindPresenter;
import com.syderio.teacher.view.EditButtonViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.R;

public class AddICCodeMainActivity extends BaseActivity<EditButtonViews, CardBindPresenter> implements EditButtonViews {
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl)
    LinearLayout rl;

    /**
     * Values taken from the launching Intent; cardNumber chooses between bind mode and unbind mode
     * for the life of the screen.
     */
    private String userId;
    private int position;
    private String studentId, cardNumber;

    @Override
    protected CardBindPresenter createPresenter() {
        return new CardBindPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_ic_code_main;
    }

    @Override
    public void initView() {
        setToolbarTitle("绑定卡号");

        // A missing "pos" gives 0, and missing string extras give null. StringUtils.isEmpty treats
        // null as empty, so an absent "card" selects bind mode.
        position = getIntent().getIntExtra("pos", 0);
        userId = getIntent().getStringExtra("userId");
        String studentName = getIntent().getStringExtra("studentName");
        studentId = getIntent().getStringExtra("studentId");
        cardNumber = getIntent().getStringExtra("card");
        boolean mine = getIntent().getBooleanExtra("mine", false);

        tv_name.setText(studentName);

        btn_submit.setOnClickListener(this::onSubmitClick);

        // A card is already bound: show it read-only and offer to unbind it
        if (!StringUtils.isEmpty(cardNumber) ) {
            edt_code.setText(cardNumber);
            edt_code.setEnabled(false);
            btn_submit.setText("解绑卡号");
        }

        // When "mine" is true the row rl is removed from the layout with GONE.
        if (mine) {
            rl.setVisibility(View.GONE);
        }
    }

    private void onSubmitClick(View view) {

      // In unbind mode the number sent is the one from the Intent, not the disabled field's text.
      if (!StringUtils.isEmpty(cardNumber)) {
          presenter.checkCard(cardNumber);
      } else {
          // This local shadows the field, so typing never changes cardNumber and the bind branch
          // stays selected on later clicks.
          String cardNumber = edt_code.getText().toString();
          if (StringUtils.isEmpty(cardNumber)) {
              // An empty entry shows a prompt through showLoadingDialog and stops the click before
              // the presenter is called.
              showLoadingDialog("请输入卡号");
              return;
          }

          // The typed number is not an argument here; the presenter has access to the input
          // through getEditText.
          presenter.bindCard(position, userId, studentId);
      }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so onBackPressed does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposes the submit button so the presenter can act on it, for example to change its label.
     */
    @Override
    public Button getButton() {
        return btn_submit;
    }

    @Override
    public EditText getEditText() {
        return edt_code;
    }

}
