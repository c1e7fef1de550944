/*
 * Client for the separate skin server. Outgoing browse requests are put on a blocking queue, and a
 * dedicated consumer thread sends them over TCP one at a time in order. Incoming login, browse and
 * submit replies arrive through a KryoNet listener and are sent to an inner handler, which updates
 * login state or the skin manager window. close() stops the client and then queues a PoisonPill so
 * the consumer thread ends.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.DebugPrint;
import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

public class SkinClient {
    private boolean loggedIn = false;
    private boolean connected = false;
    private CryptCardsGame game;
    /**
     * Reset to false whenever a login is sent; only a reply with auth set to false sets it to
     * true.
     */
    public boolean loginFailed = false;
    private LinkedBlockingDeque<Object> tcpQueue;
    private Client client;
    private SkinNetwork.RequestBrowseData requestBrowseDataMsg;
    private static final short TCP = 0;
    private static final short UDP = 1;
    private SkinNetMsgHandler netMsgHandler;

    /**
     * Drains one queue on its own thread, using the TCP or UDP send chosen by mode. Only a TCP
     * consumer is ever created, in the constructor.
     */
    public class Consumer implements Runnable {
        protected LinkedBlockingDeque<Object> queue;
        private short mode = TCP;
        public Consumer(LinkedBlockingDeque<Object> queue, short mode) {
            this.queue = queue;
            this.mode = mode;
        }

        public void run() {
            DebugPrint.debugPrint("THREAD", "Started Skin Client Queue Consumer, mode="+mode);
            try {
                Object nxt;
                if(mode == TCP) {
                    while(true) {
                        // Blocks until an item is available, so the thread sits idle instead of
                        // polling while the queue is empty.
                        nxt = queue.takeFirst();
                        // The pill is recognised by its class and is never sent; anything added to
                        // the queue after it is discarded by the clear() below.
                        if (nxt instanceof SkinNetwork.PoisonPill) {
                            System.out.println("Skin Client Consumer Thread got TCP Poison Pill");
                            break;
                        }
                        System.out.println("before send");
                        client.sendTCP(nxt);
                        System.out.println("after send");
                    }
                } else {
                    while(true) {
                        nxt = queue.takeFirst();
                        if (nxt instanceof SkinNetwork.PoisonPill) {
                            System.out.println("Skin Client Consumer Thread got UDP Poison Pill");
                            break;
                        }
                        client.sendUDP(nxt);
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs after a pill or an interrupt, so leftover messages are dropped, not sent later.
            queue.clear();
        }
    }

    public SkinClient(CryptCardsGame game, String hostname, int timeout, boolean autoLogin) {
        this.game = game;
        loginFailed = false;
        tcpQueue = new LinkedBlockingDeque<>();
        requestBrowseDataMsg = new SkinNetwork.RequestBrowseData();

        netMsgHandler = new SkinNetMsgHandler(game);

        // KryoNet's write buffer and object buffer sizes; the largest single serialized message,
        // such as a browse reply with thumbnails, must fit in the object buffer.
        client = new Client(512000, 512000);
        client.start();

        // Started before the connection is made; queued requests wait in the deque until the
        // consumer sends them.
        Thread consumerThread = new Thread(new Consumer(tcpQueue, TCP));
        consumerThread.start();

        // Registration happens before connect, so classes match the skin server from the first
        // message on.
        SkinNetwork.register(client);
        client.addListener(new SylvassClient.ProperThreadedListener(new Listener() {
            public void connected(Connection connection) {
                connected = true;
                Gdx.app.log("INF", "Connected to skin server");
            }

            public void received(Connection connection, Object object) {
                if (object instanceof SkinNetwork.SkinLogin) {
                    Gdx.app.log("DBG", "Login received, Skin Server");
                    SkinNetwork.SkinLogin msg = (SkinNetwork.SkinLogin) object;
                    netMsgHandler.login(msg);
                } else if(object instanceof SkinNetwork.RequestBrowseData) {
                    Gdx.app.log("DBG", "RequestBrowseData received, Skin Server");
                    SkinNetwork.RequestBrowseData msg = (SkinNetwork.RequestBrowseData) object;
                    netMsgHandler.requestBrowseDataResponse(msg);
                } else if(object instanceof SkinNetwork.SubmitCardSkin) {
                    Gdx.app.log("DBG", "SubmitCardSkin received, Skin Server");
                    SkinNetwork.SubmitCardSkin msg = (SkinNetwork.SubmitCardSkin) object;
                    netMsgHandler.submitCardSkinResult(msg);
                }
            }

            public void disconnected(Connection connection) {
                connected = false;
                Gdx.app.log("INF", "Disconnected from data server");
            }
        }));


        try {
            // A failed connect is only printed and does not throw. connected stays false, and
            // autoLogin still calls login().
            client.connect(timeout, hostname, SkinNetwork.tcpPort);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if(autoLogin) login();
    }

    public boolean isConnected() {
        return connected;
    }

    public void login() {
        loginFailed = false;
        SkinNetwork.SkinLogin login = new SkinNetwork.SkinLogin();
        login.userName = game.userName;
        login.pass = game.passWord;
        // Sent straight away on the calling thread, not through tcpQueue, so it may go out ahead
        // of requests that are already queued.
        client.sendTCP(login);
    }

    public void close() {
        Gdx.app.log("DBG", "Closing Data client");
        client.stop();
        client.close();
        // Queued last so that the consumer thread leaves its blocking take and exits after the
        // client has been closed.
        tcpQueue.addLast(new SkinNetwork.PoisonPill());
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public class SkinNetMsgHandler {
        private CryptCardsGame game;
        public SkinNetMsgHandler(CryptCardsGame game) {
            this.game = game;
        }

        public void submitCardSkinResult(final SkinNetwork.SubmitCardSkin msg) {
            game.mainMenuScreen.skinManagerWindow.submitSkinResult(msg);
        }

        public void requestBrowseDataResponse(final SkinNetwork.RequestBrowseData msg) {
            // Defers the window update to the libgdx render thread with postRunnable;
            // submitCardSkinResult calls the window directly on the listener thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    game.mainMenuScreen.skinManagerWindow.handleNewBrowseData(msg);
                }
            });

        }

        public void login(SkinNetwork.SkinLogin msg) {
            if(msg.auth) {
                Gdx.app.log("INF", "Logged in to skin server,");
                loggedIn = true;
                // Copies the user name and password back from the reply into the game, overwriting
                // what login() sent.
                game.passWord = msg.pass;
                game.userName = msg.userName;
            } else {
                Gdx.app.log("ERR", "Could not log in to skin server");
                loggedIn = false;
                loginFailed = true;
            }
        }
    }

    public LinkedBlockingDeque<Object> getTcpQueue() {
        return tcpQueue;
    }

    public void sendRequestBrowseData(int startIndex) {
        // Builds a new object on every call instead of reusing the field. The consumer serializes
        // it later, so changing a shared instance could alter a request that is still waiting in
        // the queue.
        requestBrowseDataMsg = new SkinNetwork.RequestBrowseData();
        requestBrowseDataMsg.startIndex = startIndex;
        tcpQueue.addLast(requestBrowseDataMsg);
    }
}
