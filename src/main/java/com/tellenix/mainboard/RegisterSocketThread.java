/*
 * Registers a phone number over a raw TCP socket on a background thread. run connects to
 * ExamActivity.SERVER_IP with a 3000 ms timeout and writes one USERREGISTER request with the
 * phone, the encoded password and the hashed device id. It then reads one reply, sets
 * registerActivity.registered and posts MSG_REGISTER_RESULT. An IOException closes the socket and
 * posts MSG_NETWORK_FAILED instead.
 */
package com.tellenix.mainboard;

import com.tellenix.exam.ExamActivity;
import com.tellenix.tools.PasswordEncoder;
import com.tellenix.tools.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class RegisterSocketThread extends Thread
{
    final RegisterActivity registerActivity;

    RegisterSocketThread( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void run( )
    {
        try
        {
            registerActivity.socket = new Socket( );
            PrintWriter printwriter = null;
            // A single read into this 100-byte buffer is taken as the whole reply.
            byte buffer[] = new byte[100];
            registerActivity.socket.connect( new InetSocketAddress( ExamActivity.SERVER_IP, 10030 ), 3000 );
            if( registerActivity.socket.isConnected( ) )
            {
                printwriter = new PrintWriter( registerActivity.socket.getOutputStream( ) );
                InputStream inputstream = registerActivity.socket.getInputStream( );
                PasswordEncoder passwordencoder = new PasswordEncoder( );
                String phoneId = ExamActivity.md5Hex16( UserInfo.getDeviceId2( registerActivity ) );
                printwriter.write( ( new StringBuilder( "#E@V#E@R#S@T#A@RUSERREGISTER#" ) ).append( registerActivity.phone )
                        .append( "#" ).append( passwordencoder.encode( registerActivity.password ) ).append( "#" )
                        .append( phoneId ).toString( ) );
                printwriter.flush( );
                // read may return fewer bytes than the server sent, and any unfilled bytes stay
                // zero.
                inputstream.read( buffer );
                // The String covers all 100 bytes, zeros included, so only the first 13 characters
                // are compared. Both expected replies are exactly 13 characters long.
                String reply = new String( buffer );
                reply = reply.substring( 0, 13 );
                // A reply that matches neither word posts no message, and the streams are still
                // closed below.
                if( reply.equals( "USERHAVEEXIST" ) )
                {
                    registerActivity.registered = false;
                    System.out.printf( "failed" );
                    registerActivity.handler.sendEmptyMessage( RegisterActivity.MSG_REGISTER_RESULT );
                } else
                if( reply.equals( "USERSUCCESSES" ) )
                {
                    registerActivity.registered = true;
                    System.out.printf( "sucessful    8888888" );
                    registerActivity.handler.sendEmptyMessage( RegisterActivity.MSG_REGISTER_RESULT );
                }
                inputstream.close( );
                registerActivity.socket.close( );
            }
            return;
        }
        catch( IOException ioexception )
        {
            ioexception.printStackTrace( );
            try
            {
                registerActivity.socket.close( );
            }
            catch( IOException closing ) { }
        }
        // Reached only through the catch. Both the connected and the not-connected paths return
        // above.
        registerActivity.handler.sendEmptyMessage( RegisterActivity.MSG_NETWORK_FAILED );
    }
}
