/*
 * Loads up to 1000 students, on page 0, for the class given by the "classId" intent extra. The
 * student whose id was passed to loadStudents is moved to the front, and a
 * SelectStudentsRecycleAdapter is built, told whether that first row is the preselected student.
 * getSelectedStudentIds reads the checked ids from that adapter, or returns an empty list before a
 * load has succeeded.
 */
package com.syderio.teacher.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.PlainRecyclerHolder;
import com.syderio.teacher.model.response.GetStudentAlbumListResponse;
import com.syderio.teacher.ui.adapter.SelectStudentsRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

// 选择学生列表
public class SelectStudentsPresenter  extends BasePresenter2<PlainRecyclerHolder>{
	/**
	 * Stays null until a 200 response with data arrives, and each such response replaces it.
	 */
	SelectStudentsRecycleAdapter selectAdapter;
	public SelectStudentsPresenter(BaseActivity activity) {
		super(activity);
	}
	/**
	 * studentId must not be null, because equals is called on it for each student.
	 */
	private void handleAlbumList(String studentId, GetStudentAlbumListResponse response){
		int c = response.code;

		activity.dismissTipDialog();
		if(c == 200) {
         // A 200 with null or empty data changes nothing, so an earlier adapter, if any, stays on
         // screen.
         if(response.data != null &&  response.data.size() >0){
			 List<GetStudentAlbumListResponse.StudentAlbumDetailData> datas = new ArrayList<>();
			 boolean hasSelect = false;
			 // 已选中的学生排在列表首位
			 GetStudentAlbumListResponse.StudentAlbumDetailData selectItem = null;
			 // If several entries match, the last one becomes the first row.
			 for (int i = 0; i < response.data.size(); i++) {
			 	if(studentId.equals(response.data.get(i).StudentId)){
			 		selectItem = response.data.get(i);
			 	}
			 }
			 if (selectItem != null) {
				 datas.add(selectItem);
				 // The match is removed before addAll so it is not listed twice.
				 response.data.remove(selectItem);
				 hasSelect = true;
			 }
			 datas.addAll(response.data);
			 selectAdapter = new SelectStudentsRecycleAdapter(activity,datas,hasSelect);
			 // The adapter is assigned before this view check, so checked ids can still be read
			 // after the view is gone.
			 if(getView() == null) return;
			 getView().getRecyclerView().setAdapter(selectAdapter);
			}
		}else{
			handleError(c, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.api_error)));
		}
	}
	private void cancelStudentsRequest(LoadingDialog dialog){

		subscription.unsubscribe();
	}

	public void loadStudents( String studentId){
		subscription = TeacherApi.getInstance().getStudentAlbumList(
				activity.getIntent().getStringExtra("classId"),
				0,
				1000
		)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				response -> handleAlbumList(studentId,response)
				, this::handleException);
		// The loading dialog's cancel listener unsubscribes this request.
		activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg), this::cancelStudentsRequest);
	}
	public ArrayList<String> getSelectedStudentIds(){
		ArrayList<String> studentIds = new ArrayList<>();
		if(selectAdapter != null){
			 return  selectAdapter.getCheckedStudentIds();
		}
		return studentIds;
	}
}
