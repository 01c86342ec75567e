/*
 * Holds a reply whose payload is a plain list of strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFoodClassifyResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<String> data;
}
