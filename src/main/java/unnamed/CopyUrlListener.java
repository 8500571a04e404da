package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melteria.app.activities.PublicServersActivity;

/** Copies a server's config URL to the clipboard. */
public final class CopyUrlListener implements View.OnClickListener {
    public final PublicServersActivity activity;
    public final String url;
    public final int kind;

    public CopyUrlListener(PublicServersActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Config URL", this.url));
        Toast.makeText(this.activity, "Config URL copied", Toast.LENGTH_SHORT).show();
    }
}
