/*
 * With no autoFire call, shooting breaks crate mapobj[7] (hp 0) and a machine gun item appears.
 * Walking onto it sets bulletType 2 with over 190 shots, and firing must bring them below 150 and
 * then back to bulletType 1.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class ItemTest {

	/**
	 * True if any live item is the machine gun.
	 */
	static boolean gun() {
		for (CItem i : MainCanvas.item) {
			if (i.fExist > 0 && i.type == CItem.ITEM_MACHINEGUN) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theShotCrateBreaksIntoAGunWhoseAmmunitionRunsDown() throws Exception {
		Missions.normal(false);
		Missions.landed();
		CMapObject crate = MainCanvas.mapobj[7];
		assertTrue("auto-fire breaks the crate", Missions.until(() -> crate.hp == 0, 5000));
		assertTrue("which drops the heavy machine gun", Missions.until(ItemTest::gun, 2000));
		assertTrue("walked over, taken", Missions.walkUntil(() -> MainCanvas.bulletType == 2, 6000));
		assertTrue(MainCanvas.bulletNo > 190);
		assertTrue("its shots count down", Missions.until(() -> MainCanvas.bulletNo < 150, 10000));
		assertTrue("to the handgun again", Missions.until(() -> MainCanvas.bulletType == 1, 40000));
		// With the handgun back, bulletNo must be -1.
		assertEquals(-1, MainCanvas.bulletNo);
	}
}
