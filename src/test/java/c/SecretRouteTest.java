/*
 * Jumps a paid game to mission 4, area 2, where the secret flag starts at 2. Patrolling under the
 * boss with the gun up then runs in two stages. First the flag turns 1 with the final air stage on
 * and the player floating without gravity. Then the flag turns 0, the air stage ends and a slug of
 * TYPE_PERSONAL waits, and the player lands and boards it.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class SecretRouteTest {

	@Test
	public void withNoContinueTheSkyBattleThenTheLandingAreaWithTheSpecialSlug() throws Exception {
		Missions.paid();
		Missions.start(4, 2);
		assertEquals("no continue: the secret route", 2, MainCanvas.getSecretMissionFlag());
		assertTrue("the sky battle", Missions.fight(Missions::patrol, true,
				() -> MainCanvas.getSecretMissionFlag() == 1 && CMap.getSecretFinalAir()
						&& MainCanvas.human.gravity == 0 && (MainCanvas.human.attribute & 2) != 0, 3000));
		// Hovering means y from 204 << 10 to 232 << 10, that is 208896 to 237568.
		assertTrue("hovering", MainCanvas.human.y >= 204 << 10 && MainCanvas.human.y <= 232 << 10);
		assertTrue("the landing area", Missions.fight(Missions::patrol, true,
				() -> MainCanvas.getSecretMissionFlag() == 0, 6000));
		assertFalse(CMap.getSecretFinalAir());
		assertEquals("the special slug waits", CSlug.TYPE_PERSONAL, MainCanvas.slug.type);
		// Bit 0 of hitMapResult must be set before boardSlug() walks right to the slug.
		assertTrue("landed", Missions.until(() -> (MainCanvas.human.hitMapResult & 1) != 0, 15000));
		Missions.boardSlug();
	}
}
