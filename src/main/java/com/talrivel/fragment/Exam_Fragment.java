/*
 * Builds one read-only page: a type label, then the question content, then one line per option,
 * all in a single TextView. It reads from the shared question list and the index given at
 * construction, so the list must still hold that index when the view is built.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.entity.EntityPublic;
import com.talrivel.zbjy.R;

import java.util.List;

/**
 * One page of an exam record: question i of the list, its type with its content, then its
 * options.
 */
public class Exam_Fragment extends Fragment {

	/** The type labels by qstType; 4 and any other code are subjective questions. */
	private static final String[] TYPES = { "(主观题)", "(单选题)", "(多选题)", "(判断题)", "(主观题)", "(不定项题)" };
	private List<EntityPublic> questionList;
	private int index;

	public Exam_Fragment(List<EntityPublic> questionList, int index) {
		this.questionList = questionList;
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exam_fragment, container, false);
		EntityPublic question = questionList.get(index);
		int qstType = question.getQstType();
		// Codes outside 1 to 5 fall back to TYPES[0]: qstType 2 gives (多选题), while 0 or 6 give
		// (主观题).
		StringBuilder text = new StringBuilder(qstType > 0 && qstType < TYPES.length ? TYPES[qstType] : TYPES[0]);
		text.append(question.getQstContent());
		// A question with no options shows only its label and content.
		if (question.getOptions() != null) {
			for (EntityPublic option : question.getOptions()) {
				// Each option goes on its own line with its HTML stripped, for example \nA. 勘察合同.
				text.append("\n").append(option.getOptOrder()).append(". ")
						.append(Html.fromHtml(option.getOptContent()).toString());
			}
		}
		((TextView) view.findViewById(R.id.exam_question)).setText(text);
		return view;
	}
}
