/*
 * Declares the backend calls as a Retrofit interface. RetrofitHelper.apiService creates its
 * implementation, so each URL is the @POST path appended to the base URL chosen there. Every
 * method is a POST that returns an Observable of BaseResponse wrapping DataEntity wrapping the
 * typed payload. Arguments travel as urlencoded form fields named in @Field, or as multipart parts
 * for uploads. No request is made until the Observable is subscribed.
 */
package com.ralsavel.app.data

import com.ralsavel.app.data.entity.*
import com.ralsavel.app.net.BaseResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.*

/**
 * 后台接口：路径即方法名，表单字段名与调用处的参数名一致。
 */
interface ApiService {

    // This method takes no arguments and so has no @FormUrlEncoded, because Retrofit rejects a
    // form-encoded method that has no @Field. For the same reason, each parameterless POST in this
    // interface sends an empty body.
    @POST("typesGroup")
    fun typesGroup(): Observable<BaseResponse<DataEntity<List<TypesGroupEntity>>>>

    @POST("liveParmentTypes")
    fun liveParmentTypes(): Observable<BaseResponse<DataEntity<List<LiveParmentTypesEntity>>>>

    /** 发送短信验证码 */
    @FormUrlEncoded
    @POST("sendCode")
    fun sendCode(@Field("tel") tel: String): Observable<BaseResponse<DataEntity<String>>>

    /** 验证码登录 */
    @FormUrlEncoded
    @POST("loginCode")
    fun loginCode(@Field("tel") tel: String, @Field("code") code: String): Observable<BaseResponse<DataEntity<LoginEntity>>>

    /** 密码登录 */
    @FormUrlEncoded
    @POST("login")
    fun login(@Field("tel") tel: String, @Field("pwd") pwd: String): Observable<BaseResponse<DataEntity<LoginEntity>>>

    @FormUrlEncoded
    @POST("validateCode")
    fun validateCode(@Field("tel") tel: String, @Field("code") code: String): Observable<BaseResponse<DataEntity<ValidateResEntity>>>

    /** 设置密码 */
    @FormUrlEncoded
    @POST("forgetpwd")
    fun forgetpwd(@Field("tel") tel: String, @Field("code") code: String, @Field("pwd") pwd: String): Observable<BaseResponse<DataEntity<String>>>

    // The payload is LiveListEntity, whose getters turn missing sections into empty lists, so a
    // reply that lacks a section still yields usable lists.
    @POST("liveList")
    fun liveList(): Observable<BaseResponse<DataEntity<LiveListEntity>>>

    @POST("appindexpost")
    fun appindexpost(): Observable<BaseResponse<DataEntity<MainPostEntity>>>

    // All six arguments are non-null, so every field is sent on each call. A caller with no search
    // word or label still has to pass a string, which goes out as that field's value.
    @FormUrlEncoded
    @POST("alLiveByTypes")
    fun alLiveByTypes(
        @Field("current") current: Int, @Field("pageSize") pageSize: Int, @Field("searchWord") searchWord: String,
        @Field("label1") label1: String, @Field("label2") label2: String, @Field("label3") label3: String
    ): Observable<BaseResponse<DataEntity<PageEntity<LiveCourseEntity>>>>

    // Retrofit names the form field from the @Field string, not from the Kotlin parameter.
    // Renaming the parameter changes nothing on the wire, while editing the string does.
    @FormUrlEncoded
    @POST("sericeMeetings")
    fun sericeMeetings(@Field("servicesId") servicesId: String): Observable<BaseResponse<DataEntity<List<SericeMeetingsEntity>>>>

    // The key goes out as lid, the field liveDetail2 also uses, while the calls from appionow
    // onward send theirs under id.
    @FormUrlEncoded
    @POST("liveDetail")
    fun liveDetail(@Field("lid") lid: String): Observable<BaseResponse<DataEntity<LiveDetailsEntity>>>

    /** 课程的评论列表 */
    @FormUrlEncoded
    @POST("liveDetail2")
    fun liveDetail2(@Field("lid") lid: String): Observable<BaseResponse<DataEntity<List<LiveDetailsImEntity>>>>

