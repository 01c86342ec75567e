/*
 * Fetches the nutrition entries for one cook date at the current school and shows them in the
 * view's list, or shows the empty-state layout when there are none. loadDayNutrition starts the
 * request. onNutritionResponse then runs on the main thread, binds a new adapter and switches
 * which of the two views is visible.
 */
package com.syderio.teacher.presenter;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetDayNutritionResponse;
import com.syderio.teacher.view.LinearRecyclerHolder;
import com.syderio.teacher.ui.adapter.CookBookDayNutritionRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import java.util.ArrayList;

public class DayNutritionPresenter extends BasePresenter2<LinearRecyclerHolder> {

    CookBookDayNutritionRecycleAdapter nutritionAdapter;

    public DayNutritionPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onNutritionResponse(GetDayNutritionResponse response) {

        int statusCode= response.code;

        activity.dismissTipDialog();

        if(statusCode==200){

            // Built before the view check, and given an empty list when data is null, so the
            // adapter never receives null.
            nutritionAdapter=new CookBookDayNutritionRecycleAdapter(activity,
                    response.data==null?
                            new ArrayList<>():
                            response.data);

            // If the view is gone, the adapter is kept but not bound.
            if(getView()==null){
                return;
            }

            getView().getRecyclerView().setAdapter(nutritionAdapter);

            // Null data and an empty list both show the empty-state layout and hide the list.
            if(response.data==null||response.data.size()==0){

                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);

            }else {

                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);

            }


        }else {
            // For a non-200 code, the generic failure text is used when the server sent no
            // message, and ErrorMessageUtil maps it by code before handleError.
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }

    }

    /**
     * The school id comes from SPUtils key "schoolId". A failed request closes the tip dialog
     * and shows a generic error message.
     */
    public void loadDayNutrition(String cookDate) {

        // Each result is handled on the main thread, and onNutritionResponse closes the tip dialog
        // first for every code.
        subscription= TeacherApi.getInstance()
                .getDayNutrition(SPUtils.getInstance().getString("schoolId"),
                        cookDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onNutritionResponse(response),
                        throwable -> {
                            // Unlike a non-200 response, a thrown error bypasses handleError and
                            // only shows a short toast.
                            activity.dismissTipDialog();
                            Toast.makeText(activity, ResourceUtils.getString(R.string.request_failed),
                                    Toast.LENGTH_SHORT).show();
                        });

    }
}
