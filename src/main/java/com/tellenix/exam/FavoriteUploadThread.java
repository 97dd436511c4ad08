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
        Socket so = new Socket();
        try
        {
            so.connect(new InetSocketAddress(ExamActivity.SERVER_IP,
                    10030), 3000);
            if (so.isConnected()) {
                PrintWriter w0;
                w0 = new PrintWriter(so
                        .getOutputStream());// 向服务端发送的数据流

                UserInfo user = UserInfo.getInstance().loadUser(activity);

                String info;

                info = "#" + "E@V#E@R#S@T#A@R" + "PUTONETESTFAVORITE" + "#"
                        + user.account + "#" + user.userKey + "#"
                        + user.phoneId + "#" + ExamActivity.PAGE_SIZE + "#"
                        + activity.favoriteRecord;

                w0.write(info);
                w0.flush();
                so.close();
            } else {
                so.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try { so.close(); } catch (IOException e2) {}
        }
    }

};
