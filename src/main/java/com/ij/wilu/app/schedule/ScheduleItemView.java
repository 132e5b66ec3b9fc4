/*
 * Row view for one schedule event. bind shows the groups and builds a details block of non-empty
 * lines (time, rooms, course, teachers), each shortened to fit the current width of the groups
 * view. It also shows or hides the exam indicator. Child views are looked up in onFinishInflate,
 * so bind works only on a view inflated from XML. Every constructor registers a pre-draw listener
 * on the view tree.
 */
package com.ij.wilu.app.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralix.app.R;

public class ScheduleItemView extends LinearLayout {

	ScheduleItemParser item;
	private TextView groupsView;
	private View examsIndicator;
	private TextView detailsView;

	public ScheduleItemView(Context context) {
		super(context);
		initListeners();
	}

	public ScheduleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public ScheduleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	private void initListeners() {
		getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		groupsView = (TextView) findViewById(R.id.groups);
		detailsView = (TextView) findViewById(R.id.details);
		examsIndicator = findViewById(R.id.exams);
	}

	public final void bind(ScheduleItemParser parsedEvent) {
		item = parsedEvent;
		groupsView.setText(parsedEvent.groups);
		StringBuilder detailsText = new StringBuilder();
		appendLine(detailsText, parsedEvent.dateString);
		appendLine(detailsText, parsedEvent.classRooms);
		appendLine(detailsText, parsedEvent.course);
		appendLine(detailsText, parsedEvent.teachers);
		detailsView.setText(detailsText.toString());
		examsIndicator.setVisibility(parsedEvent.exams.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Returns false and adds nothing for null or empty text. A newline is inserted only between
	 * lines, never before the first.
	 */
	private boolean appendLine(StringBuilder text, String string) {
		if(!TextUtils.isEmpty(string)) {
			if(text.length() > 0) {
				text.append('\n');
			}
			// len is how many characters fit in the groups view's current width, measured with the
			// details paint; before layout that width is 0, so len can be 0. Example: 30
			// characters with 20 fitting gives 20 < 29, so the first 18 characters plus "…" are
			// shown. A string exactly one character too long is kept whole.
			int len = detailsView.getPaint().breakText(string, 0, string.length(), true, groupsView.getWidth(), null);
			if(len < Math.max(string.length() - 1, 0)) {
				text.append(string.substring(0, Math.max(len - 2, 0)));
				text.append('…');
			} else {
				text.append(string);
			}
		} else {
			return false;
		}
		return true;
	}
}
