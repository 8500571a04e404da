package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.melteria.app.LauncherActivity;
import com.melteria.app.MelteRiaMainActivity;
import com.melteria.app.preference.SettingsPreference;
import com.melteria.app.util.JsonEditorView;
import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.tunnel.vpn.TunnelVpnService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements Runnable
{
    public final int taskType;
    public final Object target;
    
    public DispatchTask(final int taskType, final Object target) {
        this.taskType = taskType;
        this.target = target;
    }
    
    private final void loadEmojiFont() {
        final FontLoadRequest fontLoadRequest = (FontLoadRequest)this.target;
        synchronized (fontLoadRequest.lock) {
            // A request whose callback is already null is skipped, so no font is fetched.
            if (fontLoadRequest.callback == null) {
                return;
            }
        }
        try {
            final FontFetchResult fontFetchResult = fontLoadRequest.fetchFonts();
            final int resultCode = fontFetchResult.resultCode;
            if (resultCode == 2) {
                synchronized (fontLoadRequest.lock) {}
            }
            // Any result other than 0 counts as a failed fetch; the catch below passes it to
            // onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadataRepo emojiMetadataRepo;
            try {
                final int value = EmojiTraceFlags.value;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                final Context context = fontLoadRequest.context;
                final FontFetchResult[] fonts = new FontFetchResult[] { fontFetchResult };
                Trace.beginSection(MetadataParser.traceSectionName("TypefaceCompat.createFromFontInfo"));
                Typeface fromFontInfo;
                try {
                    fromFontInfo = TypefaceFactory.instance.createFromFontInfo(context, fonts, 0);
                }
                finally {
                    Trace.endSection();
                }
                final MappedByteBuffer map = FontFileLoader.mapFile(fontLoadRequest.context, fontFetchResult.fileName);
                // A missing file map or a missing typeface both fail the load in the same way.
                if (map == null || fromFontInfo == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    emojiMetadataRepo = new EmojiMetadataRepo(fromFontInfo, MetadataParser.parse(map));
                }
                finally {
                    final int value2 = EmojiTraceFlags.value;
                    Trace.endSection();
                }
            }
            finally {
                Trace.endSection();
            }
            synchronized (fontLoadRequest.lock) {
                final EmojiCompatCallback emojiCompatCallback = fontLoadRequest.callback;
                if (emojiCompatCallback != null) {
                    emojiCompatCallback.onLoaded(emojiMetadataRepo);
                }
            }
            // finish runs once on each path, after the callback has been told of success or
            // failure.
            fontLoadRequest.finish();
        }
        catch (Throwable t) {
            // The callback is read under the lock, so a callback cleared at the same time is not
            // called.
            synchronized (fontLoadRequest.lock) {
                final EmojiCompatCallback emojiCompatCallback2 = fontLoadRequest.callback;
                if (emojiCompatCallback2 != null) {
                    emojiCompatCallback2.onFailed(t);
                }
            }
            fontLoadRequest.finish();
        }
    }
    
    @Override
    public final void run() {
        switch (this.taskType) {
            default: {
                final TunnelController tunnelController = (TunnelController)((BottomSheetSettleRunnable)this.target).controller;
                final TunnelConfig tunnelConfig = (TunnelConfig)tunnelController.config;
                final String packageName = tunnelConfig.packageName;
                final String[] allowedPackages = tunnelConfig.allowedPackages;
                final boolean perAppEnabled = tunnelConfig.perAppEnabled;
                final String profile = tunnelConfig.profile;
                ((AtomicBoolean)tunnelController.running).set(false);
                // The finally block always runs, so the tunnel is torn down and stopRequested
                // reset whether the start worked, failed or was interrupted.
                try {
                    try {
                        final boolean prepareTunnel;
                        synchronized (tunnelController.tunnel) {
                            prepareTunnel = ((TunnelController)tunnelController.tunnel).prepareTunnel(packageName, allowedPackages, perAppEnabled, profile);
                        }
                        // A false result from prepareTunnel means VPN permission is missing or
                        // revoked; the catch below then marks the service as not running.
                        if (!prepareTunnel) {
                            throw new Exception("application is not prepared or revoked");
                        }
                        ((TunnelVpnService)tunnelController.vpnService).setRunning(true);
                        try {
                            ((CountDownLatch)tunnelController.startLatch).await();
                        }
                        catch (InterruptedException ex) {
                            // The interrupt flag is restored so the caller can still see it;
                            // running is still set to true afterwards.
                            Thread.currentThread().interrupt();
                        }
                        ((AtomicBoolean)tunnelController.running).set(true);
                    }
                    catch (Exception ex2) {
                        ex2.getMessage();
                        ((TunnelVpnService)tunnelController.vpnService).setRunning(false);
                    }
                }
                finally {
                    // A requested stop only tears the tunnel down; otherwise the whole VPN service shuts down.
                    if (((AtomicBoolean)tunnelController.stopRequested).get()) {
                        ((TunnelController)tunnelController.tunnel).disconnectAll();
                        // resetState runs after disconnectAll, so the state is reset only after
                        // every tunnel connection has been closed.
                        tunnelController.resetState();
                    }
                    else {
                        ((TunnelController)tunnelController.tunnel).disconnect();
                        ((TunnelVpnService)tunnelController.vpnService).stopForeground(true);
                        final TunnelVpnService vpnService = (TunnelVpnService)tunnelController.vpnService;
                        // Listeners are told of the disconnect before stopSelf, while the service
                        // is still running.
                        final Intent intent = new Intent("tunnelVpnDisconnectBroadcast");
                        LocalBroadcastManager.getInstance(vpnService).sendBroadcast(intent);
                        ((TunnelVpnService)tunnelController.vpnService).stopSelf();
                    }
                    ((AtomicBoolean)tunnelController.stopRequested).set(false);
                }
                return;
            }
            case 0: {
                final Activity activity = (Activity)this.target;
                // A finishing activity is left alone, because recreating it would bring back a
                // screen that is closing.
                if (activity.isFinishing()) {
                    return;
                }
                final Handler mainHandler = RecreateHelper.mainHandler;
                final Method transactMethod = RecreateHelper.transactMethod;
                final int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is used directly and the reflective path is
                // skipped.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                // Before API 28, a value is recreated through the lifecycle hook only when the
                // needed fields were found, and on API 26 and 27 only when transactMethod is also
                // present; otherwise the plain recreate at the end runs.
                if ((sdkInt != 26 && sdkInt != 27 || transactMethod != null) && (RecreateHelper.primaryField != null || RecreateHelper.secondaryField != null)) {
                    try {
                        final Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            final Object client = RecreateHelper.clientField.get(activity);
                            if (client != null) {
                                final Application application = activity.getApplication();
                                final ActivityLifecycleHook activityLifecycleCallbacks = new ActivityLifecycleHook(activity);
                                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                                // The hook is registered before the recreate starts and its
                                // removal is posted in the finally block, so it is removed even
                                // when the invoke throws.
                                mainHandler.post(new ActivityHookTask(1, activityLifecycleCallbacks, token, false));
                                final boolean useTransact = sdkInt == 26 || sdkInt == 27;
                                try {
                                    if (useTransact) {
                                        // The nine arguments are passed in this order to
                                        // transactMethod; only the token is set, and the rest are
                                        // null, zero or false.
                                        final Object[] array = new Object[9];
                                        array[0] = token;
                                        array[1] = null;
                                        array[2] = null;
                                        array[3] = 0;
                                        array[4] = Boolean.FALSE;
                                        array[5] = null;
                                        array[6] = null;
                                        array[7] = Boolean.FALSE;
                                        array[8] = Boolean.FALSE;
                                        transactMethod.invoke(client, array);
                                    }
                                    else {
                                        activity.recreate();
                                    }
                                }
                                finally {
                                    mainHandler.post(new ActivityHookTask(2, application, activityLifecycleCallbacks, false));
                                }
                                return;
                            }
                        }
                    }
                    catch (Throwable ignored) {}
                }
                activity.recreate();
                return;
            }
            case 1: {
                final AppListFragment appListFragment = (AppListFragment)this.target;
                ArrayList list;
                // The loaded list is cached in a static field, so later loads reuse it and skip
                // the package query.
                if (AppListFragment.s_apps != null) {
                    list = AppListFragment.s_apps;
                }
                else {
                    final Context context = appListFragment.getContext();
                    // A detached fragment gets an empty list; that empty list is still cached in
                    // s_apps, so later loads reuse it and skip the query.
                    if (context == null) {
                        list = new ArrayList();
                    }
                    else {
                        final PackageManager packageManager = context.getPackageManager();
                        final ArrayList list2 = new ArrayList();
                        // The flag value differs by API level: 640 from API 24 and 128 below.
                        final List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications((Build.VERSION.SDK_INT >= 24) ? 640 : 128);
                        final HashSet<Object> set = new HashSet<Object>();
                        int loadedCount = 0;
                        for (final ApplicationInfo applicationInfo : installedApplications) {
                            if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.packageName)) {
                                // The "android" system package is left out, and the set drops any
                                // package name seen earlier, so each app is listed once.
                                if ("android".equals(applicationInfo.packageName)) {
                                    continue;
                                }
                                if (!set.add(applicationInfo.packageName)) {
                                    continue;
                                }
                                list2.add(applicationInfo);
                                // An app whose label fails to load stays in the list, but it gets
                                // no entry in labelMap.
                                try {
                                    final CharSequence loadLabel = applicationInfo.loadLabel(packageManager);
                                    if (loadLabel != null) {
                                        appListFragment.labelMap.put(applicationInfo.packageName, loadLabel.toString().toLowerCase());
                                    }
                                }
                                catch (Exception ex) {}
                                ++loadedCount;
                                // Progress is posted once for every 30 apps, for example at 30, 60
                                // and 90, rather than once per app.
                                if (loadedCount % 30 != 0) {
                                    continue;
                                }
                                appListFragment.handler.post(new AppLoadProgressTask(appListFragment, loadedCount, 0));
                            }
                        }
                        // Apps are sorted by display name after loading, so progress reports come
                        // in load order and the final list comes in name order.
                        Collections.sort(list2, new ApplicationInfo.DisplayNameComparator(packageManager));
                        list = list2;
                    }
                    AppListFragment.s_apps = list;
                }
                appListFragment.handler.post(new TaskRunnable(0, appListFragment, list));
                return;
            }
            case 2: {
                final SpringAnimationHost springAnimationHost = (SpringAnimationHost)((SpringAnimationHost)this.target).owner.holderValue;
                final long uptimeMillis = SystemClock.uptimeMillis();
                final ArrayList list3 = springAnimationHost.animations;
                // Two clock reads are taken: the first one times the spring steps and the second
                // decides whether delayed starts are due.
                final long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int i = 0; i < list3.size(); ++i) {
                    final AnimatedValue animatedValue = (AnimatedValue)list3.get(i);
                    if (animatedValue != null) {
                        final AnimationHandleMap handleMap = springAnimationHost.handleMap;
                        final Long startDelayUntil = (Long)handleMap.get(animatedValue);
                        // A recorded time marks a delayed start; the value is skipped until that
                        // time has passed, and then the entry is dropped so it is not checked
                        // again.
                        if (startDelayUntil != null) {
                            if (startDelayUntil < uptimeMillis2) {
                                handleMap.remove(animatedValue);
                            }
                            else {
                                continue;
                            }
                        }
                        final long lastUpdate = animatedValue.lastUpdate;
                        // A zero lastUpdate marks a value that has not had a frame yet; its first
                        // frame only records the time and reports the current value, so no large
                        // first step is taken.
                        if (lastUpdate == 0L) {
                            animatedValue.lastUpdate = uptimeMillis;
                            animatedValue.notifyValue(animatedValue.value);
                        }
                        else {
                            animatedValue.lastUpdate = uptimeMillis;
                            final float durationScale = AnimatedValue.getHost().durationScale;
                            final long deltaTime;
                            if (durationScale == 0.0f) {
                                // A zero duration scale means animations are switched off, so the
                                // largest int step is used to carry the spring straight to rest in
                                // one frame.
                                deltaTime = 2147483647L;
                            }
                            else {
                                // A duration scale of 2 makes each frame advance half as far; for
                                // example, a real gap of 16 ms becomes a 8 ms step.
                                deltaTime = (long)((uptimeMillis - lastUpdate) / durationScale);
                            }
                            final boolean pending = animatedValue.pending;
                            final float pendingTarget = animatedValue.pendingTarget;
                            boolean finished;
                            // A pending value has been asked to end now, so it jumps to the final
                            // position with zero velocity and ends this frame.
                            if (pending) {
                                if (pendingTarget != Float.MAX_VALUE) {
                                    animatedValue.force.finalPosition = pendingTarget;
                                    animatedValue.pendingTarget = Float.MAX_VALUE;
                                }
                                animatedValue.value = (float)animatedValue.force.finalPosition;
                                animatedValue.velocity = 0.0f;
                                animatedValue.pending = false;
                                finished = true;
                            }
                            else {
                                final SpringModel force = animatedValue.force;
                                final float currentValue = animatedValue.value;
                                final float velocity = animatedValue.velocity;
                                if (pendingTarget != Float.MAX_VALUE) {
                                    // Advance half the frame towards the old target, then the rest towards the new one.
                                    final long halfDelta = deltaTime / 2L;
                                    final SpringState firstHalf = force.advance(currentValue, velocity, halfDelta);
                                    final SpringModel updatedForce = animatedValue.force;
                                    updatedForce.finalPosition = animatedValue.pendingTarget;
                                    animatedValue.pendingTarget = Float.MAX_VALUE;
                                    final SpringState secondHalf = updatedForce.advance(firstHalf.value, firstHalf.velocity, halfDelta);
                                    animatedValue.value = secondHalf.value;
                                    animatedValue.velocity = secondHalf.velocity;
                                }
                                else {
                                    final SpringState state = force.advance(currentValue, velocity, deltaTime);
                                    animatedValue.value = state.value;
                                    animatedValue.velocity = state.velocity;
                                }
                                // Each spring step is kept within the float range, so the rest
                                // check and listeners never see an infinite value.
                                animatedValue.value = Math.max(animatedValue.value, -3.4028235E38f);
                                animatedValue.value = Math.min(animatedValue.value, Float.MAX_VALUE);
                                final float clampedValue = animatedValue.value;
                                final float currentVelocity = animatedValue.velocity;
                                final SpringModel force2 = animatedValue.force;
                                // A spring counts as settled only when both its speed and its
                                // distance from the target are under their thresholds; it then
                                // snaps exactly onto the target.
                                if (Math.abs(currentVelocity) < force2.velocityThreshold && Math.abs(clampedValue - (float)force2.finalPosition) < force2.valueThreshold) {
                                    animatedValue.value = (float)animatedValue.force.finalPosition;
                                    animatedValue.velocity = 0.0f;
                                    finished = true;
                                }
                                else {
                                    finished = false;
                                }
                            }
                            animatedValue.value = Math.min(animatedValue.value, Float.MAX_VALUE);
                            animatedValue.value = Math.max(animatedValue.value, -3.4028235E38f);
                            animatedValue.notifyValue(animatedValue.value);
                            if (finished) {
                                final ArrayList endListeners = animatedValue.endListeners;
                                animatedValue.active = false;
                                final SpringAnimationHost host = AnimatedValue.getHost();
                                host.handleMap.remove(animatedValue);
                                final ArrayList hostAnimations = host.animations;
                                final int index = hostAnimations.indexOf(animatedValue);
                                if (index >= 0) {
                                    // The finished entry is set to null rather than removed, so
                                    // indices stay valid while the outer loop is still walking
                                    // this list; nulls are removed after the loop.
                                    hostAnimations.set(index, null);
                                    host.needsCleanup = true;
                                }
                                animatedValue.lastUpdate = 0L;
                                // Any end listener still present at this point is passed to
                                // ConcurrentModifier.create and its result is thrown.
                                for (int j = 0; j < endListeners.size(); ++j) {
                                    if (endListeners.get(j) != null) {
                                        throw ConcurrentModifier.create(endListeners, j);
                                    }
                                }
                                for (int k = endListeners.size() - 1; k >= 0; --k) {
                                    if (endListeners.get(k) == null) {
                                        endListeners.remove(k);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nulls left by finished values are removed back to front so that removing one
                // does not move the ones still to be checked.
                if (springAnimationHost.needsCleanup) {
                    for (int l = list3.size() - 1; l >= 0; --l) {
                        if (list3.get(l) == null) {
                            list3.remove(l);
                        }
                    }
                    // When nothing is left to animate on API 33 and above, the duration scale
                    // listener is unregistered and its holder cleared.
                    if (list3.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        final FrameCallbackHolder durationHolder = springAnimationHost.durationHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener)durationHolder.holderValue);
                        durationHolder.holderValue = null;
                    }
                    springAnimationHost.needsCleanup = false;
                }
                // A new frame is requested only while values remain, so the frame loop stops once
                // the last animation ends.
                if (list3.size() > 0) {
                    ((Choreographer)springAnimationHost.choreographerHolder.holderValue).postFrameCallback(new AnimationFrameCallback(springAnimationHost.dispatcher));
                }
                return;
            }
            case 3: {
                ((CarouselLayoutManager)this.target).m0();
                return;
            }
            case 4: {
                ((ClearTextIconHelper)this.target).animateVisibility(true);
                return;
            }
            case 5: {
                final PendingAction pendingAction = (PendingAction)this.target;
                final Runnable action = pendingAction.action;
                if (action != null) {
                    action.run();
                    // The action is cleared only after it runs, so it runs once; if it throws, it
                    // stays set.
                    pendingAction.action = null;
                }
                return;
            }
            case 6: {
                ChipHelper.updateChips((ChipHelper)this.target);
                return;
            }
            case 7: {
                ((CloudCodeCallback)this.target).onComplete(false, null, null, "Cloud owner code not configured");
                return;
            }
            case 8: {
                final PopupController popupController = (PopupController)this.target;
                final boolean popupShowing = popupController.dropdown.isPopupShowing();
                popupController.onPopupChanged(popupShowing);
                popupController.wasShowing = popupShowing;
                return;
            }
            case 9: {
                loadEmojiFont();
                return;
            }
            case 10: {
                // Re-highlights the bracket just before the cursor and its matching bracket.
                final JsonEditorView jsonEditorView = (JsonEditorView)this.target;
                final int highlightColor = jsonEditorView.bracketHighlightColor;
                final Editable text = jsonEditorView.getText();
                if (text != null) {
                    try {
                        // Every background span is removed, not only bracket ones, before the new
                        // pair is highlighted.
                        final BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
                        for (int length2 = spans.length, spanIndex = 0; spanIndex < length2; ++spanIndex) {
                            text.removeSpan(spans[spanIndex]);
                        }
                        final int selectionStart = jsonEditorView.getSelectionStart();
                        // The bracket checked is the one just before the cursor, so a cursor at 0
                        // or past the end of the text is skipped.
                        if (selectionStart > 0 && selectionStart <= text.length()) {
                            final Integer matchIndex = (Integer)jsonEditorView.bracketPairs.get(selectionStart - 1);
                            if (matchIndex != null && matchIndex >= 0 && matchIndex < text.length()) {
                                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE combined with
                                // SPAN_INTENTIONAL, so text typed at either edge does not widen
                                // the highlight.
                                text.setSpan(new BackgroundColorSpan(highlightColor), selectionStart - 1, selectionStart, 33);
                                text.setSpan(new BackgroundColorSpan(highlightColor), (int)matchIndex, (int)matchIndex + 1, 33);
                            }
                        }
                    }
                    catch (Exception ex2) {}
                }
                return;
            }
            case 11: {
                // Validates the JSON text and highlights the area around the reported parse error.
                final JsonEditorView jsonEditorView2 = (JsonEditorView)((EditorHolder)this.target).editor;
                final ArrayList errorRanges = jsonEditorView2.errorRanges;
                errorRanges.clear();
                final String string = jsonEditorView2.getText().toString();
                // Blank text is treated as valid and gets no error highlight; errorRanges has
                // already been cleared above.
                if (!string.trim().isEmpty()) {
                    try {
                        if (string.trim().startsWith("{")) {
                            new JSONObject(string);
                        }
                        else if (string.trim().startsWith("[")) {
                            new JSONArray(string);
                        }
                        else if (!string.trim().isEmpty()) {
                            // Text that starts with neither a brace nor a bracket is marked as
                            // wrong from start to end.
                            errorRanges.add(new ErrorRange(0, string.length()));
                        }
                    }
                    catch (JSONException ex3) {
                        final String message = ex3.getMessage();
                        int errorPosition = 0;
                        try {
                            final Matcher matcher;
                            final Matcher matcher2;
                            // The error offset is read from the first message format that matches;
                            // a message with no known format gives offset 0.
                            if (message.contains("at character") && message.split("at character").length > 1) {
                                errorPosition = Integer.parseInt(message.split("at character")[1].trim().split("\\s+")[0]);
                            }
                            else if (message.contains("at position") && (matcher = Pattern.compile("at position (\\d+)").matcher(message)).find()) {
                                errorPosition = Integer.parseInt(matcher.group(1));
                            }
                            else if (message.contains("Expected") && (matcher2 = Pattern.compile("Expected .+ at (\\d+)").matcher(message)).find()) {
                                errorPosition = Integer.parseInt(matcher2.group(1));
                            }
                            else if (message.contains("Unterminated")) {
                                errorPosition = EditorHolder.findUnclosed(string);
                            }
                        }
                        catch (Exception ex4) {
                            // Any failure while parsing the message falls back to offset 0, so the
                            // error is shown at the start of the text.
                            errorPosition = 0;
                        }
                        // The highlight covers ten characters from the error, cut at the end of
                        // the text; for example, an error at 95 in 100 characters marks 95 to 100.
                        errorRanges.add(new ErrorRange(Math.max(0, errorPosition), Math.min(errorPosition + 10, string.length())));
                    }
                    final Editable text2 = jsonEditorView2.getText();
                    final int errorColor = jsonEditorView2.errorHighlightColor;
                    // Only spans in the error colour are removed, so bracket highlights in other
                    // colours stay.
                    for (final BackgroundColorSpan backgroundColorSpan : text2.getSpans(0, text2.length(), BackgroundColorSpan.class)) {
                        if (backgroundColorSpan.getBackgroundColor() == errorColor) {
                            text2.removeSpan(backgroundColorSpan);
                        }
                    }
                    final int size = errorRanges.size();
                    for (int rangeIndex = 0; rangeIndex < size; ++rangeIndex) {
                        final ErrorRange errorRange = (ErrorRange)errorRanges.get(rangeIndex);
                        // Range edges are limited to the current text length again, in case the
                        // text changed after the range was made.
                        text2.setSpan(new BackgroundColorSpan(errorColor), Math.max(0, errorRange.start), Math.min(text2.length(), errorRange.end), 33);
                    }
                }
                return;
            }
            case 12: {
                final LauncherActivity launcherActivity = (LauncherActivity)this.target;
                final int launchState = LauncherActivity.launchState;
                launcherActivity.startActivity(new Intent(launcherActivity, MelteRiaMainActivity.class));
                launcherActivity.overridePendingTransition(AnimRes.fade_in, AnimRes.fade_out);
                launcherActivity.finish();
                return;
            }
            case 13: {
                final CancellableTask cancellableTask = (CancellableTask)this.target;
                if (cancellableTask != null) {
                    cancellableTask.cancel(null);
                }
                return;
            }
            case 14: {
                MaterialButton.b((MaterialButton)this.target);
                return;
            }
            case 15: {
                final AppPrefsHelper appPrefsHelper = (AppPrefsHelper)this.target;
                final NavigationHelper navigationHelper = (NavigationHelper)appPrefsHelper.helper;
                if (navigationHelper != null) {
                    navigationHelper.apply((NavigationView)appPrefsHelper.primaryView, (NavigationView)appPrefsHelper.secondaryView, true);
                }
                return;
            }
            case 16: {
                final MelteRiaMainActivity activity2 = ((InterstitialAdCallback)this.target).activity;
                final Context appContext = MelteRiaMainActivity.appContext;
                // Another interstitial is loaded only while fewer than 3 retries have been
                // counted, so the reload loop has an upper bound.
                if (activity2.connectionRetries < 3) {
                    final AdRequest build = new AdRequest.Builder().build();
                    InterstitialAd.load(activity2, activity2.getString(StringResources.setupAdsInterstitial_ads), build, new InterstitialAdCallback(activity2));
                }
                return;
            }
            case 17: {
                final MelteRiaService service = ((MelteRiaTrafficReceiver)this.target).service;
                final ConnectionMonitor tunnelClient = service.tunnelClient;
                if (tunnelClient != null) {
                    tunnelClient.stop();
                    // restarting is set only when a client existed and was stopped; with no client
                    // nothing changes.
                    service.restarting = true;
                }
                return;
            }
            case 18: {
                final AutoPingState autoPingState = (AutoPingState)this.target;
                // The network toggle is tried only when the network is online, on cellular, and
                // auto ping is enabled; in every other case the reconnect is called at once.
                if (ErrorMessages.isNetworkOnline() && ErrorMessages.isCellular() && autoPingState.enabled) {
                    DebugLog.log("<strong><font color='#9b0000'>AutoPing failed " + autoPingState.failureCount + " times, attempting network toggle</font></strong>");
                    new Thread(new NetworkToggleTask(0)).start();
                    try {
                        // A five-second wait lets the toggle finish before the reconnect is
                        // called.
                        Thread.sleep(5000L);
                    }
                    catch (InterruptedException ex5) {
                        Thread.currentThread().interrupt();
                    }
                    final ReconnectCallback reconnectCallback = autoPingState.reconnectCallback;
                    if (reconnectCallback != null) {
                        reconnectCallback.onReconnect();
                    }
                }
                else {
                    final ReconnectCallback reconnectCallback2 = autoPingState.reconnectCallback;
                    if (reconnectCallback2 != null) {
                        reconnectCallback2.onReconnect();
                    }
                }
                // pending is cleared on every path, so another auto ping check can be queued.
                autoPingState.pending = 0;
                return;
            }
            case 19: {
                final LifecycleForwarder lifecycleForwarder = (LifecycleForwarder)this.target;
                final LifecycleStateRegistry registry = lifecycleForwarder.registry;
                // ON_PAUSE is sent only when nothing is resumed, and ON_STOP only after a pause
                // has been sent and nothing is started, so STOP never comes before PAUSE.
                if (lifecycleForwarder.resumeCount == 0) {
                    lifecycleForwarder.pauseDispatched = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleForwarder.startCount == 0 && lifecycleForwarder.pauseDispatched) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleForwarder.stopDispatched = true;
                }
                return;
            }
            case 20: {
                ((Dispatcher)this.target).flush();
                return;
            }
            case 21: {
                final ConnectionStarter connectionStarter = (ConnectionStarter)this.target;
                final boolean hasAttempts = connectionStarter.attempts > 0;
                // compareAndSet makes the start happen at most once, even if this task runs more
                // than once; with no attempts nothing is launched, but started is still set.
                if (connectionStarter.started.compareAndSet(false, true) && hasAttempts) {
                    CoroutineLauncher.launch(connectionStarter.host.getCoroutineScope(), connectionStarter.context, null, new StartCoroutine(connectionStarter, null, 0), 2);
                }
                return;
            }
            case 22: {
                ((SettingsPreference)this.target).setDependentPreferencesEnabled(DebugLog.isTunnelActive());
                return;
            }
            case 23: {
                final SettleRunnable settleRunnable = (SettleRunnable)this.target;
                // The posted flag is cleared first, so a new settle can be posted from inside this
                // run.
                settleRunnable.isPosted = false;
                final SideSheetBehavior behavior = (SideSheetBehavior)settleRunnable.sheetBehavior;
                final SheetDragCallback dragCallback = behavior.l;
                // While the user is still dragging, the settle is posted again with the same
                // target state instead of being applied now.
                if (dragCallback != null && dragCallback.isDragging()) {
                    settleRunnable.setTargetState(settleRunnable.targetState);
                    return;
                }
                if (behavior.k == 2) {
                    behavior.x(settleRunnable.targetState);
                }
                return;
            }
            case 24: {
                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this.target;
                final int[] layoutAttrs = SwipeRefreshLayout.N;
                swipeRefreshLayout.l();
                return;
            }
            case 25: {
                final View view = ((ViewRef)this.target).view;
                final ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(view);
                }
                return;
            }
            case 26: {
                ((TextInputLayout)this.target).h.requestLayout();
                return;
            }
            case 27: {
                final NetworkUtils networkUtils = (NetworkUtils)this.target;
                final int port = networkUtils.port;
                final String bindHost = networkUtils.bindHost;
                try {
                    networkUtils.serverSocket = new ServerSocket();
                    // Reuse address lets the port be bound again soon after an earlier server on
                    // it has closed.
                    networkUtils.serverSocket.setReuseAddress(true);
                    networkUtils.serverSocket.bind(new InetSocketAddress(bindHost, port));
                    DebugLog.log("Started " + (networkUtils.proxyMode == 1 ? "HTTP" : "SOCKS5") + " proxy server on " + bindHost + ":" + port);
                    while (networkUtils.running && !Thread.interrupted()) {
                        try {
                            final Socket accept = networkUtils.serverSocket.accept();
                            // Each accepted socket gets a 30-second read timeout.
                            accept.setSoTimeout(30000);
                            networkUtils.executor.execute(new TaskRunnable(19, networkUtils, accept));
                        }
                        catch (IOException ex6) {
                            if (networkUtils.running) {
                                DebugLog.logWarning("Error accepting connection: " + ex6.getMessage());
                            }
                        }
                    }
                }
                catch (IOException ex7) {
                    // Start errors are logged only while running is set, so an error caused by a
                    // requested stop is not reported.
                    if (networkUtils.running) {
                        DebugLog.logError("Failed to start proxy server: " + ex7.getMessage());
                    }
                }
                finally {
                    // stopServer runs however the loop ends, whether it was stopped, interrupted
                    // or failed to bind.
                    networkUtils.stopServer();
                }
                return;
            }
        }
    }
}
