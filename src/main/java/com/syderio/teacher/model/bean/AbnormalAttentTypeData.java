/*
 * Request payload naming attendance type codes (Types) together with Star and End as strings.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.List;

public class AbnormalAttentTypeData implements Serializable {
    public List<Integer> Types;
    public String Star;
    public String End;

}
