/*
 * Wraps a Retrofit proxy of the MyApi interface in one shared object whose public methods each
 * return an rx Observable for a single HTTP call. Most methods pass their arguments straight
 * through. The rest shape them first: toJsonBody turns request objects into JSON bodies, three
 * build helpers turn LocalMedia picks into multipart file parts, some methods reorder arguments,
 * and some pick between two MyApi overloads by whether images were given. getInstance creates the
 * object lazily under a class lock, and the constructor builds the Retrofit proxy once into the
 * api field, which the call methods read. The HTTP client comes from getClient on BaseApi and the
 * base URL from AppConfig.baseUrl.
 */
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
 * Each call method hands back the Observable that MyApi produced and does not subscribe to it, so
 * nothing goes over the network until a caller subscribes. With the adapter from
 * RxJavaCallAdapterFactory.create(), the request then runs on the thread the subscription runs on.
 * Callers therefore pick threads with subscribeOn and observeOn. Resubscribing to the same
 * Observable sends the request again.
 */
public class TeacherApi extends BaseApi {
    /**
     * Assigned once in the constructor and read by every delegating method. It is public and not
     * final, so code elsewhere can replace it, and every later call through this instance then
     * goes to the replacement.
     */
    public MyApi api;
    /**
     * volatile is what makes the double-checked locking in getInstance hold. A thread that reads a
     * non-null value here also sees everything the constructor wrote, including api. The field is
     * public, so it can also be read or set directly without going through getInstance.
     */
    public static volatile TeacherApi instance;

    /**
     * The outer check skips the lock once the instance exists, so later calls cost one volatile
     * read. The inner check, made while holding the class lock, covers two threads that both saw
     * null: the first builds the object, and the second finds it already set and returns it
     * instead of building another.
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
     * Public, so new TeacherApi() builds a separate proxy beside the shared one. Each construction
     * makes a new Retrofit and calls getClient again, so what the new instance uses depends on
     * what getClient returns at that moment.
     */
    public TeacherApi() {
        // serializeNulls applies only to this Gson, which the converter factory uses for every
        // response type here and for any plain object MyApi takes as a body. Bodies built by
        // toJsonBody use a separate default Gson, so their null fields are left out rather than
        // written as null.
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
        // Retrofit checks each MyApi method's annotations the first time that method is called,
        // not here. A bad annotation therefore shows up as an exception from the matching delegate
        // method on first use.
        this.api = build.create(MyApi.class);
    }

    /**
     * Serializes any value with a fresh default Gson, so null fields are dropped, a List becomes a
     * JSON array, and a bare String becomes a quoted JSON string. For example, toJsonBody("hi")
     * sends "hi" with its quotes, and a null argument sends the text null.
     */
    private RequestBody toJsonBody(Object param) {
        String json = new Gson().toJson(param);
        // RequestBody.create with a String encodes the text in the charset named by the media
        // type, UTF-8 here, so non-ASCII text keeps its characters on the wire.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Builds "img1", "img2", ... parts; when lastIsCover is set the last image is sent as "coverImg".
     */
    private List<MultipartBody.Part> buildImageParts(List<LocalMedia> images, boolean lastIsCover) {
        // Every LocalMedia is turned into a path through MediaPathUtil.getPath before any part is
        // built. The files are not checked for existence here, so a missing path only fails when
        // OkHttp reads the file while writing the request.
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : images) {
            files.add(new File(MediaPathUtil.getPath(media)));
        }
        // One part per image, none skipped, so the part count always equals the size of the images
        // list.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        // Form names start at img1, not img0. Trace with three images: if lastIsCover is true the
        // names are img1, img2, coverImg; if false they are img1, img2, img3. One image with
        // lastIsCover true yields a single coverImg part and no img1. An empty list yields an
        // empty list of parts.
        int index = 1;
        for (File file : files) {
            // image/png is declared for every file whatever its real format. The file body is
            // streamed from disk when the request is written, not read into memory here.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            // The cover test compares against files.size(), so only the final element can become
            // coverImg, and only when the flag is set.
            if (index == files.size() && lastIsCover) {
                parts.add(MultipartBody.Part.createFormData("coverImg", file.getName(), body));
            } else {
                parts.add(MultipartBody.Part.createFormData("img" + index, file.getName(), body));
            }
            // index also advances after the cover part. The cover is always the last element, so
            // no later part could pick up the skipped number.
            index++;
        }
        return parts;
    }

    /**
     * Returns null when there is no media or its file does not exist.
     */
    private MultipartBody.Part buildImagePart(LocalMedia media, String name) {
        // Starts as null so that a file that does not exist falls through to the final return and
        // yields no part.
        MultipartBody.Part part = null;
        // A null pick returns at once, before any path lookup, so an optional image argument can
        // simply be left null by the caller.
        if (media == null) {
            return null;
        }
        // Takes the path from LocalMedia.getAvailablePath, not from MediaPathUtil as the two list
        // helpers do.
        File file = new File(media.getAvailablePath());
        // Unlike the list helpers, this helper checks that the file exists, and a missing file
        // returns null. Retrofit skips a null part argument, so setSchoolConfig then sends its
        // request without that field instead of failing.
        if (file.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            // The part name comes from the caller, while the filename sent with it is the file's
            // own name on disk.
            part = MultipartBody.Part.createFormData(name, file.getName(), body);
        }
        return part;
    }

