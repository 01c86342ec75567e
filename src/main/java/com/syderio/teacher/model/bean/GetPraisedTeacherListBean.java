/*
 * Holds one teacher's row of like counts as public fields whose names match the keys in the sample
 * record below, except TeacherImgPath, which that sample lacks.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class GetPraisedTeacherListBean implements Serializable {

    /*"TeacherId": "76ebd9b4-21bc-4748-8976-6dcfb234205c",
			"TeacherName": "教师(1118)",
			"TeacherPost": "教职员(1107)",
			"TodayLikeCount": 8,
			"TotalLikeCount": 8,
			"MyTodayLikeCount": 6,
			"MyTotalLikeCount": 6*/

    public String TeacherId;
    public String TeacherName;
    public String TeacherPost;
    public String TeacherImgPath;
    /**
     * The four like counts are ints, so each reads 0 until something assigns it.
     */
    public int TodayLikeCount;
    public int TotalLikeCount;
    public int MyTodayLikeCount;
    public int MyTotalLikeCount;


}
