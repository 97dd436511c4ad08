/*
 * Fetches a map from a web page on a background thread. Back in onPostExecute it stores the map's
 * "p" entry as ExamActivity.SERVER_IP, the host that the socket requests in ChargeRequestThread,
 * ModifyTestDownloadThread and PageRankingThread connect to. A failed fetch leaves SERVER_IP
 * unchanged.
 */
package com.tellenix.mainboard;

import android.os.AsyncTask;
import android.util.Log;

import com.tellenix.exam.ExamActivity;

import java.util.Map;

class ServerAddressTask extends AsyncTask<Void, Void, Map>{
    private final DoctorText doctorActivity;

    ServerAddressTask(DoctorText doctorActivity) {
        this.doctorActivity = doctorActivity;
    }

    protected Map fetchServerAddress(Void... params) {
        Map map = null;
        try{
            // Any exception is swallowed and the method returns null, including a null map failing
            // at toString.
            map =  DoctorText.restTemplate.getForObject("http://www.edu-service.example/showp.html", Map.class);
            Log.e("123",map.toString());
        }catch(Exception e){
        }
        return map;
    }

    protected void applyServerAddress(Map map){
        super.onPostExecute(map);
        if(map != null){
            // A map without a "p" entry sets SERVER_IP to null.
            ExamActivity.SERVER_IP = (String)map.get("p");
        }
    }

    @Override
    protected Map doInBackground(Void... params) {
        return fetchServerAddress(params);
    }

    @Override
    protected void onPostExecute(Map result) {
        applyServerAddress(result);
    }
}
