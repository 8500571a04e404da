package com.melteria.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import unnamed.AppPrefsHelper;
import unnamed.DebugLog;
import unnamed.SettingsEditor;
import unnamed.ViewIds;

/**
 * The program's start as the launcher does it: LauncherActivity, its splash, then the main screen.
 * Writes what the screen shows, with each drawer open too, to target/start-screen*.png and the
 * visible texts to target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartScreenTest {
    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        // The settings a user saved earlier.
        new SettingsEditor(new AppPrefsHelper(RuntimeEnvironment.getApplication(), 13).getEncryptedPrefs())
                .putString("sshServer", "127.0.0.1").putString("sshPort", "22").putString("sshUser", "melteria")
                .putString("sshPass", "secret").putString("tunnelType", "4").putString("dnsst", "1.1.1.1")
                .putString("dnsnameserver", "dns.example.net").apply();
        DebugLog.log("<strong>MelteRia</strong> ready");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MelteRiaMainActivity.class.getName(), next.getComponent().getClassName());

        MelteRiaMainActivity main = Robolectric.buildActivity(MelteRiaMainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        DrawerLayout drawer = main.findViewById(ViewIds.drawerLayoutMain);
        new File("target").mkdirs();
        try (PrintWriter texts = new PrintWriter("target/start-screen.txt", "UTF-8")) {
            snapshot(root, "target/start-screen.png", texts, "main screen");
            drawer.openDrawer(GravityCompat.START, false);
            snapshot(root, "target/start-screen-menu.png", texts, "left drawer open");
            drawer.closeDrawer(GravityCompat.START, false);
            drawer.openDrawer(GravityCompat.END, false);
            snapshot(root, "target/start-screen-logs.png", texts, "right drawer open");
        }
        assertEquals("melteria", ((TextView) main.findViewById(ViewIds.activity_mainInputPasswordUserEdit)).getText().toString());
    }

    private static void snapshot(View root, String png, PrintWriter texts, String title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        texts.println("== " + title + " (" + png + ")");
        collect(root, texts);
    }

    private static void collect(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != 0
                && !((DrawerLayout) view.getParent()).isDrawerOpen(view)) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (text.getTransformationMethod() != null && shown == text.getText()) {
                shown = text.getTransformationMethod().getTransformation(shown, text).toString();
            }
            if (shown != null && shown.length() > 0) texts.println(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
