/*
 * Drives a screen that shows and edits one week of lesson plans. It fetches a week for a class
 * through TeacherApi. It writes each day's date into a label and the day's morning and afternoon
 * text into fourteen edit fields. It switches those fields between a read-only look and an
 * editable look, and sends their text back as seven LessonPlanBean entries. The lessonPlans list
 * and the hasContent flag are shared by every method. Server calls run on the io scheduler and
 * report back on the Android main thread, where each handler first dismisses the tip dialog.
 */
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
 * Each slot on the screen is reached through a numbered getter on AddressFormHolder. The pairing
 * of days to getters is given at each day block of showLessonPlans, and saveLessonPlans repeats
 * the same pairing.
 */
public class LessonPlanPresenter extends BasePresenter2<AddressFormHolder> {

    /**
     * Becomes true when showLessonPlans, in display mode, meets a day with morning or afternoon
     * text. It is recomputed from the submitted entries after a successful save, and callers read
     * it through getHasContent.
     */
    private boolean hasContent = false;

    // 一周的课程表
    private ArrayList<LessonPlanBean> lessonPlans;

    /**
     * Takes the screen activity itself. copyLessonPlans relies on the activity being of this type
     * when it casts it back.
     */
    public LessonPlanPresenter(LessonPlanMainActivity activity) {
        super(activity);
    }

