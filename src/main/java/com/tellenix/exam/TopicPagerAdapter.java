package com.tellenix.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.android.support.widget.CommonAdapter;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.GalleryFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per topic of the paper: the question, its options (radio buttons, check boxes with a
 * submit button, or a text box with a submit button), the key and analysis when answers are
 * shown, and the user's note in note mode.
 */
public class TopicPagerAdapter extends CommonAdapter<Topic> implements GalleryFlipper.OnTopicChangeListener {

	/** The screen; the listeners of a page reach it through this field. */
	Context mContext;

	int[] checkedDrawables = { R.drawable.option_checked, R.drawable.option_checked, R.drawable.option_checked,
			R.drawable.option_checked, R.drawable.option_checked };
	int[] uncheckedDrawables = { R.drawable.option_unchecked, R.drawable.option_unchecked,
			R.drawable.option_unchecked, R.drawable.option_unchecked, R.drawable.option_unchecked };

	public TopicPagerAdapter(TopicActivity activity) {
		super(activity);
		mContext = activity;
	}

	/** The answer the listeners wrote: the exam field when answerMode is 0, else the practice one. */
	String getCurrentAnswer(Topic topic) {
		String answer = ExamActivity.answerMode == 0 ? topic.userAnswer : topic.practiceAnswer;
		return answer == null ? "" : answer;
	}

	/** The next page; on the last question the toast, and that page drawn again with the answer. */
	void showNextTopic() {
		if (TopicActivity.currentIndex >= ExamActivity.topicCount - 1) {
			Toast.makeText(mContext, "已经是最后一题", 500).show();
			TopicActivity.topicFlipper.showTopic(TopicActivity.currentIndex);
		} else {
			TopicActivity.topicFlipper.showTopic(TopicActivity.currentIndex + 1);
		}
	}

	/** Deletes the note of the question, from the database and from its topic. */
	static void deleteAnalysis(TopicPagerAdapter adapter, int questionId) {
		ExamDao.deleteNote(adapter.mContext, questionId, true);
		for (Topic topic : adapter.mDataCacheList) {
			if (topic.questionId == questionId) {
				topic.note = null;
			}
		}
	}

	@Override
	public void onTopicChanged(int index) {
		TopicActivity.currentIndex = index;
		if (TopicActivity.positionText != null) {
			TopicActivity.positionText.setText((index + 1) + "/" + getCount());
			((TopicActivity) mContext).updateFavoriteButton();
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, Topic topic, int position, View convertView, ViewGroup parent) {
		View page = inflater.inflate(R.layout.topic_page, parent, false);
		int textColor = ExamActivity.nightMode ? Color.parseColor("#c8c8c8") : Color.parseColor("#323232");
		TextView question = (TextView) page.findViewById(R.id.paperTitle);
		question.setText(topic.questionText);
		question.setTextColor(textColor);
		LinearLayout content = (LinearLayout) page.findViewById(R.id.ll_answer_content);
		Button submit = (Button) page.findViewById(R.id.submit_answer);
		// "N" is the stored mark of an unanswered question.
		String answer = getCurrentAnswer(topic).compareTo("N") == 0 ? "" : getCurrentAnswer(topic);
		List views = new ArrayList();
		topic.optionViews = views;

		if (topic.type == QuestionType.ANALYSIS) {
			EditText input = new EditText(mContext);
			input.setText(answer);
			content.addView(input);
			submit.setOnClickListener(new AnswerSubmitListener(this, topic, input));
		} else if (topic.type == QuestionType.MULTIPLE_CHOICE) {
			// A check box's id is its option index: OptionCheckListener looks the option up by it.
			for (int i = 0; i < topic.optionTexts.size(); i++) {
				String option = (String) topic.optionTexts.get(i);
				CheckBox check = new CheckBox(mContext);
				check.setId(i);
				check.setText(option);
				check.setTextColor(textColor);
				check.setChecked(answer.contains(option.substring(0, 1)));
				check.setCompoundDrawablesWithIntrinsicBounds(
						check.isChecked() ? checkedDrawables[i] : uncheckedDrawables[i], 0, 0, 0);
				views.add(check);
				content.addView(check);
			}
			for (int i = 0; i < views.size(); i++) {
				((CheckBox) views.get(i)).setOnCheckedChangeListener(new OptionCheckListener(this, topic, i));
			}
			submit.setOnClickListener(new MultiAnswerSubmitListener(this, topic));
		} else {
			RadioGroup group = new RadioGroup(mContext);
			content.addView(group);
			for (int i = 0; i < topic.optionTexts.size(); i++) {
				String option = (String) topic.optionTexts.get(i);
				RadioButton radio = new RadioButton(mContext);
				radio.setText(option);
				radio.setTextColor(textColor);
				group.addView(radio);
				views.add(radio);
				if (answer.equals(option.substring(0, 1))) {
					radio.setChecked(true);
				}
			}
			group.setOnCheckedChangeListener(new OptionCheckedListener(this, topic));
			submit.setVisibility(View.GONE);
		}

		// In practice mode the listeners set practiceAnswerGiven once a question is answered: an answered page shows its key.
		boolean practiceAnswered = ExamActivity.practiceAnswerGiven && ExamActivity.answerMode == 1 && answer.length() > 0;
		page.findViewById(R.id.topic_answer_layout).setVisibility(
				ExamActivity.answerShown || practiceAnswered ? View.VISIBLE : View.GONE);
		((TextView) page.findViewById(R.id.check)).setText("正确答案：" + topic.answerKey + "    您的答案：" + answer);
		((TextView) page.findViewById(R.id.analyseinfo)).setText(topic.analysisText);

		page.findViewById(R.id.mynote).setVisibility(ExamActivity.noteMode ? View.VISIBLE : View.GONE);
		((TextView) page.findViewById(R.id.noteContent)).setText(topic.note == null ? "" : topic.note);
		page.findViewById(R.id.btnNoteEdit).setOnClickListener(new NoteDialogListener(this));
		page.findViewById(R.id.btnNoteDel).setOnClickListener(new DeleteAnalysisListener(this, topic));
		page.findViewById(R.id.btnLookOtherNote).setOnClickListener(new CommentButtonListener(this, topic));
		return page;
	}
}
