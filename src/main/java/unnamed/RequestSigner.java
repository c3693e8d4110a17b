/*
 * Holds one lazily created set of request credentials and an MD5 signature over timestamp, app id,
 * type and secret, concatenated in that order. The timestamp is taken once, when the instance is
 * built, so the signature stays fixed until setTimestamp or refreshSign recomputes it. setAppId,
 * setSecret and setType change fields without touching the signature, so refreshSign must follow
 * them.
 */
package unnamed;

import java.util.Date;

/**
 * 用于签署接口数据的类
 */

public class RequestSigner {

    private static RequestSigner instance = null;

    private RequestSigner(){
        timestamp = DateUtils.formatDate(new Date());
        appId = "1012";
        secret = "YOUR_APP_SECRET";
        type = "1";
        sign = Md5Util.md5(timestamp+appId+type+secret);
    }

    public static RequestSigner getInstance(){
        if(instance == null){
            instance = new RequestSigner();
        }

        return instance;
    }

    /**
     * Field initializers run before the constructor body, so these nulls do not overwrite the
     * values the constructor assigns.
     */
    private String timestamp = null;
    private String sign = null;
    private String appId = null;
    private String secret = null;
    private String type = null;


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        // Stores the given timestamp and recomputes sign from it.
        this.timestamp = timestamp;
        sign = Md5Util.md5(this.timestamp+appId+type+secret);
    }

    public String getSign() {
        return sign;
    }

    public void refreshSign(String tag){
        sign = Md5Util.md5(timestamp+appId+type+secret);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
