/*
 * Drives a week-based meal plan screen: it loads the meals for a date, lays out a Monday-to-Sunday
 * strip of day labels around that date, lists the chosen day's meals in a recycler view, and sends
 * meal edits with optional pictures. A load runs loadCookBook, then onCookBookLoaded, which turns
 * stored comma-separated picture paths into media items, then refreshAdapter and updateWeekDays,
 * which fill dateList, and finally fetchWeekData. onDaySelected reads dateList by index, so it
 * does nothing until a load has finished. Every network call runs on the io scheduler and delivers
 * its result on the Android main thread, and the load and submit calls share the inherited
 * subscription field so their loading dialogs can cancel them.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.download.UploadToAliServiceEditMeal;
import com.syderio.teacher.model.bean.CookBookBean;
import com.syderio.teacher.model.response.CookBookResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.WeekCookBookResponse;
import com.syderio.teacher.view.DetailFormHolder;
import com.syderio.teacher.ui.activity.CookBookForWeekActivity;
import com.syderio.teacher.ui.activity.CookBookShowActivity;
import com.syderio.teacher.ui.adapter.CookBookRecycleAdapter;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter bound to a DetailFormHolder view; the methods that draw into the view return early
 * when getView() is null.
 */
public class CookBookPresenter extends BasePresenter2<DetailFormHolder> {

    /**
     * Meal days from the last successful load, one entry per date; their Date strings are compared
     * by the first ten characters, the yyyy-MM-dd part.
     */
    List<CookBookResponse.BookData> bookDataList;
    /**
     * Dates of the shown week as yyyy-MM-dd strings, Monday at index 0 through Sunday at index 6.
     * loadCookBook replaces it with an empty list, and updateWeekDays appends seven entries per
     * call without clearing, so indices 0 to 6 hold the week built after the latest load.
     */
    List<String> dateList = new ArrayList<>();
    /**
     * Single pattern for every date string here: selectedDate, dateList entries, request
     * parameters and the "day" extra all use yyyy-MM-dd.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by uploadAndSubmit to the row holder that started the submit; nothing else in this class
     * reads it.
     */
    private CookBookRecycleAdapter.Holder currentHolder;
    /**
     * Picture URL for the whole week, set by parseWeekData and handed to the week screen by
     * openWeekView; null until a week request succeeds.
     */
    private String weekDataUrl;

    /**
     * Adapter attached to the recycler view; a new one is built on each day change or reload
     * instead of updating the old one.
     */
    CookBookRecycleAdapter adapter;
    /**
     * Day being shown, as yyyy-MM-dd; set by loadCookBook and onDaySelected and used as the date
     * of every request and of week navigation. It is null until loadCookBook runs, and most
     * methods parse it, so they need a load first.
     */
    String selectedDate;

