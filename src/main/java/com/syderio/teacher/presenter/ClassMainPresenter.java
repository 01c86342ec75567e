/*
 * Drives the class screen: a two-column grid of students topped by a header view. The header holds
 * the class name, a horizontal strip of teachers, an enroll-code button and a more button that
 * opens a popup menu. initView must run first, since it creates the student list, the adapter, the
 * header and the popup that the other methods use. loadClassInfo fetches the class named by the
 * stored classId, and onClassInfoLoaded fills the header and the grid. The popup entries pass the
 * current student list to the promotion, removal and graduation screens. Photo changes go through
 * setImagePath, which encodes the file and uploads it for the student at currentPosition.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.request.UpdateStudentImgRequest;
import com.syderio.teacher.model.response.ClassInfoResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.ListRefreshHolder;
import com.syderio.teacher.ui.activity.MyClassMainActivity;
import com.syderio.teacher.ui.activity.SchoolCodeShareMainActivity;
import com.syderio.teacher.ui.activity.StudentGraduationMainActivity;
import com.syderio.teacher.ui.activity.StudentPromotionMainActivity;
import com.syderio.teacher.ui.activity.StudentRemoveMainActivity;
import com.syderio.teacher.ui.adapter.MyClassHeadRecycleViewRecycleAdapter;
import com.syderio.teacher.ui.adapter.MyClassRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;

public class ClassMainPresenter extends BasePresenter2<ListRefreshHolder> {
    /**
     * Backing list for the grid; each successful class load replaces it whole, and it is handed
     * whole to the three student screens.
     */
    ArrayList<StudentDetailInfo> students;

    /**
     * Header view inflated once in initView and added to the adapter as its first item, so every
     * student sits one adapter position after its list index.
     */
    View rootView;

    MyClassRecycleViewAdapter classAdapter;

    LayoutInflater inflater;

    GridLayoutManager gridLayoutManager;

    /**
     * Holds whichever request started last, class load or photo upload; both cancel callbacks
     * unsubscribe through it, so starting one request drops the handle to the other.
     */
    Subscription subscription3;

    CustomPopWindow popupWindow = null;

    View popupContent;

    AppCompatImageView moreButton;

    TextView classNameView;

    ImageView enrollCodeView;

    /**
     * Base64 of the chosen photo; uploadStudentImage sends nothing while it is empty.
     */
    String imageBase64 = "";
    String imagePath = null;

    UpdateStudentImgRequest imgRequest = null;

    /**
     * List index of the student that the next upload from setImagePath targets.
     */
    int currentPosition;

    public ClassMainPresenter(BaseActivity activity){
        super(activity);
    }

    /**
     * Cancel callback for the loading dialog shown by loadClassInfo.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription3.unsubscribe();
    }

    public void refreshClass() {
        // Passes false, so no loading dialog appears on top of the refresh indicator.
        loadClassInfo(false);
    }

    private void openCodeShare(View view) {

        ActivityUtils.startActivity(new Intent(activity, SchoolCodeShareMainActivity.class));
    }

    private void showMoreMenu(View v){
        // Drops the menu below the more button, shifted 80dp to the left.
        popupWindow.showAsDropDown(moreButton, -ResourceUtils.dp2px(80), 0);
    }

    private void openPromotion(View v) {
        // The menu is closed before the next screen opens, so it is not still showing when the
        // user comes back.
        popupWindow.dissmiss();

        Bundle bundle = new Bundle();

        // The whole current list goes in as one Serializable extra, so it reflects the last
        // successful load plus any updateStudent changes.
        bundle.putSerializable("students", students);

        Intent intent = new Intent(activity, StudentPromotionMainActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    private void openRemoval(View v) {
        popupWindow.dissmiss();

        Bundle bundle = new Bundle();

        bundle.putSerializable("students", students);

        Intent intent = new Intent(activity, StudentRemoveMainActivity.class);
        intent.putExtras(bundle);

        ActivityUtils.startActivity(intent);
    }

    private void openGraduation(View v) {
        popupWindow.dissmiss();

        Bundle bundle = new Bundle();

        bundle.putSerializable("students", students);

        Intent intent = new Intent(activity, StudentGraduationMainActivity.class);
        intent.putExtras(bundle);

        ActivityUtils.startActivity(intent);
    }

    public void showPopupAt(View v) {
        // Public variant anchored on any view, shifted 40dp left instead of the 80dp used for the
        // more button.
        popupWindow.showAsDropDown(v, -ResourceUtils.dp2px(40), 0);
    }

    private void bindTeachers(ClassInfoResponse response) {
        // If any level of the response is missing, the teacher strip keeps its previous contents.
        if(response == null || response.data == null || response.data.Teachers ==null )
            return;
        // A new adapter and layout manager are set on every successful load rather than updating
        // the old ones.
        MyClassHeadRecycleViewRecycleAdapter classHeadAdapter = new MyClassHeadRecycleViewRecycleAdapter(activity, response.data.Teachers);
        RecyclerView head = rootView.findViewById(R.id.RecycleView_ClassHead);
        head.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        head.setAdapter(classHeadAdapter);

    }

    public void setImagePath(String path) {
        final File file = new File(path);

        // If encoding yields an empty string, uploadStudentImage returns without sending a
        // request.
        this.imageBase64 = FileUtils2.toBase64(file);

        // The local path is kept so that a successful upload can write it into the student's
        // ImgUrl without a new fetch.
        this.imagePath = path;
        uploadStudentImage(currentPosition);
    }

    public void updateStudent(int index, StudentDetailInfo student) {
        // Without a view nothing is changed, not even the list.
        if(getView() ==  null) return;
        // index must be a valid list index, because set throws otherwise.
        students.set(index, student);
        // The adapter keeps its own copy of the list, so the changed list is handed to it again.
        classAdapter.setItems(students);
        getView().getRecyclerView().loadMoreComplete();
    }

    public void uploadStudentImage(int position) {

        // Nothing is sent and no dialog appears when no photo has been encoded.
        if(!StringUtils.isEmpty(this.imageBase64)){

            // position must be a valid index into students, because get throws otherwise; the
            // request goes into the imgRequest field with the stored schoolId.
            buildImgRequest(students.get(position));

            // Stored in subscription3, so the dialog's cancel button unsubscribes this upload; the
            // call runs on the io scheduler and its result arrives on the main thread.
            subscription3 = TeacherApi.getInstance().updateStudentImg(imgRequest)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((response) -> onImageUpdated(position, response), this::handleException);

            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), this::cancelUpload);

        }

    }

    private void onImageUpdated(int position, CustomResponse response) {

        int responseCode  = response.code;

        // The loading dialog closes before the code is checked, so it also closes when the server
        // reports a failure.
        activity.dismissTipDialog();

        if(responseCode == 200){
            //成功

            students.get(position).ImgUrl = imagePath;
            // The header takes adapter position 0, so list index 2 is refreshed at adapter
            // position 3.
            classAdapter.notifyItemChanged(position + 1);
            if(getView() ==  null) return;
            getView().getRecyclerView().loadMoreComplete();

        }else {

            int error = response.code;
            String text = response.msg;
            // A missing server message falls back to the generic request-error text, and
            // ErrorMessageUtil then builds the final message from the code and that text.
            if (text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));
        }

    }

    private void cancelUpload(LoadingDialog dialog) {
        subscription3.unsubscribe();
    }

    private void onClassInfoLoaded(ClassInfoResponse response) {

        int responseCode  = response.code;
        activity.dismissTipDialog();
        // If the view is gone, handling ends after the dialog closes, and the list and header keep
        // their old contents.
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if(responseCode == 200){
            bindTeachers(response);
            TextView className = rootView.findViewById(R.id.textName);
            // The server list replaces the local one, so earlier updateStudent changes and
            // uploaded ImgUrl values give way to server data.
            students =  response.data.Students;
            classAdapter.setItems(students);
            getView().getRecyclerView().loadMoreComplete();

            String classNameText = response.data.ClassName == null ? "": response.data.ClassName;
            className.setText(classNameText);

            // When the stored CANEDIT flag is true, the host must be a MyClassMainActivity,
            // because the cast fails for any other activity; the floating menu receives the
            // transfer-in count.
            if(SPUtils.getInstance().getBoolean("CANEDIT")){
                ((MyClassMainActivity)activity).initFloatMenu(response.data.TransferInCount);
            }

        }else {

            int error = response.code;
            String text = response.msg;
            if (text == null)
                text = ResourceUtils.getString(R.string.request_err);
            handleError(responseCode, ErrorMessageUtil.getMessage(error, text));
        }

    }

    private void onClassInfoError(Throwable ex) {
        // Stops the refresh indicator on failure as well, so the spinner does not stay up; the
        // error itself goes to handleException.
        if(getView() != null && getView().getRefreshLayout() != null)
            getView().getRefreshLayout().setRefreshing(false);
        handleException(ex);
    }

    public void loadClassInfo(boolean showLoading){
        // The class id comes from the value saved in SPUtils under "classId", not from a
        // parameter.
        subscription3 = TeacherApi.getInstance().getClassDetail(SPUtils.getInstance().getString("classId"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onClassInfoLoaded, this::onClassInfoError);

        // Only the dialog depends on showLoading; the request is sent either way.
        if(showLoading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.search_text_loading), this::cancelRequest);
    }

    public void buildImgRequest(StudentDetailInfo student){
        // Pairs the stored schoolId with the student's id and the current Base64.
        imgRequest = new UpdateStudentImgRequest(SPUtils.getInstance().getString("schoolId"), student.StudentId, imageBase64);
    }

    public void initView(){
        // Starts empty, so anything that reads students before the first load finds no items
        // rather than null.
        students = new ArrayList<StudentDetailInfo>();
        classAdapter = new MyClassRecycleViewAdapter(activity, this);
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.layout_myclassinfo, null);
        // Registering it as the header shifts student positions by one and gives it view type 0,
        // which the span lookup below widens.
        classAdapter.addHeaderView(rootView);

        gridLayoutManager = new GridLayoutManager(activity, 2);
        moreButton = rootView.findViewById(R.id.moreBtn);
        classNameView = rootView.findViewById(R.id.textName);

        enrollCodeView = rootView.findViewById(R.id.enrollCode);

        // An EnrollCodeEnable value of 0 hides the enroll-code button; its click listener is
        // attached anyway.
        if(SPUtils.getInstance().getInt("EnrollCodeEnable")== 0)
            enrollCodeView.setVisibility(View.GONE);

        enrollCodeView.setOnClickListener(this::openCodeShare);

        // Without CANEDIT the more button is hidden, which also puts the popup entries out of
        // reach.
        if(!SPUtils.getInstance().getBoolean("CANEDIT")){
            moreButton.setVisibility(View.GONE);
        }

        moreButton.setOnClickListener(this::showMoreMenu);

        LayoutInflater contentInflater = LayoutInflater.from(activity);

        popupContent = contentInflater.inflate(R.layout.popup_more, null);

        LinearLayout promotionBtn = popupContent.findViewById(R.id.promotionBtn);
        LinearLayout removeBtn =  popupContent.findViewById(R.id.removeBtn);
        LinearLayout graduationBtn = popupContent.findViewById(R.id.graduationBtn);


        promotionBtn.setOnClickListener(this::openPromotion);

        removeBtn.setOnClickListener(this::openRemoval);

        graduationBtn.setOnClickListener(this::openGraduation);

        // Built once here and reused each time the menu is shown.
        popupWindow = new  CustomPopWindow.PopupWindowBuilder(activity)
                .setView(popupContent)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();


        // The fields above are set even without a view; only the RecyclerView wiring is skipped.
        if(getView() == null) return;
        getView().getRecyclerView().setLayoutManager(gridLayoutManager);
        // With two spans, the header fills a whole row and the students sit two per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is the header, which spans the whole row
                return classAdapter.getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        getView().getRecyclerView().setAdapter(classAdapter);


    }


}
