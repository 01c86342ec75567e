/*
 * Carries code and msg with one order detail. The detail lists cost and deduction items as
 * ItemsBean, and gives payer, merchant, payment number, time and method. Both PaymentAmount and
 * the item amounts are held as long values.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetStudentOrderDetailResponse implements Serializable {
    public int code;
    public String msg;
    public GetStudentOrderDetailData data;

    public class GetStudentOrderDetailData{
        public List<ItemsBean> CostItems;//费用项目
        public List<ItemsBean> DeductionItems;//减免项目
        public String StudentName;
        public String PaymentNumber;
        public String MerchantName;
        public String PayerName;
        public long PaymentAmount;
        public String OrderName;
        public String MerchantNumber;
        public String PaymentTime;
        public String PaymentMethod;
    }

    /**
     * Shared by both item lists: an ItemName with its long Amount.
     */
    public class ItemsBean{
        public String ItemName;
        public long Amount;
    }
}
