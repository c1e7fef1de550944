/*
 * Connects a game client to a server with KryoNet, sends a login, and then moves traffic both ways
 * on separate threads. Outgoing requests are added to a TCP or a UDP deque, and a Consumer thread
 * for each deque takes them in order and sends them. Incoming objects reach a listener whose
 * single executor thread passes each one, by type, to a NetMsgHandler method. Most handlers move
 * their work onto the libGDX render thread with postRunnable, while board events go into the queue
 * of a BoardEventHandler that runs on its own thread. The attack, add-card and cast-spell requests
 * lock the board, and the server's matching response for the own player's index unlocks it.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.BoardEventHandler;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.events.ShutDown;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

// all access to instance functions or variables has to be threadsafe or moved over to event queue `client.addListener(new QueuedListener(listener))`
public class SylvassClient {

    /**
     * Mode values given to Consumer to choose between sendTCP and sendUDP; Consumer treats any
     * value other than TCP as UDP.
     */
    private static final short TCP = 0;
    private static final short UDP = 1;
    // network lag. total server to client reported time measured in msec.
    public long netLag = 0;
    public long netJitter = 16;
    // epoch time from server
    public long startingServerTime = 0;
    // epoch time difference between client and server
    public long startingTimeDiff = 0;
    // way client_time gets artificially ahead of server_time so interpolation can do its work
    public long timeAhead = 50;
    private String displayName;
    /**
     * Wraps the real listener so callbacks run on its own executor thread rather than on the
     * client's update thread, and with one thread they run in arrival order.
     */
    private ProperThreadedListener listener;
    /**
     * Outgoing objects for TCP, sent in addLast order by tcpConsumer; a Network.PoisonPill taken
     * from the front ends that consumer.
     */
    private LinkedBlockingDeque<Object> tcpQueue;
    private LinkedBlockingDeque<Object> udpQueue;
    private CryptCardsGame game;
    private Client client;
    private Consumer tcpConsumer;
    private Consumer udpConsumer;
    /**
     * Each request type has one instance. The send methods overwrite its fields and queue that
     * same object, which is serialized only when the TCP consumer takes it. Replace, which does
     * not lock the board, gets a new instance for each request.
     */
    private Network.RequestEndTurn requestEndTurnMsg;
    private Network.RequestAddCardToBoard requestAddCardToBoardMsg;
    private Network.RequestReplace requestReplaceMsg;
    private Network.RequestAttack requestAttackMsg;
    private Network.RequestCastSpell requestCastSpellMsg;
    /**
     * Runs on its own thread and plays back the board events that boardEvents appends; close puts
     * a ShutDown at the front of its queue.
     */
    private BoardEventHandler boardEventHandler;
    private Animation currentAnim;

    /**
     * Inner-class instance, so its handlers can reach this client's boardEventHandler, netLag and
     * getClientTime.
     */
    private NetMsgHandler netMsgHandler;
    private Vector3 tmpV1 = new Vector3();

    /**
     * Builds the queues and handler first, then starts four threads (the KryoNet update loop, the
     * board event handler and the two consumers), registers message classes, attaches the
     * listener, connects and logs in. Registration and the listener come before connect so that
     * the first messages can be serialized and are not missed.
     */
    public SylvassClient(final CryptCardsGame game, String hostname, int tcpPort, int udpPort, int timeout) throws IOException {
        this.game = game;

        // The deques must exist before the consumers are built, because each Consumer keeps the
        // reference it is given.
        tcpQueue = new LinkedBlockingDeque<Object>();
        udpQueue = new LinkedBlockingDeque<Object>();

        netMsgHandler = new NetMsgHandler(game);

        // KryoNet Client(writeBufferSize, objectBufferSize), both 128000 bytes; a single object
        // whose serialized form exceeds the object buffer cannot be sent or received.
        client = new Client(128000, 128000);
        // Runs the client's update loop, which reads from the sockets and delivers received
        // objects to the listeners.
        new Thread(client).start();

        boardEventHandler = new BoardEventHandler(game);
        new Thread(boardEventHandler).start();

        // Both consumers block on takeFirst until something is queued, so starting them before
        // connect only leaves them waiting.
        tcpConsumer = new Consumer(tcpQueue, TCP);
        new Thread(tcpConsumer).start();

        udpConsumer = new Consumer(udpQueue, UDP);
        new Thread(udpConsumer).start();

        // One reusable request object per type, created once here; see the note on the fields.
        requestEndTurnMsg = new Network.RequestEndTurn();
        requestAddCardToBoardMsg = new Network.RequestAddCardToBoard();
        requestReplaceMsg = new Network.RequestReplace();
        requestAttackMsg = new Network.RequestAttack();
        requestCastSpellMsg = new Network.RequestCastSpell();

        // Both ends must register the same classes in the same order for KryoNet to serialize
        // them.
        Network.register(client);

        listener = new ProperThreadedListener(new Listener() {
            public void connected(Connection connection) {
                Gdx.app.log("INF", "Connected to server");
            }

            // Picks the handler by instanceof; an object that matches no branch is ignored. The
            // RequestAddCardToBoard, RequestReplace, RequestAttack and RequestCastSpell types come
            // back from the server as responses carrying success, index and resource totals.
            public void received(Connection connection, Object object) {
                if (object instanceof Network.EndTurn) {
                    netMsgHandler.endTurn((Network.EndTurn) object);
                } else if (object instanceof Network.AddCardToTray) {
                    Gdx.app.log("DBG", "Got AddCardToTray");
                    // A card for the tray is only applied while the game state is
                    // GAME_STATE_MY_TURN; at any other time the message is dropped.
                    if (game.state == Globals.GAME_STATE_MY_TURN) {
                        netMsgHandler.addCardToTray(((Network.AddCardToTray) object).card);
                    }
                } else if (object instanceof Network.RequestAddCardToBoard) {
                    Gdx.app.log("DBG", "Got RequestAddCardToBoard");
                    netMsgHandler.addCardToBoard((Network.RequestAddCardToBoard) object);
                } else if (object instanceof Network.RequestReplace) {
                    Gdx.app.log("DBG", "Got RequestReplace");
                    netMsgHandler.replaceCard((Network.RequestReplace) object);
                } else if (object instanceof Network.RequestAttack) {
                    Gdx.app.log("DBG", "Got RequestAttack");
                    netMsgHandler.attackRequestResponse((Network.RequestAttack) object);
                } else if (object instanceof Network.RequestCastSpell) {
                    Gdx.app.log("DBG", "Got RequestCastSpell");
                    netMsgHandler.castSpellRequestResponse((Network.RequestCastSpell) object);
                } else if (object instanceof Network.BoardEvents) {
                    Gdx.app.log("DBG", "Got BoardEvents");
                    netMsgHandler.boardEvents((Network.BoardEvents) object);
                    Gdx.app.log("DBG", "Added BoardEvents");
                } else if (object instanceof Network.UpdateCharacter) {
                    netMsgHandler.updateCharacter((Network.UpdateCharacter) object);
                } else if (object instanceof Network.ApplyDamage) {
                    netMsgHandler.applyDamage((Network.ApplyDamage) object);
                } else if (object instanceof Network.ApplyHeal) {
                    // heal
                } else if (object instanceof Network.ApplyXP) {
                    netMsgHandler.applyXP((Network.ApplyXP) object);
                } else if (object instanceof Network.ApplyGold) {
                    netMsgHandler.applyGold((Network.ApplyGold) object);
                } else if (object instanceof Network.ScoreChange) {
                    netMsgHandler.scoreChange((Network.ScoreChange) object);
                } else if (object instanceof Network.ChangeColor) {
                    netMsgHandler.changeColor((Network.ChangeColor) object);
                } else if (object instanceof Network.PingPong) {
                    netMsgHandler.meassureLag((Network.PingPong) object);
                } else if (object instanceof Network.AddScript) {
                    netMsgHandler.addScript((Network.AddScript) object);
                } else if (object instanceof Network.Announce) {
                    netMsgHandler.announce((Network.Announce) object);
                } else if (object instanceof Network.GameEnd) {
                    netMsgHandler.gameEnd((Network.GameEnd) object);
                } else if (object instanceof Network.InstanceForceDisconnect) {
                    netMsgHandler.instanceForceDisconnect((Network.InstanceForceDisconnect) object);
                } else if (object instanceof Network.AttribChangeResult) {
                    netMsgHandler.attribChangeResult((Network.AttribChangeResult) object);
                } else if (object instanceof Network.LevelUp) {
                    netMsgHandler.levelUp((Network.LevelUp) object);
                } else if (object instanceof Network.AddPlayer) {
                    Network.AddPlayer msg = (Network.AddPlayer) object;
                    netMsgHandler.addPlayer(msg.player, msg.ownCharacter);
                } else if (object instanceof Network.AddBaseObject) {
                    Network.AddBaseObject msg = (Network.AddBaseObject) object;
                    netMsgHandler.addObject(msg.netObj);
                } else if (object instanceof Network.RemoveObject) {
                    Network.RemoveObject msg = (Network.RemoveObject) object;
                    netMsgHandler.removeObject(msg.id, msg.respawn);
                } else if (object instanceof Network.RemoveDisconnectedPlayer) {
                    Network.RemoveDisconnectedPlayer msg = (Network.RemoveDisconnectedPlayer) object;
                    netMsgHandler.disconnectPlayer(msg.id);
                } else if (object instanceof Network.AddMap) {
                    Network.AddMap msg = (Network.AddMap) object;
                    netMsgHandler.addMap(msg);
                }

            }

            public void disconnected(Connection connection) {
                Gdx.app.log("INF", "Disconnected from Game Server");
            }
        });

        // Added before connect so the connected callback and any early messages go through this
        // listener.
        client.addListener(listener);

        try {
            // Blocks for up to timeout milliseconds while connecting. A failure stops this
            // client's threads and reaches the caller; no login is sent.
            client.connect(timeout, hostname, tcpPort, udpPort);
        } catch (IOException ex) {
            close();
            throw ex;
        }

        // Server communication after connection can go here, or in Listener#connected().
        Network.GameLogin login = new Network.GameLogin();
        // Reads the selected character from the main menu screen; if currentCharacter is null this
        // throws after the connection is already open.
        login.characterDbId = game.mainMenuScreen.currentCharacter.dbId;
        login.userName = game.userName;
        login.passWord = game.passWord;
        login.spawnPointId = game.spawnPointId;
        login.skinId = game.settings.getSkinId();

        // Sent straight from the calling thread instead of through tcpQueue.
        client.sendTCP(login);
    }

    /**
     * Other code adds outgoing objects here; tcpConsumer takes them from the front and sends each
     * with sendTCP.
     */
    public BlockingDeque<Object> getTcpQueue() {
        return tcpQueue;
    }

    public BlockingDeque<Object> getUdpQueue() {
        return udpQueue;
    }

    /**
     * Converts local time to server time and adds timeAhead. Example: local 10000 ms,
     * startingTimeDiff 2000, timeAhead 50 gives 8050.
     */
    public long getClientTime() {
        return System.currentTimeMillis() - startingTimeDiff + timeAhead;
    }

    /**
     * Called by callers and by the constructor when connect fails. It stops the update loop and
     * closes the connection, then shuts down the listener executor, which lets tasks already
     * submitted finish but refuses new ones.
     */
    public void close() {
        client.stop();
        client.close();

        listener.close();

        // Put at the front so the board handler reaches ShutDown before any events still queued.
        boardEventHandler.getEventQueue().addFirst(new ShutDown());
        // Put at the back so each consumer first sends everything queued before it, and then
        // stops.
        tcpQueue.addLast(new Network.PoisonPill());
        udpQueue.addLast(new Network.PoisonPill());
    }

    /**
     * Runs on the caller's thread; it is not posted to the render thread.
     */
    public void addMapObjectsAndPlayerToWorld(Network.AddMap msg) {
        netMsgHandler.addMapObjectsAndPlayerToWorld(msg);
    }

    /**
     * endTurnPossible is cleared here before queuing, so a second call queues nothing until other
     * code sets the flag again.
     */
    public void sendRequestEndTurn() {
        if (game.endTurnPossible) {
            game.playSFX(Assets.sfxEndTurn);
            game.endTurnPossible = false;
            getTcpQueue().addLast(requestEndTurnMsg);
        }
    }

    /**
     * Locks the board before queuing; attackRequestResponse unlocks it when the server's reply for
     * this player's index arrives, whether or not it succeeded.
     */
    public void sendRequestAttack(int source, int target) {
        System.out.println("   locking board, attack");
        game.board.setLocked(true);
        requestAttackMsg.index = game.ownPlayer.index;
        requestAttackMsg.sourceSimId = source;
        requestAttackMsg.targetSimId = target;
        getTcpQueue().addLast(requestAttackMsg);
    }

    /**
     * Locks the board until addCardToBoard gets the server's reply for this player's index.
     */
    public void sendRequestAddCardToBoard(Card card) {
        System.out.println("   locking board, add card");
        game.board.setLocked(true);
        requestAddCardToBoardMsg.card = card;
        requestAddCardToBoardMsg.index = game.ownPlayer.index;
        getTcpQueue().addLast(requestAddCardToBoardMsg);
    }

    /**
     * Allowed only while usedReplace is false; replaceCard sets it to true only on a successful
     * reply. The new instance means a replace already queued keeps its own card.
     */
    public void sendRequestReplace(Card card) {
        if (!game.usedReplace) {
            game.playSFX(Assets.sfxMenu1);
            requestReplaceMsg = new Network.RequestReplace();
            requestReplaceMsg.card = card;
            requestReplaceMsg.index = game.ownPlayer.index;
            getTcpQueue().addLast(requestReplaceMsg);
        }
    }

    /**
     * Locks the board until castSpellRequestResponse gets the reply for this player's index.
     */
    public void sendRequestSpellCast(Card card, int targetSimId) {
        System.out.println("   locking board, cast spell");
        game.board.setLocked(true);
        requestCastSpellMsg.card = card;
        requestCastSpellMsg.targetSimId = targetSimId;
        requestCastSpellMsg.index = game.ownPlayer.index;
        getTcpQueue().addLast(requestCastSpellMsg);
    }

    /**
     * A KryoNet QueuedListener whose queue step hands each callback to an ExecutorService.
     */
    public static class ProperThreadedListener extends Listener.QueuedListener {
        protected final ExecutorService threadPool;

        /**
         * Creates a new threaded QueuedListener that will use its own single thread.
         */
        public ProperThreadedListener(Listener listener) {
            // A fixed pool of one thread runs callbacks one at a time, in the order they were
            // queued.
            this(listener, Executors.newFixedThreadPool(1));
        }

        /**
         * Creates a new ThreadedListener that will use the supplied threadPool.
         *
         * @param threadPool If the number of threads in this thread pool is greater than 1, multiple messages from
         *                   each connection may be delivered to the listener in the wrong order.
         */
        public ProperThreadedListener(Listener listener, ExecutorService threadPool) {
            super(listener);
            // A null pool is refused here, because queue would otherwise fail only when the first
            // message arrives.
            if (threadPool == null) throw new IllegalArgumentException("threadPool cannot be null.");
            this.threadPool = threadPool;
        }

        @Override
        public void queue(Runnable runnable) {
            // Called by QueuedListener for each connected, received and disconnected event; after
            // close, execute rejects new tasks.
            threadPool.execute(runnable);
        }

        /**
         * Shuts down the thread pool.
         */
        public void close() {
            threadPool.shutdown();
        }
    }

    /**
     * Handles each incoming message type. Methods that touch screens or HUD post a Runnable to the
     * render thread, and the others run directly on the listener thread.
     */
    public class NetMsgHandler {


        private CryptCardsGame game;
        private Matrix4 transform = new Matrix4().idt();

        public NetMsgHandler(CryptCardsGame game) {
            this.game = game;
        }

        // handle game level messages
        public void endTurn(Network.EndTurn object) {
            // Called directly on the listener thread, not posted.
            game.endTurn(object);
        }

        /**
         * Applies the reply on the render thread in one of three cases. Own index with success:
         * remove the card from the tray, decrease playerTraySize, copy the resources and unlock.
         * Own index with failure: only unlock. Other index with success: decrease opponentTraySize
         * and copy the opponent's resources. The HUD resources are refreshed in every case.
         */
        public void addCardToBoard(final Network.RequestAddCardToBoard msg) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msg.index == game.ownPlayer.index && msg.success) {
                        game.gameWorldScreen.uiHUD.removeCardFromTray(msg.card.simId);
                        game.playerTraySize--;
                        game.availablePlayerResources = msg.availableResources;
                        game.totalPlayerResources = msg.totalResources;
                        System.out.println("   unlocking board, add card");
                        game.board.setLocked(false);
                    } else if (msg.index == game.ownPlayer.index && !msg.success) {
                        System.out.println("   unlocking board, add card 2");
                        game.board.setLocked(false);
                    } else if (msg.success) {
                        game.opponentTraySize--;
                        game.availableOpponentResources = msg.availableResources;
                        game.totalOpponentResources = msg.totalResources;
                    }
                    game.gameWorldScreen.uiHUD.updateResources();
                }
            });
        }

        /**
         * On the own player's success, the source minion is marked unable to attack if the card is
         * still found on the board and has a minion; the board is unlocked on success and on
         * failure.
         */
        public void attackRequestResponse(final Network.RequestAttack msg) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    System.out.println("   ownplayer index=" + game.ownPlayer.index + ", msg.index=" + msg.index + ", success=" + msg.success);
                    if (msg.index == game.ownPlayer.index && msg.success) {
                        Card c = game.board.findCardOnBoard(msg.sourceSimId);
                        if (c != null && c.minion != null ) c.minion.canAttack = false;
                        System.out.println("   unlocking board, attack");
                        game.board.setLocked(false);
                    } else if (msg.index == game.ownPlayer.index && !msg.success) {
                        System.out.println("   unlocking board, attack 2");
                        game.board.setLocked(false);
                    } else if (msg.success){

                    }
                }
            });
        }

        /**
         * Same three cases as addCardToBoard: the own success path removes the card from the tray
         * and updates the player's resources, the opponent success path updates the opponent's,
         * and own replies unlock the board.
         */
        public void castSpellRequestResponse(final Network.RequestCastSpell msg) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msg.index == game.ownPlayer.index && msg.success) {
                        game.gameWorldScreen.uiHUD.removeCardFromTray(msg.card.simId);
                        game.playerTraySize--;
                        game.availablePlayerResources = msg.availableResources;
                        game.totalPlayerResources = msg.totalResources;
                        System.out.println("   unlocking board, cast spell");
                        game.board.setLocked(false);
                    } else if (msg.index == game.ownPlayer.index && !msg.success) {
                        System.out.println("   unlocking board, replace, cast spell 2");
                        game.board.setLocked(false);
                    } else if (msg.success) {
                        game.opponentTraySize--;
                        game.availableOpponentResources = msg.availableResources;
                        game.totalOpponentResources = msg.totalResources;
                    }
                    game.gameWorldScreen.uiHUD.updateResources();
                }
            });

        }

        /**
         * Unlike adding a card, replacing does not change either tray size. Own success sets
         * usedReplace, which blocks further sendRequestReplace calls.
         */
        public void replaceCard(final Network.RequestReplace msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msg.index == game.ownPlayer.index && msg.success) {
                        game.gameWorldScreen.uiHUD.removeCardFromTray(msg.card.simId);
                        game.availablePlayerResources = msg.availableResources;
                        game.totalPlayerResources = msg.totalResources;
                        game.usedReplace = true;
                        System.out.println("   unlocking board, replace");
                        game.board.setLocked(false);
                    } else if (msg.index == game.ownPlayer.index && !msg.success) {
                        System.out.println("   unlocking board, replace 2");
                        game.board.setLocked(false);
                    } else if (msg.success) {
                        game.availableOpponentResources = msg.availableResources;
                        game.totalOpponentResources = msg.totalResources;
                    }
                    game.gameWorldScreen.uiHUD.updateResources();
                }
            });
        }

        /**
         * Appends the events in order to the board handler's queue from the listener thread;
         * eventTime only sums delays for the log. Example: events with (before 100, after 200) and
         * (before 0, after 50) give 350.
         */
        public void boardEvents(Network.BoardEvents boardEvents) {
            long eventTime = 0;
            for (int i = 0; i < boardEvents.events.size; i++) {
                boardEventHandler.getEventQueue().addLast(boardEvents.events.get(i));
                System.out.println("ID=" + boardEvents.events.get(i).toString() + " before=" + boardEvents.events.get(i).delayBefore + ", after=" + boardEvents.events.get(i).delayAfter);
                eventTime += boardEvents.events.get(i).delayAfter + boardEvents.events.get(i).delayBefore;

            }
            System.out.println("Total event time=" + eventTime);
        }

        public void scoreChange(Network.ScoreChange object) {
        }

        public void changeColor(Network.ChangeColor msg) {


        }

        /**
         * Called directly on the listener thread.
         */
        public void attribChangeResult(Network.AttribChangeResult object) {
            game.gameWorldScreen.changeAttribsForPC(object);
        }

        /**
         * Runs the HUD logout on the render thread.
         */
        public void instanceForceDisconnect(Network.InstanceForceDisconnect object) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.gameWorldScreen.uiHUD.logut(true);
                }
            });
        }

        public void gameEnd(final Network.GameEnd msg) {
        }

        /**
         * With more than one string, a new thread sleeps times[i] ms before each announcement, so
         * each delay counts from the previous one: times [0, 1000] show the first at once and the
         * second about a second later. times and durations need at least as many entries as
         * announceStrings, and the single-string path expects at least one.
         */
        public void announce(final Network.Announce msg) {
            if (msg.announceStrings.size > 1) {
                Thread t = new Thread() {
                    public void run() {
                        for (int i = 0; i < msg.announceStrings.size; i++) {
                            try {
                                // If interrupted, the trace is printed and the announcement still
                                // follows without the rest of the wait.
                                sleep(msg.times.get(i));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            game.announcer.makeAnnounce(msg.announceStrings.get(i), msg.durations.get(i), 0.3f, 0.3f);
                        }
                    }
                };
                t.start();
            } else {
                game.announcer.makeAnnounce(msg.announceStrings.get(0), msg.durations.get(0), 0.3f, 0.3f);
                // The alarm sound is only checked for in the single-string case.
                if (msg.announceStrings.get(0).contains("running out")) {
                    System.out.println("time is running out .. . . . . . .");
                    game.playSFX(Assets.sfxAlarm);
                }
            }

        }

        /**
         * The map is loaded on the render thread by the loading screen.
         */
        public void addMap(final Network.AddMap msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.loadingScreen.loadMap(msg);
                }
            });

        }

        public void applyGold(final Network.ApplyGold msg) {
        }

        public void addScript(final Network.AddScript msg) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    addScriptToObject(msg);
                }
            });

        }

        protected void addScriptToObject(final Network.AddScript msg) {
            RenderObject go = game.gameWorldScreen.renderObjects.get(msg.id);
        }

        public void applyXP(Network.ApplyXP msg) {

        }

        /**
         * Runs directly on the listener thread with a fixed 5 second announcement.
         */
        public void levelUp(Network.LevelUp msg) {
            game.announcer.makeAnnounce("LEVEL UP!", 5.0f, 0.2f, 0.2f);
            game.playSFX(Assets.sfxLevelUp01);
        }

        public void applyDamage(final Network.ApplyDamage msg) {

            RenderObject go = game.gameWorldScreen.renderObjects.get(msg.id);
        }

        /**
         * Half the round trip of a ping stamped with getClientTime when it was sent. Example: sent
         * at 1000, back at 1080, so netLag is 40; the offset cancels as long as startingTimeDiff
         * and timeAhead did not change in between.
         */
        public void meassureLag(Network.PingPong msg) {
            netLag = (getClientTime() - msg.clientTime) / 2;
        }

        /**
         * Only another player's character is added here; the own player is set up by
         * addMapObjectsAndPlayerToWorld.
         */
        public void addPlayer(final Player player, final boolean ownCharacter) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (!ownCharacter) {
                        addOpponent(player);
                        System.out.println(player.name + " (Own Player) added, id " + player.simId + ", skinId=" + player.skinId);
                    }
                }
            });
        }

        /**
         * Runs on the caller's thread. It adds the map objects first, then gives the own player
         * the default transform for its index, stores it as ownPlayer, writes its simId into the
         * board's player one or player two slot, and adds it to the render list.
         */
        public void addMapObjectsAndPlayerToWorld(final Network.AddMap msg) {
            for (int i = 0; i < msg.mapObjects.size; i++) {
                game.gameWorldScreen.addObjectToRender(msg.mapObjects.get(i), false);
            }

            // set up player
            msg.player.transform = game.getDefaultPlayerTransform(msg.player.index);
            game.ownPlayer = msg.player;

            System.out.println("Own player index=" + game.ownPlayer.index);
            if (game.ownPlayer.index == Globals.PLAYER_ONE) {
                game.board.playerOneSimId = game.ownPlayer.simId;
            } else {
                game.board.playerTwoSimId = game.ownPlayer.simId;
            }
            game.gameWorldScreen.addObjectToRender(msg.player, false);
        }

        /**
         * Mirror of the own-player setup for the opponent, which also passes the opponent's skinId
         * to dataClient and refreshes the names in the HUD; any index other than PLAYER_ONE fills
         * the player two slot.
         */
        protected void addOpponent(Player player) {
            player.transform = game.getDefaultPlayerTransform(player.index);
            game.opponentPlayer = player;
            System.out.println("Opponent player index=" + game.opponentPlayer.index + ", skinId=" + player.skinId);
            game.dataClient.handleOpponentCardSkin(player.skinId);

            if (game.opponentPlayer.index == Globals.PLAYER_ONE) {
                game.board.playerOneSimId = game.opponentPlayer.simId;
            } else {
                game.board.playerTwoSimId = game.opponentPlayer.simId;
            }
            game.gameWorldScreen.addObjectToRender(player, false);
            game.gameWorldScreen.uiHUD.updatePlayerNames();
        }

        public void addObject(final BaseObject sso) {
        }

        public void updateCharacter(Network.UpdateCharacter msg) {

        }

        public void removeObject(final int id, final boolean respawn) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    RenderObject go = game.gameWorldScreen.renderObjects.get(id);
                }
            });
        }

        public void disconnectPlayer(int id) {
            // Shows a six-second announcement.
            game.announcer.makeAnnounce("Your Opponent Disconnected!", 6f);
        }

        /**
         * Adds the card to the HUD tray on the render thread.
         */
        public void addCardToTray(final Card card) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.gameWorldScreen.uiHUD.addCardToTray(card);
                }
            });
        }
    }

    /**
     * Drains one outgoing deque on its own thread, with mode set at construction deciding TCP or
     * UDP.
     */
    public class Consumer implements Runnable {
        private short mode = TCP;
        protected LinkedBlockingDeque<Object> queue;

        public Consumer(LinkedBlockingDeque<Object> queue, short mode) {
            this.queue = queue;
            this.mode = mode;
        }

        /**
         * takeFirst blocks while the deque is empty. A PoisonPill ends the loop, and so does an
         * interrupt, after printing its trace.
         */
        public void run() {
            try {
                if (mode == TCP) {
                    while (true) {
                        Object obj = queue.takeFirst();
                        if (obj instanceof Network.PoisonPill) {
                            break;
                        }
                        client.sendTCP(obj);
                    }
                } else {
                    while (true) {
                        Object obj = queue.takeFirst();
                        if (obj instanceof Network.PoisonPill) {
                            break;
                        }
                        client.sendUDP(obj);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Objects still in the deque when the loop ends are discarded, not sent.
            queue.clear();
        }

    }
}
