/*
 * Coordinates two-way sync of a user's favorites, wrong-set entries and notes between the local
 * ExamDao tables and a server. syncAll reads the queued upload records and splits them by
 * InfoTable. Favorite and wrong-set ids are joined into '#'-terminated strings and sent over a raw
 * socket by SocketPushTask, while notes go as JSON through PutNotesTask's HTTP post. The get
 * methods pull the server state back: SocketSyncTask for favorites and wrong sets, and
 * GetNotesTask for notes. Every network step runs on an AsyncTask or a new thread, so each public
 * method returns before its work finishes.
 */
package com.tellenix.tools;

import android.content.Context;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import com.tellenix.database.UploadRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.database.NoteRecord;

public class NoteSyncManager {

    protected Context context;
    /**
     * One template shared by all instances and tasks; PutNotesTask replaces its converter list
     * before posting, which also applies to later GetNotesTask requests.
     */
    static final RestTemplate restTemplate = new RestTemplate();
    /**
     * Holds the socket of whichever SocketPushTask or SocketSyncTask assigned it last; each task
     * opens, uses and closes it within one run.
     */
    Socket socket;

    public NoteSyncManager(Context context) {
        this.context = context;
        // Each construction appends another Jackson converter to the shared template's list.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
    }

    /**
     * Turns UploadRecords into a JSON array with one object per record; e.g. question 42 with flag
     * 1 and text "abc" gives an object with QuestionId "42" (a string), OperFlag 1 and MyNote
     * "abc". Every element must be an UploadRecord or the cast throws. A JSONException returns
     * null instead of a string.
     */
    public static String buildNotesJson(List notes) {
        try {
            JSONArray jsonarray = new JSONArray();
            for (int i = 0, j = notes.size(); i < j; i++) {
                UploadRecord record = (UploadRecord) notes.get(i);
                String questionId = String.valueOf(record.getQuestionId());
                int operFlag = record.getOperFlag();
                String myNote = record.getNoteText();
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("QuestionId", questionId);
                jsonobject.put("OperFlag", operFlag);
                jsonobject.put("MyNote", myNote);
                jsonarray.put(jsonobject);
            }
            return jsonarray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies server notes on GetNotesTask's background thread. Each map's QuestionID string is
     * parsed to an int, and Favorite, Content and Time are copied. Status then decides the action:
     * 1 saves the record, 0 deletes the local note for that question, and any other value is
     * ignored.
     */
    void saveNotes(List notes){
        for (int i = 0; i < notes.size(); i++) {
            Map<String,Object> note = (Map)notes.get(i);

            NoteRecord noteRecord = new NoteRecord();

            Integer questionId=Integer.valueOf((String) note.get("QuestionID"));
            noteRecord.setQuestionId(questionId.intValue());

            int flag=(Integer) note.get("Favorite");
            noteRecord.setFavorite(flag);

            noteRecord.setNoteText((String) note.get("Content"));
            long time = (Long) note.get("Time");
            noteRecord.setTimeStamp(time);

            int status = (Integer) note.get("Status");
            if (status == 1) {
                ExamDao.saveNoteRecord(this.context, noteRecord);
            } else if (status == 0) {
                ExamDao.deleteNote(this.context, noteRecord.getQuestionId(), false);
            }
        }
    }

    /**
     * Runs only when the test table has the main test item column and the stored account differs
     * from the guest account string.
     */
    public void syncAll(){
        if (ExamDao.tableContainsColumn(this.context, ExamDao.dataBaseTestTable, ExamDao.mainTestItemColumn)
                && UserInfo.getInstance().loadUser(this.context).account.compareTo("guestZhongYiZH") != 0) {
            List records = ExamDao.getUploadRecords(this.context);
            List notes = new ArrayList();
            String newFavorites = "";
            String deletedFavorites = "";
            String newWrongSets = "";
            String deletedWrongSets = "";
            // Example: favorite records for questions 5 and 9 with flag 1 leave newFavorites as
            // "5#9#".
            for (int i = 0; i < records.size(); ++i){
                UploadRecord record = (UploadRecord)records.get(i);
                // type 1 is a favorite, 3 a wrong-set entry, 2 a note; flag 1 adds, any other removes
                if (record.getInfoTable() == 1){
                    if (record.getOperFlag() == 1){
                        newFavorites = newFavorites + record.getQuestionId() + "#";
                    } else {
                        deletedFavorites = deletedFavorites + record.getQuestionId() + "#";
                    }
                }else if(record.getInfoTable() == 3){
                    if (record.getOperFlag() == 1){
                        newWrongSets = newWrongSets + record.getQuestionId() + "#";
                    } else {
                        deletedWrongSets = deletedWrongSets + record.getQuestionId() + "#";
                    }
                }else if(record.getInfoTable() == 2){
                    notes.add(record);
                }
            }
            // Each non-empty batch starts its own SocketPushTask; an empty string opens no
            // connection.
            if(newFavorites.compareTo("")!=0){
                putFavorites(newFavorites);
            }

            if (deletedFavorites.compareTo("") != 0) {
                deleteFavorites(deletedFavorites);
            }

            if (newWrongSets.compareTo("") != 0) {
                putWrongSet(newWrongSets);
            }

            if (deletedWrongSets.compareTo("") != 0) {
                deleteWrongSet(deletedWrongSets);
            }
            // All note records go in one PutNotesTask, which turns them into a single JSON array.
            if (notes.size() > 0) {
                this.putNotes(notes);
            }
        }
    }

    public void putFavorites(String questionIds){
        // The second element selects the command in SocketPushTask: "1" adds favorites, "2"
        // deletes them, "3" adds wrong-set ids and "4" deletes them.
        String[] params={questionIds,"1"};
        new SocketPushTask(this).execute(params);
    }

    public void putNotes(List notes){
        new PutNotesTask(this).execute(notes);
    }

    public void getFavorites(){
        // 1 asks SocketSyncTask for favorites; getWrongSet passes 2 for the wrong set.
        new SocketSyncTask(this).execute(1);
    }

    public void deleteFavorites(String questionIds){
        String[] params={questionIds,"2"};
        new SocketPushTask(this).execute(params);
    }

    public void getWrongSet(){
        new SocketSyncTask(this).execute(2);
    }

    public void putWrongSet(String questionIds){
        String[] arr={questionIds,"3"};
        new SocketPushTask(this).execute(arr);
    }

    public void getNotes(){
        // The newest stored note time becomes the time parameter of GetNotesTask's download URL.
        Long maxTime = ExamDao.getMaxNoteTime(this.context);
        new GetNotesTask(this).execute(maxTime);
    }

    public void deleteWrongSet(String questionIds){
        String[] arr={questionIds, "4"};
        new SocketPushTask(this).execute(arr);
    }

    public void downloadVersionFile(){
        // Runs on a plain thread rather than an AsyncTask; the method returns at once.
        Thread thread = new Thread(new VersionFileDownloadRunnable(this));
        thread.start();
    }

    public void downloadChapterFile(){
        Thread thread = new Thread(new ChapterFileDownloadRunnable(this));
        thread.start();
    }
}
