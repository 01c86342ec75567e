/*
 * Carries code and msg. The data field reuses the EditSchoolProfileRequest type, so profile reads
 * and edits share one shape.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.request.EditSchoolProfileRequest;

import java.io.Serializable;

public class GetSchoolProfileResponse implements Serializable{
    public int code;
    public String msg;
    public EditSchoolProfileRequest data;
}
