/*
 * Screen for writing a message: subject, body, recipient tokens and two checkboxes. They are
 * filled from a parceled DraftBuilder when arguments exist and copied back into that builder by
 * fillDraft before sending or saving. Recipient suggestions come from a RecipientsRequest whose
 * result resolveState sorts into one RecipientSuggestionAdapter, which feeds both the autocomplete
 * field and a popup list. Sending posts the builder's contents as form fields through
 * ComposeRequest. Leaving the screen saves a non-empty draft to DraftDatabase and offers an undo
 * snack bar handled by DraftSnackCallback.
 */
package com.ij.wilu.app.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ij.wilma.api.FormBody;
import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.RecipientsObject;
import com.ij.wilma.api.messages.RecipientsRequest;
import com.ij.wilma.api.messages.compose.ChatDraft;
import com.ij.wilma.api.messages.compose.ComposeRequest;
import com.ij.wilma.api.messages.compose.ComposeRequestParams;
import com.ij.wilma.api.messages.recipients.Record;
import com.ij.wilma.api.user.User;
import com.cyralix.app.DataFragment;
import com.cyralix.app.R;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.drafts.DraftDatabase;
import com.ij.wilu.app.list.TextOption;
import com.ij.wilu.app.views.RecordCompleteTextView;
import com.ij.wilu.app.toolbar.observables.ObservableScrollView;
import com.tokenautocomplete.TokenCompleteTextView;

