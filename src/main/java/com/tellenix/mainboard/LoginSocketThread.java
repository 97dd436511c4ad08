package com.tellenix.mainboard;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class LoginSocketThread extends Thread
{
    final LoginActivity loginActivity;

    LoginSocketThread( LoginActivity loginactivity )
    {
        loginActivity = loginactivity;
    }

    public void run( )
    {
        try
        {
            loginActivity.socket = new Socket( );
            PrintWriter printwriter = null;
            Object inputstream = null;
            loginActivity.socket.connect( new InetSocketAddress( ExamActivity.SERVER_IP, 10030 ), 3000 );
            if( loginActivity.socket.isConnected( ) )
            {
                printwriter = new PrintWriter( loginActivity.socket.getOutputStream( ) );
                inputstream = loginActivity.socket.getInputStream( );
                String phone_id = ExamActivity.md5Hex16( UserInfo.getDeviceId2( loginActivity ) );
                PasswordEncoder pwdencoder = new PasswordEncoder( );
                printwriter.write( ( new StringBuilder( "#E@V#E@R#S@T#A@RUSERLOGIN#" ) ).append( loginActivity.account )
                        .append( "#" ).append( pwdencoder.encode( loginActivity.password ) ).append( "#" )
                        .append( phone_id ).toString( ) );
                printwriter.flush( );
                BufferedReader bufferedreader = new BufferedReader( new InputStreamReader( ( ( InputStream )( inputstream ) ) ) );
                StringBuffer stringbuffer = new StringBuffer( );
                String s1;
                while( ( s1 = bufferedreader.readLine( ) ) != null )
                    stringbuffer.append( s1 );
                String s = stringbuffer.toString( );
                ( (InputStream) ( inputstream ) ).close( );
                loginActivity.socket.close( );
                UserInfo userinfo = new UserInfo( );
                userinfo.account = loginActivity.account;
                userinfo.userKey = pwdencoder.encode( loginActivity.password );
                userinfo.phoneId = phone_id;
                if( s.equals( "TRUE" ) )
                {
                    loginActivity.loginState = ExamActivity.TYPE_ONE;
                    userinfo.level = "0";
                    UserInfo.getInstance( ).saveUser( userinfo, loginActivity );
                    loginActivity.handler.sendEmptyMessage( 1 );
                }
                if( s.equals( "VIP9" ) )
                {
                    loginActivity.loginState = ExamActivity.TYPE_ONE;
                    userinfo.level = "9";
                    UserInfo.getInstance( ).saveUser( userinfo, loginActivity );
                    loginActivity.handler.sendEmptyMessage( 1 );
                    return;
                }
                if( s.equals( "NOUSER" ) )
                {
                    loginActivity.loginState = ExamActivity.TYPE_TWO;
                    loginActivity.handler.sendEmptyMessage( 1 );
                } else
                if( s.equals( "FALSE" ) )
                {
                    loginActivity.loginState = ExamActivity.TYPE_THREE;
                    loginActivity.handler.sendEmptyMessage( 1 );
                    return;
                }
            } else
            {
                loginActivity.handler.sendEmptyMessage( 2 );
            }
            return;
        }
        catch( IOException ioexception )
        {
            ioexception.printStackTrace( );
            try
            {
                loginActivity.socket.close( );
            }
            catch( IOException closing ) { }
        }
        loginActivity.handler.sendEmptyMessage( 2 );
    }
}
