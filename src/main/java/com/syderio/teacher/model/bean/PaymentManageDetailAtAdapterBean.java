/*
 * Serializable detail row: item name, a long amount with a separate display string, and mIsCost,
 * which starts true.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 *
 * 收缴管理的at对应的详情界面的楼下adapterbean
 */

public class PaymentManageDetailAtAdapterBean implements Serializable {

    public String ItemName;
    public long Amount;
    public String mAmountString;
    public boolean mIsCost = true;
}
