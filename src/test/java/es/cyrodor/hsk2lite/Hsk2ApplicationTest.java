/*
 * Checks that Robolectric starts Hsk2Application from the manifest under es.cyrodor.hsk2lite, at
 * level 2 and without Pro.
 */
package es.cyrodor.hsk2lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Hsk2ApplicationTest {

    @Test
    public void startsFromTheManifestAsTheHsk2EditionWithoutPro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Hsk2Application);
        assertEquals("es.cyrodor.hsk2lite", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(2, Hsk2Application.appLevel);
        // isProVersion is a mutable static; ChineseGameActivityTest sets it and sets it back to
        // false after each test.
        assertFalse(Hsk2Application.isProVersion);
    }
}
