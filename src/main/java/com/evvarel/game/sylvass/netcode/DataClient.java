/*
 * Connects the game to the data server through a Kryonet client. Outgoing requests go onto a
 * blocking deque, and a background Consumer thread sends them in order. Incoming messages are
 * matched by type in the listener and passed to DataNetMsgHandler, which mostly posts the work to
 * the libGDX render thread to update game state and menu windows. The listener sets the shared
 * flags connected, loggedIn and loginFailed, and other code reads them through the getters. The
 * constructor starts the client and consumer, registers classes, attaches the listener, then
 * connects. close() stops the client and sends the consumer a PoisonPill.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.DebugPrint;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

public class DataClient {

    /**
     * Consumer mode values; the mode decides whether a dequeued object goes out with sendTCP or
     * sendUDP.
     */
    private static final short TCP = 0;
    private static final short UDP = 1;

    /**
     * Only the login response handler sets this, and it runs on the render thread; the
     * disconnected callback leaves it unchanged.
     */
    private boolean loggedIn = false;
    private boolean connected = false;
    /**
     * The constructor and each login() call reset this to false; only a login reply with auth
     * false sets it to true.
     */
    public boolean loginFailed = false;

    private CryptCardsGame game;
    private Client client;
    /**
     * Holds outbound messages in FIFO order. The send methods append here and only the Consumer
     * thread removes entries.
     */
    private LinkedBlockingDeque<Object> tcpQueue;
    /**
     * The save-deck, reclaim-skins and opponent-skin messages are single instances reused across
     * calls, so each call overwrites their fields and enqueues the same reference. The craft and
     * purchase fields are replaced with a new instance on each call.
     */
    private DataNetwork.RequestCraftCard requestCraftCardMsg;
    private DataNetwork.RequestSaveDeck requestSaveDeckMsg;
    private DataNetwork.RequestPurchasePayPal requestPurchasePayPalMsg;
    private DataNetMsgHandler netMsgHandler;
    private DataNetwork.RequestReclaimSkins requestReclaimSkinsMsg;
    private DataNetwork.RequestOpponentSkin requestOpponentSkinMsg;
    private DataNetwork.RequestPurchaseSteam requestPurchaseSteamMsg;

    /**
     * timeout is passed to client.connect, which blocks for up to that many milliseconds. A failed
     * connect only prints the stack trace, so construction finishes with connected still false,
     * and autoLogin still calls login().
     */
    public DataClient(final CryptCardsGame game, String hostname, int timeout, final boolean autoLogin) {

        this.game = game;
        this.loginFailed = false;
        tcpQueue = new LinkedBlockingDeque<Object>();
        requestCraftCardMsg = new DataNetwork.RequestCraftCard();
        requestSaveDeckMsg = new DataNetwork.RequestSaveDeck();
        requestPurchasePayPalMsg = new DataNetwork.RequestPurchasePayPal();
        netMsgHandler = new DataNetMsgHandler(game);
        requestReclaimSkinsMsg = new DataNetwork.RequestReclaimSkins();
        requestOpponentSkinMsg = new DataNetwork.RequestOpponentSkin();
        requestPurchaseSteamMsg = new DataNetwork.RequestPurchaseSteam();

        // Kryonet's write buffer is 8192 bytes and its object buffer is 512000 bytes; a single
        // serialized message must fit in the object buffer.
        client = new Client(8192, 512000);
        // start() launches Kryonet's update thread, which reads from the socket and fires listener
        // callbacks; it runs before connect is called.
        client.start();

        // The consumer thread runs from here until it takes a PoisonPill or is interrupted; TCP is
        // the only mode built here.
        new Thread(new Consumer(tcpQueue,TCP)).start();
        // Register the message classes with the client
        DataNetwork.register(client);

        client.addListener(new SylvassClient.ProperThreadedListener(new Listener() {
            public void connected(Connection connection) {
                connected = true;
                Gdx.app.log("INF", "Connected to data server");
            }

            // Each known message type goes to a matching handler method; an object of any other
            // type matches no branch and is dropped.
            public void received(Connection connection, Object object) {
                if (object instanceof DataNetwork.Login) {
                    Gdx.app.log("DBG", "Login received");
                    DataNetwork.Login msg = (DataNetwork.Login) object;
                    netMsgHandler.login(msg);
                }
                else if (object instanceof DataNetwork.RequestSaveDeck) {
                    Gdx.app.log("DBG", "RequestSaveDeck received");
                    DataNetwork.RequestSaveDeck msg = (DataNetwork.RequestSaveDeck) object;
                    netMsgHandler.requestSaveDeckResponse(msg);
                } else if (object instanceof DataNetwork.RequestOpponentSkin) {
                    Gdx.app.log("DBG", "RequestOpponentSkin received");
                    DataNetwork.RequestOpponentSkin msg = (DataNetwork.RequestOpponentSkin) object;
                    netMsgHandler.requestOpponentSkinResponse(msg);
                } else if (object instanceof DataNetwork.Ping) {
                    Gdx.app.log("DBG", "Ping received");
                    DataNetwork.Ping msg = (DataNetwork.Ping) object;
                    netMsgHandler.pingResponse(msg);
                } else if (object instanceof DataNetwork.RequestCraftCard) {
                    Gdx.app.log("DBG", "RequestCraftCard received");
                    DataNetwork.RequestCraftCard msg = (DataNetwork.RequestCraftCard) object;
                    netMsgHandler.requestCraftCardResponse(msg);
                } else if (object instanceof DataNetwork.RequestPurchasePayPal) {
                    Gdx.app.log("DBG", "Got RequestPurchasePayPal response");
                    netMsgHandler.requestPurchasePayPalResponse((DataNetwork.RequestPurchasePayPal)object);
                } else if (object instanceof DataNetwork.RequestPurchaseSteam) {
                    Gdx.app.log("DBG", "Got RequestPurchaseSteam response");
                    netMsgHandler.requestPurchaseSteamResponse((DataNetwork.RequestPurchaseSteam)object);
                } else if (object instanceof DataNetwork.AddCardSkin) {
                    Gdx.app.log("DBG", "Got AddCardSkin");
                    netMsgHandler.addCardSkin((DataNetwork.AddCardSkin)object);
                } else if (object instanceof DataNetwork.RequestDeleteCharacter) {
                    Gdx.app.log("DBG", "Got RequestDeleteCharacter response");
                    netMsgHandler.requestDeleteResponse((DataNetwork.RequestDeleteCharacter)object);
                } else if (object instanceof DataNetwork.MakePurchase) {
                    Gdx.app.log("DBG", "MakePurchase received");
                    netMsgHandler.makePurchaseResult((DataNetwork.MakePurchase)object);
                } else if (object instanceof DataNetwork.UpdateCurrency) {
                    Gdx.app.log("DBG", "UpdateCurrency received");
                    netMsgHandler.updateCurrency((DataNetwork.UpdateCurrency)object);
                } else if (object instanceof DataNetwork.VersionCheck) {
                    Gdx.app.log("DBG", "VersionCheck received");
                    netMsgHandler.versionCheckResult((DataNetwork.VersionCheck)object);
                } else if (object instanceof DataNetwork.LeaderboardDataResponse) {
                    Gdx.app.log("DBG", "LeaderboardDataResponse received");
                    netMsgHandler.leaderBoardDataResponse((DataNetwork.LeaderboardDataResponse)object);
                } else if (object instanceof DataNetwork.CreateCharacter) {
                    Gdx.app.log("DBG", "CreateCharacter received");
                    DataNetwork.CreateCharacter msg = (DataNetwork.CreateCharacter) object;
                    netMsgHandler.createCharacter(msg);
                } else if (object instanceof DataNetwork.Disconnect) {
                    // The dialog text says the server sends this when a second login is made for
                    // the same account. The connection is closed first, and the screen changes are
                    // posted to the render thread.
                    Gdx.app.log("DBG", "Disconnect received");
                    client.close();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // From the game world, logOutToMainScreen leaves the match; from any
                            // other screen, the main menu is set directly. Either way the dialog
                            // appears on the main menu stage.
                            if (game.getScreen() == game.gameWorldScreen) {
                                // logging out and going back
                                game.logOutToMainScreen();

                            } else {
                                game.setScreen(game.mainMenuScreen);
                            }
                            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                                // The dialog has one button, and pressing it plays a sound and
                                // ends the process with exit status 11.
                                public void result(Object obj) {
                                    game.playSFX(Assets.sfxMenu1);
                                    System.exit(11);
                                }
                            };
                            dialog.text(" Disconnected from Data Server! \n There has been an other login for this account! \n Only one login per account is allowed. \n\n");
                            dialog.button("  OK  ", true);
                            dialog.show(game.mainMenuScreen.getStage());
                            // The input processor is pointed at the main menu stage so the dialog
                            // can receive the click.
                            Gdx.input.setInputProcessor(game.mainMenuScreen.getStage());
                        }
                    });
                }
            }

            // Only the connected flag is cleared; loggedIn and the game's account fields keep
            // their values.
            public void disconnected(Connection connection) {
                connected = false;
                Gdx.app.log("INF", "Disconnected from data server");
            }
        }));
        try {
            // Opens a TCP connection only, because no UDP port is passed.
            client.connect(timeout, hostname, DataNetwork.tcpPort);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (autoLogin) login();


    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Sends the credentials at once with sendTCP instead of going through tcpQueue, so a login can
     * overtake requests still waiting in the queue. The reply comes back as DataNetwork.Login and
     * goes to DataNetMsgHandler.login.
     */
    public void login() {
        loginFailed = false;
        DataNetwork.Login login = new DataNetwork.Login();
        client.sendTCP(game.getUserCredentials(login));
    }

    /**
     * The PoisonPill is added at the tail, so the consumer takes every entry queued before it and
     * then stops.
     */
    public void close() {
        Gdx.app.log("DBG","Closing Data client");
        client.stop();
        client.close();
        tcpQueue.addLast(new Network.PoisonPill());
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public LinkedBlockingDeque<Object> getTcpQueue() {
        return tcpQueue;
    }

    /**
     * Appends each comma-separated id to game.skins; for example, "3,7,12" adds 3, 7 and 12. An
     * empty or non-numeric piece makes Integer.parseInt throw NumberFormatException.
     */
    public void parseSkinIds(String skinIds) {
        String[] tmp = skinIds.split(",");
        for (int i = 0; i < tmp.length; i++) {
            game.skins.add(Integer.parseInt(tmp[i]));
        }
    }

    /**
     * Needs at least four comma-separated integers; for example, "5,2,0,0" sets the stage levels
     * to 5, 2, 0 and 0. With fewer parts it throws ArrayIndexOutOfBoundsException, and parts after
     * the fourth are ignored.
     */
    public void parseLevel(String level) {
        String[] tmp = level.split(",");
        game.stageOneLevel = Integer.parseInt(tmp[0]);
        game.stageTwoLevel = Integer.parseInt(tmp[1]);
        game.stageThreeLevel = Integer.parseInt(tmp[2]);
        game.stageFourLevel = Integer.parseInt(tmp[3]);
    }

    /**
     * Picks the skin used to draw the opponent's cards. If the setting is off, or the id matches
     * our own selected skin, our skin is mirrored. An id of 0 or -1 loads the default skin. An id
     * in game.skins is loaded locally, and any exception falls back to mirroring. Any other id
     * mirrors our skin for now and asks the server for a copy, which requestOpponentSkinResponse
     * applies later.
     */
    public void handleOpponentCardSkin(int skinId) {
        System.out.println("Handling opponent card skin");
        if (!game.settings.showOpponentSkin) {
            game.skinHandler.setOpponentSkinToSame();
            System.out.println("   Setting is OFF");
        } else {
            System.out.println("   Setting is ON");
            // The log lines separate the two cases: 0 means the opponent uses the default skin,
            // and -1 means the opponent does not own the skin.
            if (skinId == 0 || skinId == -1) {
                game.skinHandler.loadDefaultSkinOpponent();
                if (skinId == 0) System.out.println("   Opponent using Default Skin");
                else System.out.println("   Opponent does not own that skin!");
            } else if (skinId == game.settings.getSkinId()) {
                System.out.println("   Opponent using Same Skin");
                game.skinHandler.setOpponentSkinToSame();
            } else {
                if (game.skins.contains(skinId, false)) {
                    System.out.println("   Opponent using skin id=" + skinId + ", which we own already");
                    try {
                        game.skinHandler.loadSkinOpponent(skinId);
                    } catch (Exception e) {
                        System.err.println("Skin file is locked");
                        game.skinHandler.setOpponentSkinToSame();
                    }
                } else {
                    game.skinHandler.setOpponentSkinToSame();
                    // request the skin from server
                    System.out.println("   Opponent using skin id=" + skinId + ", request temporary copy");
                    sendRequestOpponentSkin(skinId);
                }
            }
        }
    }

    private void sendRequestOpponentSkin(int skinId) {
        // The atlas and png fields are cleared on the reused instance so the outgoing request
        // carries only the id.
        requestOpponentSkinMsg.skinatlas = null;
        requestOpponentSkinMsg.skinpng = null;
        requestOpponentSkinMsg.id = skinId;
        getTcpQueue().addLast(requestOpponentSkinMsg);
    }

    /**
     * result is preset to -1 before the message is queued. A RequestSaveDeck arriving from the
     * server is routed to requestSaveDeckResponse.
     */
    public void requestSaveDeck(int currentCharacterDbId, Deck currentDeck) {
        requestSaveDeckMsg.deck = currentDeck;
        requestSaveDeckMsg.dbId = currentCharacterDbId;
        requestSaveDeckMsg.result = -1;
        System.out.println("before, deck="+currentDeck.cards.size);
        tcpQueue.addLast(requestSaveDeckMsg);
        System.out.println("after, deck="+currentDeck.cards.size);
    }


    public void sendRequestCraftCard(Voucher voucher, Card card) {
        // A new instance is queued on every call, so a second call before the consumer sends the
        // first cannot overwrite it.
        requestCraftCardMsg = new DataNetwork.RequestCraftCard();
        requestCraftCardMsg.voucher = voucher;
        requestCraftCardMsg.card = card;

        getTcpQueue().addLast(requestCraftCardMsg);
    }

    /**
     * The reply of the same type carries a url, which requestPurchasePayPalResponse opens.
     */
    public void sendRequestPurchasePayPal(int itemId, int itemCategory) {
        requestPurchasePayPalMsg = new DataNetwork.RequestPurchasePayPal();
        requestPurchasePayPalMsg.userName = game.userName;
        requestPurchasePayPalMsg.itemCategory = itemCategory;
        requestPurchasePayPalMsg.itemId = itemId;

        getTcpQueue().addLast(requestPurchasePayPalMsg);
    }

    /**
     * This works like the other purchase request; its reply's url is opened by
     * requestPurchaseSteamResponse.
     */
    public void sendRequestPurchaseSteam(int itemId, int itemCategory) {
        requestPurchaseSteamMsg = new DataNetwork.RequestPurchaseSteam();
        requestPurchaseSteamMsg.userName = game.userName;
        requestPurchaseSteamMsg.itemCategory = itemCategory;
        requestPurchaseSteamMsg.itemId = itemId;

        getTcpQueue().addLast(requestPurchaseSteamMsg);
    }

    /**
     * The ids array is stored by reference on the reused message, so changes to it before the
     * consumer sends the message are included.
     */
    public void sendRequestReclaimSkins(Array<Integer> ids) {
        requestReclaimSkinsMsg.userName = game.userName;
        requestReclaimSkinsMsg.ids = ids;
        getTcpQueue().addLast(requestReclaimSkinsMsg);
    }

    /**
     * Runs on its own thread and blocks in takeFirst until an entry arrives, so it uses no CPU
     * while the queue is empty.
     */
    public class Consumer implements Runnable {
        private short mode = TCP;
        protected LinkedBlockingDeque<Object> queue;
        public Consumer(LinkedBlockingDeque<Object> queue, short mode) {
            this.queue = queue;
            this.mode =mode;
        }

        public void run() {
            DebugPrint.debugPrint("THREAD","Started Data Client Queue Consumer, mode="+mode);
            boolean running = true;
            while (running) {
                Object obj;
                try {
                    obj = queue.takeFirst();

                    if (obj instanceof Network.PoisonPill) {
                        // The pill is not sent; setting running to false makes the loop condition
                        // end the loop after continue.
                        running = false;
                        if (mode == TCP) System.out.println("Data Client Consumer Thread got TCP Poison Pill");
                        else System.out.println("Data Client Consumer Thread got UDP Poison Pill");
                        continue;
                    } else {
                        if (mode == TCP)client.sendTCP(obj);
                        else client.sendUDP(obj);
                    }
                } catch (InterruptedException e ) {
                    // An interrupt while waiting also ends the loop, the same as a PoisonPill.
                    running = false;
                    e.printStackTrace();
                }
            }
            // Entries still queued after the loop ends are discarded without being sent.
            queue.clear();
        }
    }

    /**
     * An inner class, so it can set the outer loggedIn and loginFailed flags and call
     * parseSkinIds. Most handlers wrap their work in Gdx.app.postRunnable so screen and game-state
     * changes run on the render thread. pingResponse, versionCheckResult and the two purchase
     * handlers instead run directly on the thread that delivered the message.
     */
    public class DataNetMsgHandler {
        private CryptCardsGame game;
        public DataNetMsgHandler(CryptCardsGame game) {
            this.game = game;
        }

        public void requestOpponentSkinResponse(final DataNetwork.RequestOpponentSkin msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.skinHandler.updateOpponentSkin(msg);
                }
            });
        }

        /**
         * Called without postRunnable, so game.handlePong runs on the listener's thread.
         */
        public void pingResponse(DataNetwork.Ping msg) {
            game.handlePong(msg);
        }

        public void addCardSkin(final DataNetwork.AddCardSkin msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.skinManagerWindow.addCardSkinToCollection(msg);
                }
            });
        }

        public void requestPurchasePayPalResponse(final DataNetwork.RequestPurchasePayPal msg) {
            // The url is opened immediately through the platform resolver, without posting to the
            // render thread.
            CryptCardsGame.getPlatformResolver().openURL(msg.url);
        }

        public void requestPurchaseSteamResponse(final DataNetwork.RequestPurchaseSteam msg) {
            CryptCardsGame.getPlatformResolver().openURL(msg.url);
        }

        public void requestCraftCardResponse(final DataNetwork.RequestCraftCard msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.requestCraftCardResponse(msg);
                }
            });
        }

        public void requestDeleteResponse(final DataNetwork.RequestDeleteCharacter msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.deleteSelectedCharacterResult(msg);
                }
            });
        }

        public void requestSaveDeckResponse(final DataNetwork.RequestSaveDeck msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.requestSaveDeckResponse(msg);
                }
            });
        }

        public void leaderBoardDataResponse(final DataNetwork.LeaderboardDataResponse object) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.menuLeaderboardWindow.handleLeaderBoardDataResponse(object);
                }
            });
        }

        public void versionCheckResult(DataNetwork.VersionCheck msg) {
            // News and server version are set directly on the listener's thread.
            game.setNews(msg.headline, msg.content);
            game.setServerVersion(msg.version);
        }


        public void makePurchaseResult(final DataNetwork.MakePurchase msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.purchaseResult(msg);
                }
            });
        }

        public void updateCurrency(final DataNetwork.UpdateCurrency msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.updateCurrency(msg);
                }
            });
        }

        public void createCharacter(final DataNetwork.CreateCharacter msg) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.createCharacterWindow.creationResult(msg);
                }
            });
        }

        /**
         * hide() runs on the listener's thread before the rest of the work is posted. On success
         * the handler copies the account fields, parses skins and levels, then fills the menus. On
         * failure it marks the login failed and clears the character id.
         */
        public void login(final DataNetwork.Login msg) {
            game.getWaitingDialog().hide();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (msg.auth) { // successful

                        Gdx.app.log("INF", "Logged in to data server, " + msg.characters.size + " characters available"
                        );

                        loggedIn = true;

                        game.sessionToken = msg.sessionToken;
                        game.userName = msg.userName;
                        game.gems = msg.gems;
                        game.characterSlots = msg.slots;
                        game.showAds = msg.ads;
                        // The ad flag is both stored on the game and passed to the ad handler.
                        game.adRequestHandler.showAds(msg.ads);
                        game.demonsUnlocked = msg.demonsUnlocked;
                        game.zombiesUnlocked = msg.zombiesUnlocked;
                        game.gateKeeperUnlocked = msg.gateKeeperUnlocked;
                        game.confirmedEmail = msg.confirmed;
                        game.premiumTimeLeft = msg.premium;
                        game.xpBoost = msg.xpBoost;

                        parseSkinIds(msg.skinIds);
                        parseLevel(msg.level);

                        // This comes after parseSkinIds so the collection table is built from the
                        // skin ids just loaded.
                        game.mainMenuScreen.skinManagerWindow.createCollectionTable();
                        game.vouchers = msg.vouchers;
                        game.dust = msg.dust;
                        game.mainMenuScreen.updateDustLabel(game.dust+"");

                        // premiumTimeLeft is divided by 60000 to print minutes; for example,
                        // 5400000 prints 90min.
                        Gdx.app.log("INF", "Logged in to data server, " + msg.characters.size + " characters available\n"
                                + game.gems + " gems\n"
                                + game.characterSlots + " slots\n"
                                + game.showAds + " Ads\n"
                                + game.confirmedEmail + " confirmed\n"
                                + game.xpBoost + "% Xp boost\n"
                                + (game.premiumTimeLeft / 60000L) + "min premium time left"
                        );

                        // with no characters, open the character creation window
                        if (msg.characters.size > 0) {
                            // The first character in the list becomes the current character.
                            game.characterDbId = msg.characters.first().dbId;
                            game.mainMenuScreen.setCharacters(msg.characters);
                            game.mainMenuScreen.loginWindow.loginSuccess();
                        } else {
                            // loginSuccess is called in both branches; here the creation window is
                            // also made visible because the list is empty.
                            game.mainMenuScreen.createCharacterWindow.setVisible(true);
                            game.mainMenuScreen.loginWindow.loginSuccess();
                        }
                    } else {
                        Gdx.app.log("ERR", "Could not log in to data server");
                        loggedIn = false;
                        loginFailed = true;
                        // -1 marks that no character is selected after a failed login.
                        game.characterDbId = -1;
                        game.mainMenuScreen.loginWindow.loginFailed();
                    }

                }
            });
        }
    }
}
