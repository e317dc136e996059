package com.pelvitec.two.zero.yun;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;



/**
 * The README's start command (not part of the test suite: its name matches no test pattern):
 * starts the replacement server, launches the launcher activity, lets the app run, prints the visible texts
 * of the screen it lands on and saves a PNG of it to target/start/screen.png.
 * An intent's component can be chosen with -Dstart.activity=<class name>.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Started first, so yun.server is set before the activity reads it.
        AppRunner.server();
        String name = System.getProperty("start.activity", "com.pelvitec.two.zero.yun.page.main.MainActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity screen = AppRunner.launch(intent);
        // Defaults to 3000 ms; -Dstart.millis sets another duration.
        AppRunner.idle(Long.getLong("start.millis", 3000L));
        // Follows again, because the app may start further activities while it runs.
        screen = AppRunner.follow(screen);
        System.out.println("== Screen: " + screen.getClass().getName());
        for (String text : AppRunner.visibleTexts(screen)) {
            System.out.println(text);
        }
        // A relative -Dstart.out path is resolved against the working directory.
        File png = new File(System.getProperty("start.out", "target/start"), "screen.png");
        // At w360dp-h640dp and xhdpi (2 px per dp), the picture is about 720×1280 px.
        AppRunner.savePng(screen, png);
        System.out.println("== Picture: " + png.getAbsolutePath());
    }
}
