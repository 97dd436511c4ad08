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
            Socket so = new Socket();

            so.connect(new InetSocketAddress(ExamActivity.SERVER_IP,
                    10030), 3000);
            if (so.isConnected()) {
                PrintWriter w0;
                w0 = new PrintWriter(so
                        .getOutputStream());// 向服务端发送的数据流

                UserInfo user = UserInfo.getInstance().loadUser(activity);
                String info = "#" + "E@V#E@R#S@T#A@R" + "PUTONETESTWRONGSET" + "#"
                        + user.account + "#" + user.userKey // 登录密钥
                        + "#" + user.phoneId // 机器码
                        + "#" + ExamActivity.PAGE_SIZE
                        + "#" + activity.answerRecord;
                w0.write(info);
                w0.flush();
                so.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

};
