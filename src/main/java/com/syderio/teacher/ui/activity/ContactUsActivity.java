package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetAgentPhoneNumberResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import rx.Subscription;

/**
 * The 联系我们 screen, opened from the Me tab (item_12). It lists the school's
 * service phone numbers (the same getAgentPhoneNumber call as AboutUsActivity); tapping a row opens
 * the dialer with that number.
 */
public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle("联系我们");
    }

    @Override
    public void initData() {
        subscription = TeacherApi.getInstance().getAgentPhoneNumber(SPUtils.getInstance().getString("schoolId"), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhonesLoaded, this::onLoadError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    /**
     * One row per entry with a phone number, shown as "ServiceProvider PhoneNumber".
     */
    private void onPhonesLoaded(GetAgentPhoneNumberResponse response) {
        dismissTipDialog();
        if (response.code == 200) {
            ll_phone.removeAllViews();
            if (response.data != null) {
                for (GetAgentPhoneNumberResponse.GetAgentPhoneNumberData item : response.data) {
                    if (StringUtils.isEmpty(item.PhoneNumber)) {
                        continue;
                    }
                    TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_contact_us_phone, ll_phone, false);
                    row.setText((item.ServiceProvider == null ? "" : item.ServiceProvider + " ") + item.PhoneNumber);
                    String phone = item.PhoneNumber;
                    row.setOnClickListener(v -> dial(phone));
                    ll_phone.addView(row);
                }
            }
            tv_no_data.setVisibility(ll_phone.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.errServerError)));
        }
    }

    private void onLoadError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog("网络异常，请检查网络");
    }

    private void dial(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
