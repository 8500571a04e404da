package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Toast;

import com.melteria.app.activities.ConfigExportFileActivity;

import java.util.Calendar;

/**
 * OK on the expiry date picker: a date before nowMillis is refused and the validity box is
 * cleared; any other date goes on to the dialog's own date listener.
 */
public final class DatePositiveListener implements DialogInterface.OnClickListener {
    public final ConfigExportFileActivity activity;
    public final DatePickerDialog picker;
    public final long nowMillis;

    public DatePositiveListener(ConfigExportFileActivity activity, DatePickerDialog picker, long nowMillis) {
        this.activity = activity;
        this.picker = picker;
        this.nowMillis = nowMillis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatePicker datePicker = picker.getDatePicker();
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (calendar.getTimeInMillis() < nowMillis) {
            Toast.makeText(activity, StringResources.error_date_selected_invalid, Toast.LENGTH_SHORT).show();
            activity.expiryMillis = 0L;
            activity.validateCheck.setChecked(false);
            return;
        }
        picker.onClick(dialog, which);
    }
}