    @FormUrlEncoded
    @POST("appionow")
    fun appionow(@Field("id") id: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("replaylives")
    fun replaylives(@Field("id") id: String, @Field("content") content: String): Observable<BaseResponse<DataEntity<String>>>

    // This forms a pair with cancelivemajorgood, which takes the same single id field and returns
    // the same String payload.
    @FormUrlEncoded
    @POST("addlivemajorgood")
    fun addlivemajorgood(@Field("id") id: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("cancelivemajorgood")
    fun cancelivemajorgood(@Field("id") id: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("liveMinorFloor")
    fun liveMinorFloor(@Field("id") id: String, @Field("content") content: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("liveSelfFloor")
    fun liveSelfFloor(@Field("id") id: String, @Field("content") content: String): Observable<BaseResponse<DataEntity<String>>>

    @POST("mySpeak")
    fun mySpeak(): Observable<BaseResponse<DataEntity<List<CourseEntity>>>>

    @POST("myAppion")
    fun myAppion(): Observable<BaseResponse<DataEntity<List<CourseEntity>>>>

    // No fields are sent, so the only per-user value on this request is the token header that
    // RetrofitHelper adds to every call.
    @POST("getUserInfo")
    fun getUserInfo(): Observable<BaseResponse<DataEntity<UserEntity>>>

    // Every field is a non-null String, so all five are sent on each call and none can be left
    // out.
    @FormUrlEncoded
    @POST("perfectUserInfo")
    fun perfectUserInfo(
        @Field("realName") realName: String, @Field("sex") sex: String, @Field("majorDoctor") majorDoctor: String,
        @Field("hospital") hospital: String, @Field("zhiwei") zhiwei: String
    ): Observable<BaseResponse<DataEntity<String>>>

    /** 上传头像 */
    @Multipart
    @POST("getUserProfiles")
    fun getUserProfiles(@Part file: MultipartBody.Part): Observable<BaseResponse<DataEntity<NewPhotoEntity>>>

    @FormUrlEncoded
    @POST("getDoctorInfo")
    fun getDoctorInfo(@Field("doctId") doctId: String): Observable<BaseResponse<DataEntity<DoctorInfoEntity>>>

    @FormUrlEncoded
    @POST("focusDoct")
    fun focusDoct(@Field("doctId") doctId: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("cancelFocus")
    fun cancelFocus(@Field("doctId") doctId: String): Observable<BaseResponse<DataEntity<String>>>

    // Paged lists take current and pageSize as Int form fields and return a PageEntity of the item
    // type, as allNotice, cuzzNotice, allPreivateLetter, myTips, myCollectPage and myCollectLive
    // also do.
    @FormUrlEncoded
    @POST("myFocusTeaPage")
    fun myFocusTeaPage(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<TeacherEntity>>>>

    @POST("cerliststatus")
    fun cerliststatus(): Observable<BaseResponse<DataEntity<CerStatusEntity>>>

    /** 上传证书，正反两面可缺一 */
    @Multipart
    @POST("upcer")
    fun upcer(@Part file1: MultipartBody.Part?, @Part file2: MultipartBody.Part?): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("allNotice")
    fun allNotice(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<NoticeEntity>>>>

    @FormUrlEncoded
    @POST("cuzzNotice")
    fun cuzzNotice(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<MessageEntity>>>>

    @FormUrlEncoded
    @POST("allPreivateLetter")
    fun allPreivateLetter(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<LetterEntity>>>>

    // The field here is doctid in lower case, unlike doctId in getDoctorInfo and focusDoct. Names
    // are sent exactly as written, so the case difference reaches the server.
    @FormUrlEncoded
    @POST("getrecordbydoctid")
    fun getrecordbydoctid(@Field("doctid") doctid: String): Observable<BaseResponse<DataEntity<List<LetterImEntity>>>>

    @FormUrlEncoded
    @POST("sendPrivateLetter")
    fun sendPrivateLetter(@Field("pid") pid: String, @Field("content") content: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("myTips")
    fun myTips(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<PostEntity>>>>

    @POST("searchRank")
    fun searchRank(): Observable<BaseResponse<DataEntity<SearchRankEntity>>>

    // The payload is typed Any, as in removeSeaHistory, so callers get no specific type back.
    @FormUrlEncoded
    @POST("addRankMember")
    fun addRankMember(@Field("searchText") searchText: String): Observable<BaseResponse<DataEntity<Any>>>

    @POST("removeSeaHistory")
    fun removeSeaHistory(): Observable<BaseResponse<DataEntity<Any>>>

    // The Kotlin argument order is searchWord, current, pageSize, unlike alLiveByTypes. Retrofit
    // builds the form by field name, so the order only matters to Kotlin callers.
    @FormUrlEncoded
    @POST("allive_bytypes_page")
    fun allive_bytypes_page(
        @Field("searchWord") searchWord: String, @Field("current") current: Int, @Field("pageSize") pageSize: Int
    ): Observable<BaseResponse<DataEntity<PageEntity<SearchLiveEntity>>>>

    // This takes the same paging fields but returns a plain List of SearchSortEntity instead of a
    // PageEntity, so the reply carries no page wrapper.
    @FormUrlEncoded
    @POST("getarticle_byword")
    fun getarticle_byword(
        @Field("searchWord") searchWord: String, @Field("current") current: Int, @Field("pageSize") pageSize: Int
    ): Observable<BaseResponse<DataEntity<List<SearchSortEntity>>>>

    @FormUrlEncoded
    @POST("myCollectPage")
    fun myCollectPage(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<CollectionSortEntity>>>>

    @FormUrlEncoded
    @POST("myCollectLive")
    fun myCollectLive(@Field("current") current: Int, @Field("pageSize") pageSize: Int): Observable<BaseResponse<DataEntity<PageEntity<CollectionLiveEntity>>>>

    @FormUrlEncoded
    @POST("joincolllive")
    fun joincolllive(@Field("id") id: String): Observable<BaseResponse<DataEntity<String>>>

    @FormUrlEncoded
    @POST("cancolllive")
    fun cancolllive(@Field("id") id: String): Observable<BaseResponse<DataEntity<String>>>

    /** 发布帖子：文字部分以纯文本发送，图片为 img0..imgN */
    @Multipart
    @POST("addtips")
    fun addtips(
        @Part("title") title: String, @Part("message") message: String, @Part("source") source: String,
        @Part("typeId") typeId: Int?, @Part("tipsId") tipsId: Int?, @Part imgs: List<MultipartBody.Part>
    ): Observable<BaseResponse<DataEntity<AddtipsEntity>>>
}
