/*
 * Background thread that sends the wrong-answer record to the server on port 10030 as one
 * '#'-separated line. The line holds a fixed marker and command, followed by account, user key,
 * phone id, page size and activity.answerRecord. No reply is read, and a failed or 3-second
 * timed-out connect is only printed.
 */
package com.tellenix.exam;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.tellenix.tools.UserInfo;

class WrongSetUploadThread extends Thread {
    
    final TopicActivity activity;
    
    WrongSetUploadThread(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try
        {
            Socket socket = new Socket();

            // The 3000 ms timeout bounds the wait on an unreachable server before the IOException
            // is caught.
            socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP,
                    10030), 3000);
            if (socket.isConnected()) {
                PrintWriter writer;
                writer = new PrintWriter(socket
                        .getOutputStream());// 向服务端发送的数据流

                UserInfo user = UserInfo.getInstance().loadUser(activity);
                // As in the favorites upload, the marker and command name are joined with no
                // separator between them.
                String request = "#" + "E@V#E@R#S@T#A@R" + "PUTONETESTWRONGSET" + "#"
                        + user.account + "#" + user.userKey // 登录密钥
                        + "#" + user.phoneId // 机器码
                        + "#" + ExamActivity.PAGE_SIZE
                        + "#" + activity.answerRecord;
                // write adds no newline; the request ends where the stream is flushed and the
                // socket closed.
                writer.write(request);
                writer.flush();
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

};
