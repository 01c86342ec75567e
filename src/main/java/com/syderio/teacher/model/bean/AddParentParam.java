/*
 * Parameters for adding a parent, given by phone and a pick-up flag.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class AddParentParam implements Serializable {
    public String Phone;
    public boolean IsPickUpStudent;
}
