/*
 * Wraps a list of LessonPlanBean entries for a weekly plan edit. The constructor and setter store
 * the caller's list itself, so later changes to it show through.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.LessonPlanBean;

import java.io.Serializable;
import java.util.ArrayList;

public class EditWeekLessonPlanRequest implements Serializable {
    private ArrayList<LessonPlanBean>lessonPlanBeans;

    public EditWeekLessonPlanRequest(ArrayList<LessonPlanBean> lessonPlanBeans) {
        this.lessonPlanBeans = lessonPlanBeans;
    }

    public ArrayList<LessonPlanBean> getLessonPlanBeans() {
        return lessonPlanBeans;
    }

    public void setLessonPlanBeans(ArrayList<LessonPlanBean> lessonPlanBeans) {
        this.lessonPlanBeans = lessonPlanBeans;
    }
}
