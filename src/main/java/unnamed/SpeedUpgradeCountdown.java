package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentInformation;
import com.melteria.app.MelteRiaMainActivity;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Runnable serving six unrelated jobs chosen by kind. owner, first and second are cast
 * differently per kind, so callers must pass the matching types.
 */
public final class SpeedUpgradeCountdown implements Runnable {
    public final int kind;
    public Object owner;
    public Object first;
    public Object second;

    /**
     * Argument order is owner, first, second; the five-argument constructor uses first, second,
     * owner.
     */
    public SpeedUpgradeCountdown(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Kind 0 steps a header scroll one frame at a time.
                CoordinatorLayout parent = (CoordinatorLayout) this.first;
                HeaderScrollBehavior behavior = (HeaderScrollBehavior) this.owner;
                View child = (View) this.second;
                if (child != null) {
                    OverScroller scroller = behavior.scroller;
                    if (scroller != null) {
                        // computeScrollOffset turns false when the scroll finishes, which ends the
                        // postOnAnimation chain.
                        if (scroller.computeScrollOffset()) {
                            behavior.setHeaderOffset(parent, child, behavior.scroller.getCurrY());
                            child.postOnAnimation(this);
                        } else {
                            // After the scroll ends, settle through the AppBarLayout base
                            // behavior. When layout.n is set, e is also applied.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                            AppBarLayout layout = (AppBarLayout) child;
                            baseBehavior.G(parent, layout);
                            if (layout.n) {
                                layout.e(layout.f(AppBarLayout.BaseBehavior.D(parent)));
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                View buyButton = (ImageButton) this.second;
                MelteRiaMainActivity activity = (MelteRiaMainActivity) this.owner;
                TextView countdownLabel = (TextView) this.first;
                // If either view is null nothing is shown or reposted, so this refresh loop stops.
                if (countdownLabel != null && buyButton != null) {
                    boolean userExists = activity.prefs.getBoolean("user_exists_flag", false);
                    // A real server is assumed unless the item id is one of the three
                    // placeholders. A spinner failure leaves it true.
                    boolean realServerSelected = true;
                    try {
                        Object selectedItem = activity.serverSpinner.getSelectedItem();
                        if (selectedItem instanceof ServerOption) {
                            String id = ((ServerOption) selectedItem).id;
                            if ("__CUSTOM__".equals(id) || "__UPDATING__".equals(id) || "__NONE__".equals(id)) {
                                realServerSelected = false;
                            }
                        }
                    } catch (Exception ignored) {}
                    if (activity.isSpeedUpgradeActive() && userExists && realServerSelected) {
                        // Worked example: expiry 125,500 ms ahead gives 125 s, shown as "2m 5s".
                        // Integer division drops the partial second, and a past expiry clamps to
                        // "0m 0s".
                        long msRemaining = activity.prefs.getLong("speed_upgrade_exp", 0L) - System.currentTimeMillis();
                        long secondsTotal = (msRemaining >= 0L ? msRemaining : 0L) / 1000L;
                        long minutes = secondsTotal / 60L;
                        long seconds = secondsTotal % 60L;
                        countdownLabel.setVisibility(View.VISIBLE);
                        countdownLabel.setText("100Mbps active: " + minutes + "m " + seconds + "s left");
                        buyButton.setVisibility(View.GONE);
                    } else {
                        countdownLabel.setVisibility(View.GONE);
                        // The buy button appears only with no active upgrade, an existing user and
                        // a real server.
                        if (userExists && realServerSelected) {
                            buyButton.setVisibility(View.VISIBLE);
                        } else {
                            buyButton.setVisibility(View.GONE);
                        }
                    }
                    // Drops any queued copy first so only one refresh stays pending.
                    activity.handler.removeCallbacks(this);
                    int visibility = countdownLabel.getVisibility();
                    Handler handler = activity.handler;
                    // Refresh every second while the countdown shows, otherwise every 5 seconds
                    if (visibility == View.VISIBLE) {
                        handler.postDelayed(this, 1000L);
                    } else {
                        handler.postDelayed(this, 5000L);
                    }
                }
                return;
            }
            case 2: {
                String key = (String) this.second;
                Preference preference = (Preference) this.first;
                PreferenceListFragment fragment = (PreferenceListFragment) this.owner;
                RecyclerListAdapter adapter = fragment.listView.getAdapter();
                // A null adapter is ignored. A non-null adapter without the position interface
                // raises a state error.
                if (!(adapter instanceof PreferencePositionSource)) {
                    if (adapter != null) {
                        ConsentFailureHandler.raiseStateError("Adapter must implement PreferencePositionCallback");
                    }
                } else {
                    int position;
                    // A given preference takes precedence over the key.
                    if (preference != null) {
                        position = ((PreferencePositionSource) adapter).positionOfPreference(preference);
                    } else {
                        position = ((PreferencePositionSource) adapter).positionOfKey(key);
                    }
                    RecyclerView listView = fragment.listView;
                    // -1 means not found yet, so the preference and key go to an observer
                    // registered on the adapter.
                    if (position != -1) {
                        listView.a0(position);
                    } else {
                        adapter.registerObserver(new PendingScrollObserver((PreferencePositionSource) adapter, listView, preference, key));
                    }
                }
                return;
            }
            case 3: {
                // Runs the callable on the current thread. Any exception yields a null result,
                // which is still posted to the handler.
                Object result = null;
                try {
                    result = ((ResultCallable) this.first).call();
                } catch (Exception ignored) {}
                ResultConsumer consumer = (ResultConsumer) this.second;
                ((Handler) this.owner).post(new DeliverTask(11, consumer, result, false));
                return;
            }
            case 4: {
                AdManagerAdView adView = (AdManagerAdView) this.first;
                // The loaded listener is told only when adView.zza accepts second; otherwise the
                // failure is only logged.
                if (adView.zza((zzbx) this.second)) {
                    ((AdLoadCallbacks) this.owner).adViewLoadedListener.onAdManagerAdViewLoaded(adView);
                } else {
                    zzo.zzi("Could not bind.");
                }
                return;
            }
            case 5: {
                String message = (String) this.first;
                // A null or empty message does nothing.
                if (!TextUtils.isEmpty(message)) {
                    String payload = (String) this.second;
                    // Lower-cased with the default locale before dispatch.
                    String lowerMessage = message.toLowerCase();
                    JSONObject object;
                    // An empty payload becomes an empty object. An unparsable one drops the whole
                    // message.
                    if (TextUtils.isEmpty(payload)) {
                        object = new JSONObject();
                    } else {
                        try {
                            object = new JSONObject(payload);
                        } catch (JSONException e) {
                            return;
                        }
                    }
                    MessageHandler[] handlers = (MessageHandler[]) this.owner;
                    object.toString();
                    // Stop at the first handler that accepts the message
                    for (int index = 0; index < handlers.length; index++) {
                        MessageHandler messageHandler = handlers[index];
                        JSONObject data = object;
                        // Each handler runs on its own executor, but get() blocks, so handlers are
                        // tried one at a time in array order.
                        FutureTask task = new FutureTask<>(() -> messageHandler.handle(lowerMessage, data));
                        messageHandler.getExecutor().execute(task);
                        // A handler that throws, or an interrupt, moves on to the next handler.
                        try {
                            if ((Boolean) task.get()) {
                                return;
                            }
                        } catch (ExecutionException e) {
                            e.getCause();
                        } catch (InterruptedException ignored) {}
                    }
                }
                return;
            }
            default: {
                ConsentManager manager = (ConsentManager) this.first;
                ConsentInformation.OnConsentInfoUpdateSuccessListener listener = (ConsentInformation.OnConsentInfoUpdateSuccessListener) this.second;
                ConsentResult consentResult = (ConsentResult) this.owner;
                // A null listener throws here, before anything is posted.
                Objects.requireNonNull(listener);
                ListenerTask task = new ListenerTask(0, listener);
                // Success is reported on the main handler. The form is preloaded only when privacy
                // options are not NOT_REQUIRED.
                manager.mainHandler.post(task);
                if (consentResult.privacyOptionsStatus != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
                    manager.formLoader.preload();
                }
                return;
            }
        }
    }

    /**
     * Kind 3 with owner, first and second left null; they must be set before run.
     */
    public SpeedUpgradeCountdown() {
        kind = 3;
    }

    /**
     * The boolean is ignored; it only distinguishes this argument order.
     */
    public SpeedUpgradeCountdown(Object first, Object second, Object owner, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }
}
