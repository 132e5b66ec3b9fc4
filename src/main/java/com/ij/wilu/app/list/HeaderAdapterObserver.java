package com.ij.wilu.app.list;

import android.support.v7.widget.av;

final class HeaderAdapterObserver extends av {
	private HeaderFooterAdapter owner;

	HeaderAdapterObserver(HeaderFooterAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void a() {
		super.a();

		owner.b();
	}

	@Override
	public final void a(int positionStart, int itemCount) {
		super.a(positionStart, itemCount);

		owner.a(owner.hasHeader() + positionStart, itemCount);
	}

	@Override
	public final void b(int positionStart, int itemCount) {
		super.b(positionStart, itemCount);

		owner.b(owner.hasHeader() + positionStart, itemCount);
	}

	@Override
	public final void c(int fromPosition, int toPosition) {
		super.c(fromPosition, toPosition);

		owner.c(owner.hasHeader() + fromPosition, toPosition);
	}
}
