package com.lordenor.geilitongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordenor.geilitongxue.business.MainActivity;
import com.lordenor.geilitongxue.business.course.activity.LoginActivity;
import com.lordenor.geilitongxue.business.course.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app from its launcher (BaseApp, SplashActivity, then the screen it opens) against the
 * stand-in server, writing a PNG of each screen it reaches under target/screens and printing the paths.
 * README: mvn -B test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestCase {

    /** The app from its launcher, its splash screen drawn. */
    private static Activity launched() {
        System.out.println("stand-in server: " + sServer.url());
        SplashActivity splash = launch();
        screen(splash, "splash");
        return splash;
    }

    @Test
    public void newUserIsSentToLogin() {
        LoginActivity login = openNext(launched(), LoginActivity.class);
        screen(login, "login");
        assertEquals("注册/登录", text(login, R.id.tv_title));
    }

    @Test
    public void storedLoginOpensTheMainScreenFilledFromTheServer() {
        login("13912345678");
        MainActivity main = openNext(launched(), MainActivity.class);
        RecyclerView courses = main.findViewById(R.id.recycler_view);
        waitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 1);
        screen(main, "main");
    }

    /** Draws the activity's window into target/screens/NAME.png and prints the path. */
    static void screen(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("basedir", "."), "target/screens/" + name + ".png");
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
