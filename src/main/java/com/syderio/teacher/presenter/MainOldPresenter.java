/*
 * Drives a teacher's home page through a chain of server requests, each started from the previous
 * one's success handler: account info, then class state, then health counts, then album upload
 * limits, then today's attendance. Every request runs on the RxJava io scheduler and delivers to
 * the main thread. The handlers write results into SPUtils preferences, static AppConfig and
 * ConversationUtils fields, and the HomePageViews widgets. Later requests read the class id that
 * earlier steps saved under "classId", so the order matters, and a failure at any step ends the
 * chain there. Picking a class or switching school restarts the chain from the account request.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.view.HomePageViews;
import com.syderio.teacher.model.bean.AdImgInfosBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MyValueFormatter;
import com.syderio.teacher.model.response.ClassStudentStateVMResponse;
import com.syderio.teacher.model.response.GetAlbumFileParmsResponse;
import com.syderio.teacher.model.response.GetClassAttCountResponse;
import com.syderio.teacher.model.response.GetHealthCountResponse;
import com.syderio.teacher.model.response.GetScoreResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.model.response.SwitchSchoolResponse;
import com.syderio.teacher.ui.activity.NoticeDetailMainActivity;
import com.syderio.teacher.ui.activity.NotificationListActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.MainFragmentOld;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.widget.MyChart;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.lanner.BannerItem;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.xuexiang.xui.widget.banner.transform.DepthTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity, subscription, getView(), handleError and handleException members used below come
 * from BasePresenter2, since none are declared here.
 */
public class MainOldPresenter extends BasePresenter2<HomePageViews> {
    /**
     * Needed for initMenuPages; the fragment's activity is read only once, in the constructor, and
     * kept by the base class.
     */
    private MainFragmentOld fragment;
    /**
     * Classes from the last account response that listed at least one class, with null names and
     * ids replaced by ""; stays null until then, and the picker will not open while it is null or
     * empty.
     */
    private List<LoginResponse.TeachClass> teachClasses = null;
    /**
     * Mirrors the "classId" preference when a class is picked or chosen at login; the requests
     * themselves read the preference, not this field.
     */
    private String currentClassId = "";
    /**
     * Set only by a successful class-state response; the chart, centre text and banner code
     * dereference it, so they run only from handleClassState after it is assigned.
     */
    private ClassStudentStateVMResponse.MyClassDetaiInfo classDetail;
    /**
     * Written by every loadTeacherInfo call and read at the end of the chain: when true, event
     * 20004 is posted once attendance has been handled or skipped.
     */
    private boolean refreshOnLoad = false;
    /**
     * Health-count type filter sent with each request; starts at 0 and is reused when
     * loadHealthCount gets a null type.
     */
    private int typeFilter = 0;

    public MainOldPresenter(MainFragmentOld fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * A 200 code hands the whole response to saveLoginInfo; any other code posts event 20058,
     * stops the refresh spinner and shows the server's msg, or a generic failure string when msg
     * is null.
     */
    private void handleLogin(LoginResponse data) {

        if (data.code == 200) {
            saveLoginInfo(data);
        } else {
            //login failed
            EventBus.getDefault().post(new MessageEvent(20058, 0));
            getView().getSwipeRefreshLayout().setRefreshing(false);
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
            return;
        }

    }

    /**
     * Runs when the account request itself fails. Once the view is detached it does nothing at
     * all; otherwise it closes the dialog, stops the spinner, posts 20058 and passes the throwable
     * on.
     */
    private void onLoginError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        activity.dismissTipDialog();
        getView().getSwipeRefreshLayout().setRefreshing(false);
        //login failed
        EventBus.getDefault().post(new MessageEvent(20058, 0));

        handleException(throwable);
    }