    /**
     * Every part gets the same form name, so three pictures under "image" arrive as three fields
     * all named image, in list order. An empty list gives no parts. Missing files are not checked
     * here either.
     */
    private List<MultipartBody.Part> buildNamedParts(List<LocalMedia> images, String name) {
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : images) {
            files.add(new File(MediaPathUtil.getPath(media)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Same fixed image/png type as buildImageParts, streamed from the file when the
            // request body is written.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData(name, file.getName(), body));
        }
        return parts;
    }

    public Observable<LoginResponse> login(String username, String password, int loginType) {
        // loginType is forwarded unchanged as an int. Every login variant in this class returns
        // LoginResponse, so callers can share one response handler.
        return this.api.login(username, password, loginType);
    }

    public Observable<LoginResponse> loginByCode(String strUser, String msgId, String code, int clientType) {
        // msgId and code travel together. The same pair of arguments appears in
        // updatePasswordByCode, bandingWX and bandingWXTag.
        return this.api.LoginByCode(strUser, msgId, code, clientType);
    }

    public Observable<GetSmsCodeResponse> getSmsCode(String strUser, String sign) {
        // sign is passed through as given. Nothing in this class computes or checks it.
        return this.api.GetSmsCode(strUser, sign);
    }

    public Observable<CustomResponse> updatePasswordByCode(String userPhone, String msgId, String code, String newPwd) {
        // The phone, msgId, code and new password go as four separate arguments in this order, not
        // as a JSON body.
        return this.api.UpdatePasswordByCode(userPhone, msgId, code, newPwd);
    }

    public Observable<CustomResponse> upErrLog(AddErrorLogRequest errorLogRequest) {
        // The request object becomes a JSON body through toJsonBody, so any field left null on it
        // is absent from the JSON rather than sent as null.
        return this.api.UpErrLog(toJsonBody(errorLogRequest));
    }

    public Observable<CustomResponse> upClientInfo(UpClientInfoRequest clientInfoRequest) {
        // Same JSON body path as upErrLog. The caller fills UpClientInfoRequest, and this method
        // adds nothing to it.
        return this.api.UpClientInfo(toJsonBody(clientInfoRequest));
    }


    public Observable<CustomResponse> updateHeadImgParent(String userId, String headImg) {
        // Builds UpdateHeadImgRequest from the two strings, so callers need no request object. A
        // null headImg is dropped from the JSON by toJsonBody.
        return this.api.UpdateHeadImgParent(toJsonBody(new UpdateHeadImgRequest(userId, headImg)));
    }

    public Observable<CustomResponse> updatePerentUser(String userId, String childName, String childPhone, String childIdentifyId, String relation) {
        // The five strings go positionally into UpdatePerentUserRequest, so their meaning on the
        // wire is fixed by that constructor's parameter order.
        return this.api.UpdatePerentUser(toJsonBody(new UpdatePerentUserRequest(userId, childName, childPhone, childIdentifyId, relation)));
    }

    public Observable<CustomResponse> addPerantUser(AddPerantUserRequest addPerantUserRequest) {
        // One of two addPerantUser overloads. This one sends a JSON body, while the four-string
        // overload further down calls a different AddPerantUser overload on MyApi with the values
        // as separate arguments.
        return this.api.AddPerantUser(toJsonBody(addPerantUserRequest));
    }

    public Observable<CustomResponse> updateIntended(UpdataIntendedRequest updataIntendedRequest) {
        // The caller's UpdataIntendedRequest is sent whole as JSON. visitIntended and
        // deleteIntended use the intended id as a separate argument instead.
        return this.api.UpdateIntended(toJsonBody(updataIntendedRequest));
    }


    ///////////////////////////////消息相关接口///////////////////////////////////////////////
    public Observable<GetNoticeResponse> getNotice(String userId, int userType) {
        // userType 22 routes to GetSysNotice, and any other value, including 0, goes to GetNotice.
        // Both endpoints receive only userId, so userType chooses the endpoint but is never sent
        // itself.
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
        // A non-empty image list picks the MyApi overload that takes parts, with one part named
        // image per picture built by buildNamedParts. A null or empty list picks the overload
        // without parts, so an empty file set is never sent.
        if (images != null && images.size() != 0)
            return this.api.AddFeedBack(messageId, message, extra1, extra2, buildNamedParts(images, "image"));
        return this.api.AddFeedBack(messageId, message, extra1, extra2);
    }


    public Observable<MessageCountResponse> getNRMsgCountV2(String userId, int userType) {
        // Same two arguments as getNoReadMsgCount and the same response type. Only the MyApi
        // method differs, so callers can swap one for the other without changing how they read the
        // result.
        return this.api.GetNRMsgCountV2(userId, userType);
    }


    public Observable<MessageCountResponse> getNoReadMsgCount(String userId, int userType) {
        return this.api.GetNoReadMsgCount(userId, userType);
    }

    public Observable<MyLocationResponse> getLastLocation(String deviceNo) {
        return this.api.GetLastLocation(deviceNo);
    }

    public Observable<GetWeekLessonPlanResponse> getWeekLessonPlan(String classId, int type) {
        // type is forwarded as an int alongside classId. The same week plan is written back
        // through editWeekLessonPlan.
        return this.api.GetWeekLessonPlan(classId, type);
    }

    public Observable<CustomResponse> editWeekLessonPlan(String listStr, ArrayList<LessonPlanBean> dayList) {
        // listStr goes as its own argument while dayList becomes a JSON array body. An empty list
        // sends [], and a null list sends the text null.
        return this.api.EditWeekLessonPlan(listStr, toJsonBody(dayList));
    }

    public Observable<CustomResponse> unbindPersonLicense(String name, String identitylicense) {
        // Both strings are forwarded in order. The matching bind call is bindPersonLicense, which
        // takes four strings.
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
    public Observable<GetPageStudentAttCountsResponse> getPageStudentAttCounts(String classId, int pageIndex, int pageSize, String start, String end, String name) {
        // Parameters go to MyApi in the order received. The start and end strings are forwarded
        // without any date parsing or checking here.
        return this.api.GetPageStudentAttCounts(classId, pageIndex, pageSize, start, end, name);
    }

    /**
     * 获取学生考勤信息
     */
    public Observable<GetPageAttendStudentResponse> getPageAttendStudent(String classId, String date, int type, int pageIndex, int pageSize) {
        // date is a string passed through unchanged, and type is an int filter sent alongside it.
        // Paging values follow in the same order as MyApi expects.
        return this.api.GetPageAttendStudent(classId, date, type, pageIndex, pageSize);
    }

    /**
     * 获取班级考勤信息
     */
    public Observable<GetClassAttCountResponse> getClassAttCount(String classId, String date) {
        return this.api.GetClassAttCount(classId, date);
    }

    /**
     * 学生日考勤明细
     */
    public Observable<GetAttenDailyAsyncResponse> getStudentAttenDailyAsync(String studentId, String start, String end) {
        // The start and end strings bound the range as given. The teacher's own version,
        // getMyAttenDailyAsync, takes no person id and returns the same response type.
        return this.api.GetStudentAttenDailyAsync(studentId, start, end);
    }

    /**
     * 校内教师日考勤明细
     */
    public Observable<GetAttenDailyAsyncResponse> getMyAttenDailyAsync(String start, String end) {
        return this.api.GetMyAttenDailyAsync(start, end);
    }

    /**
     * 获取老师评论
     */
    public Observable<GetCommentsResponse> getCommentsLetter(int pageIndex, int pageSize, String classId) {
        // Paging comes first and classId last, matching GetCommentsLetter. The Letter methods and
        // their plain-named twins go to separate MyApi methods.
        return this.api.GetCommentsLetter(pageIndex, pageSize, classId);
    }

    public Observable<GetCommentsResponse> getComments(int pageIndex, int pageSize, String albumOrVideoId) {
        // Same argument shape as getCommentsLetter, but the id is an album or video id rather than
        // a class id, and the call goes to GetComments.
        return this.api.GetComments(pageIndex, pageSize, albumOrVideoId);
    }

    /**
     * 获取老师评论子评论
     */
    public Observable<GetSubCommentsResponse> getSubCommentsLetter(int pageIndex, int pageSize, String commentId) {
        // Fetches the replies under one comment id, with the same paging arguments as the
        // top-level list.
        return this.api.GetSubCommentsLetter(pageIndex, pageSize, commentId);
    }

    public Observable<GetSubCommentsResponse> getSubComments(int pageIndex, int pageSize, String commentId) {
        // Plain twin of getSubCommentsLetter with identical arguments, routed to GetSubComments.
        return this.api.GetSubComments(pageIndex, pageSize, commentId);
    }

    /**
     * 删除老师评论
     */
    public Observable<CustomResponse> deleteCommentLetter(String commentId) {
        // Deletes by comment id alone. The plain twin deleteComment calls DeleteComment with the
        // same single argument.
        return this.api.DeleteCommentLetter(commentId);
    }

    public Observable<CustomResponse> deleteComment(String commentId) {
        return this.api.DeleteComment(commentId);
    }

    public Observable<CustomResponse> setComment(String commentId, int visible) {
        // visible is forwarded as an int unchanged. This class does not restrict which values it
        // may take.
        return this.api.SetComment(commentId, visible);
    }

    public Observable<CustomResponse> setCommentLetter(String commentId, int visible) {
        // Letter twin of setComment, taking the same comment id and visible flag.
        return this.api.SetCommentLetter(commentId, visible);
    }

    public Observable<CustomResponse2> addComment(String content, String albumOrVideoId, String parentCommentId) {
        // Uses the three-string AddComment overload with the values as separate arguments. The
        // single-body AddComment overload is the one addCommentSurvey uses.
        return this.api.AddComment(content, albumOrVideoId, parentCommentId);
    }

    /**
     * 新增老师评论
     */
    public Observable<CustomResponse2> addCommentLetter(String replyContent, String relationId, String parentReplyId) {
        // replyContent passes through toJsonBody, so the body is a JSON string literal: hello is
        // sent as "hello" with quotes, inner quotes and newlines are escaped, and null is sent as
        // the text null. relationId and parentReplyId go as separate arguments.
        return this.api.AddCommentLetter(toJsonBody(replyContent), relationId, parentReplyId);
    }

    /**
     * 绑定微信
     */
    public Observable<LoginResponse> bandingWX(String strUser, String msgId, String code, String wxCode, int clientType) {
        // Same strUser, msgId and code triple as loginByCode, plus the wxCode. bandingWXTag takes
        // a tag in that position instead.
        return this.api.BandingWX(strUser, msgId, code, wxCode, clientType);
    }

    /**
     * 微信登录
     */
    public Observable<LoginResponse> wxLogin(String wxCode, int clientType) {
        // Only the WeChat code and client type are sent, and the result is a LoginResponse like
        // the other login calls.
        return this.api.WXLogin(wxCode, clientType);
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
        // schoolId is forwarded as given. shareSchoolProfile takes no arguments at all.
        return this.api.GetSchoolProfile(schoolId);
    }

    public Observable<CustomResponse2> generateUserSig() {
        // No arguments go from this side. The result comes back as CustomResponse2.
        return this.api.GenerateUserSig();
    }

    public Observable<CustomResponse3> getParentFaceType(String studentId) {
        // Returns CustomResponse3, unlike most single-id calls in this class, which return
        // CustomResponse or a dedicated response type.
        return this.api.GetParentFaceType(studentId);
    }

    public Observable<ClassInfoResponse> getClassDetail(String classId) {
        return this.api.GetClassDetail(classId);
    }

    public Observable<GetGroupDetailsResponse> getGroupDetails(String groupId) {
        return this.api.GetGroupDetails(groupId);
    }

    // 教职员工

    /**
     * 获取食谱
     */
    public Observable<CookBookResponse> getMealDays(String date) {
        return this.api.GetMealDays(date);
    }

    /**
     * 添加食谱
     */
    public Observable<CustomResponse> editMeals(String date, String mealTypeId, String foodNames, String files) {
        // All four values go as plain strings. This method does not split or join foodNames or
        // files.
        return this.api.EditMeals(date, mealTypeId, foodNames, files);
    }

    /**
     * 获取我的班级
     */
    public Observable<GetTeachClassesResponse> getClasses(String schoolId) {
        // Returns the classes for the given schoolId. getPrinClassList takes an added name filter
        // and returns a different response type.
        return this.api.GetClasses(schoolId);
    }

    public Observable<GetPrinciplesResponse> getPrinciples(String schoolId) {
        return this.api.GetPrinciples(schoolId);
    }

    public Observable<GetLeaveDetailResponse> getLeaveDetail(String studentId, String date) {
        // Looks up a student's leave by student id and date. The two leave-detail calls below look
        // it up by leaveId and messageId instead.
        return this.api.GetLeaveDetail(studentId, date);
    }

    public Observable<GetNewLeaveDetailResponse> getTchLeaveDetail(String leaveId, String messageId) {
        // The same leaveId and messageId pair is used by getStudentLeaveDetail. Both return
        // GetNewLeaveDetailResponse but go to different MyApi methods.
        return this.api.GetTchLeaveDetail(leaveId, messageId);
    }

    public Observable<GetDateStudentFileResponse> getMonthClassFile(String classId, int pageIndex, int pageSize, String start, String end, int num) {
        // Same parameters and response type as getDateClassFile. num is an extra int passed after
        // the date range, and only the MyApi method differs.
        return this.api.GetMonthClassFile(classId, pageIndex, pageSize, start, end, num);
    }

    public Observable<GetPageStudentFileResponse> getPageClassFile(String classId, int pageIndex, int pageSize, String start, String end) {
        // Paging and date range as in getPageClassFile's student twin getPageStudentFile, but
        // keyed by classId.
        return this.api.GetPageClassFile(classId, pageIndex, pageSize, start, end);
    }

    public Observable<GetDateStudentFileResponse> getDateClassFile(String classId, int pageIndex, int pageSize, String start, String end, int num) {
        return this.api.GetDateClassFile(classId, pageIndex, pageSize, start, end, num);
    }

    public Observable<GetPageStudentFileResponse> getPageStudentFile(String studentId, int pageIndex, int pageSize, String start, String end) {
        return this.api.GetPageStudentFile(studentId, pageIndex, pageSize, start, end);
    }

    /**
     * 获取未归档文件
     */
    public Observable<GetDateStudentFileResponse> getPageNotSortingDateFile(String classId, int pageIndex, int pageSize, String start, String end) {
        // Returns the date-grouped shape GetDateStudentFileResponse. getPageNotSortingFile takes
        // the same arguments but returns the paged shape.
        return this.api.GetPageNotSortingDateFile(classId, pageIndex, pageSize, start, end);
    }

    public Observable<GetPageStudentFileResponse> getPageNotSortingFile(String classId, int pageIndex, int pageSize, String start, String end) {
        return this.api.GetPageNotSortingFile(classId, pageIndex, pageSize, start, end);
    }

    public Observable<GetPageStudentFileAlbumMadeResponse> getPageStudentFileAlbumMade(String studentCode, String monthStr, int classId, int pageIndex, String timeRange, String pageSize) {
        // Calls the six-argument GetPageStudentFile overload, not the five-argument one used by
        // getPageStudentFile. Java selects it from the argument types: classId is an int,
        // pageIndex an int and pageSize a String. Arguments are passed in the order received.
        return this.api.GetPageStudentFile(studentCode, monthStr, classId, pageIndex, timeRange, pageSize);
    }

    /**
     * 根据日期查询文件
     */
    public Observable<GetDateStudentFileResponse> getDateStudentFile(String studentId, int pageIndex, int pageSize, String start, String end) {
        // Same arguments as getPageStudentFile but returns the date-grouped response type.
        return this.api.GetDateStudentFile(studentId, pageIndex, pageSize, start, end);
    }


    /**
     * 获取接送人员 GetPersonCheckList
     */
    public Observable<FeederListResponse> getPersonCheckList(String classId, int pageIndex, int pageSize, String personName) {
        // personName is a filter forwarded as given, possibly empty, with paging ahead of it.
        return this.api.GetPersonCheckList(classId, pageIndex, pageSize, personName);
    }

    public Observable<FeederRecordListResponse> getPagePickRecord(String studentIds, String personId, String start, String end, int pageIndex, int pageSize, String personName) {
        // Arguments are reordered to match MyApi: pageIndex and pageSize move ahead of personId,
        // and personName moves ahead of start and end. Keep both parameter lists in step when
        // either one changes.
        return this.api.GetPagePickRecord(studentIds, pageIndex, pageSize, personId, personName, start, end);
    }

    public Observable<GetNoticeTemplatesResponse> getNoticeTemplates() {
        // Takes no arguments. The default image comes from getDefaultNoticeImg below as a
        // CustomResponse2.
        return this.api.GetNoticeTemplates();
    }

    public Observable<CustomResponse2> getDefaultNoticeImg() {
        return this.api.GetDefaultNoticeImg();
    }

    public Observable<GetNoticeReceiversResponse> getNoticeReceivers(int pageIndex, int pageSize, String msgId, int status, int isConfirm) {
        // msgId identifies the notice. status and isConfirm are int filters forwarded unchanged
        // after paging.
        return this.api.GetNoticeReceivers(pageIndex, pageSize, msgId, status, isConfirm);
    }

    public Observable<NoticeRecordResponse> getPageNotice(String userId, int pageIndex, int pageSize, String content) {
        // content is a text filter forwarded as given, after the user id and paging values.
        return this.api.GetPageNotice(userId, pageIndex, pageSize, content);
    }

    public Observable<StudentListResponse> getPageStudent(String classId, int pageIndex, int pageSize, String studentName, int transfer) {
        // transfer is an int filter sent last, after the name filter.
        return this.api.GetPageStudent(classId, pageIndex, pageSize, studentName, transfer);
    }

    public Observable<GetPageClassAlbumModeResponse> getPageClassAlbum(int pageIndex, int pageSize, String classId) {
        return this.api.GetPageClassAlbum(pageIndex, pageSize, classId);
    }

    public Observable<GetPageClassFileCountResponse> getPageClassFileCount(int pageIndex, int pageSize, String ids) {
        // ids is one string. Any joining of several ids into it is up to the caller; this method
        // sends it as given.
        return this.api.GetPageClassFileCount(pageIndex, pageSize, ids);
    }

    public Observable<GetPageAlbumModeStudentResponse> getPageAlbumStudent(int pageIndex, int pageSize, String taskId) {
        // Pages the students attached to one taskId.
        return this.api.GetPageAlbumStudent(pageIndex, pageSize, taskId);
    }

    public Observable<GetPageAlbumPhotoResponse> getPageAlbumPhoto(String albumId, int pageIndex, int pageSize) {
        // albumId comes first here, with paging after it, unlike getPageClassAlbum where paging
        // comes first.
        return this.api.GetPageAlbumPhoto(albumId, pageIndex, pageSize);
    }

    public Observable<GetSchoolFileCountResponse> getSchoolFileCount(String ids) {
        // Same single ids string as getPageClassFileCount, without paging.
        return this.api.GetSchoolFileCount(ids);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassWeekHistory(int pageIndex, int pageSize) {
        // The ranking calls take only paging values. The History variants return
        // GetPageRankHistoryScoreResponse and the current-period ones return
        // GetPageRankScoreResponse. getTeachCurenWeekScore, further down, is the teacher week
        // member of the set.
        return this.api.GetClassWeekHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getClassMonthHistory(int pageIndex, int pageSize) {
        return this.api.GetClassMonthHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getClassCurenMonthScore(int pageIndex, int pageSize) {
        // Current-month class ranking. Its week counterpart, getClassCurenWeekScore, follows
        // directly.
        return this.api.GetClassCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getClassCurenWeekScore(int pageIndex, int pageSize) {
        return this.api.GetClassCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachWeekHistory(int pageIndex, int pageSize) {
        // Teacher week history. It shares its response type with the class history calls.
        return this.api.GetTeachWeekHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankHistoryScoreResponse> getTeachMonthHistory(int pageIndex, int pageSize) {
        return this.api.GetTeachMonthHistory(pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenMonthScore(int pageIndex, int pageSize) {
        return this.api.GetTeachCurenMonthScore(pageIndex, pageSize);
    }

    public Observable<CreateUploadImageResponse> createUploadVideoResponse(int num) {
        // Two MyApi overloads share the name CreateUploadVideoResponse. Java picks this one for an
        // int count, and it returns CreateUploadImageResponse.
        return this.api.CreateUploadVideoResponse(num);
    }

    public Observable<CreateUploadFileResponse> createUploadVideoFiles(String batchNo, String tempName, String targetBatchNo) {
        // Three strings select the other CreateUploadVideoResponse overload, which returns
        // CreateUploadFileResponse. The method name here differs from the MyApi name.
        return this.api.CreateUploadVideoResponse(batchNo, tempName, targetBatchNo);
    }

    public Observable<CreateUploadFileResponse> refreshUploadVideo(String videoId) {
        // Takes the id of an existing video and returns the same CreateUploadFileResponse as
        // createUploadVideoFiles.
        return this.api.RefreshUploadVideo(videoId);
    }

    public Observable<GetOssInfoResponse> getOssInfo(int ossType) {
        // Same ossType argument and response type as getOssInfoV2. Only the MyApi method differs.
        return this.api.GetOssInfo(ossType);
    }

    public Observable<GetOssInfoResponse> getOssInfoV2(int ossType) {
        return this.api.GetOssInfoV2(ossType);
    }

    public Observable<CreateUploadFileResponse> createUploadImageResponse(String imageExt) {
        // One extension string yields CreateUploadFileResponse, while createUploadImagesResponse
        // takes a count and yields CreateUploadImageResponse. Note that the return types are
        // swapped relative to the names.
        return this.api.CreateUploadImageResponse(imageExt);
    }

    public Observable<CreateUploadImageResponse> createUploadImagesResponse(int num) {
        return this.api.CreateUploadImagesResponse(num);
    }

    public Observable<AppContentGetImgsResponse> getAppContentImgs(int type) {
        // Delegates to AppContentGetImgs. Here and in the next three methods the MyApi name puts
        // AppContent first.
        return this.api.AppContentGetImgs(type);
    }

    public Observable<CustomResponse2> getAppContentShareUrl(String id) {
        return this.api.AppContentGetShareUrl(id);
    }

    public Observable<CustomResponse3> appContentLike(String appContentId) {
        return this.api.AppContentLike(appContentId);
    }

    public Observable<CustomResponse3> appContentReport(String appContentId, String phoneNumber, String reason) {
        // The three strings are forwarded in order, and the result type is CustomResponse3.
        return this.api.AppContentReport(appContentId, phoneNumber, reason);
    }

    public Observable<AppContentSearchResponse> appContentSearch(int pageIndex, int pageSize, int appType, Integer isDelicate, String categoryId, String keyWord) {
        // isDelicate is a boxed Integer, so a null can be forwarded unchanged alongside the other
        // filters.
        return this.api.AppContentSearch(pageIndex, pageSize, appType, isDelicate, categoryId, keyWord);
    }

    public Observable<MessageBgResponse> getPagePoster(int pageIndex, int pageSize, String title) {
        // The title filter goes last, after paging.
        return this.api.GetPagePoster(pageIndex, pageSize, title);
    }

    public Observable<GetGroupsResponse> getGroups(int type, String schoolId, String classId, String name) {
        // type comes first, followed by the school, class and name filters, all forwarded in
        // order.
        return this.api.GetGroups(type, schoolId, classId, name);
    }

    public Observable<CustomResponse3> getNoticeApprovalType() {
        return this.api.GetNoticeApprovalType();
    }

    public Observable<GetCategoryListResponse> getCategoryList(int dataType) {
        // dataType is an int and is forwarded as given.
        return this.api.GetCategoryList(dataType);
    }

    public Observable<CustomResponse2> addNoticeFromRequest(AddMessageRequest addMessageRequest) {
        // Sends a ready-made AddMessageRequest without the item copying addNoticeNew performs. Any
        // null Img or Text in its items is therefore dropped from the JSON by toJsonBody.
        return this.api.AddNoticeNew(toJsonBody(addMessageRequest));
    }

    public Observable<CustomResponse2> addNoticeNew(int parentReceivers, String className, int label, int urlType, String classId, String message, String expirationDate, String signType, ArrayList<MessageItemBean> messageList, String messageReceivers) {
        // For a non-empty list, each item is rebuilt with only Img and Text copied, and a null in
        // either becomes "". For example, an item with Img null and Text "hi" is sent as
        // {"Img":"","Text":"hi"}, so both keys always appear. Other fields of the items are not
        // carried into the copies.
        if (messageList != null && messageList.size() > 0) {
            ArrayList<MessageItemBean> list = new ArrayList<>();
            for (MessageItemBean item : messageList) {
                MessageItemBean bean = new MessageItemBean();
                bean.Img = item.Img == null ? "" : item.Img;
                bean.Text = item.Text == null ? "" : item.Text;
                list.add(bean);
            }
            // The copied list, not the caller's list, goes into the request, so the caller's
            // MessageItemBean objects are left unchanged.
            return this.api.AddNoticeNew(toJsonBody(new AddMessageRequest(parentReceivers, className, label, urlType, classId, message, expirationDate, signType, list, messageReceivers)));
        } else {
            // A null or empty list is passed as is. A null list leaves the field out of the JSON,
            // and an empty one sends [].
            return this.api.AddNoticeNew(toJsonBody(new AddMessageRequest(parentReceivers, className, label, urlType, classId, message, expirationDate, signType, messageList, messageReceivers)));
        }
    }

    public Observable<CustomResponse> revokeMessage(String groupId, Long msgSeq, String operatorId, String msgSenderId) {
        // msgSeq is a boxed Long, so a null can reach MyApi unchanged.
        return this.api.RevokeMessage(groupId, msgSeq, operatorId, msgSenderId);
    }

    public Observable<CustomResponse> addNoticeV3(int g_type, String configName, int urlType, int sendTime, String userId, String label, String content, String deviceNo, String signType, List<LocalMedia> images, boolean isCompress, String extra) {
        // The image branch adds the parts from buildImageParts after the four text parts.
        // isCompress is what decides whether the last image goes as coverImg rather than imgN.
        if (images != null && images.size() != 0) {
            // The four text parts map configName to title, signType to content, userId to uri and
            // extra to uriImgs, exactly as written here. Each value becomes a text part, so a null
            // value fails while the part is being built.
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
        // A null or empty image list selects the MyApi overload that has no file parts, with the
        // same six plain arguments and four text parts as the image branch.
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

    public Observable<CustomResponse> deleteNotice(String msgId) {
        // Deletes by msgId alone. remindUnreadPersons takes the same msgId.
        return this.api.DeleteNotice(msgId);
    }

    public Observable<CustomResponse> setAllMessageRead(int type) {
        // type is the only argument. The readAll and archive calls below take none at all.
        return this.api.SetAllMessageRead(type);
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
        // The caller's AddIntendedRequest is sent whole as a JSON body.
        return this.api.AddIntended(toJsonBody(addIntendedRequest));
    }

    public Observable<CustomResponse2> sendContent(String content, String cameraId, String studentId) {
        // The three strings are forwarded in order, and the result comes back as a
        // CustomResponse2.
        return this.api.SendContent(content, cameraId, studentId);
    }


    public Observable<SwitchSchoolResponse> switchSchool(String schoolId) {
        // Returns SwitchSchoolResponse. getNewToken also takes a schoolId but returns
        // CustomResponse2.
        return this.api.SwitchSchool(schoolId);
    }

    public Observable<CustomResponse> isHealthEnable() {
        return this.api.IsHealthEnable();
    }

    public Observable<GetSchoolConfigResponse> getSchoolConfig(String schoolNo) {
        // Takes schoolNo as a string, where getOrderGroupDatas takes schoolNo as an int.
        return this.api.GetSchoolConfig(schoolNo);
    }

    public Observable<CustomResponse> setSchoolConfig(String subject, String img, String noticeSignDesc, String cookBookSignDesc, String foodChooseSignDesc, String moduleName, LocalMedia fileId, LocalMedia validation) {
        // The img string is sent as a text part named introduction, fileId as an image part named
        // logo, and validation as an image part named img. The other strings go as plain
        // arguments. A null LocalMedia or a missing file makes its part null, and that field is
        // then left out.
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
        // albumType is forwarded as an int with the file id. The other album calls that take a
        // type, getAlbumDetail and updateAlbumHide, also pass it first.
        return this.api.DeleteAlbumFile(fileId, albumType);
    }

    public Observable<CustomResponse2> getNewToken(String schoolId) {
        return this.api.GetNewToken(schoolId);
    }

    public Observable<GetAlbumTemplateListResponse> getAlbumTemplateList() {
        return this.api.GetAlbumTemplateList();
    }

    public Observable<CustomResponse2> shareSchoolProfile() {
        return this.api.ShareSchoolProfile();
    }

    public Observable<CustomResponse> addSurveyTaskNew(AddSurveyTaskRequest taskRequest) {
        // Same request type and JSON body path as updateSurveyTaskNew. Only the MyApi method
        // differs.
        return this.api.AddSurveyTaskNew(toJsonBody(taskRequest));
    }

    public Observable<CustomResponse> updateSurveyTaskNew(AddSurveyTaskRequest taskRequest) {
        return this.api.UpdateSurveyTaskNew(toJsonBody(taskRequest));
    }

    public Observable<CustomResponse> sharePhotoOrVideo(String photoOrVideoId) {
        return this.api.SharePhotoOrVideo(photoOrVideoId);
    }

    public Observable<CustomResponse2> getAppCoverPoster(int appType, int mbOsType) {
        // Both values are ints forwarded in order, and the result is a CustomResponse2.
        return this.api.GetAppCoverPoster(appType, mbOsType);
    }

    public Observable<UpdateAppResponse> getNewVersion(int type, int versionCode) {
        // Delegates to GetNewVerson, which is spelled that way in MyApi. versionCode is an int
        // passed as given.
        return this.api.GetNewVerson(type, versionCode);
    }

    public Observable<CustomResponse3> orderRemind(String voucher_code, String merchantName, String price, String time) {
        // The four strings are forwarded in order, with price as a string rather than a number.
        return this.api.OrderRemind(voucher_code, merchantName, price, time);
    }

    public Observable<CustomResponse3> parentsForbidSendMsg(String groupId, long shutUpTime) {
        // shutUpTime is a primitive long passed as given.
        return this.api.ParentsForbidSendMsg(groupId, shutUpTime);
    }

    public Observable<GetStudentTaskResponse> getStudentTask(String taskId, String studentId) {
        return this.api.GetStudentTask(taskId, studentId);
    }

    public Observable<MyLocationResponse> getBusLocation(String busId) {
        // getBusLocation and getBusTrail are keyed by busId, while getBusLocTrail is keyed by
        // student, date and type.
        return this.api.GetBusLocation(busId);
    }

    public Observable<GetBusLocTrailResponse> getBusTrail(String busId) {
        return this.api.GetBusTrail(busId);
    }

    public Observable<GetBusLocTrailResponse> getBusLocTrail(String studentId, String date, int type) {
        return this.api.GetBusLocTrail(studentId, date, type);
    }

    public Observable<GetBusImageRecordResponse> getBusImageRecord(String date, String studentId) {
        return this.api.GetBusImageRecord(date, studentId);
    }

    public Observable<GetBusStudentResponse> getBusStudent(String classId) {
        // The bus calls here take a classId or a schoolId and are forwarded without change.
        return this.api.GetBusStudent(classId);
    }

    public Observable<GetBusTerminalResponse> getBusTerminal(String schoolId) {
        return this.api.GetBusTerminal(schoolId);
    }

    public Observable<GetPageTeachAppointmentResponse> getPageTeachAppointment(int pageIndex, int pageSize, int status) {
        // status is an int filter sent after paging.
        return this.api.GetPageTeachAppointment(pageIndex, pageSize, status);
    }

    public Observable<GetBindStudentDetailResponse> getUserStudentDetail(String userId) {
        return this.api.GetUserStudentDetail(userId);
    }

    public Observable<GetStudentParentsResponse> getStudentParents(String studentNo) {
        return this.api.GetStudentParents(studentNo);
    }

    public Observable<GetUserStudentCheckListResponse> getUserStudentCheckList(String classId, int pageIndex, int pageSize, String userName, String studentName) {
        // The two name filters, userName then studentName, follow the class and paging values.
        return this.api.GetUserStudentCheckList(classId, pageIndex, pageSize, userName, studentName);
    }

    public Observable<HelpListResponse> getHelper() {
        return this.api.GetHelper();
    }

    public Observable<CustomResponse> checkUserStudent(String userId, String reId, int status) {
        // status is forwarded as an int, and reId identifies the record.
        return this.api.CheckUserStudent(userId, reId, status);
    }

    public Observable<CustomResponse> supplementPersonLicenses(String userId, String userName, ArrayList<String> list) {
        // Wraps the id, name and list in SupplementPersonLicenseBean and sends it as JSON, with
        // the list as an array.
        return this.api.SupplementPersonLicenses(toJsonBody(new SupplementPersonLicenseBean(userId, userName, list)));
    }

    public Observable<CustomResponse> supplementLicenses(String userId, String schoolId, String classId, List<MultipartBody.Part> partList) {
        // The caller builds partList, so none of the image helpers here are involved. It is
        // forwarded to SupplementLicenses_1 unchanged.
        return this.api.SupplementLicenses_1(userId, schoolId, classId, partList);
    }

    public Observable<CustomResponse> transferStudentPhoto(TransferStudentPhotoRequest transferStudentPhotoRequest) {
        // The caller's TransferStudentPhotoRequest goes whole as a JSON body.
        return this.api.TransferStudentPhoto(toJsonBody(transferStudentPhotoRequest));
    }

    public Observable<CustomResponse> transfer(String userId, String identify, ArrayList<String> list) {
        // transfer and graduation both wrap three values in editStudentRequest. The constructor's
        // positions fix what each slot means on the wire, whatever the names at each call site.
        return this.api.Transfer(toJsonBody(new editStudentRequest(userId, identify, list)));
    }

    public Observable<CustomResponse3> needLicenseCount(int pageIndex, String userId, String agentId, String startDate) {
        // Goes to NeedLicenseCount_1 with a start date only. needLiceseCount, with that spelling,
        // calls NeedLiceseCount and adds an end date.
        return this.api.NeedLicenseCount_1(pageIndex, userId, agentId, startDate);
    }


    public Observable<CustomResponse3> needLiceseCount(int pageIndex, String agentId, String startDate, String endDate, String userId) {
        return this.api.NeedLiceseCount(pageIndex, agentId, startDate, endDate, userId);
    }

    public Observable<CustomResponse3> needLicenseCount1(String userId, ArrayList<AddParentParam> list) {
        // The list is serialized with a default Gson into one text part named parentParams. An
        // empty list sends [] and a null list sends null.
        return this.api.NeedLicenseCount1_1(userId, MultipartBody.Part.createFormData("parentParams", new Gson().toJson(list)));
    }

    public Observable<GetTeachScoreItemResponse> getTeachScoreItem() {
        return this.api.GetTeachScoreItem();
    }

    public Observable<CustomResponse> addTeacherScore() {
        // Takes no arguments from the caller. Score items are read separately through
        // getTeachScoreItem.
        return this.api.AddTeacherScore();
    }

    public Observable<CustomResponse> addWorkExtra(String workObtain, String mZhengce, String beginDate, String endDate, float mStartSlot) {
        // addOvertimeWorkRequest receives workObtain, mStartSlot, beginDate, endDate, mZhengce in
        // that order, which is not the order of this method's parameters. updateWorkExtra fills it
        // the same way.
        return this.api.AddWorkExtra(toJsonBody(new addOvertimeWorkRequest(workObtain, mStartSlot, beginDate, endDate, mZhengce)));
    }

    public Observable<CustomResponse> createAlyAlbum(int nextCameraType, int limitAge, String groupName, String templateName, String startDate, String endDate, int makeFileStatus, ArrayList<String> imageList) {
        String albumInfo = nextCameraType + "-->" + groupName + "->" + templateName + "->" + startDate + "->" + endDate + "->" + makeFileStatus;
        // The eight values reach CreateAIyAlbumRequest in the method's parameter order, and
        // imageList goes in as given, serialized as a JSON array.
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
        // The caller's UpdateAlyAlbumRequest is sent whole as JSON.
        return this.api.UpdateAlyAlbum(toJsonBody(alyAlbumRequest));
    }

    public Observable<CustomResponse> createAlyVideo(String videoName, String filePath, String videoDate, String uName, String videoType, String templateName, int videoStatus) {
        String videoInfo = videoName + "-->" + videoDate + "->" + uName + "->" + videoType + "->" + templateName + "->" + videoStatus;
        // CreateAIyVideoRequest takes the seven values in the method's parameter order, with
        // videoStatus as an int.
        return this.api.CreateAlyVideo(toJsonBody(new CreateAIyVideoRequest(videoName, filePath, videoDate, uName, videoType, templateName, videoStatus)));
    }

    public Observable<CustomResponse> updateAlyVideo(UpdateAlyVideoRequest updateAlyVideoRequest) {
        return this.api.UpdateAlyVideo(toJsonBody(updateAlyVideoRequest));
    }

    public Observable<CustomResponse> updatePickPerson(String relationId, String pName, String imgStr, String cellPhone, String relation) {
        // The five strings go positionally into UpdatePickPersonRequest.
        return this.api.UpdatePickPerson(toJsonBody(new UpdatePickPersonRequest(relationId, pName, imgStr, cellPhone, relation)));
    }

    public Observable<CustomResponse> addPerson(String userId, String childName, String childPhone, String childIdentifyId, String address, String workInfo, int age, String relation, int isInput) {
        // age and isInput are ints, and the nine values reach AddFeederPersonRequest in the order
        // received.
        return this.api.AddPerson(toJsonBody(new AddFeederPersonRequest(userId, childName, childPhone, childIdentifyId, address, workInfo, age, relation, isInput)));
    }


    public Observable<CustomResponse> addLeave(String uid, String monthStr, String timeRange, String keyword, int dayType, String pageIndex) {
        // addLeaveRequest is filled as uid, dayType, monthStr, timeRange, keyword, pageIndex.
        // updateTeachLeave uses the same six-slot constructor with other values, so each slot's
        // meaning comes from the constructor.
        return this.api.AddLeave(toJsonBody(new addLeaveRequest(uid, dayType, monthStr, timeRange, keyword, pageIndex)));
    }

    public Observable<CustomResponse> addStudent(updateStudentDetailRequest detailRequest) {
        // Uses the same updateStudentDetailRequest type as updateStudent but calls AddStudent.
        return this.api.AddStudent(toJsonBody(detailRequest));
    }


    public Observable<CustomResponse> addStudentParent(AddStudentParentNewRequest paramsRequest) {
        // The caller's AddStudentParentNewRequest is sent whole as JSON.
        return this.api.AddStudentParent(toJsonBody(paramsRequest));
    }

    public Observable<CustomResponse> addTask(String tempId, String start, String end, String phoStart, String phoEnd, String classId) {
        // The six strings go as separate arguments in order, including the second start and end
        // pair.
        return this.api.AddTask(tempId, start, end, phoStart, phoEnd, classId);
    }

    public Observable<CustomResponse> addTaskTag(String schoolId, String tag) {
        return this.api.AddTaskTag(schoolId, tag);
    }

    public Observable<CustomResponse> checkAppointment(String id, int status, String date) {
        // status is an int and date a string, both forwarded unchanged.
        return this.api.CheckAppointment(id, status, date);
    }

    public Observable<CustomResponse> checkLeave(String leaveId, String userId, int status, String reason) {
        // status is an int and reason is free text forwarded as given.
        return this.api.CheckLeave(leaveId, userId, status, reason);
    }

    public Observable<WeekCookBookResponse> getWeekImage(String date) {
        // The cookbook week image uses WeekCookBookResponse, while its set and delete calls return
        // WeekCookBookOperateResponse.
        return this.api.GetWeekImage(date);
    }

    public Observable<CustomResponse2> getWeekPlanImage(String classId, String date) {
        // The plan image is keyed by classId and date, and the result comes back as a
        // CustomResponse2.
        return this.api.GetWeekPlanImage(classId, date);
    }

    public Observable<WeekCookBookOperateResponse> setWeekImage(String date, String imgPath) {
        return this.api.SetWeekImage(date, imgPath);
    }

    public Observable<WeekCookBookOperateResponse> deleteWeekImage(String date) {
        return this.api.DeleteWeekImage(date);
    }

    public Observable<CustomResponse> setWeekPlanImage(String classId, String date, String imgUrl) {
        // setWeekPlanImage takes classId, date and imgUrl, while deletePlanImage takes only date.
        return this.api.SetWeekPlanImage(classId, date, imgUrl);
    }

    public Observable<CustomResponse> deletePlanImage(String date) {
        return this.api.DeletePlanImage(date);
    }

    public Observable<CustomResponse> addAttentBill(String personId, String date, int type, String newTime, String reason, String approvalUserId) {
        // The six values go as separate arguments. approvalUserId comes last.
        return this.api.AddAttentBill(personId, date, type, newTime, reason, approvalUserId);
    }

    public Observable<LoginResponse> getAdmUserInfo(int clientType) {
        // Returns LoginResponse like the login calls, with clientType as the only argument.
        return this.api.GetAdmUserInfo(clientType);
    }

    public Observable<GetPageBusRecordResponse> getPageBusRecord(String studentId, int pageIndex, int pageSize, String start, String end) {
        return this.api.GetPageBusRecord(studentId, pageIndex, pageSize, start, end);
    }

    public Observable<GetPageBusRecordForBusTrackResponse> getPageBusRecordForBusTrack(String classId, String terminalId, String date, int type, int pageIndex, int pageSize) {
        // Calls the six-argument GetPageBusRecord overload, taking class, terminal, date and type
        // before paging. getPageBusRecord uses the five-argument one keyed by student.
        return this.api.GetPageBusRecord(classId, terminalId, date, type, pageIndex, pageSize);
    }

    public Observable<GetPagePatrolRecordResponse> getPagePatrolRecord(int pageIndex, int pageSize, String start, String end) {
        return this.api.GetPagePatrolRecord(pageIndex, pageSize, start, end);
    }

    public Observable<GetPatrolRecordDetailResponse> getPatrolRecord(String rId) {
        // rId is forwarded as the only argument. The result is the detail type
        // GetPatrolRecordDetailResponse.
        return this.api.GetPatrolRecord(rId);
    }

    public Observable<GetOnlineUsersResponse> getOnlineUsers(String cameraId) {
        return this.api.GetOnlineUsers(cameraId);
    }

    public Observable<GetClassStudentAlbumResponse> getClassStudentAlbum(String classId, int pageIndex, int pageSize, String name) {
        // Same four arguments as getStudentAlbum but a different MyApi method and response type.
        return this.api.GetClassStudentAlbum(classId, pageIndex, pageSize, name);
    }

    public Observable<GetStudentAlbumResponse> getStudentAlbum(String classId, int pageIndex, int pageSize, String name) {
        return this.api.GetStudentAlbum(classId, pageIndex, pageSize, name);
    }

    public Observable<GetFamiliesResponse> getStudentParentsNew(String studentNo) {
        // Same studentNo argument as getStudentParents but returns GetFamiliesResponse.
        return this.api.GetStudentParentsNew(studentNo);
    }

    public Observable<GetOrderGroupDatasResponse> getOrderGroupDatas(int schoolNo, int status, String keyword, String className) {
        // schoolNo and status are ints here, followed by the two string filters.
        return this.api.GetOrderGroupDatas(schoolNo, status, keyword, className);
    }

    public Observable<GetPageVisitorResponse> getPageVisitor(String schoolId, int pageIndex, int pageSize, String start, String end, String name) {
        return this.api.GetPageVisitor(schoolId, pageIndex, pageSize, start, end, name);
    }

    public Observable<GetOrderClassDetailResponse> getOrderClassDetail(String status, String studentNo, String schoolId, String keyword) {
        return this.api.GetOrderClassDetail(status, studentNo, schoolId, keyword);
    }

    public Observable<GetPageHistoryStudentResponse> getPageHistoryStudent(String schoolId, int pageIndex, int pageSize, String studentName, String code, int status, String classId) {
        // status is an int inside an otherwise string filter list, and classId comes last.
        return this.api.GetPageHistoryStudent(schoolId, pageIndex, pageSize, studentName, code, status, classId);
    }

    public Observable<GetRandomContentsResponse> getRandomContents(int appType) {
        return this.api.GetRandomContents(appType);
    }

    public Observable<CustomResponse> likeAlbum(int type, String id, String studentId) {
        // type is an int sent first, followed by the id and studentId.
        return this.api.LikeAlbum(type, id, studentId);
    }

    public Observable<CustomResponse> deleteClassAlbum(String albumNo) {
        return this.api.DeleteClassAlbum(albumNo);
    }

    public Observable<CustomResponse> setStudentInOut(String studentId, int type, String date) {
        // The same student, type and date triple is passed to cancelStudentInOut to undo the mark.
        return this.api.SetStudentInOut(studentId, type, date);
    }

    public Observable<CustomResponse> editMealPiontDL(EditMealPiontDLRequest piont) {
        // The caller's EditMealPiontDLRequest is sent whole as JSON.
        return this.api.EditMealPiontDL(toJsonBody(piont));
    }

    public Observable<CustomResponse> updateStudentImg(UpdateStudentImgRequest imgRequest) {
        return this.api.UpdateStudentImg(toJsonBody(imgRequest));
    }

    public Observable<CustomResponse> updateStudent(updateStudentDetailRequest parameter) {
        // Same request type as addStudent, sent to UpdateStudent.
        return this.api.UpdateStudent(toJsonBody(parameter));
    }

    public Observable<GetAppointmentDetailResponse> getAppointmentDetail(String id) {
        return this.api.GetAppointmentDetail(id);
    }

    public Observable<GetScoreResponse> getTeachScore(String userId, int type, String date) {
        // getTeachScore and getClassScore share type and date and differ only in whose id is sent
        // first.
        return this.api.GetTeachScore(userId, type, date);
    }

    public Observable<GetScoreResponse> getClassScore(String classId, int type, String date) {
        return this.api.GetClassScore(classId, type, date);
    }


    public Observable<GetStudentStatusResponse> getTodayStudentArrive(String classId) {
        // getTodayStudentArrive and getTodayStudentLeave share the classId argument and the
        // response type.
        return this.api.GetTodayStudentArrive(classId);
    }

    public Observable<GetStudentStatusResponse> getTodayStudentLeave(String classId) {
        return this.api.GetTodayStudentLeave(classId);
    }

    public Observable<GetPageRankScoreResponse> getPageTeachWeekScore(String date, int pageIndex, int pageSize) {
        // The dated ranking calls put date before paging, unlike the undated ranking calls above.
        return this.api.GetPageTeachWeekScore(date, pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getPageTeachMonthScore(String date, int pageIndex, int pageSize) {
        return this.api.GetPageTeachMonthScore(date, pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getPageClassWeekScore(String date, int pageIndex, int pageSize) {
        return this.api.GetPageClassWeekScore(date, pageIndex, pageSize);
    }

    public Observable<GetPageRankScoreResponse> getPageClassMonthScore(String date, int pageIndex, int pageSize) {
        return this.api.GetPageClassMonthScore(date, pageIndex, pageSize);
    }

    public Observable<GetPagePersonRecordResponse> getPagePersonRecord(String schoolId, int pageIndex, int pageSize, int personType, String start, String end) {
        // personType is an int placed between paging and the date range.
        return this.api.GetPagePersonRecord(schoolId, pageIndex, pageSize, personType, start, end);
    }

    public Observable<GetPageGateRecordListResponse2> getPageGateRecord(String studentId, int pageIndex, int pageSize, String start, String end) {
        // Returns GetPageGateRecordListResponse2, the same type as getMyPageGateRecord. The
        // class-level call returns GetPageGateRecordListResponse.
        return this.api.GetPageGateRecord(studentId, pageIndex, pageSize, start, end);
    }

    public Observable<GetPageGateRecordListResponse> getPageStudentGateRecord(String classId, int pageIndex, int pageSize, String start, String end, String studentName) {
        return this.api.GetPageStudentGateRecord(classId, pageIndex, pageSize, start, end, studentName);
    }

    public Observable<GetFoodClassifyResponse> getFoodClassify() {
        return this.api.GetFoodClassify();
    }

    public Observable<GetPageFoodResponse> getPageFood(int pageIndex, int pageSize, String name, String classify) {
        // classify is a string filter sent after the name.
        return this.api.GetPageFood(pageIndex, pageSize, name, classify);
    }

    public Observable<GetPageGateRecordListResponse2> getMyPageGateRecord(int pageIndex, int pageSize, String start, String end) {
        return this.api.GetMyPageGateRecord(pageIndex, pageSize, start, end);
    }

    public Observable<GetHealthCountResponse> getHealthCount(int type, String date, String classId) {
        // type comes first, and classId comes after date.
        return this.api.GetHealthCount(type, date, classId);
    }

    public Observable<GetPageHealthRecordResponse> getPageHealthRecord(String classId, int type, int pageIndex, int pageSize, String date) {
        // classId and type come before paging, and date comes after it.
        return this.api.GetPageHealthRecord(classId, type, pageIndex, pageSize, date);
    }

    public Observable<GetStudentHealthRecordResponse> getStudentHealthRecord(String studentId, int pageIndex, int pageSize, String start, String end) {
        return this.api.GetStudentHealthRecord(studentId, pageIndex, pageSize, start, end);
    }

    public Observable<GetStudentDetailResponse> getStudentDetail(String studentId) {
        return this.api.GetStudentDetail(studentId);
    }

    public Observable<GetDayNutritionResponse> getDayNutrition(String schoolId, String date) {
        return this.api.GetDayNutrition(schoolId, date);
    }

    public Observable<CustomResponse> cancelAccount() {
        // Takes no arguments, so the account it acts on is not named in this call.
        return this.api.CancelAccount();
    }

    public Observable<CustomResponse2> getOssOriUrl(String key) {
        // key is forwarded as given, and the result comes back as a CustomResponse2.
        return this.api.GetOssOriUrl(key);
    }

    public Observable<GetAlbumModePageResponse> getAlbumPages(String albumId) {
        return this.api.GetAlbumPages(albumId);
    }

    public Observable<GetClassAlbumResponse> getAlbumDetail(int albumType, String albumId) {
        // albumType comes before the id, as in updateAlbumHide.
        return this.api.GetAlbumDetail(albumType, albumId);
    }

    public Observable<CustomResponse> deleteBindingStudent(String reId) {
        return this.api.DeleteBindingStudent(reId);
    }

    public Observable<CustomResponse> deletePersonStudent(String relationId) {
        return this.api.DeletePersonStudent(relationId);
    }

    public Observable<CustomResponse> bindPersonLicense(String keyword, String name, String idCard, String option) {
        // The four strings are forwarded in order, with option last.
        return this.api.BindPersonLicense(keyword, name, idCard, option);
    }

    public Observable<GetScreenChatContentListResponse> getScreenChatContentList(int appType) {
        return this.api.GetScreenChatContentList(appType);
    }

    public Observable<GetScreenChatLogsResponse> getScreenChatLogs(String cameraId, String beginTime) {
        // beginTime is a string forwarded unchanged.
        return this.api.GetScreenChatLogs(cameraId, beginTime);
    }

    public Observable<GetUnReadReplyPointResponse> getMyComments(int pageIndex, int pageSize) {
        // getMyComments and getMyLikeLogs share paging and response type.
        return this.api.GetMyComments(pageIndex, pageSize);
    }

    public Observable<GetUnReadReplyPointResponse> getMyLikeLogs(int pageIndex, int pageSize) {
        return this.api.GetMyLikeLogs(pageIndex, pageSize);
    }

    public Observable<MessageRecordResponse> getPageMessage(String userId, int type, int pageIndex, int pageSize, int isRead, String content) {
        // isRead is an int filter and content a text filter, both sent after paging.
        return this.api.GetPageMessage(userId, type, pageIndex, pageSize, isRead, content);
    }

    public Observable<GetPraisedTeacherListResponse> getPraisedTeacherList(String classId, String cameraId, String studentId) {
        return this.api.GetPraisedTeacherList(classId, cameraId, studentId);
    }

    public Observable<MessageRecordResponse> getPageMessageV2(int type, int pageIndex, int pageSize, int isRead, String content, String sendUserId, int approvalStatus) {
        // Unlike getPageMessage, this takes no userId and adds sendUserId and approvalStatus at
        // the end.
        return this.api.GetPageMessageV2(type, pageIndex, pageSize, isRead, content, sendUserId, approvalStatus);
    }

    public Observable<CustomResponse> faceQualityCheck(String img) {
        // Wraps the single img string in FaceQualityCheckRequest and sends it as JSON.
        return this.api.FaceQualityCheck(toJsonBody(new FaceQualityCheckRequest(img)));
    }

    public Observable<CustomResponse> addTencentImGroupAndMember(String groupId) {
        return this.api.AddTencentImGroupAndMember(groupId);
    }

    public Observable<CustomResponse> transferInt(String ids, int state) {
        // ids is one string, and state an int.
        return this.api.TransferInt(ids, state);
    }

    public Observable<CustomResponse> transferOut(String ids, String classId) {
        // Same ids string as transferInt, with a target classId instead of a state.
        return this.api.TransferOut(ids, classId);
    }

    public Observable<CustomResponse> graduation(String schoolId, String classId, ArrayList<String> studentIds) {
        // Fills editStudentRequest with schoolId, classId, studentIds. The list becomes a JSON
        // array.
        return this.api.Graduation(toJsonBody(new editStudentRequest(schoolId, classId, studentIds)));
    }

    public Observable<CustomResponse> unboundWX(String wxCode, int clientType) {
        return this.api.UnboundWX(wxCode, clientType);
    }

    public Observable<LoginResponse> bandingWXTag(String strUser, String msgId, String code, String tag, int clientType) {
        // Same as bandingWX except that a tag takes the place of the wxCode.
        return this.api.BandingWXTag(strUser, msgId, code, tag, clientType);
    }

    public Observable<CustomResponse> remindTask(String taskId) {
        return this.api.RemindTask(taskId);
    }

    public Observable<CustomResponse> remindUnreadPersons(String msgId) {
        return this.api.RemindUnreadPersons(msgId);
    }

    public Observable<CustomResponse> updateStudentLeave(String leaveId, String startTime, String endTime, int type, String content) {
        // Delegates to UpdateStudentleave, which uses a lowercase l.
        return this.api.UpdateStudentleave(leaveId, startTime, endTime, type, content);
    }

    public Observable<CustomResponse> deleteTeachLeave(String leaveId) {
        return this.api.DeleteTeachLeave(leaveId);
    }

    public Observable<CustomResponse> updateTeachLeave(String dayStart, String dayTxt, String reason, String uid, String schoolId, int status) {
        // addLeaveRequest is filled as dayStart, status, reason, uid, schoolId, dayTxt, which is a
        // different order from this method's parameters.
        return this.api.UpdateTeachLeave(toJsonBody(new addLeaveRequest(dayStart, status, reason, uid, schoolId, dayTxt)));
    }

    public Observable<CustomResponse> cancelTeachLeave(String leaveId) {
        return this.api.CancelTeachLeave(leaveId);
    }

    public Observable<CustomResponse> setStudentLeave(String studentId, String date) {
        // setStudentLeave and cancelStudentLeave share student id and date.
        return this.api.SetStudentLeave(studentId, date);
    }

    public Observable<CustomResponse> cancelStudentLeave(String studentId, String date) {
        return this.api.CancelStudentLeave(studentId, date);
    }

    public Observable<CustomResponse> cancelStudentInOut(String studentId, int type, String date) {
        return this.api.CancelStudentInOut(studentId, type, date);
    }

    public Observable<GetParentWatchTimesResponse> getParentWatchTimes(String schoolId, String classId) {
        return this.api.GetParentWatchTimes(schoolId, classId);
    }

    public Observable<CustomResponse> deletePhotoFile(DeletePhotoRequest request) {
        // The caller's DeletePhotoRequest is sent whole as JSON.
        return this.api.DeletePhotoFile(toJsonBody(request));
    }

    public Observable<GetStudentOrderDetailResponse> getStudentOrderDetail(String date, String studentCode, String schoolId, String studentCode2) {
        // studentCode and studentCode2 are forwarded separately, in the positions shown.
        return this.api.GetStudentOrderDetail(date, studentCode, schoolId, studentCode2);
    }

    public Observable<CustomResponse> updateVoiceTerminalConfig(String terminalId, int volume, int speed) {
        // volume and speed are ints forwarded unchanged.
        return this.api.UpdateVoiceTerminalConfig(terminalId, volume, speed);
    }

    public Observable<GetMyLiveResponse> getMyLive(String classId) {
        return this.api.GetMyLive(classId);
    }

    public Observable<GetPageSurveyTaskResponse> getPageSurveyTask(int pageIndex, int pageSize, String classId, int status, int approvalStatus) {
        // status and approvalStatus are int filters after classId.
        return this.api.GetPageSurveyTask(pageIndex, pageSize, classId, status, approvalStatus);
    }

    public Observable<GetSurveyTaskResponse> getSurveyTask(String taskId) {
        return this.api.GetSurveyTask(taskId);
    }

    public Observable<CustomResponse> deleteTask(String taskId) {
        // deleteTask and deleteSurveyTask both take a taskId but call different MyApi methods.
        return this.api.DeleteTask(taskId);
    }

    public Observable<CustomResponse> deleteSurveyTask(String taskId) {
        return this.api.DeleteSurveyTask(taskId);
    }

    public Observable<GetClassSurveyDetailResponse> getSurveyClassDetail(String classId) {
        return this.api.GetSurveyClassDetail(classId);
    }

    public Observable<GetStudentSurveyResponse> getStudentSurvey(String studentId, String date) {
        return this.api.GetStudentSurvey(studentId, date);
    }

    public Observable<GetStudentSurveyDaysResponse> getStudentSurveyDays(String studentId, String start, String end) {
        return this.api.GetStudentSurveyDays(studentId, start, end);
    }

    public Observable<GetPageTransferStudentResponse> getPageTransferStudent(String classId, int pageIndex, int pageSize, int type, int state, String studentName) {
        // type and state are ints between paging and the name filter.
        return this.api.GetPageTransferStudent(classId, pageIndex, pageSize, type, state, studentName);
    }

    public Observable<GetClassTaskStateResponse> getClassTaskState(String taskId) {
        return this.api.GetClassTaskState(taskId);
    }

    public Observable<CustomResponse> cancelDeleteStudent(String studentIds) {
        return this.api.CancelDeleteStudent(studentIds);
    }

    public Observable<GetClassAlbumResponse> getNextVideoDetailTeach(int type, String time, String id, String classId, String publishId, String querykey) {
        // type comes first, and querykey last.
        return this.api.GetNextVideoDetailTeach(type, time, id, classId, publishId, querykey);
    }

    public Observable<AlbumResponse> getPageAlbumTeach(int pageIndex, int pageSize, int type, String classId, String publishId, String querykey, String start, String end, int isHide, int timeType) {
        // The ten values pass through in order. isHide and timeType are ints at the end.
        return this.api.GetPageAlbumTeach(pageIndex, pageSize, type, classId, publishId, querykey, start, end, isHide, timeType);
    }

    public Observable<AlbumResponse> getPageAlbum(int pageIndex, int pageSize, int type, String classId, String querykey, String start, String end, int onlyClass, int isHide) {
        // Like getPageAlbumTeach but without publishId, with onlyClass placed before isHide.
        return this.api.GetPageAlbum(pageIndex, pageSize, type, classId, querykey, start, end, onlyClass, isHide);
    }

    public Observable<CustomResponse> addVoiceRecord(AddVoiceRecordRequest request) {
        // The caller's AddVoiceRecordRequest is sent whole as JSON.
        return this.api.AddVoiceRecord(toJsonBody(request));
    }

    public Observable<GetAbnormalAttentTypeResponse> getAbnormalAttentType(String personId, String date) {
        return this.api.GetAbnormalAttentType(personId, date);
    }

    public Observable<GetLiveAuthResponse> getLiveAuth(String cameraId, int vType, int quality) {
        // vType and quality are ints forwarded unchanged.
        return this.api.GetLiveAuth(cameraId, vType, quality);
    }

    public Observable<GetAgentPhoneNumberResponse> getAgentPhoneNumber(String schoolId, int type) {
        return this.api.GetAgentPhoneNumber(schoolId, type);
    }

    public Observable<GetMarkDetailResponse> getMarkDetail(String markId) {
        return this.api.GetMarkDetail(markId);
    }

    public Observable<GetPageRankScoreResponse> getTeachCurenWeekScore(int pageIndex, int pageSize) {
        // The teacher current-week member of the undated ranking set, taking paging values only.
        return this.api.GetTeachCurenWeekScore(pageIndex, pageSize);
    }

    public Observable<CustomResponse> terminalExisted(int type) {
        // type is the only argument.
        return this.api.TerminalExisted(type);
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
        // msgType is an int filter after paging.
        return this.api.GetUnConfirmNotices(pageIndex, pageSize, msgType);
    }

    public Observable<GetUserSchoolResponse> getUserSchools(String name) {
        return this.api.GetUserSchools(name);
    }

    public Observable<CustomResponse> bindingPersonStudent(String name, String identify, String phone, String relation, int type, String studentNo) {
        // type is an int placed before studentNo.
        return this.api.BindingPersonStudent(name, identify, phone, relation, type, studentNo);
    }

    public Observable<MyStationResponse> getMyStation(String studentId) {
        return this.api.GetMyStation(studentId);
    }

    public Observable<CustomResponse> updateAlbumHide(int albumType, String albumId, int hide) {
        // hide is an int forwarded unchanged after the type and id.
        return this.api.UpdateAlbumHide(albumType, albumId, hide);
    }

    public Observable<GetApprovalSettingResponse> getApprovalSetting() {
        // Delegates to GetApprovalSeting, which is spelled that way in MyApi.
        return this.api.GetApprovalSeting();
    }

    public Observable<LeaveManageResponse> getPageTeachLeave(String schoolId, String start, String end, int pageIndex, int pageSize, String pName, int status, int isMy) {
        // pageIndex and pageSize move ahead of start and end to match GetPageTeachLeave.
        return this.api.GetPageTeachLeave(schoolId, pageIndex, pageSize, start, end, pName, status, isMy);
    }

    public Observable<GetWorkExtraDetailResponse> getWorkExtraDetail(String id, String messageId) {
        // The same id and messageId pair appears in getFeedMedicineDetail.
        return this.api.GetWorkExtraDetail(id, messageId);
    }

    public Observable<CustomResponse> cancelWorkExtra(String workExtraId) {
        return this.api.CancelWorkExtra(workExtraId);
    }

    public Observable<OvertimeWorkManageResponse> getPageWorkExtra(int pageIndex, int pageSize, String start, String end, String pName, int status, int isMy) {
        // Here pageIndex and pageSize already lead, so the order matches GetPageWorkExtra without
        // reordering.
        return this.api.GetPageWorkExtra(pageIndex, pageSize, start, end, pName, status, isMy);
    }

    public Observable<CustomResponse> isRepealWhenUnbind(String studentNo) {
        return this.api.IsRepealWhenUnbind(studentNo);
    }

    public Observable<ClassStudentStateVMResponse> classStudentStateVM(String classId, String pushId) {
        // pushId is forwarded with classId.
        return this.api.ClassStudentStateVM(classId, pushId);
    }

    public Observable<CustomResponse2> liveLikeLike(String classId, String teacherId) {
        // The result comes back as a CustomResponse2.
        return this.api.LiveLikeLike(classId, teacherId);
    }

    public Observable<CustomResponse> confirmFeedMedicine(String feedId) {
        return this.api.ConfirmFeedMedicine(feedId);
    }

    public Observable<CustomResponse> confirmNotice(String noticeId, List<LocalMedia> signImages) {
        // A non-empty list becomes parts all named signImg through buildNamedParts.
        if (signImages != null && signImages.size() != 0) {
            return this.api.ConfirmNotice(noticeId, buildNamedParts(signImages, "signImg"));
        }
        // With no images, null is passed as the part list. Retrofit skips a null part argument, so
        // the request carries noticeId only.
        return this.api.ConfirmNotice(noticeId, null);
    }

    public Observable<SchoolListResponse> getPrinClassList(String schoolId, String name) {
        // Unlike getClasses, this adds a name filter.
        return this.api.GetPrinClassList(schoolId, name);
    }

    public Observable<CustomResponse2> modifyGroupFaceImgV2(String groupId, String faceImg) {
        return this.api.ModifyGroupFaceImgV2(groupId, faceImg);
    }

    public Observable<CustomResponse> updateWorkExtra(String workExtraId, String mZhengce, String workObtain, String beginDate, String endDate, float mStartSlot) {
        // Same constructor order as addWorkExtra, with workExtraId as a separate argument.
        return this.api.UpdateWorkExtra(workExtraId, toJsonBody(new addOvertimeWorkRequest(workObtain, mStartSlot, beginDate, endDate, mZhengce)));
    }

    public Observable<GetClassTerminalResponse> getClassTerminal(String classId, int type) {
        return this.api.GetClassTerminal(classId, type);
    }

    public Observable<CustomResponse> visitIntended(String intendedId, VisitIntendedRequest request) {
        // intendedId goes separately, and the request becomes the JSON body.
        return this.api.VisitIntended(intendedId, toJsonBody(request));
    }

    public Observable<CustomResponse2> getSchoolQRcode(String schoolId) {
        return this.api.GetSchoolQRcode(schoolId);
    }

    public Observable<CustomResponse2> addCommentSurvey(String relationId, String replyContent, String parentReplyId) {
        // Uses the single-body AddComment overload with an AddCommentSurveyRequest, not the
        // three-string one used by addComment.
        return this.api.AddComment(toJsonBody(new AddCommentSurveyRequest(relationId, replyContent, parentReplyId)));
    }

    public Observable<GetSurveyCommentsResponse> getSurveyComments(String relationId) {
        // Calls the one-argument GetComments overload, not the paged one used by getComments.
        return this.api.GetComments(relationId);
    }

    public Observable<GetContentDetailResponse> getContentDetail(String contentId) {
        return this.api.GetContentDetail(contentId);
    }

    public Observable<CustomResponse> deleteIntended(String intendedId) {
        return this.api.DeleteIntended(intendedId);
    }

    public Observable<GetCurentWeekTimeResponse> getCurentWeekTime(String cameraId) {
        return this.api.GetCurentWeekTime(cameraId);
    }

    public Observable<GetStudentAlbumListResponse> getStudentAlbumList(String classId, int pageIndex, int pageSize) {
        return this.api.GetStudentAlbumList(classId, pageIndex, pageSize);
    }

    public Observable<CustomResponse> savePageInfo(SavePageInfoRequest request) {
        // The caller's SavePageInfoRequest is sent whole as JSON.
        return this.api.SavePageInfo(toJsonBody(request));
    }

    public Observable<GetPageClassPickRecordListResponse> getPageClassPickRecord(String classId, int pageIndex, int pageSize, String studentName, String start, String end) {
        // Already in the same order as GetPageClassPickRecord.
        return this.api.GetPageClassPickRecord(classId, pageIndex, pageSize, studentName, start, end);
    }

    public Observable<GetSearchMusicResponse> searchMusic(String schoolId, int pageIndex, int pageSize, String singerOrMusicName) {
        // Delegates to MyApi's Search.
        return this.api.Search(schoolId, pageIndex, pageSize, singerOrMusicName);
    }

    public Observable<CustomResponse> addPatrolRecord(AddPatrolRecordRequest request) {
        // The caller's AddPatrolRecordRequest is sent whole as JSON.
        return this.api.AddPatrolRecord(toJsonBody(request));
    }

    public Observable<GetNewLeaveDetailResponse> getStudentLeaveDetail(String leaveId, String messageId) {
        return this.api.GetStudentLeaveDetail(leaveId, messageId);
    }

    public Observable<FeederConfirmResponse> getExitPersons(String schoolId, String cellphone) {
        // cellphone is forwarded as given.
        return this.api.GetExitPersons(schoolId, cellphone);
    }

    public Observable<RecycleRecordResponse> getPageFeedBack(int clientType) {
        return this.api.GetPageFeedBack(clientType);
    }

    public Observable<CustomResponse> addPerantUser(String name, String phone, String identify, String relation) {
        // The four strings go as separate arguments to the other AddPerantUser overload on MyApi,
        // not as JSON.
        return this.api.AddPerantUser(name, phone, identify, relation);
    }

    public Observable<CustomResponse> deleteTaskTag(String tagId) {
        return this.api.DeleteTaskTag(tagId);
    }

    public Observable<GetFeedBackDetailResponse> getFeedBackDetail(String feedBackId) {
        return this.api.GetFeedBackDetail(feedBackId);
    }

    public Observable<MedicineFeedRecordResponse> getPageFeedMedicine(String classId, String start, String end, int state, int pageIndex, int pageSize, String studentName) {
        // pageIndex, pageSize and state move ahead of start and end, and studentName stays
        // last, to match GetPageFeedMedicine.
        return this.api.GetPageFeedMedicine(classId, pageIndex, pageSize, state, start, end, studentName);
    }

    public Observable<GetMedicineFeedDetailResponse> getFeedMedicineDetail(String id, String messageId) {
        // Same id and messageId pair as getWorkExtraDetail.
        return this.api.GetFeedMedicineDetail(id, messageId);
    }

    public Observable<CustomResponse> addPhotos(String albumId, ArrayList<String> photos) {
        // albumId goes separately, and photos becomes a JSON array body: ["a","b"] for two
        // entries.
        return this.api.AddPhotos(albumId, toJsonBody(photos));
    }

    public Observable<CustomResponse> deleteWorkExtra(String workExtraId) {
        return this.api.DeleteWorkExtra(workExtraId);
    }

    public Observable<GetPageIntendResponse> getPageIntend(int pageIndex, int pageSize) {
        // Takes paging values only.
        return this.api.GetPageIntend(pageIndex, pageSize);
    }

    public Observable<CustomResponse> setStudentOffBus(String studentNo, int status, String remark) {
        // Wraps studentNo, status and remark in SetStudentOffBusRequest and sends it as JSON.
        return this.api.SetStudentOffBus(toJsonBody(new SetStudentOffBusRequest(studentNo, status, remark)));
    }

    public Observable<LeaveManageResponse> getPageLeaveStudent(String start, String end, int pageIndex, int pageSize, String studentName, String classId, int status) {
        // pageIndex and pageSize move to the front, ahead of start, to match
        // GetPageLeaveStudent.
        return this.api.GetPageLeaveStudent(pageIndex, pageSize, start, end, studentName, classId, status);
    }

    public Observable<EnterCommentDetailResponse> enterCommentDetail(String commentId, int pageSize) {
        // Takes pageSize but no pageIndex.
        return this.api.EnterCommentDetail(commentId, pageSize);
    }

    public Observable<GetIntendResponse> getIntend(String intendedId) {
        return this.api.GetIntend(intendedId);
    }

    public Observable<GetIntendCountsResponse> getIntendCounts() {
        return this.api.GetIntendCounts();
    }

    public Observable<GetTaskTagsResponse> getTaskTags(String schoolId) {
        return this.api.GetTaskTags(schoolId);
    }

    public Observable<CustomResponse> uploadAlyStudentImage(String studentNo, String fileType, ArrayList<String> imageList) {
        String imageInfo = studentNo + "->" + fileType;
        // Wraps studentNo, fileType and imageList in CreateAlyStudentImageRequest. The list is
        // sent as a JSON array.
        return this.api.UploadAlyStudentImage(toJsonBody(new CreateAlyStudentImageRequest(studentNo, fileType, imageList)));
    }

}
