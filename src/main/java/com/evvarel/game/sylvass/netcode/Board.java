/*
 * Keeps each player's row of six minion slots and answers the rule questions a match asks of them:
 * where a new card goes, whether an attack or a spell target is legal, and which minions may
 * attack this turn. Each BoardSlot pairs a simId with a Card, and a simId of -1 marks a free slot.
 * The lookups compare an id against both rows and against the two master ids. addToBoard,
 * removeCard, reset and startTurn change the rows and the canAttack flags, which canAttack,
 * canCastSpell and isSpellTargetAvailable then read back.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.Globals;
import com.evvarel.utils.SynchedArray;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class Board {

    /**
     * Board never assigns the master ids, so both keep Java's default 0 unless written through
     * these public fields; every master check compares against them.
     */
    public int playerOneSimId; // id of master
    public int playerTwoSimId; // id of master
    /**
     * Base placement for the board; each slot gets its own cpy(), so later changes to this matrix
     * do not move slots that already exist.
     */
    public Matrix4 playerTransform;
    /**
     * Written through setLocked; init clears it so a new board starts unlocked.
     */
    private boolean locked;

    /**
     * Six slots per player, filled in init. The order they are added in decides which free slot
     * addToBoard takes first.
     */
    public SynchedArray<BoardSlot> playerOneSlots;
    public SynchedArray<BoardSlot> playerTwoSlots;

    /**
     * The lists must exist before init, because init adds the slots straight into them.
     */
    public Board() {
        playerOneSlots = new SynchedArray<BoardSlot>();
        playerTwoSlots = new SynchedArray<BoardSlot>();
        init();
    }

    private void init() {
        setLocked(false);
        playerTransform = new Matrix4();
        playerTransform.setToTranslation(500, 0, 0);
        // The matrix is translated first and then turned -90 degrees about Y, so every slot
        // inherits this orientation.
        playerTransform.rotate(Vector3.Y, -90);

        // trn adds to the translation in world axes, so the -90 degree turn does not rotate these
        // offsets: player one's slots sit at x = 500 - 325 = 175 and player two's at x = 500 - 675
        // = -175.
        int p1_offset = -325;
        int p2_offset = -675;

        // Pairs go outward from the centre line, z = -125/125, then -375/375, then -625/625.
        // Because addToBoard takes the first free slot, cards fill the middle first and alternate
        // sides.
        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, -125)));
        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, 125)));

        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, -375)));
        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, 375)));

        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, -625)));
        playerOneSlots.add(new BoardSlot(playerTransform.cpy().trn(p1_offset, 0, 625)));

        // player TWO
        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, -125).rotate(Vector3.Y, 180)));
        // The extra half turn about Y comes after the shift, so player two's slots sit at the same
        // z positions as player one's but face the opposite way.
        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, 125).rotate(Vector3.Y, 180)));

        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, -375).rotate(Vector3.Y, 180)));
        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, 375).rotate(Vector3.Y, 180)));

        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, -625).rotate(Vector3.Y, 180)));
        playerTwoSlots.add(new BoardSlot(playerTransform.cpy().trn(p2_offset, 0, 625).rotate(Vector3.Y, 180)));

    }

    /**
     * Returns the live row itself, so a caller that changes it changes the board.
     */
    public Array<BoardSlot> getOwnSlots(boolean isPlyOne) {
        return (isPlyOne) ? playerOneSlots : playerTwoSlots;
    }

    /**
     * Same pick as getOwnSlots with the flag negated: true gives player two's row.
     */
    public Array<BoardSlot> getOpponentSlots(boolean isPlyOne) {
        return (!isPlyOne) ? playerOneSlots : playerTwoSlots;
    }

    /**
     * Frees all twelve slots (simId -1, card null) but keeps their transforms. The Card and Minion
     * objects that were in them are not changed.
     */
    public void reset() {
        for (int i = 0; i < playerOneSlots.size; i++) {
            playerOneSlots.get(i).reset();
        }
        for (int i = 0; i < playerTwoSlots.size; i++) {
            playerTwoSlots.get(i).reset();
        }
    }

    /**
     * Places the card in the first free slot of the given side and returns that slot's own
     * transform matrix, which is the slot's matrix and not a copy. It returns null when all six
     * slots are taken. card.minion must not be null, since its fields are written before the slot
     * is filled.
     */
    public Matrix4 addToBoard(boolean playerOne, Card card) {
        if (playerOne) {
            for (int i = 0; i < playerOneSlots.size; i++) {
                if (playerOneSlots.get(i).getSimId() == -1) {

                    // Only charge cards may attack on the turn they are played; any other card
                    // waits until startTurn turns its flag on.
                    if (isChargeCard(card)) {
                        card.minion.canAttack = true;
                    } else {
                        card.minion.canAttack = false;
                    }

                    // Copies the card's simId onto its minion so that it matches the key the slot
                    // is given next.
                    card.minion.simId = card.simId;
                    playerOneSlots.get(i).setSimId(card.simId);
                    playerOneSlots.get(i).setCard(card);
                    return playerOneSlots.get(i).getTransform();
                }
            }
        } else {
            for (int i = 0; i < playerTwoSlots.size; i++) {
                if (playerTwoSlots.get(i).getSimId() == -1) {

                    if (isChargeCard(card)) {
                        card.minion.canAttack = true;
                    } else {
                        card.minion.canAttack = false;
                    }

                    card.minion.simId = card.simId;
                    playerTwoSlots.get(i).setSimId(card.simId);
                    playerTwoSlots.get(i).setCard(card);
                    return playerTwoSlots.get(i).getTransform();
                }
            }
        }
        return null;
    }

    /**
     * A slot counts as free only when its simId is -1, so the row is full once no slot carries
     * that marker.
     */
    public boolean isBoardFullPlayer(boolean playerOne) {

        if (playerOne) {
            for (int i = 0; i < playerOneSlots.size; i++) {
                if (playerOneSlots.get(i).getSimId() == -1) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < playerTwoSlots.size; i++) {
                if (playerTwoSlots.get(i).getSimId() == -1) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Searches player one's row first, then player two's, and returns the card of the first slot
     * whose simId matches. Passing -1 hits an empty slot, whose card is null. An unknown id or a
     * master id also gives null.
     */
    public Card findCardOnBoard(int cardId /* simId */) {
        for (int i = 0; i < playerOneSlots.size; i++) {
            if (playerOneSlots.get(i).getSimId() == cardId) {
                return playerOneSlots.get(i).getCard();
            }
        }

        for (int i = 0; i < playerTwoSlots.size; i++) {
            if (playerTwoSlots.get(i).getSimId() == cardId) {
                return playerTwoSlots.get(i).getCard();
            }
        }

        return null;
    }

    /**
     * Only player one's row is searched, so masters and player two's minions both give false. An
     * id of -1 gives true whenever player one has a free slot.
     */
    public boolean isPlayerOnesCard(int cardId /* simId */) {
        for (int i = 0; i < playerOneSlots.size; i++) {
            if (playerOneSlots.get(i).getSimId() == cardId) {
                return true;
            }
        }

        return false;
    }


    /**
     * Result codes: 1 allowed, 0 attacker may not attack yet, -1 blocked by a vanguard, -4
     * defender is neither a board card nor the enemy master, -5 attacker not on the board. They
     * are checked in that order: -5, then -1, then the two master shortcuts, then -4 or 0.
     */
    public int canAttack(int attackerId /* simId */, int defenderId /* simId */) {

        Card attackerCard = findCardOnBoard(attackerId);
        Card defenderCard = findCardOnBoard(defenderId);

        int result;

        result = 1;

        if (attackerCard == null) {
            result = -5;
            return result;
        }

        // defender is no vanguard while the attacker's opponent has a living vanguard
        if (!isVanguardCard(defenderCard) && hasVanguardOnBoard(isPlayerOnesCard(attackerCard.simId))) {
            result = -1;
            return result;
        }

        // The attacker's side comes from which row holds it; the master shortcuts return 1 only
        // when its canAttack flag is set.
        if (isPlayerOnesCard(attackerCard.simId) && defenderId == playerTwoSimId && attackerCard.minion.canAttack) {
            // player 1 attacks master 2
            return result;
        }

        if (!isPlayerOnesCard(attackerCard.simId) && defenderId == playerOneSimId && attackerCard.minion.canAttack) {
            // player 2 attacks master 1
            return result;
        }

        // if the defender is neither a board card nor the enemy master return -4
        if (defenderCard == null && defenderId != (isPlayerOnesCard(attackerCard.simId) ? playerTwoSimId : playerOneSimId)) {
            // Example: a player one attacker aims at an id that matches no slot and is not
            // playerTwoSimId, so the result is -4.
            result = -4;
        } else if (!attackerCard.minion.canAttack) {
            // Reached with the enemy master and a waiting attacker, which gives 0, or with a
            // defender card on the board. In that case a ready attacker keeps the initial 1.
            result = 0;
        }

        return result;
    }

    /**
     * Looks at the row opposing the given player: true checks player two's slots. Only vanguards
     * with life above 0 count, and the matching slot is printed to standard output.
     */
    public boolean hasVanguardOnBoard(boolean playerOne) {

        if (!playerOne) {
            for (int i = 0; i < playerOneSlots.size; i++) {
                if (isVanguardCard(playerOneSlots.get(i).getCard())) {
                    if (playerOneSlots.get(i).getCard().minion.life > 0) {
                        System.out.println("ply 1 has vanguard in slot " + i);
                        return true;
                    }
                }
            }
        } else {
            for (int i = 0; i < playerTwoSlots.size; i++) {
                if (isVanguardCard(playerTwoSlots.get(i).getCard())) {
                    if (playerTwoSlots.get(i).getCard().minion.life > 0) {
                        System.out.println("ply 2 has vanguard in slot " + i);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Null-safe attribute scan: empty slots pass null here, and a card without a minion or without
     * an attribute list is not a vanguard.
     */
    public boolean isVanguardCard(Card targetCard) {
        if (targetCard == null) {
            return false;
        }

        if (targetCard.minion == null) {
            return false;
        }
        if (targetCard.minion.attributes == null) {
            return false;
        }

        for (int j = 0; j < targetCard.minion.attributes.size; j++) {
            if (targetCard.minion.attributes.get(j) == Globals.ATTRIBUTE_VANGUARD) {
                return true; /* attribute 1 marks a vanguard */
            }
        }
        return false;

    }

    /**
     * Same null-safe scan as isVanguardCard, applied to the charge attribute. addToBoard uses it
     * to decide whether a new minion may attack at once.
     */
    public boolean isChargeCard(Card targetCard) {
        if (targetCard == null) {
            return false;
        }

        if (targetCard.minion == null) {
            return false;
        }
        if (targetCard.minion.attributes == null) {
            return false;
        }

        for (int j = 0; j < targetCard.minion.attributes.size; j++) {
            if (targetCard.minion.attributes.get(j) == Globals.ATTRIBUTE_CHARGE) {
                return true; /* attribute 2 marks a charge */
            }
        }
        return false;

    }

    /**
     * Requires exact equality of life and maxLife. Null cards and cards without a minion count as
     * neither full health nor injured.
     */
    public boolean isFullHealthCard(Card targetCard) {
        if (targetCard == null) {
            return false;
        }
        if (targetCard.minion == null) {
            return false;
        }
        return targetCard.minion.life == targetCard.minion.maxLife;
    }

    public boolean isInjuredCard(Card targetCard) {
        if (targetCard == null) {
            return false;
        }
        if (targetCard.minion == null) {
            return false;
        }
        return targetCard.minion.life != targetCard.minion.maxLife;
    }

    /**
     * Scans the row opposing the given player for the id and then checks that minion's attributes
     * for vanguard, without looking at life.
     */
    public boolean isVanguardMinion(boolean playerOne, int selectedSimId) {

        // The guard is needed because -1 is the free-slot marker and would otherwise match an
        // empty slot, whose card is null.
        if (selectedSimId == -1) {
            return false;
        }

        Array<BoardSlot> slots = null;

        // get slots of enemy
        if (playerOne) {
            slots = playerTwoSlots;
        } else {
            slots = playerOneSlots;
        }

        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).getSimId() == selectedSimId) {
                for (int j = 0; j < slots.get(i).getCard().minion.attributes.size; j++) {
                    if (slots.get(i).getCard().minion.attributes.get(j) == Globals.ATTRIBUTE_VANGUARD) {
                        return true; /* attribute 1 marks a vanguard */
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports the minion's canAttack flag. Ids that are not on the board, including masters and
     * -1, give false.
     */
    public boolean canAttack(int selectedSimId) {
        // must exist
        if (findCardOnBoard(selectedSimId) == null) {
            return false;
        }

        return findCardOnBoard(selectedSimId).minion.canAttack;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * init calls this so a new board starts unlocked.
     */
    public synchronized void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Frees the first slot whose simId matches, searching player one's row first. The card's
     * minion is left as it was, and an unknown id does nothing.
     */
    public void removeCard(int releaseSimId) {
        for (int i = 0; i < playerOneSlots.size; i++) {
            if (playerOneSlots.get(i).getSimId() == releaseSimId) {
                playerOneSlots.get(i).reset();
                // done at this point
                return;
            }
        }

        for (int i = 0; i < playerTwoSlots.size; i++) {
            if (playerTwoSlots.get(i).getSimId() == releaseSimId) {
                playerTwoSlots.get(i).reset();
                // done at this point
                return;
            }
        }

    }

    /**
     * Only occupied slots (simId not -1) are touched, since each of them holds a card set by
     * addToBoard. After this, every minion of the player on turn may attack, charge or not.
     */
    public void startTurn(boolean isPlyOne) {
        // minions of the player on turn may attack, the opponent's may not

        if (isPlyOne) {
            int i;

            for (i = 0; i < playerOneSlots.size; i++) {
                if (playerOneSlots.get(i).getSimId() != -1) {
                    playerOneSlots.get(i).getCard().minion.canAttack = true;
                }
            }
            for (i = 0; i < playerTwoSlots.size; i++) {
                if (playerTwoSlots.get(i).getSimId() != -1) {
                    playerTwoSlots.get(i).getCard().minion.canAttack = false;
                }
            }

        } else {
            int i;

            for (i = 0; i < playerOneSlots.size; i++) {
                if (playerOneSlots.get(i).getSimId() != -1) {
                    playerOneSlots.get(i).getCard().minion.canAttack = false;
                }
            }
            for (i = 0; i < playerTwoSlots.size; i++) {
                if (playerTwoSlots.get(i).getSimId() != -1) {
                    playerTwoSlots.get(i).getCard().minion.canAttack = true;
                }
            }

        }

    }

    /**
     * True for a minion in the opposing row or for the enemy master. The -1 guard stops the id
     * from matching a free enemy slot, and the inputs are logged without a trailing newline.
     */
    public boolean isEnemyObject(boolean playerOne, int releaseSimId) {
        System.out.print("ISENEMYOBJ plyone=" + playerOne + ", id=" + releaseSimId + " 2id=" + playerTwoSimId + " 1id=" + playerOneSimId);

        if (releaseSimId == -1) {
            return false;
        }

        // minion slot check
        Array<BoardSlot> slots;
        if (playerOne) {
            slots = playerTwoSlots;
        } else {
            slots = playerOneSlots;
        }

        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).getSimId() == releaseSimId) {
                return true;
            }
        }

        // masters check
        if (releaseSimId == playerTwoSimId && playerOne) {
            return true;
        }
        if (releaseSimId == playerOneSimId && !playerOne) {
            return true;
        }
        return false;
    }

    /*
     * ENEMY MASTER RELATED FUNCTIONS - START
     */
    public boolean isEnemyMaster(boolean playerOne, int releaseSimId) {

        if (releaseSimId == -1) {
            return false;
        }

        if (releaseSimId == playerTwoSimId && playerOne) {
            return true;
        }
        if (releaseSimId == playerOneSimId && !playerOne) {
            return true;
        }
        return false;
    }

    /**
     * True only when the id equals the given player's own master id.
     */
    public boolean isFriendlyMaster(boolean playerOne, int releaseSimId) {

        if (releaseSimId == -1) {
            return false;
        }

        if (releaseSimId == playerOneSimId && playerOne) {
            return true;
        }
        if (releaseSimId == playerTwoSimId && !playerOne) {
            return true;
        }
        return false;
    }
    /*
     * ENEMY MASTER RELATED FUNCTIONS - END
     */

    /*
     * ENEMY MINION RELATED FUNCTIONS - START
     */
    public boolean isEnemyMinion(boolean playerOne, int releaseSimId) {

        if (releaseSimId == -1) {
            return false;
        }

        Array<BoardSlot> slots;
        if (playerOne) {
            slots = playerTwoSlots;
        } else {
            slots = playerOneSlots;
        }

        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).getSimId() == releaseSimId) {
                return true;
            }
        }

        return false;
    }
    /*
     * ENEMY MINION RELATED FUNCTIONS - END
     */

    /*
     * OWN MINION RELATED FUNCTIONS - START
     */
    public boolean isOwnMinion(boolean playerOne, int selectSimId) {

        // Same -1 guard as the enemy checks; this one searches the given player's own row.
        if (selectSimId == -1) {
            return false;
        }

        Array<BoardSlot> slots;
        if (playerOne) {
            slots = playerOneSlots;
        } else {
            slots = playerTwoSlots;
        }

        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).getSimId() == selectSimId) {
                return true;
            }
        }

        return false;
    }

    /*
     * OWN MINION RELATED FUNCTIONS - END
     */

    /*
     * OWN MINION OR OBJECT RELATED FUNCTIONS - START
     */
    private boolean isOwnObject(boolean playerOne, int selectSimId) {

        if (selectSimId == -1) {
            return false;
        }

        Array<BoardSlot> slots;
        if (playerOne) {
            slots = playerOneSlots;
        } else {
            slots = playerTwoSlots;
        }

        for (int i = 0; i < slots.size; i++) {
            if (slots.get(i).getSimId() == selectSimId) {
                return true;
            }
        }

        if (selectSimId == playerTwoSimId && !playerOne) {
            return true;
        }
        if (selectSimId == playerOneSimId && playerOne) {
            return true;
        }
        return false;
    }

    /*
     * OWN MINION OR OBJECT RELATED FUNCTIONS - END
     */

    /*
     * OWN MASTER RELATED FUNCTIONS - START
     */
    private boolean isOwnMaster(boolean playerOne, int selectSimId) {

        if (selectSimId == -1) {
            return false;
        }

        if (selectSimId == playerTwoSimId && !playerOne) {
            return true;
        }
        if (selectSimId == playerOneSimId && playerOne) {
            return true;
        }
        return false;
    }
    /*
     * OWN MASTER RELATED FUNCTIONS - END
     */

    public int canCastSpell(boolean isPlyOne, Spell spell, int selectedSimId) {
        // Result codes: 1 means the target fits or none is needed, -1 means the target is of the
        // wrong kind, and 0 means viableTarget has no branch here.
        int result;

        result = 1;
        System.out.println("in can castspell, viable=" + spell.viableTarget + ", name=" + spell.name + ", id=" + selectedSimId);

        if (spell.viableTarget == Globals.TARGET_NO_TARGET_NEEDED) { // 0 = no target needed
            return result;
        }

        if (spell.viableTarget == Globals.TARGET_ENEMY) { // 202 enemy minion or master
            if (!isEnemyObject(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_ENEMY_MINION) { // 200 enemy_minion 201 enemy_master
            if (!isEnemyMinion(isPlyOne, selectedSimId)) {
                result = -1;
            }

        } else if (spell.viableTarget == Globals.TARGET_ENEMY_MASTER) {
            if (!isEnemyMaster(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_FRIENDLY_MINION) {
            if (!isOwnMinion(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_FRIENDLY_MASTER) {
            if (!isOwnMaster(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_FRIENDLY) {
            if (!isOwnObject(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_ENEMY_VANGUARD_MINION) {
            if (!isVanguardMinion(isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else if (spell.viableTarget == Globals.TARGET_FRIENDLY_VANGUARD_MINION) {
            // isVanguardMinion searches the opponent of the player it is given, so negating
            // isPlyOne makes it search the caster's own row.
            if (!isVanguardMinion(!isPlyOne, selectedSimId)) {
                result = -1;
            }
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Adds signed deltas to attack, life and maxLife, then raises each to at least 1, so a stat
     * change never brings a minion below 1 life. For example, a minion with 3 attack and 2 life
     * given (-5, -4) ends at 1 attack, 1 life, maxLife 1. Unknown ids and cards without a minion
     * are ignored.
     */
    public void changeStats(int targetMinionSimId, int attack, int life) {
        Card target = findCardOnBoard(targetMinionSimId);

        if (target == null) {
            return;
        }
        if (target.minion == null) {
            return;
        }

        target.minion.attack += attack;
        target.minion.life += life;
        // The same delta goes to maxLife, so a damaged minion keeps its gap: 1 life of 3 buffed by
        // +2 becomes 3 of 5.
        target.minion.maxLife += life;

        if (target.minion.life < 1) {
            target.minion.life = 1;
        }
        if (target.minion.maxLife < 1) {
            target.minion.maxLife = 1;
        }
        if (target.minion.attack < 1) {
            target.minion.attack = 1;
        }
    }

    /**
     * Reports whether any target of the given kind exists at all. Kinds that accept a master
     * return true at once. The minion kinds scan the relevant row for a non-null card, and the
     * full health and injured kinds scan both rows. The vanguard kinds use isVanguardCard, so
     * unlike hasVanguardOnBoard they ignore life. Unknown kinds return false.
     */
    public boolean isSpellTargetAvailable(boolean playerOne, int viableTarget) {
        if (viableTarget == Globals.TARGET_NO_TARGET_NEEDED) {
            return true;
        } else if (viableTarget == Globals.TARGET_ENEMY) { // enemy minion or master
            return true;
        } else if (viableTarget == Globals.TARGET_ENEMY_MASTER) { // master
            return true;
        } else if (viableTarget == Globals.TARGET_FRIENDLY) { // own minion or master
            return true;
        } else if (viableTarget == Globals.TARGET_FRIENDLY_MASTER) { // own master
            return true;
        } else if (viableTarget == Globals.TARGET_ENEMY_MINION) { // enemy minion
            // The enemy row is the one that does not belong to playerOne.
            if (!playerOne) {
                for (int i = 0; i < playerOneSlots.size; i++) {
                    if (playerOneSlots.get(i).getCard() != null) {
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < playerTwoSlots.size; i++) {
                    if (playerTwoSlots.get(i).getCard() != null) {
                        return true;
                    }
                }
            }
            return false;
        }

        // own minion
        else if (viableTarget == Globals.TARGET_FRIENDLY_MINION) {
            if (playerOne) {
                for (int i = 0; i < playerOneSlots.size; i++) {
                    if (playerOneSlots.get(i).getCard() != null) {
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < playerTwoSlots.size; i++) {
                    if (playerTwoSlots.get(i).getCard() != null) {
                        return true;
                    }
                }
            }
            return false;
        } else if (viableTarget == Globals.TARGET_FULL_HEALTH_MINION) { // full health minion
            // Either side's minions qualify here, so both rows are scanned.
            for (int i = 0; i < playerOneSlots.size; i++) {
                if (isFullHealthCard(playerOneSlots.get(i).getCard())) {
                    return true;
                }
            }
            for (int i = 0; i < playerTwoSlots.size; i++) {
                if (isFullHealthCard(playerTwoSlots.get(i).getCard())) {
                    return true;
                }
            }
            return false;
        } else if (viableTarget == Globals.TARGET_ENEMY_VANGUARD_MINION) { // enemy minion with vanguard
            if (!playerOne) {
                for (int i = 0; i < playerOneSlots.size; i++) {
                    if (isVanguardCard(playerOneSlots.get(i).getCard())) {
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < playerTwoSlots.size; i++) {
                    if (isVanguardCard(playerTwoSlots.get(i).getCard())) {
                        return true;
                    }
                }
            }
            return false;
        } else if (viableTarget == Globals.TARGET_FRIENDLY_VANGUARD_MINION) { // friendly minion with vanguard
            if (playerOne) {
                for (int i = 0; i < playerOneSlots.size; i++) {
                    if (isVanguardCard(playerOneSlots.get(i).getCard())) {
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < playerTwoSlots.size; i++) {
                    if (isVanguardCard(playerTwoSlots.get(i).getCard())) {
                        return true;
                    }
                }
            }
            return false;
        } else if (viableTarget == Globals.TARGET_INJURED_MINION) { // injured minion
            for (int i = 0; i < playerOneSlots.size; i++) {
                if (isInjuredCard(playerOneSlots.get(i).getCard())) {
                    return true;
                }
            }
            for (int i = 0; i < playerTwoSlots.size; i++) {
                if (isInjuredCard(playerTwoSlots.get(i).getCard())) {
                    return true;
                }
            }

            return false;

        }

        return false;
    }

}
