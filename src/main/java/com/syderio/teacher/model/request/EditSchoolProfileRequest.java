/*
 * Holds a school profile edit as public fields. The constructor sets only SchoolId; every other
 * field is written directly by the caller and stays null until then.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class EditSchoolProfileRequest implements Serializable {
  public   String SchoolId;
  public   String SchoolName;
  public   String ConverImgPath;
  public   String LogoPath;
  public   String OthImg;
  /**
   * Integer rather than int, so an unassigned state stays null instead of 0. Most content fields
   * here come paired with such an Integer state field.
   */
  public   Integer ApplicationState;
  public   String ApplicationPeriod;
  public   Integer EnrollcontentState;
  public   String EnrollContent;
  public   Integer EnrollplanState;
  public   String EnrollPlan;
  public   Integer MaterialsState;
  public   String Materials;
  public   Integer QualifyState;
  public   String Qualify;
  public   Integer MonthlyState;
  public   String MonthlyFee;
  public   Integer RemarkState;
  public   String Remark;
  public   String Introduction;
  public   Integer HonorState;
  public   String Honor;
  public   Integer TeachState;
  public   String Teach;
  public   Integer EnvironmentState;
  public   String Environmen;
  public   String Address;
  public   String Telephone;
  public   String Location;
  public   String MusicPath;

    public EditSchoolProfileRequest(String schoolId) {
        SchoolId = schoolId;
    }
}
