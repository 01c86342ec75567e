/*
 * Loads one student payment order from the server and shows it. setOrderParams stores the four ids
 * and attaches the shared adapter to the view's recycler list. loadOrderDetail then sends the
 * request on an IO thread and shows a cancelable loading dialog. The response arrives on the main
 * thread: a code of 200 turns the order's cost and deduction items into adapter rows and fills
 * nine text views, and any other code goes to handleError. The dialog is dismissed in both cases,
 * and cancelling it unsubscribes the pending request through the shared subscription field.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.PaymentManageDetailAtAdapterBean;
import com.syderio.teacher.model.response.GetStudentOrderDetailResponse;
import com.syderio.teacher.view.StatusTextHolder;
import com.syderio.teacher.ui.adapter.PaymentManageDetailAtAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailPresenter extends BasePresenter2<StatusTextHolder> {

  /**
   * Created empty with the presenter so setOrderParams can attach it before any data arrives;
   * bindOrderDetail later replaces its rows through setList.
   */
  public PaymentManageDetailAtAdapter adapter=new PaymentManageDetailAtAdapter(new ArrayList<>());

  /**
   * Request parameters, null until setOrderParams runs, so loadOrderDetail must be called after
   * it.
   */
  private String orderNo;
  private String studentId;
  private String schoolId;
  private String termId;

  public PaymentDetailPresenter(BaseActivity activity) {
    super(activity);
  }

  private void onOrderDetailResponse(GetStudentOrderDetailResponse res){
    int stage=res.code;
    if(stage==200){
      bindOrderDetail(res.data);
    }else{
      // For a non-200 code, a null server message falls back to the generic unknown-error string
      // before ErrorMessageUtil maps the code to the text shown.
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
    activity.dismissTipDialog();
  }

  private void onOrderDetailError(Throwable t){
    activity.dismissTipDialog();
    handleException(t);
  }

  private void onLoadingCancel(LoadingDialog d){
    // The check skips unsubscribing a request that has already completed or failed.
    if(!subscription.isUnsubscribed()){
      subscription.unsubscribe();
    }
  }

  private void bindOrderDetail(GetStudentOrderDetailResponse.GetStudentOrderDetailData data){
    List<PaymentManageDetailAtAdapterBean> items=new ArrayList<>();
    // Amounts are in hundredths and the sign is dropped with Math.abs, so an Amount of 3050 or
    // -3050 becomes "¥30.50". Whether a row counts as a cost comes only from the list it is read
    // from.
    for(GetStudentOrderDetailResponse.ItemsBean i:data.CostItems){
      PaymentManageDetailAtAdapterBean b=new PaymentManageDetailAtAdapterBean();
      b.Amount=i.Amount;
      b.ItemName=i.ItemName;
      b.mIsCost=true;
      b.mAmountString="¥"+String.format("%.2f",(double)Math.abs(i.Amount)/100);
      items.add(b);
    }
    for(GetStudentOrderDetailResponse.ItemsBean i:data.DeductionItems){
      PaymentManageDetailAtAdapterBean b=new PaymentManageDetailAtAdapterBean();
      b.Amount=i.Amount;
      b.ItemName=i.ItemName;
      b.mIsCost=false;
      // Deduction rows get a leading minus instead, so an Amount of 500 shows as "-¥5.00".
      b.mAmountString="-¥"+String.format("%.2f",(double)Math.abs(i.Amount)/100);
      items.add(b);
    }

    // The adapter is filled before the view check, so its rows are kept even when no view is
    // attached.
    adapter.setList(items);

    if(getView()==null)return;

    getView().getEighthTextView().setText("校园缴费");
    getView().getSixthTextView().setText(data.OrderName);
    getView().getFifthTextView().setText(data.PaymentNumber);
    getView().getSecondTextView().setText(data.PayerName);
    getView().getThirdTextView().setText(data.PaymentMethod);
    getView().getNinthTextView().setText(data.PaymentTime);
    getView().getSeventhTextView().setText(data.MerchantName);
    getView().getFirstTextView().setText(data.MerchantNumber);
    // The total is shown without the currency sign; for example, a PaymentAmount of 12000 gives
    // "120.00".
    getView().getFourthTextView().setText(String.format("%.2f",(double)Math.abs(data.PaymentAmount)/100));
  }

  public void loadOrderDetail(){
    subscription= TeacherApi.getInstance()
        .getStudentOrderDetail(studentId, orderNo, schoolId,
            termId)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onOrderDetailResponse,this::onOrderDetailError);
    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onLoadingCancel);
  }

  public void setOrderParams(String orderNo,String studentId,String schoolId,String termId) {
    this.orderNo = orderNo;
    this.studentId = studentId;
    this.schoolId = schoolId;
    this.termId = termId;

    // Without a view the ids are still stored, but the list is not wired to the adapter.
    if(getView()==null)return;

    getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
    getView().getRecyclerView().setAdapter(adapter);
  }


}
