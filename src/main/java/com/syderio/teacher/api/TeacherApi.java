package com.syderio.teacher.api;

import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.AddParentParam;
import com.syderio.teacher.model.bean.LessonPlanBean;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.SupplementPersonLicenseBean;
import com.syderio.teacher.model.request.AddCommentSurveyRequest;
import com.syderio.teacher.model.request.AddErrorLogRequest;
import com.syderio.teacher.model.request.AddFeederPersonRequest;
import com.syderio.teacher.model.request.AddIntendedRequest;
import com.syderio.teacher.model.request.AddMessageRequest;
import com.syderio.teacher.model.request.AddPatrolRecordRequest;
import com.syderio.teacher.model.request.AddPerantUserRequest;
import com.syderio.teacher.model.request.AddStudentParentNewRequest;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.request.AddVoiceRecordRequest;
import com.syderio.teacher.model.request.CreateAIyAlbumRequest;
import com.syderio.teacher.model.request.CreateAIyVideoRequest;
import com.syderio.teacher.model.request.CreateAlyStudentImageRequest;
import com.syderio.teacher.model.request.DeletePhotoRequest;
import com.syderio.teacher.model.request.EditMealPiontDLRequest;
import com.syderio.teacher.model.request.FaceQualityCheckRequest;
import com.syderio.teacher.model.request.SavePageInfoRequest;
import com.syderio.teacher.model.request.SetStudentOffBusRequest;
import com.syderio.teacher.model.request.TransferStudentPhotoRequest;
import com.syderio.teacher.model.request.UpClientInfoRequest;
import com.syderio.teacher.model.request.UpdataIntendedRequest;
import com.syderio.teacher.model.request.UpdateAlyAlbumRequest;
import com.syderio.teacher.model.request.UpdateAlyVideoRequest;
import com.syderio.teacher.model.request.UpdateHeadImgRequest;
import com.syderio.teacher.model.request.UpdatePerentUserRequest;
import com.syderio.teacher.model.request.UpdatePickPersonRequest;
import com.syderio.teacher.model.request.UpdateStudentImgRequest;
import com.syderio.teacher.model.request.UpdateTeachMyInfoRequest;
import com.syderio.teacher.model.request.VisitIntendedRequest;
import com.syderio.teacher.model.request.addLeaveRequest;
import com.syderio.teacher.model.request.addOvertimeWorkRequest;
import com.syderio.teacher.model.request.editStudentRequest;
import com.syderio.teacher.model.request.updateStudentDetailRequest;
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
import com.syderio.teacher.model.response.GetAbnormalAttentTypeResponse;
import com.syderio.teacher.model.response.GetAgentPhoneNumberResponse;
import com.syderio.teacher.model.response.GetAlbumFileParmsResponse;
import com.syderio.teacher.model.response.GetAlbumLevelResponse;
import com.syderio.teacher.model.response.GetAlbumMadeCountResponse;
import com.syderio.teacher.model.response.GetAlbumModePageResponse;
import com.syderio.teacher.model.response.GetAlbumPhotoPageResponse;
import com.syderio.teacher.model.response.GetAlbumTemplateListResponse;
import com.syderio.teacher.model.response.GetAlbumVideoResponse;
import com.syderio.teacher.model.response.GetAppointmentDetailResponse;
import com.syderio.teacher.model.response.GetApprovalSettingResponse;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.model.response.GetBindStudentDetailResponse;
import com.syderio.teacher.model.response.GetBusImageRecordResponse;
import com.syderio.teacher.model.response.GetBusLocTrailResponse;
import com.syderio.teacher.model.response.GetBusStudentResponse;
import com.syderio.teacher.model.response.GetBusTerminalResponse;
import com.syderio.teacher.model.response.GetCategoryListResponse;
import com.syderio.teacher.model.response.GetClassAlbumResponse;
import com.syderio.teacher.model.response.GetClassAttCountResponse;
import com.syderio.teacher.model.response.GetClassStudentAlbumResponse;
import com.syderio.teacher.model.response.GetClassSurveyDetailResponse;
import com.syderio.teacher.model.response.GetClassTaskStateResponse;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.model.response.GetCommentsResponse;
import com.syderio.teacher.model.response.GetContentDetailResponse;
import com.syderio.teacher.model.response.GetCurentWeekTimeResponse;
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
import com.syderio.teacher.model.response.GetMyLiveResponse;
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
import com.syderio.teacher.model.response.GetPageClassAlbumModeResponse;
import com.syderio.teacher.model.response.GetPageClassFileCountResponse;
import com.syderio.teacher.model.response.GetPageClassPickRecordListResponse;
import com.syderio.teacher.model.response.GetPageFoodResponse;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse2;
import com.syderio.teacher.model.response.GetPageHealthRecordResponse;
import com.syderio.teacher.model.response.GetPageHistoryStudentResponse;
import com.syderio.teacher.model.response.GetPageIntendResponse;
import com.syderio.teacher.model.response.GetPagePatrolRecordResponse;
import com.syderio.teacher.model.response.GetPagePersonRecordResponse;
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
import com.syderio.teacher.model.response.GetWeekLessonPlanResponse;
import com.syderio.teacher.model.response.GetWorkExtraDetailResponse;
import com.syderio.teacher.model.response.HelpListResponse;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.model.response.LoginResponse;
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
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Thin layer over the Retrofit interface MyApi. Each public method returns MyApi's Observable
 * unchanged; a few first turn their arguments into JSON bodies or multipart parts. With
 * RxJavaCallAdapterFactory.create() the HTTP call is made only on subscribe, and on the
 * subscribing thread, so callers choose the scheduler. Each subscription sends its own request.
 */
public class TeacherApi extends BaseApi {
    /**
     * Set once in the constructor and public, so callers can call MyApi directly and skip the
     * argument conversions done in this class.
     */
    public MyApi api;
    /**
     * Filled lazily by getInstance. The constructor is public, so objects made with new never pass
     * through this field.
     */
    public static volatile TeacherApi instance;

    /**
     * Returns the shared object, building it on first use. The outer check lets later calls skip
     * the lock. The inner check stops two threads that both passed the outer check from each
     * building an object.
     */
    public static TeacherApi getInstance() {
        if (instance == null) {
            synchronized (TeacherApi.class) {
                if (instance == null) {
                    instance = new TeacherApi();
                }
            }
        }
        return instance;
    }

    /**
     * Every construction builds a new Retrofit and a new MyApi proxy. getInstance exists to reuse
     * one of them.
     */
    public TeacherApi() {
        // Retrofit's converter uses this Gson. Request bodies made by toJsonBody use a plain new
        // Gson() instead, so settings applied here do not reach them.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Retrofit rejects a base URL whose path does not end with "/", so AppConfig.baseUrl must
        // keep its trailing slash. The RxJava call adapter is what lets MyApi methods return
        // rx.Observable. Without it Retrofit throws the first time such a method is called.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The implementation is generated from MyApi's annotations. A badly declared method fails
        // on its first call, not here, because eager validation is not turned on.
        this.api = build.create(MyApi.class);
    }

    /**
     * Serialises any request object into a UTF-8 JSON body using default Gson settings, so null
     * fields are left out of the JSON. A plain String becomes a quoted JSON string: the text hi is
     * sent as "hi", quotes included. A list becomes a JSON array.
     */
    private RequestBody toJsonBody(Object param) {
        String json = new Gson().toJson(param);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Builds "img1", "img2", ... parts; when lastIsCover is set the last image is sent as "coverImg".
     */
    private List<MultipartBody.Part> buildImageParts(List<LocalMedia> images, boolean lastIsCover) {
        // Paths come from MediaPathUtil.getPath, while buildImagePart uses getAvailablePath, so
        // the two helpers may read different files for the same LocalMedia. File existence is not
        // checked here. OkHttp opens a file body only when the request is written, so a missing
        // file fails the request at send time, not while the parts are built.
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : images) {
            files.add(new File(MediaPathUtil.getPath(media)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        // Numbering starts at 1. With three images and lastIsCover set, the parts are img1, img2
        // and coverImg; without it they are img1, img2 and img3. A single image with lastIsCover
        // is sent only as coverImg. An empty list gives an empty part list.
        int index = 1;
        for (File file : files) {
            // Every file is labelled image/png, whatever its real format.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            if (index == files.size() && lastIsCover) {
                parts.add(MultipartBody.Part.createFormData("coverImg", file.getName(), body));
            } else {
                parts.add(MultipartBody.Part.createFormData("img" + index, file.getName(), body));
            }
            index++;
        }
        return parts;
    }

    /**
     * Returns null when there is no media or its file does not exist.
     */
    private MultipartBody.Part buildImagePart(LocalMedia media, String name) {
        // Null media and a missing file both give null, and callers pass that null straight to
        // MyApi.
        MultipartBody.Part part = null;
        if (media == null) {
            return null;
        }
        // The file is streamed when the request is sent, so it must still exist then, not only
        // when this check runs.
        File file = new File(media.getAvailablePath());
        if (file.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            part = MultipartBody.Part.createFormData(name, file.getName(), body);
        }
        return part;
    }

    /**
     * Every part gets the same form name, so the server receives repeated fields under that name:
     * three images give three parts all called by the given name. As in buildImageParts, file
     * existence is not checked and every part is typed image/png.
     */
    private List<MultipartBody.Part> buildNamedParts(List<LocalMedia> images, String name) {
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : images) {
            files.add(new File(MediaPathUtil.getPath(media)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), body));
        }
        return parts;
    }

