package com.ij.wilu.app.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.messages.RecipientsObject;
import com.ij.wilma.api.messages.RecipientsRequest;
import com.ij.wilma.api.messages.recipients.Recipients;
import com.ij.wilma.api.messages.recipients.Record;
import com.cyralix.app.DataFragment;
import com.ij.wilu.app.message.R;

import java.util.List;

public final class RecipientDetailFragment extends DataFragment
{

    public RecipientDetailFragment()
    {
    }

    public static RecipientDetailFragment newInstance(String s)
    {
        RecipientDetailFragment recipientdetailfragment = new RecipientDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recipient:caption", s);
        recipientdetailfragment.setArguments(bundle);
        return recipientdetailfragment;
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        caption = getArguments().getString("recipient:caption");
        registerEventReceiver("event:recipients");
    }

    @Override
    protected final void refreshData()
    {
        super.refreshData();
        GetRequestParams getrequestparams = new GetRequestParams(getUser());
        getrequestparams.setShouldCache(false);
        requestCached(new RecipientsRequest(getApiClient(), getrequestparams), "event:recipients");
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(2130903111, viewgroup, false);
    }

    @Override
    protected final int resolveState(WilmaObject wilmaobject)
    {
        if(wilmaobject instanceof RecipientsObject)
        {
            recipients = ((RecipientsObject)wilmaobject).getRecipients();
            DraftBuilder draftbuilder = new DraftBuilder();
            for(Record record : (List<Record>)recipients.getAllRecipients())
            {
                if(record.getCaption().equals(caption))
                {
                    draftbuilder.addRecipient(record);
                    break;
                }
            }
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_2_container, ComposeFragment.newInstance(draftbuilder)).addToBackStack(null).commit();
            return 1;
        }
        return -1;
    }

    @Override
    protected final boolean matchesRequest(String s)
    {
        return s.equals("event:recipients");
    }

    private Recipients recipients;
    private String caption;
}
