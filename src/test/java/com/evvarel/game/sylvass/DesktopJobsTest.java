/*
 * Runs the jobs as one JUnit suite, in the listed order, against a single start of the game. Each
 * job begins in the state the previous one left, so reordering the list breaks the chain.
 */
package com.evvarel.game.sylvass;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * The jobs of the desktop program in the order a user goes through them, on one start of the
 * program; then the rules that need the running game. (SteamJob, a second start as the Steam
 * build, runs in a surefire execution of its own.)
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
		StartupJob.class,
		AccountJob.class,
		CharacterJob.class,
		CardsJob.class,
		StoreJob.class,
		OptionsJob.class,
		SkinJob.class,
		SoloJob.class,
		MatchMakingJob.class,
		MatchJob.class,
		GameRulesJob.class,
})
public class DesktopJobsTest {
}
