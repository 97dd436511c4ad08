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
        case 2:
            if( registerActivity.countDownTimer != null )
                registerActivity.countDownTimer.resetCountdown( );
            registerActivity.showToast( "\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc" );
            break;

        case 3:
            if( registerActivity.countDownTimer != null )
                registerActivity.countDownTimer.resetCountdown( );
            registerActivity.showToast( RegisterActivity.lastMessage );
            break;

        case 1:
            registerActivity.showResultDialog( );
            break;
        }
    }
}
