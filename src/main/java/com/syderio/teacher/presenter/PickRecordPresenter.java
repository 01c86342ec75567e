/*
 * Shows a class's pick records in two modes. In paged mode, refresh, loadMore and requestPage
 * fetch 20 server records per page and collect them in loadedRecords. In search mode, criteria
 * from a popup fetch up to 1000 records at once and replace the adapter. Each server record
 * carries a list of students, and both modes flatten it into one PickRecord per student. pageIndex
 * is raised before a load-more request and lowered again if that request fails.
 */
package com.syderio.teacher.presenter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.PickRecord;
import com.syderio.teacher.model.response.GetPageClassPickRecordListResponse;
import com.syderio.teacher.view.RefreshImageHolderB;
import com.syderio.teacher.ui.adapter.StudentPickRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickRecordPresenter extends BasePresenter2<RefreshImageHolderB> {
    /**
     * Filter widgets in the popup. They stay null until showFilterPopup first inflates it, and
     * search dereferences them, so the popup must have been built before search runs.
     */
    EditText keywordEdit;
    TextView startDateView;
    TextView endDateView;
    TextView searchButton;
  /**
   * Rebuilt on every showDatePicker call, so it always refers to the most recently opened picker.
   */
  public  TimePickerView timePicker;
    StudentPickRecordRecycleAdapter adapter;
    /**
     * Flattened records from the latest search only. Paging never touches this list.
     */
    List<PickRecord> records;
    /**
     * Zero-based page number sent with each page request. 0 means the list is being rebuilt rather
     * than extended.
     */
    int pageIndex=0;

    /**
     * Built once on the first showFilterPopup and reused afterwards.
     */
    CustomPopupWindow popupWindow = null;

    /**
     * Records collected across pages. It is emptied when page 0 arrives and extended by each later
     * page.
     */
    List<PickRecord> loadedRecords=new ArrayList<>();
    /**
     * Raw server records of the latest page. Its size, not the flattened count, decides the empty
     * view and whether more pages exist.
     */
    List<GetPageClassPickRecordListResponse.PickRecordTwo> pageRecords;
    /**
     * Flattened records of the latest page, waiting for updateList to append them.
     */
    List<PickRecord> newRecords=new ArrayList<>();




    public PickRecordPresenter(BaseActivity activity) {
        super(activity);
    }




    private void cancelSearchRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs only when the popup is first built. The search button gets the caller's listener, and
     * each date field opens a picker that writes back into that field.
     */
    private void bindViews(View view, View.OnClickListener onClickListener){
        keywordEdit=view.findViewById(R.id.ed_key_word);
        startDateView=view.findViewById(R.id.tv_start);
        endDateView=view.findViewById(R.id.tv_end);
        searchButton=view.findViewById(R.id.tv_create);
        searchButton.setOnClickListener(onClickListener);
        startDateView.setOnClickListener(v -> onStartDateClick(v));
        endDateView.setOnClickListener(v -> onEndDateClick(v));


    }

    /**
     * Load-more is switched off for every search result, because a search returns one unpaged
     * block. On success the popup closes. An empty list shows the icon and title instead of the
     * list. Otherwise a new adapter replaces whatever paging had shown.
     */
    private void onSearchResult(GetPageClassPickRecordListResponse response){
        int code = response.code;
        activity.dismissTipDialog();
        if(getView()==null){
            return;
        }
        getView().getRecyclerView().setLoadMoreEnable(false);
        if (code == 200) {
            if(popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // response.data must be non-null on a 200 reply because it is read without a check.
            if (response.data.ListObj==null||response.data.ListObj.size()==0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else {
                records=new ArrayList<>();
                // Example: a record with three PickStudents yields three PickRecords sharing its
                // terminal type, catch time, image and person, each with its own student name and
                // image. A record with null PickStudents yields none, so a non-empty ListObj can
                // still leave the adapter empty.
                for(GetPageClassPickRecordListResponse.PickRecordTwo recordTwo:response.data.ListObj){
               ArrayList<GetPageClassPickRecordListResponse.PickStudent> pickStudent=recordTwo.PickStudents;
               if(pickStudent!=null){
                   for(GetPageClassPickRecordListResponse.PickStudent student:pickStudent){
                       PickRecord record=new PickRecord();
                       record.TerminalType=recordTwo.TerminalType;
                       record.CREATETIME=recordTwo.Catchtime;
                       record.IMAGEPATH=recordTwo.ImagePath;
                       record.PERSON_ID=recordTwo.PersonId;
                       record.PERSONNAME=recordTwo.PersonName;
                       record.StudentImagePath=student.ImagePath;
                       record.StudentName=student.StudentName;
                       records.add(record);
                   }
               }

                }

                adapter = new StudentPickRecordRecycleAdapter(activity, records!=null?records: new ArrayList<>());
                getView().getRecyclerView().setAdapter(adapter);
                getView().getIconView().setVisibility(View.INVISIBLE);
                getView().getTitleView().setVisibility(View.INVISIBLE);
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }
    /**
     * Year, month and day columns only, from 2018-01-01 up to the current moment, written as
     * yyyy-MM-dd.
     */
    private void onStartDateClick(View view){
        showDatePicker(startDateView,DateUtils2.parseDate("2018-01-01"),Calendar.getInstance(),new SimpleDateFormat("yyyy-MM-dd"),new boolean[]{true, true, true, false, false, false});

    }
    /**
     * Same range and format as the start field, applied to the end field.
     */
    private void onEndDateClick(View view){
        showDatePicker(endDateView,DateUtils2.parseDate("2018-01-01"),Calendar.getInstance(),new SimpleDateFormat("yyyy-MM-dd"),new boolean[]{true, true, true, false, false, false});
    }
    /**
     * Stops the pull-to-refresh spinner in every case. Page 0 empties loadedRecords first. Every
     * page is then flattened into a fresh newRecords and handed to updateList. A non-200 reply
     * undoes the page step.
     */
    private void onPageResult(GetPageClassPickRecordListResponse response){
        int code = response.code;
        activity.dismissTipDialog();
        if(getView()==null){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if(pageIndex==0){
                // An empty or null list is replaced by a new one instead of cleared. Either way
                // the list starts page 0 empty.
                if(loadedRecords!=null&&loadedRecords.size()>0){
                    loadedRecords.clear();
                }else {
                    loadedRecords=new ArrayList<>();
                }
            }
            newRecords=new ArrayList<>();
            pageRecords=response.data.ListObj;
            if (response.data.ListObj!=null) {
                for(GetPageClassPickRecordListResponse.PickRecordTwo recordTwo:response.data.ListObj){
                    ArrayList<GetPageClassPickRecordListResponse.PickStudent> pickStudent=recordTwo.PickStudents;
                    if(pickStudent!=null){
                        for(GetPageClassPickRecordListResponse.PickStudent student:pickStudent){
                            PickRecord record=new PickRecord();
                            record.TerminalType=recordTwo.TerminalType;
                            record.CREATETIME=recordTwo.Catchtime;
                            record.IMAGEPATH=recordTwo.ImagePath;
                            record.PERSON_ID=recordTwo.PersonId;
                            record.PERSONNAME=recordTwo.PersonName;
                            record.StudentImagePath=student.ImagePath;
                            record.StudentName=student.StudentName;
                            newRecords.add(record);
                        }
                    }

                }

            }
            updateList();

        } else {
            rollBackLoadMore();
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }
    /**
     * Undoes the increment from loadMore so the next attempt asks for the same page. Example:
     * loadMore moves 2 to 3, a failure sets it back to 2 and ends the load-more footer. Page 0 is
     * left as is.
     */
    private void rollBackLoadMore(){
        if(pageIndex>0){
            pageIndex-=1;
            getView().getRecyclerView().loadMoreComplete();
        }
    }
    /**
     * Error path for page requests only. Search errors go straight to handleException without
     * touching paging state.
     */
    private void onPageError(Throwable throwable){
        if(getView()==null){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        rollBackLoadMore();
        handleException(throwable);
    }
    private void cancelPageRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    /**
     * The index is raised before the request. onPageResult and onPageError depend on that to tell
     * a load-more from a refresh.
     */
    public void loadMore(){
        pageIndex+=1;
        requestPage(false);
    }
    /**
     * Needs at least one criterion, and the two dates must be both set or both empty. Example:
     * keyword only passes, and start date with no end date is refused. The request asks for page 0
     * with size 1000.
     */
    public void search(){
        activity.dismissPopup();
        if(startDateView.getText().toString().isEmpty()&&endDateView.getText().toString().isEmpty()&&keywordEdit.getText().toString().isEmpty()){
            activity.showLoadingDialog("请输入搜索条件");
            return;
        }
        if(startDateView.getText().toString().isEmpty()&&!endDateView.getText().toString().isEmpty()){
            activity.showLoadingDialog("请输入完整搜索日期");
            return;
        }
        if(!startDateView.getText().toString().isEmpty()&&endDateView.getText().toString().isEmpty()){
            activity.showLoadingDialog("请输入完整搜索日期");
            return;
        }
        subscription = TeacherApi.getInstance().getPageClassPickRecord(SPUtils.getInstance()
                .getString("classId"),0,1000,keywordEdit.getText().toString(),startDateView.getText().toString(),
                endDateView.getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchResult(response), error -> handleException(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelSearchRequest(dialog));
}
    /**
     * Later calls only re-show the existing popup. bindViews runs just once, so a listener passed
     * on a later call is never attached.
     */
    public void showFilterPopup(RelativeLayout leftLinear, View.OnClickListener onClickListener) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(leftLinear, 0, 0);
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.custom_search_layout_2, null);
        bindViews(view,onClickListener);
        popupWindow = new CustomPopupWindow(view, -1, -2);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setWidth(-1);
        popupWindow.setDimColor(Color.parseColor("#a0000000"));
        popupWindow.enableMask();
        popupWindow.setAnchorView(leftLinear);
        popupWindow.showAsDropDown(leftLinear, 0, 0);
    }
    /**
     * Cancels whatever request is current, including a search or load-more, so a late reply cannot
     * be applied after the index resets to 0.
     */
    public void refresh(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
        pageIndex=0;
        requestPage(false);
    }
    /**
     * 20 is the page size used by requestPage. Fewer than 20 raw records means the last page, so
     * load-more is turned off. Exactly 20 keeps it on. Example: page 0 returns 20, so it is
     * enabled; loadMore gets 7, so they are appended and it is disabled.
     */
    public void updateList(){
        // Both page-0 branches rebuild the adapter over loadedRecords. They differ only in the
        // load-more flag.
        if(pageIndex==0){
            if(pageRecords==null||pageRecords.size()==0){
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }else {
                if(pageRecords.size()<20){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    loadedRecords.addAll(newRecords);
                    adapter = new StudentPickRecordRecycleAdapter(activity, loadedRecords);
                    getView().getRecyclerView().setAdapter(adapter);

                }else {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);

                    loadedRecords.addAll(newRecords);
                    adapter = new StudentPickRecordRecycleAdapter(activity, loadedRecords);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        }
        else {
            //加载更多
            if(pageRecords==null||pageRecords.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            }else {
                if(pageRecords.size()<20){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    loadedRecords.addAll(newRecords);

                }else if(pageRecords.size()==20){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    loadedRecords.addAll(newRecords);
                }
         }
            // Ends the load-more footer whatever the page held.
            getView().getRecyclerView().loadMoreComplete();
        }
   }
    /**
     * types selects the picker's year, month, day, hour, minute and second columns in that order.
     * The range bounds come from the caller.
     */
    public void showDatePicker(TextView textView,Calendar startCalendar,Calendar endCalendar,SimpleDateFormat formatter,boolean[] types) {
        //时间选择器
         timePicker = new TimePickerBuilder(activity, (date, v) -> {//选中事件回调
            // The chosen date is written with the caller's formatter, so the field keeps the same
            // text form that the field's parse step reads back when the picker reopens.
            textView.setText(TimeUtils.date2String(date,formatter));
        })
                .isDialog(true)//是否显示为对话框样式
                .isCyclic(false)
                .setRangDate(startCalendar,endCalendar)
                .setType(types)
                .build();
        // Opens on the date already in the field, otherwise on today. The field text must stay in
        // a form DateUtils2.parseDate reads, which the yyyy-MM-dd format used by both date
        // fields supplies.
        if(!textView.getText().toString().isEmpty()){
            timePicker.setDate(DateUtils2.parseDate(textView.getText().toString()));
        }else {
            timePicker.setDate(Calendar.getInstance());
        }
        timePicker.show();
    }



    /**
     * Uses the current pageIndex, a page size of 20 and empty keyword and date filters, so paging
     * ignores the search popup. refresh and loadMore both pass false, which means no dialog is
     * shown.
     */
    public void requestPage(boolean loading){
        subscription = TeacherApi.getInstance().getPageClassPickRecord(SPUtils.getInstance()
                .getString("classId"),pageIndex, 20,"","","")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPageResult(response), error -> onPageError(error));
        if(loading){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelPageRequest(dialog));
        }
    }
}
