/*
 * Main-thread handler that drives a progress dialog and the next screen from numeric message
 * codes. Code 1 shows a downloading message and 2 resets the dialog text. Codes 3 to 5 dismiss the
 * dialog and open ChaperTitleThird with the selected item if ExamDao returns any test numbers, and
 * 6 only dismisses. Cases 3 and 5 show the same "question bank is updating" notice on an empty
 * list, while 4 asks the user to connect to the network; any other code is ignored.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.database.ExamDao;
import com.tellenix.tools.ProgressDialogHelper;

class ChapterTitleHandler extends Handler {
    
    final ChaperTitleSecond activity;
    /**
     * Built once per handler, so every message code acts on the same dialog instance.
     */
    private ProgressDialogHelper progressDialog;
    
    ChapterTitleHandler(ChaperTitleSecond activity) {
        this.activity = activity;
        progressDialog = new ProgressDialogHelper(
                activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            progressDialog.show("正在下载...");
            break;
        case 2:
            progressDialog.setDefaultMessage();
            break;
        case 3: {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty string from ExamDao means no test numbers are stored for this page size, so
            // the next screen is not opened.
            String testNumbers = ExamDao.getTestNumberList(
                    activity, ExamActivity.PAGE_SIZE);
            if (testNumbers.compareTo("") == 0) {
                activity.showMessage("题库正在更新中，敬请等待");
            } else {
                Intent intent = new Intent();
                intent.putExtra("item", activity.selectedItem);
                intent.setClass(activity, ChaperTitleThird.class);
                // Request code 0; the result is delivered back to this activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 0);
            }
            break;
        }
        case 4: {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String testNumbers = ExamDao.getTestNumberList(
                    activity, ExamActivity.PAGE_SIZE);
            // Even after a timeout, test numbers already stored let the user continue; only an
            // empty list shows the network notice.
            if (testNumbers.compareTo("") == 0) {
                activity.showMessage("网络超时，请连接网络");
            } else {
                Intent intent = new Intent();
                intent.putExtra("item", activity.selectedItem);
                intent.setClass(activity, ChaperTitleThird.class);
                activity.startActivityForResult(intent, 0);
            }
            break;
        }
        case 5: {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String testNumbers = ExamDao.getTestNumberList(
                    activity, ExamActivity.PAGE_SIZE);
            if (testNumbers.compareTo("") == 0) {
                activity.showMessage("题库正在更新中，敬请等待");
            } else {
                Intent intent = new Intent();
                intent.putExtra("item", activity.selectedItem);
                intent.setClass(activity, ChaperTitleThird.class);
                activity.startActivityForResult(intent, 0);
            }
            break;
        }
        case 6:
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            break;
        }
    }
        
};
