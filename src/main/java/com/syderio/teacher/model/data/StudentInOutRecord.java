/*
 * Serializable field holder pairing a person name and camera name with an image path, a time
 * string and two integer codes.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class StudentInOutRecord implements Serializable {
    public String PersonName;
    public String CameraName;
    public String ImagePath;
    public String CatchTime;

    public int Direction;
    public int Type;

}
