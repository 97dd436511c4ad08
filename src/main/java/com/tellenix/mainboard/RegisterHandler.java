/*
 * Turns messages from RegisterSmsCallback and RegisterSocketThread into UI actions on
 * RegisterActivity.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler
{
    final RegisterActivity registerActivity;

    RegisterHandler( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void handleMessage( Message message )
    {
        switch( message.what )
        {
        case RegisterActivity.MSG_NETWORK_FAILED:
            // Both failure messages reset the countdown when a timer exists, then show a toast.
            // MSG_SMS_ERROR shows the static lastMessage that the SMS callback wrote just before
            // sending.
            if( registerActivity.countDownTimer != null )
                registerActivity.countDownTimer.resetCountdown( );
            registerActivity.showToast( "\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc" );
            break;

        case RegisterActivity.MSG_SMS_ERROR:
            if( registerActivity.countDownTimer != null )
                registerActivity.countDownTimer.resetCountdown( );
            registerActivity.showToast( RegisterActivity.lastMessage );
            break;

        case RegisterActivity.MSG_REGISTER_RESULT:
            // RegisterSocketThread sets registered before sending this message, so that field
            // already holds the outcome when the dialog is built.
            registerActivity.showResultDialog( );
            break;
        }
    }
}