    public CookBookPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * Switches to the day at index day of the current week, 0 for Monday through 6 for Sunday,
     * shows that day's meals and redraws the day strip.
     */
    @SuppressLint("WrongConstant")
    public void onDaySelected(int day) {
        if (getView() == null) {
            return;
        }
        // dateList holds fewer than seven dates until updateWeekDays has run after a load, so taps
        // before the first response are ignored.
        if (this.dateList == null || this.dateList.size() < 7) {
            return;
        }
        this.selectedDate = this.dateList.get(day);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(TimeUtils.string2Date(this.selectedDate, this.dateFormat));
        int currentYear = selectedDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the fourth month gives 3 + 1 and the subtitle reads the
        // year, a dot and 4, with no zero padding.
        getView().getSubtitleText().setText("" + currentYear + "." + (selectedDate.get(Calendar.MONTH) + 1));
        // An empty adapter is attached first so a day with no entry in bookDataList shows an empty
        // list instead of the previous day's meals.
        List<CookBookBean> cookBookBean = new ArrayList<>();
        adapter = new CookBookRecycleAdapter(activity, cookBookBean, this);
        getView().getRecyclerView().setAdapter(adapter);
        if (this.bookDataList != null && this.bookDataList.size() > 0) {
            for (CookBookResponse.BookData bookData : this.bookDataList) {
                // Matches on the yyyy-MM-dd prefix of the server Date, which must be at least ten
                // characters long; if several entries match, the adapter of the last one stays
                // attached.
                if (this.dateList.get(day).equals(bookData.Date.substring(0, 10))) {
                    cookBookBean = bookData.MealFoods;
                    if (cookBookBean == null) {
                        cookBookBean = new ArrayList<>();
                    }
                    adapter = new CookBookRecycleAdapter(activity, cookBookBean, this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        }
        // Redraws the strip so the highlight follows the new day; this appends another seven dates
        // to dateList, which onDaySelected never reads past index 6.
        updateWeekDays();
    }

    /**
     * Lays out the seven day labels of the week holding selectedDate, Monday first, and appends
     * those seven dates to dateList in Monday-to-Sunday order. Each weekday owns a fixed pair of
     * text views: Monday title and time, Tuesday note and level, Wednesday date and remark,
     * Thursday price and count, Friday status and tag, Saturday code and author, Sunday unit and
     * score.
     */
    @SuppressLint("WrongConstant")
    public void updateWeekDays() {
        if (getView() == null) {
            return;
        }
        // Parses selectedDate, so a value set by loadCookBook or onDaySelected must be present.
        Calendar date = Calendar.getInstance();
        date.setTime(TimeUtils.string2Date(this.selectedDate, this.dateFormat));
        int currentYear = date.get(Calendar.YEAR);
        // Only the month is shown in the subtitle; currentDay labels the selected slot in the
        // branch below.
        int currentMonth = date.get(Calendar.MONTH) + 1;
        int currentDay = date.get(Calendar.DATE);
        getView().getSubtitleText().setText("" + currentYear + "." + currentMonth);
        // Each branch steps back from the selected day to Monday, then walks forward one day at a
        // time and uses a step of two to jump over the selected day, whose date is appended
        // straight from selectedDate. For a Wednesday the offsets visited are -2 and -1, then the
        // selected date itself, then +1, +2, +3 and +4.
        switch (date.get(Calendar.DAY_OF_WEEK)) {
            // Every branch casts the activity to CookBookShowActivity to reset the tab styles, so
            // another activity type would throw ClassCastException. Sunday is the last day of this
            // week, so the walk starts six days back at Monday.
            case Calendar.SUNDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                // The selected day's pair turns white and its row gets the shape_circle_2
                // background; this slot is never passed to highlightToday, so it stays white even
                // when it is today.
                getView().getUnitText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getScoreText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getUnitText().setText("" + currentDay);
                getView().getTagRow().setBackgroundResource(R.drawable.shape_circle_2);
                date.add(Calendar.DAY_OF_MONTH, -6);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                // Sunday's own date is appended after the Saturday entry, so it lands at index 6.
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.MONDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getTitleText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTimeText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTitleText().setText("" + currentDay);
                getView().getStatusRow().setBackgroundResource(R.drawable.shape_circle_2);
                // Monday is the first day, so the selected date goes in at index 0 and the walk
                // only moves forward six days.
                this.dateList.add(this.selectedDate);
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.TUESDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getNoteText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getLevelText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getNoteText().setText("" + currentDay);
                getView().getDateRow().setBackgroundResource(R.drawable.shape_circle_2);
                // One day back reaches Monday; Tuesday itself is appended right after from
                // selectedDate.
                date.add(Calendar.DAY_OF_MONTH, -1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                // Jumps from Monday to Wednesday, over the Tuesday already in the list.
                date.add(Calendar.DAY_OF_MONTH, 2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.WEDNESDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getDateText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getRemarkText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getDateText().setText("" + currentDay);
                getView().getPriceRow().setBackgroundResource(R.drawable.shape_circle_2);
                // Two days back reaches Monday; the step of two further down jumps over Wednesday.
                date.add(Calendar.DAY_OF_MONTH, -2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.THURSDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getPriceText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCountText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getPriceText().setText("" + currentDay);
                getView().getScoreRow().setBackgroundResource(R.drawable.shape_circle_2);
                // Three days back reaches Monday; Thursday is appended from selectedDate after the
                // Wednesday entry.
                date.add(Calendar.DAY_OF_MONTH, -3);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.FRIDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getStatusText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTagText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getStatusText().setText("" + currentDay);
                getView().getRemarkRow().setBackgroundResource(R.drawable.shape_circle_2);
                // Four days back reaches Monday; Friday is appended from selectedDate after the
                // Thursday entry.
                date.add(Calendar.DAY_OF_MONTH, -4);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getCodeText(), getView().getAuthorText());
                getView().getCodeText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
            case Calendar.SATURDAY:
                ((CookBookShowActivity) activity).resetTabStyles();
                getView().getCodeText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getAuthorText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCodeText().setText("" + currentDay);
                getView().getCountRow().setBackgroundResource(R.drawable.shape_circle_2);
                // Five days back reaches Monday; the final step of two lands on Sunday after
                // Saturday is appended from selectedDate.
                date.add(Calendar.DAY_OF_MONTH, -5);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getTitleText(), getView().getTimeText());
                getView().getTitleText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getNoteText(), getView().getLevelText());
                getView().getNoteText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getDateText(), getView().getRemarkText());
                getView().getDateText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getPriceText(), getView().getCountText());
                getView().getPriceText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 1);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                this.dateList.add(this.selectedDate);
                highlightToday(date.getTime(), getView().getStatusText(), getView().getTagText());
                getView().getStatusText().setText("" + date.get(Calendar.DATE));
                date.add(Calendar.DAY_OF_MONTH, 2);
                this.dateList.add(TimeUtils.date2String(date.getTime(), this.dateFormat));
                highlightToday(date.getTime(), getView().getUnitText(), getView().getScoreText());
                getView().getUnitText().setText("" + date.get(Calendar.DATE));
                break;
        }
    }

