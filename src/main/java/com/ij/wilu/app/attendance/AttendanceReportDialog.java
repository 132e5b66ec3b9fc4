/*
 * Dialog for reporting an absence excuse: it loads an attendance report, offers the report's
 * excuses in a spinner and collects a note. The chosen excuse, the note and the report are held in
 * an AttendanceReportBuilder, which is parcelled on save and restored in onActivityCreated. The
 * lifecycle order matters: onCreate makes the adapter and registers ReportEventReceiver,
 * onCreateView finds the views, onActivityCreated creates or restores the builder, and onResume
 * requests the report. Because of this order, showReport runs only after the views and the builder
 * exist. The report reaches showReport either straight from the cached result in onResume or later
 * through the receiver.
 */
package com.ij.wilu.app.attendance;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.report.AttendanceReport;
import com.ij.wilma.api.attendance.report.AttendanceReportObject;
import com.ij.wilma.api.attendance.report.AttendanceReportRequest;
import com.ij.wilu.R;
import com.ij.wilu.WilmaApp;
import com.cyralix.app.SessionActivity;

import java.util.List;

public final class AttendanceReportDialog extends SessionActivity
{
    // View state
    private View excuseLabel;
    private TextView titleText;
    private View noteLabel;
    private Spinner excuseSpinner;
    private TextView descriptionText;
    private View saveButton;

    private View progressView;
    private View contentView;

    // Data state
    ExcuseAdapter excuseAdapter;
    AttendanceReportBuilder reportBuilder;
    /**
     * Non-null once a report has been shown; onResume uses it to skip loading again.
     */
    private AttendanceReport report;

    // Note input
    EditText noteInput;

    // Sets up the dialog style, the excuse adapter and the report receiver
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Dialog without a title
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        excuseAdapter = new ExcuseAdapter(getActivity(), R.layout.item_dropdown);
        ReportEventReceiver resultHandler =
            new ReportEventReceiver(this, WilmaApp.getInstance().getSelectedSession());
        registerReceiver(resultHandler, new IntentFilter("event:attendance:report"));
    }

    // Sizes the dialog window
    @Override
    public void onStart()
    {
        super.onStart();
        int w = getResources().getDimensionPixelSize(R.dimen.attendance_report_dialog_width);
        getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Loads the report unless one is already shown
    @Override
    public void onResume()
    {
        super.onResume();

        if (report != null)
        {
            // already have a report
            return;
        }

        GetRequestParams params = new GetRequestParams(getUser());
        params.setShouldCache(false);
        // When requestCached already holds a result object, the report is shown at once; otherwise
        // it is expected through the receiver listening for "event:attendance:report".
        AttendanceReportObject reportObject = (AttendanceReportObject)
            requestCached(new AttendanceReportRequest(getApiClient(), params),
                "event:attendance:report").getWilmaObject();
        if (reportObject != null)
        {
            showReport(reportObject.getReport());
        }
    }

    void showReport(AttendanceReport report)
    {
        // Stored before the null check, so a null report clears the field and the next onResume
        // loads again.
        this.report = report;
        if (report == null)
        {
            return;
        }

        reportBuilder.setReport(report);
        titleText.setText(report.getTitle());

        excuseAdapter.clear();
        // clear() still notifies. Turning notification off afterwards avoids a refresh for each
        // add, and the single notifyDataSetChanged below refreshes the spinner and, as
        // ArrayAdapter does, switches notification back on.
        excuseAdapter.setNotifyOnChange(false);
        for (Excuse excuse : (List<Excuse>) report.getExcuses())
        {
            excuseAdapter.add(excuse);
        }
        excuseAdapter.notifyDataSetChanged();

        // The first excuse is preselected only when the builder holds none, so a restored choice
        // is kept.
        if (reportBuilder.getExcuse() == null && !excuseAdapter.isEmpty())
        {
            selectExcuse(excuseAdapter.getItem(0));
        }

        // Show the controls
        int visibility = report.isReportable() ? View.VISIBLE : View.GONE;
        // For a report that is not reportable, every editing control is hidden and only the title
        // stays.
        excuseLabel.setVisibility(visibility);
        excuseSpinner.setVisibility(visibility);
        descriptionText.setVisibility(visibility);
        noteInput.setVisibility(visibility);
        saveButton.setVisibility(visibility);
        noteLabel.setVisibility(visibility);

        // Hide progress bar and show content
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_attendance_report, container, false);

        excuseLabel = rootView.findViewById(R.id.excuse_label);
        titleText = (TextView) rootView.findViewById(R.id.excuse_title);
        noteLabel = rootView.findViewById(R.id.excuse_note_label);

        excuseSpinner = (Spinner) rootView.findViewById(R.id.excuse_spinner);
        excuseSpinner.setAdapter(excuseAdapter);

        descriptionText = (TextView) rootView.findViewById(R.id.excuse_description);
        noteInput = (EditText) rootView.findViewById(R.id.excuse_note);

        progressView = rootView.findViewById(android.R.id.progress);
        contentView = rootView.findViewById(R.id.excuse_content);

        AdapterView.OnItemSelectedListener selectListener = new ExcuseSelectedListener(this);
        excuseSpinner.setOnItemSelectedListener(selectListener);

        rootView.findViewById(android.R.id.closeButton)
            .setOnClickListener(new DismissClickListener(this));

        saveButton = rootView.findViewById(R.id.excuse_save_button);
        saveButton.setOnClickListener(new SaveClickListener(this));
        return rootView;
    }

    // Restores the report builder from the saved state
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
        {
            // The restored builder carries the report, so showReport refills the spinner from it,
            // and onResume later skips the load when that report is non-null.
            reportBuilder = savedInstanceState.getParcelable("state:builder");
            showReport(reportBuilder.getReport());
            Excuse excuse = reportBuilder.getExcuse();
            if (excuse != null)
            {
                // showReport leaves the spinner alone when the builder already has an excuse, so
                // the saved choice is selected here.
                excuseSpinner.setSelection(excuseAdapter.getPosition(excuse));
            }
        }
        else
        {
            // New
            reportBuilder = new AttendanceReportBuilder();
        }
    }

    // Saves the report builder with the current note
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The note exists only in the EditText until it is copied, so it is pushed into the
        // builder before parcelling.
        applyNoteTo(reportBuilder);
        outState.putParcelable("state:builder", reportBuilder);
    }

    void applyNoteTo(AttendanceReportBuilder reportBuilder)
    {
        // The note text is stored in the builder as its selection key, which the save listener
        // later reads and validates.
        reportBuilder.setSelectionKey(noteInput.getText().toString());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_excusedialog, menu);
    }

    void selectExcuse(Excuse excuse)
    {
        reportBuilder.setExcuse(excuse);
        excuseSpinner.setSelection(excuseAdapter.getPosition(excuse));
        // The description tells the user whether the chosen excuse requires a note, matching the
        // check that SaveClickListener makes.
        descriptionText.setText(excuse.isRequireText() ?
            getString(R.string.note_required) :
            getString(R.string.note_optional));
    }
}