    /**
     * Cancel callback of the dialog shown by loadTeacherInfo. It unsubscribes whatever the shared
     * subscription field holds at cancel time, which is the most recently assigned of the account,
     * class-state, album or switch-school requests. The dialog argument is not read.
     */
    private void cancelLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Success side of the class-state request and the point where the chain fans out. The dialog
     * is dismissed before the view check so it closes even if the view is gone. On 200 it persists
     * four flags, draws the chart, wires the class picker and menu pages, builds banners, hands
     * over the IM signature, fills both leaderboards and starts the health request.
     */
    private void handleClassState(ClassStudentStateVMResponse data) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (data.code == 200) {
            classDetail = data.data;
            SPUtils.getInstance().put("OnLiveEnable", data.data.OnLiveEnable);
            SPUtils.getInstance().put("EnrollCodeEnable", data.data.EnrollCodeEnable);
            SPUtils.getInstance().put("MealType", data.data.MealType);
            SPUtils.getInstance().put("IsLiveMode", data.data.IsLiveMode);
            setupChart();
            bindClickListeners();
            loadAdBanners();
            // The signature is stored in ConversationUtils.userSig on both branches; only when
            // LoginTimRightNow is true does loginTim run, otherwise event 20058 is posted instead.
            if (data.data.LoginTimRightNow) {
                ConversationUtils.userSig = data.data.TimUserSig;
                loginTim(data.data.TimUserSig);
            } else {
                ConversationUtils.userSig = data.data.TimUserSig;
                EventBus.getDefault().post(new MessageEvent(20058, 0));
            }

            // Both calls run only on the success path; passing a null type keeps the current
            // typeFilter.
            showTopScores(data.data);
            loadHealthCount(null, false);
        } else {
            EventBus.getDefault().post(new MessageEvent(20058, 0));
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
        }
    }

    /**
     * Mirrors handleClassState's failure branch, but the throwable goes to handleException; the
     * dialog is again closed before the view check.
     */
    private void onClassStateError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        EventBus.getDefault().post(new MessageEvent(20058, 0));
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    /**
     * Last step of the chain; each counter is shown as plain text, so an Arrived of 23 displays
     * "23". The 20004 event is posted after both success and error codes when refreshOnLoad is
     * set, except that a detached view on the success path returns before reaching it.
     */
    private void handleAttendanceCount(GetClassAttCountResponse data) {
        if (data.code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getTextView13().setText(String.valueOf(data.data.Total));
            getView().getTextView10().setText(String.valueOf(data.data.Arrived));
            getView().getTextView17().setText(String.valueOf(data.data.NotArrive));
            getView().getTextView7().setText(String.valueOf(data.data.OutSchool));
            getView().getTextView14().setText(String.valueOf(data.data.Leave));
        } else {
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
        }
        if (refreshOnLoad) {
            EventBus.getDefault().post(new MessageEvent(20004));
        }

    }

    /**
     * A transport failure ends the chain here: the message appears in a loading dialog and no
     * 20004 event is posted, even when refreshOnLoad is set.
     */
    private void onAttendanceError(Throwable throwable) {
        activity.showLoadingDialog(ResourceUtils.getString(R.string.get_student_count_failed));
    }

    /**
     * Only a 200 response moves on to loadAlbumParams. An error code shows the message and stops
     * the chain before the album limits and attendance are fetched, so 20004 is not posted either.
     */
    private void handleHealthCount(GetHealthCountResponse data) {
        if (data.code == 200) {
            if (getView() == null) {
                return;
            }
            getView().getTextView19().setText(String.valueOf(data.data.Normal));
            getView().getTextView8().setText(String.valueOf(data.data.Abnormal));
            getView().getTextView5().setText(String.valueOf(data.data.NotChecked));
            loadAlbumParams();
        } else {
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
        }
    }

    /**
     * A transport failure ends the chain as well: the album limits and attendance are not
     * requested.
     */
    private void onHealthCountError(Throwable throwable) {
        activity.showLoadingDialog(ResourceUtils.getString(R.string.get_health_count_failed));
    }

    /**
     * Stores its subscription in the shared field, so a later dialog cancel targets this request.
     * Success continues to handleAlbumParams; errors go straight to handleException with no dialog
     * handling.
     */
    public void loadAlbumParams() {
        subscription = TeacherApi.getInstance().getAlbumFileParms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleAlbumParams(data),
                        error -> handleException(error));
    }

    /**
     * Cancel callback of the switch-school dialog; it unsubscribes the current shared subscription
     * and ignores its argument.
     */
    private void cancelSwitchSchool(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onSwitchSchoolError(Throwable throwable) {
        activity.dismissTipDialog();
        handleException(throwable);
    }

    /**
     * On 200, ConversationUtils is cleared before the new Ticket is saved as the "Cookie"
     * preference, and the chain restarts with loadTeacherInfo(true, true) so attendance handling
     * will post 20004. Event 30005 is posted right after that restart is subscribed, before the
     * reload's results arrive, because results are delivered later on the main thread.
     */
    private void handleSwitchSchool(SwitchSchoolResponse data) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (data.code == 200) {
            activity.dismissTipDialog();
            ConversationUtils.clear();
            activity.showSuccessTip("切换成功");
            SPUtils.getInstance().put("Cookie",
                    data.data.Ticket);

            loadTeacherInfo(true, true);
            EventBus.getDefault().post(new MessageEvent(30005));
        } else {
            activity.dismissTipDialog();
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
            return;
        }
    }

    /**
     * Copies the server's upload limits into static AppConfig fields, then requests attendance.
     * The three size values are scaled by 1024: a MaxStorageSize of 50 becomes 51200. The photo
     * sizes are double products truncated by the int cast, so 1.5 gives 1536 and 0.3 gives 307.
     * Time, frame, rate and long-side values are copied unchanged.
     */
    private void handleAlbumParams(GetAlbumFileParmsResponse data) {
        if (getView() == null) {
            return;
        }
        if (data.code == 200) {
            AppConfig.maxVideoSize = data.data.VideoParms.MaxStorageSize * 1024;
            AppConfig.maxVideoTime = data.data.VideoParms.MaxTime;
            AppConfig.maxSelectPhotoSize = (int) (data.data.PhotoParms.MaxSelectStorageSize * 1024.0);
            AppConfig.frameRate = data.data.VideoParms.MaxFrame;
            AppConfig.videoBitrate = data.data.VideoParms.MaxRate;
            AppConfig.maxResolution = data.data.VideoParms.MaxLongSide;
            AppConfig.maxPhotoSize = (int) (data.data.PhotoParms.MaxStorageSize * 1024.0);
            AppConfig.maxPhotoLongSide = data.data.PhotoParms.MaxLongSide;
            // Only the selectable photo size, video size and video time are pushed into
            // PictureSelectorHelper; the other limits stay in AppConfig alone.
            PictureSelectorHelper.getInstance().setMaxSelectPhotoSize(AppConfig.maxSelectPhotoSize);
            PictureSelectorHelper.getInstance().setMaxVideoSize(AppConfig.maxVideoSize);
            PictureSelectorHelper.getInstance().setMaxVideoTime(AppConfig.maxVideoTime);
            loadAttendanceCount();
        } else {
            handleError(data.code, ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.get_data_failed)));
        }
    }

    /**
     * A null ClassId is saved as "". The preference is written before loadTeacherInfo runs, so
     * saveLoginInfo finds this id and keeps it if the account still lists it. Type 0 or 1 sets
     * CANEDIT true and any other type, for example 2, sets it false. The chain restarts with a
     * dialog and refreshOnLoad false, and event 20050 is posted immediately.
     */
    private void onClassPicked(int index, LoginResponse.TeachClass item) {
        currentClassId = item.ClassId != null ? item.ClassId : "";
        SPUtils.getInstance().put("classId", currentClassId);
        SPUtils.getInstance().put("className", item.ClassName);
        getView().getTextView9().setText(item.ClassName != null ? item.ClassName : "");
        if (item.Type == 0 || item.Type == 1) {
            SPUtils.getInstance().put("CANEDIT", true);
        } else {
            SPUtils.getInstance().put("CANEDIT", false);
        }

        loadTeacherInfo(true, false);
        EventBus.getDefault().post(new MessageEvent(20050));
    }

    /**
     * Rebuilt on every tap of the class row from the current teachClasses list.
     */
    private SinglePicker<LoginResponse.TeachClass> classPicker;

    /**
     * Does nothing when no classes are loaded; the picker lists the same objects that
     * saveLoginInfo normalised, so their names are never null.
     */
    private void showClassPicker(View view) {
        if (teachClasses == null || teachClasses.size() == 0) {
            return;
        }
        classPicker = new SinglePicker<>(activity, teachClasses);
        classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        classPicker.setOnItemPickListener((index, item) -> onClassPicked(index, item));
        classPicker.show();
    }

    /**
     * Runs after each successful class-state response, so the click listener is replaced and
     * initMenuPages runs again on every reload.
     */
    private void bindClickListeners() {
        if (getView() == null) {
            return;
        }
        getView().getLinearLayout().setOnClickListener(view -> {
            showClassPicker(view);
        });

        fragment.initMenuPages();
    }

    /**
     * Builds two lists in step from classDetail.AdImgInfos. The app's BannerItem keeps the ad bean
     * for clicks, and the widget's BannerItem is what is displayed. The same index in both lists
     * refers to the same ad. With no ads the method returns early and leaves any earlier banner
     * content in place.
     */
    private void loadAdBanners() {
        if (getView() == null) {
            return;
        }
        if (classDetail == null || classDetail.AdImgInfos == null || classDetail.AdImgInfos.size() == 0) {
            return;
        }
        if (getView() == null) {
            return;
        }
        List<BannerItem> banners = new ArrayList<>();
        List<com.xuexiang.xui.widget.banner.widget.banner.BannerItem> widgetBanners = new ArrayList<>();
        for (AdImgInfosBean bean : classDetail.AdImgInfos) {
            BannerItem item = new BannerItem();
            item.setImageUrl(ImageLoader.getImageUrl(bean.ImgUri, 0));
            item.setAdInfo(bean);
            item.setTitle(bean.Title);
            item.setType(bean.Type);
            banners.add(item);
            com.xuexiang.xui.widget.banner.widget.banner.BannerItem widgetItem = new com.xuexiang.xui.widget.banner.widget.banner.BannerItem();
            widgetItem.setImgUrl(ImageLoader.getImageUrl(bean.ImgUri, 0));
            // Every "000" is removed from the displayed title, so "A000B" shows as "AB", and a
            // null title shows as "".
            widgetItem.setTitle(bean.Title != null ? bean.Title.replace("000", "") : "");
            widgetBanners.add(widgetItem);
        }

        // Auto scroll is switched off before startScroll is called, so the banner shows the source
        // with the depth page transformer but does not advance by itself.
        getView().getSimpleImageBanner().setSource(widgetBanners)
                .setTransformerClass(DepthTransformer.class)
                .setAutoScrollEnable(false)
                .startScroll();


        // The listener captures this call's banners list, so each click resolves against the ads
        // it was built from.
        getView().getSimpleImageBanner()
                .setOnItemClickListener((view, widgetItem, position) -> onBannerClick(banners, view, widgetItem, position));
    }

    /**
     * The position comes from the widget showing widgetBanners, which was filled in step with
     * banners, so it indexes banners directly; a null entry is ignored.
     */
    private void onBannerClick(List banners, View view, com.xuexiang.xui.widget.banner.widget.banner.BannerItem widgetItem, int position) {
        BannerItem item = (BannerItem) banners.get(position);
        if (item != null) {
            openAdDetail(item.getAdInfo());
        }
    }

    /**
     * Starts two activities at once, NotificationListActivity with type 4 underneath and the
     * detail screen on top, so Back from the detail returns to the notice list. An empty Uri opens
     * NoticeDetailMainActivity when NoticeId is present, and nothing opens when both are empty.
     * Otherwise WebViewActivity gets the Uri, with NoticeId sent as both noticeId and msgId.
     */
    private void openAdDetail(AdImgInfosBean adInfo) {
        if (adInfo == null) {
            return;
        }

        Intent notificationListIntent = new Intent(activity, NotificationListActivity.class);
        notificationListIntent.putExtra("type", 4);
        if (StringUtils.isEmpty(adInfo.Uri)) {
            if (StringUtils.isEmpty(adInfo.NoticeId)) {
                return;
            }
            Intent detailIntent = new Intent(activity, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("noticeId", adInfo.NoticeId != null ? adInfo.NoticeId : "");
            bundle.putString("title", adInfo.Title != null ? adInfo.Title : "");
            bundle.putInt("type_notice", 4);
            detailIntent.putExtras(bundle);
            detailIntent.putExtra("isBanner", true);
            activity.startActivities(new Intent[]{notificationListIntent, detailIntent});
            return;
        }
        Intent webIntent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", adInfo.Uri);
        bundle.putString("title", "学乐家园");
        bundle.putString("title2", adInfo.Title);
        bundle.putInt("type_notice", 4);
        bundle.putString("noticeId", adInfo.NoticeId != null ? adInfo.NoticeId : "");
        bundle.putString("msgId", adInfo.NoticeId != null ? adInfo.NoticeId : "");
        bundle.putString("posterImg", adInfo.ImgPath != null ? adInfo.ImgPath : "");
        webIntent.putExtras(bundle);
        webIntent.putExtra("isBanner", true);
        activity.startActivities(new Intent[]{notificationListIntent, webIntent});
    }

    /**
     * Configures the ring chart on every class-state success, then fills it. The slice values are
     * percentages. A hole of 75% of the radius leaves a thin ring, and a transparent circle radius
     * of 0 draws no halo. A rotation of -90 degrees starts the first, audited slice at the top.
     * Entry labels and the legend are off, so only the centre text and the outside values are
     * drawn.
     */
    private void setupChart() {
        if (getView() == null) {
            return;
        }
        MyChart pieChart = getView().getChart();
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 10, 0, 10);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText(buildCenterText());
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(75f);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(-90);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        updatePieChart();
    }

    /**
     * Two slices in fixed order, audited then unaudited, matched to the two colours below. With
     * counts 15 and 5 the chart shows 75% and 25%. The formatter receives the real total, 20 here,
     * and 0 in the placeholder case rather than Integer.MAX_VALUE.
     */
    private void updatePieChart() {
        if (getView() == null) {
            return;
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(classDetail.BindingAuditedCount, "已审:"));
        // With no bindings at all, the ring is filled by the unaudited slice
        if (classDetail.BindingAuditedCount == 0 && classDetail.BindingNotAuditedCount == 0) {
            entries.add(new PieEntry(Integer.MAX_VALUE, "未审:"));
        } else {
            entries.add(new PieEntry(classDetail.BindingNotAuditedCount, "未审:"));
        }

        // The data set label is empty; it would only appear in the legend, which setupChart
        // disables.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(151, 155, 254));
        colors.add(Color.rgb(233, 237, 255));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setDrawValues(true);
        // Values are drawn outside their slices, on lines tinted with each slice's colour.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyValueFormatter(entries, classDetail.BindingAuditedCount + classDetail.BindingNotAuditedCount));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.parseColor("#FF979BFE"));


        getView().getChart().setData(data);
        // Clearing highlights drops any slice selected on the previous data before the redraw.
        getView().getChart().highlightValues(null);
        getView().getChart().invalidate();
    }

    /**
     * Styles the centre text in two parts. Characters 0 to 2 are the label, drawn smaller and
     * translucent. Index 3 is the newline and stays unstyled. Index 4 to the end is the total,
     * drawn at double size. With counts 15 and 5 the text has length 6, and the number spans [4,
     * 6). The fixed offsets only fit because the label is exactly three characters long.
     */
    private SpannableString buildCenterText() {
        String plainText = "总人数\n" + (classDetail.BindingAuditedCount + classDetail.BindingNotAuditedCount);
        SpannableString text = new SpannableString(plainText);
        text.setSpan(new RelativeSizeSpan(0.9f), 0, 3, 0);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#7a979bfe")), 0, 3, 0);
        text.setSpan(new RelativeSizeSpan(2.0f), 4, plainText.length(), 0);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), 4, plainText.length(), 0);
        return text;
    }

    /**
     * If ConversationUtils reports a login with no load in progress and no error, it calls loginIm
     * with Integer.MAX_VALUE and null and does not pass the token. Otherwise it only stores the
     * token through setUserSig.
     */
    private void loginTim(String token) {
        if (ConversationUtils.isLoggedIn && !ConversationUtils.isImLoading && !ConversationUtils.isImError) {
            ConversationUtils.loginIm(Integer.MAX_VALUE, null);
        } else {
            ConversationUtils.setUserSig(token);
        }


    }

    /**
     * Fills two leaderboards, teachers and then classes, with the same rules. Each shows up to
     * three rows; a null or empty list shows the placeholder text and image and hides every row. A
     * list of two shows rows one and two and hides row three, and entries past the third are
     * ignored. getView() is not checked here; the caller's check covers it.
     */
    private void showTopScores(ClassStudentStateVMResponse.MyClassDetaiInfo data) {
        ArrayList<GetScoreResponse.GetScoreData> topTeachScore = data.TopTeachScore;

        if (topTeachScore == null || topTeachScore.size() == 0) {
            getView().getTextView12().setVisibility(View.VISIBLE);
            getView().getImageView9().setVisibility(View.VISIBLE);
            getView().getRoundedImageView2().setVisibility(View.GONE);
            getView().getImageView8().setVisibility(View.GONE);
            getView().getTextView2().setVisibility(View.GONE);
            getView().getTextView21().setVisibility(View.GONE);
            getView().getRoundedImageView4().setVisibility(View.GONE);
            getView().getImageView7().setVisibility(View.GONE);
            getView().getTextView3().setVisibility(View.GONE);
            getView().getTextView15().setVisibility(View.GONE);
            getView().getRoundedImageView6().setVisibility(View.GONE);
            getView().getImageView6().setVisibility(View.GONE);
            getView().getTextView11().setVisibility(View.GONE);
            getView().getTextView16().setVisibility(View.GONE);
        } else {
            getView().getTextView12().setVisibility(View.GONE);
            getView().getImageView9().setVisibility(View.GONE);
            getView().getRoundedImageView2().setVisibility(View.VISIBLE);
            getView().getImageView8().setVisibility(View.VISIBLE);
            getView().getTextView2().setVisibility(View.VISIBLE);
            getView().getTextView21().setVisibility(View.VISIBLE);
            getView().getTextView2().setText(data.TopTeachScore.get(0).Name);
            ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopTeachScore.get(0).HeadImg, 0), 1, 0, getView().getRoundedImageView2(), R.mipmap.default_user_icon);
            getView().getTextView21().setText(String.valueOf(data.TopTeachScore.get(0).Score));
            if (data.TopTeachScore.size() > 1) {
                getView().getRoundedImageView4().setVisibility(View.VISIBLE);
                getView().getImageView7().setVisibility(View.VISIBLE);
                getView().getTextView3().setVisibility(View.VISIBLE);
                getView().getTextView15().setVisibility(View.VISIBLE);
                getView().getTextView3().setText(data.TopTeachScore.get(1).Name);
                getView().getTextView15().setText(String.valueOf(data.TopTeachScore.get(1).Score));
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopTeachScore.get(1).HeadImg, 0), 1, 0, getView().getRoundedImageView4(), R.mipmap.default_user_icon);
            } else {
                getView().getRoundedImageView4().setVisibility(View.GONE);
                getView().getImageView7().setVisibility(View.GONE);
                getView().getTextView3().setVisibility(View.GONE);
                getView().getTextView15().setVisibility(View.GONE);
            }

            if (data.TopTeachScore.size() > 2) {
                getView().getRoundedImageView6().setVisibility(View.VISIBLE);
                getView().getImageView6().setVisibility(View.VISIBLE);
                getView().getTextView11().setVisibility(View.VISIBLE);
                getView().getTextView16().setVisibility(View.VISIBLE);
                getView().getTextView11().setText(data.TopTeachScore.get(2).Name);
                getView().getTextView16().setText(String.valueOf(data.TopTeachScore.get(2).Score));
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopTeachScore.get(2).HeadImg, 0), 1, 0, getView().getRoundedImageView6(), R.mipmap.default_user_icon);
            } else {
                getView().getRoundedImageView6().setVisibility(View.GONE);
                getView().getImageView6().setVisibility(View.GONE);
                getView().getTextView11().setVisibility(View.GONE);
                getView().getTextView16().setVisibility(View.GONE);
            }
        }

        // The class leaderboard follows the teacher rules but uses the class icon as the image
        // fallback.
        ArrayList<GetScoreResponse.GetScoreData> topClassScore = data.TopClassScore;

        if (topClassScore == null || topClassScore.size() == 0) {
            getView().getTextView4().setVisibility(View.VISIBLE);
            getView().getImageView2().setVisibility(View.VISIBLE);
            getView().getRoundedImageView3().setVisibility(View.GONE);
            getView().getImageView5().setVisibility(View.GONE);
            getView().getTextView18().setVisibility(View.GONE);
            getView().getTextView().setVisibility(View.GONE);
            getView().getRoundedImageView5().setVisibility(View.GONE);
            getView().getImageView4().setVisibility(View.GONE);
            getView().getTextView20().setVisibility(View.GONE);
            getView().getTextView22().setVisibility(View.GONE);
            getView().getRoundedImageView().setVisibility(View.GONE);
            getView().getImageView3().setVisibility(View.GONE);
            getView().getTextView23().setVisibility(View.GONE);
            getView().getTextView24().setVisibility(View.GONE);
        } else {
            getView().getTextView4().setVisibility(View.GONE);
            getView().getImageView2().setVisibility(View.GONE);
            getView().getRoundedImageView3().setVisibility(View.VISIBLE);
            getView().getImageView5().setVisibility(View.VISIBLE);
            getView().getTextView18().setVisibility(View.VISIBLE);
            getView().getTextView().setVisibility(View.VISIBLE);
            getView().getTextView18().setText(data.TopClassScore.get(0).Name);
            getView().getTextView().setText(String.valueOf(data.TopClassScore.get(0).Score));
            ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopClassScore.get(0).HeadImg, 0), 1, 0, getView().getRoundedImageView3(), R.mipmap.class_default_icon);
            if (data.TopClassScore.size() > 1) {
                getView().getRoundedImageView5().setVisibility(View.VISIBLE);
                getView().getImageView4().setVisibility(View.VISIBLE);
                getView().getTextView20().setVisibility(View.VISIBLE);
                getView().getTextView22().setVisibility(View.VISIBLE);
                getView().getTextView20().setText(data.TopClassScore.get(1).Name);
                getView().getTextView22().setText(String.valueOf(data.TopClassScore.get(1).Score));
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopClassScore.get(1).HeadImg, 0), 1, 0, getView().getRoundedImageView5(), R.mipmap.class_default_icon);
            } else {
                getView().getRoundedImageView5().setVisibility(View.GONE);
                getView().getImageView4().setVisibility(View.GONE);
                getView().getTextView20().setVisibility(View.GONE);
                getView().getTextView22().setVisibility(View.GONE);
            }

            if (data.TopClassScore.size() > 2) {
                getView().getRoundedImageView().setVisibility(View.VISIBLE);
                getView().getImageView3().setVisibility(View.VISIBLE);
                getView().getTextView23().setVisibility(View.VISIBLE);
                getView().getTextView24().setVisibility(View.VISIBLE);
                getView().getTextView23().setText(data.TopClassScore.get(2).Name);
                getView().getTextView24().setText(String.valueOf(data.TopClassScore.get(2).Score));
                ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.TopClassScore.get(2).HeadImg, 0), 1, 0, getView().getRoundedImageView(), R.mipmap.class_default_icon);
            } else {
                getView().getRoundedImageView().setVisibility(View.GONE);
                getView().getImageView3().setVisibility(View.GONE);
                getView().getTextView23().setVisibility(View.GONE);
                getView().getTextView24().setVisibility(View.GONE);
            }
        }

    }

    /**
     * Restarts the whole chain with no loading dialog and with refreshOnLoad cleared, so no 20004
     * event follows.
     */
    public void refreshTeacherInfo() {
        loadTeacherInfo(false, false);
    }

    /**
     * hasClass is false when saveLoginInfo found no classes, and also when it was never saved. In
     * that case the request is skipped, but 20004 is still posted when refreshOnLoad is set, so
     * that event fires once per chain either way. The request is not stored in subscription, so a
     * dialog cancel cannot stop it.
     */
    public void loadAttendanceCount() {
        if (!SPUtils.getInstance().getBoolean("hasClass")) {
            if (refreshOnLoad) {
                EventBus.getDefault().post(new MessageEvent(20004));
            }
            return;
        }
        TeacherApi.getInstance()
                .getClassAttCount(SPUtils.getInstance().getString("classId"),
                        TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleAttendanceCount(data), error -> onAttendanceError(error));
    }

    /**
     * A non-null type replaces the filter for this and every later call; null keeps the last one.
     * The request sends today's date as yyyy-MM-dd and the saved class id, and is not stored in
     * subscription.
     */
    public void loadHealthCount(Integer type, boolean refresh) {
        if (type != null) {
            typeFilter = type;
        }
        TeacherApi.getInstance()
                .getHealthCount(typeFilter, TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")),
                        SPUtils.getInstance().getString("classId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleHealthCount(data), error -> onHealthCountError(error));
    }

    /**
     * langding decides whether a cancellable loading dialog is shown. refreshOnLoad is saved here
     * and only read when the chain reaches attendance. The dialog is shown after subscribing, and
     * cancelling it unsubscribes whichever request the shared field holds at that moment.
     */
    public void loadTeacherInfo(boolean langding, boolean refreshOnLoad) {
        this.refreshOnLoad = refreshOnLoad;
        subscription = TeacherApi.getInstance()
                .getAdmUserInfo(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleLogin(data), error -> onLoginError(error));

        if (langding) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelLoad(loadingDialog));
        }
    }

    /**
     * Sends the JPush registration id as the device identifier, falling back to the Android id
     * when that is empty; getRegistrationID is called twice for this.
     */
    public void loadClassState() {
        subscription = TeacherApi.getInstance()
                .classStudentStateVM(SPUtils.getInstance().getString("classId"), StringUtils.isEmpty(JPushInterface.getRegistrationID(activity)) ? DeviceUtils.getAndroidID() : JPushInterface.getRegistrationID(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleClassState(data), error -> onClassStateError(error));
    }


    /**
     * The dialog appears after the request is subscribed; cancelling it runs cancelSwitchSchool.
     */
    public void switchSchool(String schoolId) {
        subscription = TeacherApi.getInstance()
                .switchSchool(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> handleSwitchSchool(data), error -> onSwitchSchoolError(error));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelSwitchSchool(loadingDialog));
    }

    /**
     * Returns the field itself, not a copy, and null before any account response listed classes.
     */
    public List<LoginResponse.TeachClass> getTeachClasses() {
        return teachClasses;
    }

    /**
     * Returns at once if the view is detached. A non-null response sets the push alias, saves the
     * profile to preferences and, when classes exist, registers push tags, chooses the current
     * class and keeps the normalised class list. It then refreshes the host activity's fragment,
     * shows the school name and requests class state, whether or not classes exist. It reads
     * data.data without a null check.
     */
    public void saveLoginInfo(LoginResponse data) {
        if (getView() == null) {
            return;
        }
        if (data != null) {

            // The 1000 here and the 100 passed to setTags are JPush sequence numbers, which JPush
            // echoes back in its operation callbacks.
            JPushInterface.setAlias(activity, 1000,
                    data.data.UserId);
            Set<String> sets = new HashSet<>();
            sets.add(data.data.SchoolId);
            // The tag depends on AppConfig.baseUrl matching one fixed address exactly, trailing
            // slash included; any other base URL gets the alternative tag. The check near the end
            // of the class branch follows the same rule.
            if (AppConfig.baseUrl.equals("https://www.kidlink.example/")) {
                sets.add("www.kidlink.example");
            } else {
                sets.add("testcongmiqq");
            }

            SPUtils.getInstance().put("userId",
                    data.data.UserId != null ? data.data.UserId : "");
            SPUtils.getInstance().put("personId",
                    data.data.PersonId != null ? data.data.PersonId : "");
            SPUtils.getInstance().put("schoolId",
                    data.data.SchoolId != null ? data.data.SchoolId : "");
            SPUtils.getInstance().put("schoolName",
                    data.data.SchoolName != null ? data.data.SchoolName : "");
            SPUtils.getInstance().put("OperationType", data.data.OperationType);
            SPUtils.getInstance().put("trueName",
                    data.data.TrueName != null ? data.data.TrueName : "");

            SPUtils.getInstance().put("sign", data.data.Sign != null ? data.data.Sign : "");
            SPUtils.getInstance().put("userHeadImageUrl",
                    data.data.HeadImgUrl != null ? data.data.HeadImgUrl : "");
            SPUtils.getInstance().put("userPhoneNum",
                    data.data.CellPhone != null ? data.data.CellPhone : "");

            // Unlike the other fields, a null SchoolId is saved here as "unknown" rather than "".
            SPUtils.getInstance().put("message_tag",
                    data.data.SchoolId != null ? data.data.SchoolId : "unknown");
            ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(data.data.HeadImgUrl, 0), 1, 0, getView().getImageView(), R.mipmap.system_heads_boy);
            // JPush tags are only set inside this branch, so an account with no classes gets an
            // alias from this method but no tags.
            if (data.data.TeachClasses != null && data.data.TeachClasses.size() > 0) {
                // Joins the class ids with commas, so A, B and C give "A,B,C"; a repeated id
                // appears twice in the string but only once in the tag set.
                StringBuilder builder = new StringBuilder();
                for (LoginResponse.TeachClass cls : data.data.TeachClasses) {
                    sets.add(cls.ClassId);
                    if (StringUtils.isEmpty(builder.toString())) {
                        builder.append(cls.ClassId);
                    } else {
                        builder.append(",");
                        builder.append(cls.ClassId);
                    }
                }
                // The trailing true makes SPUtils commit this value synchronously instead of
                // applying it in the background.
                SPUtils.getInstance().put("all_classId", builder.toString(), true);
                SPUtils.getInstance().put("hasClass", true);
                String checkedId = null;
                // With no saved class, the first listed class is chosen. Otherwise the loop looks
                // for the saved id, and checkedId records whether it was found. If ids repeat, the
                // last match decides the name and CANEDIT.
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("classId"))) {
                    SPUtils.getInstance().put("classId", data.data.TeachClasses.get(0).ClassId);
                    SPUtils.getInstance().put("className", data.data.TeachClasses.get(0).ClassName);
                    currentClassId = data.data.TeachClasses.get(0).ClassId;
                    if (data.data.TeachClasses.get(0).Type == 0 || data.data.TeachClasses.get(0).Type == 1) {
                        SPUtils.getInstance().put("CANEDIT", true);
                    } else {
                        SPUtils.getInstance().put("CANEDIT", false);
                    }
                    getView().getTextView9().setText(data.data.TeachClasses.get(0).ClassName != null ? data.data.TeachClasses.get(0).ClassName : "");

                } else {
                    for (LoginResponse.TeachClass theClass : data.data.TeachClasses) {
                        if (theClass.ClassId != null && theClass.ClassId.equals(SPUtils.getInstance().getString("classId"))) {
                            SPUtils.getInstance().put("classId", theClass.ClassId);
                            SPUtils.getInstance().put("className", theClass.ClassName);
                            checkedId = theClass.ClassId;
                            currentClassId = checkedId;
                            if (theClass.Type == 0 || theClass.Type == 1) {
                                SPUtils.getInstance().put("CANEDIT", true);
                            } else {
                                SPUtils.getInstance().put("CANEDIT", false);
                            }
                            getView().getTextView9().setText(theClass.ClassName != null ? theClass.ClassName : "");

                        }
                    }
                    // The saved class is no longer taught: fall back to the first one
                    if (StringUtils.isEmpty(checkedId)) {
                        SPUtils.getInstance().put("classId", data.data.TeachClasses.get(0).ClassId);
                        SPUtils.getInstance().put("className", data.data.TeachClasses.get(0).ClassName);
                        currentClassId = data.data.TeachClasses.get(0).ClassId;
                        if (data.data.TeachClasses.get(0).Type == 0 || data.data.TeachClasses.get(0).Type == 1) {
                            SPUtils.getInstance().put("CANEDIT", true);
                        } else {
                            SPUtils.getInstance().put("CANEDIT", false);
                        }
                        getView().getTextView9().setText(data.data.TeachClasses.get(0).ClassName != null ? data.data.TeachClasses.get(0).ClassName : "");

                    }
                }
                if (AppConfig.baseUrl.equals("https://www.kidlink.example/")) {
                    sets.add("congmiqq");
                } else {
                    sets.add("congmiqq_test");
                }
                JPushInterface.setTags(activity, 100, sets);
                // Null names and ids are replaced only after the class was chosen, so the text set
                // above used its own null checks. The picker later sees "" for these fields.
                teachClasses = data.data.TeachClasses;
                if (teachClasses != null) {
                    for (LoginResponse.TeachClass teachClass : teachClasses) {
                        if (teachClass.ClassName == null) {
                            teachClass.ClassName = "";
                        }
                        if (teachClass.ClassId == null) {
                            teachClass.ClassId = "";
                        }

                    }
                }

            } else {
                // No classes: hasClass false makes loadAttendanceCount skip its request, yet
                // loadClassState below still runs with whatever class id is saved.
                activity.dismissTipDialog();
                if (getView() != null && getView().getSwipeRefreshLayout() != null)
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                SPUtils.getInstance().put("hasClass", false);

            }
            ((MainActivity) activity).refreshFragment();
            // The line before casts the activity to MainActivity to refresh its fragment, so the
            // host must be a MainActivity. The school name comes from the preference saved just
            // above.
            getView().getTextView6().setText(SPUtils.getInstance().getString("schoolName"));
            loadClassState();
        } else {
            // handleLogin never reaches this branch, since it reads data.code first; only a direct
            // caller passing null does. It closes the dialog, posts 20058 and stops the spinner.
            activity.dismissTipDialog();
            //login failed
            EventBus.getDefault().post(new MessageEvent(20058, 0));
            if (getView() != null && getView().getSwipeRefreshLayout() != null)
                getView().getSwipeRefreshLayout().setRefreshing(false);

        }
    }

}
