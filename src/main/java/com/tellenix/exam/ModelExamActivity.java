/*
 * Lists one paper's tests from the Exam passed in the intent and labels each row with the paper
 * title plus the test name. Row taps go to ExamItemClickListener and the back button to
 * ExamFinishClickListener. A UserLoginCheckThread is started at the end of onCreate, after the
 * ExamMessageHandler is in place.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.tools.Exam;

import java.net.Socket;

/**
 * One paper (extra "exam") and its tests. A test row gets the test's questions, for free or
 * behind the balance check (ExamItemClickListener); the login is checked again in the background.
 */
public class ModelExamActivity extends Activity {
	static boolean loginSuccess;
	Socket socket;
	Handler handler;
	Exam testList;
	String[] papers;
	String selectedPaper;
	int balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.model_exam);
		handler = new ExamMessageHandler(this);
		// The "exam" extra must hold an Exam; without it testList is null and the loop below
		// fails.
		testList = (Exam) getIntent().getSerializableExtra("exam");

		// papers[i] matches item i of the Exam, so a row position indexes both.
		papers = new String[testList.getItems().size()];
		for (int i = 0; i < papers.length; i++) {
			papers[i] = testList.getTitle() + " " + testList.getItems().get(i).getName();
		}
		((TextView) findViewById(R.id.app_title)).setText(testList.getTitle());
		findViewById(R.id.back_button).setOnClickListener(new ExamFinishClickListener(this));
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, papers));
		list.setOnItemClickListener(new ExamItemClickListener(this));

		new UserLoginCheckThread(this).start();
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