    public Observable<LoginResponse> login(String username, String password, int loginType) {
        return this.api.login(username, password, loginType);
    }

    public Observable<LoginResponse> loginByCode(String phone, String sms_code, String tid, int loginType) {
        return this.api.LoginByCode(phone, sms_code, tid, loginType);
    }

    public Observable<GetSmsCodeResponse> getSmsCode(String phone, String tid) {
        return this.api.GetSmsCode(phone, tid);
    }

    public Observable<CustomResponse> updatePasswordByCode(String phone, String code, String uid, String tid) {
        return this.api.UpdatePasswordByCode(phone, code, uid, tid);
    }

    public Observable<CustomResponse> upErrLog(AddErrorLogRequest errorLogRequest) {
        // Sent as a JSON body, so any null field of the request object is left out of the JSON.
        return this.api.UpErrLog(toJsonBody(errorLogRequest));
    }

    public Observable<CustomResponse> upClientInfo(UpClientInfoRequest clientInfoRequest) {
        return this.api.UpClientInfo(toJsonBody(clientInfoRequest));
    }


    public Observable<CustomResponse> updateHeadImgParent(String userId, String headImg) {
        // Both values are wrapped in UpdateHeadImgRequest and sent as a JSON body, not as separate
        // arguments.
        return this.api.UpdateHeadImgParent(toJsonBody(new UpdateHeadImgRequest(userId, headImg)));
    }

    public Observable<CustomResponse> updatePerentUser(String userId, String childName, String childPhone, String childIdentifyId, String relation) {
        // The five values go into UpdatePerentUserRequest in the same order they arrive here.
        return this.api.UpdatePerentUser(toJsonBody(new UpdatePerentUserRequest(userId, childName, childPhone, childIdentifyId, relation)));
    }

    public Observable<CustomResponse> addPerantUser(AddPerantUserRequest addPerantUserRequest) {
        return this.api.AddPerantUser(toJsonBody(addPerantUserRequest));
    }

    public Observable<CustomResponse> updateIntended(UpdataIntendedRequest updataIntendedRequest) {
        return this.api.UpdateIntended(toJsonBody(updataIntendedRequest));
    }


    ///////////////////////////////消息相关接口///////////////////////////////////////////////
    public Observable<GetNoticeResponse> getNotice(String userId, int userType) {
        // userType 22 goes to GetSysNotice; any other value goes to GetNotice. Both calls receive
        // only userId.
        if (userType == 22)
            return this.api.GetSysNotice(userId);
        return this.api.GetNotice(userId);
    }

    public Observable<GetParentAppMessagePageDataResponse> getParentAppMessagePageData() {
        return this.api.GetParentAppMessagePageData();
    }

    public Observable<CustomResponse> readMessage(String messageId) {
        return this.api.ReadMessage(messageId);
    }

    public Observable<CustomResponse> addFeedBack(int messageId, String message, String extra1, String extra2, List<LocalMedia> images) {
        // A null or empty list uses the AddFeedBack overload that takes no parts. Otherwise every
        // image is sent under the form name "image".
        if (images != null && images.size() != 0)
            return this.api.AddFeedBack(messageId, message, extra1, extra2, buildNamedParts(images, "image"));
        return this.api.AddFeedBack(messageId, message, extra1, extra2);
    }


    public Observable<MessageCountResponse> getNRMsgCountV2(String userId, int userType) {
        return this.api.GetNRMsgCountV2(userId, userType);
    }


    public Observable<MessageCountResponse> getNoReadMsgCount(String userId, int userType) {
        return this.api.GetNoReadMsgCount(userId, userType);
    }

    public Observable<MyLocationResponse> getLastLocation(String deviceNo) {
        return this.api.GetLastLocation(deviceNo);
    }

    public Observable<GetWeekLessonPlanResponse> getWeekLessonPlan(String monday, int classId) {
        return this.api.GetWeekLessonPlan(monday, classId);
    }

    public Observable<CustomResponse> editWeekLessonPlan(String listStr, ArrayList<LessonPlanBean> dayList) {
        // The day list travels as a JSON array body. listStr is passed to MyApi as a separate
        // argument.
        return this.api.EditWeekLessonPlan(listStr, toJsonBody(dayList));
    }

    public Observable<CustomResponse> unbindPersonLicense(String name, String identitylicense) {
        return this.api.UnbindPersonLicense(name, identitylicense);
    }

    /**
     * 获取个人信息
     **/
    public Observable<GetTeachMyInfoResponse> getTeachMyInfo(String userId) {
        return this.api.GetTeachMyInfo(userId);
    }

    /**
     * 上传个人信息
     */
    public Observable<CustomResponse> updateTeachMyInfo(UpdateTeachMyInfoRequest request) {
        return this.api.UpdateTeachMyInfo(toJsonBody(request));
    }

    /**
     * 获取月考勤
     */
    public Observable<GetPageStudentAttCountsResponse> getPageStudentAttCounts(String uid, int year, int month, String key, String timeRange, String order) {
        return this.api.GetPageStudentAttCounts(uid, year, month, key, timeRange, order);
    }

    /**
     * 获取学生考勤信息
     */
    public Observable<GetPageAttendStudentResponse> getPageAttendStudent(String userid, String key, int year, int month, int pageType) {
        return this.api.GetPageAttendStudent(userid, key, year, month, pageType);
    }

    /**
     * 获取班级考勤信息
     */
    public Observable<GetClassAttCountResponse> getClassAttCount(String key, String time) {
        return this.api.GetClassAttCount(key, time);
    }

    /**
     * 学生日考勤明细
     */
    public Observable<GetAttenDailyAsyncResponse> getStudentAttenDailyAsync(String userId, String studentNo, String time) {
        return this.api.GetStudentAttenDailyAsync(userId, studentNo, time);
    }

    /**
     * 校内教师日考勤明细
     */
    public Observable<GetAttenDailyAsyncResponse> getMyAttenDailyAsync(String time, String userId) {
        return this.api.GetMyAttenDailyAsync(time, userId);
    }

    /**
     * 获取老师评论
     */
    public Observable<GetCommentsResponse> getCommentsLetter(int appointType, int pageSize, String uid) {
        return this.api.GetCommentsLetter(appointType, pageSize, uid);
    }

    public Observable<GetCommentsResponse> getComments(int appointType, int pageSize, String uid) {
        return this.api.GetComments(appointType, pageSize, uid);
    }

    /**
     * 获取老师评论子评论
     */
    public Observable<GetSubCommentsResponse> getSubCommentsLetter(int pageIndex, int pageSize, String replyId) {
        return this.api.GetSubCommentsLetter(pageIndex, pageSize, replyId);
    }

    public Observable<GetSubCommentsResponse> getSubComments(int pageIndex, int pageSize, String replyId) {
        return this.api.GetSubComments(pageIndex, pageSize, replyId);
    }

    /**
     * 删除老师评论
     */
    public Observable<CustomResponse> deleteCommentLetter(String replyId) {
        return this.api.DeleteCommentLetter(replyId);
    }

    public Observable<CustomResponse> deleteComment(String replyId) {
        return this.api.DeleteComment(replyId);
    }

    public Observable<CustomResponse> setComment(String replyId, int commentStatus) {
        return this.api.SetComment(replyId, commentStatus);
    }

    public Observable<CustomResponse> setCommentLetter(String replyId, int commentStatus) {
        return this.api.SetCommentLetter(replyId, commentStatus);
    }

    public Observable<CustomResponse2> addComment(String relationId, String replyContent, String parentReplyId) {
        return this.api.AddComment(relationId, replyContent, parentReplyId);
    }

    /**
     * 新增老师评论
     */
    public Observable<CustomResponse2> addCommentLetter(String replyContent, String relationId, String parentReplyId) {
        // replyContent is sent as a quoted JSON string body, while relationId and parentReplyId go
        // as plain arguments. Argument order differs from addComment, which takes relationId
        // first.
        return this.api.AddCommentLetter(toJsonBody(replyContent), relationId, parentReplyId);
    }

    /**
     * 绑定微信
     */
    public Observable<LoginResponse> bandingWX(String code, String openId, String unioId, String nickname, int loginType) {
        return this.api.BandingWX(code, openId, unioId, nickname, loginType);
    }

    /**
     * 微信登录
     */
    public Observable<LoginResponse> wxLogin(String code, int getUserInfo) {
        return this.api.WXLogin(code, getUserInfo);
    }

    /**
     * 登录用腾讯im
     */
    public Observable<CustomResponse> loginedTim() {
        return this.api.LoginedTim();
    }

    /**
     * 获取学校文化介绍
     */
    public Observable<GetSchoolProfileResponse> getSchoolProfile(String schoolId) {
        return this.api.GetSchoolProfile(schoolId);
    }

    public Observable<CustomResponse2> generateUserSig() {
        return this.api.GenerateUserSig();
    }

    public Observable<CustomResponse3> getParentFaceType(String deviceNo) {
        return this.api.GetParentFaceType(deviceNo);
    }