    /**
     * Opens the image picker with the meal's current media preselected and, on confirmation,
     * refills that list with the picked items and shows it in both grids. Both adapters are handed
     * the same mealBook list object.
     */
    public void pickImages(CookBookBean mealBook, final SelectGridImageAdapter imageListAdapter, SelectGridImageAdapter mediaListAdapter, final RecyclerView imageListView, RecyclerView mediaListView) {
        DateUtils2.requestPermissions();
        PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(), 2, true, false, false, 8, 0, mealBook.localMediaArrayList, 2, 2, null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // The list can be null for a meal with no stored pictures, since onCookBookLoaded
                // only fills it when FilePath is non-empty.
                if (mealBook.localMediaArrayList == null) {
                    mealBook.localMediaArrayList = new ArrayList<>();
                }
                // Cleared and refilled rather than replaced, so the meal keeps the same list
                // object it passed in as the preselection.
                mealBook.localMediaArrayList.clear();
                mealBook.localMediaArrayList.addAll(result);
                imageListAdapter.setList(mealBook.localMediaArrayList == null ? new ArrayList<>() : mealBook.localMediaArrayList);
                mediaListAdapter.setList(mealBook.localMediaArrayList == null ? new ArrayList<>() : mealBook.localMediaArrayList);
                // The media grid allows up to 8 items, while the image grid's maximum equals the
                // current count, e.g. 3 picked gives a maximum of 3.
                mediaListAdapter.setSelectMax(8);
                imageListAdapter.setSelectMax(mealBook.localMediaArrayList == null ? 0 : mealBook.localMediaArrayList.size());
                // Adapters are set again so both recycler views redraw with the new list.
                mediaListView.setAdapter(mediaListAdapter);
                imageListView.setAdapter(imageListAdapter);
            }

            // Cancelling leaves the meal's previous selection as it was.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Ignores both arguments and reloads the whole week for selectedDate, which rebuilds every
     * adapter and the day strip.
     */
    public void reloadAfterSubmit(String foodNames, int pos) {
        loadCookBook(selectedDate);
    }

