/*
 * A name with its rating and its wins and games counts for a leaderboard.
 */
package com.evvarel.game.sylvass.netcode;

public class LeaderBoardData{
	public String name;
	public int rating;
	public int wins;
	public int games;
}
