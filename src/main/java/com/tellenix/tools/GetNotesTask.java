/*
 * Downloads notes changed on the server and stores them locally. NoteSyncManager.getNotes passes
 * the newest local note time as the single parameter. The task builds a GET URL from the user's
 * account, phone id and that time, then hands the returned list to NoteSyncManager.saveNotes when
 * the response code is 1. Any exception is printed and swallowed, so nothing reaches the caller.
 */
package com.tellenix.tools;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.Map;

class GetNotesTask extends AsyncTask<Long, Void, Void> {


    final NoteSyncManager syncManager;

    GetNotesTask(NoteSyncManager parent) {
        this.syncManager = parent;
    }

    protected Void fetchNotes(Long... times) {
        try {
            UserInfo user = UserInfo.getInstance().loadUser(syncManager.context);
            StringBuilder syncUrl = new StringBuilder();
            syncUrl.append("http://notes.example/note/user/");
            syncUrl.append(user.account);
            syncUrl.append(".do?");
            syncUrl.append("phoneId=");
            syncUrl.append(user.phoneId);
            syncUrl.append("&dbType=10030");
            syncUrl.append("&time=");
            // times[0] must be non-null; a null here throws and is caught below, so no request is
            // sent.
            syncUrl.append(times[0].toString());

            Map response = NoteSyncManager.restTemplate.getForObject(syncUrl.toString(), Map.class);
            // A response without a code throws on unboxing and ends the task through the catch
            // block.
            int code = (Integer) response.get("code");
            Log.e("sample_dev", "GetMyNoteTask" + response.toString());
            if (code == 1) {
                List notes = (List) response.get("list");
                syncManager.saveNotes(notes);
            }
            Log.e("123", response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected Void doInBackground(Long... params){
        return fetchNotes(params);
    }
}
