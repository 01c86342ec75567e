/*
 * Serializable field-only capture record: camera, capture time, person, image path and an integer
 * Direction code.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class RecordBean implements Serializable {

    public String RecordId;

    public String CatchTime;
    public String CameraName;

    public String PersonName;

    public String ImagePath;

    public int Direction;
}
