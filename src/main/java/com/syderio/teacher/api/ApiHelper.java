package com.syderio.teacher.api;

/**
 * The notice screens' name for the API client. It is TeacherApi: getInstance() is TeacherApi's
 * and the notice calls (getNotice, addNoticeV3, confirmNotice, deleteNotice, readMessage) are
 * TeacherApi's methods with the same parameters.
 */
public class ApiHelper extends TeacherApi {
}
