/*
 * Same layout as LeaveRecordResponse, except that its data list holds LeaveRecord1 instead of
 * LeaveRecord.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.LeaveRecord1;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveRecordResponse1 implements Serializable {
 public int code;
 public String msg;
 public LeaveRecordDate data;

 public class LeaveRecordDate implements Serializable{
   public int Total;
   public ArrayList<LeaveRecord1> ListObj;
 }
}
