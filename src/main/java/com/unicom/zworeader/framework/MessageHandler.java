package com.unicom.zworeader.framework;

import android.os.Handler;
import android.os.Message;

// Forwards incoming messages to the owning ServiceCtrl, using the message's "what" as the command code.
class MessageHandler extends Handler
{
    final ServiceCtrl serviceCtrl;
    
    MessageHandler(ServiceCtrl ctrl)
    { 
		serviceCtrl = ctrl;
    }
    
    @Override
    public void handleMessage(Message msg)
    { 
		// Casting to short keeps only the low 16 bits of what, so larger codes wrap.
		ServiceCtrl.dispatchMessage(serviceCtrl, (short)msg.what, msg);
    }
}
