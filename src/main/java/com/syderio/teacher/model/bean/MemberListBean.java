/*
 * Holds a member's id, name, face image path and IsShutUp flag. The flag is false until it is set.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MemberListBean implements Serializable {

    /**
     * ID : 1127
     * Name : 张三(1127)
     * IsShutUp : false
     */

    public String ID;
    public String Name;
    public String FacePath;
    public boolean IsShutUp;
}
