/*
 * Walks into the first stop, expects two soldiers to appear and then an enemy shot, then fires
 * until all of them are down. The stop must end with GO, at least 400 more points and stopIndex 1.
 */
package c;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class EnemyTest {

	/**
	 * Counts live type 0 enemies: a negative state counts all not in state 4, any other value
	 * counts only that state.
	 */
	static int soldiers(int state) {
		int n = 0;
		for (CEnemy e : MainCanvas.enemy) {
			if (e.fExist > 0 && e.type == 0 && (state < 0 ? e.state != 4 : e.state == state)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * True once any live bullet has the enemy priority 2048.
	 */
	static boolean enemyShot() {
		for (CBullet b : MainCanvas.bullet) {
			if (b.fExist > 0 && b.priority == 2048) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void soldiersComeAtTheFirstStopShootBackAndDie() throws Exception {
		Missions.normal(false);
		Missions.autoFire();
		Missions.landed();
		assertTrue("the map halts at the stop", Missions.walkUntil(CMap::isMapTimeGoOn, 10000));
		assertTrue("soldiers come", Missions.until(() -> soldiers(-1) == 2, 3000));
		assertTrue("and shoot", Missions.until(EnemyTest::enemyShot, 6000));
		int score = Missions.score();
		// The second autoFire call reverses the first, so the soldiers get to shoot before they
		// are fired on.
		Missions.autoFire();
		assertTrue("shot, they fall", Missions.until(() -> soldiers(4) > 0, 6000));
		assertTrue("all of them", Missions.until(() -> soldiers(-1) == 0, 6000));
		assertTrue("the stop ends with GO", Missions.until(Missions::go, 1000));
		// 400 points at least for the two soldiers.
		assertTrue("for points", Missions.score() >= score + 400);
		assertTrue("then the map goes on", Missions.until(() -> CMap.stopIndex == 1, 3000));
	}
}
