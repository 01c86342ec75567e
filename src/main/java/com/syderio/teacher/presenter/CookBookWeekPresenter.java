/*
 * Drives a seven-day date strip. showWeek takes a yyyy-MM-dd date, finds the Monday of its week,
 * writes each day's day-of-month into seven pairs of text views held by DetailFormNoListHolder,
 * and appends the seven dates, Monday first, to weekDates. currentDate is the state every method
 * shares, and setCurrentDate or showWeek must give it a value before showPreviousWeek,
 * showNextWeek or openWeekActivity parse it. Week paging shifts currentDate by seven days,
 * replaces weekDates, redraws through showWeek, and then posts a MessageEventSelectCookBook with
 * the new date on the default EventBus. openWeekActivity passes the current date and dataUrl to
 * CookBookForWeekActivity.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventSelectCookBook;
import com.syderio.teacher.view.DetailFormNoListHolder;
import com.syderio.teacher.ui.activity.CookBookForWeekActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CookBookWeekPresenter extends BasePresenter2<DetailFormNoListHolder> {
    /**
     * Forwarded as the "dataUrl" extra by openWeekActivity. This class only reads it, so it holds
     * whatever the package-private field was given from outside, or null by default.
     */
    String dataUrl;
    /**
     * One formatter parses and prints every date string in this class, always as zero-padded
     * yyyy-MM-dd. SimpleDateFormat keeps mutable state and is not thread-safe, so sharing it
     * relies on these methods running on one thread.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Selected date as a yyyy-MM-dd string. showWeek overwrites it with its argument, and paging
     * moves it by seven days.
     */
    String currentDate;
    /**
     * The seven yyyy-MM-dd strings of the shown week, Monday to Sunday. showWeek only appends, so
     * the list must be empty before each call or it grows past seven entries; both paging methods
     * assign a new list first.
     */
    ArrayList<String> weekDates = new ArrayList<>();
    public CookBookWeekPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns the value last set by setCurrentDate, showWeek or paging, and null before any of
     * them runs.
     */
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Returns the live list, not a copy. Paging assigns a new list, so a reference taken earlier
     * keeps the previous week's dates.
     */
    public ArrayList<String> getWeekDates() {
        return weekDates;
    }
    /**
     * Moves the selection back exactly one week, keeping the weekday, so showWeek highlights the
     * same column in the previous week.
     */
    @SuppressLint("WrongConstant")
    public void showPreviousWeek() {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        // Calendar.add on DATE rolls the month and year as needed. For example, the 3rd of a month
        // becomes the 27th of a 31-day previous month, or the 26th of a 30-day one.
        calendar2.add(Calendar.DATE, -7);
        // A fresh list is needed because showWeek appends; keeping the old one would leave
        // fourteen dates.
        weekDates=new ArrayList<>();
        currentDate = TimeUtils.date2String(calendar2.getTime(), dateFormat);
        showWeek(currentDate);
        // Posted only after the strip is redrawn, so subscribers receive the already-updated
        // currentDate. The first argument is the same fixed 20206 used by showNextWeek.
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206,
                currentDate));
    }

    /**
     * Mirror of showPreviousWeek with +7 days. It uses the same order: reset the list, redraw
     * through showWeek, then post the event.
     */
    @SuppressLint("WrongConstant")
    public void showNextWeek() {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        calendar2.add(Calendar.DATE, 7);
        weekDates=new ArrayList<>();
        currentDate = TimeUtils.date2String(calendar2.getTime(), dateFormat);
        showWeek(currentDate);
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206,
                currentDate));
    }
    /**
     * Colours a day cell when its date is today on the device clock. The comparison is by
     * yyyy-MM-dd string, so the time of day never matters. The second view gets the same colour as
     * the first but with alpha 0x88 instead of 0xFF. For any other date the views are left as they
     * are.
     */
    public void highlightDate(Date date, TextView titleText, TextView noteText) {
        String today = TimeUtils.date2String(date, dateFormat);
        // Formatted with the same dateFormat so both strings can be compared with equals.
        String current = TimeUtils.getNowString(dateFormat);
        if (today.equals(current)) {
            noteText.setTextColor(Color.parseColor("#88FF6F61"));
            titleText.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }
    /**
     * Opens the week screen on the selected date. currentDate must already be set because it is
     * parsed here.
     */
    public void openWeekActivity() {
        Calendar calendar2 = Calendar.getInstance();
        // Parsing and re-formatting passes currentDate back through dateFormat, so the "day" extra
        // is the string dateFormat prints for that date.
        calendar2.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        Intent intent = new Intent(activity, CookBookForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(calendar2.getTime(), dateFormat));
        intent.putExtra("dataUrl", dataUrl);
        activity.launchIntent(intent);
    }
    /**
     * Sets the selected date without redrawing. showWeek must follow for the strip and weekDates
     * to match it.
     */
    public void setCurrentDate(String currentDate){
        this.currentDate=currentDate;
    }


    // Fills the Monday-to-Sunday row around the given date and collects the week's dates.
    @SuppressLint("WrongConstant")
    public void showWeek(String curDate) {
        // Stored before the view check, so currentDate follows the argument even when no view is
        // attached and nothing is drawn.
        this.currentDate = curDate;
        Calendar calendar2 = Calendar.getInstance();
        // The calendar starts on the selected day. Each case below steps it back to Monday, then
        // forward one day per cell, appending each date as it goes.
        calendar2.setTime(TimeUtils.string2Date(currentDate, dateFormat));
        int curYear = calendar2.get(Calendar.YEAR);
        int month = calendar2.get(Calendar.MONTH) + 1;
        int curDay = calendar2.get(Calendar.DAY_OF_MONTH);
        // Returning here leaves weekDates untouched, so a call made without a view adds no dates.
        if (getView() == null) {
            return;
        }
        // The header shows the selected date's year and two-digit month: month 3 gives "<year>.03"
        // and month 11 gives "<year>.11". It follows the selected date even when the week's Monday
        // or Sunday falls in another month.
        getView().getSubtitleText().setText(curYear + "." + (month < 10 ? ("0" + month) : month));
        // Each weekday owns a fixed pair of views: Monday title/time, Tuesday note/level,
        // Wednesday date/remark, Thursday price/count, Friday status/tag, Saturday code/author,
        // Sunday unit/score. The selected day's pair is painted white, gets the day number, and
        // its row gets the theme background. Every other day goes through highlightDate, so the
        // selected cell is never given the today colour.
        switch (calendar2.get(Calendar.DAY_OF_WEEK)) {
            // Sunday is the last cell, so the week starts six days earlier. A Sunday d fills
            // Monday d-6 through Saturday d-1, and the highlighted row is getTagRow.
            case Calendar.SUNDAY:
                getView().getUnitText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getScoreText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getUnitText().setText(curDay + "");
                getView().getTagRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                // Steps back to Monday. With Calendar's rollover, a Sunday the 2nd after a 31-day
                // month gives Monday the 27th, shown as "27".
                calendar2.add(Calendar.DATE, -6);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // Sunday's own date is appended last, right after Saturday, which keeps
                // Monday-to-Sunday order. The calendar itself stays on Saturday for the cell
                // below.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Monday is the first cell. The row given the theme background here is getTimeRow.
            case Calendar.MONDAY:
                getView().getTitleText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTimeText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTitleText().setText(curDay + "");
                getView().getTimeRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                // Monday is already the start, so the list begins with currentDate and the
                // calendar moves forward six single days to reach Sunday.
                weekDates.add(currentDate);
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Tuesday's highlighted row is getDateRow. One step back reaches Monday.
            case Calendar.TUESDAY:
                getView().getNoteText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getLevelText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getNoteText().setText(curDay + "");
                getView().getDateRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                calendar2.add(Calendar.DATE, -1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // Tuesday's date is appended straight after Monday's, ahead of the dates computed
                // below.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                // +2 from Monday lands on Wednesday, skipping the selected Tuesday cell drawn
                // above.
                calendar2.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Wednesday's highlighted row is getPriceRow. The calendar goes back two days, so
            // Wednesday d starts at Monday d-2.
            case Calendar.WEDNESDAY:
                getView().getDateText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getRemarkText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getDateText().setText(curDay + "");
                getView().getPriceRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                calendar2.add(Calendar.DATE, -2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // currentDate takes the Wednesday slot between Tuesday and Thursday.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                // +2 jumps from Tuesday to Thursday, skipping the selected cell.
                calendar2.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Thursday's highlighted row is getScoreRow. Three days back is Monday.
            case Calendar.THURSDAY:
                getView().getPriceText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCountText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getPriceText().setText(curDay + "");
                getView().getScoreRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                calendar2.add(Calendar.DATE, -3);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // Thursday's date is appended after Wednesday's.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                // +2 moves from Wednesday to Friday.
                calendar2.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Friday's highlighted row is getRemarkRow. Four days back is Monday, so a Friday the
            // 3rd after a 30-day month starts on Monday the 29th.
            case Calendar.FRIDAY:
                getView().getStatusText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTagText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getStatusText().setText(curDay + "");
                getView().getRemarkRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                calendar2.add(Calendar.DATE, -4);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // Friday's date is appended after Thursday's.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                // +2 moves from Thursday to Saturday.
                calendar2.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Saturday's highlighted row is getCountRow. Five days back is Monday.
            case Calendar.SATURDAY:
                getView().getCodeText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getAuthorText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCodeText().setText(curDay + "");
                getView().getCountRow().setBackgroundResource(R.drawable.daily_task_tag_theme_bg);
                calendar2.add(Calendar.DATE, -5);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                calendar2.add(Calendar.DATE, 1);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                // Saturday's date is appended after Friday's.
                weekDates.add(currentDate);
                highlightDate(calendar2.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                // +2 moves from Friday to Sunday, the last cell.
                calendar2.add(Calendar.DATE, 2);
                weekDates.add(TimeUtils.date2String(calendar2.getTime(), dateFormat));
                highlightDate(calendar2.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText(calendar2.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Calendar.DAY_OF_WEEK is always one of the seven constants handled above, so this
            // branch never runs.
            default:
                break;
        }
    }
}
