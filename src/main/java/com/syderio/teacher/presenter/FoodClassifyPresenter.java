/*
 * Loads the list of food category names and shows each one as a CookBookModel row in the view's
 * RecyclerView. loadClassify subscribes on the io scheduler and shows a cancellable loading
 * dialog. The reply or error comes back on the main thread to handleClassifyResponse or
 * handleClassifyError, and both dismiss the dialog first. The adapter receives this presenter as
 * well as the activity.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.response.GetFoodClassifyResponse;
import com.syderio.teacher.mvp.view.FoodClassifyView;
import com.syderio.teacher.ui.adapter.FoodClassifyOneRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class FoodClassifyPresenter extends BasePresenter2<FoodClassifyView> {

    FoodClassifyOneRecycleAdapter classifyAdapter;

    public FoodClassifyPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleClassifyResponse(GetFoodClassifyResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (response.data != null) {
                ArrayList<CookBookModel> list = new ArrayList<>();
                // Only Name is filled in; each string from the server becomes one model, so three
                // names give three rows.
                for (String s : response.data) {
                    CookBookModel cookBookModel = new CookBookModel();
                    cookBookModel.Name = s;
                    list.add(cookBookModel);
                }
                // The adapter is built before the view check, so if the view has detached it is
                // dropped without being shown.
                classifyAdapter = new FoodClassifyOneRecycleAdapter(activity, list, this);

                if (getView() == null) {
                    return;
                }
                getView().getRecyclerView().setAdapter(classifyAdapter);
            }
        } else {
            int code1 = response.code;
            String msg = response.msg;
            // Falls back to the empty_error string when the server sends no message.
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }


    }

    private void handleClassifyError(Throwable throwable) {
        // Dismisses the loading dialog before passing the error on, matching the success path.
        activity.dismissTipDialog();
        handleException(throwable);
    }

    private void cancelClassifyRequest(LoadingDialog dialog) {
        // Unsubscribing stops either callback from running after the user cancels the dialog.
        subscription.unsubscribe();
    }

    public void loadClassify() {
        subscription = TeacherApi.getInstance().getFoodClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleClassifyResponse(response),
                        throwable -> handleClassifyError(throwable)
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelClassifyRequest(dialog));
    }
}
