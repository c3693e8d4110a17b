/*
 * Runs one HTTP call on a worker thread and reports the outcome to a RequestDelegate. The
 * constructor passes the URL through UrlDecorator. start spawns a thread that calls run, and run
 * sends the request through the shared static UrlCorrespond: GET when the type is 1, POST
 * otherwise. A non-empty reply goes to RetrunStatus. Status 0 is parsed into the response class
 * given at construction and handed to requestFinished; any other status is parsed as a WrongBean,
 * whose message goes to requestFailed. Both callbacks fire on the worker thread.
 */
package com.talletia.woreader.net;

import android.content.Context;

import com.talletia.woreader.base.WrongBean;
import com.talletia.woreader.utils.HttpJsonAdapter;
import com.talletia.woreader.utils.UrlDecorator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class URLRequest implements Runnable {
	/**
	 * One instance is shared by every request, and its send methods are synchronized, so requests
	 * started together run one after another.
	 */
	public static final UrlCorrespond correspond = new UrlCorrespond();
	private Class clazz;
	private RequestDelegate delegate = null;
	private int requestType;// 请求类型，1是GET请求，其他是POST请求
	private Object reponseObject = null;
	private String usrId;
	private JSONObject postDate;
	private String url;
	private Context mContext;
	/**
	 * error message
	 */
	public String message;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public Object getReponseObject() {
		return reponseObject;
	}

	/**
	 * 增加安全校验
	 */
	private String addSecurityCheck(String url) {
		UrlDecorator urlDecorator = new UrlDecorator(url);
		return urlDecorator.toString();
	}

	/**
	 * @param requestType
	 *            类型为POST/GET的请求
	 * @param usrId
	 *            登陆者ID
	 * @param clazz
	 *            返回值类型对应的响应类
	 */
	public URLRequest(String url, int requestType, String usrId, Class clazz) {

		this.url = addSecurityCheck(url);
		this.requestType = requestType;
		this.usrId = usrId;
		this.clazz = clazz;
	}

	/**
	 * 设置请求响应监听器
	 */
	public URLRequest setDelegate(RequestDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	/**
	 * 请求响应成功回调方法触发
	 */
	protected void fireRequestFinished() {
		if (delegate != null) {
			delegate.requestFinished(reponseObject);
		}
	}

	/**
	 * 请求响应失败回调触发
	 */
	protected void fireRequestFailed(String message) {
		if (delegate != null) {
			delegate.requestFailed(message);
			this.message = message;
		}

	}

	public JSONObject getPostDate() {
		return postDate;
	}

	/**
	 * 如果请求的是POST类型则需设置此项
	 */
	public void setPostDate(JSONObject postDate) {
		this.postDate = postDate;
	}

	@Override
	public void run() {

		try {
			String str = null;
			if (requestType == 1) {
				str = correspond.requesturl(url, usrId);
			} else {
				// Any type except 1 posts postDate, so setPostDate must be called before start.
				// When postDate is null, toString throws and the catch reports the generic network
				// failure.
				str = correspond.postdata(url, postDate.toString(), usrId);
			}
			// Null and empty replies both count as a network failure. requesturl returns null, and
			// postdata can return an empty string, when the status is not 200 or the body is
			// empty.
			if (str != null && !str.equals("")) {
				/**
				 * 解析Json字符串，封装成JavaBean
				 */
				if (RetrunStatus(str) == 0) {
					reponseObject = HttpJsonAdapter.getInstance().get(str,
							clazz);
					fireRequestFinished();
				} else {
					WrongBean wb = HttpJsonAdapter.getInstance().get(str,
							WrongBean.class);

					fireRequestFailed(wb.getMessage());

				}
				if (reponseObject != null) {
				}
			} else {
				fireRequestFailed("网络异常response:"
						+ UrlCorrespond.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fireRequestFailed("网络异常-发生异常");
		}
	}

	/**
	 * 开启请求访问网络线程
	 */
	public void start() {
		new Thread(this).start();
	}

	/**
	 * 解析返回码：0成功，3缺少code/innercode字段，2和4对应特定的innercode，其他为1
	 */
	private static int RetrunStatus(String jsondata) {
		if (jsondata == null) {
			return 1;
		}
		try {
			JSONTokener readFrom = new JSONTokener(jsondata);

			JSONObject jsonObject = new JSONObject(readFrom);

			String code;
			String innercode;
			try {
				code = jsonObject.get("code").toString();
				// innercode is read even when code is 0000, so a success reply without innercode
				// yields 3 and run treats it as a failure. Both values go through toString, so a
				// numeric 9999 matches the same as the string "9999".
				innercode = jsonObject.get("innercode").toString();
			} catch (Exception e) {
				return 3;
			}

			if (code.equals("0000")) {
				return 0;// success
			} else if (code.equals("9999") && innercode.equals("9999")) {
				return 1;// other errors
			} else if (code.equals("9999") && innercode.equals("6001")) {
				return 2;
			} else if (code.equals("9999") && innercode.equals("9014")) {
				return 4;
			} else {
				return 1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	public void setReponseObject(Object reponseObject) {
		this.reponseObject = reponseObject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
