/*
 * Adds an Id to the public fields inherited from BaseIntendReqeust, and is Serializable through
 * that parent.
 */
package com.syderio.teacher.model.request;

/**
 * TypeDef:修改意向者
 */
public class UpdataIntendedRequest extends BaseIntendReqeust {
     public String Id;
}
