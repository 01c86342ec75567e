/*
 * Presenter for picking a notice template. It fetches all template categories, fills the first
 * list with the categories and the second with templates, opens a preview screen for a template,
 * and can finish the activity returning a template. The picture path and local-file flag given to
 * loadTemplates are stored and forwarded to the preview screen. Both adapters are handed this
 * presenter, so they can call its public methods.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.NoticeCategory;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.model.response.GetNoticeTemplatesResponse;
import com.syderio.teacher.view.DualRecyclerHolder;
import com.syderio.teacher.ui.activity.NoticeTemplatePreviewMainActivity;
import com.syderio.teacher.ui.adapter.NoticeCategorySelectRecycleAdapter;
import com.syderio.teacher.ui.adapter.NoticeTemplateSelectRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class NoticeTemplatePickPresenter extends BasePresenter2<DualRecyclerHolder> {

    private ArrayList<NoticeCategory> noticeCategories;
    private String selectedPicture;
    private boolean localFile;
    private NoticeTemplateSelectRecycleAdapter templateAdapter;
    private NoticeCategorySelectRecycleAdapter categoryAdapter;

    public NoticeTemplatePickPresenter(BaseActivity activity) {
        super(activity);
    }

    @SuppressLint("WrongConstant")
    public void loadTemplates(String picture, boolean localFile){
        // Stored before the request so that openPreview can pass them on later.
        this.selectedPicture = picture;
        this.localFile = localFile;
        subscription = TeacherApi.getInstance().getNoticeTemplates()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res -> onTemplatesLoaded(res),
                        e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelRequest(dialog));
    }

    private void onTemplatesLoaded(GetNoticeTemplatesResponse res){
        int status = res.code;
        // The loading dialog is dismissed for both success and error codes.
        activity.dismissTipDialog();
        if (status == 200) {
            noticeCategories = res.data;
            showCategories();
        }else {
            handleError(status, ErrorMessageUtil.getErrorMessage(res.code,
                    res.msg == null ? ResourceUtils.getString(R.string.request_failed) : res.msg));
        }
    }

    private void cancelRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    @SuppressLint("WrongConstant")
    private void showCategories(){
        if (getView() == null) {
            return;
        }
        // A null or empty category list leaves both lists as they were.
        if (noticeCategories == null || noticeCategories.size() <= 0){
            return;
        }
        categoryAdapter = new NoticeCategorySelectRecycleAdapter(
                activity, noticeCategories, this);
        getView().getFirstRecyclerView().setAdapter(categoryAdapter);
        // Marks the first category whose Templates list is non-null and non-empty; if no category
        // has templates, none is marked. E.g. categories with 0, 3 and 5 templates select index 1.
        for (int i=0; i<noticeCategories.size(); i++){
            if (noticeCategories.get(i).Templates != null && noticeCategories.get(i).Templates.size() > 0){
                categoryAdapter.setItemSelected(true, i);
                break;
            }
        }

    }

    /**
     * 展示通知模板
     */
    public void showTemplates(ArrayList<NoticeTemplate> templates){
        if (getView() == null) {
            return;
        }
        // A null argument is replaced by an empty list, so the adapter always gets a list.
        if (templates == null){
            templates = new ArrayList<>();
        }
        templateAdapter = new NoticeTemplateSelectRecycleAdapter(
                activity, templates, this);
        getView().getSecondRecyclerView().setAdapter(templateAdapter);
    }

    /**
     * 选中模板，打开预览
     */
    public void openPreview(NoticeTemplate template){
        Intent intent = new Intent(activity, NoticeTemplatePreviewMainActivity.class);
        Bundle bundle = new Bundle();
        // The keys "data", "selectedPicture" and "local_file" must match what the preview activity
        // reads.
        bundle.putSerializable("data", template);
        bundle.putString("selectedPicture", selectedPicture);
        bundle.putBoolean("local_file", localFile);
        intent.putExtras(bundle);
        // Request code 1000 routes the preview's result back to the hosting activity.
        activity.startActivityForResult(intent,1000);
    }

    public void finishWithTemplate(NoticeTemplate template){
        Intent intent = new Intent();
        Bundle bundle_back=new Bundle();
        // The chosen template goes back to the caller under "data", together with RESULT_OK.
        bundle_back.putSerializable("data", template);
        intent.putExtras(bundle_back);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
