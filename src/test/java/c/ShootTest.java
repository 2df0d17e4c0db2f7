/*
 * Checks firing in a normal game. After landing, auto-fire shoots on its own. The switch at 37,
 * 383 turns it off, and the bullets in flight die out. A press at 585, 169 then fires exactly one
 * shot, and bulletNo stays at -1.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class ShootTest {

	@Test
	public void autoFireShootsUntilSwitchedOffThenTheButtonShoots() throws Exception {
		Missions.normal(false);
		Missions.landed();
		assertTrue("auto-fire shoots by itself", Missions.until(() -> Missions.shots() > 0, 1000));
		Missions.autoFire();
		assertEquals(0, MainCanvas.fAuto);
		assertTrue("switched off, the shots stop", Missions.until(() -> Missions.shots() == 0, 3000));
		// A further second with zero shots shows nothing fires while no button is held.
		Play.step("wait 1000");
		assertEquals(0, Missions.shots());
		Missions.press(585, 169, 100);
		assertEquals("the fire button shoots once", 1, Missions.shots());
		assertEquals("the handgun never runs out", -1, MainCanvas.bulletNo);
	}
}
