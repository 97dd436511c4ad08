/*
 * Dialog click handler that saves the newly registered account through UserInfo and then replaces
 * the register screen with LoginActivity.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

class RegisterConfirmListener
    implements DialogInterface.OnClickListener {

    final RegisterActivity registerActivity;

    RegisterConfirmListener( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void onClick( DialogInterface dialoginterface, int i )
    {
        // The saved record has the same form LoginSocketThread stores on a TRUE reply: a key from
        // the same encoder, level "0", and the md5Hex16 hash of the device id.
        UserInfo userinfo = new UserInfo( );
        PasswordEncoder passwordencoder = new PasswordEncoder( );
        String phoneId = ExamActivity.md5Hex16( UserInfo.getDeviceId2( registerActivity ) );
        userinfo.account = registerActivity.phone;
        userinfo.userKey = passwordencoder.encode( registerActivity.password );
        userinfo.level = "0";
        userinfo.phoneId = phoneId;
        UserInfo.getInstance( ).saveUser( userinfo, registerActivity );
        // finish only schedules the activity to close, so this method can still dismiss the dialog
        // and start LoginActivity afterwards.
        registerActivity.finish( );
        dialoginterface.dismiss( );
        Intent intent = new Intent( );
        intent.setClass( registerActivity, LoginActivity.class );
        registerActivity.startActivityForResult( intent, 0 );
    }
}
