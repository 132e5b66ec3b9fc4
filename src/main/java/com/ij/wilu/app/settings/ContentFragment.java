/*
 * Shows the settings content screen. onCreate builds the toolbar state from the settings_content
 * string. onCreateView inflates fragment_content and hands its toolbar to the base class, and
 * getToolbarState returns the state built in onCreate.
 */
package com.ij.wilu.app.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ij.wilu.R;
import com.cyralix.app.ToolbarFragment;
import com.ij.wilu.app.list.TextOption;

public final class ContentFragment extends ToolbarFragment
{
 private TextOption pager;

  /**
   * Luo fragmentin.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Built in onCreate because getString needs the fragment to be attached, which it is by then.
    this.pager = new TextOption(getString(R.string.settings_content), 10,true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState)
  {
    View contentView = inflater.inflate(R.layout.fragment_content, container, false);

    // Muodostetaan toolbar
    Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
    setToolbar2(toolbar);

    return contentView;
  }

   @Override
  public TextOption getToolbarState()
  {
    return pager;
  }
}