    // withData 为 true 时按编辑状态填充，“无课程”显示为空
    public void showLessonPlans(ArrayList<LessonPlanBean> beans, boolean withData) {
        // Returns before lessonPlans is replaced when no view is attached, so a late call keeps
        // the previous list and leaves every field alone.
        if (getView() == null) {
            return;
        }
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getLessonPlans, isAllEmpty and the date-text getters.
        this.lessonPlans = beans;
        if (lessonPlans != null) {
            // Day blocks follow list order, from index 0 (Monday) to index 6 (Sunday). A shorter
            // list fills only the first days and leaves the later fields as they were. Monday uses
            // the second label, the third field for morning and the first field for afternoon.
            if (lessonPlans.size() > 0) {
                if (!withData) {
                    // The label gets only the first ten characters of Date, the yyyy-MM-dd part.
                    // The length check keeps substring from throwing, and a shorter Date leaves
                    // the label unchanged. For example, a 19-character "yyyy-MM-dd HH:mm:ss" value
                    // shows as "星期一 (yyyy-MM-dd)".
                    if (!StringUtils.isEmpty(beans.get(0).Date) && beans.get(0).Date.length() > 9) {
                        getView().getSecondTextView().setText("星期一 (" + beans.get(0).Date.substring(0, 10) + ")");
                    }
                    // In display mode, null or empty content shows the "无课程" placeholder instead
                    // of blank text.
                    getView().getThirdEditText().setText(StringUtils.isEmpty(beans.get(0).AmContent) ? "无课程" : beans.get(0).AmContent);
                    getView().getFirstEditText().setText(StringUtils.isEmpty(beans.get(0).PmContent) ? "无课程" : beans.get(0).PmContent);
                    // A day counts as having content when either half is non-empty. When both
                    // halves are empty, hasContent keeps its earlier value.
                    if (!(StringUtils.isEmpty(beans.get(0).AmContent) && StringUtils.isEmpty(beans.get(0).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    // In edit mode (withData true), the placeholder text is turned back into an
                    // empty field so it is not edited as lesson text. Day labels are not written
                    // in this mode.
                    if (!StringUtils.isEmpty(beans.get(0).AmContent) && beans.get(0).AmContent.equals("无课程")) {
                        getView().getThirdEditText().setText("");
                    } else {
                        getView().getThirdEditText().setText(beans.get(0).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(0).PmContent) && beans.get(0).PmContent.equals("无课程")) {
                        getView().getFirstEditText().setText("");
                    } else {
                        getView().getFirstEditText().setText(beans.get(0).PmContent);
                    }
                }
            }
            // Tuesday uses the first label, the sixth field for morning and the thirteenth field
            // for afternoon, with the same display and edit rules as Monday.
            if (beans.size() > 1) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(1).Date) && beans.get(1).Date.length() > 9) {
                        getView().getFirstTextView().setText("星期二 (" + beans.get(1).Date.substring(0, 10) + ")");
                    }
                    getView().getSixthEditText().setText(StringUtils.isEmpty(beans.get(1).AmContent) ? "无课程" : beans.get(1).AmContent);
                    getView().getThirteenthEditText().setText(StringUtils.isEmpty(beans.get(1).PmContent) ? "无课程" : beans.get(1).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(1).AmContent) && StringUtils.isEmpty(beans.get(1).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(1).AmContent) && beans.get(1).AmContent.equals("无课程")) {
                        getView().getSixthEditText().setText("");
                    } else {
                        getView().getSixthEditText().setText(beans.get(1).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(1).PmContent) && beans.get(1).PmContent.equals("无课程")) {
                        getView().getThirteenthEditText().setText("");
                    } else {
                        getView().getThirteenthEditText().setText(beans.get(1).PmContent);
                    }
                }
            }
            // Wednesday uses the eighth label, the fifth field for morning and the eleventh field
            // for afternoon.
            if (beans.size() > 2) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(2).Date) && beans.get(2).Date.length() > 9) {
                        getView().getEighthTextView().setText("星期三 (" + beans.get(2).Date.substring(0, 10) + ")");
                    }
                    getView().getFifthEditText().setText(StringUtils.isEmpty(beans.get(2).AmContent) ? "无课程" : beans.get(2).AmContent);
                    getView().getEleventhEditText().setText(StringUtils.isEmpty(beans.get(2).PmContent) ? "无课程" : beans.get(2).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(2).AmContent) && StringUtils.isEmpty(beans.get(2).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(2).AmContent) && beans.get(2).AmContent.equals("无课程")) {
                        getView().getFifthEditText().setText("");
                    } else {
                        getView().getFifthEditText().setText(beans.get(2).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(2).PmContent) && beans.get(2).PmContent.equals("无课程")) {
                        getView().getEleventhEditText().setText("");
                    } else {
                        getView().getEleventhEditText().setText(beans.get(2).PmContent);
                    }
                }
            }
            // Thursday uses the sixth label, the fourteenth field for morning and the tenth field
            // for afternoon.
            if (beans.size() > 3) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(3).Date) && beans.get(3).Date.length() > 9) {
                        getView().getSixthTextView().setText("星期四 (" + beans.get(3).Date.substring(0, 10) + ")");
                    }
                    getView().getFourteenthEditText().setText(StringUtils.isEmpty(beans.get(3).AmContent) ? "无课程" : beans.get(3).AmContent);
                    getView().getTenthEditText().setText(StringUtils.isEmpty(beans.get(3).PmContent) ? "无课程" : beans.get(3).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(3).AmContent) && StringUtils.isEmpty(beans.get(3).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(3).AmContent) && beans.get(3).AmContent.equals("无课程")) {
                        getView().getFourteenthEditText().setText("");
                    } else {
                        getView().getFourteenthEditText().setText(beans.get(3).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(3).PmContent) && beans.get(3).PmContent.equals("无课程")) {
                        getView().getTenthEditText().setText("");
                    } else {
                        getView().getTenthEditText().setText(beans.get(3).PmContent);
                    }
                }
            }
            // Friday uses the seventh label, the twelfth field for morning and the ninth field for
            // afternoon.
            if (beans.size() > 4) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(4).Date) && beans.get(4).Date.length() > 9) {
                        getView().getSeventhTextView().setText("星期五 (" + beans.get(4).Date.substring(0, 10) + ")");
                    }
                    getView().getTwelfthEditText().setText(StringUtils.isEmpty(beans.get(4).AmContent) ? "无课程" : beans.get(4).AmContent);
                    getView().getNinthEditText().setText(StringUtils.isEmpty(beans.get(4).PmContent) ? "无课程" : beans.get(4).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(4).AmContent) && StringUtils.isEmpty(beans.get(4).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(4).AmContent) && beans.get(4).AmContent.equals("无课程")) {
                        getView().getTwelfthEditText().setText("");
                    } else {
                        getView().getTwelfthEditText().setText(beans.get(4).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(4).PmContent) && beans.get(4).PmContent.equals("无课程")) {
                        getView().getNinthEditText().setText("");
                    } else {
                        getView().getNinthEditText().setText(beans.get(4).PmContent);
                    }
                }
            }
            // Saturday uses the fourth label, the fourth field for morning and the eighth field
            // for afternoon.
            if (beans.size() > 5) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(5).Date) && beans.get(5).Date.length() > 9) {
                        getView().getFourthTextView().setText("星期六 (" + beans.get(5).Date.substring(0, 10) + ")");
                    }
                    getView().getFourthEditText().setText(StringUtils.isEmpty(beans.get(5).AmContent) ? "无课程" : beans.get(5).AmContent);
                    getView().getEighthEditText().setText(StringUtils.isEmpty(beans.get(5).PmContent) ? "无课程" : beans.get(5).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(5).AmContent) && StringUtils.isEmpty(beans.get(5).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(5).AmContent) && beans.get(5).AmContent.equals("无课程")) {
                        getView().getFourthEditText().setText("");
                    } else {
                        getView().getFourthEditText().setText(beans.get(5).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(5).PmContent) && beans.get(5).PmContent.equals("无课程")) {
                        getView().getEighthEditText().setText("");
                    } else {
                        getView().getEighthEditText().setText(beans.get(5).PmContent);
                    }
                }
            }
            // Sunday is the last index read and uses the third label, the second field for morning
            // and the seventh field for afternoon. Entries past index 6 are not shown.
            if (beans.size() > 6) {
                if (!withData) {
                    if (!StringUtils.isEmpty(beans.get(6).Date) && beans.get(6).Date.length() > 9) {
                        getView().getThirdTextView().setText("星期日 (" + beans.get(6).Date.substring(0, 10) + ")");
                    }
                    getView().getSecondEditText().setText(StringUtils.isEmpty(beans.get(6).AmContent) ? "无课程" : beans.get(6).AmContent);
                    getView().getSeventhEditText().setText(StringUtils.isEmpty(beans.get(6).PmContent) ? "无课程" : beans.get(6).PmContent);
                    if (!(StringUtils.isEmpty(beans.get(6).AmContent) && StringUtils.isEmpty(beans.get(6).PmContent))) {
                        hasContent = true;
                    }
                } else {
                    if (!StringUtils.isEmpty(beans.get(6).AmContent) && beans.get(6).AmContent.equals("无课程")) {
                        getView().getSecondEditText().setText("");
                    } else {
                        getView().getSecondEditText().setText(beans.get(6).AmContent);
                    }
                    if (!StringUtils.isEmpty(beans.get(6).PmContent) && beans.get(6).PmContent.equals("无课程")) {
                        getView().getSeventhEditText().setText("");
                    } else {
                        getView().getSeventhEditText().setText(beans.get(6).PmContent);
                    }
                }
            }
        }
    }

    /**
     * Reports the flag kept by showLessonPlans and handleSaveResponse. It stays false until one of
     * them finds content.
     */
    public boolean getHasContent() {
        return hasContent;
    }

    /**
     * Needs lessonPlans to be non-null, which copyLessonPlans checks first. The loop stops at the
     * first entry with any morning or afternoon text, and an empty list counts as all empty.
     * Stored "无课程" text is non-empty, so it counts as content here.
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
     * When there is no list or every entry is blank, the message goes through the loading dialog
     * and nothing is copied. Otherwise the stored list and the caller's week index are handed to
     * the activity.
     */
    public void copyLessonPlans(int currentWeekIndex) {
        // 此周没有内容时不能复制
        if (lessonPlans == null || isAllEmpty()) {
            activity.showLoadingDialog("此周数据为空，不能复制");
            return;
        }
        ((LessonPlanMainActivity) activity).onCopyToNextWeek(lessonPlans, currentWeekIndex);
    }

    public void loadLessonPlans(boolean showDialog, int weekOffset, String sBanJiId) {
        // Requests the week at weekOffset for the given class. The lambda captures weekOffset, so
        // the events posted later depend on the offset that was requested, not on any later one.
        Subscription subscription = TeacherApi.getInstance()
                .getWeekLessonPlan(sBanJiId, weekOffset)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleLessonPlanResponse(weekOffset, response),
                        throwable -> handleLessonPlanError(throwable));
        // The wait dialog opens after subscribing, and its listener unsubscribes so that
        // dismissing it drops the pending result. When this runs on the main thread, the result
        // cannot be handled before the dialog shows, because observeOn posts it to the main
        // looper.
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    v -> subscription.unsubscribe());
        }
    }

    /**
     * Dismisses the dialog before checking the code, so it closes on success and on a server error
     * alike.
     */
    private void handleLessonPlanResponse(int weekOffset, GetWeekLessonPlanResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Only code 200 shows the data, and always in display mode. Offset 0 posts event 30009 and
        // offset -1 posts 30010; any other offset posts no event.
        if (code == 200) {
            showLessonPlans(response.data, false);
            if (weekOffset == 0) {
                EventBus.getDefault().post(new MessageEvent(30009));
            } else if (weekOffset == -1) {
                EventBus.getDefault().post(new MessageEvent(30010));
            }
        } else {
            // A null server message falls back to the service_error string before ErrorMessageUtil
            // maps it together with the code.
            String msg = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error) : response.msg);
            handleError(code, msg);
        }
    }

    /**
     * Transport or parsing failures close the dialog and go to the inherited handleException.
     */
    private void handleLessonPlanError(Throwable th) {
        activity.dismissTipDialog();
        handleException(th);
    }

    /**
     * Skips everything, including the request, when no view is attached.
     */
    public void saveLessonPlans(boolean showDialog) {
        if (getView() == null) {
            return;
        }
        // Replaces lessonPlans with a fresh seven-entry list built from the fields before the
        // server answers. getLessonPlans therefore returns the edited week even if the save then
        // fails.
        lessonPlans = new ArrayList<>();
        LessonPlanBean bean = new LessonPlanBean();
        // Date is rebuilt from the label that showLessonPlans wrote, by removing the weekday and
        // both parentheses and trimming. "星期一 (yyyy-MM-dd)" becomes "yyyy-MM-dd", which parseDate
        // reads through its date-only retry.
        bean.Date = getView().getSecondTextView().getText().toString().replace("星期一", "").replace("(", "").replace(")", "").trim();
        // Field text is read exactly as shown, whether it is blank, a placeholder or user input.
        bean.AmContent = getView().getThirdEditText().getText().toString();
        bean.PmContent = getView().getFirstEditText().getText().toString();
        LessonPlanBean bean1 = new LessonPlanBean();
        bean1.Date = getView().getFirstTextView().getText().toString().replace("星期二", "").replace("(", "").replace(")", "").trim();
        bean1.AmContent = getView().getSixthEditText().getText().toString();
        bean1.PmContent = getView().getThirteenthEditText().getText().toString();
        LessonPlanBean bean2 = new LessonPlanBean();
        bean2.Date = getView().getEighthTextView().getText().toString().replace("星期三", "").replace("(", "").replace(")", "").trim();
        bean2.AmContent = getView().getFifthEditText().getText().toString();
        bean2.PmContent = getView().getEleventhEditText().getText().toString();
        LessonPlanBean bean3 = new LessonPlanBean();
        bean3.Date = getView().getSixthTextView().getText().toString().replace("星期四", "").replace("(", "").replace(")", "").trim();
        bean3.AmContent = getView().getFourteenthEditText().getText().toString();
        bean3.PmContent = getView().getTenthEditText().getText().toString();
        LessonPlanBean bean4 = new LessonPlanBean();
        bean4.Date = getView().getSeventhTextView().getText().toString().replace("星期五", "").replace("(", "").replace(")", "").trim();
        bean4.AmContent = getView().getTwelfthEditText().getText().toString();
        bean4.PmContent = getView().getNinthEditText().getText().toString();
        LessonPlanBean bean5 = new LessonPlanBean();
        bean5.Date = getView().getFourthTextView().getText().toString().replace("星期六", "").replace("(", "").replace(")", "").trim();
        bean5.AmContent = getView().getFourthEditText().getText().toString();
        bean5.PmContent = getView().getEighthEditText().getText().toString();
        LessonPlanBean bean6 = new LessonPlanBean();
        bean6.Date = getView().getThirdTextView().getText().toString().replace("星期日", "").replace("(", "").replace(")", "").trim();
        bean6.AmContent = getView().getSecondEditText().getText().toString();
        bean6.PmContent = getView().getSeventhEditText().getText().toString();
        // Entries are added from Monday to Sunday, matching the index order that showLessonPlans
        // and the date-text getters expect.
        lessonPlans.add(bean);
        lessonPlans.add(bean1);
        lessonPlans.add(bean2);
        lessonPlans.add(bean3);
        lessonPlans.add(bean4);
        lessonPlans.add(bean5);
        lessonPlans.add(bean6);
        // The class id here comes from the stored "classId" preference rather than from a
        // parameter as in loadLessonPlans. The seven beans are handed on to the success handler
        // for the content check.
        Subscription subscription = TeacherApi.getInstance().editWeekLessonPlan(SPUtils.getInstance().getString("classId"), lessonPlans)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveResponse(bean, bean1, bean2, bean3, bean4, bean5, bean6, response)
                        , throwable -> handleSaveError(throwable));
        // Opens the same cancellable wait dialog as loadLessonPlans; dismissing it unsubscribes
        // and drops the save result.
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    v -> subscription.unsubscribe());
        }
    }

    /**
     * Receives the very bean objects that were sent, so the content check below sees the field
     * text as it was at save time.
     */
    private void handleSaveResponse(LessonPlanBean bean, LessonPlanBean bean1, LessonPlanBean bean2
            , LessonPlanBean bean3, LessonPlanBean bean4, LessonPlanBean bean5, LessonPlanBean bean6
            , CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Only code 200 counts as saved; any other code keeps edit mode and goes to the error
        // path.
        if (code == 200) {
            activity.showSuccessTip("保存成功");
            if (getView() != null) {
                // Resets the toggle button to its "编辑" label and background. The null check
                // matters because the view may be gone when the reply arrives.
                getView().getFifthTextView().setText("编辑");
                getView().getFifthTextView().setBackgroundResource(R.drawable.bg_submit_button);
            }
            // Leaving edit mode fills empty fields with "无课程". The beans were read before that
            // happens, so hasContent below still treats those slots as empty.
            setEditable(false);
            // True when any of the fourteen slots is non-empty. For example, one Friday morning
            // entry with every other slot blank gives true.
            hasContent = !StringUtils.isEmpty(bean.AmContent) || !StringUtils.isEmpty(bean.PmContent) ||
                    !StringUtils.isEmpty(bean1.AmContent) || !StringUtils.isEmpty(bean1.PmContent)
                    || !StringUtils.isEmpty(bean2.AmContent) || !StringUtils.isEmpty(bean2.PmContent)
                    || !StringUtils.isEmpty(bean3.AmContent) || !StringUtils.isEmpty(bean3.PmContent)
                    || !StringUtils.isEmpty(bean4.AmContent) || !StringUtils.isEmpty(bean4.PmContent)
                    || !StringUtils.isEmpty(bean5.AmContent) || !StringUtils.isEmpty(bean5.PmContent)
                    || !StringUtils.isEmpty(bean6.AmContent) || !StringUtils.isEmpty(bean6.PmContent);
        } else {
            // Uses the same message fallback as the load path.
            String msg = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error) : response.msg);
            handleError(code, msg);
        }
    }

    /**
     * Closes the dialog and defers to the inherited handleException, as on the load path.
     */
    private void handleSaveError(Throwable th) {
        activity.dismissTipDialog();
        handleException(th);
    }

    /// 获取本周第一天文本（月.日）
    public String getFirstDateText() {
        // Reads the first entry's Date and returns month.day without leading zeros. Calendar.MONTH
        // is zero-based, so month index 2 with day 5 gives "3.5". Returns null when there is no
        // list, the list is empty, or the Date is empty.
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
            // Works like getFirstDateText but uses the last entry, which is index 6 in a
            // seven-entry list.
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
        // The one-argument string2Date gives null for text that does not fit its default pattern.
        // That null is what selects the date-only retry.
        Date parsed = TimeUtils.string2Date(date);
        return parsed != null ? parsed : TimeUtils.string2Date(date, "yyyy-MM-dd");
    }

    /**
     * Returns the live list, not a copy: either the list last shown or the one last built by
     * saveLessonPlans.
     */
    public ArrayList<LessonPlanBean> getLessonPlans() {
        return lessonPlans;
    }

    /**
     * Acts on all fourteen slot fields and leaves the labels and the toggle button untouched. Does
     * nothing without a view.
     */
    public void setEditable(boolean isEditable) {
        if (getView() == null) {
            return;
        }
        getView().getThirdEditText().setEnabled(isEditable);
        getView().getSixthEditText().setEnabled(isEditable);
        getView().getFifthEditText().setEnabled(isEditable);
        getView().getFourteenthEditText().setEnabled(isEditable);
        getView().getTwelfthEditText().setEnabled(isEditable);
        getView().getFourthEditText().setEnabled(isEditable);
        getView().getSecondEditText().setEnabled(isEditable);
        getView().getFirstEditText().setEnabled(isEditable);
        getView().getThirteenthEditText().setEnabled(isEditable);
        getView().getEleventhEditText().setEnabled(isEditable);
        getView().getTenthEditText().setEnabled(isEditable);
        getView().getNinthEditText().setEnabled(isEditable);
        getView().getEighthEditText().setEnabled(isEditable);
        getView().getSeventhEditText().setEnabled(isEditable);
        // In the edit look, every field gets the input background and the "请输入内容" hint, and any
        // "无课程" placeholder is cleared.
        if (isEditable) {
            getView().getThirdEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getSixthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getFifthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getFourteenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getTwelfthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getFourthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getSecondEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getFirstEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getThirteenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getEleventhEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getTenthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getNinthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getEighthEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getSeventhEditText().setBackgroundResource(R.drawable.bg_input_edittext);
            getView().getThirdEditText().setHint("请输入内容");
            getView().getSixthEditText().setHint("请输入内容");
            getView().getFifthEditText().setHint("请输入内容");
            getView().getFourteenthEditText().setHint("请输入内容");
            getView().getTwelfthEditText().setHint("请输入内容");
            getView().getFourthEditText().setHint("请输入内容");
            getView().getSecondEditText().setHint("请输入内容");
            getView().getFirstEditText().setHint("请输入内容");
            getView().getThirteenthEditText().setHint("请输入内容");
            getView().getEleventhEditText().setHint("请输入内容");
            getView().getTenthEditText().setHint("请输入内容");
            getView().getNinthEditText().setHint("请输入内容");
            getView().getEighthEditText().setHint("请输入内容");
            getView().getSeventhEditText().setHint("请输入内容");
            // Clears only text that equals the placeholder exactly. Longer text that merely
            // contains it is kept.
            if (getView().getThirdEditText().getText().toString().equals("无课程")) {
                getView().getThirdEditText().setText("");
            }
            if (getView().getSixthEditText().getText().toString().equals("无课程")) {
                getView().getSixthEditText().setText("");
            }
            if (getView().getFifthEditText().getText().toString().equals("无课程")) {
                getView().getFifthEditText().setText("");
            }
            if (getView().getFourteenthEditText().getText().toString().equals("无课程")) {
                getView().getFourteenthEditText().setText("");
            }
            if (getView().getTwelfthEditText().getText().toString().equals("无课程")) {
                getView().getTwelfthEditText().setText("");
            }
            if (getView().getFourthEditText().getText().toString().equals("无课程")) {
                getView().getFourthEditText().setText("");
            }
            if (getView().getSecondEditText().getText().toString().equals("无课程")) {
                getView().getSecondEditText().setText("");
            }
            if (getView().getFirstEditText().getText().toString().equals("无课程")) {
                getView().getFirstEditText().setText("");
            }
            if (getView().getThirteenthEditText().getText().toString().equals("无课程")) {
                getView().getThirteenthEditText().setText("");
            }
            if (getView().getEleventhEditText().getText().toString().equals("无课程")) {
                getView().getEleventhEditText().setText("");
            }
            if (getView().getTenthEditText().getText().toString().equals("无课程")) {
                getView().getTenthEditText().setText("");
            }
            if (getView().getNinthEditText().getText().toString().equals("无课程")) {
                getView().getNinthEditText().setText("");
            }
            if (getView().getEighthEditText().getText().toString().equals("无课程")) {
                getView().getEighthEditText().setText("");
            }
            if (getView().getSeventhEditText().getText().toString().equals("无课程")) {
                getView().getSeventhEditText().setText("");
            }
        } else {
            // In the read-only look, background 0 removes the drawable and the hint is cleared so
            // that nothing shows in empty fields.
            getView().getThirdEditText().setBackgroundResource(0);
            getView().getSixthEditText().setBackgroundResource(0);
            getView().getFifthEditText().setBackgroundResource(0);
            getView().getFourteenthEditText().setBackgroundResource(0);
            getView().getTwelfthEditText().setBackgroundResource(0);
            getView().getFourthEditText().setBackgroundResource(0);
            getView().getSecondEditText().setBackgroundResource(0);
            getView().getFirstEditText().setBackgroundResource(0);
            getView().getThirteenthEditText().setBackgroundResource(0);
            getView().getEleventhEditText().setBackgroundResource(0);
            getView().getTenthEditText().setBackgroundResource(0);
            getView().getNinthEditText().setBackgroundResource(0);
            getView().getEighthEditText().setBackgroundResource(0);
            getView().getSeventhEditText().setBackgroundResource(0);
            getView().getThirdEditText().setHint("");
            getView().getSixthEditText().setHint("");
            getView().getFifthEditText().setHint("");
            getView().getFourteenthEditText().setHint("");
            getView().getTwelfthEditText().setHint("");
            getView().getFourthEditText().setHint("");
            getView().getSecondEditText().setHint("");
            getView().getFirstEditText().setHint("");
            getView().getThirteenthEditText().setHint("");
            getView().getEleventhEditText().setHint("");
            getView().getTenthEditText().setHint("");
            getView().getNinthEditText().setHint("");
            getView().getEighthEditText().setHint("");
            getView().getSeventhEditText().setHint("");
            // Each empty field gets the placeholder, matching what showLessonPlans shows in
            // display mode. A later setEditable(true) removes it again.
            if (StringUtils.isEmpty(getView().getThirdEditText().getText().toString())) {
                getView().getThirdEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getFirstEditText().getText().toString())) {
                getView().getFirstEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getSixthEditText().getText().toString())) {
                getView().getSixthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getThirteenthEditText().getText().toString())) {
                getView().getThirteenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getFifthEditText().getText().toString())) {
                getView().getFifthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getEleventhEditText().getText().toString())) {
                getView().getEleventhEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getFourteenthEditText().getText().toString())) {
                getView().getFourteenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getTenthEditText().getText().toString())) {
                getView().getTenthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getTwelfthEditText().getText().toString())) {
                getView().getTwelfthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getNinthEditText().getText().toString())) {
                getView().getNinthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getFourthEditText().getText().toString())) {
                getView().getFourthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getEighthEditText().getText().toString())) {
                getView().getEighthEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getSecondEditText().getText().toString())) {
                getView().getSecondEditText().setText("无课程");
            }
            if (StringUtils.isEmpty(getView().getSeventhEditText().getText().toString())) {
                getView().getSeventhEditText().setText("无课程");
            }
        }
    }


}
