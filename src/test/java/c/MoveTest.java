/*
 * Drives the fixed pad and the jump button in a normal game. The test walks right, holds down to
 * crouch, moves the same finger up to stand and aim up, and then jumps twice, the second time in
 * the air, which opens the parachute again before landing.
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
public class MoveTest {

	/**
	 * The single bit 0x2000000 of the player's attribute word, tested both while the mission opens
	 * and after the second jump.
	 */
	static final int PARACHUTE = 0x2000000;

	/** any of the player's bullets flying at that angle */
	static boolean shotAt(int angle) {
		for (CBullet b : MainCanvas.bullet) {
			// Priority 1024 marks the player's own bullets, the same test Missions.shots() uses.
			if (b.fExist > 0 && b.priority == 1024 && b.angle == angle) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theFixedPadWalksCrouchesAimsAndJumpsAndTheParachuteOpens() throws Exception {
		Missions.normal(false);
		CPlayer p = MainCanvas.human;
		assertTrue("the mission starts on a parachute", (p.attribute & PARACHUTE) != 0);
		Missions.landed();

		// With 10 fraction bits, 40 << 10 means more than 40 whole units walked during the 1000 ms
		// press.
		int x = p.x;
		Missions.press(80, 210, 1000);
		assertTrue("walks right", p.x > x + (40 << 10));
		// The finger stays down, so moving it from 48, 320 to 48, 100 changes crouch to aim-up
		// without a new touch.
		Missions.hold(1, 48, 320);
		Play.step("wait 300");
		assertEquals("crouches", 4, p.state);
		// The crouch puts the hit box top at -24 << 10, that is -24576.
		assertEquals("and is lower", -24 << 10, p.hitObjRect[1]);
		Missions.hold(1, 48, 100);
		Play.step("wait 500");
		assertEquals("up stands", 0, p.state);
		assertTrue("and shoots upwards", shotAt(768));
		Missions.release(1);

		Missions.press(585, 341, 100);
		assertTrue("jumps", p.vy < 0 && p.state == 2);
		Play.step("wait 300");
		// This press comes 300 ms after the first, while the player is still in the air.
		Missions.press(585, 341, 100);
		assertTrue("a jump in the air opens the parachute", (p.attribute & PARACHUTE) != 0);
		Missions.landed();
	}
}
