/*
 * Loads the album template list and shows it as a selectable list. loadAlbumTemplates sends the
 * request on the io scheduler and delivers the reply on the main thread. It also shows a loading
 * dialog whose cancel listener unsubscribes the request. A successful reply builds a new adapter
 * tied to the view's pager and installs it on the recycler view. getSelectedAlbumMode then reads
 * the choice back from that adapter.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.PagerRecyclerHolder;
import com.syderio.teacher.model.bean.AlbumModeBean;
import com.syderio.teacher.model.response.GetAlbumTemplateListResponse;
import com.syderio.teacher.ui.adapter.AlbumModeSelectRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

public class AlbumModePresenter extends BasePresenter2<PagerRecyclerHolder> {
    /**
     * Created anew on each successful load and null until the first 200 reply with a list arrives,
     * so getSelectedAlbumMode depends on a completed load.
     */
    private AlbumModeSelectRecycleViewAdapter albumAdapter;
    public AlbumModePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A 200 reply with a list replaces the adapter. With no earlier choice the first template is
     * selected, if the list has one.
     */
    private void handleAlbumTemplates(AlbumModeBean selectedAlbumMode, GetAlbumTemplateListResponse data) {
        int code = data.code;
        // The dialog is dismissed before the view check so it closes even when the view has gone.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if(data.data!=null){
                albumAdapter = new AlbumModeSelectRecycleViewAdapter(data.data, getView().getViewPager());
                getView().getRecyclerView().setAdapter(albumAdapter);
                if(selectedAlbumMode == null){
                    if(!data.data.isEmpty()){
                        albumAdapter.selectBean(data.data.get(0));
                    }
                }else{
                    albumAdapter.selectBean(selectedAlbumMode);
                }
            }
        } else {
            // A null server message is replaced by the system_empty string resource before
            // ErrorMessageUtil formats it.
            handleError(data.code, ErrorMessageUtil.getMessage(data.code, data.msg == null ? ResourceUtils.getString(R.string.system_empty) : data.msg));
        }
    }

    private void handleAlbumError(Throwable t) {
        if (getView() == null) {
            return;
        }
        handleException(t);
    }

    /**
     * 获取模板 取消请求
     */
    private void cancelAlbumRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadAlbumTemplates(AlbumModeBean selectedAlbumMode){
        // Storing the request in the shared subscription field lets the loading dialog's cancel
        // listener unsubscribe it.
        subscription = TeacherApi.getInstance().getAlbumTemplateList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> handleAlbumTemplates(selectedAlbumMode, data), t -> handleAlbumError(t));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelAlbumRequest(dialog));
    }

    public AlbumModeBean getSelectedAlbumMode(){
        return albumAdapter.getSelectedBean();
    }
}
