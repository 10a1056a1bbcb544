/*
 * Turns result messages into status updates on an AppModifyActivity: NOTICE_SUCCEED calls
 * setStatus(true) and NOTICE_FAIL calls setStatus(false). ResignThread posts these codes.
 */
package com.gmail.heagoo.autorun;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler
{
    
    public static final int NOTICE_SUCCEED = 0;
    public static final int NOTICE_FAIL = 1;

    /**
     * Held weakly so a pending message does not keep the activity alive; once the activity is
     * collected, handleMessage drops the message. Other codes are ignored.
     */
    private WeakReference activityRef;

    public MessageHandler(AppModifyActivity activity)
    {
        this.activityRef = new WeakReference(activity);
    }

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
        AppModifyActivity activity = (AppModifyActivity)activityRef.get();
        switch (msg.what) {
            case NOTICE_SUCCEED:
                if (activity != null) {
                    activity.setStatus(true);
                }
                break;

            case NOTICE_FAIL:
                if (activity != null) {
                    activity.setStatus(false);
                }
                break;
        }
	}

}
