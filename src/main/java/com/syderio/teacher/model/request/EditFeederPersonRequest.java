/*
 * Holds an edit of one person record: person id, user id, name, cell phone and relation. All are
 * Strings set by the single constructor and exposed through getters and setters.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class EditFeederPersonRequest implements Serializable {
    private String  PersonId;
    private String  UserId;
    private String  PersonName;
    private String  CellPhone;
    private String  Relation;

    /**
     * All five parameters are Strings, so the order (personId, userId, personName, cellPhone,
     * relation) is the only guard against mixing up the two ids. The compiler will not catch a
     * swap.
     */
    public EditFeederPersonRequest(String personId, String userId, String personName, String cellPhone, String relation) {
        PersonId = personId;
        UserId = userId;
        PersonName = personName;
        CellPhone = cellPhone;
        Relation = relation;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public String getPersonId() {
        return PersonId;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getRelation() {
        return Relation;
    }

    public String getUserId() {
        return UserId;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
