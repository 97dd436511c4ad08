/*
 * Sends one batch of favorite or wrong-set changes to the server over a plain TCP socket and drops
 * the matching upload records once sent. params[0] holds the '#'-joined question ids and params[1]
 * picks the command. The message is the command, then account, user key and phone id each followed
 * by '#', then the ids. The task reads no reply, so the records are removed as soon as the flush
 * and close do not throw.
 */
package com.tellenix.tools;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;

class SocketPushTask extends AsyncTask<String, Void, Void> {

    final NoteSyncManager syncManager;

    SocketPushTask(NoteSyncManager parent) {
        this.syncManager = parent;
    }

    protected Void pushSocket(String... params){
        try {
            syncManager.socket = new Socket();
            SocketAddress addr = new InetSocketAddress(ExamActivity.SERVER_IP, 10030);
            // connect waits at most 3000 ms; a timeout throws and is caught below, leaving the
            // records queued.
            syncManager.socket.connect(addr, 3000);
            if (!syncManager.socket.isConnected()) {
                return null;
            }

            PrintWriter writer = new PrintWriter(syncManager.socket.getOutputStream());
            InputStream instream = syncManager.socket.getInputStream();
            String command = "";
            if (params[1].compareTo("1") == 0) {
                command = "#S@A#M@P#L@E#C@OPUTNEWFAVORITE#";
            } else if (params[1].compareTo("2") == 0) {
                command = "#S@A#M@P#L@E#C@ODELNEWFAVORITE#";
            } else if (params[1].compareTo("3") == 0) {
                command = "#S@A#M@P#L@E#C@OPUTNEWWRONGSET#";
            } else if (params[1].compareTo("4") == 0) {
                command = "#S@A#M@P#L@E#C@ODELNEWWRONGSET#";
            } else {
                // no command for this type: nothing is sent, and the records stay queued
                return null;
            }

            Log.e("sample_dev", command + ":" + params[0]);

            UserInfo user = UserInfo.getInstance().loadUser(syncManager.context);
            // Example: account a, key k, phone id p and ids "5#9#" give the command followed by
            // "a#k#p#5#9#".
            writer.write(command + user.account + "#" + user.userKey + "#" + user.phoneId + "#" + params[0]);
            writer.flush();
            instream.close();
            syncManager.socket.close();
            // Only what was sent leaves the queue: favourites are InfoTable 1, the wrong set 3.
            ExamDao.deleteUploadRecords(syncManager.context, params[1].compareTo("3") < 0 ? 1 : 3, params[0]);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This second close covers the paths that throw before the close above; closing an
            // already closed socket has no effect.
            try {
                syncManager.socket.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params){
        return pushSocket(params);
    }
}
