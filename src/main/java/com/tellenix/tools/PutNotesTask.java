/*
 * Uploads queued note records to the server and, on success, marks them as synced. The single List
 * parameter of UploadRecords is turned into JSON by NoteSyncManager.buildNotesJson and posted as a
 * form, with phone id and dbType, to a URL built from the account. When the response code is 1,
 * the task updates each listed question's note time to the server's time. It then deletes their
 * InfoTable 2 upload records. Failures are printed, and the returned map may be null.
 */
package com.tellenix.tools;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.tellenix.database.UploadRecord;
import com.tellenix.database.ExamDao;

class PutNotesTask extends AsyncTask<List, Void, Map> {


    final NoteSyncManager syncManager;

    PutNotesTask(NoteSyncManager parent) {
        this.syncManager = parent;
    }

    protected Map uploadNotes(List... noteLists) {
        Map result = null;
        try {
            String notesJson = NoteSyncManager.buildNotesJson(noteLists[0]);
            UserInfo user = UserInfo.getInstance().loadUser(syncManager.context);
            MultiValueMap form = new LinkedMultiValueMap();
            form.add("phoneId", user.phoneId);
            form.add("dbType", String.valueOf(10030));
            form.add("notes", notesJson);
            // Form posting needs FormHttpMessageConverter; this list replaces the shared
            // template's converters for every later use.
            List messageConverters = new ArrayList();
            messageConverters.add(new SourceHttpMessageConverter());
            messageConverters.add(new FormHttpMessageConverter());
            messageConverters.add(new MappingJacksonHttpMessageConverter());
            NoteSyncManager.restTemplate.setMessageConverters(messageConverters);

            result = NoteSyncManager.restTemplate.postForObject("http://notes.example/note/user/{username}.do", form, Map.class, user.account);


            Integer code = (Integer) result.get("code");
            if (code == 1) {
                // Example: records for questions 3, 7 and 12 give "3,7,12", with no trailing
                // comma.
                String recordIds = "";
                for (int i = 0; i < noteLists[0].size(); i++) {
                    UploadRecord record = (UploadRecord) noteLists[0].get(i);
                    recordIds += record.getQuestionId();
                    if (i != noteLists[0].size() - 1)
                        recordIds += ",";
                }
                // A missing time key throws here, before any local update, so the upload records
                // stay queued.
                String time = result.get("time").toString();

                ExamDao.updateNoteTimes(syncManager.context, recordIds, Long.valueOf(time));
                ExamDao.deleteUploadRecords(syncManager.context, 2, recordIds);
            }
            Log.e("sample_dev", "PutMyNoteTask :" + notesJson + ":" + result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Map doInBackground(List... params){
        return uploadNotes(params);
    }
}
