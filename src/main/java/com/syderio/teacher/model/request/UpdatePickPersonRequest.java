/*
 * Holds a pickup person update as five Strings (relation id, name, image string, cell phone and
 * relation), set by the constructor and changeable through setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * TypeDef:修改接送人信息
 */
public class UpdatePickPersonRequest implements Serializable {
    private   String RelationId;
    private   String PName;
    private   String ImgStr;
    private   String CellPhone;
    private   String Relation;

    /**
     * All arguments are Strings, in the order relationId, PName, imgStr, cellPhone, relation. A
     * swap compiles, so check positions at call sites. Only PName needs this., since only it
     * shadows its field by name.
     */
    public UpdatePickPersonRequest(String relationId, String PName, String imgStr, String cellPhone, String relation) {
        RelationId = relationId;
        this.PName = PName;
        ImgStr = imgStr;
        CellPhone = cellPhone;
        Relation = relation;
    }

    public String getCellPhone() {
        return CellPhone;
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

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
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
