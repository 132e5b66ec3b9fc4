/*
 * Shows one schedule event as an overlay, built from a ScheduleItemParser passed as a parcelable
 * argument. onCreateView inflates the layout and attaches dismiss handlers to both the outer view
 * and the close button. onActivityCreated then sets the title and adds one icon row per non-empty
 * detail, plus an exams section when exams exist. The outer background is a TransitionDrawable
 * that runs forward on entry and in reverse on exit, over the same duration as the content view's
 * dismiss animation. onCreate and onCreateView must have run before onActivityCreated, which uses
 * item and the found views.
 */
package com.ij.wilu.app.schedule;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ij.wilma.api.exams.Exam;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;
import com.ij.wilu.app.api.ApiTextUtils;
import com.ij.wilu.app.list.DateFormats;

import java.util.Iterator;

public final class ScheduleDetailFragment extends DataFragment {
	private LayoutInflater inflater;
	private ScheduleItemParser item;
	private ViewGroup detailsContainer;
	private TransitionDrawable transition;
	private View rootView;
	private TextView titleView;
	private View closeButton;

	public static ScheduleDetailFragment newInstance(ScheduleItemParser scheduleItemParser) {
		ScheduleDetailFragment fragment = new ScheduleDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("args:schedule:event", scheduleItemParser);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// item must be present in the arguments; onActivityCreated dereferences it without a
		// check.
		item = getArguments().getParcelable("args:schedule:event");
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// The inflater is kept because addDetailRow and the exam rows inflate views later, in
		// onActivityCreated.
		this.inflater = layoutInflater;
		View root = layoutInflater.inflate(R.layout.fragment_event, viewGroup, false);
		// The layout's background must be a TransitionDrawable, or this cast throws.
		transition = (TransitionDrawable) root.getBackground();
		rootView = root.findViewById(android.R.id.content);
		root.setOnClickListener(new RootClickListener(this));
		closeButton = rootView.findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		titleView = (TextView) rootView.findViewById(R.id.group);
		detailsContainer = (ViewGroup) rootView.findViewById(2131296485);
		return root;
	}

	@Override
	protected final boolean matchesRequest(String requestType) {
		// Returns false for every request type.
		return false;
	}

	@Override
	public final Animation onCreateAnimation(int transit, boolean enter, int animId) {
		Animation result = null;
		// On exit, a translate that moves nothing is returned so the fragment stays attached while
		// the real dismiss animation plays on rootView. Its duration is copied from that
		// animation. If rootView is null, the duration stays at the default and the background
		// reverses at once.
		if(!enter) {
			result = new TranslateAnimation(0, 0, 0, 0);
			if(rootView != null) {
				Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_dismiss);
				rootView.startAnimation(animation);
				result.setDuration(animation.getDuration());
			}
			if(transition != null) {
				transition.reverseTransition((int) result.getDuration());
			}
		}
		// No custom animation is returned on entry; the enter effect is started from
		// onActivityCreated instead.
		return result;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView.setText(item.groups);
		SpannableStringBuilder detailsText = new SpannableStringBuilder();
		detailsText.append(ApiTextUtils.capitalize(DateFormats.weekdayFullDate.format(item.event.getDate())));
		detailsText.append('\n');
		// from marks where the time range starts, so only that second line gets the secondary text
		// color. The first line is the capitalised full weekday and date.
		int from = detailsText.length();
		detailsText.append(item.dateString);
		detailsText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), from, detailsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// addDetailRow skips null or empty content, so the room, course and teacher rows appear
		// only when they have text.
		addDetailRow(R.drawable.material_ic_access_time, detailsText);
		addDetailRow(R.drawable.material_ic_location, item.classRooms);
		addDetailRow(R.drawable.material_ic_bookmark, item.course);
		addDetailRow(R.drawable.material_ic_info, item.teachers);
		// The divider, section title and exam rows are added only when at least one exam is
		// attached.
		if(!item.exams.isEmpty()) {
			// add divider
			detailsContainer.addView(inflater.inflate(R.layout.included_divider, detailsContainer, false));
			// add section title
			detailsContainer.addView(inflater.inflate(R.layout.row_section, detailsContainer, false));
			// add exams
			Iterator examIter = item.exams.iterator();
			while(examIter.hasNext()) {
				Exam exam = (Exam) examIter.next();
				View view = inflater.inflate(R.layout.row_exam, detailsContainer, false);
				TextView examView = (TextView) view.findViewById(R.id.course);
				examView.setText(exam.getCourse());
				detailsContainer.addView(view);
				TextView descriptionView = (TextView) view.findViewById(R.id.description);
				descriptionView.setText(exam.getInfo());
			}
		}
		// On first creation the background fades in over 400 ms and the content plays its enter
		// animation. After recreation the transition jumps straight to its end state with no
		// replay.
		if(savedInstanceState == null) {
			transition.startTransition(400);
			rootView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_enter));
		} else {
			transition.startTransition(0);
		}
	}

	/**
	 * Adds an icon-and-text row to the details container, or nothing at all when content is null
	 * or empty.
	 */
	private void addDetailRow(int icon, CharSequence content) {
		if(!TextUtils.isEmpty(content)) {
			View view = inflater.inflate(R.layout.row_details, detailsContainer, false);
			ImageView iconView = (ImageView) view.findViewById(2131296490);
			TextView textView = (TextView) view.findViewById(2131296491);
			iconView.setImageResource(icon);
			textView.setText(content);
			detailsContainer.addView(view);
		}
	}
}