import ij.snack.SnackBar;
import ij.snack.SnackManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComposeFragment extends DataFragment {

    /**
     * The draft is stored in the arguments under the same key onCreateView reads, so it survives
     * the fragment being recreated by the system.
     */
    public static ComposeFragment newInstance(DraftBuilder draft) {
        ComposeFragment e = new ComposeFragment();
        final Bundle args = new Bundle();
        args.putParcelable("draft_builder", draft);
        e.setArguments(args);
        return e;
    }

    private static final String KEY_DRAFT_BUILDER = "draft_builder";

    private TextOption statusHelper;

    private ListPopupWindow recipientSuggester;

    /**
     * Package-visible because RecipientItemClickListener reads items from it by position.
     */
    RecipientSuggestionAdapter recipientAdapter;

    /*
     * Draft
     */

    private DraftBuilder draftBuilder;

    /*
     * Views
     */

    protected RecordCompleteTextView recipientsField;
    private EditText subjectField, bodyField;
    private CompoundButton showRecipientsCheck;
    /**
     * Reached directly by CheckToggleListener, which toggles its enabled state.
     */
    protected CompoundButton collatedRepliesCheck;

    private ObservableScrollView scrollView;

    /*
     * Fragment
     */

    public ComposeFragment() {
        // An empty builder is set up front so fillDraft and onPause have a target even when no
        // arguments arrive.
        draftBuilder = new DraftBuilder();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusHelper = new TextOption(getString(R.string.state_helper_no_messages), 2, true);

        // One adapter instance serves both the autocomplete field and the popup list, so both show
        // the same sorted recipients.
        recipientAdapter = new RecipientSuggestionAdapter(getActivity());
        // Prevent unnecessary layout recalculation
        recipientAdapter.setNotifyOnChange(false);

        setHasOptionsMenu(true);

        // Matches the event name that refreshData passes with the recipients request.
        registerEventReceiver("event:recipients");
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup parent, Bundle savedInstanceState) {
        View v = li.inflate(R.layout.fragment_compose, parent, false);

        setToolbar2((Toolbar) v.findViewById(R.id.toolbar_compose));
        scrollView = (ObservableScrollView) v.findViewById(android.R.id.content);

        subjectField = (EditText) scrollView.findViewById(R.id.compose_subject);
        bodyField = (EditText) scrollView.findViewById(R.id.compose_body);

        showRecipientsCheck = (CompoundButton) scrollView.findViewById(R.id.compose_show_recipients);
        // The listener reads collatedRepliesCheck, which is assigned on the next statement. That
        // happens before any setChecked call below, so the first toggle already finds the field
        // set.
        showRecipientsCheck.setOnCheckedChangeListener(new CheckToggleListener(this));

        collatedRepliesCheck = (CompoundButton) scrollView.findViewById(R.id.compose_collated_replies);

        recipientsField = (RecordCompleteTextView) scrollView.findViewById(R.id.compose_recipients);
        // Tokens can't repeat, suggestions start after one typed character, a click selects or
        // deselects a token, and the field accepts at most two tokens.
        recipientsField.allowDuplicates(false);
        recipientsField.setThreshold(1);
        recipientsField.setAdapter(recipientAdapter);
        recipientsField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.SelectDeselect);
        recipientsField.setTokenLimit(2);

        // When arguments exist, the parceled builder replaces the constructor's empty one and the
        // views are filled from it.
        if (getArguments() != null) {
            draftBuilder = getArguments().getParcelable(KEY_DRAFT_BUILDER);
            DraftBuilder dd = draftBuilder;

            subjectField.setText(dd.getMessage());
            bodyField.setText(dd.getSubject());

            List<Record> recipients = dd.getRecipients();
            // Existing tokens and text are cleared first, so a recreated view shows only the
            // draft's recipients rather than adding them a second time.
            recipientsField.getObjects().clear();
            recipientsField.setText("");
            for (Record r : recipients) {
                recipientsField.addObject(new ListItem(r, getMainActivity()));
            }

            // Restoring showRecipientsCheck fires CheckToggleListener, which brings
            // collatedRepliesCheck's enabled state in line with it.
            collatedRepliesCheck.setChecked(dd.isFlagged());
            showRecipientsCheck.setChecked(dd.isUrgent());
        }

        // A popup list anchored under the recipients field shows the whole adapter; picking a row
        // adds it as a token through RecipientItemClickListener.
        recipientSuggester = new ListPopupWindow(getActivity());
        recipientSuggester.setAnchorView(recipientsField);
        recipientSuggester.setAdapter(recipientAdapter);
        recipientSuggester.setOnItemClickListener(new RecipientItemClickListener(this));

        return v;
    }

    /*
     * This fragment has no primary, secondary, tertiary or stub views to show.
     */

    @Override
    public final void showPrimaryView(boolean doUpdate, boolean forceRefresh) {
        // Do nothing
    }

    @Override
    public final void showSecondaryView(boolean doUpdate, boolean forceRefresh) {
        // Do nothing
    }

    @Override
    public final void showTertiaryView(boolean doUpdate, boolean forceRefresh) {
        // Do nothing
    }

    @Override
    public final void showStubView(boolean doUpdate, boolean forceRefresh) {
        // Do nothing
    }

    /*
     * State
     */

    @Override
    protected final boolean matchesRequest(String eventName) {
        return false;
    }

    @Override
    protected final void refreshData() {
        super.refreshData();

        // Unlike ChatThreadFragment's requests, these params keep the default caching setting.
        requestCached(new RecipientsRequest(getApiClient(), new GetRequestParams(getUser())),
                "event:recipients");
    }

    @Override
    protected final int resolveState(WilmaObject wilmaObject) {
        // Any object other than a recipients list leaves this at -1.
        int state = -1;

        if (wilmaObject instanceof RecipientsObject) {
            RecipientsObject dataObject = (RecipientsObject) wilmaObject;

            // The adapter is cleared before refilling, so a repeated response doesn't duplicate
            // suggestions.
            recipientAdapter.clear();

            List<Record> recipients = dataObject.getRecipients().getAllRecipients();
            // Sort recipients
            final Collator collator = Collator.getInstance();
            Collections.sort(recipients, new RecordNameComparator(this, collator));

            for (Record r : recipients) {
                recipientAdapter.add(new ListItem(r, getMainActivity()));
            }

            state = 1;
        }

        return state;
    }

    /*
     * Menu
     */

    private void fillDraft(DraftBuilder db) {
        // The field-to-property pairing here mirrors the one in onCreateView, so a draft read in
        // and written back keeps each text in the same field.
        db.setMessage(subjectField.getText().toString());
        db.setSubject(bodyField.getText().toString());

        RecordCompleteTextView rctv = recipientsField;
        // Only tokens that are ListItems contribute records; the list is presized to the token
        // count.
        List<Record> recipients = new ArrayList<>(rctv.getObjects().size());
        for (Object o : rctv.getObjects()) {
            if (o instanceof ListItem) {
                recipients.add(((ListItem) o).record);
            }
        }
        db.setRecipients(recipients);
        // The checkbox pairing mirrors the restore in onCreateView.
        db.setFlagged(collatedRepliesCheck.isChecked());
        db.setUrgent(showRecipientsCheck.isChecked());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_compose, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_send: {
                // Make a request for sending the message
                // Ensure all the fragment's data has been applied to our DraftBuilder
                fillDraft(draftBuilder);

                // The builder is converted to a ChatDraft, whose getters supply every form value
                // below.
                ChatDraft draft = draftBuilder.toChatDraft();

                FormBody params = new FormBody();

                params.add("Subject", draft.getSubject());
                params.add("BodyText", draft.getBody());
                // Booleans are sent as the strings "true" or "false".
                params.add("CollatedReplies", String.valueOf(draft.isSendEnabled()));
                params.add("ShowRecipients", String.valueOf(draft.isScheduled()));

                // Recipients are grouped by record type: each non-empty type becomes a form key
                // mapped to a list of record keys. For example, records (a,1), (a,2) and (b,3)
                // give "a" → [1,2] and "b" → [3]. Records with an empty type are left out.
                for (Record r : (List<Record>) draft.getRecipients()) {
                    String type = r.getRecordType();

                    if (type.length() > 0) {
                        String key = r.getKey();

                        if (params.containsKey(type)) {
                            ((List) params.get(type)).add(key);
                        } else {
                            List<String> list = new ArrayList<>();
                            list.add(key);
                            params.put(type, list);
                        }
                    }
                }

                requestCached(new ComposeRequest(getApiClient(), new ComposeRequestParams(getUser(), params)),
                        "event:chat:compose");
                break;
            }

            case R.id.menu_open_recipients: {
                // Hide drop-down list in case it is open
                if (recipientsField.isPopupShowing()) {
                    recipientsField.dismissDropDown();
                }

                // Unfocus text input in case the keyboard is open
                recipientsField.clearFocus();

                // Open the recipient list
                recipientSuggester.show();
                // Returns true to mark the item handled; the send and save cases end at the final
                // return false.
                return true;
            }

            // Saves while the screen stays open; persistDraft writes nothing if the builder is
            // empty.
            case R.id.menu_save_draft: {
                // Ensure all the fragment's data has been applied to our DraftBuilder
                fillDraft(draftBuilder);
                // Save the draft
                saveDraft(draftBuilder);
            }
        }

        return false;
    }

    /*
     * Draft
     */

    @Override
    public final void onPause() {
        super.onPause();

        // The popup is closed on every pause, even when the fragment isn't leaving.
        recipientSuggester.dismiss();

        // Saving only happens when the fragment is being removed, not on a plain pause such as
        // switching apps. It also requires the fragment to still be attached, since the strings
        // and the snack bar need the activity.
        if (isRemoving() && getActivity() != null) {
            // Copy of the draft before this save, restored if undo is pressed
            DraftBuilder lastDraftData = new DraftBuilder(draftBuilder);
            // Ensure all the fragment's data has been applied to our DraftBuilder
            fillDraft(draftBuilder);

            // Only save if the draft contains any data
            if (!draftBuilder.isEmpty()) {
                // A draft id of -1 marks a draft that was never stored and picks the first text;
                // an existing id picks the "modified" text.
                String message = draftBuilder.getDraftId() == -1
                        ? getString(R.string.drafts_did_save_snackbar_prefix)
                        : getString(R.string.drafts_did_save_snackbar_modified);

                // Both user objects are captured now because the undo callback may run after this
                // fragment is gone.
                final User u = getUser();
                final WiluUser wU = getWiluUser();
                // Save the draft
                saveDraft(draftBuilder);
                // The id is read from the builder after saving and handed to the callback, so undo
                // knows which rows to delete.
                long draftId = draftBuilder.getDraftId();
                // Show the undo option
                SnackManager.show(SnackBar.with(getActivity())
                        .text(message)
                        .actionLabel(getString(R.string.drafts_did_save_snackbar_undo))
                        .actionListener(new DraftSnackCallback(this, lastDraftData, draftId, wU, u)));
            }
        }
    }

    /**
     * Saves the given chat draft to the database
     *
     * @return database row ID
     */
    private long saveDraft(DraftBuilder db) {
        final Context c = getActivity();
        final WiluUser u = getWiluUser();
        final User us = getUser();

        return persistDraft(db, c, u, us);
    }

    /**
     * Static so that DraftSnackCallback can save with the snack bar's context after the fragment
     * is gone. An empty draft returns -1 and nothing is written. A new draft (id -1) is inserted
     * through saveDrafts as a one-element list, and that call's result is returned. Otherwise the
     * existing row is updated through saveDraft and the builder's own id is returned.
     */
    static long persistDraft(DraftBuilder draftBuilder, Context c, WiluUser u, User us) {
        long draftId = -1;

        if (!draftBuilder.isEmpty()) {
            if (draftBuilder.getDraftId() == -1) {
                DraftDatabase db = DraftDatabase.getInstance(c);

                List<DraftBuilder> drafts = new ArrayList<>(1);
                drafts.add(draftBuilder);

                draftId = db.saveDrafts(u, us, drafts);
            } else {
                DraftDatabase db = DraftDatabase.getInstance(c);
                db.saveDraft(u, us, draftBuilder);
                draftId = draftBuilder.getDraftId();
            }
        }

        return draftId;
    }

    /*
     * Helpers
     */

    @Override
    public final TextOption getToolbarState() {
        return statusHelper;
    }

}
