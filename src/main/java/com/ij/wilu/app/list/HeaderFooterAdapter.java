package com.ij.wilu.app.list;

import android.support.v7.widget.aN;
import android.support.v7.widget.at;
import android.support.v7.widget.av;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends at {
	private View headerView;
	private View footerView;

	private at wrappedAdapter;

	private av dataObserver = new HeaderAdapterObserver(this);

	private static final int TYPE_HEADER = 1000;
	private static final int TYPE_FOOTER = 999;

	public HeaderFooterAdapter(at adapter) {
		this.wrappedAdapter = adapter;

		this.wrappedAdapter.a(dataObserver);
	}

	int hasHeader() {
		return headerView == null ? 0 : 1;
	}

	public final at getWrappedAdapter() {
		return wrappedAdapter;
	}

	public final void setWrappedAdapter(at wrapped) {
		c(hasHeader(), this.wrappedAdapter.a());

		this.wrappedAdapter = wrapped;

		b(hasHeader(), this.wrappedAdapter.a());
	}

	@Override
	public final int a(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER;
		} else if (isFooter(position)) {
			return TYPE_FOOTER;
		} else {
			return wrappedAdapter.a(position - hasHeader());
		}
	}

	public final void setHeaderView(View headerView) {
		this.headerView = headerView;

		c(0);
	}

	public final void setFooterView(View footerView) {
		this.footerView = footerView;

		c(a());
	}

	private boolean isHeader(int position) {
		return position == 0 && headerView != null;
	}

	private boolean isFooter(int position) {
		return hasHeader() + wrappedAdapter.a() <= position && footerView != null;
	}

	@Override
	public final int a() {
		return hasHeader() + (footerView == null ? 0 : 1) + wrappedAdapter.a();
	}

	@Override
	public final aN a(ViewGroup parent, int viewType) {
		switch (viewType) {
		case TYPE_HEADER:
			return new FixedViewHolder(headerView);
		case TYPE_FOOTER:
			return new FixedViewHolder(footerView);
		default: {
			// muut näkymätyypit luo kääritty adapteri
			return wrappedAdapter.a(parent, viewType);
		}
		}
	}

	@Override
	public final void a(aN h, int position) {

		if (!isHeader(position) && !isFooter(position))
			wrappedAdapter.a(h, position - hasHeader());
	}
}
