/*
 * Loads a chat thread and the recipient list in parallel and, once both have arrived, replaces
 * itself with a ComposeFragment prefilled from the chat. onCreate reads the recipient name and
 * registers the two event names that refreshData later passes to requestCached. Each response
 * lands in resolveState, which stores it and calls showChatIfLoaded. Whichever response arrives
 * second triggers the switch, so arrival order doesn't matter.
 */
package com.ij.wilu.app.message;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.Chat;
import com.ij.wilma.api.messages.ChatObject;
import com.ij.wilma.api.messages.ChatRequest;
import com.ij.wilma.api.messages.RecipientsObject;
import com.ij.wilma.api.messages.RecipientsRequest;
import com.ij.wilma.api.messages.recipients.Recipients;
import com.ij.wilma.api.messages.recipients.Record;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatThreadFragment extends DataFragment {

    private String recipientName;

    private Recipients recipients;
    private Chat chat;

    /*
     * Fragment
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must set this argument; it is passed to ChatRequest to choose which chat is
        // fetched.
        recipientName = getArguments().getString("recipient:name");

        registerEventReceiver("event:messages:headers");
        registerEventReceiver("event:chat");
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup parent, Bundle savedInstanceState) {
        View v = li.inflate(R.layout.fragment_chat_thread, parent, false);

        return v;
    }

    /*
     * State
     */

    @Override
    protected final boolean matchesRequest(String eventName) {
        return true;
    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        // Both requests share the same parameters, with the cache disabled
        final GetRequestParams pms = new GetRequestParams(getUser());
        pms.setShouldCache(false);

        requestCached(new RecipientsRequest(getApiClient(), pms), "event:messages:headers");
        requestCached(new ChatRequest(getApiClient(), pms, recipientName), "event:chat");
    }

    @Override
    protected final int resolveState(WilmaObject wilmaObject) {
        if (wilmaObject instanceof RecipientsObject) {
            recipients = ((RecipientsObject) wilmaObject).getRecipients();
            // Returns 1 only once the screen has switched to composing; a response that still
            // leaves the other one missing falls through to -1.
            if (showChatIfLoaded()) {
                return 1;
            }
        }

        if (wilmaObject instanceof ChatObject) {
            chat = ((ChatObject) wilmaObject).getChat();
            if (showChatIfLoaded()) {
                return 1;
            }
        }

        return -1;
    }

    private boolean showChatIfLoaded() {
        // Both fields start null, so this stays false until each request has delivered once.
        if (chat != null && recipients != null) {
            // Resolve recipients
            List<Record> cRecipients = new ArrayList<>();
            String recipient = chat.getRecipient();

            // An empty recipient string leaves the list empty. Otherwise every record whose
            // ListItem label equals it is added, so several records sharing that label all become
            // recipients.
            if (recipient.length() != 0) {
                // Match by recipient
                for (Record r : (List<Record>) recipients.getAllRecipients()) {
                    if (ListItem.getLabel(r).equals(recipient)) {
                        cRecipients.add(r);
                    }
                }
            }

            DraftBuilder dd = new DraftBuilder();
            dd.setMessage(Html.fromHtml(chat.getSubject()).toString().trim());
            dd.setSubject(Html.fromHtml(chat.getContent()).toString().trim());
            // The chat id becomes the draft's title.
            dd.setTitle(chat.getId());
            dd.setRecipients(cRecipients);

            // The top back-stack entry is popped before ComposeFragment replaces the content
            // container and pushes its own entry. Both operations are queued in this order on the
            // same fragment manager.
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, ComposeFragment.newInstance(dd))
                    .addToBackStack(null)
                    .commit();

            return true;
        } else {
            return false;
        }
    }

}
