/*
 * Background thread that sends the favorites record to the server on port 10030 as one
 * '#'-separated text line. The line holds a fixed marker and command, then account, user key,
 * phone id, page size and activity.favoriteRecord. It writes, flushes and closes without reading a
 * reply. A failed or timed-out connect is printed and the socket closed.
 */
package com.tellenix.exam;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.tellenix.tools.UserInfo;

class FavoriteUploadThread extends Thread {
    
    final TopicActivity activity;
    
    FavoriteUploadThread(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try
        {
            // The 3000 ms connect timeout bounds how long the thread waits on an unreachable
            // server before the IOException path runs.
            socket.connect(new InetSocketAddress(ExamActivity.SERVER_IP,
                    10030), 3000);
            if (socket.isConnected()) {
                PrintWriter writer;
                writer = new PrintWriter(socket
                        .getOutputStream());// 向服务端发送的数据流

                UserInfo user = UserInfo.getInstance().loadUser(activity);

                String request;

                // No separator sits between the marker and the command name, so they are sent as
                // one joined token.
                request = "#" + "E@V#E@R#S@T#A@R" + "PUTONETESTFAVORITE" + "#"
                        + user.account + "#" + user.userKey + "#"
                        + user.phoneId + "#" + ExamActivity.PAGE_SIZE + "#"
                        + activity.favoriteRecord;

                // write adds no newline; the request ends where the stream is flushed and the
                // socket closed.
                writer.write(request);
                writer.flush();
                socket.close();
            } else {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Errors from this close are ignored because the thread ends right after.
            try { socket.close(); } catch (IOException e2) {}
        }
    }

};
