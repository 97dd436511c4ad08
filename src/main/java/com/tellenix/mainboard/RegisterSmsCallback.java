/*
 * Handles SMS verification results for registration. A completed code submission starts
 * RegisterSocketThread directly from this callback. Any failure stores a message in the static
 * RegisterActivity.lastMessage and posts MSG_SMS_ERROR, using the detail field of the error's JSON
 * message when it is present.
 */
package com.tellenix.mainboard;

import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.json.JSONObject;

class RegisterSmsCallback extends EventHandler
{

    final RegisterActivity registerActivity;

    RegisterSmsCallback( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void afterEvent( int event, int result, Object data )
    {
        if( result == SMSSDK.RESULT_COMPLETE )
        {
            // Completed events other than a code submission start nothing.
            if( event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE )
                (new RegisterSocketThread(registerActivity)).start( );
        } else
        {
            try
            {
                ((Throwable) data).printStackTrace( );
                Throwable throwable = ( Throwable ) data;
                // A message that is not JSON, or data that is null or not a Throwable, throws into
                // the catch below and ends in the fixed text.
                String detail = new JSONObject( throwable.getMessage( ) ).optString( "detail" );
                if( !TextUtils.isEmpty( detail ) )
                {
                    RegisterActivity.lastMessage = detail;
                    registerActivity.handler.sendEmptyMessage( RegisterActivity.MSG_SMS_ERROR );
                    return;
                }
            }
            catch( Exception exception )
            {
                // falls through to the generic error message
            }
            RegisterActivity.lastMessage = "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5";
            registerActivity.handler.sendEmptyMessage( RegisterActivity.MSG_SMS_ERROR );
        }
    }
}
