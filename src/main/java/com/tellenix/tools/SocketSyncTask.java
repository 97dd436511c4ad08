/*
 * Replaces the local favorites or wrong set with the server's copy, fetched over a plain TCP
 * socket. params[0] is 1 for favorites or 2 for the wrong set. The task sends that command with
 * account, user key and phone id, then reads lines until the server closes the stream. It treats
 * the concatenated text as '#'-separated question ids. A non-empty reply first clears the local
 * table, then re-adds each id whose main test item ExamDao reports as non-zero.
 */
package com.tellenix.tools;

import android.os.AsyncTask;
import android.util.Log;

import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.Topic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

class SocketSyncTask extends AsyncTask<Integer, Void, Void> {

    final NoteSyncManager syncManager;

    SocketSyncTask(NoteSyncManager parent) {
        this.syncManager = parent;
    }

    protected Void fetchRemote(Integer... params){
        try {
            syncManager.socket = new Socket();
            SocketAddress address = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
            syncManager.socket.connect(address, 3000);
            if (syncManager.socket.isConnected()) {
                PrintWriter writer = new PrintWriter(syncManager.socket.getOutputStream());
                InputStream input = syncManager.socket.getInputStream();
                String cmd = "";
                Integer cmdType = params[0];
                if (cmdType == 1) {
                    cmd = "#S@A#M@P#L@E#C@OGETMYFAVORITE#";
                } else if (cmdType == 2) {
                    cmd = "#S@A#M@P#L@E#C@OGETMYWRONGSET#";
                }
                UserInfo user = UserInfo.getInstance().loadUser(syncManager.context);
                String text = cmd + user.account + "#" + user.userKey + "#" + user.phoneId;
                writer.write(text);
                writer.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));

                StringBuffer buffer = new StringBuffer();
                // Lines are joined without separators, so ids rely on '#' within the text; the
                // loop ends only when the server closes its side.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                String response = buffer.toString();
                Log.e("sample_dev", cmd + ":" + response);
                input.close();
                syncManager.socket.close();
                // Local data is cleared only after a non-empty reply, so a failed connection or an
                // empty reply leaves it untouched.
                if (response.compareTo("") != 0){
                    if (cmdType == 1){
                        ExamDao.deleteFavorites(syncManager.context);
                    }
                    else{
                        ExamDao.deleteWrongSets(syncManager.context);
                    }
                    // Example: "12#40#" splits to "12" and "40"; String.split drops the trailing
                    // empty string.
                    String[] questionIds = response.split("#");
                    List topics = new ArrayList<>();
                    for (int i = 0; i < questionIds.length; ++i){
                        if (cmdType == 1){
                            AnswerRecord record = new AnswerRecord();
                            record.setQuestionId(Integer.valueOf(questionIds[i]).intValue());
                            // Favorites are added one at a time, while wrong-set topics are
                            // collected and saved in a single call after the loop.
                            int mainItem = ExamDao.getMainTestItem(syncManager.context, Integer.valueOf(questionIds[i]).intValue());
                            // An id with main test item 0 is skipped and does not come back into
                            // the cleared table.
                            if (mainItem != 0){
                                record.setMainTestItem(mainItem);
                                ExamDao.addFavorite(syncManager.context, record, false);
                            }
                        }
                        else{
                            Topic topic = new Topic();
                            topic.setQuestionId(Integer.valueOf(questionIds[i]).intValue());
                            int mainItem = ExamDao.getMainTestItem(syncManager.context, Integer.valueOf(questionIds[i]).intValue());
                            if (mainItem != 0){
                                topic.setMainTestItem(mainItem);
                                topics.add(topic);
                            }
                        }
                    }
                    if (topics.size() > 0){
                        ExamDao.saveWrongSets(syncManager.context, topics, false);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again in case an exception skipped the close above; a repeated close has no
            // effect.
            try {
                syncManager.socket.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Integer... params){
        return fetchRemote(params);
    }

}
