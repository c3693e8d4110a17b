/*
 * Classifies login names and account numbers, and reads the current session from the static
 * ServiceCtrl.loginRes. The type checks are built on isMobileNumber and isUnicomMobile, and
 * getNickname2 masks its result with maskMobile.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.Accountinfo;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtil {

	public final static int TYPE_NONE = -1;
	public final static int TYPE_MOBILE = 1;
	public final static int TYPE_EMAIL = 3;
	public static final int TYPE_WO = 4;
	public static final int TYPE_QQ = 5;
	public static final int TYPE_SINA = 6;

	/**
	 * The checks run in order, so "@" wins over every other rule; after the mobile test, an
	 * 11-char name starting with wo, sn or qq maps to TYPE_WO, TYPE_SINA or TYPE_QQ ("wo123456789"
	 * gives TYPE_WO), and null or "" gives TYPE_NONE.
	 */
	public static int getLoginType(String number) {
		int loginType = TYPE_NONE;
		if (!TextUtils.isEmpty(number)) {
			if (number.contains("@")) {
				loginType = TYPE_EMAIL;
			} else if (isMobileNumber(number)) {
				loginType = TYPE_MOBILE;
			} else if (number.startsWith("wo") && number.length() == 11) {
				loginType = TYPE_WO;
			} else if (number.startsWith("sn") && number.length() == 11) {
				loginType = TYPE_SINA;// 第三方新浪登录
			} else if (number.startsWith("qq") && number.length() == 11) {
				loginType = TYPE_QQ;// 第三方QQ登录
			}
		}
		return loginType;
	}

	public static boolean isThirdPartyType(int type) {
		return type == TYPE_WO || type == TYPE_SINA || type == TYPE_QQ;
	}

	public static boolean isMobileNumber(String number) {
		if (StringUtil.isEmpty(number)) {
			return false;
		}
		if (StringUtil.isEqual(number, "0")) {
			return false;
		}
		// Length is checked on the trimmed text; with the pattern below, this accepts a 1 followed
		// by ten digits, such as "13012345678".
		if (number.trim().length() != 11) {
			return false;
		}
		Pattern p = Pattern.compile("^1[0-9]*");
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * The results equal TYPE_EMAIL for 0 and 2, TYPE_WO for 1, and TYPE_NONE otherwise.
	 */
	public static int mapLoginType(int accountKeyType) {
		int loginType;
		switch (accountKeyType) {
		case 0:
		case 2:
			loginType = 3;
			break;
		case 1:
			loginType = 4;
			break;
		default:
			loginType = -1;
		}
		return loginType;
	}

	/**
	 * Takes the first non-empty nickname from the social profile for the current user id, then the
	 * login message, then the account info, and masks it when it is an 11-digit mobile number.
	 */
	public static final String getNickname2() {
		String nickName = "";
		if (ServiceCtrl.loginRes == null || ServiceCtrl.loginRes.getMessage() == null) {
			return nickName;
		}
		String userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		SnsPersonInfo snsPersonInfo = ZLAndroidApplication.getInstance().getSnsPersonInfo(userId);
		if (snsPersonInfo != null) {
			nickName = snsPersonInfo.getNickname();
		}
		if (TextUtils.isEmpty(nickName)) {
			nickName = ServiceCtrl.loginRes.getMessage().getNickname();
			if (TextUtils.isEmpty(nickName)) {
				nickName = ServiceCtrl.loginRes.getMessage().getAccountinfo().getNickname();
			}
		}
		// For example "13012345678" becomes "130****5678"; a null result falls through to "".
		nickName = maskMobile(nickName);
		if ((nickName != null)) {
			return nickName;
		}
		nickName = "";

		return nickName;
	}

	public static final Accountinfo getAccountInfo() {
		return ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null ? ServiceCtrl.loginRes
				.getMessage().getAccountinfo() : null;
	}

	public static final String getUserId() {
		String userid = "";
		if (getAccountInfo() != null) {
			userid = getAccountInfo().getUserid();
			if (userid == null)
				userid = "";
		}
		return userid;
	}

	/**
	 * Returns null when there is no login message, but "" when logged in with no token; getUserId
	 * returns "" in both cases.
	 */
	public static final String getToken3() {
		String token = null;
		if (ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage() != null) {
			token = ServiceCtrl.loginRes.getMessage().getToken();
			if (token == null)
				token = "";
		}
		return token;
	}
	
	public static boolean isLoggedIn() {
		return ServiceCtrl.loginRes != null;
	}

	/**
	 * True only for a logged-in session whose account type is 2 or 3.
	 */
	public static boolean isOtherAccountLogin() {
		boolean other = false;
		if (isLoggedIn()) {
			int accountType = getAccountType(getAccountInfo());
			if (accountType != 1) {
				other = true;
			}
		}
		return other;
	}

	/**
	 * Gives 3 for null info, 2 when the user code is 1 plus ten digits and also passes
	 * isUnicomMobile, and 1 otherwise: "13012345678" gives 2 and "13912345678" gives 1.
	 */
	public static int getAccountType(Accountinfo accountinfo) {
		int accountType = 1;
		if (accountinfo == null) {
			accountType = 3;
		} else {
			accountinfo.getUserid();
			String code = accountinfo.getUsercode();
			String regEx = "1\\d{10}";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(code);
			boolean isLegalPhoneNumber = matcher.matches();
			if (isLegalPhoneNumber && isUnicomMobile(code)) {
				accountType = 2;
			}

		}

		return accountType;
	}

	public static boolean isUnicomMobile(String number) {
		// Accepts 1, then 30, 31, 32, 45, 55, 56, 76, 85 or 86, then eight digits, for 11 digits
		// in all.
		String regEx = "1(3[0-2]|45|5[56]|76|8[56])\\d{8}";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(number);
		return matcher.matches();
	}

	public static String maskMobile(String number) {
		if (isMobileNumber(number)) {
			return number.substring(0, 3) + "****" + number.substring(7);
		}
		return number;
	}

	/**
	 * Returns 1 when UserPreferences reports that a second check is needed, and 0 otherwise.
	 */
	public static int getNetworkState(Context context) {
		if(UserPreferences.isNeedSecondCheck(context)) {
			return 1;
		} else{
			return 0;
		}
	}

}
