/*
 * Declares the ports and every message type used with the game server, and registers them with a
 * KryoNet endpoint's Kryo instance. Both sides call register before connecting. Kryo gives each
 * class an ID in the order it is registered, so client and server must run the same list in the
 * same order. The nested classes hold only public fields and have no logic. Kryo builds each one
 * with its no-arg constructor and then fills in the fields, so field initializers such as new
 * Matrix4() only set the starting values for a freshly made message.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.AssetInfo;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.events.Animate;
import com.evvarel.game.sylvass.events.ChangeStats;
import com.evvarel.game.sylvass.events.Damage;
import com.evvarel.game.sylvass.events.DrawCard;
import com.evvarel.game.sylvass.events.Event;
import com.evvarel.game.sylvass.events.GameOver;
import com.evvarel.game.sylvass.events.Heal;
import com.evvarel.game.sylvass.events.PlayMinion;
import com.evvarel.game.sylvass.events.Remove;
import com.evvarel.game.sylvass.events.ShowCard;
import com.evvarel.game.sylvass.events.StartTurn;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

public class Network {
    /**
     * Fixed port pair that both ends must share; the skin server uses the separate port declared
     * in SkinNetwork.
     */
    public static final int udpPort = 59999;
    public static final int tcpPort = 59998;

    /**
     * Must run on an endpoint before it connects or sends anything. KryoNet's Kryo rejects
     * unregistered classes, so a class that is sent, or that sits in a field of a sent object,
     * fails to serialize if it is missing here. Inserting a class anywhere except the end shifts
     * the ID of every class after it, and the two ends then no longer match.
     */
    public static void register(EndPoint endPoint) {

        Kryo kryo = endPoint.getKryo();

        // Library types used as message fields, such as transforms and velocities, need IDs just
        // as the message classes do.
        kryo.register(com.badlogic.gdx.math.Matrix4.class);
        kryo.register(com.badlogic.gdx.math.Vector3.class);
        kryo.register(long.class);
        kryo.register(TimeSync.class);
        kryo.register(PingPong.class);
        kryo.register(float[].class);
        kryo.register(GameLogin.class);
        kryo.register(RegistrationRequired.class);
        kryo.register(Register.class);
        kryo.register(AddPlayer.class);
        kryo.register(AddMinion.class);
        kryo.register(AddBaseObject.class);
        kryo.register(FoilageObjectData.class);
        // A libgdx Array stores its items in an Object[] field, so Object[] is registered next to
        // Array; every message with an Array field depends on both.
        kryo.register(com.badlogic.gdx.utils.Array.class);
        kryo.register(Object[].class);
        kryo.register(UpdateNPC.class);
        kryo.register(UpdateCharacter.class);
        kryo.register(RemoveObject.class);
        kryo.register(CharacterInput.class);
        kryo.register(ApplyDamage.class);
        kryo.register(ApplyHeal.class);
        kryo.register(ApplyXP.class);
        kryo.register(LevelUp.class);
        kryo.register(ApplyGold.class);
        kryo.register(AddMap.class);
        kryo.register(PlayerReady.class);
        kryo.register(Color.class);
        kryo.register(ChangeColor.class);
        kryo.register(UpdateScore.class);
        kryo.register(AddScript.class);
        kryo.register(Announce.class);
        kryo.register(GameEnd.class);
        kryo.register(Logout.class);
        kryo.register(InstanceForceDisconnect.class);
        kryo.register(RemoveDisconnectedPlayer.class);
        kryo.register(ApplyFocus.class);
        kryo.register(RequestAttribChange.class);
        kryo.register(AttribChangeResult.class);
        kryo.register(EnvironmentInfo.class);
        kryo.register(ResetAttributes.class);
        kryo.register(PoisonPill.class);
        kryo.register(AssetInfo.class);
        kryo.register(ScoreChange.class);
        // These game object classes are not sent on their own here but appear as fields of
        // AddPlayer, AddBaseObject, AddMap, AddCardToTray and the request classes.
        kryo.register(BaseObject.class);
        kryo.register(Deck.class);
        kryo.register(Player.class);
        kryo.register(Minion.class);
        kryo.register(Spell.class);
        kryo.register(Effect.class);
        kryo.register(Card.class);
        kryo.register(EndTurn.class);
        kryo.register(StartTurn.class);
        kryo.register(RequestEndTurn.class);
        kryo.register(RequestAddCardToBoard.class);
        kryo.register(AddCardToTray.class);
        kryo.register(RequestReplace.class);
        kryo.register(RequestAttack.class);
        kryo.register(BoardEvents.class);
        // BoardEvents holds an Array<Event>, and Kryo writes the concrete class of each element.
        // Every Event subclass placed in that array therefore needs its own registration, not just
        // the base class.
        kryo.register(Event.class);
        kryo.register(Damage.class);
        kryo.register(Heal.class);
        kryo.register(GameOver.class);
        kryo.register(Animate.class);
        kryo.register(Remove.class);
        kryo.register(ChangeStats.class);
        kryo.register(PlayMinion.class);
        kryo.register(ShowCard.class);
        kryo.register(DrawCard.class);
        kryo.register(RequestCastSpell.class);
        kryo.register(Voucher.class);
        kryo.register(Forfeit.class);
    }

    public static class UpdateObject {
        public int id;
        /**
         * A float, unlike the long serverTime in UpdateCharacter and UpdateNPC.
         */
        public float serverTime;
        /**
         * Because of these initializers, each message owns its own matrix and vectors, so a sender
         * can copy values in with set() and never has to check for null.
         */
        public Matrix4 xForm = new Matrix4();
        public Vector3 linVel = new Vector3();
    }

    public static class UpdateCharacter {
        public int id;
        public Matrix4 xForm = new Matrix4();
        public Vector3 linVel = new Vector3();
        public float speed = 1.0f;
        public Vector3 angVel = new Vector3();
        public boolean left = false;
        public boolean right = false;
        public boolean forward = false;
        public boolean back = false;
        public boolean autoMoveToPoint = false;
        public Vector3 targetPos = new Vector3();
        public Vector3 ownPos = new Vector3();
        /**
         * A long here; TimeSync and CharacterInput also carry their clock values as longs.
         */
        public long serverTime;
        public int state;
        public int currentSkill;
        public int focus;
    }
    public static class UpdateNPC {
        public int id;
        public Matrix4 xForm = new Matrix4();
        public Vector3 linVel = new Vector3();
        public Vector3 angVel = new Vector3();
        public long serverTime;
        public int state;
        public int desiredSkillIndex;
        public int targetId;
        public boolean sliding = false;
        public boolean autoMoveToPoint = false;
        public Vector3 targetPos = new Vector3();
        public Vector3 ownPos = new Vector3();
    }
    public static class TimeSync {
        public long clientTime;
        public long serverTime;
        /**
         * Starts at -1 instead of the default 0; the class itself never changes it.
         */
        public long diff = -1;
    }
    public static class PingPong {
        public long clientTime;
    }

    /**
     * Carries the login name and password together with both the simulation id and the database id
     * of the character. AttribChangeResult repeats the same two id fields, so a result can be
     * matched to its character.
     */
    public static class RequestAttribChange {
        public int characterSimId;
        public int characterDbId;
        public int psykeUpPoints;
        public int lifeUpPoints;
        public int focusUpPoints;
        public int powerUpPoints;
        public String userName;
        public String passWord;
    }

    public static class AttribChangeResult {
        public int characterSimId;
        public int characterDbId;
        public boolean success;
        public int totalAttribPoints;
        public int usedAttribPoints;
        public int psyke;
        public int life;
        public int focus;
        public int power;
    }

    public static class GameLogin {
        public String userName;
        public String passWord;
        public int characterDbId;
        public int skinId;
        public int spawnPointId;
    }

    /**
     * Has no fields. For this class and the other empty ones here, the class of the received
     * object is the whole message.
     */
    public static class RegistrationRequired {}

    public static class Register {
        public String userName;
        /**
         * Spelled password here, while GameLogin and RequestAttribChange use passWord; Kryo's
         * field serializer keys on field names, so the spelling has to match on both ends.
         */
        public String password;
        public int characterId;
    }

    public static class AddMinion {}

    public static class AddPlayer {
        public boolean ownCharacter = false;
        /**
         * Sends the full Player object, including its deck and tray, not just an id.
         */
        public Player player;
    }

    public static class AddBaseObject {
        public BaseObject netObj;
    }

    public static class RemoveObject {
        public int id;
        public boolean respawn;
    }

    public static class CharacterInput {
        public int id;
        public int  cId;
        public Matrix4 xForm = new Matrix4();
        public Vector3 linVel = new Vector3();
        public Vector3 angVel = new Vector3();
        public boolean autoMoveToPoint = false;
        public Vector3 targetPos = new Vector3();
        public Vector3 ownPos = new Vector3();
        public boolean left = false;
        public boolean right = false;
        public boolean forward = false;
        public boolean back = false;
        public boolean jump = false;
        public boolean run = false;
        public boolean animationLock = false;
        public int state;
        public long clientTime;
    }

    public static class ApplyDamage {
        public int id;
        public int damage;
        public int life;
        public boolean crit;
        public boolean deflect;
        public int sourceType;
        public int maxLife;
    }

    public static class ApplyFocus {
        public int id;
        public int focus;
        public int recovery;
        public boolean crit;
    }

    public static class ApplyHeal {
        public int id;
        public int heal;
        public int life;
        public boolean crit;
        public int maxLife;
    }

    public static class ApplyXP {
        public int id;
        public int xp;
        public int totalXp;
    }

    public static class LevelUp {
        public int id;
        public int newLevel;
        public int totalSP;
        public int totalAP;
        public int usedSP;
        public int usedAP;
    }

    public static class ApplyGold {
        public int id;
        public int gold;
        public int totalGold;
    }

    /**
     * A single message that bundles the environment, this client's own player id and Player, every
     * map object and the reserved assets; its Array fields rely on BaseObject and AssetInfo being
     * registered.
     */
    public static class AddMap {
        public int ownPlayerId;
        public EnvironmentInfo eInfo;
        public Player player;
        public Array<BaseObject> mapObjects;
        public Array<AssetInfo> reservedAssets;
    }

    public static class PlayerReady {
    }

    /**
     * Sends the colour as four separate floats tied to an object id, rather than as the Color
     * object that is also registered.
     */
    public static class ChangeColor {
        public int objId;
        public float r;
        public float g;
        public float b;
        public float a;
    }

    /**
     * Team scores under numbered names; ScoreChange below carries the same kind of pair under blue
     * and red names.
     */
    public static class UpdateScore {
        public int team1Score;
        public int team2Score;
    }

    public static class ScoreChange {
        public int blueScore;
        public int redScore;
    }

    public static class AddScript {
        public int id;
        public int type;
        public String params;
    }

    /**
     * Three separate arrays of strings, floats and longs; they are not grouped into one object per
     * announcement.
     */
    public static class Announce {
        public Array<String> announceStrings;
        public Array<Float> durations;
        public Array<Long> times;
    }

    /**
     * End-of-game statistics, with each kind of figure in its own Array plus the overall team
     * scores, winner and message.
     */
    public static class GameEnd {
        public Array<String> names;
        public Array<Integer> scores;
        public Array<Integer> deaths;
        public Array<Integer> kills;
        public Array<Integer> dmgTaken;
        public Array<Integer> dmgDone;
        public Array<Integer> healTaken;
        public Array<Integer> healDone;
        /**
         * Team membership is sent as plain integers, in the same way as the score arrays.
         */
        public Array<Integer> teams;
        public Array<Integer> objectives;
        public Array<Float> times;
        public int team1Score;
        public int team2Score;
        public String winner;
        public String message;
    }

    public static class Logout {
    }

    public static class InstanceForceDisconnect {
    }

    public static class RemoveDisconnectedPlayer {
        public int id;
    }

    public static class ResetAttributes {
        public int classId;
    }

    public static class PoisonPill {
    }

    public static class AddCardToTray {
        public Card card;
    }

    public static class BoardEvents {
        /**
         * Several board events can arrive in one message; the order of the Array is the order in
         * which the receiver gets them.
         */
        public Array<Event> events;
    }

    /**
     * Holds both the requested card and slot index and the success flag and resource counts, so
     * the same class can describe a request and its answer. RequestAttack, RequestReplace and
     * RequestCastSpell follow the same layout.
     */
    public static class RequestAddCardToBoard {
        public boolean success;
        public int availableResources;
        public int totalResources;
        public int index;
        public Card card;
    }

    public static class RequestEndTurn {
    }

    public static class RequestAttack {
        public boolean success;
        public int availableResources;
        public int totalResources;
        public int index;
        public int sourceSimId;
        /**
         * Attacker and target are identified by simulation id, not by database id.
         */
        public int targetSimId;
    }

    public static class RequestReplace {
        public boolean success;
        public int availableResources;
        public int totalResources;
        public int index;
        public Card card;
        /**
         * Carries both the card being replaced and the card that replaces it.
         */
        public Card newCard;
    }

    public static class RequestCastSpell {
        public boolean success;
        public int availableResources;
        public int totalResources;
        public int index;
        public Card card;
        public int targetSimId;
    }

    public static class EndTurn {
        /**
         * The only field is an index, which tells the receiver which position the turn ended for.
         */
        public int index;
    }

    public static class Forfeit {
    }
}
