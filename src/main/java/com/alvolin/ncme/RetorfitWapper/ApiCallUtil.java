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
     * Single shared instance, created by getInstant.
     */
    static ApiCallUtil mLoginFamuse;

    private final ApiImpUtil mApiImpUtil;
    /**
     * The base URL is fixed here when the instance is built; the context argument is not stored.
     */
    ApiCallUtil(Context mContext) {
                 this.mApiImpUtil = RetorfitWapper.getInstance(RequestConfiguration.BASE_URL_TEST_LACALHOST).create(ApiImpUtil.class);
    }
//static instant
    public static ApiCallUtil getInstant(Context mContext){
        // The lock is taken only while the instance is still null. The first caller's context
        // builds it, and later callers' contexts are ignored.
        if(mLoginFamuse == null){
            synchronized (ApiCallUtil.class){
                if(mLoginFamuse ==null){
                  mLoginFamuse = new ApiCallUtil(mContext);
                }
            }
        }
        return mLoginFamuse;
    }
    //request call
    public Call<LoginBean> Login(HashMap<String,String> map){
        // Each method returns a new, unexecuted Retrofit Call. The caller must enqueue or execute
        // it, and a Call runs only once.
        Call<LoginBean> callback = mApiImpUtil.Login(map);
        return callback;
    }
    public Call<LoginBean> UserCenter(HashMap<String,String> map){
        Call<LoginBean> callback = mApiImpUtil.Login(map);
        return callback;
    }
    public Call<MessageListBean> MessageList(HashMap<String, String> mHashMap) {
        Call<MessageListBean> callback = mApiImpUtil.MesssageList(mHashMap);
        return callback;
    }
    public Call<H5BaseBean> GetH5UrlInfo(){
        Call<H5BaseBean> callback = mApiImpUtil.GetH5Url();
        return callback;
    }

    public Call<UpdateInfo> GetApkUpdateInfo() {
        Call<UpdateInfo> callback = mApiImpUtil.GetApkUpdateInfo();
        return callback;
    }

    public Call<ResponseBody> GetApkUpdateUrl(String mTmepUrl) {
        Call<ResponseBody> callback = mApiImpUtil.downloadFileWithDynamicUrlSync(mTmepUrl);
        return callback;
    }

    /**
     * Map entries are form-encoded into the POST body of mooc/studyDetail.
     */
    public Call<StudyBaseBean> GetStudyInfo(HashMap<String, String> mHashMap) {
        Call<StudyBaseBean> callback = mApiImpUtil.StudyApi(mHashMap);
        return callback;
    }

    public Call<DiscussBasebean> GetStudyInfoDiscuss(HashMap<String, String> mHashMap) {
        Call<DiscussBasebean> callback = mApiImpUtil.GetStudyInfoDiscuss(mHashMap);
        return callback;
    }

    public Call<NoteBaseBean> GetStudyInfoNote(HashMap<String, String> mHashMap) {
        Call<NoteBaseBean> callback = mApiImpUtil.GetStudyInfoNote(mHashMap);
        return callback;
    }

    public Call<DiscussBasebean> GetStudyUnitDiscuss(HashMap<String, String> mHashMap) {
        Call<DiscussBasebean> callback = mApiImpUtil.GetStudyInfoUnitDiscuss(mHashMap);
        return callback;
    }

    public Call<NoteBaseBean> GetStudyUnitNote(HashMap<String, String> mHashMap) {
        Call<NoteBaseBean> callback = mApiImpUtil.GetStudyInfoUnitNote(mHashMap);
        return callback;
    }

    /**
     * Parameters travel in the query string, since ApplyEvaluation is a GET.
     */
    public Call<BaseBackBean> GetEvaluation(HashMap<String, String> mEvaluationHash) {
        Call<BaseBackBean> callback = mApiImpUtil.ApplyEvaluation(mEvaluationHash);
        return callback;
    }

    public Call<ProjectEvaluationBean> GetEvaluationList(HashMap<String, String> mEvaluationListHash) {
        Call<ProjectEvaluationBean> callback = mApiImpUtil.EvaluationList(mEvaluationListHash);
        return callback;
    }

    public Call<BaseBean> SendUnitDiscuss(HashMap<String, String> map) {
        Call<BaseBean> callback = mApiImpUtil.SendUnitDiscuss(map);
        return callback;
    }

    public Call<BaseBean> SendUnitNote(HashMap<String, String> map) {
        Call<BaseBean> callback = mApiImpUtil.SendUnitNote(map);
        return callback;
    }

    public Call<BaseBackBean> UpdatePlayProgress(HashMap<String, String> mHashMap) {
        Call<BaseBackBean> callback = mApiImpUtil.StudyApiUpdateProgress(mHashMap);
        return callback;
    }

    /**
     * Fetches live details through a form-encoded POST to live/getDetail.
     */
    public Call<LivingBean> CheckLivingBraost(HashMap<String, String> mLivingBeanCallBack) {
        Call<LivingBean> callback = mApiImpUtil.LivingApiDetaile(mLivingBeanCallBack);
        return callback;
    }

    /**
     * Posts to learn/initializeCVAndCVSetStudyLog with the given form fields.
     */
    public Call<BaseBackBean> StudyApiInitData(HashMap<String, String> mStudyTime) {
        Call<BaseBackBean> callback = mApiImpUtil.StudyApiInitData(mStudyTime);
        return callback;
    }

    /**
     * Posts to learn/saveCensusVideoStudyLog with the given form fields.
     */
    public Call<BaseBackBean> StudyApiTime(HashMap<String, String> mStudyTime) {
        Call<BaseBackBean> callback = mApiImpUtil.StudyApiTime(mStudyTime);
        return callback;
    }

    /**
     * Applies for credit through ApplyCertificate, a GET on study/applyCredit.
     */
    public Call<BaseBackBean> StudyApiCredit(HashMap<String, String> mStudyCredit) {
          Call<BaseBackBean> callback = mApiImpUtil.ApplyCertificate(mStudyCredit);
          return callback;
    }

    /**
     * Checks the certificate through a GET on study/certificate.
     */
    public Call<BaseCertificate> StudyApiCheckCredit(HashMap<String, String> mStudyCheckCredit) {
        Call<BaseCertificate> callback = mApiImpUtil.CheckCertificate(mStudyCheckCredit);
        return callback;
    }

    public Call<BaseBackBean> GetLivingData(HashMap<String, String> mLivingDataHash) {
        Call<BaseBackBean> callback = mApiImpUtil.StudyApiUpdateProgress(mLivingDataHash);
        return callback;
    }
}
