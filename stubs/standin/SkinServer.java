package standin;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.netcode.SkinNetwork;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's card skin server (TCP SkinNetwork.tcpPort on 127.0.0.1): logs users in
 * against the stand-in accounts, pages through the skins it holds and takes uploads. Each skin is
 * kept as the data server hands it out (AddCardSkin): its images packed into one card_atlas.png
 * with its card_atlas.atlas, plus the thumb. The starting skins are drawn at run time; all is in
 * memory. Getting or buying a skin goes through the stand-in data server.
 */
public class SkinServer extends Listener {

	/** Atlas regions, in the order of SubmitCardSkin's files. */
	private static final String[] REGIONS = {"card", "crystal_blue", "crystal_green", "crystal_yellow",
			"crystal_orange", "crystal_purple", "crystal_bottom_left", "crystal_bottom_right"};
	private static final String[] STARTING_SKINS = {"Crimson", "Amber", "Gold", "Lime", "Emerald", "Jade",
			"Azure", "Cobalt", "Indigo", "Violet", "Magenta", "Rose"};

	static class Skin {
		int id, likes, buys;
		String name, artist, desc;
		float price;
		byte[] thumb, png, atlas;
	}

	private final DataServer data;
	private final Server server = new Server(512000, 512000);

	public SkinServer(DataServer data) throws IOException {
		this.data = data;
		for (int i = 0; i < STARTING_SKINS.length; i++) {
			Color color = Color.getHSBColor(i / (float) STARTING_SKINS.length, 0.7f, 0.8f);
			BufferedImage[] images = new BufferedImage[REGIONS.length];
			images[0] = image(180, 246, color);
			Color[] crystals = {Color.BLUE, Color.GREEN, Color.YELLOW, Color.ORANGE, Color.MAGENTA, Color.RED, Color.CYAN};
			for (int j = 1; j < REGIONS.length; j++) images[j] = image(60, 60, crystals[j - 1]);
			// Every other one is free; the others cost money.
			add(STARTING_SKINS[i], "Stand-in", "Cards in " + STARTING_SKINS[i].toLowerCase(), i % 2 == 0 ? 0f : 1.95f,
					images, png(image(64, 87, color)));
		}
	}

	public void start() throws IOException {
		SkinNetwork.register(server);
		server.addListener(this);
		server.bind(new InetSocketAddress("127.0.0.1", SkinNetwork.tcpPort), null);
		server.start();
	}

	public void stop() {
		server.stop();
	}

	@Override
	public void received(Connection connection, Object object) {
		if (object instanceof SkinNetwork.SkinLogin) {
			SkinNetwork.SkinLogin msg = (SkinNetwork.SkinLogin) object;
			synchronized (data) {
				DataServer.Account account = data.accounts.get(msg.userName);
				msg.auth = account != null && account.pass.equals(msg.pass);
			}
			connection.sendTCP(msg);
		} else if (object instanceof SkinNetwork.RequestBrowseData) {
			SkinNetwork.RequestBrowseData msg = (SkinNetwork.RequestBrowseData) object;
			msg.ids = new Array<Integer>();
			msg.names = new Array<String>();
			msg.prices = new Array<Float>();
			msg.artists = new Array<String>();
			msg.likes = new Array<Integer>();
			msg.descs = new Array<String>();
			msg.buys = new Array<Integer>();
			msg.thumbs = new Array<byte[]>();
			List<Skin> skins = new ArrayList<Skin>(data.skins.values());
			for (int i = msg.startIndex; i >= 0 && i < skins.size() && i < msg.startIndex + Globals.SKIN_BROWSE_CHUNK_SIZE; i++) {
				Skin skin = skins.get(i);
				msg.ids.add(skin.id);
				msg.names.add(skin.name);
				msg.prices.add(skin.price);
				msg.artists.add(skin.artist);
				msg.likes.add(skin.likes);
				msg.descs.add(skin.desc);
				msg.buys.add(skin.buys);
				msg.thumbs.add(skin.thumb);
			}
			connection.sendTCP(msg);
		} else if (object instanceof SkinNetwork.SubmitCardSkin) {
			SkinNetwork.SubmitCardSkin msg = (SkinNetwork.SubmitCardSkin) object;
			byte[][] files = {msg.card, msg.crystal_blue, msg.crystal_green, msg.crystal_yellow, msg.crystal_orange,
					msg.crystal_purple, msg.crystal_bottom_left, msg.crystal_bottom_right};
			BufferedImage[] images = new BufferedImage[files.length];
			SkinNetwork.SubmitCardSkin reply = new SkinNetwork.SubmitCardSkin();
			try {
				for (int i = 0; i < files.length; i++) images[i] = ImageIO.read(new ByteArrayInputStream(files[i]));
				reply.result = msg.name != null && !msg.name.isEmpty() && ImageIO.read(new ByteArrayInputStream(msg.thumb)) != null
						&& !Arrays.asList(images).contains(null);
				if (reply.result) add(msg.name, msg.artist, msg.desc, msg.price, images, msg.thumb);
			} catch (IOException | RuntimeException e) {
				reply.result = false;
			}
			connection.sendTCP(reply);
		}
	}

	/** Packs the images side by side into one texture and writes its libGDX atlas. */
	private void add(String name, String artist, String desc, float price, BufferedImage[] images, byte[] thumb)
			throws IOException {
		int width = 0, height = 0;
		for (int i = 0; i < images.length; i++) {
			width += images[i].getWidth();
			height = Math.max(height, images[i].getHeight());
		}
		BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		StringBuilder atlas = new StringBuilder("\ncard_atlas.png\nsize: " + width + "," + height
				+ "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
		for (int i = 0, x = 0; i < images.length; x += images[i].getWidth(), i++) {
			int w = images[i].getWidth(), h = images[i].getHeight();
			page.setRGB(x, 0, w, h, images[i].getRGB(0, 0, w, h, null, 0, w), 0, w);
			String size = w + ", " + h;
			atlas.append(REGIONS[i]).append("\n  rotate: false\n  xy: ").append(x).append(", 0\n  size: ").append(size)
					.append("\n  orig: ").append(size).append("\n  offset: 0, 0\n  index: -1\n");
		}
		Skin skin = new Skin();
		skin.name = name;
		skin.artist = artist;
		skin.desc = desc;
		skin.price = price;
		skin.thumb = thumb;
		skin.png = png(page);
		skin.atlas = atlas.toString().getBytes(StandardCharsets.UTF_8);
		synchronized (data.skins) {
			skin.id = data.skins.size() + 1;
			data.skins.put(skin.id, skin);
		}
	}

	/** A plain framed tile (drawn pixel by pixel: no graphics environment needed). */
	private static BufferedImage image(int width, int height, Color color) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int frame = color.getRGB(), inside = color.darker().getRGB();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean edge = x < width / 8 || x >= width * 7 / 8 || y < height / 8 || y >= height * 7 / 8;
				image.setRGB(x, y, edge ? frame : inside);
			}
		}
		return image;
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
