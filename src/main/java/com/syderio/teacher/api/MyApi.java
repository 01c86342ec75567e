/*
 * Declares the app's server endpoints as one Retrofit service interface, spanning accounts and
 * login, attendance, leave, notices and messages, albums and videos, surveys, meals, buses,
 * licenses and scores. Retrofit turns each annotated method into an HTTP request: @Query arguments
 * are appended to the URL, @Body arguments are sent exactly as the caller built them, and @Part
 * arguments form a multipart upload. Every method returns an RxJava 1 Observable, so no request is
 * sent until a caller subscribes, and the decoded response or the failure arrives through that
 * Observable. Many names are overloaded, so the number and types of the arguments a caller passes
 * decide which path is hit and which model is decoded.
 */
package com.syderio.teacher.api;

import com.syderio.teacher.model.response.AlbumResponse;
import com.syderio.teacher.model.response.AppContentGetImgsResponse;
import com.syderio.teacher.model.response.AppContentSearchResponse;
import com.syderio.teacher.model.response.ClassInfoResponse;
import com.syderio.teacher.model.response.ClassStudentStateVMResponse;
import com.syderio.teacher.model.response.CookBookResponse;
import com.syderio.teacher.model.response.CreateUploadFileResponse;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.EnterCommentDetailResponse;
import com.syderio.teacher.model.response.FeederConfirmResponse;
import com.syderio.teacher.model.response.FeederListResponse;
import com.syderio.teacher.model.response.FeederRecordListResponse;
import com.syderio.teacher.model.response.GetALLCommentsResponse;
import com.syderio.teacher.model.response.GetAbnormalAttentTypeResponse;
import com.syderio.teacher.model.response.GetAgentPhoneNumberResponse;
import com.syderio.teacher.model.response.GetAlbumFileParmsResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.model.response.GetAlbumMadeCountResponse;
import com.syderio.teacher.model.response.GetAlbumModePageResponse;
import com.syderio.teacher.model.response.GetAlbumPhotoPageResponse;
import com.syderio.teacher.model.response.GetAlbumTagResponse;
import com.syderio.teacher.model.response.GetAlbumTemplateListResponse;
import com.syderio.teacher.model.response.GetAlbumVideoResponse;
import com.syderio.teacher.model.response.GetAppAlbumVMResponse;
import com.syderio.teacher.model.response.GetAppointmentDetailResponse;
import com.syderio.teacher.model.response.GetApprovalSettingResponse;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.model.response.GetAttendanceCountsResponse;
import com.syderio.teacher.model.response.GetBindStudentDetailResponse;
import com.syderio.teacher.model.response.GetBusImageRecordResponse;
import com.syderio.teacher.model.response.GetBusLocTrailResponse;
import com.syderio.teacher.model.response.GetBusStudentResponse;
import com.syderio.teacher.model.response.GetBusTerminalResponse;
import com.syderio.teacher.model.response.GetCategoryListResponse;
import com.syderio.teacher.model.response.GetClassAlbumResponse;
import com.syderio.teacher.model.response.GetClassAttCountResponse;
import com.syderio.teacher.model.response.GetClassInfosResponse;
import com.syderio.teacher.model.response.GetClassStudentAlbumResponse;
import com.syderio.teacher.model.response.GetClassSurveyDetailResponse;
import com.syderio.teacher.model.response.GetClassTaskStateResponse;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.model.response.GetClassVideoResponse;
import com.syderio.teacher.model.response.GetClassesResponse;
import com.syderio.teacher.model.response.GetCommentsResponse;
import com.syderio.teacher.model.response.GetContentDetailResponse;
import com.syderio.teacher.model.response.GetCurentWeekTimeResponse;
import com.syderio.teacher.model.response.GetDateClassVideoResponse;
import com.syderio.teacher.model.response.GetDateStudentFileResponse;
import com.syderio.teacher.model.response.GetDayNutritionResponse;
import com.syderio.teacher.model.response.GetFamiliesResponse;
import com.syderio.teacher.model.response.GetFeedBackDetailResponse;
import com.syderio.teacher.model.response.GetFoodClassifyResponse;
import com.syderio.teacher.model.response.GetGroupDetailsResponse;
import com.syderio.teacher.model.response.GetGroupsResponse;
import com.syderio.teacher.model.response.GetHealthCountResponse;
import com.syderio.teacher.model.response.GetIntendCountsResponse;
import com.syderio.teacher.model.response.GetIntendResponse;
import com.syderio.teacher.model.response.GetLeaveDetailResponse;
import com.syderio.teacher.model.response.GetLiveAuthResponse;
import com.syderio.teacher.model.response.GetMarkDetailResponse;
import com.syderio.teacher.model.response.GetMedicineFeedDetailResponse;
import com.syderio.teacher.model.response.GetMqttAccountResponse;
import com.syderio.teacher.model.response.GetMusicListResponse;
import com.syderio.teacher.model.response.GetMyAttendanceResponse;
import com.syderio.teacher.model.response.GetMyLiveResponse;
import com.syderio.teacher.model.response.GetNewCommentsResponse;
import com.syderio.teacher.model.response.GetNewLeaveDetailResponse;
import com.syderio.teacher.model.response.GetNoticeReceiversResponse;
import com.syderio.teacher.model.response.GetNoticeResponse;
import com.syderio.teacher.model.response.GetNoticeTemplatesResponse;
import com.syderio.teacher.model.response.GetOnlineUsersResponse;
import com.syderio.teacher.model.response.GetOrderClassDetailResponse;
import com.syderio.teacher.model.response.GetOrderGroupDatasResponse;
import com.syderio.teacher.model.response.GetOssInfoResponse;
import com.syderio.teacher.model.response.GetPageAlbumModeStudentResponse;
import com.syderio.teacher.model.response.GetPageAlbumPhotoResponse;
import com.syderio.teacher.model.response.GetPageAttendStudentResponse;
import com.syderio.teacher.model.response.GetPageBusRecordForBusTrackResponse;
import com.syderio.teacher.model.response.GetPageBusRecordResponse;
import com.syderio.teacher.model.response.GetPageClassAlbumCountResponse;
import com.syderio.teacher.model.response.GetPageClassAlbumModeResponse;
import com.syderio.teacher.model.response.GetPageClassAlbumResponse;
import com.syderio.teacher.model.response.GetPageClassFileCountResponse;
import com.syderio.teacher.model.response.GetPageClassPickRecordListResponse;
import com.syderio.teacher.model.response.GetPageClassVideoResponse;
import com.syderio.teacher.model.response.GetPageFoodResponse;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse2;
import com.syderio.teacher.model.response.GetPageHealthRecordResponse;
import com.syderio.teacher.model.response.GetPageHistoryStudentResponse;
import com.syderio.teacher.model.response.GetPageIntendResponse;
import com.syderio.teacher.model.response.GetPagePatrolRecordResponse;
import com.syderio.teacher.model.response.GetPagePersonRecordResponse;
import com.syderio.teacher.model.response.GetPagePickRecordListResponse;
import com.syderio.teacher.model.response.GetPageRankHistoryScoreResponse;
import com.syderio.teacher.model.response.GetPageRankScoreResponse;
import com.syderio.teacher.model.response.GetPageStudentAttCountsResponse;
import com.syderio.teacher.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.teacher.model.response.GetPageStudentFileResponse;
import com.syderio.teacher.model.response.GetPageSurveyTaskResponse;
import com.syderio.teacher.model.response.GetPageTeachAppointmentResponse;
import com.syderio.teacher.model.response.GetPageTransferStudentResponse;
import com.syderio.teacher.model.response.GetPageVisitorResponse;
import com.syderio.teacher.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.teacher.model.response.GetParentWatchTimesResponse;
import com.syderio.teacher.model.response.GetPatrolRecordDetailResponse;
import com.syderio.teacher.model.response.GetPraisedTeacherListResponse;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.model.response.GetRandomContentsResponse;
import com.syderio.teacher.model.response.GetSchoolConfigResponse;
import com.syderio.teacher.model.response.GetSchoolFileCountResponse;
import com.syderio.teacher.model.response.GetSchoolProfileResponse;
import com.syderio.teacher.model.response.GetScoreResponse;
import com.syderio.teacher.model.response.GetScreenChatContentListResponse;
import com.syderio.teacher.model.response.GetScreenChatLogsResponse;
import com.syderio.teacher.model.response.GetSearchMusicResponse;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.model.response.GetStudentAlbumListResponse;
import com.syderio.teacher.model.response.GetStudentAlbumResponse;
import com.syderio.teacher.model.response.GetStudentAttenDailyResponse;
import com.syderio.teacher.model.response.GetStudentDetailResponse;
import com.syderio.teacher.model.response.GetStudentHealthRecordResponse;
import com.syderio.teacher.model.response.GetStudentOrderDetailResponse;
import com.syderio.teacher.model.response.GetStudentParentsResponse;
import com.syderio.teacher.model.response.GetStudentStatusResponse;
import com.syderio.teacher.model.response.GetStudentSurveyDaysResponse;
import com.syderio.teacher.model.response.GetStudentSurveyResponse;
import com.syderio.teacher.model.response.GetStudentTaskResponse;
import com.syderio.teacher.model.response.GetSubCommentsResponse;
import com.syderio.teacher.model.response.GetSurveyCommentsResponse;
import com.syderio.teacher.model.response.GetSurveyTaskResponse;
import com.syderio.teacher.model.response.GetTaskTagsResponse;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.model.response.GetTeachScoreItemResponse;
import com.syderio.teacher.model.response.GetUnReadReplyPointResponse;
import com.syderio.teacher.model.response.GetUserSchoolResponse;
import com.syderio.teacher.model.response.GetUserStudentCheckListResponse;
import com.syderio.teacher.model.response.GetVideoPage2Response;
import com.syderio.teacher.model.response.GetWeekLessonPlanResponse;
import com.syderio.teacher.model.response.GetWorkExtraDetailResponse;
import com.syderio.teacher.model.response.HelpListResponse;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.model.response.LeaveRecordResponse;
import com.syderio.teacher.model.response.LeaveRecordResponse1;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.model.response.Main2Response;
import com.syderio.teacher.model.response.MainResponse;
import com.syderio.teacher.model.response.MedicineFeedRecordResponse;
import com.syderio.teacher.model.response.MessageBgResponse;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.model.response.MyLocationResponse;
import com.syderio.teacher.model.response.MyStationResponse;
import com.syderio.teacher.model.response.NoticeRecordResponse;
import com.syderio.teacher.model.response.OvertimeWorkManageResponse;
import com.syderio.teacher.model.response.RecycleRecordResponse;
import com.syderio.teacher.model.response.SchoolListResponse;
import com.syderio.teacher.model.response.StudentListResponse;
import com.syderio.teacher.model.response.SwitchSchoolResponse;
import com.syderio.teacher.model.response.UpdateAppResponse;
import com.syderio.teacher.model.response.WeekCookBookOperateResponse;
import com.syderio.teacher.model.response.WeekCookBookResponse;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MyApi {
    //获取班级列表
    @GET("api/AdmBase/GetClasses")
    Observable<GetClassesResponse> GetClasses(
            @Query("schoolId") String schoolId,
            @Query("grade") int grade
    );
    /**
     * Takes no arguments, so the request is a bare GET of the path with no query string.
     */
    @GET("api/Score/GetTeachScoreItem")
    Observable<GetTeachScoreItemResponse> GetTeachScoreItem(
    );

    @POST("api/Score/AddTeacherScore")
    Observable<CustomResponse> AddTeacherScore(
    );

    /**
     * The current-week and current-month teacher rankings take only paging arguments. Both are
     * primitives and always written, so (1, 20) yields ?pageIndex=1&pageSize=20. Both decode into
     * GetPageRankScoreResponse, which the dated and class ranking calls below also use, so a
     * change to that model reaches all of them.
     */
    @GET("api/Score/GetTeachCurenWeekScore")
    Observable<GetPageRankScoreResponse> GetTeachCurenWeekScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Same request shape as the weekly call above with only the path differing, so swapping the
     * two methods changes the period with no compile error.
     */
    @GET("api/Score/GetTeachCurenMonthScore")
    Observable<GetPageRankScoreResponse> GetTeachCurenMonthScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * The teacher history endpoints return GetPageRankHistoryScoreResponse, the same model the
     * class history calls use, so a change to that model affects all four history requests.
     */
    @GET("api/Score/GetTeachWeekHistory")
    Observable<GetPageRankHistoryScoreResponse> GetTeachWeekHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Monthly counterpart of the weekly history call, with identical arguments and response model.
     */
    @GET("api/Score/GetTeachMonthHistory")
    Observable<GetPageRankHistoryScoreResponse> GetTeachMonthHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Adds a date string ahead of the paging pair. Retrofit sends it percent-encoded but otherwise
     * verbatim, so its format is the caller's job. A null date drops the date key while the two
     * ints are still sent.
     */
    @GET("api/Score/GetPageTeachWeekScore")
    Observable<GetPageRankScoreResponse> GetPageTeachWeekScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Monthly counterpart of the dated weekly ranking; the argument order date, pageIndex,
     * pageSize matches it exactly.
     */
    @GET("api/Score/GetPageTeachMonthScore")
    Observable<GetPageRankScoreResponse> GetPageTeachMonthScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * type is an int and always sent, while date is a String that is dropped when null.
     * GetClassScore further down sends the same type and date keys with classId in place of userId
     * and decodes into the same GetScoreResponse.
     */
    @GET("api/Score/GetTeachScore")
    Observable<GetScoreResponse> GetTeachScore(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("date") String date
    );
    /**
     * A single studentId key; MyStationResponse is decoded from no other call here.
     */
    @GET("api/BusRecord/GetMyStation")
    Observable<MyStationResponse> GetMyStation(
            @Query("studentId") String studentId
    );

    /**
     * Decodes into LoginResponse, the same model returned by login, WXLogin, LoginByCode,
     * BandingWX and BandingWXTag, so all six share one parsing path and one set of fields;
     * clientType is an int and always sent.
     */
    @GET("api/AdmAccount/GetAdmUserInfo")
    Observable<LoginResponse> GetAdmUserInfo(
            @Query("clientType") int clientType
    );

    /**
     * A GET, so the user name, password and clientType all travel in the query string and the
     * request has no body. For example ("u", "p", 1) builds
     * api/AdmAccount/Login?strUser=u&strPwd=p&clientType=1, with each value percent-encoded by
     * Retrofit.
     */
    @GET("api/AdmAccount/Login")
    Observable<LoginResponse> login(
            @Query("strUser") String strUser,
            @Query("strPwd") String strPwd,
            @Query("clientType") int clientType
    );

    /**
     * A POST whose only data is the two query keys; Retrofit adds an empty body because POST
     * requires one.
     */
    @POST("api/AdmAccount/WXLogin")
    Observable<LoginResponse> WXLogin(
            @Query("wxCode") String wxCode,
            @Query("clientType") int clientType
    );

    /**
     * type is the only argument, and the answer comes back as a generic CustomResponse rather than
     * a dedicated model.
     */
    @GET("api/AppFrame/TerminalExisted")
    Observable<CustomResponse> TerminalExisted(
            @Query("type") int type
    );

    /**
     * The query key is spelled clientype exactly as in AddFeedBack. The key comes from the
     * annotation string, so renaming the Java parameter changes nothing on the wire. The reply
     * decodes into RecycleRecordResponse.
     */
    @GET("api/FeedBack/GetPageFeedBack")
    Observable<RecycleRecordResponse> GetPageFeedBack(
            @Query("clientype") int clientype
    );

    /**
     * The caller builds the RequestBody, media type included, and Retrofit sends it unchanged as
     * the POST body.
     */
    @POST("api/Meal/EditMealPiontDL")
    Observable<CustomResponse> EditMealPiontDL(@Body RequestBody requestBody);

    /**
     * The path ends with a slash, so the request URL is
     * api/Teacher/GetTeachTodayAttendance/?userId=…; adding or removing that slash changes the
     * exact URL sent.
     */
    @GET("api/Teacher/GetTeachTodayAttendance/")
    Observable<Main2Response> GetTeachTodayAttendance(@Query("userId") String userId//教师userId
    );
    /**
     * Same trailing-slash form as the attendance call above. The home view decodes into
     * MainResponse, while the attendance call uses Main2Response.
     */
    @GET("api/Teacher/GetHomeVM/")
    Observable<MainResponse> GetHomeVM(@Query("userId") String userId//教师userId
    );

    /**
     * Both arguments are primitives and therefore always sent; the reply decodes into
     * UpdateAppResponse.
     */
    @GET("api/Verson/GetNewVerson")
    Observable<UpdateAppResponse> GetNewVerson(//获取更新程序版本
                                        @Query("type") int type,
                                        @Query("versonCode") int versonCode//版本程序
    );
    @GET("api/Teacher/GetHelper")
    Observable<HelpListResponse> GetHelper();// 获取老师助手
    /**
     * Like the two upload calls after it, the body is a caller-built RequestBody sent as-is, so
     * its encoding is decided wherever that body is created.
     */
    @POST("api/AdmBase/AddVoiceRecord")
    Observable<CustomResponse> AddVoiceRecord(@Body RequestBody requestBody);// 添加语音记录

    /**
     * Sends a caller-built body, and the reply is read only as a generic CustomResponse.
     */
    @POST("api/AdmBase/UpClientInfo")
    Observable<CustomResponse> UpClientInfo(@Body RequestBody requestBody);

    @POST("api/AdmBase/UpErrLog")
    Observable<CustomResponse> UpErrLog(@Body RequestBody requestBody);

    /**
     * Takes its data from the body alone, and callers get back only a CustomResponse, so any
     * result detail must be read from that generic model.
     */
    @POST("api/Account/FaceQualityCheck")
    Observable<CustomResponse> FaceQualityCheck(@Body RequestBody requestBody);// 检测人脸照片是否合格
    /**
     * The arrivals call here and the leavings call after it take the same classId argument and
     * decode into the same GetStudentStatusResponse, so code that reads one reply can read the
     * other.
     */
    @GET("api/Teacher/GetTodayStudentArrive")
    Observable<GetStudentStatusResponse> GetTodayStudentArrive(@Query("classId") String classId);// 获取班级考勤到校学生

    @GET("api/Teacher/GetTodayStudentLeave")
    Observable<GetStudentStatusResponse> GetTodayStudentLeave(@Query("classId") String classId);

    /**
     * The class rankings mirror the teacher rankings above, with identical paging arguments and
     * response models; only the Score path segments differ.
     */
    @GET("api/Score/GetClassWeekHistory")
    Observable<GetPageRankHistoryScoreResponse> GetClassWeekHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    /**
     * Current-week class ranking, paging only, decoded like the teacher current-week call.
     */
    @GET("api/Score/GetClassCurenWeekScore")
    Observable<GetPageRankScoreResponse> GetClassCurenWeekScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    /**
     * Monthly counterpart of the class current-week call.
     */
    @GET("api/Score/GetClassCurenMonthScore")
    Observable<GetPageRankScoreResponse> GetClassCurenMonthScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Class monthly history, sharing GetPageRankHistoryScoreResponse with the other history calls.
     */
    @GET("api/Score/GetClassMonthHistory")
    Observable<GetPageRankHistoryScoreResponse> GetClassMonthHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * The date string comes first and the paging pair follows, as in the dated teacher ranking; a
     * null date drops only that key.
     */
    @GET("api/Score/GetPageClassWeekScore")
    Observable<GetPageRankScoreResponse> GetPageClassWeekScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * Monthly counterpart of the dated class ranking, with the same argument order.
     */
    @GET("api/Score/GetPageClassMonthScore")
    Observable<GetPageRankScoreResponse> GetPageClassMonthScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    /**
     * star and end are Strings sent as given; a null for either drops that key from the URL while
     * classId is still sent.
     */
    @GET("api/Teacher/GetAttendanceCounts")
    Observable<GetAttendanceCountsResponse> GetAttendanceCounts(@Query("classId") String classId,
                                                         @Query("star") String star,
                                                         @Query("end") String end);// 获取班级考勤统计

    /**
     * Decodes into GetStudentAttenDailyResponse, the same model GetTeachAttenDaily uses, so both
     * calls share one response shape.
     */
    @GET("api/Teacher/GetStudentAttenDaily")
    Observable<GetStudentAttenDailyResponse> GetStudentAttenDaily(@Query("studentId") String studentId,
                                                           @Query("star") String star,
                                                           @Query("end") String end
    );// 老师获取孩子考勤信息


    /**
     * Shares GetMyAttendanceResponse with GetTchAttenStatistics. This call is keyed by studentId
     * and that one by userId, both with the same star and end pair.
     */
    @GET("api/Teacher/GetStdAttendStatistics")
    Observable<GetMyAttendanceResponse> GetStdAttendStatistics(@Query("studentId") String studentId,
                                                        @Query("star") String star,
                                                        @Query("end") String end);// 获取考勤统计


    /**
     * The intended-student calls under api/Intended cover create, count, read, page, update, visit
     * and delete; this one sends the whole record as a caller-built body.
     */
    @POST("api/Intended/AddIntended")
    Observable<CustomResponse> AddIntended(@Body RequestBody requestBody);//添加意向学生

    /**
     * No arguments; the count arrives in a dedicated model.
     */
    @GET("api/Intended/GetIntendCounts")
    Observable<GetIntendCountsResponse> GetIntendCounts();//获取意向学生数

    /**
     * The key is IntId with that capitalisation, the same key VisitIntended uses, while
     * DeleteIntended uses id.
     */
    @GET("api/Intended/GetIntend")
    Observable<GetIntendResponse> GetIntend(@Query("IntId") String IntId);//获取意向学生

    /**
     * Paging only; both ints are always sent.
     */
    @GET("api/Intended/GetPageIntend")
    Observable<GetPageIntendResponse> GetPageIntend(@Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize);//获取意向学生列表

    @DELETE("api/Intended/DeleteIntended")
    Observable<CustomResponse> DeleteIntended(@Query("id") String id);//删除意向学生


    /**
     * Mixes a query key with a body: IntId goes in the URL and the visit details in the
     * RequestBody, so the caller supplies both.
     */
    @POST("api/Intended/VisitIntended")
    Observable<CustomResponse> VisitIntended(@Query("IntId") String IntId, @Body RequestBody requestBody);//维护意向学生

    /**
     * Unlike VisitIntended there is no IntId query argument; only the body is sent.
     */
    @POST("api/Intended/UpdateIntended")
    Observable<CustomResponse> UpdateIntended(@Body RequestBody requestBody);//修改意向学生


    /**
     * Creation is a POST while the two student updates after it are PUTs; all three take a
     * caller-built body.
     */
    @POST("api/Teacher/AddStudent")
    Observable<CustomResponse> AddStudent(@Body RequestBody requestBody);//添加学生

    @PUT("api/Teacher/UpdateStudent")
    Observable<CustomResponse> UpdateStudent(@Body RequestBody requestBody);

    /**
     * The image change is a separate PUT from the general update, and both send only a body.
     */
    @PUT("api/Teacher/UpdateStudentImg")
    Observable<CustomResponse> UpdateStudentImg(@Body RequestBody requestBody);

    /**
     * AddNotice posts to the Teacher controller and returns CustomResponse. AddNoticeNew posts to
     * the Message controller and returns CustomResponse2, so the two are not interchangeable for
     * code reading the result.
     */
    @POST("api/Teacher/AddNotice")
    Observable<CustomResponse> AddNotice(@Body RequestBody requestBody);//添加通知

    @POST("api/Message/AddNoticeNew")
    Observable<CustomResponse2> AddNoticeNew(@Body RequestBody requestBody);

    /**
     * Multipart: the eight notice fields go into the query string and only the two file parts go
     * into the body, video first and then cover. Retrofit skips a null part, so either file may be
     * omitted. If both are null, OkHttp refuses to build a multipart body with no parts and the
     * call fails with IllegalStateException before anything is sent. Each part's form name comes
     * from how the caller built the MultipartBody.Part.
     */
    @Multipart
    @POST("api/Message/AddNoticeV2")
    Observable<CustomResponse> AddNoticeV2(@Query("conType") int conType,
                                    @Query("title") String title,
                                    @Query("targetType") int targetType,
                                    @Query("confirmType") int confirmType,
                                    @Query("uri") String uri,
                                    @Query("classId") String classId,
                                    @Query("coverUrl") String coverUrl,
                                    @Query("approvalUserId") String approvalUserId,
                                    @Part MultipartBody.Part AttachmentVideo,
                                    @Part MultipartBody.Part AttachmentImgCover
    );// 添加通知

    /**
     * Overload of the call above with a trailing List of image parts; Java picks it when eleven
     * arguments are passed. The list parts follow the video and cover parts in the body. A null
     * list is skipped like a null part, and the call still needs at least one non-null part
     * overall.
     */
    @Multipart
    @POST("api/Message/AddNoticeV2")
    Observable<CustomResponse> AddNoticeV2(@Query("conType") int conType,
                                    @Query("title") String title,
                                    @Query("targetType") int targetType,
                                    @Query("confirmType") int confirmType,
                                    @Query("uri") String uri,
                                    @Query("classId") String classId,
                                    @Query("coverUrl") String coverUrl,
                                    @Query("approvalUserId") String approvalUserId,
                                    @Part MultipartBody.Part AttachmentVideo,
                                    @Part MultipartBody.Part AttachmentImgCover,
                                    @Part List<MultipartBody.Part> AttachmentImgs
    );// 添加通知

    /**
     * V3 drops the title and uri query keys that V2 sends and adds two more single parts, Img1 and
     * Img2. The body order is video, cover, Img1, Img2; any of them may be null as long as at
     * least one part remains.
     */
    @Multipart
    @POST("api/Message/AddNoticeV3")
    Observable<CustomResponse> AddNoticeV3(@Query("conType") int conType,
                                    @Query("targetType") int targetType,
                                    @Query("confirmType") int confirmType,
                                    @Query("classId") String classId,
                                    @Query("coverUrl") String coverUrl,
                                    @Query("approvalUserId") String approvalUserId,
                                    @Part MultipartBody.Part AttachmentVideo,
                                    @Part MultipartBody.Part AttachmentImgCover,
                                    @Part MultipartBody.Part Img1,
                                    @Part MultipartBody.Part Img2
    );// 添加通知 V3版本

    /**
     * Eleven-argument overload that appends the list of image parts after Img2; otherwise
     * identical to the V3 call above.
     */
    @Multipart
    @POST("api/Message/AddNoticeV3")
    Observable<CustomResponse> AddNoticeV3(@Query("conType") int conType,
                                    @Query("targetType") int targetType,
                                    @Query("confirmType") int confirmType,
                                    @Query("classId") String classId,
                                    @Query("coverUrl") String coverUrl,
                                    @Query("approvalUserId") String approvalUserId,
                                    @Part MultipartBody.Part AttachmentVideo,
                                    @Part MultipartBody.Part AttachmentImgCover,
                                    @Part MultipartBody.Part Img1,
                                    @Part MultipartBody.Part Img2,
                                    @Part List<MultipartBody.Part> AttachmentImgs
    );// 添加通知 V3版本


    /**
     * DELETE with msgId as its only query key; RemindUnreadPersons and ReadMessage use the same
     * msgId key.
     */
    @DELETE("api/Message/DeleteNotice")
    Observable<CustomResponse> DeleteNotice(@Query("msgId") String msgId);//删除通知

    /**
     * POST with only a query key, so Retrofit sends an empty body.
     */
    @POST("api/Message/RemindUnreadPersons")
    Observable<CustomResponse> RemindUnreadPersons(@Query("msgId") String msgId);

    /**
     * No arguments; the reply arrives in CustomResponse3, one of the three generic result models
     * used throughout.
     */
    @GET("api/Message/GetNoticeApprovalType")
    Observable<CustomResponse3> GetNoticeApprovalType();

    @GET("api/Message/GetNoticeTemplates")
    Observable<GetNoticeTemplatesResponse> GetNoticeTemplates();

    /**
     * No arguments; the result is read from CustomResponse2.
     */
    @GET("api/Message/GetDefaultPoster")
    Observable<CustomResponse2> GetDefaultPoster();


    /**
     * The Java name differs from the path, which is GetPageMyGateRecord, so search by the path
     * string when tracing this request. It decodes into GetPageGateRecordListResponse2, the same
     * model as GetPageGateRecord below.
     */
    @GET("api/Teacher/GetPageMyGateRecord")
    Observable<GetPageGateRecordListResponse2> GetMyPageGateRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );

    /**
     * This call and GetTeachAttenDailyAsync share the star and end keys and the
     * GetAttenDailyAsyncResponse model; they differ only in the id key, studentId here and pid
     * there.
     */
    @GET("api/Attention/GetStudentAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(@Query("studentId") String studentId,
                                                              @Query("star") String star, @Query("end") String end);// 获取学生考勤信息

    /**
     * pid is the only id key. The same model is also returned by GetMyAttenDailyAsync, which sends
     * no id at all.
     */
    @GET("api/Attention/GetTeachAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetTeachAttenDailyAsync(@Query("pid") String pid,
                                                            @Query("star") String star, @Query("end") String end);// 获取老师考勤信息

    /**
     * classId and date are both Strings, so a swapped pair compiles and sends each value under the
     * other key.
     */
    @GET("api/Attention/GetClassAttCount")
    Observable<GetClassAttCountResponse> GetClassAttCount(@Query("classId") String classId, @Query("date") String date);// 查看班级考勤统计


    /**
     * personId comes before date; as with the other String pairs here, the compiler cannot catch a
     * reversed order.
     */
    @GET("api/Attention/GetAbnormalAttentType")
    Observable<GetAbnormalAttentTypeResponse> GetAbnormalAttentType(@Query("personId") String personId, @Query("date") String date);// 获取考勤异常申报类别


    /**
     * studentId then date, the same order SetStudentLeave and the two-argument CancelStudentLeave
     * use.
     */
    @GET("api/Attention/GetLeaveDetail")
    Observable<GetLeaveDetailResponse> GetLeaveDetail(@Query("studentId") String studentId, @Query("date") String date);// 获取请假详情


    /**
     * POST carrying six query keys and an empty body. type is an int and always present, while any
     * of the five Strings, for example approvalUserId, is left out of the URL when null.
     */
    @POST("api/Attention/AddAttentBill")
    Observable<CustomResponse> AddAttentBill(@Query("personId") String personId,
                                      @Query("date") String date,
                                      @Query("type") int type,
                                      @Query("newTime") String newTime,
                                      @Query("reason") String reason,
                                      @Query("approvalUserId") String approvalUserId
    );// 补签

    /**
     * Java overload of CancelStudentLeave alongside the one-argument PUT to
     * api/Leave/CancelStudentLeave further down. Passing (studentId, date) reaches this Attention
     * POST, while passing a single leaveId reaches the Leave PUT.
     */
    @POST("api/Attention/CancelStudentLeave")
    Observable<CustomResponse> CancelStudentLeave(@Query("studentId") String studentId,
                                           @Query("date") String date
    );// 取消申请请假


    /**
     * Same argument pair and order as the cancel call above, so a set and a cancel for one day are
     * built from the same values.
     */
    @POST("api/Attention/SetStudentLeave")
    Observable<CustomResponse> SetStudentLeave(@Query("studentId") String studentId,
                                        @Query("date") String date
    );// 申请请假

    /**
     * type sits between studentId and date, and CancelStudentInOut takes the same three in the
     * same order.
     */
    @POST("api/Attention/SetStudentInOut")
    Observable<CustomResponse> SetStudentInOut(@Query("studentId") String studentId,
                                        @Query("type") int type,
                                        @Query("date") String date
    );

    @POST("api/Attention/CancelStudentInOut")
    Observable<CustomResponse> CancelStudentInOut(@Query("studentId") String studentId,
                                           @Query("type") int type,
                                           @Query("date") String date
    );


    /**
     * Caller-built body; nothing else is sent.
     */
    @POST("api/BusTrack/SetStudentOffBus")
    Observable<CustomResponse> SetStudentOffBus(@Body RequestBody requestBody     //  设置学生不乘坐校车
    );


    /**
     * Sends userId plus star and end, and shares GetMyAttendanceResponse with
     * GetStdAttendStatistics.
     */
    @GET("api/Teacher/GetTchAttenStatistics")
    Observable<GetMyAttendanceResponse> GetTchAttenStatistics(@Query("userId") String userId,
                                                       @Query("star") String star
            , @Query("end") String end
    );// 获取老师考勤统计
    /**
     * The path is GetMyAttenDaily while the Java name is GetTeachAttenDaily; only the date range
     * is sent.
     */
    @GET("api/Teacher/GetMyAttenDaily")
    Observable<GetStudentAttenDailyResponse> GetTeachAttenDaily(@Query("star") String star
            , @Query("end") String end
    );// 老师获取自己考勤信息

    @POST("api/Teacher/AddLeave")
    Observable<CustomResponse> AddLeave(
            @Body RequestBody requestBody
    );

    /**
     * The new person is described entirely in the body.
     */
    @POST("api/Parent/AddPerson")
    Observable<CustomResponse> AddPerson(
            @Body RequestBody requestBody
    );

    /**
     * Two Java overloads post to the same path. This three-argument form sends userId, cellphone
     * and relation. The six-argument form below never sends cellphone and instead sends personId,
     * licenseKey, type and enableDate, so the server receives different key sets depending on
     * which one a caller picks.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(
            @Query("userId") String userId,
            @Query("cellphone") String cellphone,
            @Query("relation") String relation
    );

    /**
     * Six-argument form: type is an int and always sent, while a null licenseKey or enableDate is
     * dropped from the URL.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(
            @Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,//授权码
            @Query("type") int type,
            @Query("enableDate") String enableDate
    );

    /**
     * Same key set as the six-argument BindingPerson, but keyed by studentId instead of userId and
     * sent to api/AdmSchool.
     */
    @POST("api/AdmSchool/BindingPersonStudent")
    Observable<CustomResponse> BindingPersonStudent(
            @Query("studentId") String studentId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,//授权码
            @Query("type") int type,
            @Query("enableDate") String enableDate
    );

    /**
     * Four String keys in a fixed order; because all are Strings, passing them out of order still
     * compiles.
     */
    @POST("api/IcCard/BindPersonLicense")
    Observable<CustomResponse> BindPersonLicense(
            @Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId,
            @Query("userId") String userId,
            @Query("studentId") String studentId
    );

    /**
     * The unbind call takes only the card number and school, a subset of the bind call's keys.
     */
    @POST("api/IcCard/UnbindPersonLicense")
    Observable<CustomResponse> UnbindPersonLicense(
            @Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId
    );

    /**
     * key is passed as given and is the only data in this empty-bodied POST.
     */
    @POST("api/SchoolLicense/IsRepealWhenUnbind")
    Observable<CustomResponse> IsRepealWhenUnbind(
            @Query("key") String key
    );

    /**
     * The license-count endpoints all return CustomResponse3. This one takes a school and an int
     * personCount that is always sent.
     */
    @POST("api/SchoolLicense/NeedLicenseCount1")
    Observable<CustomResponse3> NeedLicenseCount1(
            @Query("schoolId") String schoolId,
            @Query("personCount") int personCount
    );

    /**
     * Multipart with a single file part, so that part must be non-null. A null part would be
     * skipped, leaving OkHttp with an empty multipart body, which it refuses to build.
     */
    @Multipart
    @POST("api/SchoolLicense/NeedLicenseCount1_1")
    Observable<CustomResponse3> NeedLicenseCount1_1(
            @Query("schoolId") String schoolId,
            @Part MultipartBody.Part file
    );

    /**
     * The argument order here is operation, schoolId, parentId, studentId, while NeedLiceseCount
     * below takes studentId before parentId. All are Strings, so mixing the two orders compiles
     * silently and sends each id under the other's key.
     */
    @POST("api/SchoolLicense/NeedLicenseCount_1")
    Observable<CustomResponse3> NeedLicenseCount_1(
            @Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId
    );

    /**
     * Adds personId after parentId; operation is an int and always sent.
     */
    @POST("api/SchoolLicense/NeedLiceseCount")
    Observable<CustomResponse3> NeedLiceseCount(
            @Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("studentId") String studentId,
            @Query("parentId") String parentId,
            @Query("personId") String personId
    );

    /**
     * The files travel as a list of parts. A null or empty list leaves the multipart body with no
     * parts, which OkHttp rejects at build time, so at least one file is required.
     */
    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    Observable<CustomResponse> SupplementLicenses_1(
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> file
    );

    /**
     * Handles a single license by key, while the call after it takes a body instead.
     */
    @POST("api/SchoolLicense/SupplementPersonLicense")
    Observable<CustomResponse> SupplementPersonLicense(
            @Query("licenseKey") String licenseKey,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId
    );

    @POST("api/SchoolLicense/SupplementPersonLicenses")
    Observable<CustomResponse> SupplementPersonLicenses(
            @Body RequestBody requestBody
    );

    /**
     * name is sent as given and dropped when null.
     */
    @GET("api/AdmAccount/GetUserSchools")
    Observable<GetUserSchoolResponse> GetUserSchools(
            @Query("name") String name);

    /**
     * Returns SwitchSchoolResponse, a model distinct from the LoginResponse used by the login
     * calls.
     */
    @POST("api/AdmAccount/SwitchSchool")
    Observable<SwitchSchoolResponse> SwitchSchool(
            @Query("schoolId") String schoolId);

    /**
     * Keyed only by schoolId; the result is read from CustomResponse2.
     */
    @GET("api/Account/GetNewToken")
    Observable<CustomResponse2> GetNewToken(
            @Query("schoolId") String schoolId);

    /**
     * Returns FeederConfirmResponse; both keys are Strings, so their order is not checked by the
     * compiler.
     */
    @GET("api/Parent/GetExitPersons")
    Observable<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
                                              @Query("cellphone") String cellphone);

    /**
     * personName is the last argument and is dropped when null, leaving only classId and paging.
     */
    @GET("api/Teacher/GetPersonCheckList")
    Observable<FeederListResponse> GetPersonCheckList(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personName") String personName
    );

    /**
     * This method and GetStudentParentsNew hit the same GET path with the same studentId key but
     * decode into different models, GetStudentParentsResponse here and GetFamiliesResponse there.
     * The converter maps the one JSON reply onto whichever type the caller chose.
     */
    @GET("api/Parent/GetStudentParents")
    Observable<GetStudentParentsResponse> GetStudentParents(
            @Query("studentId") String studentId);

    @GET("api/Parent/GetStudentParents")
    Observable<GetFamiliesResponse> GetStudentParentsNew(
            @Query("studentId") String studentId);

    /**
     * Both ids are Strings sent in the order id, messageId; a null messageId is dropped.
     */
    @GET("api/Parent/GetFeedMedicineDetail")//messageId = noticeId
    Observable<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(
            @Query("id") String id,
            @Query("messageId") String messageId);

    /**
     * state is an int and always sent, so it cannot be left out as a filter; the date pair and
     * studentName are dropped from the URL when null.
     */
    @GET("api/Teacher/GetPageFeedMedicine")
    Observable<MedicineFeedRecordResponse> GetPageFeedMedicine(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("state") int state,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studentName") String studentName
    );

    /**
     * The path ends in a slash and the reply decodes into GetPageGateRecordListResponse2.
     * GetStudentPageGateRecord below uses the same path without the slash, takes identical
     * arguments, and decodes into GetPageGateRecordListResponse.
     */
    @GET("api/Parent/GetPageGateRecord/")
    Observable<GetPageGateRecordListResponse2> GetPageGateRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );


    /**
     * Differs from the call above only in the trailing slash and the response model; the arguments
     * and their order match.
     */
    @GET("api/Parent/GetPageGateRecord")
    Observable<GetPageGateRecordListResponse> GetStudentPageGateRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );

    /**
     * One of two Java overloads named GetPagePickRecord. This six-argument form goes to
     * api/Teacher/GetPageClassPickRecord, and the seven-argument form goes to
     * api/Parent/GetPagePickRecord/. GetPageClassPickRecord below sends the same request but
     * decodes into a different model.
     */
    @GET("api/Teacher/GetPageClassPickRecord")
    Observable<GetPagePickRecordListResponse> GetPagePickRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentName") String studentName,
            @Query("star") String star,
            @Query("end") String end
    );

    /**
     * Same path and arguments as the six-argument GetPagePickRecord above; only the response model
     * differs.
     */
    @GET("api/Teacher/GetPageClassPickRecord")
    Observable<GetPageClassPickRecordListResponse> GetPageClassPickRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentName") String studentName,
            @Query("star") String star,
            @Query("end") String end
    );
    /**
     * Seven-argument overload. studentIds is a single String, personId and personName are filters
     * dropped when null, and the path keeps its trailing slash.
     */
    @GET("api/Parent/GetPagePickRecord/")
    Observable<FeederRecordListResponse> GetPagePickRecord(
            @Query("studentIds") String studentIds,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personId") String personId,
            @Query("personName") String personName,
            @Query("star") String star,
            @Query("end") String end
    );

    /**
     * The medicine entry is posted as a body, and DelFeedMedicine removes one by its key.
     */
    @POST("api/Parent/AddFeedMedicine")
    Observable<CustomResponse> AddFeedMedicine(
            @Body RequestBody requestBody
    );

    /**
     * The query key is Id with a capital letter, as in DelLeave; the Java parameter name does not
     * affect the key.
     */
    @DELETE("api/Parent/DelFeedMedicine")
    Observable<CustomResponse> DelFeedMedicine(
            @Query("Id") String id
    );

    @DELETE("api/Parent/DelLeave")
    Observable<CustomResponse> DelLeave(
            @Query("Id") String id
    );

    @DELETE("api/Parent/DeletePerson")
    Observable<CustomResponse> DeletePerson(
            @Query("personId") String personId
    );

    /**
     * Removes a relation by the pair userId and personId, whereas DeletePerson takes personId
     * alone.
     */
    @DELETE("api/Parent/DeletePersonRelation")
    Observable<CustomResponse> DeletePersonRelation(
            @Query("userId") String userId,
            @Query("personId") String personId
    );

    /**
     * reId is the same key CheckUserStudent sends.
     */
    @DELETE("api/Parent/DeleteBindingStudent")
    Observable<CustomResponse> DeleteBindingStudent(
            @Query("reId") String reId
    );

    /**
     * Takes studentId only; the result comes back in CustomResponse3.
     */
    @GET("api/Parent/GetParentFaceType")
    Observable<CustomResponse3> GetParentFaceType(
            @Query("studentId") String studentId
    );

    /**
     * The parent head image update is a PUT with a body to api/Parent, distinct from
     * UpdateHeadImg, which targets api/Account.
     */
    @PUT("api/Parent/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImgParent(@Body RequestBody requestBody
    );

    @PUT("api/Parent/UpdatePerson")
    Observable<CustomResponse> UpdatePerson(
            @Body RequestBody requestBody
    );

    @GET("api/InstantMessage/GetClassInfos")
    Observable<GetClassInfosResponse> GetClassInfos(
            @Query("schoolId") String schoolId
    );

    /**
     * The path is GetGroupAndUser while the Java name is GetGroups. type is always sent, and the
     * String filters, name included, are dropped when null.
     */
    @GET("api/InstantMessage/GetGroupAndUser")
    Observable<GetGroupsResponse> GetGroups(@Query("type") int type,
                                     @Query("schoolId") String schoolId,
                                     @Query("classId") String classId,
                                     @Query("name") String name//模糊查找

    );

    @GET("api/InstantMessage/GetGroupDetails")
    Observable<GetGroupDetailsResponse> GetGroupDetails(
            @Query("groupId") String groupId
    );

    /**
     * shutUpTime is a primitive long and therefore always present, while groupId is dropped when
     * null.
     */
    @POST("api/InstantMessage/ParentsForbidSendMsg")
    Observable<CustomResponse3> ParentsForbidSendMsg(
            @Query("groupId") String groupId,
            @Query("shutUpTime") long shutUpTime
    );

    /**
     * status is an int and always sent; this POST has an empty body.
     */
    @POST("api/Account/UserConfirm")
    Observable<CustomResponse> userConfirm(
            @Query("userId") String userId,
            @Query("status") int status
    );

    /**
     * msgSeq is a boxed Long, so passing null removes it from the URL, unlike a primitive long
     * would; the three String ids are likewise dropped when null.
     */
    @POST("api/InstantMessage/RevokeMessage")
    Observable<CustomResponse> RevokeMessage(
            @Query("groupId") String groupId,
            @Query("msgSeq") Long msgSeq,
            @Query("operatorId") String operatorId,
            @Query("msgSenderId") String msgSenderId
    );
    /**
     * Multipart with one image part, which must be non-null; otherwise the body would have no
     * parts and OkHttp would throw while building it.
     */
    @Multipart
    @POST("api/InstantMessage/ModifyGroupFaceImg")
    Observable<CustomResponse2> ModifyGroupFaceImg(
            @Query("groupId") String groupId,
            @Part MultipartBody.Part faceImg
    );

    /**
     * V2 sends a faceUrl string in the query instead of a file part, so it is a plain POST with an
     * empty body.
     */
    @POST("api/InstantMessage/ModifyGroupFaceImgV2")
    Observable<CustomResponse2> ModifyGroupFaceImgV2(
            @Query("groupId") String groupId,
            @Query("faceUrl") String faceUrl
    );

    /**
     * No arguments and an empty POST body.
     */
    @POST("api/InstantMessage/LoginedTim")
    Observable<CustomResponse> LoginedTim();

    @DELETE("api/Album/DeleteClassAlbum")
    Observable<CustomResponse> DeleteClassAlbum(
            @Query("albumId") String albumId
    );

    @HTTP(hasBody = true, method = "DELETE", path = "api/Album/DeletePhotoFile")
    Observable<CustomResponse> DeletePhotoFile(
            @Body RequestBody requestBody
    );

    /**
     * Ids, with a capital I, carries the identifiers as one String, and type is always sent. This
     * delete uses the query string where DeletePhotoFile uses a body.
     */
    @DELETE("api/Album/DeleteAlbumFile")
    Observable<CustomResponse> DeleteAlbumFile(
            @Query("Ids") String ids,
            @Query("type") int type
    );

    /**
     * Looks an album up through a commentId; GetClassVideo after it does the same for videos.
     */
    @GET("api/Album/GetClassAlbum")
    Observable<GetClassAlbumResponse> GetClassAlbum(
            @Query("commentId") String commentId
    );
    @GET("api/Album/GetClassVideo")
    Observable<GetClassVideoResponse> GetClassVideo(
            @Query("commentId") String commentId
    );

    /**
     * Decodes into GetClassAlbumResponse, the same model as GetClassAlbum and the previous- and
     * next-video detail calls, so one model serves albums and videos; type is an int and always
     * sent.
     */
    @GET("api/Album/GetAlbumDetail")
    Observable<GetClassAlbumResponse> GetAlbumDetail(
            @Query("type") int type,
            @Query("id") String id
    );

    @GET("api/Album/GetAppAlbumVM")
    Observable<GetAppAlbumVMResponse> GetAppAlbumVM(
            @Query("userId") String userId,
            @Query("classId") String classId
    );

    /**
     * Nine arguments. The five ints pageIndex, pageSize, type, onlyClass and isHide are always in
     * the URL, while classId, querykey, star and end drop out when null.
     */
    @GET("api/Album/GetPageAlbum")
    Observable<AlbumResponse> GetPageAlbum(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("type") int type,
            @Query("classId") String classId,
            @Query("querykey") String querykey,
            @Query("star") String star,
            @Query("end") String end,
            @Query("onlyClass") int onlyClass,
            @Query("isHide") int isHide
    );

    /**
     * Teacher variant of the call above. It adds publishId and timeType, drops onlyClass, and
     * returns the same AlbumResponse; publishId shifts querykey, star and end one place to the
     * right compared with GetPageAlbum.
     */
    @GET("api/Album/GetPageAlbumTeach")
    Observable<AlbumResponse> GetPageAlbumTeach(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("type") int type,
            @Query("classId") String classId,
            @Query("publishId") String publishId,
            @Query("querykey") String querykey,
            @Query("star") String star,
            @Query("end") String end,
            @Query("isHide") int isHide,
            @Query("timeType") int timeType
    );

    /**
     * The query key is IsHide with a capital I, even though the Java parameter is isHide.
     */
    @POST("api/Album/UpdateAlbumHide")
    Observable<CustomResponse> UpdateAlbumHide(
            @Query("type") int type,
            @Query("id") String id,
            @Query("IsHide") int isHide
    );

    /**
     * All three values are query keys on an empty-bodied POST.
     */
    @POST("api/Album/LikeAlbum")
    Observable<CustomResponse> LikeAlbum(
            @Query("type") int type,
            @Query("id") String id,
            @Query("studentId") String studentId
    );

    /**
     * Creation is a POST while the matching album and video updates below are PUTs; all three send
     * a caller-built body.
     */
    @POST("api/Album/CreateAlyAlbum")
    Observable<CustomResponse> CreateAlyAlbum(
            @Body RequestBody requestBody
    );

    @PUT("api/Album/UpdateAlyAlbum")
    Observable<CustomResponse> UpdateAlyAlbum(
            @Body RequestBody requestBody
    );

    @PUT("api/Album/UpdateAlyVideo")
    Observable<CustomResponse> UpdateAlyVideo(
            @Body RequestBody requestBody
    );

    /**
     * A PUT whose data is entirely in the query, so Retrofit sends an empty body; level is an int
     * and always present.
     */
    @PUT("api/Album/UpdateVideo")
    Observable<CustomResponse> UpdateVideo(
            @Query("id") String id,
            @Query("title") String title,
            @Query("remark") String remark,
            @Query("classId") String classId,
            @Query("level") int level
    );

    @POST("api/Album/UploadAlyStudentImage")
    Observable<CustomResponse> UploadAlyStudentImage(
            @Body RequestBody requestBody
    );

    /**
     * Body only; the transfer details are whatever the caller encoded.
     */
    @POST("api/Album/TransferStudentPhoto")
    Observable<CustomResponse> TransferStudentPhoto(
            @Body RequestBody requestBody
    );
    /**
     * Java overload alongside the one-int CreateUploadVideoResponse further down. This
     * three-String form goes to api/AlyAlbum/CreateUploadVideoResponse and returns
     * CreateUploadFileResponse, while the int form goes to CreateUploadVideosResponse and returns
     * CreateUploadImageResponse.
     */
    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    Observable<CreateUploadFileResponse> CreateUploadVideoResponse(
            @Query("title") String title,
            @Query("fileName") String fileName,// 文件名，包含扩展名
            @Query("coverURL") String coverURL
    );
    @GET("api/AlbumMade/GetAlbumTemplateList")
    Observable<GetAlbumTemplateListResponse> GetAlbumTemplateList(
    );
    /**
     * The album's video, photos and pages are fetched by three separate GETs keyed by the same
     * albumId.
     */
    @GET("api/AlbumMade/GetAlbumVideo")
    Observable<GetAlbumVideoResponse> GetAlbumVideo(@Query("albumId") String albumId
    );
    @GET("api/AlbumMade/GetAlbumPhotos")
    Observable<GetAlbumPhotoPageResponse> GetAlbumPhotos(@Query("albumId") String albumId
    );
    @GET("api/AlbumMade/GetAlbumPages")
    Observable<GetAlbumModePageResponse> GetAlbumPages(@Query("albumId") String albumId
    );
    /**
     * No arguments.
     */
    @GET("api/AlyAlbum/GetAlbumFileParms")
    Observable<GetAlbumFileParmsResponse> GetAlbumFileParms();

    /**
     * key is sent as given; the result is read from CustomResponse2.
     */
    @GET("api/AlyAlbum/GetOssOriUrl")
    Observable<CustomResponse2> GetOssOriUrl(
            @Query("key") String key
    );

    /**
     * The singular image endpoint takes a file extension and decodes into
     * CreateUploadFileResponse, while the plural endpoint below takes a count and decodes into
     * CreateUploadImageResponse, so the model names do not follow the path names.
     */
    @POST("api/AlyAlbum/CreateUploadImageResponse")
    Observable<CreateUploadFileResponse> CreateUploadImageResponse(
            @Query("imageExt") String imageExt
    );

    /**
     * num is an int and always sent.
     */
    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    Observable<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num
    );

    /**
     * Overload of CreateUploadVideoResponse selected by a single int argument; its path is the
     * plural CreateUploadVideosResponse.
     */
    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    Observable<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num
    );
    /**
     * Two Java overloads share the name AddComment. This three-String form posts query keys to
     * api/Album/AddComment, and the RequestBody form posts a body to api/Survey/AddComment; both
     * return CustomResponse2. parentCommentId is dropped when null.
     */
    @POST("api/Album/AddComment")
    Observable<CustomResponse2> AddComment(
            @Query("content") String content,
            @Query("albumOrVideoId") String albumOrVideoId,
            @Query("parentCommentId") String parentCommentId
    );
    /**
     * Selected when the single argument is a RequestBody.
     */
    @POST("api/Survey/AddComment")
    Observable<CustomResponse2> AddComment(
            @Body RequestBody requestBody
    );

    /**
     * visible is an int and always sent; SetCommentLetter repeats this shape under api/LetterBox.
     */
    @POST("api/Album/SetComment")//设置评论是否显示
    Observable<CustomResponse> SetComment(
            @Query("commentId") String commentId,
            @Query("visible") int visible
    );
    /**
     * The path ends in a 2 that the Java name drops; the upload details come in the body.
     */
    @POST("api/Album/CreateAlyVideo2")//上传视频
    Observable<CustomResponse> CreateAlyVideo(@Body RequestBody body);

    /**
     * Six arguments: type is an int and always sent, and any of the five Strings, such as
     * publishId or querykey, is dropped when null. GetNextVideoDetail has neither type nor
     * publishId.
     */
    @GET("api/Album/GetNextVideoDetailTeach")//获取下个视频详情 (非家长端)
    Observable<GetClassAlbumResponse> GetNextVideoDetailTeach(@Query("type") int type,
                                            @Query("time") String time,
                                            @Query("id") String id,// 相册或视频id
                                            @Query("classId") String classId,// 班级id
                                            @Query("publishId") String publishId,
                                            @Query("querykey") String querykey
    );

    /**
     * A POST whose data is all in the query, so the body is empty; pageSize is an int and always
     * sent.
     */
    @POST("api/Album/EnterCommentDetail")//进入评论详情页
    Observable<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId,//评论Id
                                                       @Query("pageSize") int pageSize);

    /**
     * Top-level comments are paged by pageIndex and pageSize for one album or video, while
     * GetSubComments pages the replies under one commentId.
     */
    @GET("api/Album/GetComments")//获取评论
    Observable<GetCommentsResponse> GetComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("albumOrVideoId") String albumOrVideoId
    );

    @GET("api/Album/GetSubComments")//获取子评论
    Observable<GetSubCommentsResponse> GetSubComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("commentId") String commentId
    );

    /**
     * Keyed by classId rather than by an album or video id.
     */
    @GET("api/Album/GetNewComments")
    Observable<GetNewCommentsResponse> GetNewComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("classId") String classId
    );

    /**
     * The count arrives in CustomResponse3; GetNewCommentCountLetter is the LetterBox twin.
     */
    @GET("api/Album/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCount(@Query("classId") String classId
    );

    /**
     * DELETE by commentId; DeleteCommentSurvey and DeleteCommentLetter use the same key on other
     * controllers.
     */
    @DELETE("api/Album/DeleteComment")
    Observable<CustomResponse> DeleteComment(
            @Query("commentId") String commentId
    );
    /**
     * Same five arguments as GetPageClassVideo below; only the path and the response model differ.
     */
    @GET("api/Album/GetDateClassVideo")
    Observable<GetDateClassVideoResponse> GetDateClassVideo(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageClassVideo")
    Observable<GetPageClassVideoResponse> GetPageClassVideo(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    /**
     * Class files decode into GetPageStudentFileResponse, the same model used by the Album
     * GetPageStudentFile and by GetPageNotSortingFile.
     */
    @GET("api/Album/GetPageClassFile")
    Observable<GetPageStudentFileResponse> GetPageClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    /**
     * The whole id list sits in the query string, so the URL grows with every id; the paging pair
     * is sent alongside it.
     */
    @GET("api/Album/GetPageClassFileCount")//分批次获取合成文件总量
    Observable<GetPageClassFileCountResponse> GetPageClassFileCount(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("ids") String ids//逗号分隔的文件id集合
    );
    /**
     * Same comma-separated ids key as the call above, without paging.
     */
    @GET("api/Album/GetSchoolFileCount")
    Observable<GetSchoolFileCountResponse> GetSchoolFileCount(
            @Query("ids") String ids//逗号分隔的文件id集合
    );
    /**
     * num is an int and always sent. This call and GetDateClassFile take identical arguments and
     * both decode into GetDateStudentFileResponse.
     */
    @GET("api/Album/GetMonthClassFile")
    Observable<GetDateStudentFileResponse> GetMonthClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//结束时间，格式为yyyy-MM-dd
            @Query("num") int num
    );
    @GET("api/Album/GetDateClassFile")
    Observable<GetDateStudentFileResponse> GetDateClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//结束时间，格式为yyyy-MM-dd
            @Query("num") int num
    );

    /**
     * Paging comes before classId here, an order that differs from the dated class file calls
     * above.
     */
    @GET("api/Album/GetPageClassStudentAlbum")
    Observable<GetDateStudentFileResponse> GetPageClassStudentAlbum(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    );
    /**
     * No arguments and a POST with an empty body; the result is read from CustomResponse2.
     */
    @POST("api/InstantMessage/GenerateUserSig")
    Observable<CustomResponse2> GenerateUserSig(
    );



    @GET("api/AlbumMade/GetAlbumMadeCounts")
    Observable<GetAlbumMadeCountResponse> GetAlbumMadeCounts(
    );

    /**
     * Paging only; both ints are always sent.
     */
    @GET("api/AlbumMade/GetPageClassAlbumCounts")
    Observable<GetPageClassAlbumCountResponse> GetPageClassAlbumCounts(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * schoolId only; SetSchoolConfig below writes to the same controller.
     */
    @GET("api/AlbumMade/GetSchoolConfig")
    Observable<GetSchoolConfigResponse> GetSchoolConfig(@Query("schoolId") String schoolId);

    @Multipart
    @POST("api/AlbumMade/SetSchoolConfig")
    Observable<CustomResponse> SetSchoolConfig(@Query("schoolId") String schoolId,
                                        @Part MultipartBody.Part firstFile,
                                        @Query("receiverName") String receiverName,
                                        @Query("receiverPhone") String receiverPhone,
                                        @Query("receiverArea") String receiverArea,
                                        @Query("receiverAddress") String receiverAddress,
                                        @Part MultipartBody.Part secondFile,
                                        @Part MultipartBody.Part thirdFile
    );


    /**
     * Two Java overloads share this name. This one, taking classId, paging and tagId, hits
     * api/Album/GetPageClassAlbum and returns GetPageClassAlbumResponse. The (int, int, String)
     * form hits api/AlbumMade/GetPageClassAlbum and returns GetPageClassAlbumModeResponse.
     */
    @GET("api/Album/GetPageClassAlbum")
    Observable<GetPageClassAlbumResponse> GetPageClassAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("tagId") String tagId
    );

    /**
     * Overloaded with the five-argument GetPageStudentFile under api/Album. This six-argument form
     * goes to api/AlbumMade and takes albumId before studentId, both Strings.
     */
    @GET("api/AlbumMade/GetPageStudentFile")
    Observable<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(@Query("albumId") String albumId, @Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                @Query("star") String star,//开始时间，格式为yyyy-MM-dd
                                                                @Query("end") String end);
    /**
     * The keys PageId and imgPath are used as annotated, PageId with a capital P.
     */
    @POST("api/AlbumMade/SaveAlbumPage")
    Observable<CustomResponse> SaveAlbumPage( @Query("PageId") String PageId,
                                       @Query("imgPath") String imgPath
    );

    @POST("api/AlbumMade/SavePageInfo")
    Observable<CustomResponse> SavePageInfo( @Body RequestBody requestBody
    );

    /**
     * Six Strings in a fixed order. tempId, star, end, phoStar, phoEnd and classId cannot be told
     * apart by the compiler, so a reordered call still builds and sends values under the wrong
     * keys.
     */
    @POST("api/AlbumMade/AddTask")
    Observable<CustomResponse> AddTask( @Query("tempId") String tempId,
                                 @Query("star") String star,
                                 @Query("end") String end,
                                 @Query("phoStar") String phoStar,
                                 @Query("phoEnd") String phoEnd,
                                 @Query("classId") String classId
    );


    @DELETE("api/AlbumMade/DeleteTask")
    Observable<CustomResponse> DeleteTask( @Query("taskId") String taskId);

    /**
     * albumId goes in the query and the photo data in the body.
     */
    @POST("api/AlbumMade/AddPhotos")
    Observable<CustomResponse> AddPhotos( @Query("albumId") String albumId,
                                   @Body RequestBody requestBody);


    /**
     * A POST with only query keys, so its body is empty.
     */
    @POST("api/AlbumMade/UpdatePhotos")
    Observable<CustomResponse> UpdatePhotos( @Query("pId") String pId,
                                   @Query("photoPath") String photoPath);

    /**
     * AlbumMade form of GetPageClassAlbum, picked by the (int, int, String) argument list.
     */
    @GET("api/AlbumMade/GetPageClassAlbum")
    Observable<GetPageClassAlbumModeResponse> GetPageClassAlbum(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    );
    @GET("api/AlbumMade/GetPageAlbumStudent")
    Observable<GetPageAlbumModeStudentResponse> GetPageAlbumStudent(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("taskId") String taskId
    );

    /**
     * albumId comes first, then paging.
     */
    @GET("api/Album/GetPageAlbumPhoto")
    Observable<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(@Query("albumId") String albumId,
                                                     @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize
    );
    /**
     * Both tag calls take no arguments and decode into GetAlbumTagResponse.
     */
    @GET("api/Album/GetAlbumTag")
    Observable<GetAlbumTagResponse> GetAlbumTag(
    );
    @GET("api/Album/GetUploadAlbumTag")
    Observable<GetAlbumTagResponse> GetUploadAlbumTag(
    );
    @GET("api/Meal/GetFoodClassify")
    Observable<GetFoodClassifyResponse> GetFoodClassify();

    @GET("api/Album/GetAlbumLevel")
    Observable<GetAlbumLevelResponse> GetAlbumLevel(
    );

    /**
     * The query key is schooId as written in the annotation, and the Java parameter carries the
     * same spelling.
     */
    @GET("api/School/GetSchoolProfile")
    Observable<GetSchoolProfileResponse> GetSchoolProfile(
            @Query("schooId") String schooId
    );

    /**
     * Empty-bodied POST with no arguments; the result is read from CustomResponse2.
     */
    @POST("api/School/ShareSchoolProfile")
    Observable<CustomResponse2> ShareSchoolProfile(
    );

    /**
     * Paging plus an int type, all three always sent; decodes into MessageRecordResponse, the same
     * model as the GetPageMessage calls.
     */
    @GET("api/Message/GetUnConfirmNotices")
    Observable<MessageRecordResponse> GetUnConfirmNotices(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,@Query("type") int type );


    /**
     * type is always sent; id is the single String identifying the item.
     */
    @POST("api/Album/AddViewAlbum")
    Observable<CustomResponse> AddViewAlbum(@Query("type") int type,
                                     @Query("id") String id                  //   视频或相册id
    );

    /**
     * POST with one query key and an empty body.
     */
    @POST("api/Album/PointClassVideo")
    Observable<CustomResponse> PointClassVideo(
            @Query("videoId") String videoId);

    /**
     * Student-keyed counterpart of the dated class file calls, decoding into the same
     * GetDateStudentFileResponse.
     */
    @GET("api/Album/GetDateStudentFile")
    Observable<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId,//学生Id
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    /**
     * Five-argument Album form of GetPageStudentFile, chosen by passing studentId, two ints and
     * two date Strings.
     */
    @GET("api/Album/GetPageStudentFile")
    Observable<GetPageStudentFileResponse> GetPageStudentFile(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    /**
     * The not-sorted date and page calls take the same five arguments and decode like
     * GetDateClassFile and GetPageClassFile respectively.
     */
    @GET("api/Album/GetPageNotSortingDateFile")
    Observable<GetDateStudentFileResponse> GetPageNotSortingDateFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageNotSortingFile")
    Observable<GetPageStudentFileResponse> GetPageNotSortingFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );




    /**
     * A PUT with query keys only, so Retrofit sends an empty body; remark is dropped from the URL
     * when null.
     */
    @PUT("api/Album/EditClassPhoto")
    Observable<CustomResponse> EditClassPhoto(
            @Query("pId") String pId,
            @Query("remark") String remark
    );

    /**
     * A PUT with pId alone and an empty body.
     */
    @PUT("api/Album/PointClassPhoto")
    Observable<CustomResponse> PointClassPhoto(
            @Query("pId") String pId
    );



    /**
     * The comment and like logs share GetUnReadReplyPointResponse and take only paging.
     */
    @GET("api/Album/GetMyComments")
    Observable<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize//请求大小
    );

    @GET("api/Album/GetMyLikeLogs")
    Observable<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize//请求大小
    );

    /**
     * The four read and archive calls take no arguments, POST empty bodies and all return
     * CustomResponse3.
     */
    @POST("api/Album/ReadAllMyComments")
    Observable<CustomResponse3> ReadAllMyComments();

    @POST("api/Album/ReadAllMyLikeLogs")
    Observable<CustomResponse3> ReadAllMyLikeLogs();

    @POST("api/Album/ArchiveMyComments")
    Observable<CustomResponse3> ArchiveMyComments();

    @POST("api/Album/ArchiveMyLikeLogs")
    Observable<CustomResponse3> ArchiveMyLikeLogs();

    /**
     * The path is GetLiveAuth2 while the Java name has no 2; vType and quality are ints and always
     * sent.
     */
    @GET("api/Live/GetLiveAuth2")
    Observable<GetLiveAuthResponse> GetLiveAuth(
            @Query("cameraId") String cameraId,
            @Query("vType") int vType,
            @Query("quality") int quality
    );

    @GET("api/Live/GetMyLive")
    Observable<GetMyLiveResponse> GetMyLive(
            @Query("classId") String classId
    );

    /**
     * cameraId is the same key GetLiveAuth and GetOnlineUsers send.
     */
    @GET("api/Live/GetCurentWeekTime")
    Observable<GetCurentWeekTimeResponse> GetCurentWeekTime(
            @Query("cameraId") String cameraId
    );

    /**
     * Both keys are Strings; passing null for classId drops it while schoolId is still sent.
     */
    @GET("api/LiveWatch/GetParentWatchTimes")
    Observable<GetParentWatchTimesResponse> GetParentWatchTimes(@Query("schoolId") String schoolId,
                                                         @Query("classId") String classId);
    /***
     * 学生测评任务
     */
    @GET("api/Survey/GetPageSurveyTask")
    Observable<GetPageSurveyTaskResponse> GetPageSurveyTask(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId,
            @Query("status") int status,
            @Query("approvalStatus") int approvalStatus
    );

    /**
     * The new-style create and update send the whole task as a body, while the UpdateSurveyTask
     * overloads send a delfile key instead.
     */
    @POST("api/Survey/AddSurveyTaskNew")
    Observable<CustomResponse> AddSurveyTaskNew(
            @Body RequestBody  body
    );


    @POST("api/Survey/UpdateSurveyTaskNew")
    Observable<CustomResponse> UpdateSurveyTaskNew(
            @Body RequestBody  body
    );


    @POST("api/Survey/UpdateSurveyTask")
    Observable<CustomResponse> UpdateSurveyTask(
            @Query("delfile") String delfile
    );

    /**
     * Multipart overload, chosen when a List of parts is passed. A null or empty list leaves no
     * parts and OkHttp fails to build the body, so the one-argument form is the path when there
     * are no files.
     */
    @Multipart
    @POST("api/Survey/UpdateSurveyTask")
    Observable<CustomResponse> UpdateSurveyTask(
            @Query("delfile") String delfile,
            @Part List<MultipartBody.Part> file
    );


    /**
     * DELETE by taskId; RemindTask and GetClassTaskState use the same key.
     */
    @DELETE("api/Survey/DeleteSurveyTask")
    Observable<CustomResponse> DeleteSurveyTask(
            @Query("taskId") String taskId
    );
    @GET("api/Survey/GetSurveyTask")
    Observable<GetSurveyTaskResponse> GetSurveyTask(
            @Query("taskId") String taskId
    );

    @POST("api/Survey/RemindTask")
    Observable<CustomResponse> RemindTask(
            @Query("taskId") String taskId
    );

    @GET("api/Survey/GetClassTaskState")
    Observable<GetClassTaskStateResponse> GetClassTaskState(
            @Query("taskId") String taskId
    );

    @GET("api/Survey/GetSurveyClassDetail")
    Observable<GetClassSurveyDetailResponse> GetSurveyClassDetail(
            @Query("classId") String classId
    );

    /**
     * taskId then studentId, both Strings.
     */
    @GET("api/Survey/GetStudentTask")
    Observable<GetStudentTaskResponse> GetStudentTask(
            @Query("taskId") String taskId,
            @Query("studentId") String studentId
    );

    @GET("api/Survey/GetMarkDetail")
    Observable<GetMarkDetailResponse> GetMarkDetail(
            @Query("markId") String markId
    );

    /**
     * studentId and a single date.
     */
    @GET("api/Survey/GetStudentSurvey")
    Observable<GetStudentSurveyResponse> GetStudentSurvey(
            @Query("studentId") String studentId,
            @Query("date") String date
    );

    /**
     * Takes a star and end range for one student rather than a single date.
     */
    @GET("api/Survey/GetStudentSurveyDays")
    Observable<GetStudentSurveyDaysResponse> GetStudentSurveyDays(
            @Query("studentId") String studentId,
            @Query("star") String star,
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    /**
     * GetTaskTags, AddTaskTag and DeleteTaskTag form the tag set: list by schoolId, add by
     * schoolId and tag, delete by id.
     */
    @GET("api/Survey/GetTaskTags")
    Observable<GetTaskTagsResponse> GetTaskTags(
            @Query("schoolId") String schoolId
    );

    @DELETE("api/Survey/DeleteTaskTag")
    Observable<CustomResponse> DeleteTaskTag(
            @Query("id") String id
    );

    /**
     * The Java name DeleteCommentSurvey keeps it apart from the Album DeleteComment, but the query
     * key is the same commentId.
     */
    @DELETE("api/Survey/DeleteComment")
    Observable<CustomResponse> DeleteCommentSurvey(
            @Query("commentId") String commentId
    );


    /**
     * GetStudentAlbum and GetClassStudentAlbum take identical arguments in the same order and
     * differ only in path and response model; name is dropped when null.
     */
    @GET("api/Album/GetStudentAlbum")
    Observable<GetStudentAlbumResponse> GetStudentAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name
    );

    @GET("api/Album/GetClassStudentAlbum")
    Observable<GetClassStudentAlbumResponse> GetClassStudentAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name
    );


    /**
     * No name filter, unlike the two calls above.
     */
    @GET("api/Album/GetStudentAlbumList")
    Observable<GetStudentAlbumListResponse> GetStudentAlbumList(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
            );

    /**
     * pushId is dropped from the URL when null.
     */
    @GET("api/Teacher/ClassStudentStateVM")
    Observable<ClassStudentStateVMResponse> ClassStudentStateVM(
            @Query("classId") String classId,
            @Query("pushId") String pushId
    );



    /**
     * Also a GET, so the code and msgId travel in the query. clientType is an int and always sent,
     * and the result decodes into LoginResponse like the password login.
     */
    @GET("api/AdmAccount/LoginByCode")
    Observable<LoginResponse> LoginByCode(@Query("strUser") String strUser,//手机号码或账号或微信openid
                                   @Query("msgId") String msgId, @Query("code") String code, @Query("clientType") int clientType);


    /**
     * The two binding calls are POSTs with only query keys and empty bodies; this one sends wxCode
     * where the tag variant sends tag, in the same position.
     */
    @POST("api/AdmAccount/BandingWX")
    Observable<LoginResponse> BandingWX(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("wxCode") String wxCode, @Query("clientType") int clientType);


    @POST("api/AdmAccount/BandingWXTag")
    Observable<LoginResponse> BandingWXTag(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("tag") String tag, @Query("clientType") int clientType);


    /**
     * Decodes into GetPageGateRecordListResponse like GetStudentPageGateRecord, but is keyed by
     * classId and adds a trailing studentName filter that is dropped when null.
     */
    @GET("api/Teacher/GetPageStudentGateRecord")
    Observable<GetPageGateRecordListResponse> GetPageStudentGateRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studentName") String studentName
    );

    /**
     * No arguments and a POST with an empty body.
     */
    @POST("api/AdmAccount/CancelAccount")//注销账号
    Observable<CustomResponse> CancelAccount();

    @GET("api/AdmBase/GetSchoolQRcode")
    Observable<CustomResponse2> GetSchoolQRcode(@Query("schoolId") String schoolId);

    @GET("api/AdmBase/GetPrinciples")
    Observable<GetPrinciplesResponse> GetPrinciples(@Query("schoolId") String schoolId);

    /**
     * isNet is an int and always sent.
     */
    @GET("api/AdmBase/GetClassTerminal")
    Observable<GetClassTerminalResponse> GetClassTerminal(@Query("classId") String classId,
                                                   @Query("isNet") int isNet);

    /**
     * A PUT with only query keys, so the body is empty; volume and speed are ints and always
     * present.
     */
    @PUT("api/AdmBase/UpdateVoiceTerminalConfig")
    Observable<CustomResponse> UpdateVoiceTerminalConfig(@Query("terminalId") String terminalId,
                                                  @Query("volume") int volume,
                                                  @Query("speed") int speed);

    /**
     * type and the paging pair are ints and always sent, so date is the only key that can be left
     * out.
     */
    @GET("api/Attention/GetPageAttendStudent")//获取班级考勤学生考勤日报
    Observable<GetPageAttendStudentResponse> GetPageAttendStudent(
            @Query("classId") String classId,
            @Query("date") String date,//格式为yyyy-MM-dd
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * name is the last argument and is dropped when null.
     */
    @GET("api/Attention/GetPageStudentAttCounts")//获取班级学生考勤日报统计
    Observable<GetPageStudentAttCountsResponse> GetPageStudentAttCounts(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("name") String name
    );

    @GET("api/LiveWatch/GetOnlineUsers")
    Observable<GetOnlineUsersResponse> GetOnlineUsers(
            @Query("cameraId") String cameraId
    );

    /**
     * Java overload of GetMealDays alongside the one-argument form under api/Meal. Passing
     * (schoolId, date) reaches api/Teacher/GetMealDays, passing only a date reaches
     * api/Meal/GetMealDays, and both decode into CookBookResponse.
     */
    @GET("api/Teacher/GetMealDays")
    Observable<CookBookResponse> GetMealDays(
            @Query("schoolId") String schoolId,
            @Query("date") String date
    );


    /**
     * One-argument overload of CancelStudentLeave: a PUT under api/Leave keyed by leaveId, unlike
     * the two-argument Attention POST.
     */
    @PUT("api/Leave/CancelStudentLeave")
    Observable<CustomResponse> CancelStudentLeave(
            @Query("leaveId") String leaveId
    );

    /**
     * A PUT with five query keys and an empty body; type is an int in fourth place, after starTime
     * and endTime.
     */
    @PUT("api/Leave/UpdateStudentleave")
    Observable<CustomResponse> UpdateStudentleave(@Query("leaveId") String leaveId, @Query("starTime") String starTime, @Query("endTime") String endTime, @Query("type") int type,
                                       @Query("content") String content
    );


    /**
     * The student and teacher leave details share GetNewLeaveDetailResponse and the leaveId,
     * messageId pair.
     */
    @GET("api/Leave/GetStudentLeaveDetail")//学生请假详情
    Observable<GetNewLeaveDetailResponse> GetStudentLeaveDetail(
            @Query("leaveId") String leaveId, @Query("messageId") String messageId
    );

    @GET("api/Leave/GetTchLeaveDetail")
    Observable<GetNewLeaveDetailResponse> GetTchLeaveDetail(
            @Query("leaveId") String leaveId, @Query("messageId") String messageId
    );
    /**
     * Uses id rather than leaveId for the first key.
     */
    @GET("api/Leave/GetWorkExtraDetail")
    Observable<GetWorkExtraDetailResponse> GetWorkExtraDetail(
            @Query("id") String id, @Query("messageId") String messageId
    );

    /**
     * The Java name is GetPageLeaveStudent while the path is api/Leave/GetPageLeave. The key
     * studenName is used as spelled, and status is an int that is always sent.
     */
    @GET("api/Leave/GetPageLeave")
    Observable<LeaveManageResponse> GetPageLeaveStudent(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studenName") String studenName,
            @Query("classId") String classId,
            @Query("status") int status
    );

    /**
     * status and isMy are ints and always present, so neither filter can be left out. schoolId
     * comes first here but is absent from GetPageWorkExtra.
     */
    @GET("api/Leave/GetPageTeachLeave")
    Observable<LeaveManageResponse> GetPageTeachLeave(
            @Query("schoolId") String schoolId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("pName") String pName,
            @Query("status") int status,
            @Query("isMy") int isMy
    );

    /**
     * Same filters as GetPageTeachLeave apart from schoolId, decoding into
     * OvertimeWorkManageResponse.
     */
    @GET("api/Leave/GetPageWorkExtra")
    Observable<OvertimeWorkManageResponse> GetPageWorkExtra(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("pName") String pName,
            @Query("status") int status,
            @Query("isMy") int isMy
    );

    /**
     * Body only; UpdateWorkExtra sends a body plus an id query key.
     */
    @POST("api/Leave/AddWorkExtra")
    Observable<CustomResponse> AddWorkExtra(
            @Body RequestBody body
    );

    /**
     * The two EditMeals overloads go to different controllers. This four-String form is a plain
     * POST to api/Meal/EditMeal with files as a query key. The form with a trailing list of parts
     * is a multipart POST to api/Principal/EditMeal.
     */
    @POST("api/Meal/EditMeal")
    Observable<CustomResponse> EditMeals(
            @Query("date") String date,
            @Query("mealTypeId") String mealTypeId,
            @Query("foodNames") String foodNames,
            @Query("files") String files
    );

    /**
     * Here the fourth Java argument, named files, is sent under the key delFile, and the list
     * parts form the body. A null or empty list leaves no parts, and OkHttp throws while building
     * the body.
     */
    @Multipart
    @POST("api/Principal/EditMeal")
    Observable<CustomResponse> EditMeals(
            @Query("date") String date,
            @Query("mealTypeId") String mealTypeId,
            @Query("foodNames") String foodNames,
            @Query("delFile") String files,
            @Part List<MultipartBody.Part> file
    );


    /**
     * status is an int and always sent; the key is studenName as spelled.
     */
    @GET("api/Teacher/GetPageStudentLeave")
    Observable<LeaveManageResponse> GetPageStudentLeave(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//nullable，结束时间，格式为yyyy-MM-dd
            @Query("studenName") String studenName,
            @Query("status") int status
    );

    /**
     * content is dropped when null, leaving userId and paging.
     */
    @GET("api/Teacher/GetPageNotice")
    Observable<NoticeRecordResponse> GetPageNotice(
            @Query("userId") String userId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("content") String content
    );

    @GET("api/Patrol/GetPagePatrolRecord")
    Observable<GetPagePatrolRecordResponse> GetPagePatrolRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
            @Query("end") String end//nullable，结束时间，格式为yyyy-MM-dd
    );

    /**
     * Body only; GetPatrolRecord reads one record back by rId.
     */
    @POST("api/Patrol/AddPatrolRecord")
    Observable<CustomResponse> AddPatrolRecord(
            @Body RequestBody requestBody
    );

    @GET("api/Patrol/GetPatrolRecord")
    Observable<GetPatrolRecordDetailResponse> GetPatrolRecord(
            @Query("rId") String rId
    );




    /**
     * Combines a body with two query keys. parentCommentId is dropped when null, and the reply is
     * a CustomResponse2, like the Album AddComment.
     */
    @POST("api/LetterBox/AddComment")
    Observable<CustomResponse2> AddCommentLetter(
            @Body RequestBody requestBody,
            @Query("classId") String classId,
            @Query("parentCommentId") String parentCommentId
    );

    /**
     * The LetterBox comment calls mirror the Album comment calls but key top-level comments by
     * classId instead of by an album or video id.
     */
    @GET("api/LetterBox/GetComments")//获取评论
    Observable<GetCommentsResponse> GetCommentsLetter(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("classId") String classId
    );

    @GET("api/LetterBox/GetSubComments")//获取子评论
    Observable<GetSubCommentsResponse> GetSubCommentsLetter(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("commentId") String commentId
    );

    @GET("api/LetterBox/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId
    );

    @DELETE("api/LetterBox/DeleteComment")
    Observable<CustomResponse> DeleteCommentLetter(
            @Query("commentId") String commentId
    );

    @POST("api/LetterBox/SetComment")
    Observable<CustomResponse> SetCommentLetter(
            @Query("commentId") String commentId,
            @Query("visible") int visible
    );


    /**
     * Sends only the date range, with no person id.
     */
    @GET("api/Attention/GetMyAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetMyAttenDailyAsync(
            @Query("star") String star,
            @Query("end") String end
    );

    @GET("api/Message/GetNotice")
    Observable<GetNoticeResponse> GetNotice(@Query("id") String id);

    /**
     * The path is SetWeekImageV2 while the Java name is SetWeekImage; set and delete both decode
     * into WeekCookBookOperateResponse.
     */
    @POST("api/Meal/SetWeekImageV2")
    Observable<WeekCookBookOperateResponse> SetWeekImage(@Query("date") String date,
                                                  @Query("imgPath") String imgPath
    );

    @GET("api/Meal/GetWeekImage")
    Observable<WeekCookBookResponse> GetWeekImage(@Query("date") String date
    );

    @DELETE("api/Meal/DeleteWeekImage")
    Observable<WeekCookBookOperateResponse> DeleteWeekImage(@Query("date") String date
    );

    /**
     * schoolId then date, both Strings.
     */
    @GET("api/Meal/GetDayNutrition")
    Observable<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId,
                                                 @Query("date") String date
    );

    /**
     * transfer is an int and always sent; studentName is dropped when null.
     */
    @GET("api/Teacher/GetPageStudent")
    Observable<StudentListResponse> GetPageStudent(@Query("classId") String classId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("studentName") String studentName,
                                            @Query("transfer") int transfer);

    /**
     * ids is one String and state an int that is always sent; TransferOut sends a classId where
     * this sends state.
     */
    @POST("api/Teacher/TransferInt")
    Observable<CustomResponse> TransferInt(@Query("ids") String ids,
                                        @Query("state") int state);


    @POST("api/Teacher/TransferOut")
    Observable<CustomResponse> TransferOut(@Query("ids") String ids,
                                    @Query("classId") String classId);


    /**
     * type and state are ints and always sent; studentName comes last and is optional.
     */
    @GET("api/Teacher/GetPageTransferStudent")
    Observable<GetPageTransferStudentResponse> GetPageTransferStudent(@Query("classId") String classId,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("type") int type,
                                                               @Query("state") int state,
                                                               @Query("studentName") String studentName
    );

    /**
     * GetPageLeave and GetPageLeave1 send identical requests to the same path and differ only in
     * the model the reply is decoded into.
     */
    @GET("api/Teacher/GetPageLeave")
    Observable<LeaveRecordResponse> GetPageLeave(@Query("userId") String userId,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize,
                                          @Query("star") String star,
                                          @Query("end") String end,
                                          @Query("status") int status
    );

    @GET("api/Teacher/GetPageLeave")
    Observable<LeaveRecordResponse1> GetPageLeave1(@Query("userId") String userId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
                                            @Query("end") String end,//nullable，结束时间，格式为yyyy-MM-dd
                                            @Query("status") int status
    );

    @DELETE("api/Teacher/DeletePersonStudent")
    Observable<CustomResponse> DeletePersonStudent(@Query("relationId") String relationId
    );

    /**
     * One-argument GetMealDays under api/Meal; see the two-argument overload above.
     */
    @GET("api/Meal/GetMealDays")
    Observable<CookBookResponse> GetMealDays(
            @Query("date") String date
    );
    @GET("api/Teacher/GetClassDetail")
    Observable<ClassInfoResponse> GetClassDetail(
            @Query("classId") String classId
    );



    /**
     * A PUT with three query keys and an empty body; status is an int.
     */
    @PUT("api/Teacher/CheckPerson")
    Observable<CustomResponse> CheckPerson(@Query("relationId") String relationId,
                                    @Query("userId") String userId,
                                    @Query("status") int status
    );

    /**
     * maxDate is dropped when null, while the paging ints are always sent.
     */
    @GET("api/Order_Teacher/GetOrderGroupDatas")
    Observable<GetOrderGroupDatasResponse> GetOrderGroupDatas(@Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("classId") String classId,
                                                       @Query("maxDate") String maxDate
    );

    /**
     * GetOrderClassDetail and OrderRemind take the same four Strings in the same order. This one
     * reads the detail with a GET, while OrderRemind posts with an empty body and returns
     * CustomResponse3.
     */
    @GET("api/Order_Teacher/GetOrderClassDetail")
    Observable<GetOrderClassDetailResponse> GetOrderClassDetail(@Query("classId") String classId,
                                                         @Query("orderName") String orderName,
                                                         @Query("orderBeginDate") String orderBeginDate,
                                                         @Query("orderEndDate") String orderEndDate
    );





    @POST("api/Order_Teacher/Remind")
    Observable<CustomResponse3> OrderRemind(@Query("classId") String classId,
                                     @Query("orderName") String orderName,
                                     @Query("orderBeginDate") String orderBeginDate,
                                     @Query("orderEndDate") String orderEndDate
    );

    @GET("api/AdmAccount/GetTeachMyInfo")
    Observable<GetTeachMyInfoResponse> GetTeachMyInfo(
            @Query("userId") String userId
    );

    /**
     * A PUT with a caller-built body; GetTeachMyInfo above reads by userId.
     */
    @PUT("api/AdmAccount/UpdateTeachMyInfo")
    Observable<CustomResponse> UpdateTeachMyInfo(@Body RequestBody requestBody
    );


    /**
     * Overload of GetClasses by argument count. This one-String form goes to
     * api/Principal/GetClasses and returns GetTeachClassesResponse, while the (String, int) form
     * at the top goes to api/AdmBase/GetClasses and returns GetClassesResponse.
     */
    @GET("api/Principal/GetClasses")
    Observable<GetTeachClassesResponse> GetClasses(@Query("schoolId") String schoolId
    );

    /**
     * name is dropped when null.
     */
    @GET("api/Principal/GetPrinClassList")
    Observable<SchoolListResponse> GetPrinClassList(@Query("schoolId") String schoolId,
                                             @Query("name") String name
    );

    /**
     * No arguments; the reply decodes into GetApprovalSettingResponse.
     */
    @GET("api/Principal/GetApprovalSeting")
    Observable<GetApprovalSettingResponse> GetApprovalSeting();

    /**
     * A PUT whose four values all travel in the query over an empty body.
     */
    @PUT("api/AdmAccount/UpdatePasswordByCode")
    Observable<CustomResponse> UpdatePasswordByCode(@Query("userPhone") String userPhone,
                                             @Query("msgId") String msgId,
                                             @Query("code") String code,
                                             @Query("newPwd") String newPwd
    );
    /**
     * The two GetSmsCode overloads hit different controllers. This two-String form goes to
     * api/AdmAccount/GetSmsCode, and the form with an extra int type goes to
     * api/Account/GetSmsCode; both decode into GetSmsCodeResponse.
     */
    @GET("api/AdmAccount/GetSmsCode")
    Observable<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser,
                                       @Query("sign") String sign
    );
    /**
     * type is an int and always sent.
     */
    @GET("api/Account/GetSmsCode")
    Observable<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser,
                                       @Query("sign") String sign,
                                       @Query("type") int type
    );
    /**
     * A PUT with three query keys and an empty body.
     */
    @PUT("api/AdmAccount/UpdatePassword")
    Observable<CustomResponse> UpdatePassword(@Query("userId") String userId,
                                       @Query("pwd") String pwd,
                                       @Query("newPwd") String newPwd
    );

    /**
     * Sends the same order-name and date triple as the class order detail, keyed by studentId.
     */
    @GET("api/Order_Teacher/GetStudentOrderDetail")
    Observable<GetStudentOrderDetailResponse> GetStudentOrderDetail(
            @Query("studentId") String studentId,
        @Query("orderName") String orderName,
        @Query("orderBeginDate") String orderBeginDate,
        @Query("orderEndDate") String orderEndDate
    );


    /**
     * status is an int and always sent; classId is the last argument and is dropped when null.
     */
    @GET("api/AdmSchool/GetPageHistoryStudent")
    Observable<GetPageHistoryStudentResponse> GetPageHistoryStudent(@Query("schoolId") String schoolId,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("studentName") String studentName,
                                                             @Query("code") String code,
                                                             @Query("status") int status,
                                                             @Query("classId") String classId
    );

    /**
     * personType is an int and always sent.
     */
    @GET("api/AdmSchool/GetPagePersonRecord")
    Observable<GetPagePersonRecordResponse> GetPagePersonRecord(@Query("schoolId") String schoolId,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("personType") int personType,
                                                         @Query("star") String star,
                                                         @Query("end") String end
    );

    /**
     * Two name filters, userName and studentName, both dropped when null.
     */
    @GET("api/Teacher/GetUserStudentCheckList")
    Observable<GetUserStudentCheckListResponse> GetUserStudentCheckList(@Query("classId") String classId,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("userName") String userName,
                                                                 @Query("studentName") String studentName
    );


    @GET("api/Teacher/GetUserStudentDetail")
    Observable<GetBindStudentDetailResponse> GetUserStudentDetail(
            @Query("id") String id
    );



    /**
     * A PUT sending userId, reId and an int status as query keys over an empty body.
     */
    @PUT("api/Teacher/CheckUserStudent")
    Observable<CustomResponse> CheckUserStudent(@Query("userId") String userId,
                                         @Query("reId") String reId,
                                         @Query("status") int status
    );

    /**
     * Plain POST overload of AddFeedBack for text only. The four values go in the query, with
     * clientype spelled as in GetPageFeedBack.
     */
    @POST("api/FeedBack/AddFeedBack")
    Observable<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype,
            @Query("versonNumber") String versonNumber,// 当前版本
            @Query("mobileModel") String mobileModel,// 手机型号
            @Query("content") String content
    );

    @POST("api/FeedBack/AddFeedBack")// 带图的
    @Multipart
    Observable<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype,
            @Query("versonNumber") String versonNumber,// 当前版本
            @Query("mobileModel") String mobileModel,// 手机型号
            @Query("content") String content,
            @Part List<MultipartBody.Part> file
    );


    @GET("api/AppContent/GetContentDetail")
    Observable<GetContentDetailResponse> GetContentDetail(
            @Query("appContentId") String appContentId
    );

    /**
     * The two AddPerantUser overloads hit different controllers. This four-String form sends query
     * keys to api/Parent/AddPerantUser, and the RequestBody form sends a body to
     * api/AdmSchool/AddPerantUser.
     */
    @POST("api/Parent/AddPerantUser")
    Observable<CustomResponse> AddPerantUser(
            @Query("studentId") String studentId, // 学生id
                                      @Query("name") String name, // 姓名(昵称)
                                      @Query("cellphone") String cellphone,
                                      @Query("relation") String relation
    );

    @POST("api/AdmSchool/AddPerantUser")
    Observable<CustomResponse> AddPerantUser(
            @Body RequestBody body
    );

    /**
     * The AdmSchool student and parent calls from here to Transfer each send only a caller-built
     * body to their own path.
     */
    @POST("api/AdmSchool/AddStudentParent")
    Observable<CustomResponse> AddStudentParent(
            @Body RequestBody body
    );



    @POST("api/AdmSchool/UpdatePerentUser")
    Observable<CustomResponse> UpdatePerentUser(
            @Body RequestBody body
    );

    @POST("api/AdmSchool/Graduation")
    Observable<CustomResponse> Graduation(
            @Body RequestBody body
    );



    @POST("api/AdmSchool/Transfer")
    Observable<CustomResponse> Transfer(
            @Body RequestBody body
    );

    @GET("api/AdmBase/GetContactPhone")
    Observable<CustomResponse2> GetContactPhone();

    /**
     * A POST with wxCode and clientType as query keys and an empty body.
     */
    @POST("api/AdmAccount/UnboundWX")
    Observable<CustomResponse> UnboundWX(
            @Query("wxCode") String wxCode,
            @Query("clientType") int clientType
    );



    @GET("api/HelpFeedback/GetFeedBackDetail")
    Observable<GetFeedBackDetailResponse> GetFeedBackDetail(
            @Query("id") String id) ;

    @POST("api/AdmSchool/UpdatePickPerson")
    Observable<CustomResponse> UpdatePickPerson(
            @Body RequestBody body
    ) ;

    /**
     * Returns CreateUploadFileResponse, the same model as the upload-creation calls; videoId is
     * the only key.
     */
    @POST("api/AlyAlbum/RefreshUploadVideo")//重新刷新视频播放地址
    Observable<CreateUploadFileResponse> RefreshUploadVideo(
            @Query("videoId") String videoId
    ) ;

    /**
     * The Account head image PUT, separate from the api/Parent head image call.
     */
    @PUT("api/Account/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImg(
            @Body RequestBody body
    ) ;

    /**
     * groupId only, sent in a POST with an empty body.
     */
    @POST("api/InstantMessage/AddTencentImGroupAndMember")// 创建IM群组
    Observable<CustomResponse> AddTencentImGroupAndMember(
            @Query("groupId") String groupId
    ) ;

    /**
     * The studentId argument is sent under the query key studentd, as written in the annotation;
     * the key, not the Java parameter name, is what the server receives.
     */
    @GET("api/BusTrack/GetBusImageRecord")
    Observable<GetBusImageRecordResponse> GetBusImageRecord(
            @Query("date") String date,
            @Query("studentd") String studentId
    ) ;

    @GET("api/BusTrack/GetBusTerminal")
    Observable<GetBusTerminalResponse> GetBusTerminal(
            @Query("schoolId") String schoolId
    ) ;

    /**
     * The two bus trail calls share GetBusLocTrailResponse. This one under api/BusRecord takes a
     * busId, while GetBusLocTrail under api/BusTrack takes a studentId, a date and an int type.
     */
    @GET("api/BusRecord/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusTrail(
            @Query("busId") String busId
    ) ;

    @GET("api/BusTrack/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusLocTrail(
            @Query("studentId") String studentId,
            @Query("date") String date,
            @Query("type") int type
    ) ;
    /**
     * The two GetPageBusRecord overloads differ in path, arguments and model. This six-argument
     * BusTrack form takes classId, terminalId and date plus the ints type, pageIndex and pageSize,
     * and returns GetPageBusRecordForBusTrackResponse. The five-argument BusRecord form takes a
     * studentId, paging and a date range, and returns GetPageBusRecordResponse.
     */
    @GET("api/BusTrack/GetPageBusRecord")
    Observable<GetPageBusRecordForBusTrackResponse> GetPageBusRecord(
            @Query("classId") String classId,
            @Query("terminalId") String terminalId,
            @Query("date") String date,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    ) ;
    @GET("api/BusRecord/GetPageBusRecord")
    Observable<GetPageBusRecordResponse> GetPageBusRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    ) ;
    /**
     * Shares MyLocationResponse with GetBusLocation; it is keyed by terminalId here and by busId
     * there.
     */
    @GET("api/BusTrack/GetLastLocation")
    Observable<MyLocationResponse> GetLastLocation(
            @Query("terminalId") String terminalId
    ) ;

    /**
     * The Java name is GetPagePoster while the path is GetNoticePosters; title is dropped when
     * null.
     */
    @GET("api/Poster/GetNoticePosters")
    Observable<MessageBgResponse> GetPagePoster(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("title") String title
    ) ;

    @GET("api/Poster/GetDefaultNoticeImg")
    Observable<CustomResponse2> GetDefaultNoticeImg(
    ) ;

    /**
     * Both arguments are ints and always sent.
     */
    @GET("api/Poster/GetAppCoverUri")
    Observable<CustomResponse2> GetAppCoverPoster(
            @Query("appType") int appType,
            @Query("mbOsType") int mbOsType
    ) ;

    @GET("api/Teacher/GetStudentDetail")
    Observable<GetStudentDetailResponse> GetStudentDetail(
            @Query("studentId") String studentId
    ) ;

    /**
     * type is an int and comes first, followed by date and classId.
     */
    @GET("api/Health/GetHealthCount")
    Observable<GetHealthCountResponse> GetHealthCount(
            @Query("type") int type,
            @Query("date") String date,
            @Query("classId") String classId
    ) ;

    /**
     * The path ends in App; type and paging are ints, and date comes last.
     */
    @GET("api/Health/GetPageHealthRecordApp")
    Observable<GetPageHealthRecordResponse> GetPageHealthRecord(
            @Query("classId") String classId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("date") String date
    ) ;

    @GET("api/Health/GetStudentHealthRecord")
    Observable<GetStudentHealthRecordResponse> GetStudentHealthRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    ) ;

    /**
     * A GET with no arguments, read as a generic CustomResponse.
     */
    @GET("api/Health/IsHealthEnable")
    Observable<CustomResponse> IsHealthEnable(
    ) ;

    /**
     * id and classId are both Strings after the paging ints; querykey is dropped when null.
     */
    @GET("api/Album/GetPageVideo")
    Observable<GetVideoPage2Response> GetPageVideo(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;

    /**
     * The previous- and next-video calls take the same four Strings in the same order and decode
     * into GetClassAlbumResponse; unlike GetNextVideoDetailTeach, they send no type or publishId.
     */
    @GET("api/Album/GetPrevVideoDetail")//获取上个视频详情(家长端)
    Observable<GetClassAlbumResponse> GetPrevVideoDetail(
            @Query("time") String time,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;
    @GET("api/Album/GetNextVideoDetail")//获取下个视频详情(家长端)
    Observable<GetClassAlbumResponse> GetNextVideoDetail(
            @Query("time") String time,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;

    /**
     * name and classify are filters dropped when null.
     */
    @GET("api/Meal/GetPageFood")
    Observable<GetPageFoodResponse> GetPageFood(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name,
            @Query("classify") String classify
    ) ;

    /**
     * V1 and V2 take the same int type and decode into GetOssInfoResponse; only the path differs.
     */
    @GET("api/BaseData/GetOssInfo")
    Observable<GetOssInfoResponse> GetOssInfo(
            @Query("type") int type
    ) ;

    @GET("api/BaseData/GetOssInfoV2")
    Observable<GetOssInfoResponse> GetOssInfoV2(
            @Query("type") int type
    ) ;

    @GET("api/BaseData/GetMqttAccount")//获取mqtt账号信息
    Observable<GetMqttAccountResponse> GetMqttAccount(
    ) ;
    /**
     * name is the last argument and is dropped when null.
     */
    @GET("api/AdmSchool/GetPageVisitor")//获取访客记录
    Observable<GetPageVisitorResponse> GetPageVisitor(
            @Query("schoolId") String schoolId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("name") String name
    ) ;

    /**
     * A PUT with a caller-built body.
     */
    @PUT("api/Teacher/EditDayMeals")
    Observable<CustomResponse> EditDayMeals(
            @Body RequestBody body
    ) ;

    @GET("api/AppContent/GetShareUrl")
    Observable<CustomResponse2> AppContentGetShareUrl(
            @Query("appContentId") String appContentId
    ) ;

    /**
     * A POST with three query keys and an empty body; the reply is in CustomResponse3.
     */
    @POST("api/AppContent/Report")
    Observable<CustomResponse3> AppContentReport(
            @Query("appContentId") String appContentId,
            @Query("phoneNumber") String phoneNumber,
            @Query("reason") String reason
    ) ;

    /**
     * A POST with all arguments in the query. isDelicate is a boxed Integer, so null removes it
     * from the URL, whereas pageIndex, pageSize and appType are primitives and always sent;
     * categoryId and keyWord are dropped when null. For example (1, 10, 2, null, null, "x") sends
     * pageIndex=1&pageSize=10&appType=2&keyWord=x.
     */
    @POST("api/AppContent/Search")
    Observable<AppContentSearchResponse> AppContentSearch(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("appType") int appType,
            @Query("isDelicate") Integer isDelicate,
            @Query("categoryId") String categoryId,
            @Query("keyWord") String keyWord
    ) ;

    @POST("api/AppContent/Like")
    Observable<CustomResponse3> AppContentLike(
            @Query("appContentId") String appContentId
    ) ;

    /**
     * GetImgs, GetCategoryList and GetRandomContents each take only the int appType.
     */
    @GET("api/AppContent/GetImgs")
    Observable<AppContentGetImgsResponse> AppContentGetImgs(
            @Query("appType") int appType
    ) ;

    @GET("api/AppContent/GetCategoryList")
    Observable<GetCategoryListResponse> GetCategoryList(
            @Query("appType") int appType
    ) ;

    @GET("api/AppContent/GetRandomContents")
    Observable<GetRandomContentsResponse> GetRandomContents(
            @Query("appType") int appType
    ) ;

    /**
     * schoolId and tag, both query keys on an empty POST.
     */
    @POST("api/Survey/AddTaskTag")
    Observable<CustomResponse> AddTaskTag(
            @Query("schoolId") String schoolId,
            @Query("tag") String tag
    ) ;

    @GET("api/BusRecord/GetBusLocation")
    Observable<MyLocationResponse> GetBusLocation(
            @Query("busId") String busId
    ) ;

    /**
     * getNationalPhone is an int and always sent.
     */
    @GET("api/Parent/GetAgentPhoneNumber")
    Observable<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(//代理商电话
            @Query("schoolId") String schoolId,
            @Query("getNationalPhone") int getNationalPhone
    ) ;

    @GET("api/BusRecord/GetBusStudent")
    Observable<GetBusStudentResponse> GetBusStudent(
            @Query("classId") String classId
    ) ;

    /**
     * A PUT whose only data is studentIds in the query.
     */
    @PUT("api/AdmSchool/CancelDeleteStudent")//-ids (多id用逗号分隔)
    Observable<CustomResponse> CancelDeleteStudent(
            @Query("studentIds") String studentIds
    ) ;

    /**
     * Paging and status are all ints and always sent.
     */
    @GET("api/Appointment/GetPageTeachAppointment")
    Observable<GetPageTeachAppointmentResponse> GetPageTeachAppointment(
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("status") int status
    ) ;
    /**
     * status is an int placed between the id and the date.
     */
    @PUT("api/Appointment/CheckAppointment")
    Observable<CustomResponse> CheckAppointment(
            @Query("id") String id,//预约id
            @Query("status") int status,
            @Query("date") String date
    ) ;

    @GET("api/Appointment/GetAppointmentDetail")
    Observable<GetAppointmentDetailResponse> GetAppointmentDetail(
            @Query("id") String id
    ) ;
    /**
     * All three ids are Strings; studentId is dropped when null.
     */
    @GET("api/LiveLike/GetPraisedTeacherList")
    Observable<GetPraisedTeacherListResponse> GetPraisedTeacherList(
            @Query("classId") String classId,//班级id
            @Query("cameraId") String cameraId,//设备id
            @Query("studentId") String studentId
    ) ;
    /**
     * classId then teacherId, sent in a POST with an empty body; the reply is in CustomResponse2.
     */
    @POST("api/LiveLike/Like")
    Observable<CustomResponse2> LiveLikeLike(
            @Query("classId") String classId,//班级id
            @Query("teacherId") String teacherId//老师id
    ) ;

    /**
     * No arguments.
     */
    @GET("api/Album/GetParentAppMessagePageData")
    Observable<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData(
    ) ;

    /**
     * GetNRMsgCount, GetNRMsgCountV2 and GetNoReadMsgCount send the same userId and int type and
     * all decode into MessageCountResponse; only the path differs.
     */
    @GET("api/Message/GetNRMsgCount")
    Observable<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type
    );

    @GET("api/Message/GetNRMsgCountV2")
    Observable<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type
    );

    @GET("api/Message/GetNoReadMsgCount")
    Observable<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type
    );
    /**
     * A PUT with msgId and an empty body.
     */
    @PUT("api/Message/ReadMessage")
    Observable<CustomResponse> ReadMessage(@Query("msgId") String msgId
    );

    /**
     * type is the only key, sent in a POST with an empty body.
     */
    @POST("api/Message/SetAllMessageRead")
    Observable<CustomResponse> SetAllMessageRead(@Query("type") int type
    );
    /**
     * Class counterpart of GetTeachScore, with the same type and date keys and the same
     * GetScoreResponse.
     */
    @GET("api/Score/GetClassScore")
    Observable<GetScoreResponse> GetClassScore(
                                   @Query("classId") String classId,
                                   @Query("type") int type,
                                   @Query("date") String date
    ) ;

    @GET("api/AppMusic/GetMusicList")//获取music列表
    Observable<GetMusicListResponse> GetMusicList(
    ) ;

    /***
     * 设置课程表图片
     */
    @POST("api/LessonPlan/SetWeekPlanImage")
    Observable<CustomResponse> SetWeekPlanImage(
            @Query("classId") String classId,
            @Query("date") String date,
            @Query("imgUrl") String imgUrl
    ) ;
    /***
     * 获取课程表图片
     */
    @GET("api/LessonPlan/GetWeekPlanImage")
    Observable<CustomResponse2> GetWeekPlanImage(
            @Query("classId") String classId,
            @Query("date") String date
    ) ;

    /**
     * DELETE with date as its only key.
     */
    @DELETE("api/LessonPlan/DeletePlanImage")
    Observable<CustomResponse> DeletePlanImage(
            @Query("date") String date
    ) ;

    /**
     * GetPageMessage and the first GetPageMessageV2 overload send the same six keys; only the path
     * differs.
     */
    @GET("api/Message/GetPageMessage")
    Observable<MessageRecordResponse> GetPageMessage(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content
    ) ;

    /**
     * Java picks this overload when the first argument is a String userId; type and isRead are
     * ints and always sent.
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content
    ) ;

    /**
     * Overload without userId. The first argument is the int type, and sendUserId and
     * approvalStatus are added at the end; approvalStatus is an int and always sent, while
     * sendUserId is dropped when null.
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content,
            @Query("sendUserId") String sendUserId,
            @Query("approvalStatus") int approvalStatus
    ) ;

    /**
     * status and isConfirm are ints and always sent.
     */
    @GET("api/Message/GetNoticeReceivers")
    Observable<GetNoticeReceiversResponse> GetNoticeReceivers(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("msgId") String msgId,
            @Query("status") int status,
            @Query("isConfirm") int isConfirm
    ) ;

    /**
     * The two ConfirmNotice overloads hit different controllers. This one-String form posts to
     * api/Survey/ConfirmNotice with an empty body, and the form with a list of parts posts
     * multipart to api/Message/ConfirmNotice; both send the query key notieceId as written.
     */
    @POST("api/Survey/ConfirmNotice")
    Observable<CustomResponse> ConfirmNotice(
            @Query("notieceId") String notieceId
    ) ;

    /**
     * A null or empty list leaves the multipart body without parts, which OkHttp refuses to build.
     */
    @Multipart
    @POST("api/Message/ConfirmNotice")
    Observable<CustomResponse> ConfirmNotice(
            @Query("notieceId") String notieceId,
            @Part List<MultipartBody.Part> file
    ) ;

    /**
     * Shares GetNoticeResponse with GetNotice; only the path differs.
     */
    @GET("api/Message/GetSysNotice")
    Observable<GetNoticeResponse> GetSysNotice(
            @Query("id") String id
    ) ;

    /**
     * photoOrVideoId is the only key, sent in a POST with an empty body.
     */
    @POST("api/Album/SharePhotoOrVideo")
    Observable<CustomResponse> SharePhotoOrVideo(

            @Query("photoOrVideoId") String photoOrVideoId
           ) ;

    @GET("api/Album/GetALLComments")
    Observable<GetALLCommentsResponse> GetALLComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    ) ;

    /**
     * One-String overload of GetComments under api/Survey, keyed by stateId and decoding into
     * GetSurveyCommentsResponse; the three-argument form reads album or video comments.
     */
    @GET("api/Survey/GetComments")
    Observable<GetSurveyCommentsResponse> GetComments(
            @Query("stateId") String stateId
    ) ;

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment the base URL has, unlike the other paths here. With a base URL whose path is
     * /app/, this call goes to /api/LessonPlan/GetWeekLessonPlan on the same host, not /app/api/….
     */
    @GET("/api/LessonPlan/GetWeekLessonPlan")
    Observable<GetWeekLessonPlanResponse> GetWeekLessonPlan(
            @Query("classId") String classId, @Query("type") int type
    ) ;

    /**
     * A PUT with four query keys; status is an int, and reason is dropped when null.
     */
    @PUT("api/Teacher/CheckLeave")
    Observable<CustomResponse> CheckLeave(
            @Query("leaveId") String leaveId,
            @Query("userId") String userId,
            @Query("status") int status,
            @Query("reason") String reason
    ) ;

    /**
     * Teacher leave can be cancelled with this PUT or removed with the DELETE after it, both keyed
     * by leaveId.
     */
    @PUT("api/Leave/CancelTeachLeave")
    Observable<CustomResponse> CancelTeachLeave(
            @Query("leaveId") String leaveId
    ) ;

    @DELETE("api/Leave/DeleteTeachLeave")
    Observable<CustomResponse> DeleteTeachLeave(
            @Query("leaveId") String leaveId
    ) ;


    /**
     * Body only.
     */
    @PUT("api/Leave/UpdateTeachLeave")
    Observable<CustomResponse> UpdateTeachLeave(
            @Body RequestBody body
    ) ;

    /**
     * Cancel and delete of overtime records use the key wId, while UpdateWorkExtra and
     * GetWorkExtraDetail use id.
     */
    @PUT("api/Leave/CancelWorkExtra")
    Observable<CustomResponse> CancelWorkExtra(
            @Query("wId") String wId
    ) ;
    @DELETE("api/Leave/DeleteWorkExtra")
    Observable<CustomResponse> DeleteWorkExtra(
            @Query("wId") String wId
    ) ;

    /**
     * id goes in the query, alongside a caller-built body.
     */
    @PUT("api/Leave/UpdateWorkExtra")
    Observable<CustomResponse> UpdateWorkExtra(
            @Query("id") String id,
            @Body RequestBody body
    ) ;

    /**
     * The Java method is named Search. The two paging ints are always sent, and singerOrMusicName
     * is dropped when null.
     */
    @POST("api/MusicLib/Search")
    Observable<GetSearchMusicResponse> Search (
            @Query("schoolId") String schoolId,
            @Query("pageIndex")  int pageIndex,
            @Query("pageSize")  int pageSize,
            @Query("singerOrMusicName")  String  singerOrMusicName
    ) ;

    /**
     * A PUT with one query key and an empty body.
     */
    @PUT("api/Teacher/ConfirmFeedMedicine")
    Observable<CustomResponse> ConfirmFeedMedicine(
            @Query("feedMedicineId") String feedMedicineId
            ) ;
    /**
     * beginTime is dropped when null, leaving only cameraId.
     */
    @GET("api/ScreenChat/GetScreenChatLogs")
    Observable<GetScreenChatLogsResponse> GetScreenChatLogs(
            @Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime
    ) ;

    @GET("api/ScreenChat/GetScreenChatContentList")
    Observable<GetScreenChatContentListResponse> GetScreenChatContentList(
            @Query("appType") int appType
    ) ;

    /**
     * Three query keys on an empty POST; the reply is in CustomResponse2.
     */
    @POST("api/ScreenChat/SendContent")
    Observable<CustomResponse2> SendContent(
            @Query("content") String content,
            @Query("cameraId") String cameraId ,
            @Query("studentId") String studentId
    ) ;

    /**
     * classId goes in the query and the plan in a caller-built body; GetWeekLessonPlan reads plans
     * by classId and an int type.
     */
    @POST("api/LessonPlan/EditWeekLessonPlan")
    Observable<CustomResponse> EditWeekLessonPlan(
            @Query("classId") String classId,
            @Body RequestBody body
    ) ;

}
