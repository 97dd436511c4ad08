/*
 * Logs a user in over a raw TCP socket on a background thread and reports the outcome to
 * LoginActivity through its handler. run connects to ExamActivity.SERVER_IP, writes one login
 * request built from the account, the encoded password and a hashed device id, then reads the
 * reply until the server closes the stream. Known replies set loginActivity.loginState, and the
 * two success replies also save the user through UserInfo before MSG_LOGIN_REPLY is sent. The
 * thread writes loginActivity.socket and loginActivity.loginState directly, and loginState is
 * always set before MSG_LOGIN_REPLY is sent.
 */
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
            // The socket is stored on the activity rather than kept local, so the catch block
            // below can still close it.
            loginActivity.socket = new Socket( );
            PrintWriter printwriter = null;
            InputStream inputstream = null;
            // Connects with a 3000 ms timeout; a refused or timed-out connect throws IOException
            // and ends in MSG_NETWORK_FAILED.
            loginActivity.socket.connect( new InetSocketAddress( ExamActivity.SERVER_IP, 10030 ), 3000 );
            if( loginActivity.socket.isConnected( ) )
            {
                printwriter = new PrintWriter( loginActivity.socket.getOutputStream( ) );
                inputstream = loginActivity.socket.getInputStream( );
                // Only the md5Hex16 hash of the device id goes into the request, and the same
                // value is saved as phoneId below.
                String phone_id = ExamActivity.md5Hex16( UserInfo.getDeviceId2( loginActivity ) );
                PasswordEncoder pwdencoder = new PasswordEncoder( );
                // Fields are joined with '#' after a fixed prefix and the USERLOGIN command:
                // account, encoded password, device hash. No line terminator is appended.
                printwriter.write( ( new StringBuilder( "#E@V#E@R#S@T#A@RUSERLOGIN#" ) ).append( loginActivity.account )
                        .append( "#" ).append( pwdencoder.encode( loginActivity.password ) ).append( "#" )
                        .append( phone_id ).toString( ) );
                printwriter.flush( );
                BufferedReader bufferedreader = new BufferedReader( new InputStreamReader( inputstream ) );
                StringBuffer stringbuffer = new StringBuffer( );
                String line;
                // readLine blocks until the server closes its side, and lines are joined without
                // separators, so a reply of TRUE followed by a newline still compares equal to
                // "TRUE".
                while( ( line = bufferedreader.readLine( ) ) != null )
                    stringbuffer.append( line );
                String reply = stringbuffer.toString( );
                inputstream.close( );
                loginActivity.socket.close( );
                // userinfo is built for every reply but saved only by the two success branches.
                UserInfo userinfo = new UserInfo( );
                userinfo.account = loginActivity.account;
                // encode is called a second time here, so the stored key equals the one sent only
                // if encode gives the same output for the same password.
                userinfo.userKey = pwdencoder.encode( loginActivity.password );
                userinfo.phoneId = phone_id;
                // TRUE saves the user at level "0". It has no return, but none of the later checks
                // can match, so control reaches the return after the if-block.
                if( reply.equals( "TRUE" ) )
                {
                    loginActivity.loginState = ExamActivity.LOGIN_SUCCESS;
                    userinfo.level = "0";
                    UserInfo.getInstance( ).saveUser( userinfo, loginActivity );
                    loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_LOGIN_REPLY );
                }
                // VIP9 takes the same success path but saves level "9".
                if( reply.equals( "VIP9" ) )
                {
                    loginActivity.loginState = ExamActivity.LOGIN_SUCCESS;
                    userinfo.level = "9";
                    UserInfo.getInstance( ).saveUser( userinfo, loginActivity );
                    loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_LOGIN_REPLY );
                    return;
                }
                // NOUSER and FALSE set distinct login states. Any other reply sends no message,
                // and the thread just returns.
                if( reply.equals( "NOUSER" ) )
                {
                    loginActivity.loginState = ExamActivity.LOGIN_USER_NOT_FOUND;
                    loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_LOGIN_REPLY );
                } else
                if( reply.equals( "FALSE" ) )
                {
                    loginActivity.loginState = ExamActivity.LOGIN_NEED_UNBIND;
                    loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_LOGIN_REPLY );
                    return;
                }
            } else
            {
                // The socket is not connected after connect returned, and this is reported as a
                // network failure.
                loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_NETWORK_FAILED );
            }
            return;
        }
        catch( IOException ioexception )
        {
            // On any I/O failure the socket is closed quietly and the method falls through to
            // MSG_NETWORK_FAILED, so every IOException ends in that message.
            ioexception.printStackTrace( );
            try
            {
                loginActivity.socket.close( );
            }
            catch( IOException closing ) { }
        }
        loginActivity.handler.sendEmptyMessage( LoginActivity.MSG_NETWORK_FAILED );
    }
}
