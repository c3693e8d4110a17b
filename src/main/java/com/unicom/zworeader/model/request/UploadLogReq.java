/*
 * Uploads a log file for a phone number. The setters fill in phone number, file path, file name
 * and client type. getPostDate reads the file into a JSON body, and generUrl puts the client type
 * and phone number into the REST path. Phone number and file path must be set before the body is
 * built, or an empty JSON object is sent. getResBean hands back one response object per request
 * instance.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.UploadLogRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileHelper;
import unnamed.StringUtil;

/**
 * 上传日志的请求
 */

public class UploadLogReq extends CommonPostReq{

    /**
     * Created on the first getResBean call and reused on later calls.
     */
    private UploadLogRes uploadLogRes;

    private static final String TAG = "UploadLogReq";
    /**
     * 手机号
     */
    private String mstrPhoneNumber;
    /**
     * 文件路径
     */
    private String mstrFlieUrl;

    private String mstrFileName;

    /**
     * 客户端类型
     */
    private String mstrClientType;

    public UploadLogReq(String userid, String token) {
        super(userid, token);
    }


    public void setPhoneNumber(String phoneNumber){
        this.mstrPhoneNumber = phoneNumber;
    }

    public void setFlieUrl(String flieUrl){
        this.mstrFlieUrl = flieUrl;
    }

    public void setFileName(String fileName){
        this.mstrFileName = fileName;
    }

    public void setClientType(String clientType){
        this.mstrClientType = clientType;
    }


    /**
     * Returns an empty object, not null, when the phone number or path is missing or no file
     * exists at the path. The whole file is read as UTF-8 text into "logsStr"; if opening it
     * fails, the error is logged and that key is left out. "logsName" is added only when a
     * non-empty file name was set.
     */
    @Override
    public JSONObject getPostDate() throws JSONException {
        LogUtil.d(TAG, "getPostDate start: mstrPhoneNumber:" + mstrPhoneNumber + " mstrFlieUrl:" + mstrFlieUrl);
        JSONObject jsonObject = new JSONObject();
        if (mstrPhoneNumber == null || mstrFlieUrl == null){
            return jsonObject;
        }
        File file = new File(mstrFlieUrl);
        if (!file.exists()){
            return jsonObject;
        }
        String logsStr = null;
        try {
            logsStr = FileHelper.readText(new FileInputStream(mstrFlieUrl), "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "FileNotFoundException err"+e.getStackTrace());
        }

        if (!StringUtil.isEmpty(logsStr)){
            jsonObject.put("logsStr",logsStr);
        }

        if (!StringUtil.isEmpty(mstrFileName)){
            jsonObject.put("logsName",mstrFileName);
            LogUtil.d(TAG, "logsName = " + mstrFileName);
        }
        LogUtil.d(TAG, "getPostDate end");
        return jsonObject;
    }

    /**
     * 生成上传日志的url
     *
     * @return 返回地址
     */
    @Override
    public String generUrl() {
        // With client type C and phone P, the result is activeRestUrl + "read/client/clientlogs/"
        // + sourceId + "/C/P". An unset field appears as the text "null", because
        // StringBuffer.append writes null that way.
        return new StringBuffer(Correspond.activeRestUrl).append("read/client/clientlogs/").append(Correspond.sourceId).append("/").append(mstrClientType).append("/").append(mstrPhoneNumber).toString();
    }

    @Override
    public BaseRes getResBean() {
        if (uploadLogRes == null){
            uploadLogRes = new UploadLogRes();
        }
        return uploadLogRes;
    }

    @Override
    public Class getResClass() {
        return UploadLogRes.class;
    }
}
