/*
 * Holds a parent user update (relation id, name, image string, cell phone and relation), all
 * Strings set by the one constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class UpdatePerentUserRequest implements Serializable {

    private   String RelationId;

    private   String  PName;

    /**
     * Same five values as UpdatePickPersonRequest, but the phone field here is spelled Cellphone,
     * not CellPhone. The two classes are not interchangeable even where their data match.
     */
    private   String  ImgStr;
    private   String  Cellphone;
    private   String  Relation;

    public UpdatePerentUserRequest(String relationId, String PName, String imgStr, String cellphone, String relation) {
        RelationId = relationId;
        // The this. prefix is needed because the parameter PName has the field's own name.
        this.PName = PName;
        ImgStr = imgStr;
        Cellphone = cellphone;
        Relation = relation;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public String getImgStr() {
        return ImgStr;
    }

    public String getPName() {
        return PName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public void setImgStr(String imgStr) {
        ImgStr = imgStr;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }
}
