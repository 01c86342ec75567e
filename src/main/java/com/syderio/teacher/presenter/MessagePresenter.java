package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.TextOnlyViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.NavigationUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the message overview: the latest title, time and unread badge for four message types, plus
 * like and comment badges. Requests run as a chain: requestPageData, then requestMessages, then
 * requestCounts. Each step starts only after the previous one returns code 200.
 */
public class MessagePresenter extends BasePresenter2<TextOnlyViews> {
    /**
     * Set by onPageDataResponse. showCounts adds its like and comment counts only when it is
     * non-null. onLikeResponse and onCommentResponse read it without a check, so markRead expects
     * a successful requestPageData first.
     */
    private GetParentAppMessagePageDataResponse.GetParentAppMessagePageData pageData;

    public MessagePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onLikeResponse(CustomResponse3 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            if (getView() == null) {
                return;
            }
            // Hides the like badge after marking likes read. The text keeps the old count until
            // showCounts runs again.
            getView().getTextView4().setVisibility(View.GONE);
            getView().getTextView4().setText(" " + pageData.NewLikeCount + " ");

        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * If the view is gone, this returns before reading the response, so the chain stops and
     * requestCounts is not called.
     */
    private void onCountResponse(MessageCountResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            ArrayList<MessageCountResponse.MsgTypeCount> data = response.data;
            showCounts(data == null ? new ArrayList<>() : data);

            // Continues the chain with the cover poster request only after the counts are shown.
            requestCounts(false);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * @param data 消息数据
     */
    private void showCounts(ArrayList<MessageCountResponse.MsgTypeCount> data) {
        if (getView() == null) {
            return;
        }
        // Every badge is reset to hidden "0" first, so a type missing from data does not keep an
        // earlier count.
        getView().getTextView8().setVisibility(View.GONE);
        getView().getTextView8().setText("0");
        getView().getTextView7().setVisibility(View.GONE);
        getView().getTextView7().setText("0");
        getView().getTextView10().setVisibility(View.GONE);
        getView().getTextView10().setText("0");
        getView().getTextView().setVisibility(View.GONE);
        getView().getTextView().setText("0");
        // The sum covers all entries, so types other than 1 to 4 count toward the total without
        // showing anything.
        int totalCount = 0;

        for (MessageCountResponse.MsgTypeCount msg : data) {
            totalCount += msg.NoReadCount;
            switch (msg.Type) {
                case 1:
                    // A title that DateUtils2.isJson accepts is parsed as a list of
                    // MessageItemBean, and the first non-empty Text is shown. If no item has text,
                    // the view keeps what it showed before. If parsing throws, the raw title is
                    // shown.
                    if (!StringUtils.isEmpty(msg.Title) && DateUtils2.isJson(msg.Title)) {
                        // 标题为 JSON 消息列表时，显示第一条非空文本
                        try {
                            Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                            }.getType();
                            Gson g = new Gson();
                            ArrayList<MessageItemBean> messages = (ArrayList<MessageItemBean>) g.fromJson(msg.Title, type);
                            if (messages != null && messages.size() > 0) {
                                for (MessageItemBean messageItemBean : messages) {
                                    if (!StringUtils.isEmpty(messageItemBean.Text)) {
                                        getView().getTextView11().setText(messageItemBean.Text);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            getView().getTextView11().setText(msg.Title);
                        }
                    } else {
                        getView().getTextView11().setText(msg.Title);
                    }
                    getView().getTextView9().setText(DateUtils3.formatTime(msg.LastMsgTime));

                    // Badge rule used for every count. Above 99 shows "99+", 11 to 99 shows the
                    // plain number, and 1 to 10 shows the number with a space on each side. Zero
                    // or less hides the badge. For example, 150 gives "99+", 42 gives "42" and 10
                    // gives " 10 ".
                    if (msg.NoReadCount > 99) {
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText("99+");
                    } else if (msg.NoReadCount > 10) {
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText(String.valueOf(msg.NoReadCount));
                    } else if (msg.NoReadCount > 0) {
                        getView().getTextView8().setVisibility(View.VISIBLE);
                        getView().getTextView8().setText(" " + msg.NoReadCount + " ");
                    } else {
                        getView().getTextView8().setVisibility(View.GONE);
                        getView().getTextView8().setText(" " + msg.NoReadCount + " ");
                    }
                    break;
                case 2:
                    if (!StringUtils.isEmpty(msg.Title) && DateUtils2.isJson(msg.Title)) {
                        // 标题为 JSON 消息列表时，显示第一条非空文本
                        try {
                            Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                            }.getType();
                            Gson g = new Gson();
                            ArrayList<MessageItemBean> messages = (ArrayList<MessageItemBean>) g.fromJson(msg.Title, type);
                            if (messages != null && messages.size() > 0) {
                                for (MessageItemBean messageItemBean : messages) {
                                    if (!StringUtils.isEmpty(messageItemBean.Text)) {
                                        getView().getTextView14().setText(messageItemBean.Text);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            getView().getTextView14().setText(msg.Title);
                        }
                    } else {
                        getView().getTextView14().setText(msg.Title);
                    }
                    getView().getTextView13().setText(DateUtils3.formatTime(msg.LastMsgTime));

                    if (msg.NoReadCount > 99) {
                        getView().getTextView7().setVisibility(View.VISIBLE);
                        getView().getTextView7().setText("99+");
                    } else if (msg.NoReadCount > 10) {
                        getView().getTextView7().setVisibility(View.VISIBLE);
                        getView().getTextView7().setText(String.valueOf(msg.NoReadCount));
                    } else if (msg.NoReadCount > 0) {
                        getView().getTextView7().setVisibility(View.VISIBLE);
                        getView().getTextView7().setText(" " + msg.NoReadCount + " ");
                    } else {
                        getView().getTextView7().setVisibility(View.GONE);
                        getView().getTextView7().setText(" " + msg.NoReadCount + " ");
                    }
                    break;
                case 3:
                    // Types 3 and 4 show the title as is, without the JSON check.
                    getView().getTextView5().setText(msg.Title);
                    getView().getTextView2().setText(DateUtils3.formatTime(msg.LastMsgTime));
                    if (msg.NoReadCount > 99) {
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText("99+");
                    } else if (msg.NoReadCount > 10) {
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText(String.valueOf(msg.NoReadCount));
                    } else if (msg.NoReadCount > 0) {
                        getView().getTextView10().setVisibility(View.VISIBLE);
                        getView().getTextView10().setText(" " + msg.NoReadCount + " ");
                    } else {
                        getView().getTextView10().setVisibility(View.GONE);
                        getView().getTextView10().setText(" " + msg.NoReadCount + " ");
                    }
                    break;
                case 4:
                    getView().getTextView6().setText(msg.Title);
                    getView().getTextView3().setText(DateUtils3.formatTime(msg.LastMsgTime));

                    if (msg.NoReadCount > 99) {
                        getView().getTextView().setVisibility(View.VISIBLE);
                        getView().getTextView().setText("99+");
                    } else if (msg.NoReadCount > 10) {
                        getView().getTextView().setVisibility(View.VISIBLE);
                        getView().getTextView().setText(String.valueOf(msg.NoReadCount));
                    } else if (msg.NoReadCount > 0) {
                        getView().getTextView().setVisibility(View.VISIBLE);
                        getView().getTextView().setText(" " + msg.NoReadCount + " ");
                    } else {
                        getView().getTextView().setVisibility(View.GONE);
                        getView().getTextView().setText(" " + msg.NoReadCount + " ");
                    }
                    break;
            }
        }
        getView().getTextView4().setVisibility(View.GONE);
        getView().getTextView4().setText("0");
        getView().getTextView12().setVisibility(View.GONE);
        getView().getTextView12().setText("0");

        // The total is posted only when pageData is present. For example, unread counts of 3 and 5
        // plus 2 comments and 1 like post 11 with event 20005.
        if (pageData != null) {
            totalCount += pageData.NewCommentCount + pageData.NewLikeCount;
            EventBus.getDefault().post(new MessageEvent(20005, totalCount));

            if (pageData.NewLikeCount > 99) {
                getView().getTextView4().setVisibility(View.VISIBLE);
                getView().getTextView4().setText("99+");
            } else if (pageData.NewLikeCount > 10) {
                getView().getTextView4().setVisibility(View.VISIBLE);
                getView().getTextView4().setText(String.valueOf(pageData.NewLikeCount));
            } else if (pageData.NewLikeCount > 0) {
                getView().getTextView4().setVisibility(View.VISIBLE);
                getView().getTextView4().setText(" " + pageData.NewLikeCount + " ");
            } else {
                getView().getTextView4().setVisibility(View.GONE);
                getView().getTextView4().setText(" " + pageData.NewLikeCount + " ");
            }
            if (pageData.NewCommentCount > 99) {
                getView().getTextView12().setVisibility(View.VISIBLE);
                getView().getTextView12().setText("99+");
            } else if (pageData.NewCommentCount > 10) {
                getView().getTextView12().setVisibility(View.VISIBLE);
                getView().getTextView12().setText(String.valueOf(pageData.NewCommentCount));
            } else if (pageData.NewCommentCount > 0) {
                getView().getTextView12().setVisibility(View.VISIBLE);
                getView().getTextView12().setText(" " + pageData.NewCommentCount + " ");
            } else {
                getView().getTextView12().setVisibility(View.GONE);
                getView().getTextView12().setText(" " + pageData.NewCommentCount + " ");
            }

        }

    }

    /**
     * cacheCover may only start a download, which finishes later, so the event and navigation
     * update below can run before coverPath changes.
     */
    private void onSaveResponse(CustomResponse2 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            String data = response.data;
            // 缓存封面
            cacheCover(data);

            EventBus.getDefault().post(new MessageEvent(20022));
            NavigationUtils.update(activity, true, true);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * Unsubscribes whichever request was stored in subscription last, whatever method started it.
     */
    private void onCancelDialog(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onPageDataResponse(GetParentAppMessagePageDataResponse response) {
        int code = response.code;
        if (code == 200) {
            pageData = response.data;
            requestMessages();
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void onCommentResponse(CustomResponse3 response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            if (getView() == null) {
                return;
            }
            // Hides the comment badge after marking comments read, with the same stale text as the
            // like badge.
            getView().getTextView12().setVisibility(View.GONE);
            getView().getTextView12().setText(" " + pageData.NewCommentCount + " ");
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * @param showDialog 打开loading对话框
     */
    public void requestCounts(boolean showDialog) {
        // Requests the cover poster. onSaveResponse caches it, posts event 20022 and updates
        // navigation.
        subscription = TeacherApi.getInstance().getAppCoverPoster(2, 2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResponse, this::handleException);
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_text), this::onCancelDialog);
        }
    }

    public void requestPageData() {
        subscription = TeacherApi.getInstance()
                .getParentAppMessagePageData()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPageDataResponse, this::handleException);
    }

    /**
     * 0 marks all comments read and 1 marks all likes read. Any other value sends nothing.
     */
    public void markRead(int type) {
        if (type == 0) {
            subscription = TeacherApi.getInstance()
                    .readAllMyComments()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onCommentResponse, this::handleException);
        } else if (type == 1) {
            subscription = TeacherApi.getInstance()
                    .readAllMyLikeLogs()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onLikeResponse, this::handleException);
        }
    }

    /**
     * Keeps the local cover file path under "coverPath". Empty input clears the stored path.
     */
    public void cacheCover(String data) {
        if (StringUtils.isEmpty(data)) {
            SPUtils.getInstance().put("coverPath", "");
            return;
        }
        boolean exists = false;
        File f = null;
        // The same built URL serves as the lookup key here and as the task tag below, so an
        // earlier download is found again.
        Progress progress = DownloadManager.getInstance().get(ImageLoader.buildUrl(data, 0));
        // An existing file is stored at once, even when its record is not FINISH. In that case it
        // is also downloaded again, and onFinish rewrites the key.
        if (progress != null && !StringUtils.isEmpty(progress.filePath)) {
            f = new File(progress.filePath);
            if (f.exists()) {
                exists = true;
                SPUtils.getInstance().put("coverPath", f.getAbsolutePath());
            }
        }


        // The download is skipped only when the record exists, is FINISH and its file exists.
        if (progress == null || progress.status != Progress.FINISH || !exists) {
            String url = data;
            GetRequest<File> request = OkGo.get(ImageLoader.buildUrl(url, 0));
            OkDownload.request(ImageLoader.buildUrl(url, 0), request)
                    .extra1(new Gson().toJson(url))
                    .save()
                    .register(new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                        }

                        // Only a finished download changes coverPath. Start, progress, error and
                        // remove leave the earlier value.
                        @Override
                        public void onFinish(File file, Progress progress) {
                            if (file != null && file.exists()) {
                                SPUtils.getInstance().put("coverPath", file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })
                    .folder(FileUtils2.getDownloadDir())
                    .start();
        }

    }


    public void requestMessages() {
        // The result goes to onCountResponse, which shows the badges and then starts
        // requestCounts.
        subscription = TeacherApi.getInstance().getNRMsgCountV2(SPUtils.getInstance().getString("userId"), -1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCountResponse, this::handleException);

    }


}
