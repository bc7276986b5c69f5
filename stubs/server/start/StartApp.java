/*
 * The start (not a test; it asserts nothing): runs the stand-in server, then the app in its host,
 * Robolectric, as a tap on the launcher icon would, and shows where it lands: the texts on the
 * screen are printed and a picture of it is saved under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.startOnProxyPort();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(screen, "splash");
            // Follows the screens the app opens by itself: the guide on a first start, then main.
            for (int step = 0; step < 3; step++) {
                Intent next = waitForNext(screen);
                if (next == null) {
                    break;
                }
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle();
                show(screen, next.getComponent().getShortClassName().replace(".", ""));
                if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                    // As a person would: page to the last guide picture and tap it.
                    ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    settle();
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
            // Then each tab, as a tap on it.
            if (screen.getClass().getSimpleName().equals("MainActivity")) {
                for (int tab : new int[] {R.id.rbtn_brand, R.id.rbtn_mine}) {
                    ((android.widget.CompoundButton) screen.findViewById(tab)).setChecked(true);
                    settle();
                    show(screen, screen.getResources().getResourceEntryName(tab));
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
