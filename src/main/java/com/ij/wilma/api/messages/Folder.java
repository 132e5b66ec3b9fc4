package com.ij.wilma.api.messages;

public enum Folder
{
    UNREAD(""), INBOX(""), OUTBOX("outbox"), ARCHIVE("archive"), DRAFTS("drafts"), ALL("all");

    public String value;

    public static Folder fromValue(String s)
    {
        Folder folders[] = values();
        int length = folders.length;
        for(int i = 0; i < length; i++)
        {
            Folder folder = folders[i];
            if(folder.value.equalsIgnoreCase(s))
                return folder;
        }
        return INBOX;
    }

    public static Folder fromOrdinal(int ordinal)
    {
        Folder folders[] = values();
        int length = folders.length;
        for(int i = 0; i < length; i++)
        {
            Folder folder = folders[i];
            if(folder.ordinal() == ordinal)
                return folder;
        }
        return INBOX;
    }

    private Folder(String s) {
        value = s;
    }

}
