package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

/**
 * Kryo class list and message types for the game-manager connection on tcpPort and udpPort.
 */
public class GameManagerNetwork {
	
	public final static int tcpPort = 14998;
	public final static int udpPort = 14999;
	
	/**
	 * Both ends must register these in the same order, because Kryo assigns ids by registration
	 * order. Append new classes at the end and update both ends together.
	 */
	public static void register (EndPoint endPoint) {
		
		Kryo kryo = endPoint.getKryo();
		kryo.register (Array.class);
		kryo.register (GameServer.class);
		kryo.register (RequestGameServer.class);
		kryo.register (QueueReady.class);
		kryo.register (CloseServer.class);
		kryo.register (QueuedGameServer.class);
		kryo.register (SomeoneDeclinedQueue.class);
		kryo.register (AllServersFull.class);
		kryo.register (LogOut.class);
		kryo.register (CancelQueue.class);

	}
	
	public static class LogOut{
		
	}
	
	public static class CloseServer{
		
	}
	
	public static class ServerReady{
		
	}
	
	public static class AllServersFull{
		
	}
	
	public static class SomeoneDeclinedQueue{
		
	}
	
	public static class CancelQueue{
		
	}
	
	public static class RequestGameServer {
		public int classType;		//0=Fire Wizard  1=Verdure Wizard 2=Storm Wizard 3=Undetermined Class
		public int level;			//0=Level One 1=Level two 2=Level Three 3=Level Four
		public int gameMode;		//0=Solo Combat Simulator	1=Solo Story Mode	2=Solo Sandbox Mod 3=Local Multiplayer   4=LAN Multiplayer
	}
	
	/**
	 * Same fields as GameServer. The client tells the two apart only by class and routes them to
	 * different game methods.
	 */
	public static class QueuedGameServer{
		public String hostname;
		public int tcpPort;
		public int udpPort;
		public boolean isInstance;	
		public String mapName;		// scene = path and scene (ie. "maps/festivalgrounds/festivalgrounds.g3dj" )
		public int gameMode;		//0=Solo Combat Simulator	1=Solo Story Mode	2=Solo Sandbox Mod 3=Local Multiplayer   4=LAN Multiplayer
	}
	
	public static class GameServer {
		public String hostname;
		public int tcpPort;
		public int udpPort;
		public boolean isInstance;
		public String mapName;		// scene = path and scene (ie. "maps/festivalgrounds/festivalgrounds.g3dj" )
		public int gameMode;			//0=Solo Combat Simulator	1=Solo Story Mode	2=Solo Sandbox Mod 3=Local Multiplayer   4=LAN Multiplayer
	}
	
	public static class QueueReady{
		public boolean accept;
		public int id;
	}
	
}
