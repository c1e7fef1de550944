/*
 * Runs the client's top-level libGDX game object. load() builds the screens, sound, settings,
 * dialogs and network helpers, and the other methods then move the player between the splash, main
 * menu, map, loading, tutorial and in-game screens. Login goes from the platform or the login
 * window through a background thread that fetches a session token and then polls the data server.
 * Matches come from the game-manager client, which hands out a game server that netClient then
 * connects to. Turn, draw and end-turn messages update the shared turn state, resource counters
 * and deck and tray counts, then ask the HUD to refresh. The static platform resolver must be set
 * before create() runs, because create, render, dispose and most login and purchase paths call it.
 */
package com.evvarel.game.sylvass;

import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.events.DrawCard;
import com.evvarel.game.sylvass.events.StartTurn;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.Board;
import com.evvarel.game.sylvass.netcode.BrowserHelper;
import com.evvarel.game.sylvass.netcode.DataClient;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.GameManagerClient;
import com.evvarel.game.sylvass.netcode.GameManagerNetwork;
import com.evvarel.game.sylvass.netcode.LoginClient;
import com.evvarel.game.sylvass.netcode.Network;
import com.evvarel.game.sylvass.netcode.Player;
import com.evvarel.game.sylvass.netcode.SkinClient;
import com.evvarel.game.sylvass.netcode.SylvassClient;
import com.evvarel.game.sylvass.screen.GameWorldScreen;
import com.evvarel.game.sylvass.screen.LoadingScreen;
import com.evvarel.game.sylvass.screen.MainMenuScreen;
import com.evvarel.game.sylvass.screen.MapScreen;
import com.evvarel.game.sylvass.screen.ScreenTransition;
import com.evvarel.game.sylvass.screen.SplashScreen;
import com.evvarel.game.sylvass.screen.TutorialScreen;
import com.evvarel.game.sylvass.skins.SkinHandler;
import com.evvarel.game.sylvass.sound.MusicManager;
import com.evvarel.game.sylvass.view.CardView;
import com.evvarel.game.sylvass.view.UiHUD;
import com.evvarel.game.sylvass.view.VoucherView;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptCardsGame extends Game {

    /**
     * Static, so every instance shares it; setPlatformResolver must be called before create(),
     * since create() calls initPlatform() on it straight away.
     */
    static PlatformResolver platformResolver;
    public boolean testing = false;
    public Progress progress;
    public GameWorldScreen gameWorldScreen;
    public LoadingScreen loadingScreen;
    public TutorialScreen tutorialScreen;
    public MainMenuScreen mainMenuScreen;
    public MusicManager musicManager;
    public Preferences prefs;
    public Settings settings;
    /**
     * Screen size in pixels, read once in load(); resize() only delegates to the base class, so
     * these keep the size from that moment.
     */
    public float w;
    public float h;
    /**
     * Ratio of the actual screen size to the default design size, e.g. a screen twice the default
     * width gives factorX = 2.
     */
    public float factorX;
    public float factorY;
    public Board board;
    public GestureController gestureCtrl;
    /**
     * Switched between GAME_STATE_MY_TURN and GAME_STATE_OPPONENT_TURN by startTurn() and
     * endTurn().
     */
    public int state = Globals.GAME_STATE_MENU;
    /**
     * Overwritten from each StartTurn message: the player's pair on an own turn, the opponent's
     * pair otherwise.
     */
    public int totalPlayerResources = 0;
    public int availablePlayerResources = 0;
    public int totalOpponentResources = 0;
    public int availableOpponentResources = 0;
    /**
     * Counts start at 20 in the deck and 5 in the tray; each draw or turn start moves one from
     * deck to tray while the deck count is above zero.
     */
    public int playerDeckSize = 20;
    public int playerTraySize = 5;
    public int opponentDeckSize = 20;
    public int opponentTraySize = 5;
    /**
     * Closed and replaced by the two game-server connect methods; it stays null until the first of
     * them succeeds.
     */
    public SylvassClient netClient;
    public boolean isDesktop;
    public AdRequestHandler adRequestHandler;
    public boolean showAds;
    public Player ownPlayer;
    public Player opponentPlayer;
    public CardView selectedCard;
    public Announcer announcer;
    public String playerName;
    public EnvironmentManager envManager;
    public MapScreen mapScreen;

    /**
     * Built once by connectToGameManager and reused; disconnectedFromGameServer drops it so the
     * next connectToGameManager call builds a new one.
     */
    public GameManagerClient gameManagerClient = null;

    public int currentGameMode = 0;
    public boolean fastLogin = false;
    private boolean directConnect = false;
    public String userName = "na";
    public int characterDbId = -1;
    public int spawnPointId = -1;
    public String passWord = "na";
    /**
     * Replaced only by a login response longer than one character; getUserCredentials copies it
     * into outgoing login messages.
     */
    public String sessionToken = "";

    public boolean demonsUnlocked = false;
    public boolean zombiesUnlocked = false;
    public boolean gateKeeperUnlocked = false;

    /**
     * Shared by both game-server connect methods, so the HUD windows keep the rectangles of
     * whichever method runs first.
     */
    public boolean uiHUDInitialized = false;

    public String newsHeadline = "";
    public String newsContent = "";

    public Array<Integer> skins = new Array<Integer>();
    private boolean platformInitialized = false;

    public boolean isPlatformInitialized() {
        return platformInitialized;
    }

    public void setPlatformInitialized(boolean platformInitialized) {
        this.platformInitialized = platformInitialized;
    }

    private boolean exitPending = false;

    public CryptCardsGame(
            AdRequestHandler adRequestHandler,
            int platform){
        // Only the ad handler and platform are stored here; everything that needs libGDX waits for
        // create() and load().
        this.adRequestHandler = adRequestHandler;
        setPlatform(platform);
    }

    @Override
    public void create() {
        // initPlatform() runs before any screen exists; its result is kept for
        // isPlatformInitialized().
        platformInitialized = getPlatformResolver().initPlatform();

        // create() builds only the splash screen; every other screen is built in load().
        splashScreen = new SplashScreen(this);
        setScreen(splashScreen);

        isDesktop = Gdx.app.getType().equals(Application.ApplicationType.Desktop);
    }

    public void loadAssets(){
        Assets.loadPersistentAssetsForClient();
    }

    public void loadTestingAssets(){
        Assets.loadTestingAssets();
    }

    public void load(){
        Gdx.app.log("INF", "LibGDX version: ");

        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        factorX = w / Globals.DEFAULT_SCREEN_WIDTH;
        factorY = h / Globals.DEFAULT_SCREEN_HEIGHT;

        announcer = new Announcer();

        skinHandler = new SkinHandler(this);
        skinHandler.loadDefaultSkin();

        loadingScreen = new LoadingScreen(this);
        tutorialScreen = new TutorialScreen(this);
        transitionScreen = new ScreenTransition(this);
        mapScreen = new MapScreen(this);
        musicManager = new MusicManager(this, 5000L, 1L);
        settings = new Settings(this);
        // The volume is applied only after Settings exists, because the MusicManager is built
        // first and settings is still null when it is.
        musicManager.updateVolume(settings.musicVolume);
        progress = new Progress(this);

        Gdx.graphics.setVSync(false);
        board = new Board();

        // With the testing flag, false by default, the persistent asset is not registered.
        if(!testing) {
            Assets.addPersistentAsset();
        }

        gameWorldScreen = new GameWorldScreen(this, 1280, 720);
        // The HUD has to be attached before the input multiplexer below, which reads uiHUD.stage.
        gameWorldScreen.uiHUD = new UiHUD(this);
        mainMenuScreen = new MainMenuScreen(this);

        gestureCtrl = new GestureController(this);
        GestureDetector gestureDetector = new GestureDetector(gestureCtrl);
        // A long press fires after a quarter second of holding.
        gestureDetector.setLongPressSeconds(0.25f);

        // libGDX's InputMultiplexer hands each event to its processors in index order until one
        // handles it, so HUD widgets take touches first, then gestures, and the board controller
        // gets only what both leave.
        gameWorldScreen.inputMultiplexer = new InputMultiplexer();
        gameWorldScreen.inputMultiplexer.addProcessor(0, gameWorldScreen.uiHUD.stage);
        gameWorldScreen.inputMultiplexer.addProcessor(1, gestureDetector);
        gameWorldScreen.inputMultiplexer.addProcessor(2, gameWorldScreen.boardCtrl);
        Gdx.input.setInputProcessor(gameWorldScreen.inputMultiplexer);

        // Shown while a server reply is pending; its result handler does nothing, so whoever shows
        // it must also hide it, as the login error paths do.
        waitingDialog = new Dialog("", Assets.skin, "dialog") {
            public void result(Object obj) {
            }
        };
        waitingDialog.text("\n Waiting for Server . . . \n\n");

        envManager = new EnvironmentManager(this);
        rewardManager = new RewardManager();
        browserHelper = new BrowserHelper();

        try {
            // If the LoginClient cannot be built the exception is only printed and accountClient
            // stays null, so load() still finishes.
            accountClient = new LoginClient();
            accountClient.game = this;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Its two buttons pass true or false as the result object, which goes to the game manager
        // as the accept flag along with the stored queueId.
        queueReadyDialog = new Dialog("Your Game is Ready!", Assets.skin, "dialog") {
            public void result(Object obj) {
                confirmQueueReady((Boolean) obj);
            }
        };
        queueReadyDialog.text("\n Your match is waiting for you \n\n");
        queueReadyDialog.button("  I'm Ready  ", true);
        queueReadyDialog.button("  Leave Queue  ", false);

        setGLProfiling(false);

        // Platforms that qualify log in automatically; otherwise the main menu opens with the
        // login window showing for manual entry.
        if(isFastLogin()){
            doFastLogin();
        } else {
            setScreen(mainMenuScreen);
            getPlatformResolver().processPurchases();
            mainMenuScreen.loginWindow.setVisible(true);
        }
    }

    /**
     * Stores the platform id as the user name and a digest of the platform name as the password,
     * then starts the background login with a platform marker string as its token. The raw
     * platform name, not the digest, goes to the login call. On any other platform no login starts
     * and the waiting dialog stays up.
     */
    private void doFastLogin() {
        setScreen(mainMenuScreen);
        getPlatformResolver().processPurchases();
        // toFront keeps the waiting dialog above the other menu actors.
        getWaitingDialog().show(mainMenuScreen.getStage());
        getWaitingDialog().toFront();
        playSFX(Assets.sfxMenu1);
        setUserCredentials(getPlatformResolver().getPlatformId() + "", getPlatformResolver().getPlatformName());
        // platform 1 logs in through Steam, platform 3 through Google Play Games
        if (getPlatform() == Globals.PLATFORM_STEAM) {
            getSessionTokenAndLogin(getPlatformResolver().getPlatformId() + "",
                    getPlatformResolver().getPlatformName(), "#STEAM#");
        } else if (getPlatform() == Globals.PLATFORM_GOOGLE_PLAY) {
            getSessionTokenAndLogin(getPlatformResolver().getPlatformId() + "",
                    getPlatformResolver().getPlatformName(), "#GPGS#");
        }
        mainMenuScreen.resetInputProcessor();
    }

    /**
     * && binds tighter than ||, so this reads (Steam and a platform id other than "-1") or (Google
     * Play and the platform service running); e.g. Steam with id "-1" gives false, and for Steam
     * isPlatformRunning is never consulted.
     */
    private boolean isFastLogin() {
        return getPlatform() == Globals.PLATFORM_STEAM
                && !getPlatformResolver().getPlatformId().equalsIgnoreCase("-1")
                || (getPlatform() == Globals.PLATFORM_GOOGLE_PLAY
                && getPlatformResolver().isPlatformRunning());
    }

    private void waitForGPGS() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                while (!getPlatformResolver().isSignInResolved()) {
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (getPlatformResolver().isPlatformRunning()) {
                    doFastLogin();
                } else {
                    setScreen(mainMenuScreen);
                    getPlatformResolver().processPurchases();
                    mainMenuScreen.loginWindow.setVisible(true);
                }
            }
        });
    }

    public boolean useGLProfiler = false;

    /**
     * Records the flag and switches libGDX's GLProfiler on or off to match; load() starts with it
     * off.
     */
    public void setGLProfiling(boolean value){
        useGLProfiler=value;

        if(useGLProfiler){
            GLProfiler.enable();
        }
        else{
            GLProfiler.disable();
        }
    }

    /**
     * Written by cameraSweepTo: the target's position and its forward axis, set alongside the
     * switch to focus camera mode.
     */
    public Vector3 cameraFocusTargetForward = new Vector3();
    public Vector3 cameraFocusTargetPosition = new Vector3();

    public void cameraSweepTo(Matrix4 target) {
        gameWorldScreen.cameraCtrl.cameraMode = Globals.CAMERA_MODE_FOCUS_OBJECT;

        target.getTranslation(cameraFocusTargetPosition);
        // libGDX's Matrix4 is column-major, so val[8], val[9] and val[10] form the third column:
        // the target's local Z axis in world space, scaled by any scale in the matrix.
        cameraFocusTargetForward.set(target.val[8], target.val[9], target.val[10]);
    }

    public void resetCameraSweep() {
        // Going back to FPS mode leaves the stored focus vectors as they were.
        gameWorldScreen.cameraCtrl.cameraMode = Globals.CAMERA_MODE_FPS;
    }

    /**
     * Names are appended with no separator and unknown ids are skipped, e.g. [VANGUARD, CHARGE,
     * other] gives "VanguardCharge"; an empty array gives an empty string.
     */
    public String getAttributesString(Array<Integer> attributes) {
        String ret = "";
        for (int i = 0; i < attributes.size; i++) {
            if (attributes.get(i) == Globals.ATTRIBUTE_VANGUARD) {
                ret += "Vanguard";
            } else if (attributes.get(i) == Globals.ATTRIBUTE_CHARGE) {
                ret += "Charge";
            }
        }
        return ret;
    }

    /**
     * Fills the given message in place and returns the same object; only the user name and the
     * session token are copied, never passWord.
     */
    public DataNetwork.Login getUserCredentials(DataNetwork.Login login) {
        login.userName = userName;
        login.sessionToken = sessionToken;
        return login;
    }

    public void setUserCredentials(String user, String pass) {
        userName = user;

        // Only the hex digest of pass is kept, so any input becomes 40 hex characters.
        passWord = encryptPassword(pass);
    }

    /**
     * Returns the SHA-1 digest of the UTF-8 bytes as lowercase hex: 20 digest bytes become 40
     * characters, and equal input always gives equal output.
     */
    public String encryptPassword(String password)
    {
        MessageDigest crypt = null;
        try {
            crypt = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        crypt.reset();
        try {
            crypt.update(password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return byteArrayToHexString(crypt.digest());
    }

    public static String byteArrayToHexString(byte[] b)
    {
        String result = "";
        for (int i=0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two,
            // zero-padded: byte 0x0A gives 10+256=266, "10a", then "0a"; byte -1 masks to 255,
            // then 511, "1ff", then "ff".
            result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring(1);
        }
        return result;
    }

    /**
     * Counts down from -2; getLocalId() returns the current value and then decrements it, so
     * successive calls yield -2, -3, -4 and so on.
     */
    private int localId = -2;

    public int getLocalId() {
        return localId--;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The platform is closed after the base Game dispose, which hides the current screen
        // first.
        getPlatformResolver().closePlatform();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        super.render();
        // Runs every frame after the current screen has rendered, so the platform layer is updated
        // once per frame.
        getPlatformResolver().updatePlatform();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void playMusic(Music music) {
        // Looping is set before play, so the track repeats from its first playback.
        music.setLooping(true);
        music.play();
    }

    public void playSFX(Sound sfx) {
        if (sfx != null) {
            // A null sound is ignored; the volume is read from settings on each call, so a volume
            // change applies to the next effect.
            sfx.play(settings.sfxVolume);
        }
    }

    /**
     * Checks run top to bottom and the first substring match wins, so order matters: a name like
     * "zombie_mage" plays the frost sound from the "mage" branch, not a zombie sound. Names that
     * match nothing play sfxSword01.
     */
    public void playAttackSFX(String modelName) {
        if (modelName.contains("skeleton_warrior") || modelName.contains("swordman")) {
            Assets.sfxSword02.play(settings.sfxVolume);
        } else if (modelName.contains("archer")) {
            Assets.sfxArrow01.play(settings.sfxVolume);
        } else if (modelName.contains("mage")) {
            Assets.sfxFrostball1.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_murderer")) {
            Assets.sfxSword02.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_fat")) {
            Assets.sfxSword01.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_common")) {
            Assets.sfxSword03.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_snapper")) {
            Assets.sfxSword03.play(settings.sfxVolume);
        } else if (modelName.contains("demon_fat") || modelName.contains("big_grunt")) {
            Assets.sfxSword01.play(settings.sfxVolume);
        } else if (modelName.contains("demon_grunt")) {
            Assets.sfxSword03.play(settings.sfxVolume);
        } else if (modelName.contains("demon_imp")) {
            Assets.sfxKinetic.play(settings.sfxVolume);
        } else if (modelName.contains("demon_bomb")) {
            Assets.sfxSword03.play(settings.sfxVolume);
        } else if (modelName.contains("master")) {
            Assets.sfxFireball02.play(settings.sfxVolume);
        } else {
            Assets.sfxSword01.play(settings.sfxVolume);
        }
    }

    /**
     * Uses the same order of name checks as playAttackSFX, so a model gets the hit sound of the
     * same branch, e.g. "demon_imp" gives sfxHit04; names that match nothing play sfxHit03.
     */
    public void playHitSFX(String modelName) {
        if (modelName.contains("skeleton_warrior") || modelName.contains("swordman")) {
            Assets.sfxHit02.play(settings.sfxVolume);
        } else if (modelName.contains("archer")) {
            Assets.sfxHit01.play(settings.sfxVolume);
        } else if (modelName.contains("mage")) {
            Assets.sfxHit04.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_murderer")) {
            Assets.sfxHit01.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_fat")) {
            Assets.sfxHit03.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_common")) {
            Assets.sfxHit02.play(settings.sfxVolume);
        } else if (modelName.contains("zombie_snapper")) {
            Assets.sfxHit01.play(settings.sfxVolume);
        } else if (modelName.contains("demon_fat") || modelName.contains("big_grunt")) {
            Assets.sfxHit03.play(settings.sfxVolume);
        } else if (modelName.contains("demon_grunt")) {
            Assets.sfxHit04.play(settings.sfxVolume);
        } else if (modelName.contains("demon_imp")) {
            Assets.sfxHit04.play(settings.sfxVolume);
        } else if (modelName.contains("demon_bomb")) {
            Assets.sfxHit01.play(settings.sfxVolume);
        } else if (modelName.contains("master")) {
            Assets.sfxFireblast1.play(settings.sfxVolume);
        } else {
            Assets.sfxHit03.play(settings.sfxVolume);
        }
    }

    /**
     * Returns the id from Sound.loop for a later stopLoopSFX call, or -1 when sfx is null.
     */
    public long loopSFX(Sound sfx){
        return sfx != null ? sfx.loop(settings.sfxVolume) : -1;
    }

    /**
     * Stops only the playing instance with the given id; a null sound is ignored.
     */
    public void stopLoopSFX(Sound sfx, long id){
        if(sfx!=null) {
            sfx.stop(id);
        }
    }

    public void playSFX(Vector3 emissionPos, Sound sfx){
        if(sfx!=null) {
            sfx.play(settings.sfxVolume);
        }
    }

    /**
     * Class types 1 to 3 each pick their own death sound; any other value, including 0 or a
     * negative one, uses the type 3 sound.
     */
    public void playDeathSFX(int classType) {
        if (classType == 1) {
            Assets.sfxDeath1.play(settings.sfxVolume);
        } else if (classType == 2) {
            Assets.sfxDeath2.play(settings.sfxVolume);
        } else if (classType == 3) {
            Assets.sfxDeath3.play(settings.sfxVolume);
        } else {
            Assets.sfxDeath3.play(settings.sfxVolume);
        }
    }

    public void logOutToMainScreen() {
        Network.Logout msg = new Network.Logout();
        // Both the game server and the game manager are sent a logout; before the first match
        // (servers full) there is no game server client yet.
        if (netClient != null) netClient.getTcpQueue().addLast(msg);

        GameManagerNetwork.LogOut logoutMsg = new GameManagerNetwork.LogOut();
        // gameManagerClient is dereferenced without a check, so a manager connection must exist
        // when this is called.
        gameManagerClient.getTcpQueue().addLast(logoutMsg);

        // The queued logout messages are not awaited: the menu is shown and the game world,
        // particles and temporary assets are cleared at once, then menu input is restored.
        setScreen(mainMenuScreen);
        gameWorldScreen.clearGameWorld();
        gameWorldScreen.particleSystem.removeAll();
        Assets.unloadTemporaryAssets();
        mainMenuScreen.resetInputProcessor();

    }

    public void logOutToMap(boolean won) {
        // Unlike logOutToMainScreen, netClient is used without a null check, so this needs a live
        // game-server connection.
        Network.Logout msg = new Network.Logout();
        netClient.getTcpQueue().addLast(msg);

        GameManagerNetwork.LogOut logoutMsg = new GameManagerNetwork.LogOut();
        gameManagerClient.getTcpQueue().addLast(logoutMsg);
        // The map gets the result before the fade is started, and the world, particles and
        // temporary assets are cleared after the transition is started.
        mapScreen.setGameResult(true, won);
        transitionScreen.fadeInOutNextScreen(mapScreen, 1.0f, 0.3f);

        gameWorldScreen.clearGameWorld();
        gameWorldScreen.particleSystem.removeAll();
        Assets.unloadTemporaryAssets();
    }

    public void logOutGameServerChange() {
        // Only the game server is told; the game-manager connection stays open and temporary
        // assets stay loaded, unlike the other logout paths.
        Network.Logout msg = new Network.Logout();
        netClient.getTcpQueue().addLast(msg);

        setScreen(loadingScreen);
        gameWorldScreen.clearGameWorld();
        gameWorldScreen.particleSystem.removeAll();
    }

    public void connectToGameServer(GameManagerNetwork.GameServer server) {
        Gdx.app.log("NET", "Game server ready!");

        // This variant gives the character window a 500 by 605 rectangle, while the queued variant
        // uses 320 by 320.
        if(!uiHUDInitialized){
            gameWorldScreen.uiHUD.uiSettingsWindow.init("", new Rectangle(260, 80, 760, 560));
            gameWorldScreen.uiHUD.uiMenuWindow.init("", new Rectangle(470, 180, 340, 360));
            gameWorldScreen.uiHUD.uiCharacterWindow.init("Character", new Rectangle(390, 338, 500, 605));
            uiHUDInitialized = true;
        }

        if (netClient != null) {
            // The old client's outgoing queue is waited on in 100 ms steps with no time limit, so
            // this call blocks until that queue is empty and only then closes the client.
            while (netClient.getTcpQueue().size() > 0) {
                try {
                    Gdx.app.log("INF", "Waiting for queue to empty");
                    Thread.sleep(100);

                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            netClient.close();
            netClient = null;
        }
        try {
            // On IOException the game mode is left unchanged and the error path logs out to the
            // main menu.
            netClient = new SylvassClient(this, getGameServerHostIP(), server.tcpPort, server.udpPort, 10000);
        } catch (IOException e) {
            gameServerUnreachable(e);
            return;
        }
        // The mode is taken from the server only once the connection has been built.
        currentGameMode = server.gameMode;
    }

    public void connectToQueuedGameServer(GameManagerNetwork.QueuedGameServer server) {
        Gdx.app.log("NET", "Queued Game server ready!");

        if(!uiHUDInitialized){
            gameWorldScreen.uiHUD.uiSettingsWindow.init("", new Rectangle(260, 80, 760, 560));
            gameWorldScreen.uiHUD.uiMenuWindow.init("", new Rectangle(470, 180, 340, 360));
            gameWorldScreen.uiHUD.uiCharacterWindow.init("Character",new Rectangle(480, 480, 320, 320));
            uiHUDInitialized = true;
        }

        if (netClient != null) {
            while (netClient.getTcpQueue().size() > 0) {
                try {
                    Gdx.app.log("INF", "Waiting for queue to empty");
                    Thread.sleep(100);

                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            netClient.close();
            netClient = null;
        }
        try {
            netClient = new SylvassClient(this, getGameServerHostIP(), server.tcpPort, server.udpPort, 10000);
        } catch (IOException e) {
            // The matchmaking window is hidden on both the failure path and the success path.
            mainMenuScreen.menuMatchMakingWindow.setVisible(false);
            gameServerUnreachable(e);
            return;
        }
        currentGameMode = server.gameMode;

        mainMenuScreen.menuMatchMakingWindow.setVisible(false);

        // Unlike connectToGameServer, the queued path also starts the full playlist and switches
        // to the loading screen.
        musicManager.setPlayList(Assets.MUSIC_ALL_PLAYLIST);
        setScreen(loadingScreen);
    }

    /**
     * Replies with accept = true at once for the received id, and stores that id for
     * confirmQueueReady.
     */
    public void queueReady(GameManagerNetwork.QueueReady object) {
        queueId = object.id;

        GameManagerNetwork.QueueReady msg = new GameManagerNetwork.QueueReady();
        msg.accept = true;
        msg.id = queueId;

        gameManagerClient.getTcpQueue().addLast(msg);
        Gdx.app.log("DBG", "queue ready received: " + msg.id);
    }

    protected void confirmQueueReady(Boolean ready) {
        // Sends the queueId stored by the last queueReady call, so at least one such message must
        // have arrived first.
        GameManagerNetwork.QueueReady object = new GameManagerNetwork.QueueReady();
        object.accept = ready;
        object.id = queueId;
        gameManagerClient.getTcpQueue().addLast(object);
    }

    public void someoneDeclinedQueue() {
        Dialog dialog = new Dialog("Game Aborted", Assets.skin, "dialog") {
            public void result(Object obj) {

            }
        };
        dialog.text(" Someone Declined the Game ");
        dialog.button("  OK  ", true);

        // The ready dialog is hidden before the notice is shown on the main menu stage.
        queueReadyDialog.hide();
        dialog.show(mainMenuScreen.getStage());
    }

    public boolean overrideDataServerHostIP;
    public String overrideDataServerHostIPStr;
    public boolean overrideGameServerHostIP;
    public String overrideGameServerHostIPStr;

    /**
     * Order of choice: the override string when its flag is set, then the EU constant for
     * REGION_EU, and the US constant for any other region value.
     */
    private String getDataServerHostIP(){
        if(overrideDataServerHostIP){
            return overrideDataServerHostIPStr;
        }

        if(getRegion()==Globals.REGION_EU){
            return Globals.CLIENT_TO_DATA_SERVER_IP_EU;
        }

        return Globals.CLIENT_TO_DATA_SERVER_IP_US;
    }

    /**
     * Same rule as getDataServerHostIP, with the game-server override and constants.
     */
    public String getGameServerHostIP(){
        if(overrideGameServerHostIP){
            return overrideGameServerHostIPStr;
        }

        if(getRegion()==Globals.REGION_EU){
            return Globals.CLIENT_TO_GAME_SERVER_IP_EU;
        }

        return Globals.CLIENT_TO_GAME_SERVER_IP_US;
    }

    public void cameraSweepToObject(RenderObject go) {
        cameraSweepTo(go.modelInstance.transform);
    }

    /**
     * Set through setRegion; until then it holds 0, and it picks the server constants in the host
     * lookups.
     */
    private int region;

    /**
     * Returns a new matrix each call. Player one stands at x = 450, turned -90 degrees about Y,
     * which points its local Z axis along -X toward the origin; the other player mirrors this at x
     * = -450 with +90 degrees, so both face the centre.
     */
    public Matrix4 getDefaultPlayerTransform(int playerIdx) {
        Matrix4 ret;

        if (playerIdx == Globals.PLAYER_ONE) {
            ret = new Matrix4();
            ret.setToTranslation(450, 0, 0);
            ret.rotate(Vector3.Y, -90);
        } else {
            ret = new Matrix4();
            ret.setToTranslation(-450, 0, 0);
            ret.rotate(Vector3.Y, 90);
        }

        return ret;
    }

    public void cancelMatchMaking() {
        // Without a game-manager client nothing is sent and no error is shown.
        if (gameManagerClient != null) {
            GameManagerNetwork.CancelQueue object = new GameManagerNetwork.CancelQueue();
            gameManagerClient.getTcpQueue().addLast(object);
        }
    }

    public void drawCard(DrawCard msg) {
        System.out.println("Draw Card");
        // The player's card is added to the tray even when the deck count is already 0; only the
        // counters stop changing, e.g. deck 0 and tray 5 stay 0 and 5.
        if (msg.index == ownPlayer.index) {
            if (playerDeckSize > 0) {
                playerDeckSize--;
                playerTraySize++;
            }
            gameWorldScreen.uiHUD.addCardToTray(msg.card);
        } else if (opponentDeckSize > 0) {
            opponentDeckSize--;
            opponentTraySize++;
        }
        gameWorldScreen.uiHUD.updateResources();
    }

    public void startTurn(StartTurn msg) {
        // The board is told whether player one's turn begins, whichever player is local.
        board.startTurn(msg.index == Globals.PLAYER_ONE);
        System.out.println("Start Turn");
        if (msg.index == ownPlayer.index) {
            // own turn
            state = Globals.GAME_STATE_MY_TURN;
            gameWorldScreen.uiHUD.endTurnButton.setDisabled(false);
            // Each own turn resets the replace flag and the end-turn permission, and takes both
            // resource counts from the message.
            usedReplace = false;
            endTurnPossible = true;
            availablePlayerResources = msg.availableResources;
            totalPlayerResources = msg.totalResources;
            // Starting a turn also moves one card from deck to tray in the counters, with the same
            // zero floor as drawCard.
            if (playerDeckSize > 0) {
                playerDeckSize--;
                playerTraySize++;
            }
            System.out.println("   unlocking board, start turn");
            board.setLocked(false);
        } else {
            // opponent's turn
            state = Globals.GAME_STATE_OPPONENT_TURN;
            availableOpponentResources = msg.availableResources;
            totalOpponentResources = msg.totalResources;
            if (opponentDeckSize > 0) {
                opponentDeckSize--;
                opponentTraySize++;
            }
        }
        gameWorldScreen.uiHUD.updateResources();
    }

    public void endTurn(Network.EndTurn msg) {
        // An end turn by the local player hands the state to the opponent and disables the button;
        // any other index means the opponent ended, so the local turn banner is shown. HUD input
        // is reset in both cases.
        if (msg.index == ownPlayer.index) {
            state = Globals.GAME_STATE_OPPONENT_TURN;
            gameWorldScreen.uiHUD.endTurnButton.setDisabled(true);
        } else {
            state = Globals.GAME_STATE_MY_TURN;
            gameWorldScreen.uiHUD.showYourTurn();
        }
        gameWorldScreen.uiHUD.resetUserInput();
    }

    public SkinHandler skinHandler;
    private boolean launch = false;
    private int serverVersion = 0;
    public LoginClient accountClient;
    public int currentClass = 1;
    public int xpBoost;
    public int dust;
    public int gems;
    public int characterSlots;
    public String lastMap;
    public DataClient dataClient;
    private Dialog waitingDialog;
    private Dialog queueReadyDialog;
    /**
     * testServerRTT resets rttTot and nrPinged; handlePong adds to them and sets ping to their
     * integer mean.
     */
    private long ping = 0;
    private long rttTot;
    private int nrPinged;
    /**
     * Set by queueReady and sent back by confirmQueueReady.
     */
    private int queueId;
    public BrowserHelper browserHelper;
    public RewardManager rewardManager;
    public int stageOneLevel;
    public int stageTwoLevel;
    public int stageThreeLevel;
    public int stageFourLevel;
    public Array<Voucher> vouchers = new Array<Voucher>();
    public long premiumTimeLeft;
    public boolean confirmedEmail;
    public SplashScreen splashScreen;
    public ScreenTransition transitionScreen;
    /**
     * Cleared at the start of each own turn in startTurn.
     */
    public boolean usedReplace = false;
    public SkinClient skinClient;
    public boolean endTurnPossible = true;

    public boolean isExitPending() {
        return exitPending;
    }

    public void setExitPending(boolean exitPending) {
        this.exitPending = exitPending;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    private int platform = Globals.PLATFORM_STEAM;

    /**
     * True for Steam or Google Play regardless of platform id or sign-in state, unlike
     * isFastLogin.
     */
    public boolean isFastLaunch() {
        return getPlatform() == Globals.PLATFORM_STEAM
                || getPlatform() == Globals.PLATFORM_GOOGLE_PLAY;
    }

    public void connectSkinClientAndLogin() {
        Gdx.app.log("INF", "In create SkinClientAndLogin");
        if (skinClient == null) {
            // The skin-server address follows the region like the data server, and the data-server
            // override replaces it as well.
            String url = Globals.CLIENT_TO_SKIN_SERVER_IP_US;

            if(getRegion()==Globals.REGION_EU){
                url = Globals.CLIENT_TO_SKIN_SERVER_IP_EU;
            }
            if(overrideDataServerHostIP) url = overrideDataServerHostIPStr;

            skinClient = new SkinClient(this, url, 10000, true);

            int cnt = 0;

            // poll for up to 100 * 100 ms
            do {
                cnt++;

                // Ends early on a successful login, or once connected with loginFailed set; a
                // connection that neither logs in nor fails keeps polling.
                if (skinClient.isLoggedIn()) {
                    Gdx.app.log("INF", "Skin server ready!");
                    return;
                } else if (skinClient.isConnected()) {
                    if (skinClient.loginFailed) {
                        Gdx.app.log("INF", "Login to Skin server failed!");
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (cnt < 100);

            // The loop reaches this point only after every poll ran out, so cnt is 100; the client
            // is discarded so the next call builds a new one.
            if (cnt == 100) {
                Gdx.app.log("INF", "Skin server timed out");

                Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
                    public void result(Object obj) {

                    }
                };
                dialog.text(" Could not connect to the Crypt Cards Skin Server.\n Please make sure you are connected to the Internet.\n\n");
                dialog.button("  OK  ", true);
                dialog.show(mainMenuScreen.getStage());

                skinClient = null;
            }
        } else {
            // An existing client is reused: it is only asked to log in again, with no polling and
            // no timeout dialog.
            if (skinClient.isLoggedIn()) {
                Gdx.app.log("INF", "Already logged in to Skin Server");
            } else {
                skinClient.login();
            }
        }
    }

    public void getSessionTokenAndLogin(final String user, final String pass, final String token) {
        // The login round trip runs on a new thread, so the caller returns at once; UI work from
        // that thread is posted back with postRunnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("\nTrying to log in . . .");

                    String r = accountClient.doLogin(user, pass, token, getRegion());

                    System.out.println("Login response received");

                    // A response of one character or less keeps the previous token, but the
                    // data-server login still runs.
                    if (r.length() > 1) {
                        sessionToken = r;
                    }

                    connectDataClientAndLogin();
                } catch (final Exception e) {
                    e.printStackTrace();

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            getWaitingDialog().hide();

                            Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
                                public void result(Object obj) {

                                }
                            };
                            dialog.text(" Could not connect to the Crypt Cards Login Server.\n Please make sure you are connected to the Internet.\n\n");
                            dialog.button("  OK  ", true);
                            dialog.show(mainMenuScreen.getStage());

                            // The log window gets the exception message followed by one stack
                            // frame per line.
                            String msg = "";
                            for (StackTraceElement s : e.getStackTrace()) {
                                msg += s + "\n";
                            }
                            mainMenuScreen.logWindow.setText(e.getMessage() + "\n" + msg);
                            mainMenuScreen.logWindow.setVisible(true);
                            mainMenuScreen.logWindow.window.toFront();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds a logging-in DataClient and polls it the same way as connectSkinClientAndLogin; a
     * successful login or a reported login failure ends the wait early.
     */
    public void connectDataClientAndLogin() {
        Gdx.app.log("INF", "In create DataClientAndLogin, dataClient=" + dataClient);
        if (dataClient == null) {
            String url = getDataServerHostIP();
            dataClient = new DataClient(this, url, 10000, true);

            int cnt = 0;

            do {
                cnt++;

                if (dataClient.isLoggedIn()) {
                    Gdx.app.log("INF", "Data server ready!");
                    return;
                } else if (dataClient.isConnected()) {
                    if (dataClient.loginFailed) {
                        Gdx.app.log("INF", "Login to Data server failed!");
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (cnt < 100);

            if (cnt == 100) {
                Gdx.app.log("INF", "Data server timed out");

                // This runs on the login thread, so the error UI is posted to the render thread,
                // as in the login error path.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getWaitingDialog().hide();

                        Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
                            public void result(Object obj) {

                            }
                        };
                        dialog.text(" Could not connect to the Crypt Cards Data Server.\n Please make sure you are connected to the Internet.\n\n");
                        dialog.button("  OK  ", true);
                        dialog.show(mainMenuScreen.getStage());
                    }
                });

                // Clearing the client lets the next call start a fresh connection attempt.
                dataClient = null;
            }
        } else {
            // With a client already present, only login() is called again, with no waiting.
            dataClient.login();
        }
    }

    public void changeDataServer() {
        if (dataClient != null) {
            // Waits with no time limit until the old client's outgoing queue is empty, then closes
            // it and connects again without logging in.
            while (dataClient.getTcpQueue().size() > 0) {
                try {
                    Gdx.app.log("INF", "Waiting for queue to empty");
                    Thread.sleep(100);

                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            dataClient.close();
            dataClient = null;
        }

        connectDataClient();
    }

    public boolean connectDataClient() {
        boolean ret = true;
        Gdx.app.log("INF", "In connectDataClient, dataClient=" + dataClient);
        if (dataClient == null) {
            String url = getDataServerHostIP();
            // Built with false as its last argument, unlike the logging-in variant, and the poll
            // below waits only for isConnected.
            dataClient = new DataClient(this, url, 10000, false);

            int cnt = 0;

            do {
                cnt++;

                if (dataClient.isConnected()) {
                    Gdx.app.log("INF", "Data server connected");
                    return ret;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (cnt < 100);

            if (cnt == 100) {
                Gdx.app.log("INF", "Data server timed out");

                // Pressing OK ends the process through System.exit(0); the dialog is shown on the
                // splash stage from the render thread via postRunnable.
                final Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
                    public void result(Object obj) {
                        System.exit(0);
                    }
                };
                dialog.text(" Could not connect to the Crypt Cards Data Server.\n Please make sure you are connected to the Internet.\n\n");
                dialog.button("  OK  ", true);

                final Stage dispStage = splashScreen.getStage();

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show(dispStage);
                    }
                });

                dataClient = null;

                // false tells the caller the connection failed; an existing client or a newly
                // connected one returns true.
                ret = false;
            }
        }

        return ret;
    }

    public boolean connectToGameManager() {
        boolean ret = true;

        // An existing manager client is kept; only a null one is rebuilt, and an IOException
        // leaves it null.
        if (gameManagerClient == null) {
            try {
                gameManagerClient = new GameManagerClient(this);
            } catch (IOException e) {
                gameManagerClient = null;
                e.printStackTrace();
            }
        }
        if (gameManagerClient == null) {
            // The failure is reported on the map screen's stage.
            Dialog dialog = new Dialog("", Assets.skin, "dialog") {
                public void result(Object obj) {
                }
            };
            dialog.text("\n Could not connect to the Crypt Cards Game Server.\n Please make sure you are connected to the Internet.\n\n");
            dialog.button("  OK  ", true);
            dialog.show(mapScreen.getStage());

            ret = false;
        }

        return ret;
    }

    public void setNews(String headline, String content) {
        newsHeadline = headline;
        newsContent = content;
    }

    public void requestGameServer(int mode, int level) {
        GameManagerNetwork.RequestGameServer rgs = new GameManagerNetwork.RequestGameServer();
        // Nothing is sent when there is no character list or it is empty, and the caller is not
        // told.
        if (mainMenuScreen.characters != null && mainMenuScreen.characters.size > 0) {
            rgs.gameMode = mode;
            rgs.classType = mainMenuScreen.currentCharacter.type;
            rgs.level = level;
            gameManagerClient.getTcpQueue().addLast(rgs);
        }
    }

    public void allServersAreFull() {

        // From the main menu or the loading screen the player is logged out back to the menu; in
        // the game world only a notice is shown; on any other screen nothing happens.
        if (getScreen().equals(mainMenuScreen) || getScreen().equals(loadingScreen)) {
            Stage stage = mainMenuScreen.getStage();

            Dialog dialog = new Dialog("Servers Are Full", Assets.skin, "dialog") {
                public void result(Object obj) {
                }
            };
            dialog.text(" All Game Servers are currently full! \n Please try again later. \n\n");
            dialog.button("  OK  ", true);

            queueReadyDialog.hide();
            dialog.show(stage);

            // The logout runs after the dialog is shown and switches to the main menu, whose stage
            // holds that dialog.
            logOutToMainScreen();
        } else if (getScreen().equals(gameWorldScreen)) {
            Stage stage = gameWorldScreen.uiHUD.stage;

            Dialog dialog = new Dialog("Servers Are Full", Assets.skin, "dialog") {
                public void result(Object obj) {
                }
            };
            dialog.text(" All Game Queues are currently full! \n Please try again later. \n You could also try an other Game Mode. \n\n");
            dialog.button("  OK  ", true);

            queueReadyDialog.hide();
            dialog.show(stage);
        }
    }

    public void purchaseCurrencyResult(boolean status, String msg, int i,
                                       String token, String sig, String id, String key, String data) {
        // Only a successful purchase is forwarded to the data server for verification, along with
        // the session token; token is logged below but not sent.
        if (status) {


            DataNetwork.VerifyGooglePurchase msg2 = new DataNetwork.VerifyGooglePurchase();
            msg2.userName = userName;
            msg2.sessionToken = sessionToken;
            msg2.index = i;
            msg2.key = key;
            msg2.data = data;
            msg2.orderId = id;
            msg2.signature = sig;
            dataClient.getTcpQueue().addLast(msg2);
        }

        Gdx.app.log("IAB", "Status=" + status + ", token=" + token + ", sig=" + sig + ", id=" + id);

        // The result dialog is shown on the main menu stage whatever the status, using the text
        // passed in msg.
        Dialog dialog = new Dialog("Purchase Result", Assets.skin, "dialog") {
            public void result(Object obj) {

            }
        };
        dialog.text(msg);
        dialog.button("  OK  ", true);
        dialog.show(mainMenuScreen.getStage());
    }

    public void disconnectedFromGameServer() {
        // Logging out first returns to the main menu, so the dialog below appears on the stage now
        // in view; the manager client is then dropped so connectToGameManager builds a new one.
        logOutToMainScreen();

        Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
            public void result(Object obj) {

            }
        };
        dialog.text(" Disconnected from the Game Server.\n Please make sure you are connected to the Internet.\n\n");
        dialog.button("  OK  ", true);
        dialog.show(mainMenuScreen.getStage());

        gameManagerClient = null;
    }

    /**
     * The game server that the manager handed out cannot be reached: the manager is told the game
     * is left, and the main menu shows the error.
     */
    private void gameServerUnreachable(IOException e) {
        // Logging out also queues a manager logout and clears the game world before the error is
        // shown on the main menu.
        e.printStackTrace();
        logOutToMainScreen();

        Dialog dialog = new Dialog("Connection Error", Assets.skin, "dialog") {
            public void result(Object obj) {

            }
        };
        dialog.text(" Could not connect to the Crypt Cards Game Server.\n Please make sure you are connected to the Internet.\n\n");
        dialog.button("  OK  ", true);
        dialog.show(mainMenuScreen.getStage());
    }

    public boolean isLaunch() {
        return launch;
    }

    public void setLaunch(boolean launch) {
        this.launch = launch;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }

    public static PlatformResolver getPlatformResolver(){
        return platformResolver;
    }

    public static void setPlatformResolver(PlatformResolver resolver){
        platformResolver=resolver;
    }

    /**
     * Gems are set to the server's value, not added to.
     */
    public void updateCurrency(DataNetwork.UpdateCurrency msg) {
        gems = msg.gems;
        mainMenuScreen.updateLoginInfo();

        getPlatformResolver().unlockAchievement(4);
    }

    public void purchaseResult(final DataNetwork.MakePurchase msg) {
        if(msg.success){
            // On success the store price for the item id is deducted locally, then the id selects
            // one extra effect; ids without a branch only change gems.
            gems -= Globals.COST_GEM_STORE_ITEMS[msg.itemId];

            if(msg.itemId==6){
                characterSlots ++;
            }else if(msg.itemId==4){
                // 31 days of premium time
                premiumTimeLeft = System.currentTimeMillis() + 2678400000L;
            }else if(msg.itemId==5){
                showAds=false;
                adRequestHandler.showAds(false);
            }else if(msg.itemId==3){
                demonsUnlocked = true;
                zombiesUnlocked = true;
                gateKeeperUnlocked = true;
            }else if(msg.itemId==2){
                zombiesUnlocked = true;
            }else if(msg.itemId==10){
                gateKeeperUnlocked = true;
            }else if(msg.itemId==2){
                zombiesUnlocked = true;
            }else if(msg.itemId==1){
                demonsUnlocked = true;
            }else if(msg.vouchers != null && (msg.itemId==7
                    || msg.itemId==8
                    || msg.itemId==9)){
                // Voucher items act only when the message carries vouchers: they are appended, the
                // menu table is rebuilt from the full list, and the reward manager is refilled
                // with one view per new voucher before init.
                vouchers.addAll(msg.vouchers);
                mainMenuScreen.createVoucherTable(vouchers);

                rewardManager.clear();

                rewardManager.setStage(mainMenuScreen.getStage());

                for(int i=0;i<msg.vouchers.size;i++){
                    rewardManager.addReward(new VoucherView(msg.vouchers.get(i)));
                }
                rewardManager.init("Vouchers");
            }
            mainMenuScreen.updateLoginInfo();
        }

        // The store window result goes to whichever screen is current; outside the main menu, item
        // ids 2 and 4 also show a notice on the HUD stage, regardless of msg.success.
        if(getScreen()==mainMenuScreen) {
            mainMenuScreen.menuGemStoreWindow.purchaseResult(msg);
        }
        else {
            gameWorldScreen.uiHUD.uiGemStoreWindow.purchaseResult(msg);

            if (msg.itemId == 2 || msg.itemId == 4) {
                Dialog dialog = new Dialog("XP Boost", Assets.skin, "dialog") {
                    public void result(Object obj) {

                    }
                };
                dialog.text(" For the new XP boost to take effect you need to \n enter a new zone or instance or re-log your character.\n\n");
                dialog.button("  OK  ", true);
                dialog.show(gameWorldScreen.uiHUD.stage);
            }
        }
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    /**
     * Levels map to stages of five: 1 to 4 raise stage one, 5 completes it, 6 to 10 raise stage
     * two by lvl - 5, 11 to 15 raise stage three by lvl - 10, and 16 sets stage four to 1; e.g.
     * lvl 8 raises stageTwoLevel to 3 only if it is below 3.
     */
    public void updateClearedLevel(int lvl){
        mapScreen.setLastPlayedLevel(lvl);

        if(lvl==5){
            getPlatformResolver().unlockAchievement(Globals.ACH_SKELETON_KING);
        }else if(lvl==10){
            getPlatformResolver().unlockAchievement(Globals.ACH_ZOMBIE_MASTER);
        }else if(lvl==15){
            getPlatformResolver().unlockAchievement(Globals.ACH_DEMON_LORD);
        }

        // Clearing level 5 opens stage two or three at 0 only when that stage is still -1 and its
        // unlock flag is set.
        if(lvl == 5) {
            stageOneLevel=lvl;
            if(stageTwoLevel==-1 && zombiesUnlocked){
                stageTwoLevel=0;
            }
            if(stageThreeLevel==-1 && demonsUnlocked){
                stageThreeLevel=0;
            }
        } else if(lvl<=4){
            // Progress only rises here; replaying a lower level keeps the higher value.
            if(stageOneLevel < lvl) {
                stageOneLevel = lvl;
            }
        } else if(lvl>5&&lvl<=10){
            if(stageTwoLevel < lvl-5) {
                stageTwoLevel = lvl-5;
            }
        } else if(lvl>10&&lvl<=15){
            if(stageThreeLevel < lvl-10) {
                stageThreeLevel = lvl-10;
            }
        } else if(lvl==16){
            stageFourLevel=1;
        }
    }

    /**
     * Login error paths reach the dialog built in load() through this getter and hide it.
     */
    public Dialog getWaitingDialog() {
        return waitingDialog;
    }

    public void setWaitingDialog(Dialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }

    /**
     * The last mean round trip in milliseconds from handlePong, 0 before any reply.
     */
    public long getPing() {
        return ping;
    }

    /**
     * Blocks the calling thread: about 50 ms per ping sent, then up to the timeout while
     * handlePong counts the replies.
     */
    public void testServerRTT() {
        rttTot = 0;
        nrPinged = 0;

        DataNetwork.Ping msg = new DataNetwork.Ping();
        long maxTimeout = 10000;

        for (int i = 0; i < Globals.NR_OF_PINGS; i++) {
            msg.time = System.currentTimeMillis();
            dataClient.getTcpQueue().addLast(msg);
            try {
                Thread.currentThread().sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // wait until all five pongs arrived or the timeout passed
        long waitTime = 0;
        // The wait ends once nrPinged equals NR_OF_PINGS or waitTime passes 10000; since the check
        // still allows 10000, the last sleep brings it to 10050.
        while (nrPinged != Globals.NR_OF_PINGS && waitTime <= maxTimeout) {
            try {
                Thread.currentThread().sleep(50);
                waitTime += 50;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void handlePong(DataNetwork.Ping msg) {
        // Keeps a running mean: replies after 40 and 61 ms give rttTot 101, nrPinged 2 and ping
        // 50, since long division truncates.
        long time = System.currentTimeMillis() - msg.time;
        nrPinged++;
        rttTot += time;
        ping = rttTot / nrPinged;
    }

    public void retryServerCheck() {
        splashScreen.launchWindow.setVisible(false);
        // The version is reset to 0, its starting value, before the check runs again, and the
        // launch window is refreshed and shown afterwards.
        setServerVersion(0);
        splashScreen.performVersionCheck();
        splashScreen.launchWindow.updateStatus();
        splashScreen.launchWindow.setVisible(true);
    }

    public void forfeit() {
        System.out.println("Sending forfeit message");

        // A forfeit takes the place of the game-server logout; the manager logout and the cleanup
        // match logOutToMainScreen, but netClient is used without a null check.
        Network.Forfeit msg = new Network.Forfeit();
        netClient.getTcpQueue().addLast(msg);

        GameManagerNetwork.LogOut logoutMsg = new GameManagerNetwork.LogOut();
        gameManagerClient.getTcpQueue().addLast(logoutMsg);

        setScreen(mainMenuScreen);
        gameWorldScreen.clearGameWorld();
        gameWorldScreen.particleSystem.removeAll();
        Assets.unloadTemporaryAssets();
        mainMenuScreen.resetInputProcessor();
    }


    public void showGettingStartedTutorial() {
        // The screen is switched before the tutorial starts playing.
        setScreen(tutorialScreen);
        tutorialScreen.playGettingStarted();
    }

    public void onAdClosed() {
        // The app exits only if setExitPending(true) was called earlier; otherwise closing an ad
        // does nothing.
        if (isExitPending()) {
            Gdx.app.exit();
        }
    }

    public void finalizeSteamPurchase(long orderID, int appID, boolean authorized){
        // Only shows an authorized or cancelled message; nothing is credited or sent from here.
        Dialog dialog = new Dialog("", Assets.skin, "dialog") {
            public void result(Object obj) {
            }
        };
        if(authorized) {
            dialog.text("\n   Purchase through Steam authorized   \n   Thank you for your purchase!\n   Please allow for up to one minute before   \n   the item is credited to your account.   \n");
        }else{
            dialog.text("\n   Purchase through Steam cancelled   \n");
        }
        dialog.button("  OK  ", true);
        dialog.show(mainMenuScreen.getStage());
    }
}
