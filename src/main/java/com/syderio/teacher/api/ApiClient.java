package com.syderio.teacher.api;

/**
 * The API client under the name some screens use. It is TeacherApi: getInstance() is
 * TeacherApi's and returns the shared TeacherApi, so calls such as getNewToken go to the same
 * Retrofit service and the same base URL.
 */
public class ApiClient extends TeacherApi {
}
