package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.LessonPlanBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetWeekLessonPlanResponse;
import com.syderio.teacher.view.AddressFormHolder;
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the weekly lesson plan screen. Each day, Monday through Sunday, has one date label
 * and a morning/afternoon pair of edit fields. The widget numbers do not follow day order, so
 * showLessonPlans, saveLessonPlans and setEditable must keep the same pairing, or a day's text
 * lands in another day's slot.
 */
public class LessonPlanPresenter extends BasePresenter2<AddressFormHolder> {

    /**
     * True once any shown or saved day has morning or afternoon content. showLessonPlans can only
     * set it to true; only a successful save can set it back to false.
     */
    private boolean hasContent = false;

    // 一周的课程表
    private ArrayList<LessonPlanBean> lessonPlans;

    public LessonPlanPresenter(LessonPlanMainActivity activity) {
        super(activity);
    }

    // withData 为 true 时按编辑状态填充，“无课程”显示为空
    public void showLessonPlans(ArrayList<LessonPlanBean> beans, boolean withData) {
        // Without the view nothing is drawn and lessonPlans keeps its previous value, so later
        // copy and date reads still see the old week.
        if (getSwipeRefreshLayout() == null) {
            return;
        }
        // The list is kept by reference. A null list clears the week, which makes copyLessonPlans
        // refuse to copy and the date getters return null.
        this.lessonPlans = beans;
        if (lessonPlans != null) {
            // Index i fills day i, Monday first. A list shorter than seven leaves the remaining
            // days' widgets as they were, and entries past the seventh are ignored.
            if (lessonPlans.size() > 0) {
                // In display mode an empty morning or afternoon shows the "无课程" placeholder and
                // the date label is rewritten. Edit mode leaves the labels alone and never touches
                // hasContent.
                if (!withData) {
                    // The length check keeps substring(0, 10) from throwing; a 19-character value
                    // shows only its first 10 characters. A shorter or empty date leaves the label
                    // unchanged, and saveLessonPlans then reads back whatever text the label
                    // already had.
                    if (!StringUtils.isEmpty(beans.get(0).Date) && beans.get(0).Date.length() > 9) {
                        getSwipeRefreshLayout().getSecondTextView().setText("星期一 (" + beans.get(0).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getThirdEditText().setText(StringUtils.isEmpty(beans.get(0).AmContent) ? "无课程" : beans.get(0).AmContent);
                    getSwipeRefreshLayout().getFirstEditText().setText(StringUtils.isEmpty(beans.get(0).PmContent) ? "无课程" : beans.get(0).PmContent);
                    // This is set only when the bean has at least one non-empty half. The
                    // placeholder text written just above does not count, since the test reads the
                    // bean, not the field.
                    if (!(StringUtils.isEmpty(beans.get(0).AmContent) && StringUtils.isEmpty(beans.get(0).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    // In edit mode the "无课程" placeholder coming from the server becomes an empty
                    // field, so it is not saved back as real content.
                    if (!StringUtils.isEmpty(beans.get(0).AmContent) && beans.get(0).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getThirdEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getThirdEditText().setText(beans.get(0).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(0).PmContent) && beans.get(0).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getFirstEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getFirstEditText().setText(beans.get(0).PmContent);
                    }
                }
            }
            if (beans.size() > 1) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(1).Date) && beans.get(1).Date.length() > 9) {
                        getSwipeRefreshLayout().getFirstTextView().setText("星期二 (" + beans.get(1).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getSixthEditText().setText(StringUtils.isEmpty(beans.get(1).AmContent) ? "无课程" : beans.get(1).AmContent);
                    getSwipeRefreshLayout().getThirteenthEditText().setText(StringUtils.isEmpty(beans.get(1).PmContent) ? "无课程" : beans.get(1).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(1).AmContent) && StringUtils.isEmpty(beans.get(1).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(1).AmContent) && beans.get(1).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getSixthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getSixthEditText().setText(beans.get(1).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(1).PmContent) && beans.get(1).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getThirteenthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getThirteenthEditText().setText(beans.get(1).PmContent);
                    }
                }
            }
            if (beans.size() > 2) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(2).Date) && beans.get(2).Date.length() > 9) {
                        getSwipeRefreshLayout().getEighthTextView().setText("星期三 (" + beans.get(2).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getFifthEditText().setText(StringUtils.isEmpty(beans.get(2).AmContent) ? "无课程" : beans.get(2).AmContent);
                    getSwipeRefreshLayout().getEleventhEditText().setText(StringUtils.isEmpty(beans.get(2).PmContent) ? "无课程" : beans.get(2).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(2).AmContent) && StringUtils.isEmpty(beans.get(2).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(2).AmContent) && beans.get(2).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getFifthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getFifthEditText().setText(beans.get(2).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(2).PmContent) && beans.get(2).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getEleventhEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getEleventhEditText().setText(beans.get(2).PmContent);
                    }
                }
            }
            if (beans.size() > 3) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(3).Date) && beans.get(3).Date.length() > 9) {
                        getSwipeRefreshLayout().getSixthTextView().setText("星期四 (" + beans.get(3).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getFourteenthEditText().setText(StringUtils.isEmpty(beans.get(3).AmContent) ? "无课程" : beans.get(3).AmContent);
                    getSwipeRefreshLayout().getTenthEditText().setText(StringUtils.isEmpty(beans.get(3).PmContent) ? "无课程" : beans.get(3).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(3).AmContent) && StringUtils.isEmpty(beans.get(3).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(3).AmContent) && beans.get(3).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getFourteenthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getFourteenthEditText().setText(beans.get(3).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(3).PmContent) && beans.get(3).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getTenthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getTenthEditText().setText(beans.get(3).PmContent);
                    }
                }
            }
            if (beans.size() > 4) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(4).Date) && beans.get(4).Date.length() > 9) {
                        getSwipeRefreshLayout().getSeventhTextView().setText("星期五 (" + beans.get(4).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getTwelfthEditText().setText(StringUtils.isEmpty(beans.get(4).AmContent) ? "无课程" : beans.get(4).AmContent);
                    getSwipeRefreshLayout().getNinthEditText().setText(StringUtils.isEmpty(beans.get(4).PmContent) ? "无课程" : beans.get(4).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(4).AmContent) && StringUtils.isEmpty(beans.get(4).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(4).AmContent) && beans.get(4).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getTwelfthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getTwelfthEditText().setText(beans.get(4).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(4).PmContent) && beans.get(4).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getNinthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getNinthEditText().setText(beans.get(4).PmContent);
                    }
                }
            }
            if (beans.size() > 5) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(5).Date) && beans.get(5).Date.length() > 9) {
                        getSwipeRefreshLayout().getFourthTextView().setText("星期六 (" + beans.get(5).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getFourthEditText().setText(StringUtils.isEmpty(beans.get(5).AmContent) ? "无课程" : beans.get(5).AmContent);
                    getSwipeRefreshLayout().getEighthEditText().setText(StringUtils.isEmpty(beans.get(5).PmContent) ? "无课程" : beans.get(5).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(5).AmContent) && StringUtils.isEmpty(beans.get(5).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(5).AmContent) && beans.get(5).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getFourthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getFourthEditText().setText(beans.get(5).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(5).PmContent) && beans.get(5).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getEighthEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getEighthEditText().setText(beans.get(5).PmContent);
                    }
                }
            }
            if (beans.size() > 6) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(6).Date) && beans.get(6).Date.length() > 9) {
                        getSwipeRefreshLayout().getThirdTextView().setText("星期日 (" + beans.get(6).Date.substring(0, 10) + ")");
                    }
                    getSwipeRefreshLayout().getSecondEditText().setText(StringUtils.isEmpty(beans.get(6).AmContent) ? "无课程" : beans.get(6).AmContent);
                    getSwipeRefreshLayout().getSeventhEditText().setText(StringUtils.isEmpty(beans.get(6).PmContent) ? "无课程" : beans.get(6).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(6).AmContent) && StringUtils.isEmpty(beans.get(6).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(6).AmContent) && beans.get(6).AmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getSecondEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getSecondEditText().setText(beans.get(6).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(6).PmContent) && beans.get(6).PmContent.equals("无课程")) {
                        getSwipeRefreshLayout().getSeventhEditText().setText("");
                    } else {
                        getSwipeRefreshLayout().getSeventhEditText().setText(beans.get(6).PmContent);
                    }
                }
            }
        }
    }

    public boolean getHasContent() {
        return hasContent;
    }

    /**
     * Requires lessonPlans to be non-null. Returns true for an empty list and when every day has
     * both halves empty. A day holding only "无课程" counts as content here.
     */
    private boolean isAllEmpty() {
        boolean allEmpty = true;
        for (LessonPlanBean bean : lessonPlans) {
            if (!StringUtils.isEmpty(bean.AmContent) || !StringUtils.isEmpty(bean.PmContent)) {
                allEmpty = false;
                break;
            }
        }
        return allEmpty;
    }

    /**
     * Hands the current week to the activity for copying. The null check has to stay before
     * isAllEmpty, which iterates the list.
     */
    public void copyLessonPlans(int currentWeekIndex) {
        // 此周没有内容时不能复制
        if (lessonPlans == null || isAllEmpty()) {
            // The message goes through the loading-dialog call and is shown instead of starting
            // the copy.
            activity.showLoadingDialog("此周数据为空，不能复制");
            return;
        }
        ((LessonPlanMainActivity) activity).onCopyToNextWeek(lessonPlans, currentWeekIndex);
    }

    /**
     * Requests the plan for class sBanJiId at weekOffset weeks from the current one. The response
     * is drawn in display mode.
     */
    public void loadLessonPlans(boolean showDialog, int weekOffset, String sBanJiId) {
        // The subscription is kept so that cancelling the dialog can call unsubscribe on this
        // request.
        Subscription subscription = TeacherApi.getInstance()
                .getWeekLessonPlan(sBanJiId, weekOffset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLessonPlanResponse(weekOffset, response),
                        throwable -> handleLessonPlanError(throwable));
        // When showDialog is false, both handlers still call dismissTipDialog.
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    v -> subscription.unsubscribe());
        }
    }

    /**
     * The dialog is dismissed before branching, so it closes on both success and a server error.
     */
    private void handleLessonPlanResponse(int weekOffset, GetWeekLessonPlanResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            showLessonPlans(response.data, false);
            // Only offsets 0 and -1 post an event, with codes 30009 and 30010 respectively. Any
            // other week posts nothing.
            if (weekOffset == 0) {
                EventBus.getDefault().post(new MessageEvent(30009));
            } else if (weekOffset == -1) {
                EventBus.getDefault().post(new MessageEvent(30010));
            }
        } else {
            // Falls back to the service_error text when the server sends no message; the code is
            // passed through as well.
            String msg = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error) : response.msg);
            handleError(code, msg);
        }
    }

    /**
     * Failures raised by the request land here rather than in the response handler. The dialog is
     * closed first.
     */
    private void handleLessonPlanError(Throwable th) {
        activity.dismissTipDialog();
        handleException(th);
    }

    /**
     * Rebuilds all seven days from the fields and sends them for the class id stored under
     * "classId". lessonPlans is replaced before the request, so it holds the edited week even if
     * the save later fails.
     */
    public void saveLessonPlans(boolean showDialog) {
        if (getSwipeRefreshLayout() == null) {
            return;
        }
        lessonPlans = new ArrayList<>();
        LessonPlanBean bean = new LessonPlanBean();
        // This undoes the "星期一 (date)" label format written by showLessonPlans. Removing the day
        // name and both brackets, then trimming, leaves the date part. If the label format
        // changes, the parsing for all seven days has to change with it.
        bean.Date = getSwipeRefreshLayout().getSecondTextView().getText().toString().replace("星期一", "").replace("(", "").replace(")", "").trim();
        bean.AmContent = getSwipeRefreshLayout().getThirdEditText().getText().toString();
        bean.PmContent = getSwipeRefreshLayout().getFirstEditText().getText().toString();
        LessonPlanBean bean1 = new LessonPlanBean();
        bean1.Date = getSwipeRefreshLayout().getFirstTextView().getText().toString().replace("星期二", "").replace("(", "").replace(")", "").trim();
        bean1.AmContent = getSwipeRefreshLayout().getSixthEditText().getText().toString();
        bean1.PmContent = getSwipeRefreshLayout().getThirteenthEditText().getText().toString();
        LessonPlanBean bean2 = new LessonPlanBean();
        bean2.Date = getSwipeRefreshLayout().getEighthTextView().getText().toString().replace("星期三", "").replace("(", "").replace(")", "").trim();
        bean2.AmContent = getSwipeRefreshLayout().getFifthEditText().getText().toString();
        bean2.PmContent = getSwipeRefreshLayout().getEleventhEditText().getText().toString();
        LessonPlanBean bean3 = new LessonPlanBean();
        bean3.Date = getSwipeRefreshLayout().getSixthTextView().getText().toString().replace("星期四", "").replace("(", "").replace(")", "").trim();
        bean3.AmContent = getSwipeRefreshLayout().getFourteenthEditText().getText().toString();
        bean3.PmContent = getSwipeRefreshLayout().getTenthEditText().getText().toString();
        LessonPlanBean bean4 = new LessonPlanBean();
        bean4.Date = getSwipeRefreshLayout().getSeventhTextView().getText().toString().replace("星期五", "").replace("(", "").replace(")", "").trim();
        bean4.AmContent = getSwipeRefreshLayout().getTwelfthEditText().getText().toString();
        bean4.PmContent = getSwipeRefreshLayout().getNinthEditText().getText().toString();
        LessonPlanBean bean5 = new LessonPlanBean();
        bean5.Date = getSwipeRefreshLayout().getFourthTextView().getText().toString().replace("星期六", "").replace("(", "").replace(")", "").trim();
        bean5.AmContent = getSwipeRefreshLayout().getFourthEditText().getText().toString();
        bean5.PmContent = getSwipeRefreshLayout().getEighthEditText().getText().toString();
        LessonPlanBean bean6 = new LessonPlanBean();
        bean6.Date = getSwipeRefreshLayout().getThirdTextView().getText().toString().replace("星期日", "").replace("(", "").replace(")", "").trim();
        bean6.AmContent = getSwipeRefreshLayout().getSecondEditText().getText().toString();
        bean6.PmContent = getSwipeRefreshLayout().getSeventhEditText().getText().toString();
        // The order is Monday at index 0 through Sunday at index 6. This matches the index-to-day
        // mapping in showLessonPlans and what getFirstDateText and getLastDateText read.
        lessonPlans.add(bean);
        lessonPlans.add(bean1);
        lessonPlans.add(bean2);
        lessonPlans.add(bean3);
        lessonPlans.add(bean4);
        lessonPlans.add(bean5);
        lessonPlans.add(bean6);
        // The seven beans are passed into the success handler, so hasContent is computed from the
        // values sent, not from whatever the fields hold when the response arrives.
        Subscription subscription = TeacherApi.getInstance().editWeekLessonPlan(SPUtils.getInstance().getString("classId"), lessonPlans)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveResponse(bean, bean1, bean2, bean3, bean4, bean5, bean6, response)
                        , throwable -> handleSaveError(throwable));
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    v -> subscription.unsubscribe());
        }
    }

    /**
     * On success this switches the screen back to display mode and recomputes hasContent from the
     * seven days that were sent. Unlike showLessonPlans, this can clear the flag.
     */
    private void handleSaveResponse(LessonPlanBean bean, LessonPlanBean bean1, LessonPlanBean bean2
            , LessonPlanBean bean3, LessonPlanBean bean4, LessonPlanBean bean5, LessonPlanBean bean6
            , CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("保存成功");
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().getFifthTextView().setText("编辑");
                getSwipeRefreshLayout().getFifthTextView().setBackgroundResource(R.drawable.bg_submit_button);
            }
            // Leaving edit mode fills empty fields with "无课程". The beans were read earlier and
            // keep their empty strings, so the placeholder does not affect the flag computed
            // below.
            setEditable(false);
            hasContent = !StringUtils.isEmpty(bean.AmContent) || !StringUtils.isEmpty(bean.PmContent) ||
                    !StringUtils.isEmpty(bean1.AmContent) || !StringUtils.isEmpty(bean1.PmContent)
                    || !StringUtils.isEmpty(bean2.AmContent) || !StringUtils.isEmpty(bean2.PmContent)
                    || !StringUtils.isEmpty(bean3.AmContent) || !StringUtils.isEmpty(bean3.PmContent)
                    || !StringUtils.isEmpty(bean4.AmContent) || !StringUtils.isEmpty(bean4.PmContent)
                    || !StringUtils.isEmpty(bean5.AmContent) || !StringUtils.isEmpty(bean5.PmContent)
                    || !StringUtils.isEmpty(bean6.AmContent) || !StringUtils.isEmpty(bean6.PmContent);
        } else {
            String msg = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error) : response.msg);
            handleError(code, msg);
        }
    }

    private void handleSaveError(Throwable th) {
        activity.dismissTipDialog();
        handleException(th);
    }

    /// 获取本周第一天文本（月.日）
    public String getFirstDateText() {
        // Returns "month.day" for the first entry, or null when there is no list, the list is
        // empty or the date is empty. Calendar.MONTH is zero-based, hence the +1: MONTH 0 with day
        // 9 gives "1.9". Neither part is zero-padded.
        if (lessonPlans != null && lessonPlans.size() > 0) {
            String date = lessonPlans.get(0).Date;
            if (!StringUtils.isEmpty(date)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate(date));
                return (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return null;
    }

    /// 获取本周最后一天文本（月.日）
    public String getLastDateText() {
        if (lessonPlans != null && lessonPlans.size() > 0) {
            // The last entry is Sunday only when the list has seven days; a shorter list from the
            // server gives its own last day instead.
            String date = lessonPlans.get(lessonPlans.size() - 1).Date;
            if (!StringUtils.isEmpty(date)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate(date));
                return (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return null;
    }

    // Full date-time first; dates rebuilt from the labels hold only the date part.
    private static Date parseDate(String date) {
        Date parsed = TimeUtils.string2Date(date);
        return parsed != null ? parsed : TimeUtils.string2Date(date, "yyyy-MM-dd");
    }

    /**
     * Returns the field itself, so callers see, and can change, the presenter's current week.
     */
    public ArrayList<LessonPlanBean> getLessonPlans() {
        return lessonPlans;
    }

    /**
     * Toggles all fourteen content fields together. Edit mode swaps "无课程" placeholders for empty
     * text with an input hint. Display mode does the reverse and writes "无课程" into every empty
     * field, so switching back and forth round-trips.
     */
    public void setEditable(boolean isEditable) {
        if (getSwipeRefreshLayout() == null) {
            return;
        }
        getSwipeRefreshLayout().getThirdEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getSixthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getFifthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getFourteenthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getTwelfthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getFourthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getSecondEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getFirstEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getThirteenthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getEleventhEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getTenthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getNinthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getEighthEditText().setEnabled(isEditable);
        getSwipeRefreshLayout().getSeventhEditText().setEnabled(isEditable);
        if (isEditable) {
            getSwipeRefreshLayout().getThirdEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getSixthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getFifthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getFourteenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getTwelfthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getFourthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getSecondEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getFirstEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getThirteenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getEleventhEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getTenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getNinthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getEighthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getSeventhEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getSwipeRefreshLayout().getThirdEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getSixthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getFifthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getFourteenthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getTwelfthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getFourthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getSecondEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getFirstEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getThirteenthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getEleventhEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getTenthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getNinthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getEighthEditText().setHint("请输入内容");
            getSwipeRefreshLayout().getSeventhEditText().setHint("请输入内容");
            // Only an exact "无课程" is cleared; text that merely contains it stays.
            if (getSwipeRefreshLayout().getThirdEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getThirdEditText().setText("");
            }
            if (getSwipeRefreshLayout().getSixthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getSixthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getFifthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getFifthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getFourteenthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getFourteenthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getTwelfthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getTwelfthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getFourthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getFourthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getSecondEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getSecondEditText().setText("");
            }
            if (getSwipeRefreshLayout().getFirstEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getFirstEditText().setText("");
            }
            if (getSwipeRefreshLayout().getThirteenthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getThirteenthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getEleventhEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getEleventhEditText().setText("");
            }
            if (getSwipeRefreshLayout().getTenthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getTenthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getNinthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getNinthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getEighthEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getEighthEditText().setText("");
            }
            if (getSwipeRefreshLayout().getSeventhEditText().getText().toString().equals("无课程")) {
                getSwipeRefreshLayout().getSeventhEditText().setText("");
            }
        } else {
            // Resource id 0 removes the background, so the disabled fields show as plain text.
            getSwipeRefreshLayout().getThirdEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getSixthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getFifthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getFourteenthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getTwelfthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getFourthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getSecondEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getFirstEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getThirteenthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getEleventhEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getTenthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getNinthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getEighthEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getSeventhEditText().setBackgroundResource(0);
            getSwipeRefreshLayout().getThirdEditText().setHint("");
            getSwipeRefreshLayout().getSixthEditText().setHint("");
            getSwipeRefreshLayout().getFifthEditText().setHint("");
            getSwipeRefreshLayout().getFourteenthEditText().setHint("");
            getSwipeRefreshLayout().getTwelfthEditText().setHint("");
            getSwipeRefreshLayout().getFourthEditText().setHint("");
            getSwipeRefreshLayout().getSecondEditText().setHint("");
            getSwipeRefreshLayout().getFirstEditText().setHint("");
            getSwipeRefreshLayout().getThirteenthEditText().setHint("");
            getSwipeRefreshLayout().getEleventhEditText().setHint("");
            getSwipeRefreshLayout().getTenthEditText().setHint("");
            getSwipeRefreshLayout().getNinthEditText().setHint("");
            getSwipeRefreshLayout().getEighthEditText().setHint("");
            getSwipeRefreshLayout().getSeventhEditText().setHint("");
            // Empty fields get the placeholder so display mode never shows a blank slot. The edit
            // branch above and showLessonPlans in edit mode turn it back into empty text.
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getThirdEditText().getText().toString())) {
                getSwipeRefreshLayout().getThirdEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getFirstEditText().getText().toString())) {
                getSwipeRefreshLayout().getFirstEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getSixthEditText().getText().toString())) {
                getSwipeRefreshLayout().getSixthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getThirteenthEditText().getText().toString())) {
                getSwipeRefreshLayout().getThirteenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getFifthEditText().getText().toString())) {
                getSwipeRefreshLayout().getFifthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getEleventhEditText().getText().toString())) {
                getSwipeRefreshLayout().getEleventhEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getFourteenthEditText().getText().toString())) {
                getSwipeRefreshLayout().getFourteenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getTenthEditText().getText().toString())) {
                getSwipeRefreshLayout().getTenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getTwelfthEditText().getText().toString())) {
                getSwipeRefreshLayout().getTwelfthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getNinthEditText().getText().toString())) {
                getSwipeRefreshLayout().getNinthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getFourthEditText().getText().toString())) {
                getSwipeRefreshLayout().getFourthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getEighthEditText().getText().toString())) {
                getSwipeRefreshLayout().getEighthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getSecondEditText().getText().toString())) {
                getSwipeRefreshLayout().getSecondEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getSwipeRefreshLayout().getSeventhEditText().getText().toString())) {
                getSwipeRefreshLayout().getSeventhEditText().setText("无课程");
            }
        }
    }


}
