package standin;

import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.Deck;

/**
 * Stand-in servers: what the stand-in game server needs from the stand-in data server's
 * accounts (in memory).
 */
public interface Players {
	/** The character with this db id, with its deck, or null when there is none. */
	DataNetwork.CharacterSummary character(int characterDbId);

	/** A 25-card deck for a computer opponent of this class type (1..3). */
	Deck opponentDeck(int classType);

	/** A finished match: credits the rewards in the event and adds it to the leaderboard. */
	void addRewards(DataNetwork.AddRewards rewards);
}
