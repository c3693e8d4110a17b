/*
 * Calls handlePlayOrPauseEvent around phone calls. mbIsPauseBeforeRinging records whether playback
 * was already stopped when the phone rang, and idle acts only if it was not.
 */
package com.unicom.zworeader.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.unicom.zworeader.framework.util.LogUtil;

public class TelephonyStateListener extends PhoneStateListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
    	LogUtil.d("dev_three","calling..." + state + "number:" + incomingNumber);
    	
        super.onCallStateChanged(state, incomingNumber);
        switch (state)
        {
            case TelephonyManager.CALL_STATE_IDLE:
                // The flag is set to true before the call, so repeated idle events do not call
                // handlePlayOrPauseEvent again.
                if(activity.mbIsPauseBeforeRinging || !activity.isPause ||
            			activity.mListenService == null)
            		return;
            	activity.mbIsPauseBeforeRinging = true;
            	activity.handlePlayOrPauseEvent();
                
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook acts whenever playback is not paused and leaves the flag unchanged.
                if(!activity.isPause)
                    activity.handlePlayOrPauseEvent();
            	break;
            case TelephonyManager.CALL_STATE_RINGING:
        		// When ringing finds nothing playing, the flag is set to true so the later idle
        		// state leaves playback alone.
        		if(activity.isPause || activity.mListenService == null || !activity.mListenService.isPlaying())
        		{
        			activity.mbIsPauseBeforeRinging = true;
        			break;
        		}
        		
        		activity.mbIsPauseBeforeRinging = false;
            	activity.handlePlayOrPauseEvent();
                
                break;
        }
    }
    
    public TelephonyStateListener(ZAudioBookActivity activity)
    {
    	super();
    	this.activity = activity;
    }
}
