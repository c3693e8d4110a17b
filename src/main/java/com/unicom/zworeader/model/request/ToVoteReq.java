/*
 * POST request for voting. generUrl builds the tovote path from the source id, user id and token.
 * getPostDate sends the vote index, answer and message as a JSON body with type fixed to "1". Each
 * getResBean call returns a new ToVoteRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ToVoteRes;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UrlBuilder;

public class ToVoteReq extends CommonPostReq {
    private int voteindex;

    private String voteanswer;

    private String message;

    public ToVoteReq(String userid, String token) {
        super(userid, token);
    }


    public int getVoteindex() {
        return voteindex;
    }

    public void setVoteindex(int voteindex) {
        this.voteindex = voteindex;
    }

    public String getVoteanswer() {
        return voteanswer;
    }

    public void setVoteanswer(String voteanswer) {
        this.voteanswer = voteanswer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String generUrl() {
        // The user id and then the token are appended as path segments after activeRestUrl +
        // "read/act/tovote/" + sourceId + "/".
        UrlBuilder builder = new UrlBuilder(Correspond.activeRestUrl + "read/act/tovote/" + Correspond.sourceId + "/");
        builder.addPathSegment(getUserid());
        builder.addPathSegment(getToken());
        return builder.toString();
    }

    @Override
    public BaseRes getResBean() {
        return new ToVoteRes();
    }

    @Override
    public Class getResClass() {
        return ToVoteRes.class;
    }

    @Override
    public JSONObject getPostDate() throws JSONException {
        JSONObject j = new JSONObject();
        // A null answer is sent as an empty string, so the voteanswer key is always present.
        j.put("voteanswer", voteanswer != null ? voteanswer : "");
        // message gets no such default; org.json's put removes the key for a null value, so a null
        // message leaves "message" out of the body.
        j.put("message", message);
        // Sent as 0 if setVoteindex was never called.
        j.put("voteindex", voteindex);
        j.put("type", "1");
        return j;
    }
}
