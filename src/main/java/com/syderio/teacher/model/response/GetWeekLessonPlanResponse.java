/*
 * Wraps a code, message and a flat list of LessonPlanBean entries, with no total or paging fields.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.LessonPlanBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWeekLessonPlanResponse implements Serializable {
 public int code;
 public String msg;
 public ArrayList<LessonPlanBean> data;
}
