/*
 * Collects a Wi-Fi password for setting up a device's network, while WifiConfigPresenter drives
 * the logic. initData calls the presenter's initData. The presenter reaches the network-name
 * label, the password field and the container layout through getTextView, getEditText and
 * getLinearLayout. The confirm button calls the presenter's onNextClick. The eye icon switches the
 * password field between masked and plain text and swaps the icon image to match.
 */
package com.syderio.teacher.ui.activity;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.WifiConfigPresenter;
import com.syderio.teacher.view.FormFieldViews;
import com.syderio.teacher.ui.base.BaseActivity;

public class CampusDeviceSetWifiMainActivity extends BaseActivity<FormFieldViews, WifiConfigPresenter>
        implements FormFieldViews, AdapterView.OnItemSelectedListener{

    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.edt_secret)
    EditText edt_secret;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.ll_wifi)
    LinearLayout ll_wifi;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    @Override
    protected WifiConfigPresenter createPresenter() {
        return new WifiConfigPresenter(this);
    }

    /**
     * Passes confirmation straight to the presenter, which reads the field values through the
     * getters below.
     */
    private void onSureClick(View view) {
        presenter.onNextClick();
    }

    // toggles the password field between plain and masked text
    private void onToggleSecretClick(View view) {
        // Only an input type exactly equal to TYPE_CLASS_TEXT counts as plain. Any other value,
        // such as plain text with extra flags, goes to the else branch and is shown unmasked.
        if (edt_secret.getInputType() == InputType.TYPE_CLASS_TEXT) {
            edt_secret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.hide);
        } else {
            edt_secret.setInputType(InputType.TYPE_CLASS_TEXT);
            iv_secret.setBackgroundResource(R.drawable.display);
        }
        // Puts the cursor after the last character after the type switch. For "abc" the selection
        // is 3. Empty text is skipped.
        if (!StringUtils.isEmpty(edt_secret.getText().toString())) {
            edt_secret.setSelection(edt_secret.getText().toString().length());
        }
        // Focus is requested again so typing can continue right after a tap on the icon.
        edt_secret.requestFocus();
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_wifi;
    }

    @Override
    public void afterInitView() {
        btn_sure.setOnClickListener(view -> onSureClick(view));
        iv_secret.setOnClickListener(view -> onToggleSecretClick(view));
    }

    @Override
    public void initData() {
        presenter.initData();
    }

    @Override
    public void initView() {
        setToolbarTitle("设备配网");
    }

    @Override
    public EditText getEditText() {
        return edt_secret;
    }

    @Override
    public TextView getTextView() {
        return tv_wifi_name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_dev_wifi;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
