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

import j.c_2;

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
    c_2<GetClassesResponse> GetClasses(
            @Query("schoolId") String schoolId,
            @Query("grade") int grade
    );
    @GET("api/Score/GetTeachScoreItem")
    c_2<GetTeachScoreItemResponse> GetTeachScoreItem(
    );

    @POST("api/Score/AddTeacherScore")
    c_2<CustomResponse> AddTeacherScore(
    );

    @GET("api/Score/GetTeachCurenWeekScore")
    c_2<GetPageRankScoreResponse> GetTeachCurenWeekScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetTeachCurenMonthScore")
    c_2<GetPageRankScoreResponse> GetTeachCurenMonthScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetTeachWeekHistory")
    c_2<GetPageRankHistoryScoreResponse> GetTeachWeekHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetTeachMonthHistory")
    c_2<GetPageRankHistoryScoreResponse> GetTeachMonthHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetPageTeachWeekScore")
    c_2<GetPageRankScoreResponse> GetPageTeachWeekScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetPageTeachMonthScore")
    c_2<GetPageRankScoreResponse> GetPageTeachMonthScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetTeachScore")
    c_2<GetScoreResponse> GetTeachScore(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("date") String date
    );
    @GET("api/BusRecord/GetMyStation")
    c_2<MyStationResponse> GetMyStation(
            @Query("studentId") String studentId
    );

    @GET("api/AdmAccount/GetAdmUserInfo")
    c_2<LoginResponse> GetAdmUserInfo(
            @Query("clientType") int clientType
    );

    @GET("api/AdmAccount/Login")
    c_2<LoginResponse> login(
            @Query("strUser") String strUser,
            @Query("strPwd") String strPwd,
            @Query("clientType") int clientType
    );

    @POST("api/AdmAccount/WXLogin")
    c_2<LoginResponse> WXLogin(
            @Query("wxCode") String wxCode,
            @Query("clientType") int clientType
    );

    @GET("api/AppFrame/TerminalExisted")
    c_2<CustomResponse> TerminalExisted(
            @Query("type") int type
    );

    @GET("api/FeedBack/GetPageFeedBack")
    c_2<RecycleRecordResponse> GetPageFeedBack(
            @Query("clientype") int clientype
    );

    @POST("api/Meal/EditMealPiontDL")
    c_2<CustomResponse> EditMealPiontDL(@Body RequestBody requestBody);

    @GET("api/Teacher/GetTeachTodayAttendance/")
    c_2<Main2Response> GetTeachTodayAttendance(@Query("userId") String userId//教师userId
    );
    @GET("api/Teacher/GetHomeVM/")
    c_2<MainResponse> GetHomeVM(@Query("userId") String userId//教师userId
    );

    @GET("api/Verson/GetNewVerson")
    c_2<UpdateAppResponse> GetNewVerson(//获取更新程序版本
                                        @Query("type") int type,
                                        @Query("versonCode") int versonCode//版本程序
    );
    @GET("api/Teacher/GetHelper")
    c_2<HelpListResponse> GetHelper();// 获取老师助手
    @POST("api/AdmBase/AddVoiceRecord")
    c_2<CustomResponse> AddVoiceRecord(@Body RequestBody requestBody);// 添加语音记录

    @POST("api/AdmBase/UpClientInfo")
    c_2<CustomResponse> UpClientInfo(@Body RequestBody requestBody);

    @POST("api/AdmBase/UpErrLog")
    c_2<CustomResponse> UpErrLog(@Body RequestBody requestBody);

    @POST("api/Account/FaceQualityCheck")
    c_2<CustomResponse> FaceQualityCheck(@Body RequestBody requestBody);// 检测人脸照片是否合格
    @GET("api/Teacher/GetTodayStudentArrive")
    c_2<GetStudentStatusResponse> GetTodayStudentArrive(@Query("classId") String classId);// 获取班级考勤到校学生

    @GET("api/Teacher/GetTodayStudentLeave")
    c_2<GetStudentStatusResponse> GetTodayStudentLeave(@Query("classId") String classId);

    @GET("api/Score/GetClassWeekHistory")
    c_2<GetPageRankHistoryScoreResponse> GetClassWeekHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    @GET("api/Score/GetClassCurenWeekScore")
    c_2<GetPageRankScoreResponse> GetClassCurenWeekScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    @GET("api/Score/GetClassCurenMonthScore")
    c_2<GetPageRankScoreResponse> GetClassCurenMonthScore(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetClassMonthHistory")
    c_2<GetPageRankHistoryScoreResponse> GetClassMonthHistory(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetPageClassWeekScore")
    c_2<GetPageRankScoreResponse> GetPageClassWeekScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Score/GetPageClassMonthScore")
    c_2<GetPageRankScoreResponse> GetPageClassMonthScore(
            @Query("date") String date,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
    @GET("api/Teacher/GetAttendanceCounts")
    c_2<GetAttendanceCountsResponse> GetAttendanceCounts(@Query("classId") String classId,
                                                         @Query("star") String star,
                                                         @Query("end") String end);// 获取班级考勤统计

    @GET("api/Teacher/GetStudentAttenDaily")
    c_2<GetStudentAttenDailyResponse> GetStudentAttenDaily(@Query("studentId") String studentId,
                                                           @Query("star") String star,
                                                           @Query("end") String end
    );// 老师获取孩子考勤信息


    @GET("api/Teacher/GetStdAttendStatistics")
    c_2<GetMyAttendanceResponse> GetStdAttendStatistics(@Query("studentId") String studentId,
                                                        @Query("star") String star,
                                                        @Query("end") String end);// 获取考勤统计


    @POST("api/Intended/AddIntended")
    c_2<CustomResponse> AddIntended(@Body RequestBody requestBody);//添加意向学生

    @GET("api/Intended/GetIntendCounts")
    c_2<GetIntendCountsResponse> GetIntendCounts();//获取意向学生数

    @GET("api/Intended/GetIntend")
    c_2<GetIntendResponse> GetIntend(@Query("IntId") String IntId);//获取意向学生

    @GET("api/Intended/GetPageIntend")
    c_2<GetPageIntendResponse> GetPageIntend(@Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize);//获取意向学生列表

    @DELETE("api/Intended/DeleteIntended")
    c_2<CustomResponse> DeleteIntended(@Query("id") String id);//删除意向学生


    @POST("api/Intended/VisitIntended")
    c_2<CustomResponse> VisitIntended(@Query("IntId") String IntId, @Body RequestBody requestBody);//维护意向学生

    @POST("api/Intended/UpdateIntended")
    c_2<CustomResponse> UpdateIntended(@Body RequestBody requestBody);//修改意向学生


    @POST("api/Teacher/AddStudent")
    c_2<CustomResponse> AddStudent(@Body RequestBody requestBody);//添加学生

    @PUT("api/Teacher/UpdateStudent")
    c_2<CustomResponse> UpdateStudent(@Body RequestBody requestBody);

    @PUT("api/Teacher/UpdateStudentImg")
    c_2<CustomResponse> UpdateStudentImg(@Body RequestBody requestBody);

    @POST("api/Teacher/AddNotice")
    c_2<CustomResponse> AddNotice(@Body RequestBody requestBody);//添加通知

    @POST("api/Message/AddNoticeNew")
    c_2<CustomResponse2> AddNoticeNew(@Body RequestBody requestBody);

    @Multipart
    @POST("api/Message/AddNoticeV2")
    c_2<CustomResponse> AddNoticeV2(@Query("conType") int conType,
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

    @Multipart
    @POST("api/Message/AddNoticeV2")
    c_2<CustomResponse> AddNoticeV2(@Query("conType") int conType,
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

    @Multipart
    @POST("api/Message/AddNoticeV3")
    c_2<CustomResponse> AddNoticeV3(@Query("conType") int conType,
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

    @Multipart
    @POST("api/Message/AddNoticeV3")
    c_2<CustomResponse> AddNoticeV3(@Query("conType") int conType,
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


    @DELETE("api/Message/DeleteNotice")
    c_2<CustomResponse> DeleteNotice(@Query("msgId") String msgId);//删除通知

    @POST("api/Message/RemindUnreadPersons")
    c_2<CustomResponse> RemindUnreadPersons(@Query("msgId") String msgId);

    @GET("api/Message/GetNoticeApprovalType")
    c_2<CustomResponse3> GetNoticeApprovalType();

    @GET("api/Message/GetNoticeTemplates")
    c_2<GetNoticeTemplatesResponse> GetNoticeTemplates();

    @GET("api/Message/GetDefaultPoster")
    c_2<CustomResponse2> GetDefaultPoster();


    @GET("api/Teacher/GetPageMyGateRecord")
    c_2<GetPageGateRecordListResponse2> GetMyPageGateRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );

    @GET("api/Attention/GetStudentAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(@Query("studentId") String studentId,
                                                              @Query("star") String star, @Query("end") String end);// 获取学生考勤信息

    @GET("api/Attention/GetTeachAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetTeachAttenDailyAsync(@Query("pid") String pid,
                                                            @Query("star") String star, @Query("end") String end);// 获取老师考勤信息

    @GET("api/Attention/GetClassAttCount")
    c_2<GetClassAttCountResponse> GetClassAttCount(@Query("classId") String classId, @Query("date") String date);// 查看班级考勤统计


    @GET("api/Attention/GetAbnormalAttentType")
    c_2<GetAbnormalAttentTypeResponse> GetAbnormalAttentType(@Query("personId") String personId, @Query("date") String date);// 获取考勤异常申报类别


    @GET("api/Attention/GetLeaveDetail")
    c_2<GetLeaveDetailResponse> GetLeaveDetail(@Query("studentId") String studentId, @Query("date") String date);// 获取请假详情


    @POST("api/Attention/AddAttentBill")
    c_2<CustomResponse> AddAttentBill(@Query("personId") String personId,
                                      @Query("date") String date,
                                      @Query("type") int type,
                                      @Query("newTime") String newTime,
                                      @Query("reason") String reason,
                                      @Query("approvalUserId") String approvalUserId
    );// 补签

    @POST("api/Attention/CancelStudentLeave")
    c_2<CustomResponse> CancelStudentLeave(@Query("studentId") String studentId,
                                           @Query("date") String date
    );// 取消申请请假


    @POST("api/Attention/SetStudentLeave")
    c_2<CustomResponse> SetStudentLeave(@Query("studentId") String studentId,
                                        @Query("date") String date
    );// 申请请假

    @POST("api/Attention/SetStudentInOut")
    c_2<CustomResponse> SetStudentInOut(@Query("studentId") String studentId,
                                        @Query("type") int type,
                                        @Query("date") String date
    );

    @POST("api/Attention/CancelStudentInOut")
    c_2<CustomResponse> CancelStudentInOut(@Query("studentId") String studentId,
                                           @Query("type") int type,
                                           @Query("date") String date
    );


    @POST("api/BusTrack/SetStudentOffBus")
    c_2<CustomResponse> SetStudentOffBus(@Body RequestBody requestBody     //  设置学生不乘坐校车
    );


    @GET("api/Teacher/GetTchAttenStatistics")
    c_2<GetMyAttendanceResponse> GetTchAttenStatistics(@Query("userId") String userId,
                                                       @Query("star") String star
            , @Query("end") String end
    );// 获取老师考勤统计
    @GET("api/Teacher/GetMyAttenDaily")
    c_2<GetStudentAttenDailyResponse> GetTeachAttenDaily(@Query("star") String star
            , @Query("end") String end
    );// 老师获取自己考勤信息

    @POST("api/Teacher/AddLeave")
    c_2<CustomResponse> AddLeave(
            @Body RequestBody requestBody
    );

    @POST("api/Parent/AddPerson")
    c_2<CustomResponse> AddPerson(
            @Body RequestBody requestBody
    );

    @POST("api/Parent/BindingPerson")
    c_2<CustomResponse> BindingPerson(
            @Query("userId") String userId,
            @Query("cellphone") String cellphone,
            @Query("relation") String relation
    );

    @POST("api/Parent/BindingPerson")
    c_2<CustomResponse> BindingPerson(
            @Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,//授权码
            @Query("type") int type,
            @Query("enableDate") String enableDate
    );

    @POST("api/AdmSchool/BindingPersonStudent")
    c_2<CustomResponse> BindingPersonStudent(
            @Query("studentId") String studentId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,//授权码
            @Query("type") int type,
            @Query("enableDate") String enableDate
    );

    @POST("api/IcCard/BindPersonLicense")
    c_2<CustomResponse> BindPersonLicense(
            @Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId,
            @Query("userId") String userId,
            @Query("studentId") String studentId
    );

    @POST("api/IcCard/UnbindPersonLicense")
    c_2<CustomResponse> UnbindPersonLicense(
            @Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId
    );

    @POST("api/SchoolLicense/IsRepealWhenUnbind")
    c_2<CustomResponse> IsRepealWhenUnbind(
            @Query("key") String key
    );

    @POST("api/SchoolLicense/NeedLicenseCount1")
    c_2<CustomResponse3> NeedLicenseCount1(
            @Query("schoolId") String schoolId,
            @Query("personCount") int personCount
    );

    @Multipart
    @POST("api/SchoolLicense/NeedLicenseCount1_1")
    c_2<CustomResponse3> NeedLicenseCount1_1(
            @Query("schoolId") String schoolId,
            @Part MultipartBody.Part file
    );

    @POST("api/SchoolLicense/NeedLicenseCount_1")
    c_2<CustomResponse3> NeedLicenseCount_1(
            @Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId
    );

    @POST("api/SchoolLicense/NeedLiceseCount")
    c_2<CustomResponse3> NeedLiceseCount(
            @Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("studentId") String studentId,
            @Query("parentId") String parentId,
            @Query("personId") String personId
    );

    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    c_2<CustomResponse> SupplementLicenses_1(
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> file
    );

    @POST("api/SchoolLicense/SupplementPersonLicense")
    c_2<CustomResponse> SupplementPersonLicense(
            @Query("licenseKey") String licenseKey,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId
    );

    @POST("api/SchoolLicense/SupplementPersonLicenses")
    c_2<CustomResponse> SupplementPersonLicenses(
            @Body RequestBody requestBody
    );

    @GET("api/AdmAccount/GetUserSchools")
    c_2<GetUserSchoolResponse> GetUserSchools(
            @Query("name") String name);

    @POST("api/AdmAccount/SwitchSchool")
    c_2<SwitchSchoolResponse> SwitchSchool(
            @Query("schoolId") String schoolId);

    @GET("api/Account/GetNewToken")
    c_2<CustomResponse2> GetNewToken(
            @Query("schoolId") String schoolId);

    @GET("api/Parent/GetExitPersons")
    c_2<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
                                              @Query("cellphone") String cellphone);

    @GET("api/Teacher/GetPersonCheckList")
    c_2<FeederListResponse> GetPersonCheckList(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personName") String personName
    );

    @GET("api/Parent/GetStudentParents")
    c_2<GetStudentParentsResponse> GetStudentParents(
            @Query("studentId") String studentId);

    @GET("api/Parent/GetStudentParents")
    c_2<GetFamiliesResponse> GetStudentParentsNew(
            @Query("studentId") String studentId);

    @GET("api/Parent/GetFeedMedicineDetail")//messageId = noticeId
    c_2<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(
            @Query("id") String id,
            @Query("messageId") String messageId);

    @GET("api/Teacher/GetPageFeedMedicine")
    c_2<MedicineFeedRecordResponse> GetPageFeedMedicine(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("state") int state,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studentName") String studentName
    );

    @GET("api/Parent/GetPageGateRecord/")
    c_2<GetPageGateRecordListResponse2> GetPageGateRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );


    @GET("api/Parent/GetPageGateRecord")
    c_2<GetPageGateRecordListResponse> GetStudentPageGateRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    );

    @GET("api/Teacher/GetPageClassPickRecord")
    c_2<GetPagePickRecordListResponse> GetPagePickRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentName") String studentName,
            @Query("star") String star,
            @Query("end") String end
    );

    @GET("api/Teacher/GetPageClassPickRecord")
    c_2<GetPageClassPickRecordListResponse> GetPageClassPickRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("studentName") String studentName,
            @Query("star") String star,
            @Query("end") String end
    );
    @GET("api/Parent/GetPagePickRecord/")
    c_2<FeederRecordListResponse> GetPagePickRecord(
            @Query("studentIds") String studentIds,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personId") String personId,
            @Query("personName") String personName,
            @Query("star") String star,
            @Query("end") String end
    );

    @POST("api/Parent/AddFeedMedicine")
    c_2<CustomResponse> AddFeedMedicine(
            @Body RequestBody requestBody
    );

    @DELETE("api/Parent/DelFeedMedicine")
    c_2<CustomResponse> DelFeedMedicine(
            @Query("Id") String id
    );

    @DELETE("api/Parent/DelLeave")
    c_2<CustomResponse> DelLeave(
            @Query("Id") String id
    );

    @DELETE("api/Parent/DeletePerson")
    c_2<CustomResponse> DeletePerson(
            @Query("personId") String personId
    );

    @DELETE("api/Parent/DeletePersonRelation")
    c_2<CustomResponse> DeletePersonRelation(
            @Query("userId") String userId,
            @Query("personId") String personId
    );

    @DELETE("api/Parent/DeleteBindingStudent")
    c_2<CustomResponse> DeleteBindingStudent(
            @Query("reId") String reId
    );

    @GET("api/Parent/GetParentFaceType")
    c_2<CustomResponse3> GetParentFaceType(
            @Query("studentId") String studentId
    );

    @PUT("api/Parent/UpdateHeadImg")
    c_2<CustomResponse> UpdateHeadImgParent(@Body RequestBody requestBody
    );

    @PUT("api/Parent/UpdatePerson")
    c_2<CustomResponse> UpdatePerson(
            @Body RequestBody requestBody
    );

    @GET("api/InstantMessage/GetClassInfos")
    c_2<GetClassInfosResponse> GetClassInfos(
            @Query("schoolId") String schoolId
    );

    @GET("api/InstantMessage/GetGroupAndUser")
    c_2<GetGroupsResponse> GetGroups(@Query("type") int type,
                                     @Query("schoolId") String schoolId,
                                     @Query("classId") String classId,
                                     @Query("name") String name//模糊查找

    );

    @GET("api/InstantMessage/GetGroupDetails")
    c_2<GetGroupDetailsResponse> GetGroupDetails(
            @Query("groupId") String groupId
    );

    @POST("api/InstantMessage/ParentsForbidSendMsg")
    c_2<CustomResponse3> ParentsForbidSendMsg(
            @Query("groupId") String groupId,
            @Query("shutUpTime") long shutUpTime
    );

    @POST("api/Account/UserConfirm")
    c_2<CustomResponse> userConfirm(
            @Query("userId") String userId,
            @Query("status") int status
    );

    @POST("api/InstantMessage/RevokeMessage")
    c_2<CustomResponse> RevokeMessage(
            @Query("groupId") String groupId,
            @Query("msgSeq") Long msgSeq,
            @Query("operatorId") String operatorId,
            @Query("msgSenderId") String msgSenderId
    );
    @Multipart
    @POST("api/InstantMessage/ModifyGroupFaceImg")
    c_2<CustomResponse2> ModifyGroupFaceImg(
            @Query("groupId") String groupId,
            @Part MultipartBody.Part faceImg
    );

    @POST("api/InstantMessage/ModifyGroupFaceImgV2")
    c_2<CustomResponse2> ModifyGroupFaceImgV2(
            @Query("groupId") String groupId,
            @Query("faceUrl") String faceUrl
    );

    @POST("api/InstantMessage/LoginedTim")
    c_2<CustomResponse> LoginedTim();

    @DELETE("api/Album/DeleteClassAlbum")
    c_2<CustomResponse> DeleteClassAlbum(
            @Query("albumId") String albumId
    );

    @HTTP(hasBody = true, method = "DELETE", path = "api/Album/DeletePhotoFile")
    c_2<CustomResponse> DeletePhotoFile(
            @Body RequestBody requestBody
    );

    @DELETE("api/Album/DeleteAlbumFile")
    c_2<CustomResponse> DeleteAlbumFile(
            @Query("Ids") String ids,
            @Query("type") int type
    );

    @GET("api/Album/GetClassAlbum")
    c_2<GetClassAlbumResponse> GetClassAlbum(
            @Query("commentId") String commentId
    );
    @GET("api/Album/GetClassVideo")
    c_2<GetClassVideoResponse> GetClassVideo(
            @Query("commentId") String commentId
    );

    @GET("api/Album/GetAlbumDetail")
    c_2<GetClassAlbumResponse> GetAlbumDetail(
            @Query("type") int type,
            @Query("id") String id
    );

    @GET("api/Album/GetAppAlbumVM")
    c_2<GetAppAlbumVMResponse> GetAppAlbumVM(
            @Query("userId") String userId,
            @Query("classId") String classId
    );

    @GET("api/Album/GetPageAlbum")
    c_2<AlbumResponse> GetPageAlbum(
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

    @GET("api/Album/GetPageAlbumTeach")
    c_2<AlbumResponse> GetPageAlbumTeach(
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

    @POST("api/Album/UpdateAlbumHide")
    c_2<CustomResponse> UpdateAlbumHide(
            @Query("type") int type,
            @Query("id") String id,
            @Query("IsHide") int isHide
    );

    @POST("api/Album/LikeAlbum")
    c_2<CustomResponse> LikeAlbum(
            @Query("type") int type,
            @Query("id") String id,
            @Query("studentId") String studentId
    );

    @POST("api/Album/CreateAlyAlbum")
    c_2<CustomResponse> CreateAlyAlbum(
            @Body RequestBody requestBody
    );

    @PUT("api/Album/UpdateAlyAlbum")
    c_2<CustomResponse> UpdateAlyAlbum(
            @Body RequestBody requestBody
    );

    @PUT("api/Album/UpdateAlyVideo")
    c_2<CustomResponse> UpdateAlyVideo(
            @Body RequestBody requestBody
    );

    @PUT("api/Album/UpdateVideo")
    c_2<CustomResponse> UpdateVideo(
            @Query("id") String id,
            @Query("title") String title,
            @Query("remark") String remark,
            @Query("classId") String classId,
            @Query("level") int level
    );

    @POST("api/Album/UploadAlyStudentImage")
    c_2<CustomResponse> UploadAlyStudentImage(
            @Body RequestBody requestBody
    );

    @POST("api/Album/TransferStudentPhoto")
    c_2<CustomResponse> TransferStudentPhoto(
            @Body RequestBody requestBody
    );
    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    c_2<CreateUploadFileResponse> CreateUploadVideoResponse(
            @Query("title") String title,
            @Query("fileName") String fileName,// 文件名，包含扩展名
            @Query("coverURL") String coverURL
    );
    @GET("api/AlbumMade/GetAlbumTemplateList")
    c_2<GetAlbumTemplateListResponse> GetAlbumTemplateList(
    );
    @GET("api/AlbumMade/GetAlbumVideo")
    c_2<GetAlbumVideoResponse> GetAlbumVideo(@Query("albumId") String albumId
    );
    @GET("api/AlbumMade/GetAlbumPhotos")
    c_2<GetAlbumPhotoPageResponse> GetAlbumPhotos(@Query("albumId") String albumId
    );
    @GET("api/AlbumMade/GetAlbumPages")
    c_2<GetAlbumModePageResponse> GetAlbumPages(@Query("albumId") String albumId
    );
    @GET("api/AlyAlbum/GetAlbumFileParms")
    c_2<GetAlbumFileParmsResponse> GetAlbumFileParms();

    @GET("api/AlyAlbum/GetOssOriUrl")
    c_2<CustomResponse2> GetOssOriUrl(
            @Query("key") String key
    );

    @POST("api/AlyAlbum/CreateUploadImageResponse")
    c_2<CreateUploadFileResponse> CreateUploadImageResponse(
            @Query("imageExt") String imageExt
    );

    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    c_2<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num
    );

    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    c_2<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num
    );
    @POST("api/Album/AddComment")
    c_2<CustomResponse2> AddComment(
            @Query("content") String content,
            @Query("albumOrVideoId") String albumOrVideoId,
            @Query("parentCommentId") String parentCommentId
    );
    @POST("api/Survey/AddComment")
    c_2<CustomResponse2> AddComment(
            @Body RequestBody requestBody
    );

    @POST("api/Album/SetComment")//设置评论是否显示
    c_2<CustomResponse> SetComment(
            @Query("commentId") String commentId,
            @Query("visible") int visible
    );
    @POST("api/Album/CreateAlyVideo2")//上传视频
    c_2<CustomResponse> CreateAlyVideo(@Body RequestBody body);

    @GET("api/Album/GetNextVideoDetailTeach")//获取下个视频详情 (非家长端)
    c_2<GetClassAlbumResponse> GetNextVideoDetailTeach(@Query("type") int type,
                                            @Query("time") String time,
                                            @Query("id") String id,// 相册或视频id
                                            @Query("classId") String classId,// 班级id
                                            @Query("publishId") String publishId,
                                            @Query("querykey") String querykey
    );

    @POST("api/Album/EnterCommentDetail")//进入评论详情页
    c_2<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId,//评论Id
                                                       @Query("pageSize") int pageSize);

    @GET("api/Album/GetComments")//获取评论
    c_2<GetCommentsResponse> GetComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("albumOrVideoId") String albumOrVideoId
    );

    @GET("api/Album/GetSubComments")//获取子评论
    c_2<GetSubCommentsResponse> GetSubComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("commentId") String commentId
    );

    @GET("api/Album/GetNewComments")
    c_2<GetNewCommentsResponse> GetNewComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("classId") String classId
    );

    @GET("api/Album/GetNewCommentCount")
    c_2<CustomResponse3> GetNewCommentCount(@Query("classId") String classId
    );

    @DELETE("api/Album/DeleteComment")
    c_2<CustomResponse> DeleteComment(
            @Query("commentId") String commentId
    );
    @GET("api/Album/GetDateClassVideo")
    c_2<GetDateClassVideoResponse> GetDateClassVideo(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageClassVideo")
    c_2<GetPageClassVideoResponse> GetPageClassVideo(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageClassFile")
    c_2<GetPageStudentFileResponse> GetPageClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageClassFileCount")//分批次获取合成文件总量
    c_2<GetPageClassFileCountResponse> GetPageClassFileCount(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("ids") String ids//逗号分隔的文件id集合
    );
    @GET("api/Album/GetSchoolFileCount")
    c_2<GetSchoolFileCountResponse> GetSchoolFileCount(
            @Query("ids") String ids//逗号分隔的文件id集合
    );
    @GET("api/Album/GetMonthClassFile")
    c_2<GetDateStudentFileResponse> GetMonthClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//结束时间，格式为yyyy-MM-dd
            @Query("num") int num
    );
    @GET("api/Album/GetDateClassFile")
    c_2<GetDateStudentFileResponse> GetDateClassFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//结束时间，格式为yyyy-MM-dd
            @Query("num") int num
    );

    @GET("api/Album/GetPageClassStudentAlbum")
    c_2<GetDateStudentFileResponse> GetPageClassStudentAlbum(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    );
    @POST("api/InstantMessage/GenerateUserSig")
    c_2<CustomResponse2> GenerateUserSig(
    );



    @GET("api/AlbumMade/GetAlbumMadeCounts")
    c_2<GetAlbumMadeCountResponse> GetAlbumMadeCounts(
    );

    @GET("api/AlbumMade/GetPageClassAlbumCounts")
    c_2<GetPageClassAlbumCountResponse> GetPageClassAlbumCounts(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/AlbumMade/GetSchoolConfig")
    c_2<GetSchoolConfigResponse> GetSchoolConfig(@Query("schoolId") String schoolId);

    @Multipart
    @POST("api/AlbumMade/SetSchoolConfig")
    c_2<CustomResponse> SetSchoolConfig(@Query("schoolId") String schoolId,
                                        @Part MultipartBody.Part firstFile,
                                        @Query("receiverName") String receiverName,
                                        @Query("receiverPhone") String receiverPhone,
                                        @Query("receiverArea") String receiverArea,
                                        @Query("receiverAddress") String receiverAddress,
                                        @Part MultipartBody.Part secondFile,
                                        @Part MultipartBody.Part thirdFile
    );


    @GET("api/Album/GetPageClassAlbum")
    c_2<GetPageClassAlbumResponse> GetPageClassAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("tagId") String tagId
    );

    @GET("api/AlbumMade/GetPageStudentFile")
    c_2<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(@Query("albumId") String albumId, @Query("studentId") String studentId,
                                                                @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                                                @Query("star") String star,//开始时间，格式为yyyy-MM-dd
                                                                @Query("end") String end);
    @POST("api/AlbumMade/SaveAlbumPage")
    c_2<CustomResponse> SaveAlbumPage( @Query("PageId") String PageId,
                                       @Query("imgPath") String imgPath
    );

    @POST("api/AlbumMade/SavePageInfo")
    c_2<CustomResponse> SavePageInfo( @Body RequestBody requestBody
    );

    @POST("api/AlbumMade/AddTask")
    c_2<CustomResponse> AddTask( @Query("tempId") String tempId,
                                 @Query("star") String star,
                                 @Query("end") String end,
                                 @Query("phoStar") String phoStar,
                                 @Query("phoEnd") String phoEnd,
                                 @Query("classId") String classId
    );


    @DELETE("api/AlbumMade/DeleteTask")
    c_2<CustomResponse> DeleteTask( @Query("taskId") String taskId);

    @POST("api/AlbumMade/AddPhotos")
    c_2<CustomResponse> AddPhotos( @Query("albumId") String albumId,
                                   @Body RequestBody requestBody);


    @POST("api/AlbumMade/UpdatePhotos")
    c_2<CustomResponse> UpdatePhotos( @Query("pId") String pId,
                                   @Query("photoPath") String photoPath);

    @GET("api/AlbumMade/GetPageClassAlbum")
    c_2<GetPageClassAlbumModeResponse> GetPageClassAlbum(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    );
    @GET("api/AlbumMade/GetPageAlbumStudent")
    c_2<GetPageAlbumModeStudentResponse> GetPageAlbumStudent(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("taskId") String taskId
    );

    @GET("api/Album/GetPageAlbumPhoto")
    c_2<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(@Query("albumId") String albumId,
                                                     @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize
    );
    @GET("api/Album/GetAlbumTag")
    c_2<GetAlbumTagResponse> GetAlbumTag(
    );
    @GET("api/Album/GetUploadAlbumTag")
    c_2<GetAlbumTagResponse> GetUploadAlbumTag(
    );
    @GET("api/Meal/GetFoodClassify")
    c_2<GetFoodClassifyResponse> GetFoodClassify();

    @GET("api/Album/GetAlbumLevel")
    c_2<GetAlbumLevelResponse> GetAlbumLevel(
    );

    @GET("api/School/GetSchoolProfile")
    c_2<GetSchoolProfileResponse> GetSchoolProfile(
            @Query("schooId") String schooId
    );

    @POST("api/School/ShareSchoolProfile")
    c_2<CustomResponse2> ShareSchoolProfile(
    );

    @GET("api/Message/GetUnConfirmNotices")
    c_2<MessageRecordResponse> GetUnConfirmNotices(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,@Query("type") int type );


    @POST("api/Album/AddViewAlbum")
    c_2<CustomResponse> AddViewAlbum(@Query("type") int type,
                                     @Query("id") String id                  //   视频或相册id
    );

    @POST("api/Album/PointClassVideo")
    c_2<CustomResponse> PointClassVideo(
            @Query("videoId") String videoId);

    @GET("api/Album/GetDateStudentFile")
    c_2<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId,//学生Id
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageStudentFile")
    c_2<GetPageStudentFileResponse> GetPageStudentFile(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageNotSortingDateFile")
    c_2<GetDateStudentFileResponse> GetPageNotSortingDateFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Album/GetPageNotSortingFile")
    c_2<GetPageStudentFileResponse> GetPageNotSortingFile(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("star") String star,//开始时间，格式为yyyy-MM-dd
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );




    @PUT("api/Album/EditClassPhoto")
    c_2<CustomResponse> EditClassPhoto(
            @Query("pId") String pId,
            @Query("remark") String remark
    );

    @PUT("api/Album/PointClassPhoto")
    c_2<CustomResponse> PointClassPhoto(
            @Query("pId") String pId
    );



    @GET("api/Album/GetMyComments")
    c_2<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize//请求大小
    );

    @GET("api/Album/GetMyLikeLogs")
    c_2<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize//请求大小
    );

    @POST("api/Album/ReadAllMyComments")
    c_2<CustomResponse3> ReadAllMyComments();

    @POST("api/Album/ReadAllMyLikeLogs")
    c_2<CustomResponse3> ReadAllMyLikeLogs();

    @POST("api/Album/ArchiveMyComments")
    c_2<CustomResponse3> ArchiveMyComments();

    @POST("api/Album/ArchiveMyLikeLogs")
    c_2<CustomResponse3> ArchiveMyLikeLogs();

    @GET("api/Live/GetLiveAuth2")
    c_2<GetLiveAuthResponse> GetLiveAuth(
            @Query("cameraId") String cameraId,
            @Query("vType") int vType,
            @Query("quality") int quality
    );

    @GET("api/Live/GetMyLive")
    c_2<GetMyLiveResponse> GetMyLive(
            @Query("classId") String classId
    );

    @GET("api/Live/GetCurentWeekTime")
    c_2<GetCurentWeekTimeResponse> GetCurentWeekTime(
            @Query("cameraId") String cameraId
    );

    @GET("api/LiveWatch/GetParentWatchTimes")
    c_2<GetParentWatchTimesResponse> GetParentWatchTimes(@Query("schoolId") String schoolId,
                                                         @Query("classId") String classId);
    /***
     * 学生测评任务
     */
    @GET("api/Survey/GetPageSurveyTask")
    c_2<GetPageSurveyTaskResponse> GetPageSurveyTask(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId,
            @Query("status") int status,
            @Query("approvalStatus") int approvalStatus
    );

    @POST("api/Survey/AddSurveyTaskNew")
    c_2<CustomResponse> AddSurveyTaskNew(
            @Body RequestBody  body
    );


    @POST("api/Survey/UpdateSurveyTaskNew")
    c_2<CustomResponse> UpdateSurveyTaskNew(
            @Body RequestBody  body
    );


    @POST("api/Survey/UpdateSurveyTask")
    c_2<CustomResponse> UpdateSurveyTask(
            @Query("delfile") String delfile
    );

    @Multipart
    @POST("api/Survey/UpdateSurveyTask")
    c_2<CustomResponse> UpdateSurveyTask(
            @Query("delfile") String delfile,
            @Part List<MultipartBody.Part> file
    );


    @DELETE("api/Survey/DeleteSurveyTask")
    c_2<CustomResponse> DeleteSurveyTask(
            @Query("taskId") String taskId
    );
    @GET("api/Survey/GetSurveyTask")
    c_2<GetSurveyTaskResponse> GetSurveyTask(
            @Query("taskId") String taskId
    );

    @POST("api/Survey/RemindTask")
    c_2<CustomResponse> RemindTask(
            @Query("taskId") String taskId
    );

    @GET("api/Survey/GetClassTaskState")
    c_2<GetClassTaskStateResponse> GetClassTaskState(
            @Query("taskId") String taskId
    );

    @GET("api/Survey/GetSurveyClassDetail")
    c_2<GetClassSurveyDetailResponse> GetSurveyClassDetail(
            @Query("classId") String classId
    );

    @GET("api/Survey/GetStudentTask")
    c_2<GetStudentTaskResponse> GetStudentTask(
            @Query("taskId") String taskId,
            @Query("studentId") String studentId
    );

    @GET("api/Survey/GetMarkDetail")
    c_2<GetMarkDetailResponse> GetMarkDetail(
            @Query("markId") String markId
    );

    @GET("api/Survey/GetStudentSurvey")
    c_2<GetStudentSurveyResponse> GetStudentSurvey(
            @Query("studentId") String studentId,
            @Query("date") String date
    );

    @GET("api/Survey/GetStudentSurveyDays")
    c_2<GetStudentSurveyDaysResponse> GetStudentSurveyDays(
            @Query("studentId") String studentId,
            @Query("star") String star,
            @Query("end") String end//结束时间，格式为yyyy-MM-dd
    );

    @GET("api/Survey/GetTaskTags")
    c_2<GetTaskTagsResponse> GetTaskTags(
            @Query("schoolId") String schoolId
    );

    @DELETE("api/Survey/DeleteTaskTag")
    c_2<CustomResponse> DeleteTaskTag(
            @Query("id") String id
    );

    @DELETE("api/Survey/DeleteComment")
    c_2<CustomResponse> DeleteCommentSurvey(
            @Query("commentId") String commentId
    );


    @GET("api/Album/GetStudentAlbum")
    c_2<GetStudentAlbumResponse> GetStudentAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name
    );

    @GET("api/Album/GetClassStudentAlbum")
    c_2<GetClassStudentAlbumResponse> GetClassStudentAlbum(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name
    );


    @GET("api/Album/GetStudentAlbumList")
    c_2<GetStudentAlbumListResponse> GetStudentAlbumList(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
            );

    @GET("api/Teacher/ClassStudentStateVM")
    c_2<ClassStudentStateVMResponse> ClassStudentStateVM(
            @Query("classId") String classId,
            @Query("pushId") String pushId
    );



    @GET("api/AdmAccount/LoginByCode")
    c_2<LoginResponse> LoginByCode(@Query("strUser") String strUser,//手机号码或账号或微信openid
                                   @Query("msgId") String msgId, @Query("code") String code, @Query("clientType") int clientType);


    @POST("api/AdmAccount/BandingWX")
    c_2<LoginResponse> BandingWX(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("wxCode") String wxCode, @Query("clientType") int clientType);


    @POST("api/AdmAccount/BandingWXTag")
    c_2<LoginResponse> BandingWXTag(@Query("strUser") String strUser, @Query("msgId") String msgId, @Query("code") String code, @Query("tag") String tag, @Query("clientType") int clientType);


    @GET("api/Teacher/GetPageStudentGateRecord")
    c_2<GetPageGateRecordListResponse> GetPageStudentGateRecord(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studentName") String studentName
    );

    @POST("api/AdmAccount/CancelAccount")//注销账号
    c_2<CustomResponse> CancelAccount();

    @GET("api/AdmBase/GetSchoolQRcode")
    c_2<CustomResponse2> GetSchoolQRcode(@Query("schoolId") String schoolId);

    @GET("api/AdmBase/GetPrinciples")
    c_2<GetPrinciplesResponse> GetPrinciples(@Query("schoolId") String schoolId);

    @GET("api/AdmBase/GetClassTerminal")
    c_2<GetClassTerminalResponse> GetClassTerminal(@Query("classId") String classId,
                                                   @Query("isNet") int isNet);

    @PUT("api/AdmBase/UpdateVoiceTerminalConfig")
    c_2<CustomResponse> UpdateVoiceTerminalConfig(@Query("terminalId") String terminalId,
                                                  @Query("volume") int volume,
                                                  @Query("speed") int speed);

    @GET("api/Attention/GetPageAttendStudent")//获取班级考勤学生考勤日报
    c_2<GetPageAttendStudentResponse> GetPageAttendStudent(
            @Query("classId") String classId,
            @Query("date") String date,//格式为yyyy-MM-dd
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    @GET("api/Attention/GetPageStudentAttCounts")//获取班级学生考勤日报统计
    c_2<GetPageStudentAttCountsResponse> GetPageStudentAttCounts(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("name") String name
    );

    @GET("api/LiveWatch/GetOnlineUsers")
    c_2<GetOnlineUsersResponse> GetOnlineUsers(
            @Query("cameraId") String cameraId
    );

    @GET("api/Teacher/GetMealDays")
    c_2<CookBookResponse> GetMealDays(
            @Query("schoolId") String schoolId,
            @Query("date") String date
    );


    @PUT("api/Leave/CancelStudentLeave")
    c_2<CustomResponse> CancelStudentLeave(
            @Query("leaveId") String leaveId
    );

    @PUT("api/Leave/UpdateStudentleave")
    c_2<CustomResponse> UpdateStudentleave(@Query("leaveId") String leaveId, @Query("starTime") String starTime, @Query("endTime") String endTime, @Query("type") int type,
                                       @Query("content") String content
    );


    @GET("api/Leave/GetStudentLeaveDetail")//学生请假详情
    c_2<GetNewLeaveDetailResponse> GetStudentLeaveDetail(
            @Query("leaveId") String leaveId, @Query("messageId") String messageId
    );

    @GET("api/Leave/GetTchLeaveDetail")
    c_2<GetNewLeaveDetailResponse> GetTchLeaveDetail(
            @Query("leaveId") String leaveId, @Query("messageId") String messageId
    );
    @GET("api/Leave/GetWorkExtraDetail")
    c_2<GetWorkExtraDetailResponse> GetWorkExtraDetail(
            @Query("id") String id, @Query("messageId") String messageId
    );

    @GET("api/Leave/GetPageLeave")
    c_2<LeaveManageResponse> GetPageLeaveStudent(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("studenName") String studenName,
            @Query("classId") String classId,
            @Query("status") int status
    );

    @GET("api/Leave/GetPageTeachLeave")
    c_2<LeaveManageResponse> GetPageTeachLeave(
            @Query("schoolId") String schoolId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("pName") String pName,
            @Query("status") int status,
            @Query("isMy") int isMy
    );

    @GET("api/Leave/GetPageWorkExtra")
    c_2<OvertimeWorkManageResponse> GetPageWorkExtra(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("pName") String pName,
            @Query("status") int status,
            @Query("isMy") int isMy
    );

    @POST("api/Leave/AddWorkExtra")
    c_2<CustomResponse> AddWorkExtra(
            @Body RequestBody body
    );

    @POST("api/Meal/EditMeal")
    c_2<CustomResponse> EditMeals(
            @Query("date") String date,
            @Query("mealTypeId") String mealTypeId,
            @Query("foodNames") String foodNames,
            @Query("files") String files
    );

    @Multipart
    @POST("api/Principal/EditMeal")
    c_2<CustomResponse> EditMeals(
            @Query("date") String date,
            @Query("mealTypeId") String mealTypeId,
            @Query("foodNames") String foodNames,
            @Query("delFile") String files,
            @Part List<MultipartBody.Part> file
    );


    @GET("api/Teacher/GetPageStudentLeave")
    c_2<LeaveManageResponse> GetPageStudentLeave(
            @Query("classId") String classId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
            @Query("end") String end,//nullable，结束时间，格式为yyyy-MM-dd
            @Query("studenName") String studenName,
            @Query("status") int status
    );

    @GET("api/Teacher/GetPageNotice")
    c_2<NoticeRecordResponse> GetPageNotice(
            @Query("userId") String userId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("content") String content
    );

    @GET("api/Patrol/GetPagePatrolRecord")
    c_2<GetPagePatrolRecordResponse> GetPagePatrolRecord(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
            @Query("end") String end//nullable，结束时间，格式为yyyy-MM-dd
    );

    @POST("api/Patrol/AddPatrolRecord")
    c_2<CustomResponse> AddPatrolRecord(
            @Body RequestBody requestBody
    );

    @GET("api/Patrol/GetPatrolRecord")
    c_2<GetPatrolRecordDetailResponse> GetPatrolRecord(
            @Query("rId") String rId
    );




    @POST("api/LetterBox/AddComment")
    c_2<CustomResponse2> AddCommentLetter(
            @Body RequestBody requestBody,
            @Query("classId") String classId,
            @Query("parentCommentId") String parentCommentId
    );

    @GET("api/LetterBox/GetComments")//获取评论
    c_2<GetCommentsResponse> GetCommentsLetter(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("classId") String classId
    );

    @GET("api/LetterBox/GetSubComments")//获取子评论
    c_2<GetSubCommentsResponse> GetSubCommentsLetter(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,//请求大小
            @Query("commentId") String commentId
    );

    @GET("api/LetterBox/GetNewCommentCount")
    c_2<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId
    );

    @DELETE("api/LetterBox/DeleteComment")
    c_2<CustomResponse> DeleteCommentLetter(
            @Query("commentId") String commentId
    );

    @POST("api/LetterBox/SetComment")
    c_2<CustomResponse> SetCommentLetter(
            @Query("commentId") String commentId,
            @Query("visible") int visible
    );


    @GET("api/Attention/GetMyAttenDailyAsync")
    c_2<GetAttenDailyAsyncResponse> GetMyAttenDailyAsync(
            @Query("star") String star,
            @Query("end") String end
    );

    @GET("api/Message/GetNotice")
    c_2<GetNoticeResponse> GetNotice(@Query("id") String id);

    @POST("api/Meal/SetWeekImageV2")
    c_2<WeekCookBookOperateResponse> SetWeekImage(@Query("date") String date,
                                                  @Query("imgPath") String imgPath
    );

    @GET("api/Meal/GetWeekImage")
    c_2<WeekCookBookResponse> GetWeekImage(@Query("date") String date
    );

    @DELETE("api/Meal/DeleteWeekImage")
    c_2<WeekCookBookOperateResponse> DeleteWeekImage(@Query("date") String date
    );

    @GET("api/Meal/GetDayNutrition")
    c_2<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId,
                                                 @Query("date") String date
    );

    @GET("api/Teacher/GetPageStudent")
    c_2<StudentListResponse> GetPageStudent(@Query("classId") String classId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("studentName") String studentName,
                                            @Query("transfer") int transfer);

    @POST("api/Teacher/TransferInt")
    c_2<CustomResponse> TransferInt(@Query("ids") String ids,
                                        @Query("state") int state);


    @POST("api/Teacher/TransferOut")
    c_2<CustomResponse> TransferOut(@Query("ids") String ids,
                                    @Query("classId") String classId);


    @GET("api/Teacher/GetPageTransferStudent")
    c_2<GetPageTransferStudentResponse> GetPageTransferStudent(@Query("classId") String classId,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("type") int type,
                                                               @Query("state") int state,
                                                               @Query("studentName") String studentName
    );

    @GET("api/Teacher/GetPageLeave")
    c_2<LeaveRecordResponse> GetPageLeave(@Query("userId") String userId,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize,
                                          @Query("star") String star,
                                          @Query("end") String end,
                                          @Query("status") int status
    );

    @GET("api/Teacher/GetPageLeave")
    c_2<LeaveRecordResponse1> GetPageLeave1(@Query("userId") String userId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize,
                                            @Query("star") String star,//nullable，开始时间，格式为yyyy-MM-dd
                                            @Query("end") String end,//nullable，结束时间，格式为yyyy-MM-dd
                                            @Query("status") int status
    );

    @DELETE("api/Teacher/DeletePersonStudent")
    c_2<CustomResponse> DeletePersonStudent(@Query("relationId") String relationId
    );

    @GET("api/Meal/GetMealDays")
    c_2<CookBookResponse> GetMealDays(
            @Query("date") String date
    );
    @GET("api/Teacher/GetClassDetail")
    c_2<ClassInfoResponse> GetClassDetail(
            @Query("classId") String classId
    );



    @PUT("api/Teacher/CheckPerson")
    c_2<CustomResponse> CheckPerson(@Query("relationId") String relationId,
                                    @Query("userId") String userId,
                                    @Query("status") int status
    );

    @GET("api/Order_Teacher/GetOrderGroupDatas")
    c_2<GetOrderGroupDatasResponse> GetOrderGroupDatas(@Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("classId") String classId,
                                                       @Query("maxDate") String maxDate
    );

    @GET("api/Order_Teacher/GetOrderClassDetail")
    c_2<GetOrderClassDetailResponse> GetOrderClassDetail(@Query("classId") String classId,
                                                         @Query("orderName") String orderName,
                                                         @Query("orderBeginDate") String orderBeginDate,
                                                         @Query("orderEndDate") String orderEndDate
    );





    @POST("api/Order_Teacher/Remind")
    c_2<CustomResponse3> OrderRemind(@Query("classId") String classId,
                                     @Query("orderName") String orderName,
                                     @Query("orderBeginDate") String orderBeginDate,
                                     @Query("orderEndDate") String orderEndDate
    );

    @GET("api/AdmAccount/GetTeachMyInfo")
    c_2<GetTeachMyInfoResponse> GetTeachMyInfo(
            @Query("userId") String userId
    );

    @PUT("api/AdmAccount/UpdateTeachMyInfo")
    c_2<CustomResponse> UpdateTeachMyInfo(@Body RequestBody requestBody
    );


    @GET("api/Principal/GetClasses")
    c_2<GetTeachClassesResponse> GetClasses(@Query("schoolId") String schoolId
    );

    @GET("api/Principal/GetPrinClassList")
    c_2<SchoolListResponse> GetPrinClassList(@Query("schoolId") String schoolId,
                                             @Query("name") String name
    );

    @GET("api/Principal/GetApprovalSeting")
    c_2<GetApprovalSettingResponse> GetApprovalSeting();

    @PUT("api/AdmAccount/UpdatePasswordByCode")
    c_2<CustomResponse> UpdatePasswordByCode(@Query("userPhone") String userPhone,
                                             @Query("msgId") String msgId,
                                             @Query("code") String code,
                                             @Query("newPwd") String newPwd
    );
    @GET("api/AdmAccount/GetSmsCode")
    c_2<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser,
                                       @Query("sign") String sign
    );
    @GET("api/Account/GetSmsCode")
    c_2<GetSmsCodeResponse> GetSmsCode(@Query("strUser") String strUser,
                                       @Query("sign") String sign,
                                       @Query("type") int type
    );
    @PUT("api/AdmAccount/UpdatePassword")
    c_2<CustomResponse> UpdatePassword(@Query("userId") String userId,
                                       @Query("pwd") String pwd,
                                       @Query("newPwd") String newPwd
    );

    @GET("api/Order_Teacher/GetStudentOrderDetail")
    c_2<GetStudentOrderDetailResponse> GetStudentOrderDetail(
            @Query("studentId") String studentId,
        @Query("orderName") String orderName,
        @Query("orderBeginDate") String orderBeginDate,
        @Query("orderEndDate") String orderEndDate
    );


    @GET("api/AdmSchool/GetPageHistoryStudent")
    c_2<GetPageHistoryStudentResponse> GetPageHistoryStudent(@Query("schoolId") String schoolId,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("studentName") String studentName,
                                                             @Query("code") String code,
                                                             @Query("status") int status,
                                                             @Query("classId") String classId
    );

    @GET("api/AdmSchool/GetPagePersonRecord")
    c_2<GetPagePersonRecordResponse> GetPagePersonRecord(@Query("schoolId") String schoolId,
                                                         @Query("pageIndex") int pageIndex,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("personType") int personType,
                                                         @Query("star") String star,
                                                         @Query("end") String end
    );

    @GET("api/Teacher/GetUserStudentCheckList")
    c_2<GetUserStudentCheckListResponse> GetUserStudentCheckList(@Query("classId") String classId,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("userName") String userName,
                                                                 @Query("studentName") String studentName
    );


    @GET("api/Teacher/GetUserStudentDetail")
    c_2<GetBindStudentDetailResponse> GetUserStudentDetail(
            @Query("id") String id
    );



    @PUT("api/Teacher/CheckUserStudent")
    c_2<CustomResponse> CheckUserStudent(@Query("userId") String userId,
                                         @Query("reId") String reId,
                                         @Query("status") int status
    );

    @POST("api/FeedBack/AddFeedBack")
    c_2<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype,
            @Query("versonNumber") String versonNumber,// 当前版本
            @Query("mobileModel") String mobileModel,// 手机型号
            @Query("content") String content
    );

    @POST("api/FeedBack/AddFeedBack")// 带图的
    @Multipart
    c_2<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype,
            @Query("versonNumber") String versonNumber,// 当前版本
            @Query("mobileModel") String mobileModel,// 手机型号
            @Query("content") String content,
            @Part List<MultipartBody.Part> file
    );


    @GET("api/AppContent/GetContentDetail")
    c_2<GetContentDetailResponse> GetContentDetail(
            @Query("appContentId") String appContentId
    );

    @POST("api/Parent/AddPerantUser")
    c_2<CustomResponse> AddPerantUser(
            @Query("studentId") String studentId, // 学生id
                                      @Query("name") String name, // 姓名(昵称)
                                      @Query("cellphone") String cellphone,
                                      @Query("relation") String relation
    );

    @POST("api/AdmSchool/AddPerantUser")
    c_2<CustomResponse> AddPerantUser(
            @Body RequestBody body
    );

    @POST("api/AdmSchool/AddStudentParent")
    c_2<CustomResponse> AddStudentParent(
            @Body RequestBody body
    );



    @POST("api/AdmSchool/UpdatePerentUser")
    c_2<CustomResponse> UpdatePerentUser(
            @Body RequestBody body
    );

    @POST("api/AdmSchool/Graduation")
    c_2<CustomResponse> Graduation(
            @Body RequestBody body
    );



    @POST("api/AdmSchool/Transfer")
    c_2<CustomResponse> Transfer(
            @Body RequestBody body
    );

    @GET("api/AdmBase/GetContactPhone")
    c_2<CustomResponse2> GetContactPhone();

    @POST("api/AdmAccount/UnboundWX")
    c_2<CustomResponse> UnboundWX(
            @Query("wxCode") String wxCode,
            @Query("clientType") int clientType
    );



    @GET("api/HelpFeedback/GetFeedBackDetail")
    c_2<GetFeedBackDetailResponse> GetFeedBackDetail(
            @Query("id") String id) ;

    @POST("api/AdmSchool/UpdatePickPerson")
    c_2<CustomResponse> UpdatePickPerson(
            @Body RequestBody body
    ) ;

    @POST("api/AlyAlbum/RefreshUploadVideo")//重新刷新视频播放地址
    c_2<CreateUploadFileResponse> RefreshUploadVideo(
            @Query("videoId") String videoId
    ) ;

    @PUT("api/Account/UpdateHeadImg")
    c_2<CustomResponse> UpdateHeadImg(
            @Body RequestBody body
    ) ;

    @POST("api/InstantMessage/AddTencentImGroupAndMember")// 创建IM群组
    c_2<CustomResponse> AddTencentImGroupAndMember(
            @Query("groupId") String groupId
    ) ;

    @GET("api/BusTrack/GetBusImageRecord")
    c_2<GetBusImageRecordResponse> GetBusImageRecord(
            @Query("date") String date,
            @Query("studentd") String studentId
    ) ;

    @GET("api/BusTrack/GetBusTerminal")
    c_2<GetBusTerminalResponse> GetBusTerminal(
            @Query("schoolId") String schoolId
    ) ;

    @GET("api/BusRecord/GetBusLocTrail")
    c_2<GetBusLocTrailResponse> GetBusTrail(
            @Query("busId") String busId
    ) ;

    @GET("api/BusTrack/GetBusLocTrail")
    c_2<GetBusLocTrailResponse> GetBusLocTrail(
            @Query("studentId") String studentId,
            @Query("date") String date,
            @Query("type") int type
    ) ;
    @GET("api/BusTrack/GetPageBusRecord")
    c_2<GetPageBusRecordForBusTrackResponse> GetPageBusRecord(
            @Query("classId") String classId,
            @Query("terminalId") String terminalId,
            @Query("date") String date,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    ) ;
    @GET("api/BusRecord/GetPageBusRecord")
    c_2<GetPageBusRecordResponse> GetPageBusRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    ) ;
    @GET("api/BusTrack/GetLastLocation")
    c_2<MyLocationResponse> GetLastLocation(
            @Query("terminalId") String terminalId
    ) ;

    @GET("api/Poster/GetNoticePosters")
    c_2<MessageBgResponse> GetPagePoster(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("title") String title
    ) ;

    @GET("api/Poster/GetDefaultNoticeImg")
    c_2<CustomResponse2> GetDefaultNoticeImg(
    ) ;

    @GET("api/Poster/GetAppCoverUri")
    c_2<CustomResponse2> GetAppCoverPoster(
            @Query("appType") int appType,
            @Query("mbOsType") int mbOsType
    ) ;

    @GET("api/Teacher/GetStudentDetail")
    c_2<GetStudentDetailResponse> GetStudentDetail(
            @Query("studentId") String studentId
    ) ;

    @GET("api/Health/GetHealthCount")
    c_2<GetHealthCountResponse> GetHealthCount(
            @Query("type") int type,
            @Query("date") String date,
            @Query("classId") String classId
    ) ;

    @GET("api/Health/GetPageHealthRecordApp")
    c_2<GetPageHealthRecordResponse> GetPageHealthRecord(
            @Query("classId") String classId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("date") String date
    ) ;

    @GET("api/Health/GetStudentHealthRecord")
    c_2<GetStudentHealthRecordResponse> GetStudentHealthRecord(
            @Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end
    ) ;

    @GET("api/Health/IsHealthEnable")
    c_2<CustomResponse> IsHealthEnable(
    ) ;

    @GET("api/Album/GetPageVideo")
    c_2<GetVideoPage2Response> GetPageVideo(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;

    @GET("api/Album/GetPrevVideoDetail")//获取上个视频详情(家长端)
    c_2<GetClassAlbumResponse> GetPrevVideoDetail(
            @Query("time") String time,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;
    @GET("api/Album/GetNextVideoDetail")//获取下个视频详情(家长端)
    c_2<GetClassAlbumResponse> GetNextVideoDetail(
            @Query("time") String time,
            @Query("id") String id,
            @Query("classId") String classId,
            @Query("querykey") String querykey
    ) ;

    @GET("api/Meal/GetPageFood")
    c_2<GetPageFoodResponse> GetPageFood(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("name") String name,
            @Query("classify") String classify
    ) ;

    @GET("api/BaseData/GetOssInfo")
    c_2<GetOssInfoResponse> GetOssInfo(
            @Query("type") int type
    ) ;

    @GET("api/BaseData/GetOssInfoV2")
    c_2<GetOssInfoResponse> GetOssInfoV2(
            @Query("type") int type
    ) ;

    @GET("api/BaseData/GetMqttAccount")//获取mqtt账号信息
    c_2<GetMqttAccountResponse> GetMqttAccount(
    ) ;
    @GET("api/AdmSchool/GetPageVisitor")//获取访客记录
    c_2<GetPageVisitorResponse> GetPageVisitor(
            @Query("schoolId") String schoolId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("star") String star,
            @Query("end") String end,
            @Query("name") String name
    ) ;

    @PUT("api/Teacher/EditDayMeals")
    c_2<CustomResponse> EditDayMeals(
            @Body RequestBody body
    ) ;

    @GET("api/AppContent/GetShareUrl")
    c_2<CustomResponse2> AppContentGetShareUrl(
            @Query("appContentId") String appContentId
    ) ;

    @POST("api/AppContent/Report")
    c_2<CustomResponse3> AppContentReport(
            @Query("appContentId") String appContentId,
            @Query("phoneNumber") String phoneNumber,
            @Query("reason") String reason
    ) ;

    @POST("api/AppContent/Search")
    c_2<AppContentSearchResponse> AppContentSearch(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("appType") int appType,
            @Query("isDelicate") Integer isDelicate,
            @Query("categoryId") String categoryId,
            @Query("keyWord") String keyWord
    ) ;

    @POST("api/AppContent/Like")
    c_2<CustomResponse3> AppContentLike(
            @Query("appContentId") String appContentId
    ) ;

    @GET("api/AppContent/GetImgs")
    c_2<AppContentGetImgsResponse> AppContentGetImgs(
            @Query("appType") int appType
    ) ;

    @GET("api/AppContent/GetCategoryList")
    c_2<GetCategoryListResponse> GetCategoryList(
            @Query("appType") int appType
    ) ;

    @GET("api/AppContent/GetRandomContents")
    c_2<GetRandomContentsResponse> GetRandomContents(
            @Query("appType") int appType
    ) ;

    @POST("api/Survey/AddTaskTag")
    c_2<CustomResponse> AddTaskTag(
            @Query("schoolId") String schoolId,
            @Query("tag") String tag
    ) ;

    @GET("api/BusRecord/GetBusLocation")
    c_2<MyLocationResponse> GetBusLocation(
            @Query("busId") String busId
    ) ;

    @GET("api/Parent/GetAgentPhoneNumber")
    c_2<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(//代理商电话
            @Query("schoolId") String schoolId,
            @Query("getNationalPhone") int getNationalPhone
    ) ;

    @GET("api/BusRecord/GetBusStudent")
    c_2<GetBusStudentResponse> GetBusStudent(
            @Query("classId") String classId
    ) ;

    @PUT("api/AdmSchool/CancelDeleteStudent")//-ids (多id用逗号分隔)
    c_2<CustomResponse> CancelDeleteStudent(
            @Query("studentIds") String studentIds
    ) ;

    @GET("api/Appointment/GetPageTeachAppointment")
    c_2<GetPageTeachAppointmentResponse> GetPageTeachAppointment(
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("status") int status
    ) ;
    @PUT("api/Appointment/CheckAppointment")
    c_2<CustomResponse> CheckAppointment(
            @Query("id") String id,//预约id
            @Query("status") int status,
            @Query("date") String date
    ) ;

    @GET("api/Appointment/GetAppointmentDetail")
    c_2<GetAppointmentDetailResponse> GetAppointmentDetail(
            @Query("id") String id
    ) ;
    @GET("api/LiveLike/GetPraisedTeacherList")
    c_2<GetPraisedTeacherListResponse> GetPraisedTeacherList(
            @Query("classId") String classId,//班级id
            @Query("cameraId") String cameraId,//设备id
            @Query("studentId") String studentId
    ) ;
    @POST("api/LiveLike/Like")
    c_2<CustomResponse2> LiveLikeLike(
            @Query("classId") String classId,//班级id
            @Query("teacherId") String teacherId//老师id
    ) ;

    @GET("api/Album/GetParentAppMessagePageData")
    c_2<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData(
    ) ;

    @GET("api/Message/GetNRMsgCount")
    c_2<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type
    );

    @GET("api/Message/GetNRMsgCountV2")
    c_2<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type
    );

    @GET("api/Message/GetNoReadMsgCount")
    c_2<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type
    );
    @PUT("api/Message/ReadMessage")
    c_2<CustomResponse> ReadMessage(@Query("msgId") String msgId
    );

    @POST("api/Message/SetAllMessageRead")
    c_2<CustomResponse> SetAllMessageRead(@Query("type") int type
    );
    @GET("api/Score/GetClassScore")
    c_2<GetScoreResponse> GetClassScore(
                                   @Query("classId") String classId,
                                   @Query("type") int type,
                                   @Query("date") String date
    ) ;

    @GET("api/AppMusic/GetMusicList")//获取music列表
    c_2<GetMusicListResponse> GetMusicList(
    ) ;

    /***
     * 设置课程表图片
     */
    @POST("api/LessonPlan/SetWeekPlanImage")
    c_2<CustomResponse> SetWeekPlanImage(
            @Query("classId") String classId,
            @Query("date") String date,
            @Query("imgUrl") String imgUrl
    ) ;
    /***
     * 获取课程表图片
     */
    @GET("api/LessonPlan/GetWeekPlanImage")
    c_2<CustomResponse2> GetWeekPlanImage(
            @Query("classId") String classId,
            @Query("date") String date
    ) ;

    @DELETE("api/LessonPlan/DeletePlanImage")
    c_2<CustomResponse> DeletePlanImage(
            @Query("date") String date
    ) ;

    @GET("api/Message/GetPageMessage")
    c_2<MessageRecordResponse> GetPageMessage(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content
    ) ;

    @GET("api/Message/GetPageMessageV2")
    c_2<MessageRecordResponse> GetPageMessageV2(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content
    ) ;

    @GET("api/Message/GetPageMessageV2")
    c_2<MessageRecordResponse> GetPageMessageV2(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("isRead") int isRead,
            @Query("content") String content,
            @Query("sendUserId") String sendUserId,
            @Query("approvalStatus") int approvalStatus
    ) ;

    @GET("api/Message/GetNoticeReceivers")
    c_2<GetNoticeReceiversResponse> GetNoticeReceivers(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("msgId") String msgId,
            @Query("status") int status,
            @Query("isConfirm") int isConfirm
    ) ;

    @POST("api/Survey/ConfirmNotice")
    c_2<CustomResponse> ConfirmNotice(
            @Query("notieceId") String notieceId
    ) ;

    @Multipart
    @POST("api/Message/ConfirmNotice")
    c_2<CustomResponse> ConfirmNotice(
            @Query("notieceId") String notieceId,
            @Part List<MultipartBody.Part> file
    ) ;

    @GET("api/Message/GetSysNotice")
    c_2<GetNoticeResponse> GetSysNotice(
            @Query("id") String id
    ) ;

    @POST("api/Album/SharePhotoOrVideo")
    c_2<CustomResponse> SharePhotoOrVideo(

            @Query("photoOrVideoId") String photoOrVideoId
           ) ;

    @GET("api/Album/GetALLComments")
    c_2<GetALLCommentsResponse> GetALLComments(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("classId") String classId
    ) ;

    @GET("api/Survey/GetComments")
    c_2<GetSurveyCommentsResponse> GetComments(
            @Query("stateId") String stateId
    ) ;

    @GET("/api/LessonPlan/GetWeekLessonPlan")
    c_2<GetWeekLessonPlanResponse> GetWeekLessonPlan(
            @Query("classId") String classId, @Query("type") int type
    ) ;

    @PUT("api/Teacher/CheckLeave")
    c_2<CustomResponse> CheckLeave(
            @Query("leaveId") String leaveId,
            @Query("userId") String userId,
            @Query("status") int status,
            @Query("reason") String reason
    ) ;

    @PUT("api/Leave/CancelTeachLeave")
    c_2<CustomResponse> CancelTeachLeave(
            @Query("leaveId") String leaveId
    ) ;

    @DELETE("api/Leave/DeleteTeachLeave")
    c_2<CustomResponse> DeleteTeachLeave(
            @Query("leaveId") String leaveId
    ) ;


    @PUT("api/Leave/UpdateTeachLeave")
    c_2<CustomResponse> UpdateTeachLeave(
            @Body RequestBody body
    ) ;

    @PUT("api/Leave/CancelWorkExtra")
    c_2<CustomResponse> CancelWorkExtra(
            @Query("wId") String wId
    ) ;
    @DELETE("api/Leave/DeleteWorkExtra")
    c_2<CustomResponse> DeleteWorkExtra(
            @Query("wId") String wId
    ) ;

    @PUT("api/Leave/UpdateWorkExtra")
    c_2<CustomResponse> UpdateWorkExtra(
            @Query("id") String id,
            @Body RequestBody body
    ) ;

    @POST("api/MusicLib/Search")
    c_2<GetSearchMusicResponse> Search (
            @Query("schoolId") String schoolId,
            @Query("pageIndex")  int pageIndex,
            @Query("pageSize")  int pageSize,
            @Query("singerOrMusicName")  String  singerOrMusicName
    ) ;

    @PUT("api/Teacher/ConfirmFeedMedicine")
    c_2<CustomResponse> ConfirmFeedMedicine(
            @Query("feedMedicineId") String feedMedicineId
            ) ;
    @GET("api/ScreenChat/GetScreenChatLogs")
    c_2<GetScreenChatLogsResponse> GetScreenChatLogs(
            @Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime
    ) ;

    @GET("api/ScreenChat/GetScreenChatContentList")
    c_2<GetScreenChatContentListResponse> GetScreenChatContentList(
            @Query("appType") int appType
    ) ;

    @POST("api/ScreenChat/SendContent")
    c_2<CustomResponse2> SendContent(
            @Query("content") String content,
            @Query("cameraId") String cameraId ,
            @Query("studentId") String studentId
    ) ;

    @POST("api/LessonPlan/EditWeekLessonPlan")
    c_2<CustomResponse> EditWeekLessonPlan(
            @Query("classId") String classId,
            @Body RequestBody body
    ) ;

}
