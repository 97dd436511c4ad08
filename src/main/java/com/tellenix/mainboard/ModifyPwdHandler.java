/*
 * Turns the status codes posted by ModifyPwdSmsCallback and ModifyPwdTask into UI actions on
 * ModifyPwdActivity. Most codes show a fixed toast. MSG_SMS_ERROR shows the text the SMS callback
 * left in the static ModifyPwdActivity.lastMessage. MSG_CODE_VERIFIED starts the server request.
 * MSG_CHANGED updates the saved key and closes the screen.
 */
package com.tellenix.mainboard;

import android.os.Handler;
import android.os.Message;

import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

class ModifyPwdHandler extends Handler
{

    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdHandler( ModifyPwdActivity modifypwdactivity )
    {
        modifyPwdActivity = modifypwdactivity;
    }

    public void handleMessage( Message message )
    {
        switch( message.what )
        {
        case ModifyPwdActivity.MSG_WRONG_OLD_PASSWORD:
            modifyPwdActivity.showToast( "\u9898\u5E93\u4FDD\u5B58\u7684\u65E7\u5BC6\u7801\u4E0E\u901A\u884C\u8BC1\u5BC6\u7801\u4E0D\u4E00\u81F4" );
            break;

        case ModifyPwdActivity.MSG_SMS_ERROR:
            // The callback writes lastMessage before it sends this message, so it holds the latest
            // SMS failure text.
            modifyPwdActivity.showToast( ModifyPwdActivity.lastMessage );
            break;

        case ModifyPwdActivity.MSG_CODE_VERIFIED:
            (new ModifyPwdTask( modifyPwdActivity )).execute( );
            break;

        case ModifyPwdActivity.MSG_NO_USER:
            modifyPwdActivity.showToast( "\u8be5\u7528\u6237\u540D\u4E0D\u5B58\u5728\uFF0C\u8BF7\u91CD\u65B0\u6CE8\u518C" );
            break;

        case ModifyPwdActivity.MSG_CHANGE_FAILED:
            modifyPwdActivity.showToast( "\u5BC6\u7801\u4FEE\u6539\u5931\u8D25" );
            break;

        case ModifyPwdActivity.MSG_CHANGED:
            // The stored key is replaced only when the changed phone is the account saved on this
            // device, so changing another number's password leaves the local login as it was. The
            // new key uses the same PasswordEncoder as login and the server request.
            if( modifyPwdActivity.phone.equals( UserInfo.getInstance( ).getAccount( modifyPwdActivity ) ) )
                UserInfo.getInstance( ).saveAccount( new PasswordEncoder( ).encode( modifyPwdActivity.newPassword ), modifyPwdActivity );
            modifyPwdActivity.showToast( "\u5BC6\u7801\u4FEE\u6539\u6210\u529F\uFF01" );
            modifyPwdActivity.finish( );
            break;

        case ModifyPwdActivity.MSG_NETWORK_FAILED:
            modifyPwdActivity.showToast( "\u7F51\u7EDC\u8D85\u65F6\uFF0C\u8BF7\u8FDE\u63A5\u7F51\u7EDC" );
            break;
        
        }
    }
}
