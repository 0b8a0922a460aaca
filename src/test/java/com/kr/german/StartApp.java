package com.kr.german;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a user does and prints the home screen (run by the README's start command only). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.install();
        CatsActivity home = Host.launch();
        System.out.println("Screen: " + Host.title(home));
        for (String title : Host.gridTitles(home)) {
            System.out.println("  category: " + title);
        }
    }
}
