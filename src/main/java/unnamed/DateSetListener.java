package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.melteria.app.activities.ConfigExportFileActivity;

import java.text.DateFormat;
import java.util.Calendar;

/** Takes the picked date as the export's expiry and shows it under the validity box. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ConfigExportFileActivity activity;

    public DateSetListener(ConfigExportFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The config stays valid through the whole picked day.
        calendar.set(year, month, day, 23, 59, 59);
        activity.expiryMillis = calendar.getTimeInMillis();
        activity.validateText.setVisibility(View.VISIBLE);
        activity.validateText.setText(DateFormat.getDateInstance().format(calendar.getTime()));
    }
}
