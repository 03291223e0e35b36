/*
 * Wraps the Retrofit proxy for ApiImpUtil in a lazily created singleton and exposes one method per
 * request, each returning an unexecuted Call that the caller runs with execute or enqueue. The
 * proxy is built once, against the test base address, the first time getInstant runs; later calls
 * return that same instance whatever context they pass. Most methods forward their map unchanged
 * to the interface method of a similar name, while a few reuse another endpoint.
 */
package com.alvolin.ncme.RetorfitWapper;

import android.content.Context;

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

//class contains combine of interface methods and call methods
public class ApiCallUtil {
    /**
     * Shared single instance, null until the first getInstant call.
     */
    static ApiCallUtil instance;

    private final ApiImpUtil mApiImpUtil;
    ApiCallUtil(Context mContext) {
                 // RetorfitWapper.getInstance supplies the Retrofit client for
                 // BASE_URL_TEST_LOCALHOST, so every relative path in ApiImpUtil resolves under
                 // that address; switching servers means changing this constant.
                 this.mApiImpUtil = RetorfitWapper.getInstance(RequestConfiguration.BASE_URL_TEST_LOCALHOST).create(ApiImpUtil.class);
    }
//static instant
    public static ApiCallUtil getInstant(Context mContext){
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building a client.
        if(instance == null){
            synchronized (ApiCallUtil.class){
                if(instance ==null){
                  instance = new ApiCallUtil(mContext);
                }
            }
        }
        return instance;
    }
    //request call
    public Call<LoginBean> Login(HashMap<String,String> map){
        return mApiImpUtil.Login(map);
    }
    public Call<LoginBean> UserCenter(HashMap<String,String> map){
        // UserCenter posts the same map to the login endpoint that Login uses.
        return mApiImpUtil.Login(map);
    }
    public Call<MessageListBean> MessageList(HashMap<String, String> mHashMap) {
        return mApiImpUtil.MessageList(mHashMap);
    }
    public Call<H5BaseBean> GetH5UrlInfo(){
        return mApiImpUtil.GetH5Url();
    }

    public Call<UpdateInfo> GetApkUpdateInfo() {
        return mApiImpUtil.GetApkUpdateInfo();
    }

    public Call<ResponseBody> GetApkUpdateUrl(String fileUrl) {
        // fileUrl is used as the full request address, replacing the base URL.
        return mApiImpUtil.downloadFileWithDynamicUrlSync(fileUrl);
    }

    public Call<StudyBaseBean> GetStudyInfo(HashMap<String, String> mHashMap) {
        return mApiImpUtil.StudyApi(mHashMap);
    }

    public Call<DiscussBasebean> GetStudyInfoDiscuss(HashMap<String, String> mHashMap) {
        return mApiImpUtil.GetStudyInfoDiscuss(mHashMap);
    }

    public Call<NoteBaseBean> GetStudyInfoNote(HashMap<String, String> mHashMap) {
        return mApiImpUtil.GetStudyInfoNote(mHashMap);
    }

    public Call<DiscussBasebean> GetStudyUnitDiscuss(HashMap<String, String> mHashMap) {
        return mApiImpUtil.GetStudyInfoUnitDiscuss(mHashMap);
    }

    public Call<NoteBaseBean> GetStudyUnitNote(HashMap<String, String> mHashMap) {
        return mApiImpUtil.GetStudyInfoUnitNote(mHashMap);
    }

    public Call<BaseBackBean> GetEvaluation(HashMap<String, String> mEvaluationHash) {
        return mApiImpUtil.ApplyEvaluation(mEvaluationHash);
    }

    public Call<ProjectEvaluationBean> GetEvaluationList(HashMap<String, String> mEvaluationListHash) {
        return mApiImpUtil.EvaluationList(mEvaluationListHash);
    }

    public Call<BaseBean> SendUnitDiscuss(HashMap<String, String> map) {
        return mApiImpUtil.SendUnitDiscuss(map);
    }

    public Call<BaseBean> SendUnitNote(HashMap<String, String> map) {
        return mApiImpUtil.SendUnitNote(map);
    }

    public Call<BaseBackBean> UpdatePlayProgress(HashMap<String, String> mHashMap) {
        return mApiImpUtil.StudyApiUpdateProgress(mHashMap);
    }

    public Call<LivingBean> CheckLivingBroadcast(HashMap<String, String> mLivingBeanCallBack) {
        return mApiImpUtil.LivingApiDetail(mLivingBeanCallBack);
    }

    public Call<BaseBackBean> StudyApiInitData(HashMap<String, String> mStudyTime) {
        return mApiImpUtil.StudyApiInitData(mStudyTime);
    }

    public Call<BaseBackBean> StudyApiTime(HashMap<String, String> mStudyTime) {
        return mApiImpUtil.StudyApiTime(mStudyTime);
    }

    public Call<BaseBackBean> StudyApiCredit(HashMap<String, String> mStudyCredit) {
          // StudyApiCredit issues the applyCredit request, while StudyApiCheckCredit below reads
          // the certificate.
          return mApiImpUtil.ApplyCertificate(mStudyCredit);
    }

    public Call<BaseCertificate> StudyApiCheckCredit(HashMap<String, String> mStudyCheckCredit) {
        return mApiImpUtil.CheckCertificate(mStudyCheckCredit);
    }

    public Call<BaseBackBean> GetLivingData(HashMap<String, String> mLivingDataHash) {
        // GetLivingData sends its map to the same video study log endpoint as UpdatePlayProgress.
        return mApiImpUtil.StudyApiUpdateProgress(mLivingDataHash);
    }
}
