/*
 * Carries a code, message and list of score items, each pairing a current score and an upper limit
 * with a type number and name.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTeachScoreItemResponse implements Serializable {
 public int code;
 public String msg;
 public ArrayList<GetTeachScoreItemData> data;

 public class GetTeachScoreItemData{
     public int CurenScore;
     public int Toplimit;
     public int Type;
     public String TypeName;
 }
}
