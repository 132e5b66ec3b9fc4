/*
 * Supplies one page per FolderTab in list order, building a fresh DraftsFragment for the drafts
 * folder and a ChatListFragment for every other one, with tab titles from the same entries.
 */
package com.ij.wilu.app.message;

import android.support.v4.app.Fragment;

import com.ij.wilma.api.messages.Folder;

import java.util.List;

/**
 * Pager adapter with one fragment for each folder tab; drafts get their own fragment.
 */
final class MessagesPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
	private List folders;

	MessagesPagerAdapter(android.support.v4.app.FragmentManager fm, List folders) {
		super(fm);
		this.folders = folders;
	}

	@Override
	public final Fragment getItem(int position) {
		FolderTab tabFolder = (FolderTab) folders.get(position);

		// Folders are matched by their value string, and the tab position passed on is always -1.
		return tabFolder.folder.value.equals(Folder.DRAFTS.value)
				? DraftsFragment.newInstance(tabFolder.position)
				: ChatListFragment.newInstance(tabFolder.folder, tabFolder.position);
	}

	@Override
	public final int getCount() {
		return folders.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return ((FolderTab) folders.get(position)).title;
	}
}