    public Observable<ClassInfoResponse> getClassDetail(String classId) {
        return this.api.GetClassDetail(classId);
    }

    public Observable<GetGroupDetailsResponse> getGroupDetails(String deviceNo) {
        return this.api.GetGroupDetails(deviceNo);
    }

    // 教职员工

    /**
     * 获取食谱
     */
    public Observable<CookBookResponse> getMealDays(String schoolId) {
        return this.api.GetMealDays(schoolId);
    }

    /**
     * 添加食谱
     */
    public Observable<CustomResponse> editMeals(String schoolId, String content, String mealTime, String oldId) {
        return this.api.EditMeals(schoolId, content, mealTime, oldId);
    }

    /**
     * 获取我的班级
     */
    public Observable<GetTeachClassesResponse> getClasses(String userId) {
        return this.api.GetClasses(userId);
    }

    public Observable<GetPrinciplesResponse> getPrinciples(String deviceNo) {
        return this.api.GetPrinciples(deviceNo);
    }

    public Observable<GetLeaveDetailResponse> getLeaveDetail(String userId, String leaveId) {
        return this.api.GetLeaveDetail(userId, leaveId);
    }

    public Observable<GetNewLeaveDetailResponse> getTchLeaveDetail(String userId, String leaveId) {
        return this.api.GetTchLeaveDetail(userId, leaveId);
    }

    public Observable<GetDateStudentFileResponse> getMonthClassFile(String userId, int classId, int pageIndex, String monthStr, String timeRange, int pageSize) {
        return this.api.GetMonthClassFile(userId, classId, pageIndex, monthStr, timeRange, pageSize);
    }

    public Observable<GetPageStudentFileResponse> getPageClassFile(String className, int classId, int pageIndex, String monthStr, String timeRange) {
        return this.api.GetPageClassFile(className, classId, pageIndex, monthStr, timeRange);
    }

    public Observable<GetDateStudentFileResponse> getDateClassFile(String userId, int classId, int pageIndex, String monthStr, String timeRange, int pageSize) {
        return this.api.GetDateClassFile(userId, classId, pageIndex, monthStr, timeRange, pageSize);
    }

    public Observable<GetPageStudentFileResponse> getPageStudentFile(String studentCode, int classId, int pageIndex, String monthStr, String timeRange) {
        return this.api.GetPageStudentFile(studentCode, classId, pageIndex, monthStr, timeRange);
    }

    /**
     * 获取未归档文件
     */
    public Observable<GetDateStudentFileResponse> getPageNotSortingDateFile(String className, int classId, int pageIndex, String monthStr, String timeRange) {
        return this.api.GetPageNotSortingDateFile(className, classId, pageIndex, monthStr, timeRange);
    }

    public Observable<GetPageStudentFileResponse> getPageNotSortingFile(String className, int classId, int pageIndex, String monthStr, String timeRange) {
        return this.api.GetPageNotSortingFile(className, classId, pageIndex, monthStr, timeRange);
    }

    public Observable<GetPageStudentFileAlbumMadeResponse> getPageStudentFileAlbumMade(String studentCode, String monthStr, int classId, int pageIndex, String timeRange, String pageSize) {
        // Goes to the GetPageStudentFile overload that takes monthStr before classId and a String
        // pageSize. The arguments follow that overload's order, not this method's. Java picks the
        // overload from the argument types, so reordering them can bind the call to the other
        // GetPageStudentFile, which returns a different response type.
        return this.api.GetPageStudentFile(studentCode, monthStr, classId, pageIndex, timeRange, pageSize);
    }

    /**
     * 根据日期查询文件
     */
    public Observable<GetDateStudentFileResponse> getDateStudentFile(String studentCode, int classId, int pageIndex, String monthStr, String timeRange) {
        return this.api.GetDateStudentFile(studentCode, classId, pageIndex, monthStr, timeRange);
    }


    /**
     * 获取接送人员 GetPersonCheckList
     */
    public Observable<FeederListResponse> getPersonCheckList(String studentId, int infoType, int pageIndex, String userId) {
        return this.api.GetPersonCheckList(studentId, infoType, pageIndex, userId);
    }

    public Observable<FeederRecordListResponse> getPagePickRecord(String key, String classNo, String timeRange, String model, int pageIndex, int pageSize, String name) {
        // Arguments are reordered to match MyApi: pageIndex and pageSize move ahead of classNo,
        // and name moves ahead of timeRange and model. Keep both parameter lists in step when
        // either one changes.
        return this.api.GetPagePickRecord(key, pageIndex, pageSize, classNo, name, timeRange, model);
    }

    public Observable<GetNoticeTemplatesResponse> getNoticeTemplates() {
        return this.api.GetNoticeTemplates();
    }

    public Observable<CustomResponse2> getDefaultNoticeImg() {
        return this.api.GetDefaultNoticeImg();
    }

    public Observable<GetNoticeReceiversResponse> getNoticeReceivers(int msgId, int parentReceivers, String className, int pageSize, int pageIndex) {
        return this.api.GetNoticeReceivers(msgId, parentReceivers, className, pageSize, pageIndex);
    }

    public Observable<NoticeRecordResponse> getPageNotice(String keyword, int timeRange, int pageIndex, String msgId) {
        return this.api.GetPageNotice(keyword, timeRange, pageIndex, msgId);
    }

    public Observable<StudentListResponse> getPageStudent(String fatherName, int pageNo, int makeFileStatus, String schoolNo, int isParents) {
        return this.api.GetPageStudent(fatherName, pageNo, makeFileStatus, schoolNo, isParents);
    }

    public Observable<GetPageClassAlbumModeResponse> getPageClassAlbum(int pageIndex, int pageSize, String templateName) {
        return this.api.GetPageClassAlbum(pageIndex, pageSize, templateName);
    }

    public Observable<GetPageClassFileCountResponse> getPageClassFileCount(int pageIndex, int pageSize, String fileType) {
        return this.api.GetPageClassFileCount(pageIndex, pageSize, fileType);
    }

    public Observable<GetPageAlbumModeStudentResponse> getPageAlbumStudent(int pageIndex, int pageSize, String templateName) {
        return this.api.GetPageAlbumStudent(pageIndex, pageSize, templateName);
    }

    public Observable<GetPageAlbumPhotoResponse> getPageAlbumPhoto(String treeLeaveId, int pageIndex, int pageSize) {
        return this.api.GetPageAlbumPhoto(treeLeaveId, pageIndex, pageSize);
    }

