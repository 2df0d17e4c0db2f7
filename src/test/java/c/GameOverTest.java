/*
 * With only "001" active, plays until the score is at least 10000, then loses three lives and
 * expects now 102. After a wait and a tap it expects now 104 and reads "ms4_rank" as ten ints,
 * which must hold the final score with 100000 first.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.calvotor.mobile.framework.device.MFDevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.caldetix.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class GameOverTest {

	@Test
	public void aPaidGameWithoutARevivalEndsInGameOverAndTheRankKeepsTheScore() throws Exception {
		GameInterface.setActivateFlag("001", true); // the game bought (charge.txt); the revival is not
		Missions.normal(false);
		Missions.landed();
		assertTrue("the 10000 on the way", Missions.walkUntil(() -> Missions.score() >= 10000, 5000));
		for (int i = 0; i < 3; i++) {
			Missions.landed();
			Missions.fall();
		}
		// Read after the last fall; this is the value the rank must hold.
		int score = Missions.score();
		assertTrue("game over", Missions.until(() -> MainCanvas.now == 102, 5000));
		Play.step("wait 10000");
		Play.step("tap 320 200");
		Play.step("wait 1000");
		assertEquals("the rank", 104, MainCanvas.now);
		// Read as ten big-endian ints in the DataInputStream format; a shorter record throws
		// EOFException.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(MFDevice.loadRecord("ms4_rank")));
		int[] rank = new int[10];
		boolean kept = false;
		for (int i = 0; i < 10; i++) {
			rank[i] = in.readInt();
			kept |= rank[i] == score;
		}
		assertTrue("keeps the new score", kept);
		// 100000 must stay at index 0, so the new, lower score sits below it.
		assertEquals("in order", 100000, rank[0]);
	}
}
