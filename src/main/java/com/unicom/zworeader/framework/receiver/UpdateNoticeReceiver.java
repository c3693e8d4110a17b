/*
 * Forwards every broadcast it receives to the fragment given at construction and asks it to
 * refresh its unread-notice count.
 */
package com.unicom.zworeader.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.unicom.zworeader.ui.fragment.V5PersonSpaceFragment;

/**
 * 更新未读条目的广播接收者
 */
public class UpdateNoticeReceiver extends BroadcastReceiver {
    private Fragment fragment;

    public UpdateNoticeReceiver(Fragment f) {
        this.fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a V5PersonSpaceFragment is updated, and the action is not checked. Any other
        // fragment, or null, makes the broadcast a no-op.
        if (fragment instanceof V5PersonSpaceFragment) {
            ((V5PersonSpaceFragment) fragment).updatenoticecount();
        }
    }
}