    /**
     * Splits the meal's media into local files that need uploading and pictures already hosted,
     * writes the hosted paths and the food names into the meal, then either requests uploads for
     * the local files or submits the meal at once.
     */
    public void uploadAndSubmit(CookBookBean mealBook, String foodNames, CookBookRecycleAdapter.Holder holder, int pos) {
        // 保存对当前holder的引用
        currentHolder = holder;

        // Comma-joined paths of pictures kept as they are; becomes mealBook.FilePath.
        StringBuilder previewFileList = new StringBuilder();

        ArrayList<LocalMedia> uploadImg = new ArrayList<>();
        // 是否有新图片需要上传
        boolean hasNewImages = false;
        // Number of local files to upload, passed to createUploadImagesResponse.
        int SysNo = 0;
        if (mealBook.localMediaArrayList != null && mealBook.localMediaArrayList.size() > 0) {
            for (LocalMedia media : mealBook.localMediaArrayList) {
                if (!StringUtils.isEmpty(FileUtils2.getMediaPath(media)) && !FileUtils2.getMediaPath(media).contains("cdn.example") && !FileUtils2.getMediaPath(media).contains(AppConfig.baseUrl) && !FileUtils2.getMediaPath(media).contains("https://")) {
                    SysNo++;
                    uploadImg.add(media);
                    hasNewImages = true;
                    continue;
                }
                // The comma goes before every path except the first, so paths A and B give "A,B".
                // The joined value uses getPath, while the test above uses
                // FileUtils2.getMediaPath.
                if (!StringUtils.isEmpty(previewFileList.toString())) {
                    previewFileList.append(",");
                    previewFileList.append(media.getPath());
                } else {
                    previewFileList.append(media.getPath());
                }
            }
        }
        // FilePath is overwritten even when uploads follow, so onUploadResult passes only the kept
        // paths on as originUrl.
        mealBook.FilePath = previewFileList.toString();
        mealBook.FoodNames = foodNames;

        // The upload request is held in a local Subscription rather than the shared field, so its
        // dialog cancels only this request and a later load cannot replace it.
        if (hasNewImages) {
            // 有新图片需要上传，先上传图片
            Subscription uploadSubscription = TeacherApi.getInstance().createUploadImagesResponse(SysNo)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((response) -> {
                        onUploadResult(uploadImg, mealBook, pos, response);
                    }, this::handleException);
            // The dialog is shown after subscribing; its cancel listener unsubscribes the upload,
            // after which onUploadResult is no longer called.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), (dialog) -> {
                uploadSubscription.unsubscribe();
            });
        } else {
            // 没有新图片，直接提交用餐计划
            submitMeal(mealBook, foodNames, pos);
        }
    }

    /**
     * Sends the meal edit for selectedDate with the meal type, the food names and the FilePath
     * prepared by uploadAndSubmit; the result goes to onMealSubmitted.
     */
    public void submitMeal(CookBookBean mealBook, String foodNames, int pos) {
        // Kept in the shared field so cancelSubmitRequest can unsubscribe it; a later loadCookBook
        // overwrites this field.
        subscription = TeacherApi.getInstance().editMeals(selectedDate, mealBook.MealTypeId, foodNames, mealBook.FilePath).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((response) -> {
            onMealSubmitted(foodNames, pos, response);
        }, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), (dialog) -> {
            cancelSubmitRequest(dialog);
        });
    }

    /**
     * Returns the shown day as yyyy-MM-dd, or null before the first loadCookBook.
     */
    public String getDate() {
        return selectedDate;
    }

    /**
     * Reloads the week before by moving selectedDate back seven days, so the same weekday stays
     * selected.
     */
    @SuppressLint("WrongConstant")
    public void showPreviousWeek() {
        Calendar date = Calendar.getInstance();
        date.setTime(TimeUtils.string2Date(this.selectedDate, this.dateFormat));
        // Calendar.add carries across month and year ends, so seven days back from the third of a
        // month lands in the previous month.
        date.add(Calendar.DATE, -7);
        loadCookBook(TimeUtils.date2String(date.getTime(), this.dateFormat));
    }

    /**
     * Same as showPreviousWeek, seven days forward.
     */
    @SuppressLint("WrongConstant")
    public void showNextWeek() {
        Calendar date = Calendar.getInstance();
        date.setTime(TimeUtils.string2Date(this.selectedDate, this.dateFormat));
        date.add(Calendar.DATE, 7);
        loadCookBook(TimeUtils.date2String(date.getTime(), this.dateFormat));
    }


    /**
     * Starts a fresh load for a yyyy-MM-dd date: makes it the selected day, drops the old week
     * dates and requests that date's meals under a loading dialog that can cancel the request.
     */
    public void loadCookBook(String date) {
        selectedDate = date;
        // New empty list so the next updateWeekDays fills indices 0 to 6 with the new week, and
        // onDaySelected ignores taps until then.
        dateList = new ArrayList<>();
        subscription = TeacherApi.getInstance().getMealDays(selectedDate).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onCookBookLoaded, this::handleException);
        // Shown after the request is subscribed and dismissed by onCookBookLoaded; cancelling
        // calls cancelLoadRequest.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), dialog -> cancelLoadRequest(dialog));
    }

    /**
     * Stores a URL only for a 200 response whose data is longer than 2 characters. Any other
     * response leaves weekDataUrl null, as fetchWeekData clears it before the request.
     */
    private void parseWeekData(WeekCookBookResponse response) {
        if (response.code == 200) {
            if (response.data != null && response.data.length() > 2) {
                weekDataUrl = ImageLoader.getImageUrl(response.data, 0);
            }
        }
    }

    /**
     * Colors the label pair when date is today, comparing both as yyyy-MM-dd strings so the time
     * of day does not matter; other dates leave the labels as they are.
     */
    public void highlightToday(Date date, TextView tvDay, TextView tvWeek) {
        if (TimeUtils.date2String(date, this.dateFormat).equals(TimeUtils.getNowString(this.dateFormat))) {
            tvWeek.setTextColor(Color.parseColor("#88FF6F61"));
            tvDay.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }

    /**
     * Opens the week screen for selectedDate, passing the date re-formatted as yyyy-MM-dd under
     * "day" and weekDataUrl under "dataUrl", which is null when the week request failed or has not
     * returned.
     */
    public void openWeekView() {
        Calendar date = Calendar.getInstance();
        date.setTime(TimeUtils.string2Date(this.selectedDate, this.dateFormat));
        Intent intent = new Intent(this.activity, CookBookForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(date.getTime(), this.dateFormat));
        intent.putExtra("dataUrl", weekDataUrl);
        this.activity.launchIntent(intent);
    }

    /**
     * Handles the createUploadImagesResponse result. On code 200 with a non-empty data list, it
     * hands the local files, that data, the date, meal type, food names, row position and kept
     * paths to the UploadToAliServiceEditMeal service; on this path the loading dialog is not
     * dismissed here.
     */
    private void onUploadResult(ArrayList selectListActivity, CookBookBean mealBook, int pos, CreateUploadImageResponse response) {
        if (response.code == 200) {
            if (response.data != null && response.data.size() != 0) {
                Intent creditIntent = new Intent(activity, UploadToAliServiceEditMeal.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectListActivity", selectListActivity);
                bundle.putSerializable("data", response.data);
                bundle.putString("date", selectedDate);
                bundle.putString("mealTypeId", mealBook.MealTypeId);
                bundle.putString("foodNames", mealBook.FoodNames);
                bundle.putInt("pos", pos);
                bundle.putString("originUrl", mealBook.FilePath);
                creditIntent.putExtras(bundle);
                activity.startService(creditIntent);
            }else{
                // An empty data list replaces the loading dialog with one that says the picture
                // upload failed and asks to retry.
                activity.dismissTipDialog();
                activity.showLoadingDialog("图片上传失败，请重试");
            }
        } else {
            // Non-200 codes go to handleError with a message from ErrorMessageUtil, falling back
            // to the server-exception string when msg is null.
            handleError(response.code, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.msg_server_exception)));
        }
    }

    /**
     * Handles the meal edit result: the dialog always closes, code 200 with data true shows a
     * success tip and reloads the week, and code 200 with data false does nothing more.
     */
    private void onMealSubmitted(String foodNames, int pos, CustomResponse response) {
        int code = response.code;

        activity.dismissTipDialog();
        if (code == 200) {
            if (response.data) {
                activity.showSuccessTip("提交成功");
                reloadAfterSubmit(foodNames, pos);
            }
        } else {
            // Same error path as the other handlers: ErrorMessageUtil message with the
            // server-exception string as fallback.
            handleError(response.code, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.msg_server_exception)));
        }
    }

    /**
     * Cancel listener for submitMeal; it unsubscribes whatever the shared field holds, which is
     * the submit request unless a load has started since.
     */
    private void cancelSubmitRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On success stores the meal days, rebuilds each meal's media list from its comma-separated
     * FilePath, then redraws the day and week and requests the week picture.
     */
    private void onCookBookLoaded(CookBookResponse response) {
        int code = response.code;

        activity.dismissTipDialog();
        if (code == 200) {
            bookDataList = response.data;
            // A null data list or null MealFoods is walked as an empty list, so a missing day or
            // meal just shows nothing.
            for (CookBookResponse.BookData bookData : bookDataList == null ? new ArrayList<CookBookResponse.BookData>() : bookDataList) {
                for (CookBookBean mealBookBean : bookData.MealFoods == null ? new ArrayList<CookBookBean>() : bookData.MealFoods) {
                    // Meals with an empty FilePath are skipped and their media list is left as it
                    // is.
                    if (StringUtils.isEmpty(mealBookBean.FilePath)) {
                        continue;
                    }
                    ArrayList<LocalMedia> selectListActivity = new ArrayList<>();
                    // A FilePath of "a,b" gives two media items, each with path and real path set
                    // to ImageLoader.getImageUrl of its part. The stored path is that converted
                    // value, and uploadAndSubmit later writes getPath values back into FilePath
                    // for pictures it keeps.
                    for (String path : mealBookBean.FilePath.split(",")) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(ImageLoader.getImageUrl(path, 0));
                        localMedia.setRealPath(ImageLoader.getImageUrl(path, 0));
                        selectListActivity.add(localMedia);
                    }
                    mealBookBean.localMediaArrayList = selectListActivity;
                }
            }
            // refreshAdapter runs before fetchWeekData, so the day strip and dateList are rebuilt
            // before weekDataUrl is cleared and requested again.
            refreshAdapter();
            fetchWeekData();
        } else {
            handleError(response.code, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.msg_server_exception)));
        }
    }

    /**
     * Cancel listener for loadCookBook; it unsubscribes the shared field, which holds the load
     * request stored just before the dialog was shown.
     */
    private void cancelLoadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Shows the meals of selectedDate and redraws the day strip; the lookup matches onDaySelected
     * but is keyed on selectedDate instead of a dateList index, so it works while dateList is
     * still empty after loadCookBook.
     */
    private void refreshAdapter() {
        if (getView() == null) {
            return;
        }
        // Empty adapter first so a date absent from bookDataList shows an empty list.
        List<CookBookBean> cookBookBean = new ArrayList<>();
        adapter = new CookBookRecycleAdapter(activity, cookBookBean, this);
        getView().getRecyclerView().setAdapter(adapter);
        if (this.bookDataList != null && this.bookDataList.size() > 0) {
            for (CookBookResponse.BookData bookData : this.bookDataList) {
                // Compares the ten-character date prefix; if several entries match, the last one
                // stays attached.
                if (bookData.Date.substring(0, 10).equals(this.selectedDate)) {
                    cookBookBean = bookData.MealFoods;
                    if (cookBookBean == null) {
                        cookBookBean = new ArrayList<>();
                    }
                    adapter = new CookBookRecycleAdapter(activity, cookBookBean, this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        }
        // The first call after a load fills dateList with the seven dates of the new week.
        updateWeekDays();
    }

    /**
     * Requests the week picture for selectedDate and stores its URL through parseWeekData. The
     * request is not kept in the shared field, so no loading dialog cancels it.
     */
    private void fetchWeekData() {
        // Cleared before the view check and the request, so a URL from an earlier week never
        // reaches openWeekView.
        weekDataUrl = null;
        // With no view the request is not sent and weekDataUrl stays null.
        if (getView() == null) {
            return;
        }
        // Errors are ignored, which leaves weekDataUrl null.
        TeacherApi.getInstance().getWeekImage(this.selectedDate).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((response) -> {
            parseWeekData(response);
        }, throwable -> {

        });
    }
}
