package com.ij.wilu.app.message;

import com.ij.wilma.api.messages.Folder;

/**
 * Tab item with a folder, a label and a position.
 */
public final class FolderTab
{
	public Folder folder;
	/**
	 * Always -1 after construction. MessagesPagerAdapter passes it on as the position to open.
	 */
	public int position;
	public String title;

	/**
	 * The given position is not used; the position is always -1.
	 */
	public FolderTab(Folder folder, String title, int position) {
		this.folder = folder;
		this.title = title;
		this.position = -1;
	}
}
