/*
 * Builds the settings screen for the selected session's account and connects each control to its
 * own listener class. The images checkbox, language spinner, PIN button, logout button and content
 * button each get a listener built with this fragment. The listeners call back into the fragment
 * for its activity, main activity and account, so they only work while it is attached.
 */
package com.ij.wilu.app.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.ToolbarFragment;
import com.cyralix.app.WiluUser;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.TextOption;

public class SettingsFragment extends ToolbarFragment
{

  private TextOption pager;

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Built in onCreate because getString needs the fragment to be attached.
    this.pager = new TextOption(getString(R.string.settings_title), 10,true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState)
  {
    View settingsView = inflater.inflate(R.layout.fragment_settings, container, false);

    // Muodostetaan toolbar
    Toolbar toolbar = (Toolbar) settingsView.findViewById(R.id.toolbar);
    setToolbar2(toolbar);

    final ApiClient session = WilmaApp.getInstance().getSelectedSession();

    CompoundButton showImagesCheckBox = (CompoundButton) settingsView.findViewById(R.id.showImagesCheckBox);
    boolean showImages = WiluUser.showImages(getActivity(), session.getWiluUser());
    // The checkbox is set before its listener is attached, so loading the saved value does not
    // write it back or toggle the drawer.
    showImagesCheckBox.setChecked(showImages);
    showImagesCheckBox.setOnCheckedChangeListener(new ImagesToggleListener(this));

    Spinner languageSpinner = (Spinner) settingsView.findViewById(R.id.languageSpinner);
    // The listener is attached before setSelection; the selection callback that follows matches
    // the current language, so LanguageSelectListener changes nothing.
    languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this, session));

    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
        R.array.wilma_languages, android.R.layout.simple_spinner_item);

    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    languageSpinner.setAdapter(adapter);
    // The language id also serves as the spinner position, so region ids must follow the order of
    // wilma_languages and of the switch in LanguageSelectListener.
    languageSpinner.setSelection(session.getWilmaSession().getClient().getLanguage().id);

    View createPinButton = settingsView.findViewById(R.id.createPinButton);
    createPinButton.setOnClickListener(new OpenBeginListener(this));

    View logoutButton = settingsView.findViewById(R.id.logout_button);
    logoutButton.setOnClickListener(new LogoutClickListener(this));
    Button p = (Button) settingsView.findViewById(R.id.toContent);
    p.setOnClickListener(new OpenContentListener(this));
    return settingsView;
  }

  @Override
  public TextOption getToolbarState()
  {
    return pager;
  }

}
