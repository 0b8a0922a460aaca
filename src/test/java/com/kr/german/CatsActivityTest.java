/*
 * Launches the manifest's launcher activity through Host, which also runs its pending AsyncTasks.
 * It then checks the action bar title and the category titles in the order the bundled database
 * lists them, and checks that the grid was laid out with a nonzero height.
 */
package com.kr.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatsActivityTest {

    @Before
    public void setUp() {
        Host.install();
    }

    @Test
    public void homeShowsTheCategoriesOfTheDatabaseInListOrder() throws Exception {
        CatsActivity home = Host.launch();

        assertEquals("German Words", Host.title(home));
        assertEquals(Arrays.asList("Food", "Greetings", "Animals"), Host.gridTitles(home));
        assertTrue(home.findViewById(R.id.catGrdView).getHeight() > 0);
    }
}
