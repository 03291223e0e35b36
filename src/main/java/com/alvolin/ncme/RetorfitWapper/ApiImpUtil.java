/*
 * Declares the server API as a Retrofit interface: each method maps to one path under the base URL
 * chosen where ApiCallUtil builds the client, and Retrofit generates the implementation that turns
 * each call into an HTTP request. Form-encoded POST methods send their map as the request body,
 * and GET methods with a query map add its entries to the URL. Each response is parsed into the
 * named bean type or returned as a raw ResponseBody.
 */
package com.alvolin.ncme.RetorfitWapper;

import com.alvolin.ncme.bean.BaseBackBean;
import com.alvolin.ncme.bean.BaseBean;
import com.alvolin.ncme.bean.BaseCertificate;
import com.alvolin.ncme.bean.DiscussBasebean;
import com.alvolin.ncme.bean.H5BaseBean;
import com.alvolin.ncme.bean.LivingBean;
import com.alvolin.ncme.bean.LoginBean;
import com.alvolin.ncme.bean.MessageListBean;
import com.alvolin.ncme.bean.NoteBaseBean;
import com.alvolin.ncme.bean.ProjectEvaluationBean;
import com.alvolin.ncme.bean.StudyBaseBean;
import com.alvolin.ncme.bean.UpdateInfo;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

 public interface ApiImpUtil {
       @FormUrlEncoded
       @POST("auth/login?")
       Call<LoginBean> Login(@FieldMap HashMap<String, String> map);

    //get
     @GET("system/noticeList?")
     Call<MessageListBean> MessageList(@QueryMap HashMap<String, String> map);

    //get
    @GET("system/urlList?")
    Call<H5BaseBean> GetH5Url();

    //get
    @GET("system/update?")
    Call<UpdateInfo> GetApkUpdateInfo();

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    //post
    @FormUrlEncoded
    @POST("mooc/studyDetail?")
    Call<StudyBaseBean> StudyApi(@FieldMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("mooc/saveUnitDiscuss?")
    Call<BaseBean> SendUnitDiscuss(@FieldMap HashMap<String, String> map);

    /**
     * Saves a unit note; its response parses into BaseBean, while the note list requests return
     * NoteBaseBean.
     */
    @FormUrlEncoded
    @POST("mooc/saveUnitNote?")
    Call<BaseBean> SendUnitNote(@FieldMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("mooc/projectDiscuss?")
    Call<DiscussBasebean> GetStudyInfoDiscuss(@FieldMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("mooc/projectNote?")
    Call<NoteBaseBean> GetStudyInfoNote(@FieldMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("mooc/unitDiscuss?")
    Call<DiscussBasebean> GetStudyInfoUnitDiscuss(@FieldMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("mooc/unitNote?")
    Call<NoteBaseBean> GetStudyInfoUnitNote(@FieldMap HashMap<String, String> map);

    //get
    @GET("project/evaluation?")
    Call<BaseBackBean> ApplyEvaluation(@QueryMap HashMap<String, String> map);

    //get
    @GET("mooc/getScoreLogByProjectId?")
    Call<ProjectEvaluationBean> EvaluationList(@QueryMap HashMap<String, String> map);

    //get
    @GET("study/applyCredit?")
    Call<BaseBackBean> ApplyCertificate(@QueryMap HashMap<String, String> map);

    //get
    @GET("study/certificate?")
    Call<BaseCertificate> CheckCertificate(@QueryMap HashMap<String, String> map);

    //post
    @FormUrlEncoded
    @POST("learn/saveVideoStudyLog?")
    Call<BaseBackBean> StudyApiUpdateProgress(@FieldMap HashMap<String, String> map);
    //post
    @FormUrlEncoded
    @POST("learn/saveCensusVideoStudyLog?")
    Call<BaseBackBean> StudyApiTime(@FieldMap HashMap<String, String> map);
    //post
    @FormUrlEncoded
    @POST("learn/initializeCVAndCVSetStudyLog?")
    Call<BaseBackBean> StudyApiInitData(@FieldMap HashMap<String, String> map);
    //post
    @FormUrlEncoded
    @POST("live/getDetail?")
    Call<LivingBean> LivingApiDetail(@FieldMap HashMap<String, String> map);
}
