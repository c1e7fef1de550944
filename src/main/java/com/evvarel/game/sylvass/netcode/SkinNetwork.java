/*
 * Message types and port for the skin server, registered on a KryoNet endpoint in a fixed order
 * that the server must match. SkinLogin and RequestBrowseData serve as both request and reply. The
 * client fills in credentials or a startIndex and reads auth or the browse arrays from what comes
 * back.
 */
package com.evvarel.game.sylvass.netcode;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

public class SkinNetwork {
    public static final int tcpPort = 14997;

    public static void register(EndPoint endPoint) {

        Kryo kryo = endPoint.getKryo();

        // Registered for the field types inside the messages: Array with its Object[] storage,
        // Float for the price lists, and byte[] for the image data and thumbnails.
        kryo.register(Array.class);
        kryo.register(Float.class);
        kryo.register(Object[].class);
        kryo.register(byte[].class);
        kryo.register(SkinLogin.class);
        // Goes into SkinClient's local queue to stop the consumer thread; it is also registered
        // here like the other classes.
        kryo.register(PoisonPill.class);
        kryo.register(RequestBrowseData.class);
        kryo.register(SubmitCardSkin.class);
    }

    public static class PoisonPill {
    }

    public static class SkinLogin {
        public String pass;
        public String userName;
        public boolean auth;
    }

    public static class RequestBrowseData {
        public int startIndex; // starting index of the entries that we ask for
        /**
         * Reply fields, read together by handleNewBrowseData; the client leaves them null when it
         * sends a request.
         */
        public Array<Integer> ids;
        public Array<String> names;
        public Array<Float> prices;
        public Array<String> artists;
        public Array<Integer> likes;
        public Array<String> descs;
        public Array<Integer> buys;
        public Array<byte[]> thumbs;
    }

    public static class SubmitCardSkin {
        public String email;
        public String artist;
        public String desc;
        public String name;
        public float price;
        /**
         * Raw byte payloads; the whole message has to fit in the 512000-byte object buffer that
         * SkinClient sets.
         */
        public byte[] crystal_blue;
        public byte[] crystal_green;
        public byte[] crystal_yellow;
        public byte[] crystal_orange;
        public byte[] crystal_purple;
        public byte[] crystal_bottom_left;
        public byte[] crystal_bottom_right;
        public byte[] card;
        public byte[] thumb;
        /**
         * Read from the echoed message that SkinClient passes to submitSkinResult.
         */
        public boolean result;
    }

}
