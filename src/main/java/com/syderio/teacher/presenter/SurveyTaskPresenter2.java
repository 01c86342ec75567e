/*
 * Pages through survey tasks for the class id stored in SPUtils, 20 per page, and keeps them in
 * taskList, the list handed to each new adapter. requestTaskPage sends the request for the current
 * pageIndex. loadNextPage and reloadFirstPage move that index and reuse the teach classes stored
 * by the first call, so requestTaskPage must run before them. Each response stops the refresh
 * spinner and posts a finished event. refreshTaskList then rebuilds the list for page 0 or appends
 * a later page, and a failed request steps pageIndex back so the same page is requested again.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageSurveyTaskResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.FloatButtonHolder;
import com.syderio.teacher.ui.adapter.SurveyTaskRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class SurveyTaskPresenter2 extends BasePresenter2<FloatButtonHolder> {
  /**
   * Zero-based page number sent to the server; it moves before each request and is rolled back on
   * failure.
   */
  int pageIndex = 0;
  SurveyTaskRecycleViewAdapter adapter;

  /**
   * taskList holds every row shown, while newTasks holds only the rows of the last response, or
   * null when that response had no data.
   */
  List<AddSurveyTaskRequest>taskList=new ArrayList<>();
  List<AddSurveyTaskRequest>newTasks=new ArrayList<>();

  private List<LoginResponse.TeachClass>teachClasses;

  public SurveyTaskPresenter2(BaseActivity activity) {
    super(activity);
  }

  public void loadNextPage(){
    pageIndex++;
    requestTaskPage(false,teachClasses);
  }

  public void reloadFirstPage(){
    pageIndex=0;
    requestTaskPage(false,teachClasses);
  }

  private void onTaskPageResponse(GetPageSurveyTaskResponse res){
    int state= res.code;
    activity.dismissTipDialog();

    // Posted for every response, before the view check, so listeners hear about completion even
    // when no view is attached.
    EventBus.getDefault().post(new MessageFinishedEvent("finished"));

    if(getView()==null)return;

    getView().getSwipeRefreshLayout().setRefreshing(false);
    if(state==200){
      // A first-page response clears the old rows so a pull-to-refresh does not duplicate them.
      if (pageIndex == 0) {
        if (taskList != null && taskList.size() > 0) {
          taskList.clear();
          adapter.notifyDataSetChanged();
        }
        if(newTasks!=null&&newTasks.size()>0){
          newTasks.clear();
        }
      }

      // A null data body leaves newTasks null, which refreshTaskList treats as an empty page.
      newTasks=res.data==null?null:res.data.ListObj;

      refreshTaskList();
    }else{
      // Rolls back the increment from loadNextPage, so a failed page 3 leaves pageIndex at 2 and
      // the next load asks for page 3 again.
      if(pageIndex>0)pageIndex--;
      getView().getRefreshRecyclerView().loadMoreComplete();
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onTaskPageError(Throwable t){
    // The rollback runs before the view check, so the index stays correct even when the view is
    // gone.
    if(pageIndex>0)pageIndex--;
    if(getView()==null)return;

    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getRefreshRecyclerView().loadMoreComplete();
    handleException(t);
  }

  private void onLoadCancel(LoadingDialog d){
    subscription.unsubscribe();
  }


  private void onRemindResponse(int position, CustomResponse res){
    int state=res.code;
    activity.dismissTipDialog();
    if(state==200){
      // Updates the reminded row in place at the position captured when remindTask was called.
      markRemindSent(position);
      activity.showSuccessTip("提醒成功！\n"+"30分钟后可再次提醒");
    }else{
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onRemindCancel(LoadingDialog d){
    subscription.unsubscribe();
  }

  public void remindTask(String baseTaskNumber,int currentPosition){
    subscription= TeacherApi.getInstance()
        .remindTask(baseTaskNumber)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(data->onRemindResponse(currentPosition,data),this::handleException);
    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onRemindCancel);
  }

  // a full page holds 20 items; a full page enables loading more
  public void refreshTaskList() {
    // A page of fewer than 20 rows is the last one, and exactly 20 means more may follow. A page
    // larger than 20 matches neither branch and leaves the list as it was.
    if (pageIndex == 0) {

      if (newTasks!=null&&newTasks.size()!=0) {
        if (newTasks.size()<20) {
          getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
          getView().getSwipeRefreshLayout().setBackgroundResource(0);
          getView().getAppCompatImageView().setVisibility(View.GONE);
          getView().getTextView().setVisibility(View.GONE);
          getView().getFloatActionButton().setVisibility(View.VISIBLE);
          getView().getRefreshRecyclerView().setLoadMoreEnable(false);

          taskList.addAll(newTasks);
          // Page 0 builds a fresh adapter over taskList each time, passing this presenter and the
          // stored teach classes.
          adapter = new SurveyTaskRecycleViewAdapter(activity, taskList,this,teachClasses);
          getView().getRefreshRecyclerView().setAdapter(adapter);



        } else if(newTasks.size()==20){
          getView().getSwipeRefreshLayout().setBackgroundResource(0);
          getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
          getView().getAppCompatImageView().setVisibility(View.GONE);
          getView().getTextView().setVisibility(View.GONE);
          getView().getFloatActionButton().setVisibility(View.VISIBLE);
          getView().getRefreshRecyclerView().setLoadMoreEnable(true);

          taskList.addAll(newTasks);
          adapter = new SurveyTaskRecycleViewAdapter(activity, taskList,this,teachClasses);

          getView().getRefreshRecyclerView().setAdapter(adapter);

        }
      } else {
        // An empty or null first page shows the empty-state image and background and hides the add
        // button.
        getView().getAppCompatImageView().setVisibility(View.VISIBLE);
        getView().getSwipeRefreshLayout().setBackgroundResource(R.drawable.no_survey);
        getView().getTextView().setVisibility(View.GONE);
        getView().getFloatActionButton().setVisibility(View.GONE);
      }
    } else {
      // Later pages append to taskList without building a new adapter. For example, 20 rows on
      // page 0 and 7 on page 1 give 27 rows and turn load-more off.
      if(newTasks!=null&&newTasks.size()!=0){
        if(newTasks.size()<20){
          getView().getRefreshRecyclerView().setLoadMoreEnable(false);

          taskList.addAll(newTasks);
        }else if(newTasks.size()==20){
          getView().getRefreshRecyclerView().setLoadMoreEnable(true);

          taskList.addAll(newTasks);
        }
      }else{
        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
      }

      // Ends the load-more state for every later page, whatever it returned.
      getView().getRefreshRecyclerView().loadMoreComplete();
    }
  }

  /**
   * 标记任务为已提醒
   *
   * @param position 列表位置
   */
  public void markRemindSent(int position) {
    AddSurveyTaskRequest entry=taskList.get(position);
    // Stamps the current time as the last remind time before the row is redrawn.
    entry.LastRemindTime= TimeUtils.getNowString();

    adapter.notifyItemChanged(position);

    if(getView()==null)return;
    getView().getRefreshRecyclerView().refreshItem(position);
  }

  /**
   * 列表移除一项
   *
   * @param position 列表位置
   */
  public void removeTaskAt(int position) {
    taskList.remove(position);

    adapter.notifyItemRemoved(position);
    // Rebinds the rows after the removed one so their positions stay current; removing index 3 of
    // 10 leaves 9 rows and rebinds the 6 from index 3 on.
    adapter.notifyItemRangeChanged(position, taskList.size() - position);
  }

  public void requestTaskPage(boolean showLoading,List<LoginResponse.TeachClass>teachClasses) {

      this.teachClasses=teachClasses;

    subscription= TeacherApi.getInstance()
        .getPageSurveyTask(pageIndex,20, SPUtils.getInstance().getString("classId"),-1,-1)//获取问卷列表
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onTaskPageResponse,this::onTaskPageError);

    // Only calls with showLoading show a cancelable dialog; loadNextPage and reloadFirstPage pass
    // false.
    if(showLoading){
      activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onLoadCancel);
    }

  }
}
