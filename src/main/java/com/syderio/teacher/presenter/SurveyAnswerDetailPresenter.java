/*
 * Fetches one student's survey task through TeacherApi and fills a detail screen with it.
 * loadSurveyTask subscribes on the io scheduler and shows a cancellable loading dialog. It hands
 * the response on the main thread to onTaskLoaded, which stores it in surveyTask and calls
 * showResult. showResult chooses between a question list backed by an adapter and an answer panel
 * with the comment, creation time and up to nine answer images in fixed image views. Clicking
 * image N previews selectList from index N, so selectList must hold the images in the same order
 * as the views they were placed in.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.GetStudentTaskResponse;
import com.syderio.teacher.view.MediaGridViews;
import com.syderio.teacher.ui.adapter.TaskResultDetailQuestionRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;

public class SurveyAnswerDetailPresenter extends BasePresenter2<MediaGridViews> {

    /**
     * Data from the latest successful response; showResult does nothing while it is null.
     */
    AddSurveyTaskRequest surveyTask;
    TaskResultDetailQuestionRecycleViewAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * One LocalMedia for each displayed answer image, in answer order, and rebuilt by each
     * showResult that finds answer paths.
     */
    ArrayList<LocalMedia> selectList=new ArrayList<>();

    /**
     * Each previewPhotoN opens the preview at the fixed index N of selectList. Index N is always
     * present when it is clicked, because image N gets its listener only after entries 0 to N have
     * been added.
     */
    private void previewPhoto0(View v) {
        ImagePreviewHelper.preview(activity,0, selectList,false);
    }
    private void previewPhoto1(View v) {
        ImagePreviewHelper.preview(activity,1, selectList,false);
    }
    private void previewPhoto2(View v) {
        ImagePreviewHelper.preview(activity,2, selectList,false);
    }
    private void previewPhoto3(View v) {
        ImagePreviewHelper.preview(activity,3, selectList,false);
    }
    private void previewPhoto4(View v) {
        ImagePreviewHelper.preview(activity,4, selectList,false);
    }
    private void previewPhoto5(View v) {
        ImagePreviewHelper.preview(activity,5, selectList,false);
    }
    private void previewPhoto6(View v) {
        ImagePreviewHelper.preview(activity,6, selectList,false);
    }
    private void previewPhoto7(View v) {
        ImagePreviewHelper.preview(activity,7, selectList,false);
    }
    /**
     * Index 8 is the last, matching the nine image slots filled in showResult.
     */
    private void previewPhoto8(View v) {
        ImagePreviewHelper.preview(activity,8, selectList,false);
    }


    public SurveyAnswerDetailPresenter(BaseActivity activity) {
        super(activity);
        layoutManager = new LinearLayoutManager(activity);
    }
    /**
     * imagePath and title are not sent; they are carried through to onTaskLoaded for display.
     * getStudentTask receives taskid first and userid second, the reverse of this method's
     * parameter order.
     */
    public void loadSurveyTask(String userid, String taskid, String imagePath, String title) {// 获取学生的调研任务
        subscription = TeacherApi.getInstance().getStudentTask(taskid,userid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetStudentTaskResponse response) -> onTaskLoaded(imagePath,title,response), this::handleException);
        // The dialog is shown after subscribing; cancelling it unsubscribes through cancelRequest
        // so the response is not delivered.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    /**
     * Dismisses the dialog first so it closes on either outcome. Only code 200 stores the data and
     * renders it; any other code goes to handleError with the server message, or a fallback string
     * when the message is null.
     */
    private void onTaskLoaded(String imagePath,String title,GetStudentTaskResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            surveyTask = response.data;

            showResult(imagePath,title);
        } else {
            handleError(code, ErrorMessageUtil.getMessage(response.code, response.msg!=null?response.msg: ResourceUtils.getString(R.string.botakengetsendother)));
        }

    }
   // 有题目时显示题目列表，否则显示作答内容和最多9张图片
   private void showResult(String imagePath, String title) {
        // The response arrives asynchronously, so the view may already be detached.
        if (getView() == null) {
            return;
        }
        if (surveyTask != null){

            ArrayList<SurveyQuestion> surveyTaskQuestions=surveyTask.Questions;
            // A null or empty question list selects the answer panel; otherwise the list branch
            // below is used.
            if (surveyTaskQuestions == null || surveyTaskQuestions.size() <= 0) {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getRelativeLayout().setVisibility(View.VISIBLE);

                // Loads the cover image from imagePath, with the default survey drawable as
                // fallback.
                ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imagePath,0), 1,0,getView().getRoundedImageView(),R.drawable.icon_default_survey);

                getView().getTextView3().setText(title);
                getView().getTextView2().setText(surveyTask.Comment);
                getView().getTextView().setText(surveyTask.CreateTime);

                // AnswerFilePath is a comma-separated list of paths. For example,
                // "a.jpg,b.jpg,c.jpg" gives three entries, shown in ImageView8, ImageView3 and
                // ImageView5, and selectList then holds three items at indices 0 to 2.
                if (surveyTask.AnswerFilePath!=null){
                    // A fresh list keeps a repeated load from appending to the previous images.
                    selectList=new ArrayList<>();
                    String[] picurl=surveyTask.AnswerFilePath.split(",");
                    ArrayList<String> imgurl=new ArrayList<>(Arrays.asList(picurl));
                    // Each block runs only when the list is longer than its index, so slots fill
                    // in order and entries past the ninth are ignored. LinearLayout3 is revealed
                    // with the first image, LinearLayout2 with the fifth and LinearLayout with the
                    // ninth.
                    if (imgurl.size() > 0) {
                        getView().getLinearLayout3().setVisibility(View.VISIBLE);
                        getView().getImageView8().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        // The preview entry and the grid image use the same resolved URL, so the
                        // preview shows the same picture as the grid.
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(0),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(0),0), 2, 8,getView().getImageView8(),R.drawable.icon_default_image);
                        getView().getImageView8().setOnClickListener(v -> previewPhoto0(v));
                    }
                    if (imgurl.size() > 1) {
                        getView().getImageView3().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(1),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(1),0), 2, 8,getView().getImageView3(),R.drawable.icon_default_image);
                        getView().getImageView3().setOnClickListener(v -> previewPhoto1(v));
                    }
                    if (imgurl.size() > 2) {
                        getView().getImageView5().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(2),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(2),0), 2, 8,getView().getImageView5(),R.drawable.icon_default_image);
                        getView().getImageView5().setOnClickListener(v -> previewPhoto2(v));
                    }
                    if (imgurl.size() > 3) {
                        getView().getImageView7().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(3),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(3),0), 2, 8,getView().getImageView7(),R.drawable.icon_default_image);
                        getView().getImageView7().setOnClickListener(v -> previewPhoto3(v));
                    }
                    if (imgurl.size() > 4) {
                        getView().getLinearLayout2().setVisibility(View.VISIBLE);
                        getView().getImageView4().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(4),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(4),0), 2, 8,getView().getImageView4(),R.drawable.icon_default_image);
                        getView().getImageView4().setOnClickListener(v -> previewPhoto4(v));
                    }
                    if (imgurl.size() > 5) {
                        getView().getImageView6().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(5),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(5),0), 2, 8,getView().getImageView6(),R.drawable.icon_default_image);
                        getView().getImageView6().setOnClickListener(v -> previewPhoto5(v));
                    }
                    if (imgurl.size() > 6) {
                        getView().getImageView9().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(6),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(6),0), 2, 8,getView().getImageView9(),R.drawable.icon_default_image);
                        getView().getImageView9().setOnClickListener(v -> previewPhoto6(v));
                    }
                    if (imgurl.size() > 7) {
                        getView().getImageView().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(7),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(7),0), 2, 8,getView().getImageView(),R.drawable.icon_default_image);
                        getView().getImageView().setOnClickListener(v -> previewPhoto7(v));
                    }
                    if (imgurl.size() > 8) {
                        getView().getLinearLayout().setVisibility(View.VISIBLE);
                        getView().getImageView2().setVisibility(View.VISIBLE);
                        LocalMedia media=new LocalMedia();
                        media.setPath(ImageLoader.getImageUrl(imgurl.get(8),0));
                        selectList.add(media);
                        ImageLoader.getInstance().loadImage(activity,ImageLoader.getImageUrl(imgurl.get(8),0), 2, 8,getView().getImageView2(),R.drawable.icon_default_image);
                        getView().getImageView2().setOnClickListener(v -> previewPhoto8(v));
                    }
                }



            } else {
                // Questions exist, so the answer panel is hidden and the list shows them.
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getRelativeLayout().setVisibility(View.GONE);
                getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
                // A new adapter over surveyTask.Questions is built on each call and replaces any
                // earlier one on the RecyclerView.
                adapter = new TaskResultDetailQuestionRecycleViewAdapter(activity, surveyTask.Questions);
                getView().getRecyclerView().setAdapter(adapter);
            }
        }


    }

}
