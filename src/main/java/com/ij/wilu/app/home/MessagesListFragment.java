/*
 * Shows the overview's message titles on a tab. It requests the cached overview, and resolveState
 * rebuilds one row for each chat title whose id userState does not report as not pending. Each row
 * opens its chat through ChatTitleClickListener. The result is 1 with rows, 0 without, and -1 for
 * data that is not an overview.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.overview.OverviewRequest;
import com.ij.wilu.WilmaApp;
import com.ij.wilu.app.api.UserState;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MessagesListFragment extends ContentListFragment
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.registerEventReceiver("event:overview");
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();
        this.requestCached(new OverviewRequest(this.getApiClient(), new GetRequestParams(getUser())), "event:overview");
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.setEmptyText(this.getString(2131493051));
    }

    @Override
    protected final boolean matchesRequest(final String requestTag)
    {
        return requestTag.equals("event:overview");
    }

    @Override
    protected final int resolveState(final WilmaObject data)
    {
        int state;

        if (data instanceof OverviewObject)
        {
            OverviewObject overviewObject = (OverviewObject) data;
            this.contentLayout.removeAllViews();
            // One "now" serves every row, so all relative dates in a pass are measured from the
            // same instant.
            Date now = new Date();
            List chatTitles = overviewObject.getMessages();
            // User state for this fragment's user, taken from the app's selected session and
            // checked for each title.
            UserState userState = WilmaApp.getInstance().getSelectedSession().getUserState(getUser());

            Iterator iterator = chatTitles.iterator();

            while (iterator.hasNext())
            {
                ChatTitle chatTitle = (ChatTitle) iterator.next();

                // Only titles for which isNotPending returns false get a row.
                if (!userState.isNotPending(chatTitle.getId()))
                {
                    View chatView = this.layoutInflater.inflate(2130903115, this.contentLayout, false);
                    TextView chatSubject = (TextView) chatView.findViewById(2131296446);
                    TextView chatSender = (TextView) chatView.findViewById(2131296448);
                    TextView chatDate = (TextView) chatView.findViewById(2131296447);
                    chatSubject.setText(chatTitle.getSubject());
                    chatSender.setText(chatTitle.getSender());
                    chatDate.setText(DateFormats.formatRelativeDate(chatView.getContext(), chatTitle.getDate(), now));
                    this.contentLayout.addView(chatView);
                    // The listener holds the fragment and the title, not the view, and opens that
                    // title's chat when the row is tapped.
                    chatView.setOnClickListener(new ChatTitleClickListener(this, chatTitle));
                }
            }

            if (this.contentLayout.getChildCount() > 0)
                state = 1;
            else
                state = 0;
        }
        else
            state = -1;

        return state;
    }
}
