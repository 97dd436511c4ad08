/*
 * Turns the numeric codes posted by the download and balance threads into UI actions on the thread
 * that created this handler. It shows and dismisses one shared progress dialog, opens
 * ChaperTitleThird for the selected paper, shows messages and asks before a purchase. Codes 3, 4
 * and 5 end the same way: if any question list is stored for PAGE_SIZE, even one from an earlier
 * download, the paper opens; otherwise a message is shown.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tellenix.database.ExamDao;
import com.tellenix.tools.ProgressDialogHelper;

class ExamMessageHandler extends Handler
{
	final ModelExamActivity activity;
	
	/**
	 * One dialog for all codes: code 1 shows it, and codes 3 to 7 dismiss it only if it is
	 * showing.
	 */
	private ProgressDialogHelper progress;
	
	ExamMessageHandler(ModelExamActivity activity)
	{
		this.activity = activity;
		progress = new ProgressDialogHelper(activity);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				progress.show("正在下载...");
				break;
			}

			case 2:
			{
				progress.setDefaultMessage();
				break;
			}
			case 3:
			{
				if (progress.isShowing())
				{
					progress.dismiss();
				}
				
				// An empty string means no list has been stored for this paper.
				if (ExamDao.getTestNumberList(activity, ExamActivity.PAGE_SIZE).compareTo("") == 0)
				{
					activity.showMessage("题库正在更新中，敬请等待");
				} 
				else
				{
					Intent intent = new Intent();
					intent.putExtra("item", activity.selectedPaper);
					intent.setClass(activity, ChaperTitleThird.class);
					activity.startActivityForResult(intent, 0);
				}
				break;
			}
			case 4:
			{

				if (progress.isShowing())
				{
					progress.dismiss();
				}
				
				// Even after a network failure, a list stored by an earlier download still opens
				// the paper.
				if (ExamDao.getTestNumberList(activity, ExamActivity.PAGE_SIZE).compareTo("") == 0)
				{
					activity.showMessage("网络超时，请连接网络");
				} 
				else
				{
					Intent intent = new Intent();
					intent.putExtra("item", activity.selectedPaper);
					intent.setClass(activity, ChaperTitleThird.class);
					activity.startActivityForResult(intent, 0);
				}
				break;
			}
			case 5:
			{
				if (progress.isShowing())
				{
					progress.dismiss();
				}

				if (ExamDao.getTestNumberList(activity, ExamActivity.PAGE_SIZE).compareTo("") == 0)
				{
					activity.showMessage("题库正在更新中，敬请等待");
				} else
				{
					Intent intent = new Intent();
					intent.putExtra("item", activity.selectedPaper);
					intent.setClass(activity, ChaperTitleThird.class);
					activity.startActivityForResult(intent, 0);
				}
				break;
			}
			case 6:
			{
				if(progress.isShowing())
				{
					progress.dismiss();
				}
				break;
			}
			case 7:
			{
				if(progress.isShowing())
				{
					progress.dismiss();
				}
				activity.showMessage("请退出重新登陆，谢谢");
				break;
			}
			case 10:// 消费
			{
				// The exact checks for 98 and 498 must come before the ">= 6" test, because both
				// values would pass it and get the prompt. A balance of 10 gets the prompt; a
				// balance of 5 gets the top-up notice.
				if (activity.balance == 98 || activity.balance == 498 )
				{
					new ExamFileDownloadThread(activity).start();
				}else if(activity.balance >= 6)
				{

					String msgs = "您充值卡余额" + activity.balance + "元，本套试题6元，您确定购买吗？";
					new AlertDialog.Builder(activity).
					setTitle("温馨提示").
					setMessage(msgs).
					setPositiveButton("确定", new ExamBuyConfirmListener(this)).
					setNegativeButton("取消", new ExamCancelListener(this)).
					create().
					show();
				} else
				{
					new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("请到软件充值版块充值吧").setPositiveButton("确定",new ExamBuyNoticeListener(this)).create().show();
				}
				break;
			}
			default:
				break;
		}
	}
}
