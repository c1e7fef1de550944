/*
 * A plain data holder for one objective's type, final flag, event id, group, score and message,
 * all supplied through the constructor.
 */
package com.evvarel.game.sylvass.screen;

public class ObjectiveInfo {
	
	public int group;
	public String message = "";
	public int score;
	public int type;
	public boolean finalObjective;
	public int eventId;
	
	public ObjectiveInfo(int type, boolean finalObjective, int eventId, int group, int score, String message){
		this.type = type;
		this.finalObjective = finalObjective;
		this.eventId = eventId;
		this.group = group;
		this.score = score;
		this.message = message;
	}

}
