/*
 * Asks the server to unbind the phone and reports the result to UnbindTelephone's handler as one
 * message. On a background thread it encodes the password and sends a GET with the phone and the
 * encoded password in the path. It maps the reply's "code" to a message: 1 unbound, 2 network
 * failure, 10 no such user, 11 wrong password, 12 no unbinds left, and anything else failure. The
 * code is also returned from doInBackground.
 */
package com.tellenix.mainboard;

import android.os.AsyncTask;

import com.tellenix.tools.PasswordEncoder;

import java.util.Map;

import org.springframework.web.client.RestClientException;

class UnbindTask extends AsyncTask<Void, Void, Integer>{
    private final UnbindTelephone unbindActivity;

    UnbindTask(UnbindTelephone unbindActivity) {
        this.unbindActivity = unbindActivity;
    }

    protected Integer requestUnbind(Void... params) {
        PasswordEncoder encoder = new PasswordEncoder();
        String encryptPassword = encoder.encode(unbindActivity.password);
        // The phone and the encoded password are placed directly into the URL path.
        String targetUrl = "http://www.edu-service.example/user/" + unbindActivity.phone + "/" + encryptPassword + "/unbind.do";
        Map map;
        try {
            map = UnbindTelephone.restTemplate.getForObject(targetUrl, Map.class);
        } catch (RestClientException e) {
            // no network, a timeout or no server
            unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_NETWORK_FAILED);
            // Returning 2 matches the server's own code 2, which also sends MSG_NETWORK_FAILED.
            return 2;
        }
        // a reply without a code counts as a failed unbind
        Integer resultCode = map != null && map.get("code") instanceof Integer ? (Integer)map.get("code") : 0;
        // For example, a reply whose code is 11 sends MSG_WRONG_PASSWORD, and 11 is returned.
        if(resultCode != 1){
            if(resultCode == 2){
                unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_NETWORK_FAILED);
            }else if(resultCode == 10){
                //invalid user
                unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_NO_USER);
            }else if(resultCode == 11){
                //wrong password
                unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_WRONG_PASSWORD);
            }else if(resultCode == 12){
                //over times
                unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_NO_UNBINDS_LEFT);
            }else{
                //unbind failed
                unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_UNBIND_FAILED);
            }
        }else{
            unbindActivity.handler.sendEmptyMessage(UnbindTelephone.MSG_UNBOUND);
        }
        return resultCode;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return requestUnbind(params);
    }
}
