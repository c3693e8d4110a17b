package com.unicom.zworeader.ui.activity;

import com.unicom.zworeader.ui.ZBookSelfBottomDialogActivity;

/**
 * 意见反馈, opened from the left menu, the exit dialog and the book detail page once the user is
 * logged in. It is the feedback form of ZBookSelfBottomDialogActivity: the message goes to the
 * server as a SuggestReq under the user's account, and the answer closes the form.
 */
public class V3FeedbackActivity extends ZBookSelfBottomDialogActivity {
}
