/*
 * Plays through the trial: three taps reach state 101, and the HUD's three-minute count runs until
 * a menu opens. When play resumes, the count runs out and a failed purchase returns to the title.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import c.MainCanvas;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class TrialTest {

	@Test
	public void threeMinutesOfPlayThenTheFailedPurchaseLeadsToTheTitle() throws Exception {
		Play.start(false);
		for (String s : new String[] { "wait 12000", "tap 320 200", "wait 2000", "tap 320 200", "wait 2000",
				"tap 320 200", "wait 10000" }) {
			Play.step(s);
		}
		assertEquals(101, MainCanvas.now);
		assertTrue("the HUD's trial time runs", ChargeManager.getTimeStr().startsWith("2:5"));
		Play.step("tap 600 15");
		Play.step("wait 1000");
		String paused = ChargeManager.getTimeStr();
		Play.step("wait 30000");
		assertEquals("a menu stops the count", paused, ChargeManager.getTimeStr());
		Play.step("tap 320 200");
		int seconds = 0;
		// The loop stops after 300 one-second steps, so the test ends even if the state never
		// changes.
		while (MainCanvas.now == 101 && seconds < 300) {
			Play.step("wait 1000");
			seconds++;
		}
		assertEquals("back at the title", 1, MainCanvas.now);
		assertTrue(seconds + " s", seconds > 150 && seconds < 180);
		// The billing stub answers failed because this test sets no activate flag.
		assertEquals("收费失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ChargeManager.isTimeOver() && !ChargeManager.isAppPaid());
	}
}
