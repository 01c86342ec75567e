/*
 * Shows two pages of appointment lists, unapproved then approved, under a tab strip whose tabs
 * carry count badges. It also fetches the school's QR code and offers it as an image the user can
 * save. initView builds the pages, finds each tab's title and badge views and creates the dialog
 * builder; afterInitView then recolours those views when the page changes. A call to setSureCount
 * updates its badge and starts requestQrCode; a successful response decodes the Base64 payload
 * into qrBitmap and adds a toolbar subtitle that opens actionDialog. Saving writes the bitmap to
 * the download directory and opens it, and onDestroy cancels the pending request and recycles the
 * bitmap.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.AppointmentRecordSureFragment;
import com.syderio.teacher.ui.fragment.AppointmentRecordUnSureFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.ConfirmDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;

public class AppointmentApproveMainActivity extends BaseActivity {

    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab views and their badge TextViews, found by tab index in initView. They stay null until
     * then, so the count setters and the page listener rely on initView having run.
     */
    View unSureTab;
    View sureTab;
    TextView unSureBadge;
    TextView sureBadge;
    /**
     * Counts last passed to the setters; only unSureCount is read again, by decreaseUnSureCount.
     */
    int unSureCount;
    int sureCount;
    /**
     * Built on the first tap of the toolbar subtitle with the qrBitmap of that moment, then
     * reused.
     */
    private ConfirmDialog actionDialog;

    /**
     * qrData is the Base64 text from the last successful response and qrBitmap is its decoded
     * image; both stay null until a response with code 200 arrives.
     */
    private Bitmap qrBitmap;
    private String qrData;

    private ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder;

    /**
     * Latest QR request. Each requestQrCode call replaces it, and onProgressCancel and onDestroy
     * cancel it.
     */
    private Subscription subscription;

    private void onSaveClick(View view) {
        saveQrImage();
    }

    private void onCancelClick(View view) {
        actionDialog.dismiss();
    }

    /**
     * Does nothing until a successful response has set qrData, so a subtitle tap before that has
     * no effect.
     */
    private void onQrClick(View view) {
        if (!StringUtils.isEmpty(qrData)) {
            if (actionDialog == null) {
                actionDialog = confirmDialogBuilder.build(this::onSaveClick, this::onCancelClick, qrBitmap);
            }
            actionDialog.show();
        }
    }


    /**
     * Registered only after subscription is assigned, so cancelling the wait dialog keeps the
     * response from reaching the UI.
     */
    private void onProgressCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * Lowers the pending count by one, e.g. 5 becomes 4 and shows " (4)". At 1 or less the count
     * drops to 0 and the badge is hidden, though its text is still set to " (0)".
     */
    public void decreaseUnSureCount() {
        if (unSureCount > 1) {
            unSureCount--;
        } else {
            unSureCount = 0;
            unSureBadge.setVisibility(View.INVISIBLE);
        }
        unSureBadge.setText(" (" + (unSureCount > 99 ? "99+" : unSureCount) + ")");
    }

    /**
     * Runs on the main thread through the main handler. It saves qrBitmap as schoolId_qr.jpg in
     * the download directory and opens it with the media opener when the path is a media type, or
     * with the general opener otherwise. It then closes the loading dialog and the action dialog.
     */
    public Runnable saveQrRunnable = new Runnable() {
        @Override
        public void run() {
            File file = FileUtils2.saveBitmap(qrBitmap, FileUtils2.getDownloadDir() + "schoolId_qr.jpg");
            if (FileTypeUtils.isMediaFile(file.getAbsolutePath())) {
                FileOpenUtils.openMediaFile(BaseApp.getAppContext(), file.getAbsolutePath());
            } else {
                FileOpenUtils.openFile(BaseApp.getAppContext(), file.getAbsolutePath());
            }
            showSuccessTip("下载完成");
            dismissTipDialog();
            actionDialog.dismiss();
        }
    };

    /**
     * Returns early when no bitmap was decoded. The loading dialog's cancel listener is empty, so
     * the save still runs if that dialog is dismissed. Posting defers the write to a later
     * main-thread message instead of running it inside the click.
     */
    public void saveQrImage() {
        if (qrBitmap == null) {
            return;
        }
        showLoadingDialogWithListener("下载中", dialog -> {
        });

        BaseApp.getMainHandler().post(saveQrRunnable);
    }

    /**
     * Asks the API for the QR code of the school id stored in SPUtils; the call runs on the io
     * scheduler and its result is handled on the main thread. The returned Subscription replaces
     * the stored one.
     */
    public void requestQrCode(boolean showLoading) {
        subscription = TeacherApi.getInstance().
                getSchoolQRcode(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The wait dialog is closed first for every result code. 200 is success, and
                    // 10010 or 10011 means the login expired. Any other code shows the mapped
                    // error message, using request_failed when msg is null.
                    int code = response.code;
                    dismissTipDialog();
                    if (code == 200) {
                        qrData = response.data;
                        // BitmapFactory returns null when the bytes are not an image; qrBitmap
                        // then stays null and saveQrImage does nothing.
                        qrBitmap = BitmapFactory.decodeByteArray(Base64.decode(qrData, Base64.DEFAULT), 0, Base64.decode(qrData, Base64.DEFAULT).length);
                        setToolbarMoreBackground(R.drawable.ic_0437);
                        setToolbarSubTitle("预约码");
                        setToolbarSubTitleClickListener(this::onQrClick);
                        setToolbarMoreBackground(R.drawable.ic_0437);
                    } else if (code == 10011 || code == 10010) {
                        // The relogin handler clears user data and returns to the login screen.
                        showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onReloginClick);
                    } else {
                        showLoadingDialog(ErrorMessageUtil.getMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
                    }
                }, this::onRequestError);
        // The wait dialog is shown after subscribing so its cancel listener has a subscription to
        // cancel. setSureCount passes false, so the refresh after a count update runs without the
        // dialog.
        if (showLoading) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onProgressCancel);
        }
    }

    /**
     * finish ends this screen after login is launched, so Back does not return here with cleared
     * user data.
     */
    private void onReloginClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Stores the raw value even when it is zero or negative. A positive count shows the badge,
     * e.g. 7 shows " (7)" and 150 shows " (99+)".
     */
    public void setUnSureCount(int unSureCount) {
        this.unSureCount = unSureCount;
        if (unSureCount > 0) {
            unSureBadge.setVisibility(View.VISIBLE);
            unSureBadge.setText(" (" + (unSureCount > 99 ? "99+" : unSureCount) + ")");
        } else {
            unSureBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Follows the same badge rules as setUnSureCount, then fetches the QR code again without a
     * wait dialog, so every call sends a new request.
     */
    public void setSureCount(int sureCount) {
        this.sureCount = sureCount;
        if (sureCount > 0) {
            sureBadge.setVisibility(View.VISIBLE);
            sureBadge.setText(" (" + (sureCount > 99 ? "99+" : sureCount) + ")");
        } else {
            sureBadge.setVisibility(View.INVISIBLE);
        }
        requestQrCode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_record_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter; the QR request calls TeacherApi directly.
        return null;
    }

    @Override
    public void afterInitView() {
        // The selected page's title and badge turn dark (#FF333333) and the other tab's turn grey
        // (#FF999999). Positions other than 0 and 1 change nothing.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) unSureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) sureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF999999"));
                } else if (position == 1) {
                    ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) unSureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF999999"));
                    ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                    ((TextView) sureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF333333"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Logs the failure, closes the wait dialog and shows the request_failed text in its place.
     */
    public void onRequestError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * The adapter must be set and setViewPager called before getTabAt can return the tab views
     * that the badge lookups depend on. The initial colours match page 0 being selected.
     * confirmDialogBuilder must exist before onQrClick runs.
     */
    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.appointment_approve));

        // The order of the pages fixes the indices used below and in onPageSelected: index 0 is
        // unapproved and index 1 is approved.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.tab_unapproved), AppointmentRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.tab_approved), AppointmentRecordSureFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        unSureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);

        // The badges are the tabs' text_msg views, which are recoloured along with their titles.
        unSureBadge = unSureTab.findViewById(R.id.text_msg);
        sureBadge = sureTab.findViewById(R.id.text_msg);

        ((TextView) unSureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unSureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) sureTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) sureTab.findViewById(R.id.text_msg)).setTextColor(Color.parseColor("#FF999999"));

        confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(AppointmentApproveMainActivity.this);

    }


    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy so a late response no longer touches this activity's
        // views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
        // Recycles the bitmap and clears the field once the activity is gone.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a scene id each time it resumes.
        CrashReport.setUserSceneTag(this, 161002);
    }
}
