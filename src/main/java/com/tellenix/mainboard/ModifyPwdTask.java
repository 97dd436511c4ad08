/*
 * Sends the password change to the web service in the background and reports the outcome as a
 * handler message on ModifyPwdActivity. doInBackground delegates to requestPasswordChange. That
 * method builds a GET URL from the phone and the encoded new password, reads a JSON map through
 * the shared static restTemplate, and maps its code field to one message. The returned Integer is
 * that code, or 2 when the request itself failed.
 */
package com.tellenix.mainboard;

import android.os.AsyncTask;

import com.tellenix.tools.PasswordEncoder;

import java.util.Map;

import org.springframework.web.client.RestClientException;

class ModifyPwdTask extends AsyncTask<Void, Void, Integer>
{

    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdTask( ModifyPwdActivity modifypwdactivity )
    {
        modifyPwdActivity = modifypwdactivity;
    }

    protected Integer requestPasswordChange( Void... params )
    {
        PasswordEncoder passwordencoder = new PasswordEncoder( );
        // The new password goes into the path only in its encoded form.
        String url = ( new StringBuilder( "http://www.service.example/user/" ) ).append( modifyPwdActivity.phone )
                .append( "/" ).append( passwordencoder.encode( modifyPwdActivity.newPassword ) ).append( ".do" ).toString( );
        Map map;
        try
        {
            map = ModifyPwdActivity.restTemplate.getForObject( url, Map.class );
        }
        catch( RestClientException e )
        {
            // No network, a timeout or no server: the timeout message.
            modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_NETWORK_FAILED );
            // Returns 2, the same code that selects MSG_NETWORK_FAILED when it comes in a server
            // reply.
            return Integer.valueOf( 2 );
        }
        // A reply without a code counts as a failed change.
        Integer code = map != null && map.get( "code" ) instanceof Integer ? (Integer)map.get( "code" ) : Integer.valueOf( 0 );
        // Code 1 is success. Codes 2, 10 and 11 select the network, no-user and wrong-old-password
        // messages, and any other code, including the 0 default, is a generic failure. For
        // example, a reply with code 11 sends MSG_WRONG_OLD_PASSWORD and returns 11.
        if( code.intValue( ) != 1 )
        {
            if( code.intValue( ) == 2 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_NETWORK_FAILED );
            } else
            if( code.intValue( ) == 10 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_NO_USER );
            } else
            if( code.intValue( ) == 11 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_WRONG_OLD_PASSWORD );
            } else
            {
                modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_CHANGE_FAILED );
            }
            return code;
        } else
        {
            modifyPwdActivity.handler.sendEmptyMessage( ModifyPwdActivity.MSG_CHANGED );
            return code;
        }
    }

    /**
     * Runs on AsyncTask's worker thread, which is why every outcome is posted to the activity's
     * handler rather than shown here.
     */
    protected Integer doInBackground( Void... params )
    {
        return requestPasswordChange( params );
    }
}
