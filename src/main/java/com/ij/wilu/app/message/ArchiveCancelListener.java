package com.ij.wilu.app.message;

import android.content.DialogInterface;

final class ArchiveCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }

    ArchiveCancelListener(ChatFragment chatfragment)
    {
    }
}
