package com.tellenix.exam;

import android.view.View;
import android.widget.AdapterView;

import com.tellenix.tools.UserInfo;

/**
 * Handles a tap on a paper row. It records the chosen paper and sets the shared static
 * ExamActivity.PAGE_SIZE to the row's id. It then either starts the download at once, asks the
 * server for the balance, or sends message 7, based on the login mode and index from the intent
 * and the stored user level.
 */
class ExamItemClickListener implements AdapterView.OnItemClickListener {

	final ModelExamActivity activity;
	ExamItemClickListener(ModelExamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		activity.selectedPaper = activity.papers[position];
		
		// PAGE_SIZE is static and is read by the download, the balance check and the handler, so
		// it must be set before any of them starts.
		ExamActivity.PAGE_SIZE = activity.testList.getItems().get(position).getId();

		int index = activity.getIntent().getIntExtra("index", 0);
		int loginMode = activity.getIntent().getIntExtra("user_longin", 0);

		if (loginMode == ExamActivity.TYPE_ONE || loginMode == ExamActivity.TYPE_FOUR) {

			// Level "9" always downloads directly. Otherwise only the first row downloads
			// directly, and only when index is 0 and the paper's subject type is 2.
			if (UserInfo.getInstance().getLevel(activity).compareTo("9") == 0 ||
					(index == 0 && position == 0 && ExamActivity.getSubjectType(ExamActivity.PAGE_SIZE) == 2))
			{
				new ExamFileDownloadThread(activity).start();
			} else
			{
				// Level "0" with any account except the one named here queries the balance; every
				// other case sends message 7.
				if (UserInfo.getInstance().getLevel(activity).compareTo("0") == 0
						&& UserInfo.getInstance().getAccount(activity).compareTo("guestZhongYiZH") != 0)
				{
					// 请求服务器显示用户当前的余额
					MoneyCheckThread mt = new MoneyCheckThread(activity);
					mt.start();
				} else
				{
					activity.handler.sendEmptyMessage(7);
				}
			}
		} else
		{
			activity.handler.sendEmptyMessage(7);

		}
	}
}
