/*
 * Receives SMS verification results and forwards them to ModifyPwdActivity's handler. A completed
 * code submission posts MSG_CODE_VERIFIED. Any failure puts a message in the static lastMessage
 * and posts MSG_SMS_ERROR, preferring the detail field from the error's JSON message and falling
 * back to a fixed text.
 */
package com.tellenix.mainboard;

import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import org.json.JSONObject;

class ModifyPwdSmsCallback extends EventHandler
{

    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdSmsCallback( ModifyPwdActivity modifypwdactivity )
    {
        modifyPwdActivity = modifypwdactivity;
    }

    public void afterEvent( int event, int result, Object data )
    {
        if( result == SMSSDK.RESULT_COMPLETE )
        {
            // Completed events other than a code submission post nothing.
            if( event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE )
                modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_CODE_VERIFIED );
        } else
        {
            try
            {
                ((Throwable) data).printStackTrace( );
                Throwable throwable = ( Throwable ) data;
                // The failure's message is parsed as JSON. A non-JSON message, null data or data
                // that is not a Throwable throws into the catch and ends in the fixed text.
                String detail = new JSONObject( throwable.getMessage( ) ).optString( "detail" );
                if( !TextUtils.isEmpty( detail ) )
                {
                    ModifyPwdActivity.lastMessage = detail;
                    modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_SMS_ERROR );
                    return;
                }
            }
            catch( Exception exception )
            {
                SMSLog.getInstance( ).w( exception );
            }
            // Reached when detail is empty or when parsing failed.
            ModifyPwdActivity.lastMessage = "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5";
            modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_SMS_ERROR );
        }
    }
}
