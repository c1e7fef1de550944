/*
 * Event ending a match. It holds the dust, gems, voucher and card for the winner and for the
 * loser, plus the loser's index, the level and the mode.
 */
package com.evvarel.game.sylvass.events;

import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.netcode.Card;

public class GameOver extends Event {

    public int winnerDust;
    public int loserDust;
    public int winnerGems;
    public int loserGems;
    public Voucher winnerVoucher;
    public Voucher loserVoucher;
    public Card winnerCard;
    public Card loserCard;
    public int loserIndex;
    public int level;
    public int mode;
}
