/*
 * Serializable student row holding id, name and head image path.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class PaymentManageStudentFraAdapterBean implements Serializable {

    public String id;
    public String name;
    public String headImage;
}
