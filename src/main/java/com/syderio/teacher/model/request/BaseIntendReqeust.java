package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * TypeDef:意向者接收的父类
 */
public class BaseIntendReqeust implements Serializable {
  public   String Birthday;//生日
  public   String Cellphone;//手机号
  /**
   * Boxed, so it may be null. State is a primitive and reads 0 when unset.
   */
  public   Integer Sex;//性别
  public int State;//状态
  public String Relation ;//关系
  public   String StudentName;//约谈学生
}
