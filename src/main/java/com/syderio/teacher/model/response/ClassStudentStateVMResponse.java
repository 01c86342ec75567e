/*
 * Wraps a code and a message around a snapshot of one class's state. It includes live and
 * enrollment flags; arrival, leave and out-of-school counts; survey, binding and pick-person
 * counts; a meal type; two score lists; a signature string; and ad images.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AdImgInfosBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassStudentStateVMResponse implements Serializable {

    public int code;
    public String msg;
    public MyClassDetaiInfo data;

    /**
     * This MyClassDetaiInfo is a separate type from the one with the same name in
     * ClassInfoResponse, and the two are not interchangeable.
     */
    public class MyClassDetaiInfo implements Serializable {

        public boolean IsLiveMode;
        public String ClassId;
        public String ClassName;
        public int EnrollCodeEnable;
        public int OnLiveEnable;
        public String Grade;
        public int TotalCount;
        public int ArrivedCount;
        public int LeaveCount;
        public int OutSchoolCount;
        public int SurveyNormalCount;
        public int SurveyAbnormalCount;
        public int BindingNotAuditedCount;
        public int BindingAuditedCount;
        public int PickPersonNotAuditedCount;
        public int PickPersonAuditedCount;
        public int NewFeedbackReply;
        public int MealType;
        public boolean LoginTimRightNow;
        /**
         * Both score lists reuse GetScoreResponse.GetScoreData rather than declaring a type of
         * their own.
         */
        public ArrayList<GetScoreResponse.GetScoreData> TopTeachScore;
        public ArrayList<GetScoreResponse.GetScoreData> TopClassScore;

        public String TimUserSig;
        public List<AdImgInfosBean> AdImgInfos;

    }
}
