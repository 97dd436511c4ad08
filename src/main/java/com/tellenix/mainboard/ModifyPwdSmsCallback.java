package com.tellenix.mainboard;

import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.utils.SMSLog;

import org.json.JSONObject;

class ModifyPwdSmsCallback extends EventHandler
{

    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdSmsCallback( ModifyPwdActivity modifypwdactivity )
    {
        modifyPwdActivity = modifypwdactivity;
    }

    public void afterEvent( int i, int j, Object obj )
    {
        if( j == -1 )
        {
            if( i == 3 )
                modifyPwdActivity.handler.sendEmptyMessage( 4 );
        } else
        {
            try
            {
                ((Throwable) obj).printStackTrace( );
                Throwable throwable = ( Throwable ) obj;
                String detail = new JSONObject( throwable.getMessage( ) ).optString( "detail" );
                if( !TextUtils.isEmpty( detail ) )
                {
                    ModifyPwdActivity.verificationToken = detail;
                    modifyPwdActivity.handler.sendEmptyMessage( 3 );
                    return;
                }
            }
            catch( Exception exception )
            {
                SMSLog.getInstance( ).w( exception );
            }
            ModifyPwdActivity.verificationToken = "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5";
            modifyPwdActivity.handler.sendEmptyMessage( 3 );
        }
    }
}