    public Observable<GetSchoolFileCountResponse> getSchoolFileCount(String schoolNo) {
        return this.api.GetSchoolFileCount(schoolNo);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassWeekHistory(int pageIndex, int pageSize) {
        return this.api.GetClassWeekHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassMonthHistory(int pageIndex, int pageSize) {
        return this.api.GetClassMonthHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getClassCurenMonthScore(int pageIndex, int pageSize) {
        return this.api.GetClassCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getClassCurenWeekScore(int pageIndex, int pageSize) {
        return this.api.GetClassCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachWeekHistory(int pageIndex, int pageSize) {
        return this.api.GetTeachWeekHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachMonthHistory(int pageIndex, int pageSize) {
        return this.api.GetTeachMonthHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenMonthScore(int pageIndex, int pageSize) {
        return this.api.GetTeachCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<CreateUploadImageResponse> createUploadVideoResponse(int type) {
        return this.api.CreateUploadVideoResponse(type);
    }

    public Observable<CreateUploadFileResponse> createUploadVideoFiles(String batchNo, String tempName, String targetBatchNo) {
        // Uses the three-String overload of CreateUploadVideoResponse. The int overload is the one
        // behind createUploadVideoResponse.
        return this.api.CreateUploadVideoResponse(batchNo, tempName, targetBatchNo);
    }

    public Observable<CreateUploadFileResponse> refreshUploadVideo(String createReqId) {
        return this.api.RefreshUploadVideo(createReqId);
    }

    public Observable<GetOssInfoResponse> getOssInfo(int ossType) {
        return this.api.GetOssInfo(ossType);
    }

    public Observable<GetOssInfoResponse> getOssInfoV2(int ossType) {
        return this.api.GetOssInfoV2(ossType);
    }

    public Observable<CreateUploadFileResponse> createUploadImageResponse(String batchNo) {
        return this.api.CreateUploadImageResponse(batchNo);
    }

    public Observable<CreateUploadImageResponse> createUploadImagesResponse(int uType) {
        return this.api.CreateUploadImagesResponse(uType);
    }

    public Observable<AppContentGetImgsResponse> getAppContentImgs(int type) {
        return this.api.AppContentGetImgs(type);
    }

    public Observable<CustomResponse2> getAppContentShareUrl(String id) {
        return this.api.AppContentGetShareUrl(id);
    }

    public Observable<CustomResponse3> appContentLike(String request_id) {
        return this.api.AppContentLike(request_id);
    }

    public Observable<CustomResponse3> appContentReport(String appContentId, String userId, String key) {
        return this.api.AppContentReport(appContentId, userId, key);
    }

    public Observable<AppContentSearchResponse> appContentSearch(int modType, int page, int pageSize, Integer type, String name, String userId) {
        return this.api.AppContentSearch(modType, page, pageSize, type, name, userId);
    }

    public Observable<MessageBgResponse> getPagePoster(int userId, int pageno, String params) {
        return this.api.GetPagePoster(userId, pageno, params);
    }

    public Observable<GetGroupsResponse> getGroups(int pageIndex, String keywords, String imgUrl, String userId) {
        return this.api.GetGroups(pageIndex, keywords, imgUrl, userId);
    }

    public Observable<CustomResponse3> getNoticeApprovalType() {
        return this.api.GetNoticeApprovalType();
    }

    public Observable<GetCategoryListResponse> getCategoryList(int dataType) {
        return this.api.GetCategoryList(dataType);
    }

    public Observable<CustomResponse2> addNoticeFromRequest(AddMessageRequest addMessageRequest) {
        // The caller's request object is serialised as given. Unlike addNoticeNew, null Img or
        // Text inside its items are not replaced.
        return this.api.AddNoticeNew(toJsonBody(addMessageRequest));
    }

    public Observable<CustomResponse2> addNoticeNew(int parentReceivers, String className, int label, int urlType, String classId, String message, String expirationDate, String signType, ArrayList<MessageItemBean> messageList, String messageReceivers) {
        // A non-empty list is rebuilt so that a null Img or Text becomes "". The default Gson in
        // toJsonBody would otherwise drop that key from the item. Only Img and Text are copied
        // into the new beans, and the caller's list is left unchanged.
        if (messageList != null && messageList.size() > 0) {
            ArrayList<MessageItemBean> list = new ArrayList<>();
            for (MessageItemBean item : messageList) {
                MessageItemBean bean = new MessageItemBean();
                bean.Img = item.Img == null ? "" : item.Img;
                bean.Text = item.Text == null ? "" : item.Text;
                list.add(bean);
            }
            return this.api.AddNoticeNew(toJsonBody(new AddMessageRequest(parentReceivers, className, label, urlType, classId, message, expirationDate, signType, list, messageReceivers)));
        } else {
            // A null or empty list is passed on as it is. With a null list the default Gson leaves
            // that field out of the body.
            return this.api.AddNoticeNew(toJsonBody(new AddMessageRequest(parentReceivers, className, label, urlType, classId, message, expirationDate, signType, messageList, messageReceivers)));
        }
    }

    public Observable<CustomResponse> revokeMessage(String revokeType, Long messageId, String keywords, String pageIndex) {
        return this.api.RevokeMessage(revokeType, messageId, keywords, pageIndex);
    }

    /**
     * configName, signType, userId and extra are sent as form parts named title, content, uri and
     * uriImgs. The server sees the part name, not the parameter name. isCompress is passed to
     * buildImageParts as lastIsCover, so when it is true the last image goes out as coverImg.
     */
    public Observable<CustomResponse> addNoticeV3(int g_type, String configName, int urlType, int sendTime, String userId, String label, String content, String deviceNo, String signType, List<LocalMedia> images, boolean isCompress, String extra) {
        // A null or empty image list uses the AddNoticeV3 overload with no image parts. The four
        // named form parts are sent in both branches.
        if (images != null && images.size() != 0) {
            return this.api.AddNoticeV3(g_type,
                    urlType,
                    sendTime,
                    label,
                    content,
                    deviceNo,
                    MultipartBody.Part.createFormData("title", configName),
                    MultipartBody.Part.createFormData("content", signType),
                    MultipartBody.Part.createFormData("uri", userId),
                    MultipartBody.Part.createFormData("uriImgs", extra),
                    buildImageParts(images, isCompress));
        }
        return this.api.AddNoticeV3(g_type,
                urlType,
                sendTime,
                label,
                content,
                deviceNo,
                MultipartBody.Part.createFormData("title", configName),
                MultipartBody.Part.createFormData("content", signType),
                MultipartBody.Part.createFormData("uri", userId),
                MultipartBody.Part.createFormData("uriImgs", extra));
    }

    public Observable<CustomResponse> deleteNotice(String noticeName) {
        return this.api.DeleteNotice(noticeName);
    }

    public Observable<CustomResponse> setAllMessageRead(int g_type) {
        return this.api.SetAllMessageRead(g_type);
    }

    public Observable<CustomResponse3> readAllMyComments() {
        return this.api.ReadAllMyComments();
    }

    public Observable<CustomResponse3> readAllMyLikeLogs() {
        return this.api.ReadAllMyLikeLogs();
    }

    public Observable<CustomResponse3> archiveMyLikeLogs() {
        return this.api.ArchiveMyLikeLogs();
    }

    public Observable<CustomResponse3> archiveMyComments() {
        return this.api.ArchiveMyComments();
    }

    public Observable<CustomResponse> addIntended(AddIntendedRequest addIntendedRequest) {
        return this.api.AddIntended(toJsonBody(addIntendedRequest));
    }

    public Observable<CustomResponse2> sendContent(String uid, String mobile, String mobileContent) {
        return this.api.SendContent(uid, mobile, mobileContent);
    }


    public Observable<SwitchSchoolResponse> switchSchool(String userId) {
        return this.api.SwitchSchool(userId);
    }

    public Observable<CustomResponse> isHealthEnable() {
        return this.api.IsHealthEnable();
    }

    public Observable<GetSchoolConfigResponse> getSchoolConfig(String schoolNo) {
        return this.api.GetSchoolConfig(schoolNo);
    }

    public Observable<CustomResponse> setSchoolConfig(String subject, String img, String noticeSignDesc, String cookBookSignDesc, String foodChooseSignDesc, String moduleName, LocalMedia fileId, LocalMedia validation) {
        // img is sent in a form part named "introduction". fileId and validation become parts
        // named "logo" and "img". Either image part is null when its media is null or its file is
        // missing.
        return this.api.SetSchoolConfig(subject,
                MultipartBody.Part.createFormData("introduction", img),
                noticeSignDesc,
                cookBookSignDesc,
                foodChooseSignDesc,
                moduleName,
                buildImagePart(fileId, "logo"),
                buildImagePart(validation, "img"));
    }

    public Observable<GetAlbumPhotoPageResponse> getAlbumPhotos(String albumNo) {
        return this.api.GetAlbumPhotos(albumNo);
    }

    public Observable<GetAlbumVideoResponse> getAlbumVideo(String albumNo) {
        return this.api.GetAlbumVideo(albumNo);
    }

    public Observable<CustomResponse> deleteAlbumFile(String fileId, int albumType) {
        return this.api.DeleteAlbumFile(fileId, albumType);
    }

    public Observable<CustomResponse2> getNewToken(String userId) {
        return this.api.GetNewToken(userId);
    }

    public Observable<GetAlbumTemplateListResponse> getAlbumTemplateList() {
        return this.api.GetAlbumTemplateList();
    }

    public Observable<CustomResponse2> shareSchoolProfile() {
        return this.api.ShareSchoolProfile();
    }

    public Observable<CustomResponse> addSurveyTaskNew(AddSurveyTaskRequest taskRequest) {
        return this.api.AddSurveyTaskNew(toJsonBody(taskRequest));
    }

    public Observable<CustomResponse> updateSurveyTaskNew(AddSurveyTaskRequest taskRequest) {
        return this.api.UpdateSurveyTaskNew(toJsonBody(taskRequest));
    }

    public Observable<CustomResponse> sharePhotoOrVideo(String moduleId) {
        return this.api.SharePhotoOrVideo(moduleId);
    }

    public Observable<CustomResponse2> getAppCoverPoster(int type, int isSysPoster) {
        return this.api.GetAppCoverPoster(type, isSysPoster);
    }

    public Observable<UpdateAppResponse> getNewVersion(int smallClass, int bigClass) {
        return this.api.GetNewVerson(smallClass, bigClass);
    }

    public Observable<CustomResponse3> orderRemind(String voucher_code, String merchantName, String price, String time) {
        return this.api.OrderRemind(voucher_code, merchantName, price, time);
    }

    public Observable<CustomResponse3> parentsForbidSendMsg(String phone, long status) {
        return this.api.ParentsForbidSendMsg(phone, status);
    }

    public Observable<GetStudentTaskResponse> getStudentTask(String studentCode, String monthStr) {
        return this.api.GetStudentTask(studentCode, monthStr);
    }

    public Observable<MyLocationResponse> getBusLocation(String classNo) {
        return this.api.GetBusLocation(classNo);
    }

    public Observable<GetBusLocTrailResponse> getBusTrail(String classNo) {
        return this.api.GetBusTrail(classNo);
    }

    public Observable<GetBusLocTrailResponse> getBusLocTrail(String classId, String timeRange, int pageSize) {
        return this.api.GetBusLocTrail(classId, timeRange, pageSize);
    }

    public Observable<GetBusImageRecordResponse> getBusImageRecord(String classId, String timeRange) {
        return this.api.GetBusImageRecord(classId, timeRange);
    }

    public Observable<GetBusStudentResponse> getBusStudent(String classId) {
        return this.api.GetBusStudent(classId);
    }

    public Observable<GetBusTerminalResponse> getBusTerminal(String classId) {
        return this.api.GetBusTerminal(classId);
    }

    public Observable<GetPageTeachAppointmentResponse> getPageTeachAppointment(int classId, int isFinish, int pageIndex) {
        return this.api.GetPageTeachAppointment(classId, isFinish, pageIndex);
    }

    public Observable<GetBindStudentDetailResponse> getUserStudentDetail(String userId) {
        return this.api.GetUserStudentDetail(userId);
    }

    public Observable<GetStudentParentsResponse> getStudentParents(String studentNo) {
        return this.api.GetStudentParents(studentNo);
    }

    public Observable<GetUserStudentCheckListResponse> getUserStudentCheckList(String userId, int infoType, int pageIndex, String accountNo, String keyword) {
        return this.api.GetUserStudentCheckList(userId, infoType, pageIndex, accountNo, keyword);
    }

    public Observable<HelpListResponse> getHelper() {
        return this.api.GetHelper();
    }

    public Observable<CustomResponse> checkUserStudent(String userId, String parentNos, int infoType) {
        return this.api.CheckUserStudent(userId, parentNos, infoType);
    }

    public Observable<CustomResponse> supplementPersonLicenses(String userId, String userName, ArrayList<String> list) {
        // The license list is wrapped with the user's id and name in SupplementPersonLicenseBean
        // and sent as one JSON body.
        return this.api.SupplementPersonLicenses(toJsonBody(new SupplementPersonLicenseBean(userId, userName, list)));
    }

    public Observable<CustomResponse> supplementLicenses(String userId, String schoolId, String classId, List<MultipartBody.Part> partList) {
        // The caller builds the part list. No file handling is done here.
        return this.api.SupplementLicenses_1(userId, schoolId, classId, partList);
    }

    public Observable<CustomResponse> transferStudentPhoto(TransferStudentPhotoRequest transferStudentPhotoRequest) {
        return this.api.TransferStudentPhoto(toJsonBody(transferStudentPhotoRequest));
    }

    public Observable<CustomResponse> transfer(String userId, String identify, ArrayList<String> list) {
        // Uses the same editStudentRequest shape as graduation: an id, a string, then the list.
        // Only the endpoint differs.
        return this.api.Transfer(toJsonBody(new editStudentRequest(userId, identify, list)));
    }

    public Observable<CustomResponse3> needLicenseCount(int pageIndex, String userId, String agentId, String startDate) {
        return this.api.NeedLicenseCount_1(pageIndex, userId, agentId, startDate);
    }


    public Observable<CustomResponse3> needLiceseCount(int pageIndex, String agentId, String startDate, String endDate, String userId) {
        return this.api.NeedLiceseCount(pageIndex, agentId, startDate, endDate, userId);
    }

    public Observable<CustomResponse3> needLicenseCount1(String userId, ArrayList<AddParentParam> list) {
        // The whole list is serialised into one JSON string and sent as a single form field named
        // parentParams, not as a JSON body.
        return this.api.NeedLicenseCount1_1(userId, MultipartBody.Part.createFormData("parentParams", new Gson().toJson(list)));
    }

    public Observable<GetTeachScoreItemResponse> getTeachScoreItem() {
        return this.api.GetTeachScoreItem();
    }

    public Observable<CustomResponse> addTeacherScore() {
        return this.api.AddTeacherScore();
    }

    public Observable<CustomResponse> addWorkExtra(String workObtain, String mZhengce, String beginDate, String endDate, float mStartSlot) {
        // The request constructor takes workObtain, mStartSlot, beginDate, endDate and mZhengce in
        // that order, which is not the order of this method's parameters.
        return this.api.AddWorkExtra(toJsonBody(new addOvertimeWorkRequest(workObtain, mStartSlot, beginDate, endDate, mZhengce)));
    }

    public Observable<CustomResponse> createAlyAlbum(int nextCameraType, int limitAge, String groupName, String templateName, String startDate, String endDate, int makeFileStatus, ArrayList<String> imageList) {
        String albumInfo = nextCameraType + "-->" + groupName + "->" + templateName + "->" + startDate + "->" + endDate + "->" + makeFileStatus;
        return this.api.CreateAlyAlbum(
                toJsonBody(new CreateAIyAlbumRequest(
                        nextCameraType,
                        limitAge,
                        groupName,
                        templateName,
                        startDate,
                        endDate,
                        makeFileStatus,
                        imageList
                )));
    }

    public Observable<CustomResponse> updateAlyAlbum(UpdateAlyAlbumRequest alyAlbumRequest) {
        return this.api.UpdateAlyAlbum(toJsonBody(alyAlbumRequest));
    }

    public Observable<CustomResponse> createAlyVideo(String videoName, String filePath, String videoDate, String uName, String videoType, String templateName, int videoStatus) {
        String videoInfo = videoName + "-->" + videoDate + "->" + uName + "->" + videoType + "->" + templateName + "->" + videoStatus;
        return this.api.CreateAlyVideo(toJsonBody(new CreateAIyVideoRequest(videoName, filePath, videoDate, uName, videoType, templateName, videoStatus)));
    }

    public Observable<CustomResponse> updateAlyVideo(UpdateAlyVideoRequest updateAlyVideoRequest) {
        return this.api.UpdateAlyVideo(toJsonBody(updateAlyVideoRequest));
    }

    public Observable<CustomResponse> updatePickPerson(String uid, String name, String phone, String identify, String address) {
        // The five values go into UpdatePickPersonRequest in the order they arrive and are sent as
        // a JSON body.
        return this.api.UpdatePickPerson(toJsonBody(new UpdatePickPersonRequest(uid, name, phone, identify, address)));
    }

    public Observable<CustomResponse> addPerson(String userId, String childName, String childPhone, String childIdentifyId, String address, String workInfo, int age, String relation, int isInput) {
        // age and isInput are ints in the request object, so Gson writes them as JSON numbers, not
        // strings.
        return this.api.AddPerson(toJsonBody(new AddFeederPersonRequest(userId, childName, childPhone, childIdentifyId, address, workInfo, age, relation, isInput)));
    }


    public Observable<CustomResponse> addLeave(String uid, String monthStr, String timeRange, String keyword, int dayType, String pageIndex) {
        // The request constructor takes uid, dayType, monthStr, timeRange, keyword, pageIndex,
        // which puts dayType second even though it is fifth here.
        return this.api.AddLeave(toJsonBody(new addLeaveRequest(uid, dayType, monthStr, timeRange, keyword, pageIndex)));
    }

    public Observable<CustomResponse> addStudent(updateStudentDetailRequest detailRequest) {
        return this.api.AddStudent(toJsonBody(detailRequest));
    }


    public Observable<CustomResponse> addStudentParent(AddStudentParentNewRequest paramsRequest) {
        return this.api.AddStudentParent(toJsonBody(paramsRequest));
    }

    public Observable<CustomResponse> addTask(String timeRange, String keyword, String dayType, String leaveType, String pageIndex, String uid) {
        return this.api.AddTask(timeRange, keyword, dayType, leaveType, pageIndex, uid);
    }

    public Observable<CustomResponse> addTaskTag(String survey_ids, String surveyId) {
        return this.api.AddTaskTag(survey_ids, surveyId);
    }

    public Observable<CustomResponse> checkAppointment(String timeRange, int dayType, String keyword) {
        return this.api.CheckAppointment(timeRange, dayType, keyword);
    }

    public Observable<CustomResponse> checkLeave(String uid, String timeRange, int dayType, String keyword) {
        return this.api.CheckLeave(uid, timeRange, dayType, keyword);
    }

    public Observable<WeekCookBookResponse> getWeekImage(String mealTime) {
        return this.api.GetWeekImage(mealTime);
    }

    public Observable<CustomResponse2> getWeekPlanImage(String studentCode, String monthStr) {
        return this.api.GetWeekPlanImage(studentCode, monthStr);
    }

    public Observable<WeekCookBookOperateResponse> setWeekImage(String mealTime, String content) {
        return this.api.SetWeekImage(mealTime, content);
    }

    public Observable<WeekCookBookOperateResponse> deleteWeekImage(String mealTime) {
        return this.api.DeleteWeekImage(mealTime);
    }

    public Observable<CustomResponse> setWeekPlanImage(String content, String startMonday, String constraintNotice) {
        return this.api.SetWeekPlanImage(content, startMonday, constraintNotice);
    }

    public Observable<CustomResponse> deletePlanImage(String id) {
        return this.api.DeletePlanImage(id);
    }

    public Observable<CustomResponse> addAttentBill(String schoolNo, String notes, int scoreCount, String contactNo, String leaveType, String keyword) {
        return this.api.AddAttentBill(schoolNo, notes, scoreCount, contactNo, leaveType, keyword);
    }

    public Observable<LoginResponse> getAdmUserInfo(int userId) {
        return this.api.GetAdmUserInfo(userId);
    }

    public Observable<GetPageBusRecordResponse> getPageBusRecord(String type, int pageNo, int pageSize, String keyword, String timeRange) {
        return this.api.GetPageBusRecord(type, pageNo, pageSize, keyword, timeRange);
    }

    public Observable<GetPageBusRecordForBusTrackResponse> getPageBusRecordForBusTrack(String type, String timeRange, String phone, int userId, int pageNo, int pageSize) {
        // Calls the GetPageBusRecord overload taking (String, String, String, int, int, int), not
        // the one behind getPageBusRecord. Java picks between them from the argument types, and
        // the two return different response types.
        return this.api.GetPageBusRecord(type, timeRange, phone, userId, pageNo, pageSize);
    }

    public Observable<GetPagePatrolRecordResponse> getPagePatrolRecord(int userId, int pageNo, String keyword, String timeRange) {
        return this.api.GetPagePatrolRecord(userId, pageNo, keyword, timeRange);
    }

    public Observable<GetPatrolRecordDetailResponse> getPatrolRecord(String no) {
        return this.api.GetPatrolRecord(no);
    }

    public Observable<GetOnlineUsersResponse> getOnlineUsers(String userId) {
        return this.api.GetOnlineUsers(userId);
    }

    public Observable<GetClassStudentAlbumResponse> getClassStudentAlbum(String schoolNo, int classId, int pageSize, String templateName) {
        return this.api.GetClassStudentAlbum(schoolNo, classId, pageSize, templateName);
    }

    public Observable<GetStudentAlbumResponse> getStudentAlbum(String studentNo, int niepage, int pageSize, String templateName) {
        return this.api.GetStudentAlbum(studentNo, niepage, pageSize, templateName);
    }

    public Observable<GetFamiliesResponse> getStudentParentsNew(String studentNo) {
        return this.api.GetStudentParentsNew(studentNo);
    }

    public Observable<GetOrderGroupDatasResponse> getOrderGroupDatas(int schoolNo, int status, String keyword, String className) {
        return this.api.GetOrderGroupDatas(schoolNo, status, keyword, className);
    }

    public Observable<GetPageVisitorResponse> getPageVisitor(String status, int userId, int pageNo, String keyword, String timeRange, String reason) {
        return this.api.GetPageVisitor(status, userId, pageNo, keyword, timeRange, reason);
    }

    public Observable<GetOrderClassDetailResponse> getOrderClassDetail(String status, String studentNo, String schoolId, String keyword) {
        return this.api.GetOrderClassDetail(status, studentNo, schoolId, keyword);
    }

    public Observable<GetPageHistoryStudentResponse> getPageHistoryStudent(String p1, int pageNo, int pageSize, String keyword, String timeRange, int status, String classNo) {
        return this.api.GetPageHistoryStudent(p1, pageNo, pageSize, keyword, timeRange, status, classNo);
    }

    public Observable<GetRandomContentsResponse> getRandomContents(int classId) {
        return this.api.GetRandomContents(classId);
    }

    public Observable<CustomResponse> likeAlbum(int nieType, String niePage, String albumNo) {
        return this.api.LikeAlbum(nieType, niePage, albumNo);
    }

    public Observable<CustomResponse> deleteClassAlbum(String albumNo) {
        return this.api.DeleteClassAlbum(albumNo);
    }

    public Observable<CustomResponse> setStudentInOut(String accountNo, int status, String remark) {
        return this.api.SetStudentInOut(accountNo, status, remark);
    }

    public Observable<CustomResponse> editMealPiontDL(EditMealPiontDLRequest piont) {
        return this.api.EditMealPiontDL(toJsonBody(piont));
    }

    public Observable<CustomResponse> updateStudentImg(UpdateStudentImgRequest imgRequest) {
        return this.api.UpdateStudentImg(toJsonBody(imgRequest));
    }

    public Observable<CustomResponse> updateStudent(updateStudentDetailRequest parameter) {
        return this.api.UpdateStudent(toJsonBody(parameter));
    }

    public Observable<GetAppointmentDetailResponse> getAppointmentDetail(String id) {
        return this.api.GetAppointmentDetail(id);
    }

    public Observable<GetScoreResponse> getTeachScore(String classId, int type, String time) {
        return this.api.GetTeachScore(classId, type, time);
    }

    public Observable<GetScoreResponse> getClassScore(String classId, int type, String time) {
        return this.api.GetClassScore(classId, type, time);
    }


    public Observable<GetStudentStatusResponse> getTodayStudentArrive(String studentCode) {
        return this.api.GetTodayStudentArrive(studentCode);
    }

    public Observable<GetStudentStatusResponse> getTodayStudentLeave(String studentCode) {
        return this.api.GetTodayStudentLeave(studentCode);
    }

    public Observable<GetPageRankScoreResponse> getPageTeachWeekScore(String schoolNo, int pageNo, int type) {
        return this.api.GetPageTeachWeekScore(schoolNo, pageNo, type);
    }

    public Observable<GetPageRankScoreResponse> getPageTeachMonthScore(String schoolNo, int pageNo, int type) {
        return this.api.GetPageTeachMonthScore(schoolNo, pageNo, type);
    }

    public Observable<GetPageRankScoreResponse> getPageClassWeekScore(String schoolNo, int pageNo, int type) {
        return this.api.GetPageClassWeekScore(schoolNo, pageNo, type);
    }

    public Observable<GetPageRankScoreResponse> getPageClassMonthScore(String schoolNo, int pageNo, int type) {
        return this.api.GetPageClassMonthScore(schoolNo, pageNo, type);
    }

    public Observable<GetPagePersonRecordResponse> getPagePersonRecord(String type, int userId, int pageSize, int pageNo, String time, String timeRange) {
        return this.api.GetPagePersonRecord(type, userId, pageSize, pageNo, time, timeRange);
    }

    public Observable<GetPageGateRecordListResponse2> getPageGateRecord(String param1, int userId, int pageSize, String name, String identify) {
        return this.api.GetPageGateRecord(param1, userId, pageSize, name, identify);
    }

    public Observable<GetPageGateRecordListResponse> getPageStudentGateRecord(String name, int pageNum, int pageSize, String keyword, String phone, String classNo) {
        return this.api.GetPageStudentGateRecord(name, pageNum, pageSize, keyword, phone, classNo);
    }

    public Observable<GetFoodClassifyResponse> getFoodClassify() {
        return this.api.GetFoodClassify();
    }

    public Observable<GetPageFoodResponse> getPageFood(int pageNum, int pageSize, String foodName, String isClassify) {
        return this.api.GetPageFood(pageNum, pageSize, foodName, isClassify);
    }

    public Observable<GetPageGateRecordListResponse2> getMyPageGateRecord(int pageNum, int pageSize, String classNo, String type) {
        return this.api.GetMyPageGateRecord(pageNum, pageSize, classNo, type);
    }

    public Observable<GetHealthCountResponse> getHealthCount(int p1, String p2, String json) {
        return this.api.GetHealthCount(p1, p2, json);
    }

    public Observable<GetPageHealthRecordResponse> getPageHealthRecord(String p1, int pageIndex, int pageSize, int temType, String timeRange) {
        return this.api.GetPageHealthRecord(p1, pageIndex, pageSize, temType, timeRange);
    }

    public Observable<GetStudentHealthRecordResponse> getStudentHealthRecord(String p1, int pageIndex, int pageSize, String timeRange, String type) {
        return this.api.GetStudentHealthRecord(p1, pageIndex, pageSize, timeRange, type);
    }

    public Observable<GetStudentDetailResponse> getStudentDetail(String p1) {
        return this.api.GetStudentDetail(p1);
    }

    public Observable<GetDayNutritionResponse> getDayNutrition(String p1, String json) {
        return this.api.GetDayNutrition(p1, json);
    }

    public Observable<CustomResponse> cancelAccount() {
        return this.api.CancelAccount();
    }

    public Observable<CustomResponse2> getOssOriUrl(String type) {
        return this.api.GetOssOriUrl(type);
    }

    public Observable<GetAlbumModePageResponse> getAlbumPages(String schoolName) {
        return this.api.GetAlbumPages(schoolName);
    }

    public Observable<GetClassAlbumResponse> getAlbumDetail(int albumType, String albumId) {
        return this.api.GetAlbumDetail(albumType, albumId);
    }

    public Observable<CustomResponse> deleteBindingStudent(String keyword) {
        return this.api.DeleteBindingStudent(keyword);
    }

    public Observable<CustomResponse> deletePersonStudent(String relationId) {
        return this.api.DeletePersonStudent(relationId);
    }

    public Observable<CustomResponse> bindPersonLicense(String keyword, String name, String idCard, String option) {
        return this.api.BindPersonLicense(keyword, name, idCard, option);
    }

    public Observable<GetScreenChatContentListResponse> getScreenChatContentList(int studentId) {
        return this.api.GetScreenChatContentList(studentId);
    }

    public Observable<GetScreenChatLogsResponse> getScreenChatLogs(String pageNo, String pageSize) {
        return this.api.GetScreenChatLogs(pageNo, pageSize);
    }

    public Observable<GetUnReadReplyPointResponse> getMyComments(int pageSize, int pageIndex) {
        return this.api.GetMyComments(pageSize, pageIndex);
    }

    public Observable<GetUnReadReplyPointResponse> getMyLikeLogs(int pageSize, int pageIndex) {
        return this.api.GetMyLikeLogs(pageSize, pageIndex);
    }

    public Observable<MessageRecordResponse> getPageMessage(String keyword, int pageIndex, int pageSize, int msgType, int status, String timeRange) {
        return this.api.GetPageMessage(keyword, pageIndex, pageSize, msgType, status, timeRange);
    }

    public Observable<GetPraisedTeacherListResponse> getPraisedTeacherList(String param, String page, String status) {
        return this.api.GetPraisedTeacherList(param, page, status);
    }

    public Observable<MessageRecordResponse> getPageMessageV2(int pageIndex, int pageSize, int msgType, int status, String keyword, String timeRange, int order) {
        return this.api.GetPageMessageV2(pageIndex, pageSize, msgType, status, keyword, timeRange, order);
    }

    public Observable<CustomResponse> faceQualityCheck(String img) {
        // The image string is wrapped in FaceQualityCheckRequest and sent as a JSON body.
        return this.api.FaceQualityCheck(toJsonBody(new FaceQualityCheckRequest(img)));
    }

    public Observable<CustomResponse> addTencentImGroupAndMember(String status) {
        return this.api.AddTencentImGroupAndMember(status);
    }

    public Observable<CustomResponse> transferInt(String p1, int type) {
        return this.api.TransferInt(p1, type);
    }

    public Observable<CustomResponse> transferOut(String p1, String timeRange) {
        return this.api.TransferOut(p1, timeRange);
    }

    public Observable<CustomResponse> graduation(String p1, String zhengce, ArrayList<String> studentNo) {
        // Same editStudentRequest shape as transfer: an id, a string, then the list of student
        // numbers.
        return this.api.Graduation(toJsonBody(new editStudentRequest(p1, zhengce, studentNo)));
    }

    public Observable<CustomResponse> unboundWX(String keyword, int loginType) {
        return this.api.UnboundWX(keyword, loginType);
    }

    public Observable<LoginResponse> bandingWXTag(String code, String openId, String unioId, String nickname, int isFirst) {
        return this.api.BandingWXTag(code, openId, unioId, nickname, isFirst);
    }

    public Observable<CustomResponse> remindTask(String msgId) {
        return this.api.RemindTask(msgId);
    }

    public Observable<CustomResponse> remindUnreadPersons(String msgId) {
        return this.api.RemindUnreadPersons(msgId);
    }

    public Observable<CustomResponse> updateStudentLeave(String dayBegin, String dayTxt, String reason, int status, String json) {
        return this.api.UpdateStudentleave(dayBegin, dayTxt, reason, status, json);
    }

    public Observable<CustomResponse> deleteTeachLeave(String param1) {
        return this.api.DeleteTeachLeave(param1);
    }

    public Observable<CustomResponse> updateTeachLeave(String dayStart, String dayTxt, String reason, String uid, String schoolId, int status) {
        return this.api.UpdateTeachLeave(toJsonBody(new addLeaveRequest(dayStart, status, reason, uid, schoolId, dayTxt)));
    }

    public Observable<CustomResponse> cancelTeachLeave(String rowNo) {
        return this.api.CancelTeachLeave(rowNo);
    }

    public Observable<CustomResponse> setStudentLeave(String param1, String json) {
        return this.api.SetStudentLeave(param1, json);
    }

    public Observable<CustomResponse> cancelStudentLeave(String json, String reason) {
        return this.api.CancelStudentLeave(json, reason);
    }

    public Observable<CustomResponse> cancelStudentInOut(String param1, int userId, String json) {
        return this.api.CancelStudentInOut(param1, userId, json);
    }

    public Observable<GetParentWatchTimesResponse> getParentWatchTimes(String appName, String type) {
        return this.api.GetParentWatchTimes(appName, type);
    }

    public Observable<CustomResponse> deletePhotoFile(DeletePhotoRequest uid) {
        return this.api.DeletePhotoFile(toJsonBody(uid));
    }

    public Observable<GetStudentOrderDetailResponse> getStudentOrderDetail(String date, String studentCode, String schoolId, String studentCode2) {
        return this.api.GetStudentOrderDetail(date, studentCode, schoolId, studentCode2);
    }

    public Observable<CustomResponse> updateVoiceTerminalConfig(String status, int intValue, int intValue2) {
        return this.api.UpdateVoiceTerminalConfig(status, intValue, intValue2);
    }

    public Observable<GetMyLiveResponse> getMyLive(String status) {
        return this.api.GetMyLive(status);
    }

    public Observable<GetPageSurveyTaskResponse> getPageSurveyTask(int pageNo, int pageSize, String statusDay, int v, int isDescOrder) {
        return this.api.GetPageSurveyTask(pageNo, pageSize, statusDay, v, isDescOrder);
    }

    public Observable<GetSurveyTaskResponse> getSurveyTask(String appName) {
        return this.api.GetSurveyTask(appName);
    }

    public Observable<CustomResponse> deleteTask(String taskName) {
        return this.api.DeleteTask(taskName);
    }

    public Observable<CustomResponse> deleteSurveyTask(String scheduleTaskName) {
        return this.api.DeleteSurveyTask(scheduleTaskName);
    }

    public Observable<GetClassSurveyDetailResponse> getSurveyClassDetail(String param1) {
        return this.api.GetSurveyClassDetail(param1);
    }

    public Observable<GetStudentSurveyResponse> getStudentSurvey(String studentCode, String studentName) {
        return this.api.GetStudentSurvey(studentCode, studentName);
    }

    public Observable<GetStudentSurveyDaysResponse> getStudentSurveyDays(String studentCode, String studentName, String pageStart) {
        return this.api.GetStudentSurveyDays(studentCode, studentName, pageStart);
    }

    public Observable<GetPageTransferStudentResponse> getPageTransferStudent(String name, int pageNo, int pageSize, int status, int regionId, String studentCode) {
        return this.api.GetPageTransferStudent(name, pageNo, pageSize, status, regionId, studentCode);
    }

    public Observable<GetClassTaskStateResponse> getClassTaskState(String studentCode) {
        return this.api.GetClassTaskState(studentCode);
    }

    public Observable<CustomResponse> cancelDeleteStudent(String param1) {
        return this.api.CancelDeleteStudent(param1);
    }

    public Observable<GetClassAlbumResponse> getNextVideoDetailTeach(int weekId, String grade, String weekName, String weekDay, String weekTag, String cacheId) {
        return this.api.GetNextVideoDetailTeach(weekId, grade, weekName, weekDay, weekTag, cacheId);
    }

    public Observable<AlbumResponse> getPageAlbumTeach(int pageIndex, int pageSize, int type, String classId, String keyword, String startDate, String endDate, String userId, int sortType, int status) {
        return this.api.GetPageAlbumTeach(pageIndex, pageSize, type, classId, keyword, startDate, endDate, userId, sortType, status);
    }

    public Observable<AlbumResponse> getPageAlbum(int pageIndex, int pageSize, int type, String classId, String keyword, String startDate, String endDate, int sortType, int status) {
        return this.api.GetPageAlbum(pageIndex, pageSize, type, classId, keyword, startDate, endDate, sortType, status);
    }

    public Observable<CustomResponse> addVoiceRecord(AddVoiceRecordRequest request) {
        return this.api.AddVoiceRecord(toJsonBody(request));
    }

    public Observable<GetAbnormalAttentTypeResponse> getAbnormalAttentType(String schoolId, String type) {
        return this.api.GetAbnormalAttentType(schoolId, type);
    }

    public Observable<GetLiveAuthResponse> getLiveAuth(String deviceNo, int channel, int type) {
        return this.api.GetLiveAuth(deviceNo, channel, type);
    }

    public Observable<GetAgentPhoneNumberResponse> getAgentPhoneNumber(String schoolId, int type) {
        return this.api.GetAgentPhoneNumber(schoolId, type);
    }

    public Observable<GetMarkDetailResponse> getMarkDetail(String markId) {
        return this.api.GetMarkDetail(markId);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenWeekScore(int pageIndex, int pageSize) {
        return this.api.GetTeachCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<CustomResponse> terminalExisted(int terminalId) {
        return this.api.TerminalExisted(terminalId);
    }

    public Observable<GetAlbumFileParmsResponse> getAlbumFileParms() {
        return this.api.GetAlbumFileParms();
    }

    public Observable<GetAlbumLevelResponse> getAlbumLevel() {
        return this.api.GetAlbumLevel();
    }

    public Observable<GetMqttAccountResponse> getMqttAccount() {
        return this.api.GetMqttAccount();
    }

    public Observable<GetAlbumMadeCountResponse> getAlbumMadeCounts() {
        return this.api.GetAlbumMadeCounts();
    }

    public Observable<GetMusicListResponse> getMusicList() {
        return this.api.GetMusicList();
    }

    public Observable<MessageRecordResponse> getUnConfirmNotices(int pageIndex, int pageSize, int msgType) {
        return this.api.GetUnConfirmNotices(pageIndex, pageSize, msgType);
    }

    public Observable<GetUserSchoolResponse> getUserSchools(String userId) {
        return this.api.GetUserSchools(userId);
    }

    public Observable<CustomResponse> bindingPersonStudent(String name, String identify, String phone, String relation, int type, String studentNo) {
        return this.api.BindingPersonStudent(name, identify, phone, relation, type, studentNo);
    }

    public Observable<MyStationResponse> getMyStation(String userId) {
        return this.api.GetMyStation(userId);
    }

    public Observable<CustomResponse> updateAlbumHide(int albumType, String albumId, int hide) {
        return this.api.UpdateAlbumHide(albumType, albumId, hide);
    }

    public Observable<GetApprovalSettingResponse> getApprovalSetting() {
        return this.api.GetApprovalSeting();
    }

    public Observable<LeaveManageResponse> getPageTeachLeave(String userId, String keyword, String timeRange, int pageIndex, int pageSize, String leaveType, int status, int checkType) {
        // pageIndex and pageSize move ahead of keyword and timeRange to match GetPageTeachLeave.
        return this.api.GetPageTeachLeave(userId, pageIndex, pageSize, keyword, timeRange, leaveType, status, checkType);
    }

    public Observable<GetWorkExtraDetailResponse> getWorkExtraDetail(String userId, String workExtraId) {
        return this.api.GetWorkExtraDetail(userId, workExtraId);
    }

    public Observable<CustomResponse> cancelWorkExtra(String workExtraId) {
        return this.api.CancelWorkExtra(workExtraId);
    }

    public Observable<OvertimeWorkManageResponse> getPageWorkExtra(int pageIndex, int pageSize, String userId, String keyword, String timeRange, int status, int checkType) {
        return this.api.GetPageWorkExtra(pageIndex, pageSize, userId, keyword, timeRange, status, checkType);
    }

    public Observable<CustomResponse> isRepealWhenUnbind(String studentNo) {
        return this.api.IsRepealWhenUnbind(studentNo);
    }

    public Observable<ClassStudentStateVMResponse> classStudentStateVM(String classId, String time) {
        return this.api.ClassStudentStateVM(classId, time);
    }

    public Observable<CustomResponse2> liveLikeLike(String liveId, String userId) {
        return this.api.LiveLikeLike(liveId, userId);
    }

    public Observable<CustomResponse> confirmFeedMedicine(String feedId) {
        return this.api.ConfirmFeedMedicine(feedId);
    }

    public Observable<CustomResponse> confirmNotice(String noticeId, List<LocalMedia> signImages) {
        if (signImages != null && signImages.size() != 0) {
            // Every signature image is sent under the form name signImg. With a null or empty
            // list, null is passed in place of the part list.
            return this.api.ConfirmNotice(noticeId, buildNamedParts(signImages, "signImg"));
        }
        return this.api.ConfirmNotice(noticeId, null);
    }

    public Observable<SchoolListResponse> getPrinClassList(String userId, String schoolId) {
        return this.api.GetPrinClassList(userId, schoolId);
    }

    public Observable<CustomResponse2> modifyGroupFaceImgV2(String groupId, String faceImg) {
        return this.api.ModifyGroupFaceImgV2(groupId, faceImg);
    }

    public Observable<CustomResponse> updateWorkExtra(String workExtraId, String mZhengce, String workObtain, String beginDate, String endDate, float mStartSlot) {
        // Builds the same request object as addWorkExtra, with the same constructor order.
        // workExtraId is passed separately, outside the JSON body.
        return this.api.UpdateWorkExtra(workExtraId, toJsonBody(new addOvertimeWorkRequest(workObtain, mStartSlot, beginDate, endDate, mZhengce)));
    }

    public Observable<GetClassTerminalResponse> getClassTerminal(String classId, int type) {
        return this.api.GetClassTerminal(classId, type);
    }

    public Observable<CustomResponse> visitIntended(String intendedId, VisitIntendedRequest request) {
        // intendedId goes as its own argument. The rest of the visit data is the JSON body.
        return this.api.VisitIntended(intendedId, toJsonBody(request));
    }

    public Observable<CustomResponse2> getSchoolQRcode(String schoolId) {
        return this.api.GetSchoolQRcode(schoolId);
    }

    public Observable<CustomResponse2> addCommentSurvey(String relationId, String replyContent, String parentReplyId) {
        // Uses the AddComment overload that takes a JSON body. addComment sends the same three
        // values as separate arguments.
        return this.api.AddComment(toJsonBody(new AddCommentSurveyRequest(relationId, replyContent, parentReplyId)));
    }

    public Observable<GetSurveyCommentsResponse> getSurveyComments(String relationId) {
        // The GetComments overload taking only relationId is a different call from the paged one
        // behind getComments, and it returns a different response type.
        return this.api.GetComments(relationId);
    }

    public Observable<GetContentDetailResponse> getContentDetail(String contentId) {
        return this.api.GetContentDetail(contentId);
    }

    public Observable<CustomResponse> deleteIntended(String intendedId) {
        return this.api.DeleteIntended(intendedId);
    }

    public Observable<GetCurentWeekTimeResponse> getCurentWeekTime(String date) {
        return this.api.GetCurentWeekTime(date);
    }

    public Observable<GetStudentAlbumListResponse> getStudentAlbumList(String studentNo, int pageIndex, int pageSize) {
        return this.api.GetStudentAlbumList(studentNo, pageIndex, pageSize);
    }

    public Observable<CustomResponse> savePageInfo(SavePageInfoRequest request) {
        return this.api.SavePageInfo(toJsonBody(request));
    }

    public Observable<GetPageClassPickRecordListResponse> getPageClassPickRecord(String classId, int pageIndex, int pageSize, String keyword, String timeRange, String type) {
        return this.api.GetPageClassPickRecord(classId, pageIndex, pageSize, keyword, timeRange, type);
    }

    public Observable<GetSearchMusicResponse> searchMusic(String keyword, int pageIndex, int pageSize, String type) {
        return this.api.Search(keyword, pageIndex, pageSize, type);
    }

    public Observable<CustomResponse> addPatrolRecord(AddPatrolRecordRequest request) {
        return this.api.AddPatrolRecord(toJsonBody(request));
    }

    public Observable<GetNewLeaveDetailResponse> getStudentLeaveDetail(String userId, String leaveId) {
        return this.api.GetStudentLeaveDetail(userId, leaveId);
    }

    public Observable<FeederConfirmResponse> getExitPersons(String studentNo, String recordId) {
        return this.api.GetExitPersons(studentNo, recordId);
    }

    public Observable<RecycleRecordResponse> getPageFeedBack(int pageIndex) {
        return this.api.GetPageFeedBack(pageIndex);
    }

    public Observable<CustomResponse> addPerantUser(String name, String phone, String identify, String relation) {
        // This overload sends four plain values. The other addPerantUser sends a JSON body built
        // from AddPerantUserRequest.
        return this.api.AddPerantUser(name, phone, identify, relation);
    }

    public Observable<CustomResponse> deleteTaskTag(String tagId) {
        return this.api.DeleteTaskTag(tagId);
    }

    public Observable<GetFeedBackDetailResponse> getFeedBackDetail(String feedBackId) {
        return this.api.GetFeedBackDetail(feedBackId);
    }

    public Observable<MedicineFeedRecordResponse> getPageFeedMedicine(String classId, String keyword, String timeRange, int status, int pageIndex, int pageSize, String studentNo) {
        // pageIndex, pageSize and status move ahead of keyword and timeRange, and studentNo stays
        // last, to match GetPageFeedMedicine.
        return this.api.GetPageFeedMedicine(classId, pageIndex, pageSize, status, keyword, timeRange, studentNo);
    }

    public Observable<GetMedicineFeedDetailResponse> getFeedMedicineDetail(String userId, String feedId) {
        return this.api.GetFeedMedicineDetail(userId, feedId);
    }

    public Observable<CustomResponse> addPhotos(String albumId, ArrayList<String> photos) {
        // The photo list is sent as a JSON array body. albumId is passed separately.
        return this.api.AddPhotos(albumId, toJsonBody(photos));
    }

    public Observable<CustomResponse> deleteWorkExtra(String workExtraId) {
        return this.api.DeleteWorkExtra(workExtraId);
    }

    public Observable<GetPageIntendResponse> getPageIntend(int pageIndex, int pageSize) {
        return this.api.GetPageIntend(pageIndex, pageSize);
    }

    public Observable<CustomResponse> setStudentOffBus(String studentNo, int status, String remark) {
        // The three values are wrapped in a JSON body here, while setStudentInOut sends the same
        // kind of values as separate arguments.
        return this.api.SetStudentOffBus(toJsonBody(new SetStudentOffBusRequest(studentNo, status, remark)));
    }

    public Observable<LeaveManageResponse> getPageLeaveStudent(String classId, String keyword, int pageIndex, int pageSize, String timeRange, String leaveType, int status) {
        // pageIndex and pageSize move to the front, ahead of classId, to match
        // GetPageLeaveStudent.
        return this.api.GetPageLeaveStudent(pageIndex, pageSize, classId, keyword, timeRange, leaveType, status);
    }

    public Observable<EnterCommentDetailResponse> enterCommentDetail(String commentId, int type) {
        return this.api.EnterCommentDetail(commentId, type);
    }

    public Observable<GetIntendResponse> getIntend(String intendedId) {
        return this.api.GetIntend(intendedId);
    }

    public Observable<GetIntendCountsResponse> getIntendCounts() {
        return this.api.GetIntendCounts();
    }

    public Observable<GetTaskTagsResponse> getTaskTags(String userId) {
        return this.api.GetTaskTags(userId);
    }

    public Observable<CustomResponse> uploadAlyStudentImage(String studentNo, String fileType, ArrayList<String> imageList) {
        String imageInfo = studentNo + "->" + fileType;
        // The image list travels inside CreateAlyStudentImageRequest as a JSON array field, next
        // to studentNo and fileType.
        return this.api.UploadAlyStudentImage(toJsonBody(new CreateAlyStudentImageRequest(studentNo, fileType, imageList)));
    }

}
