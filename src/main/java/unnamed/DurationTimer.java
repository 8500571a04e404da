package unnamed;

import android.os.CountDownTimer;

import com.melteria.sshservice.MelteRiaService;

import java.util.Locale;

/** Counts the connected time of the tunnel service once a second, as elapsedSeconds and durationText. */
public final class DurationTimer extends CountDownTimer {
    public final MelteRiaService service;

    public DurationTimer(MelteRiaService service) {
        super(Long.MAX_VALUE, 1000);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = ++service.elapsedSeconds;
        service.durationText = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public void onFinish() {
        start();
    }
}
