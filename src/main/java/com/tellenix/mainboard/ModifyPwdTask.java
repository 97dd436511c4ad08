package com.tellenix.mainboard;

import android.os.AsyncTask;

import com.tellenix.tools.PasswordEncoder;

import java.util.Map;

import org.springframework.web.client.RestClientException;

class ModifyPwdTask extends AsyncTask
{

    final ModifyPwdActivity modifyPwdActivity;

    ModifyPwdTask( ModifyPwdActivity modifypwdactivity )
    {
        modifyPwdActivity = modifypwdactivity;
    }

    protected Integer requestVerify( Void... avoid )
    {
        PasswordEncoder passwordencoder = new PasswordEncoder( );
        String s = ( new StringBuilder( "http://www.service.example/user/" ) ).append( modifyPwdActivity.phone )
                .append( "/" ).append( passwordencoder.encode( modifyPwdActivity.newPassword ) ).append( ".do" ).toString( );
        Map map;
        try
        {
            map = ( Map) ModifyPwdActivity.restTemplate.getForObject( s, java.util.Map.class );
        }
        catch( RestClientException e )
        {
            // No network, a timeout or no server: the timeout message.
            modifyPwdActivity.handler.sendEmptyMessage( 2 );
            return Integer.valueOf( 2 );
        }
        // A reply without a code counts as a failed change.
        Integer code = map != null && map.get( "code" ) instanceof Integer ? (Integer)map.get( "code" ) : Integer.valueOf( 0 );
        if( code.intValue( ) != 1 )
        {
            if( code.intValue( ) == 2 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( 2 );
            } else
            if( code.intValue( ) == 10 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( 5 );
            } else
            if( code.intValue( ) == 11 )
            {
                modifyPwdActivity.handler.sendEmptyMessage( 7 );
            } else
            {
                modifyPwdActivity.handler.sendEmptyMessage( 6 );
            }
            return code;
        } else
        {
            modifyPwdActivity.handler.sendEmptyMessage( 1 );
            return code;
        }
    }

    protected Object doInBackground( Object aobj[] )
    {
        return requestVerify( (Void[])aobj );
    }
}
