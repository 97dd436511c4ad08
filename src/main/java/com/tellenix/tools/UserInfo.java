/*
 * Holds a user's account, level, phone id and user key, and reads or writes them through ExamDao's
 * stored profile. getInstance returns one shared instance, but loadUser and the getters read a
 * fresh profile from the database on each call. The guest account string also serves as the user
 * key and phone id for guests. Other accounts get a phone id from ExamActivity.md5Hex16 of the
 * device id.
 */
package com.tellenix.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tellenix.database.ExamDao;
import com.tellenix.exam.ExamActivity;

public class UserInfo {
    private static UserInfo instance;
    public String account;
    public String level;
    public String phoneId;
    public String userKey;

    /**
     * New objects start as the guest with level 0; phoneId stays null until getPhoneId or loadUser
     * sets it.
     */
    public UserInfo(){
        this.account = "guestZhongYiZH";
        this.userKey = "guestZhongYiZH";
        this.level = "0";
    }

    /**
     * Synchronized so concurrent first calls from the UI and task threads create only one
     * instance.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Falls back to Settings.Secure.ANDROID_ID when the telephony device id is null.
     */
    public static String getDeviceId2(Context context) {
        String str = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        if (str == null) {
            str = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return str;
    }

    public String getAccount(Context context){
        UserInfo user = ExamDao.getUserProfile(context);
        return user.account;
    }

    public boolean saveUser(UserInfo user,Context context){
        return ExamDao.saveUserProfile(user, context);
    }

    public boolean saveAccount(String password,Context context){
        return ExamDao.updatePassword(password, context);
    }

    public String getUserKey(Context context){
        UserInfo user = ExamDao.getUserProfile(context);
        return user.userKey;
    }

    public String getLevel(Context context){
        UserInfo user = ExamDao.getUserProfile(context);
        return user.level;
    }

    /**
     * Unlike loadUser, this stores the computed id on this instance rather than on the loaded
     * profile.
     */
    public String getPhoneId(Context context){
        UserInfo user = ExamDao.getUserProfile(context);
        if (user.account.compareTo("guestZhongYiZH") == 0) {
            this.phoneId = "guestZhongYiZH";
        } else {
            this.phoneId = ExamActivity.md5Hex16(getDeviceId2(context));
        }
        return phoneId;
    }

    /**
     * Every network task calls this for credentials; the phone id is recomputed on each call and
     * overwrites whatever the profile held.
     */
    public UserInfo loadUser(Context context){
        UserInfo user = ExamDao.getUserProfile(context);
        if (user.account.compareTo("guestZhongYiZH") == 0) {
            user.phoneId = "guestZhongYiZH";
        } else {
            user.phoneId = ExamActivity.md5Hex16(getDeviceId2(context));
        }
        return user;
    }

    /**
     * Overwrites the stored profile with guest values; afterwards NoteSyncManager.syncAll does
     * nothing because the account matches the guest string.
     */
    public boolean resetToGuest(Context context) {
        UserInfo guest = new UserInfo();
        guest.account = "guestZhongYiZH";
        guest.userKey = "guestZhongYiZH";
        guest.phoneId = "guestZhongYiZH";
        guest.level = "0";
        return saveUser(guest, context);
    }

}
