/*
 * Wraps a code, message and a data block with Total and a list of WorkExtraBean, the type
 * GetWorkExtraDetailResponse carries singly.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.WorkExtraBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OvertimeWorkManageResponse implements Serializable {
 public int code;
 public String msg;
 public OvertimeWorkData data;

 public class OvertimeWorkData implements Serializable{
  public int Total;
  public ArrayList<WorkExtraBean> ListObj;
 }
}
