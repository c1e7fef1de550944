/*
 * Runs the client side of the game manager link. It opens a KryoNet client, starts one consumer
 * thread each for outgoing TCP and UDP objects, and connects to the host the game reports. Other
 * code sends by putting objects on the deque from getTcpQueue or getUdpQueue, and the matching
 * consumer takes them in order and writes them to the client. Incoming objects pass through a
 * threaded listener to NetMsgHandler, whose methods post the matching game call to the libGDX
 * application thread with Gdx.app.postRunnable.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class GameManagerClient {
	
	private static final short TCP = 0;
	private static final short UDP = 1;
	
	private Client client;
	private CryptCardsGame game;
	private LinkedBlockingDeque<Object> tcpQueue; 
	private LinkedBlockingDeque<Object> udpQueue;
	private NetMsgHandler netMsgHandler;
	
	public GameManagerClient(final CryptCardsGame game) throws IOException {
		
		this.game = game;
		
		tcpQueue = new LinkedBlockingDeque<Object>();		
		udpQueue = new LinkedBlockingDeque<Object>();
		
		netMsgHandler = new NetMsgHandler(game);
		
        // Client gets 12800 byte write and object buffers
		client = new Client(12800, 12800);
		
		// Starts KryoNet's update thread, which reads the socket and fires listeners; the connect
		// call below relies on it to finish the handshake.
		client.start();
		
		// Each queue has exactly one consumer thread, so objects on one queue are sent in the
		// order they were added.
		Thread tcpConsumer = new Thread(new Consumer(tcpQueue, TCP));
		tcpConsumer.start();
		Thread udpConsumer = new Thread(new Consumer(udpQueue, UDP));
		udpConsumer.start();
		
		// Registers the game manager message classes on this client's Kryo; the class list and its
		// order must match the peer's.
		GameManagerNetwork.register(client);
		
		// ThreadedListener runs these callbacks on its own thread instead of the update thread, so
		// slow handlers do not stall network reads.
		client.addListener(new Listener.ThreadedListener(new Listener() {
            public void connected (final Connection connection) {
            	Gdx.app.log("INF", "Connected to Game Manager Server");   
            }

            // Dispatches by runtime type; objects of any other class are ignored.
            public void received (final Connection connection, Object object) {
            	
            	if(object instanceof GameManagerNetwork.GameServer){
            		netMsgHandler.gameServerResponse((GameManagerNetwork.GameServer) object);
            		
            	}else if(object instanceof GameManagerNetwork.QueueReady){
            		netMsgHandler.queueReady((GameManagerNetwork.QueueReady) object);
            		
            	}else if(object instanceof GameManagerNetwork.QueuedGameServer){
            		netMsgHandler.queuedGameServerResponse((GameManagerNetwork.QueuedGameServer) object);
            		
            	}else if(object instanceof GameManagerNetwork.SomeoneDeclinedQueue){
            		netMsgHandler.someoneDeclinedQueue((GameManagerNetwork.SomeoneDeclinedQueue) object);
            		
            	}else if(object instanceof GameManagerNetwork.AllServersFull){
            		netMsgHandler.allServersFull((GameManagerNetwork.AllServersFull) object);
            	}
            }

            public void disconnected (final Connection connection) {
            	
            	Gdx.app.log("INF", "Disconnected from Game Manager Server");
            	
            	// Notifies the game through the application thread; no reconnect is attempted
            	// here.
            	netMsgHandler.disconnected();
            }
            
        }));
		
		String address = game.getGameServerHostIP();

		// The listener is added first so the connected callback cannot be missed. Connect waits up
		// to 10000 ms, and an IOException here escapes the constructor once the update thread and
		// both consumers are stopped.
		try {
			client.connect(10000, address, GameManagerNetwork.tcpPort, GameManagerNetwork.udpPort);
		} catch (IOException e) {
			client.stop();
			tcpConsumer.interrupt();
			udpConsumer.interrupt();
			throw e;
		}
	}
	
	
	
	/**
     * Thread class that will take messages from the message queue and pass them to the Kryo client. This is how we will ensure that any
     * messages from Kryo\KryoNet will be thread safe and will be sent off the GLThread.
     */
    public class Consumer implements Runnable {
        /**
         * Defaults to TCP, but the constructor always overwrites it.
         */
        private short mode = TCP;
        protected LinkedBlockingDeque<Object> queue;

        public Consumer(LinkedBlockingDeque<Object> queue, short mode) {
            this.queue = queue;
            this.mode = mode;
        }

        @Override
        public void run() {
        	Gdx.app.log("DBG", "Started Queue Consumer, mode=" + mode);
            try {
	        	// takeFirst blocks while the queue is empty. The loop ends only when the thread is
	        	// interrupted, which the constructor does if connecting fails.
	        	if(mode == TCP) {
	        		while (true) {
		        		client.sendTCP(queue.takeFirst());
		        	}
	        	}else {
	        		while (true) {
		        		client.sendUDP(queue.takeFirst());
		        	}
	        	}

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Bridges listener-thread callbacks to libGDX: each method wraps one game call in postRunnable
     * so that call runs on the application thread. allServersFull and someoneDeclinedQueue ignore
     * their message argument.
     */
    public class NetMsgHandler{
    	
    	private CryptCardsGame game; 
    	
    	public NetMsgHandler(CryptCardsGame game){
    		this.game= game;
    	}
    	
    	public void allServersFull(final GameManagerNetwork.AllServersFull object) {
    		Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.allServersAreFull();
				}
				
			});
    	}
    	
    	public void someoneDeclinedQueue(final GameManagerNetwork.SomeoneDeclinedQueue object) {
    		Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.someoneDeclinedQueue();
				}
				
			});
    	}
    	
    	public void queueReady(final GameManagerNetwork.QueueReady object) {
    		Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.queueReady(object);
				}
				
			});
    	}
    	
		public void disconnected() {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.disconnectedFromGameServer();
				}
				
			});
		}

		public void gameServerResponse(final GameManagerNetwork.GameServer object) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.connectToGameServer(object);	
				}
				
			});
		}
		
		public void queuedGameServerResponse(final GameManagerNetwork.QueuedGameServer object) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					game.connectToQueuedGameServer(object);	
				}
				
			});
		}
    }



	/**
	 * Returns the live deque, not a copy; objects added here are sent over TCP by the consumer
	 * thread.
	 */
	public BlockingDeque<Object> getTcpQueue() {
		return tcpQueue;
	}



	/**
	 * Objects added here are sent with sendUDP, so delivery and ordering over the network are not
	 * guaranteed.
	 */
	public BlockingDeque<Object> getUdpQueue() {
		return udpQueue;
	}
}
