/*
 * Wraps a code and a message around one class's details: ids, name, grade, a transfer-in count, a
 * MyTeachers list and a StudentDetailInfo list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.MyTeachers;
import com.syderio.teacher.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassInfoResponse implements Serializable {

    public int code;
    public String msg;
    public MyClassDetaiInfo data;

    public class MyClassDetaiInfo implements Serializable {

        public String Class_id;
        public String ClassName;
        /**
         * Grade is an int here, whereas the same-named nested type in ClassStudentStateVMResponse
         * declares Grade as a String.
         */
        public int Grade;
        public String School_id;
        public int TransferInCount;
        public List<MyTeachers> Teachers;
        public ArrayList<StudentDetailInfo> Students;


    }
}
