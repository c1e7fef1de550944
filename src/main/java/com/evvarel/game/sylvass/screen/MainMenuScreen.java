/*
 * Runs the menu screen: a 3D scene of the chosen master or card drawn behind a 1280x720 scene2d
 * stage, with three UI modes (main menu, deck editing with a crafting sub-mode, and character
 * selection). The constructor builds the 3D scene first, then the main menu UI, which creates the
 * stage, skin and button styles the later builders use, then the cards UI, the character UI and
 * the particle system. Network replies arrive through setCharacters, updateWithNewCharacter,
 * createVoucherTable and the response and result methods. These change the shared deck, book,
 * character and model lists and rebuild the tables. Each mode switch turns input off, animates
 * containers and turns input back on from an animation callback.
 */
package com.evvarel.game.sylvass.screen;

import com.evvarel.game.sylvass.Assets;
import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;
import com.evvarel.game.sylvass.DeckHelper;
import com.evvarel.game.sylvass.attributes.CraftingManager;
import com.evvarel.game.sylvass.attributes.Effect;
import com.evvarel.game.sylvass.attributes.Voucher;
import com.evvarel.game.sylvass.gameobjects.RenderObject;
import com.evvarel.game.sylvass.netcode.Card;
import com.evvarel.game.sylvass.netcode.DataNetwork;
import com.evvarel.game.sylvass.netcode.Deck;
import com.evvarel.game.sylvass.view.AccountWindow;
import com.evvarel.game.sylvass.view.ActionButtonContainer;
import com.evvarel.game.sylvass.view.ActionLabelContainer;
import com.evvarel.game.sylvass.view.ActionScrollPaneContainer;
import com.evvarel.game.sylvass.view.ActionTableContainer;
import com.evvarel.game.sylvass.view.CardView;
import com.evvarel.game.sylvass.view.CardViewCondensed;
import com.evvarel.game.sylvass.view.CashStoreWindow;
import com.evvarel.game.sylvass.view.CreateCharacterWindow;
import com.evvarel.game.sylvass.view.CullingParticleSystem;
import com.evvarel.game.sylvass.view.GemStoreWindow;
import com.evvarel.game.sylvass.view.LogWindow;
import com.evvarel.game.sylvass.view.LoginWindow;
import com.evvarel.game.sylvass.view.MainMenuOptionsWindow;
import com.evvarel.game.sylvass.view.MatchMakingWindow;
import com.evvarel.game.sylvass.view.MenuLeaderboardWindow;
import com.evvarel.game.sylvass.view.UiCreditsWindow;
import com.evvarel.game.sylvass.view.UiSettingsWindow;
import com.evvarel.game.sylvass.view.UiSkinManagerWindow;
import com.evvarel.game.sylvass.view.VoucherView;
import com.evvarel.utils.CardComparator;
import com.evvarel.utils.VoucherComparator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sybetra.postprocessing.PostProcessor;
import com.sybetra.postprocessing.effects.Bloom;
import com.sybetra.utils.ShaderLoader;

/**
 * The main menu screen. Player will select their game mode from here and edit cards.
 */
public class MainMenuScreen implements Screen, InputProcessor
{
    /**
     * Orbit speed used by orbitCamera. At a frame delta of 0.02 s the camera turns 0.2 degrees per
     * frame, so a swing from -30 to 30 degrees takes about six seconds.
     */
    private static final float MAIN_CAM_DEGREES_PER_SEC = 10f;
    /**
     * Rest position of the camera. resetCamera restores this and MAIN_CAM_LOOK, so any orbit drift
     * is undone whenever a new pivot is set or a master is placed on the plinth.
     */
    private static final Vector3 MAIN_CAM_POS = new Vector3(0f, 175f, 425f);
    private static final Vector3 MAIN_CAM_LOOK = new Vector3(0f, 100f, 0f);
    /**
     * Indexed by the appearance SelectBox's selected index. The box lists modelDisplayNames but
     * updateAppearance reads this array with the same index, so entry i here must stay paired with
     * entry i there. Both arrays hold 15 entries.
     */
    private static final String[] modelNames = {"skeleton_warrior", "skeleton_mage", "skeleton_archer",
            "zombie_snapper", "zombie_murderer", "zombie_fat", "zombie_common", "demon_imp", "demon_grunt",
            "demon_bomb", "demon_fat", "swordman", "big_mage", "big_archer", "big_grunt"};
    /**
     * Example pairing: index 5 shows "Zombie Slouch" and selects model "zombie_fat"; index 13
     * shows "Skeleton Crossbow" and selects "big_archer", which updateAppearance gates on the
     * "big_" prefix.
     */
    private static final String[] modelDisplayNames = {"Mini Skeleton Warrior", "Mini Skeleton Mage", "Mini Skeleton Archer",
            "Zombie Snapper", "Zombie Murderer", "Zombie Slouch", "Zombie Commoner", "Demon Imp",
            "Demon Grunt", "Demon Bomb", "Demon Gargantuan",
            "Skeleton Swordman", "Skeleton Sorcerer", "Skeleton Crossbow", "Skeleton Grunt"};
    public AccountWindow accountWindow;
    private TextButton addButton;
    private ActionButtonContainer addCont;
    private TextButton appearanceButton;
    private ActionButtonContainer appearanceCont;
    private SelectBox<String> appearanceSelect;
    private TextButton applyCraftButton;
    private ActionButtonContainer applyCraftCont;
    private ActionButtonContainer backCont;
    private Stage bgStage;
    private AdditiveParticleBatch billboardParticleBatch;
    private ActionScrollPaneContainer bookCont;
    private Label bookLabel;
    private ScrollPane bookScroll;
    private Table bookTable;
    Button buyButton;
    private Container<Button> buyCont;
    private PerspectiveCamera camera;
    private TextButton cancelCraftButton;
    private ActionButtonContainer cancelCraftCont;
    private TextButton casualGameButton;
    private ActionButtonContainer casualGameCont;
    private TextButton changeMasterButton;
    private ActionButtonContainer changeMasterCont;
    Button charSelectBackButton;
    private ActionButtonContainer charSelectBackCont;
    private TextButton charSelectCreateButton;
    private ActionButtonContainer charSelectCreateCont;
    private TextButton charSelectDeleteButton;
    private ActionButtonContainer charSelectDeleteCont;
    /**
     * The player's characters in slot order. Index i here matches index i in masterModels, and
     * deleteSelectedCharacterResult removes the same index from both so the two stay aligned.
     */
    public Array<DataNetwork.CharacterSummary> characters;
    private ActionLabelContainer collectionTitleCont;
    private Container<Label> continueCont;
    private Label continueLabel;
    private TextButton craftButton;
    private ActionButtonContainer craftCont;
    public CreateCharacterWindow createCharacterWindow;
    public UiCreditsWindow creditsWindow;
    /**
     * The selected character's own book Deck, holding the collection minus the deck's cards. It is
     * the same object as the character's book, so the Add and Remove buttons edit it in place.
     */
    private Deck currentBook;
    public DataNetwork.CharacterSummary currentCharacter;
    /**
     * The selected character's own deck object, edited in place while in cards mode; oldDeck keeps
     * the version to fall back on.
     */
    private Deck currentDeck;
    private ActionScrollPaneContainer deckCont;
    private Label deckLabel;
    private ScrollPane deckScroll;
    private Table deckTable;
    private ActionLabelContainer deckTitleCont;
    private DirectionalLight demonLightD;
    private PointLight demonLightP;
    private TextButton doneButton;
    private ActionLabelContainer dustCont;
    private Label dustLabel;
    private Environment environment;
    private Container<Button> exitCont;
    /**
     * Set true by show and cleared by render on the first frame drawn while logged in, so the main
     * buttons animate in once per show.
     */
    private boolean firstRender;
    private BitmapFont font;
    public Image gemsIcon;
    private Label infoAtkLabel;
    private Label infoAttribLabel;
    private ActionTableContainer infoCont;
    private Label infoCostLabel;
    private Label infoDefLabel;
    private Label infoDescLabel;
    private Label infoLevelLabel;
    private Label infoNameLabel;
    private Table infoTable;
    Button leaderboardButton;
    private Container<Button> leaderboardCont;
    public LogWindow logWindow;
    public LoginWindow loginWindow;
    /**
     * Model of the selected master shown in main menu mode. It stays null until setCharacters
     * builds it through loadMaster, and updateWithNewCharacter tests that null to tell an
     * account's first character apart.
     */
    private RenderObject masterInstance;
    public CashStoreWindow menuCashStoreWindow;
    public GemStoreWindow menuGemStoreWindow;
    public MenuLeaderboardWindow menuLeaderboardWindow;
    public MatchMakingWindow menuMatchMakingWindow;
    /**
     * Preview model of the selected minion card. onSelectCard and change3DModel take the old one
     * out of renderObjects before adding a new one, so at most one preview is drawn.
     */
    private RenderObject minionInstance;
    private TextButton minionsButton;
    private ActionButtonContainer minionsCont;
    private ModelBatch modelBatch;
    private TextButton nextButton;
    private ActionButtonContainer nextContainer;
    /**
     * Snapshot of the deck as last loaded or saved. revertToOldDeck restores it when an incomplete
     * deck is abandoned, and requestSaveDeckResponse refreshes it after a successful save.
     */
    private Deck oldDeck;
    private Button optionsButton;
    private MainMenuOptionsWindow optionsWindow;
    private ParticleEffect particleEffect;
    private CullingParticleSystem particleSystem;
    private RenderObject plinthModel;
    private PostProcessor postProcessor;
    private TextButton prevButton;
    private ActionButtonContainer prevContainer;
    private TextButton rankedGameButton;
    private ActionButtonContainer rankedGameCont;
    private TextButton removeButton;
    private ActionButtonContainer removeCont;
    /**
     * Everything render draws each frame. Modes add and remove masters, the plinth and the minion
     * preview here rather than hiding them.
     */
    private Array<RenderObject> renderObjects;
    private Image screenBg;
    private TextButton selectButton;
    private ActionButtonContainer selectContainer;
    /**
     * Highlighted voucher in crafting mode, or null. It is tinted when picked and set back to
     * white when another is picked, when crafting mode opens and after a successful craft.
     */
    private VoucherView selectedVoucherView;
    private Button.ButtonStyle settingsButtonStyle;
    public UiSettingsWindow settingsWindow;
    private DirectionalLight skeletonLightD;
    private PointLight skeletonLightP;
    private Skin skin;
    public UiSkinManagerWindow skinManagerWindow;
    private ActionLabelContainer slotsCont;
    private Label slotsLabel;
    private TextButton soloGameButton;
    private ActionButtonContainer soloGameCont;
    private Stage stage;
    Button storeButton;
    private Container<Button> storeCont;
    private TextButton.TextButtonStyle textButtonStyle;
    private TextButton.TextButtonStyle roundButtonStyle;
    private TextButton.TextButtonStyle roundToggleButtonStyle;
    private Label.LabelStyle titleLabelStyle;
    private ActionScrollPaneContainer voucherCont;
    private ActionTableContainer voucherInfoCont;
    private Label voucherInfoEffect;
    private Label voucherInfoName;
    private Label voucherInfoStats;
    private Label voucherInfoStatus;
    private Table voucherInfoTable;
    private Label voucherInfoTrigger;
    private ScrollPane voucherScroll;
    private Table voucherTable;
    private DirectionalLight zombieLightD;
    private PointLight zombieLightP;
    /**
     * simId of the selected card, -1 before any selection. The Add and Remove handlers search the
     * book or deck for this id to find the card to move.
     */
    private int selectedCardId = -1;
    /**
     * One transform shared by every minion preview and spell effect. Each use starts with idt(),
     * so values from the previous selection never leak in.
     */
    Matrix4 xForm = new Matrix4();
    /**
     * Set by updateLoginInfo. render waits for it before running onFirstRender, so the menu
     * buttons do not animate in behind the login window.
     */
    private boolean logedIn = false;
    /**
     * Tint for the crafting result text when the selected voucher cannot be applied; applicable
     * vouchers use white.
     */
    private Color failColor = new Color(0.824f, 0.67f, 0.67f, 1f);
    /**
     * Index into masterModels and characters of the master on the plinth in character mode. It can
     * differ from game.settings.currentCharacter until Select is pressed.
     */
    private int masterDisplayIndex = 0;
    private boolean cameraOrbit = true;
    /**
     * Degrees the camera has turned from its rest position. orbitCamera flips orbitDir when this
     * passes minOrbitAngle or maxOrbitAngle, and resetCamera sets it back to 0.
     */
    private float orbitAngle = 0f;
    private int orbitDir = 1;
    private float maxOrbitAngle = 0f;
    private float minOrbitAngle = 0f;
    public CryptCardsGame game;
    private DeckHelper deckHelper;
    private SpriteBatch batch;
    /**
     * One RenderObject per character, all built parked off screen. Only the one at
     * masterDisplayIndex is moved onto the plinth in character mode.
     */
    private Array<RenderObject> masterModels;
    /**
     * Spacing unit, in virtual pixels, used by most layout math. With 10, margin * 4.0f + 42.5f
     * puts the 85-wide corner icons at x 82.5.
     */
    private float margin;
    private Sort sort;
    private CardComparator cardComparator;
    private VoucherComparator voucherComparator;
    private CraftingManager craftingManager;
    private CardViewCondensed selectedCardView = null;
    /**
     * Point the camera orbits around. setRotateAround sets it when a model or effect is placed,
     * and showMinionMaster reads it from the master's position.
     */
    private Vector3 rotateAroundVector = new Vector3();

    /**
     * Constructor
     *
     * @param game The top level class.
     */
    public MainMenuScreen(CryptCardsGame game)
    {
        this.game = game;
        deckHelper = new DeckHelper();
        // Catching the menu and back keys stops the platform's default handling of them, such as
        // the Android back key closing the app.
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();
        masterModels = new Array<RenderObject>();
        margin = 10;
        sort = new Sort();
        cardComparator = new CardComparator();
        voucherComparator = new VoucherComparator();
        craftingManager = new CraftingManager();
        // The order matters. createMainMenuUI creates the stage and skin, builds the round button
        // styles and registers settingsButtonStyle in the skin, and createCardsMenuUI and
        // createCharactersMenuUI use all of these. The particle system must exist before show
        // reaches into its batches.
        create3DStage();
        createMainMenuUI();
        createCardsMenuUI();
        createCharactersMenuUI();
        createParticleSystem();
    }

    /**
     * Create the 3D stage.
     */
    private void create3DStage()
    {
        environment = new Environment();
        // Ambient light of 0.8 grey is the only lighting until updateLights adds one point and
        // directional pair for a master type.
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.8f, 0.8f, 0.8f, 1f));
        renderObjects = new Array<RenderObject>();
        DefaultShader.Config config = new DefaultShader.Config();
        // Animated models are skinned, so the shader needs bone slots; numBones caps how many
        // bones the default shader handles per mesh.
        config.numBones = 20;
        modelBatch = new ModelBatch(new DefaultShaderProvider(config));
        // 67-degree vertical field of view, with the viewport sized to the window.
        camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(MAIN_CAM_POS);
        camera.lookAt(MAIN_CAM_LOOK);
        // The near and far planes bracket the scene. The camera at (0, 175, 425) is about 8000
        // units from models parked at (8000, -100, -350), far past the far plane of 1000, so
        // parked models are never seen.
        camera.near = 1f;
        camera.far = 1000f;
        camera.update();
        // Each master type gets a coloured light pair. The arguments are RGB, then position (point
        // light) or direction (directional light), and finally intensity for point lights: 8000
        // for the demon light and 5000 for the other two. Every directional light points along (0,
        // -1, -1), down and away from the camera.
        demonLightP = new PointLight().set(0.8f, 0.4f, 0.1f, 0f, 280f, 120f, 8000f);
        demonLightD = new DirectionalLight().set(0.6f, 0.4f, 0.2f, 0f, -1f, -1f);
        zombieLightP = new PointLight().set(0.1f, 0.8f, 0.4f, 0f, 280f, 140f, 5000f);
        zombieLightD = new DirectionalLight().set(0.2f, 0.6f, 0.4f, 0f, -1f, -1f);
        skeletonLightP = new PointLight().set(0.1f, 0.4f, 0.8f, 0f, 215f, 140f, 5000f);
        skeletonLightD = new DirectionalLight().set(0.2f, 0.4f, 0.6f, 0f, -1f, -1f);
        ShaderLoader.BasePath = "shaders/";
        postProcessor = new PostProcessor(true, false, true);
        // Bloom works at a quarter of the window size in each dimension, e.g. 320x180 for a
        // 1280x720 window. Threshold and intensity are preset and the effect is added switched
        // off.
        Bloom bloom = new Bloom((int) (Gdx.graphics.getWidth() * 0.25f), (int) (Gdx.graphics.getHeight() * 0.25f));
        bloom.setThreshold(0.15f);
        bloom.setBloomIntesity(1.5f);
        bloom.setEnabled(false);
        postProcessor.addEffect(bloom);
    }

    /**
     * Create the characters menu UI.
     */
    private void createCharactersMenuUI()
    {
        // Reuses the settings icon style that createMainMenuUI registered in the skin, so this
        // must run after it.
        charSelectBackButton = new Button(skin, "settingsButtonStyle");
        charSelectBackCont = (ActionButtonContainer) new ActionButtonContainer(charSelectBackButton).size(85f, 85f);
        // With margin 10: x = 40 + 42.5 = 82.5 and y = 720 - 40 - 42.5 = 637.5, the top-left spot
        // where the options icon sits in main menu mode. The in and out positions are both 700
        // higher, off the 720-high virtual screen.
        charSelectBackCont.setDefaultPosition(margin * 4.0f + 42.5f, 720f - margin * 4.0f - 42.5f);
        charSelectBackCont.setOutPosition(margin * 4.0f + 42.5f, (720f - margin * 4.0f - 42.5f) + 700f);
        charSelectBackCont.setInPosition(margin * 4.0f + 42.5f, (720f - margin * 4.0f - 42.5f) + 700f);
        charSelectBackCont.setInDelay(0.15f);
        charSelectBackCont.setOutDelay(0.15f);
        // Placeholder text; updateSelectButtonStatus rewrites it as "Slot: index/characters
        // (slots)".
        slotsLabel = new Label("2/3 (5)", skin);
        slotsCont = (ActionLabelContainer) new ActionLabelContainer(slotsLabel).fill();
        // The slot counter is centred on x 640 near the bottom edge, and its in and out positions
        // are 700 lower.
        slotsCont.setDefaultPosition(640.0f, 36.4f);
        slotsCont.setOutPosition(640.0f, -663.6f);
        slotsCont.setInPosition(640.0f, -663.6f);
        slotsCont.setInDelay(0.35f);
        slotsCont.setOutDelay(0.05f);
        slotsCont.setVisible(false);
        stage.addActor(slotsCont);
        charSelectBackCont.setVisible(false);
        stage.addActor(charSelectBackCont);
        charSelectDeleteButton = new TextButton(" Delete ", roundButtonStyle);
        charSelectDeleteCont = (ActionButtonContainer) new ActionButtonContainer(charSelectDeleteButton).fill();
        charSelectDeleteCont.setSize(220f, 64f);
        // Delete and Create sit at the right edge: x = 1280 - 40 - 220 = 1020. With height 64,
        // Delete's y is 235 - 64 = 171 and Create's is 135 - 64 = 71, so Create sits 100 below
        // Delete. Both slide 700 to the right when off.
        charSelectDeleteCont.setDefaultPosition(1280.0f - margin * 4.0f - 220f, 23.5f * margin - charSelectDeleteCont.getHeight());
        charSelectDeleteCont.setOutPosition(1280.0f - margin * 4.0f - 220f + 700f, 23.5f * margin - charSelectDeleteCont.getHeight());
        charSelectDeleteCont.setInPosition(1280.0f - margin * 4.0f - 220f + 700f, 23.5f * margin - charSelectDeleteCont.getHeight());
        charSelectDeleteCont.setInDelay(0.35f);
        charSelectDeleteCont.setOutDelay(0.35f);
        charSelectDeleteCont.setVisible(false);
        stage.addActor(charSelectDeleteCont);
        charSelectCreateButton = new TextButton(" Create New ", roundButtonStyle);
        charSelectCreateCont = (ActionButtonContainer) new ActionButtonContainer(charSelectCreateButton).fill();
        charSelectCreateCont.setSize(220f, 64f);
        charSelectCreateCont.setDefaultPosition(1280.0f - margin * 4.0f - 220f, 13.5f * margin - charSelectCreateCont.getHeight());
        charSelectCreateCont.setOutPosition(1280.0f - margin * 4.0f - 220f + 700f, 13.5f * margin - charSelectCreateCont.getHeight());
        charSelectCreateCont.setInPosition(1280.0f - margin * 4.0f - 220f + 700f, 13.5f * margin - charSelectCreateCont.getHeight());
        charSelectCreateCont.setInDelay(0.5f);
        charSelectCreateCont.setOutDelay(0.5f);
        charSelectCreateCont.setVisible(false);
        stage.addActor(charSelectCreateCont);
        nextButton = new TextButton("Next", roundButtonStyle);
        nextButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                // Shows the next master to the right; changeMasterDisplayIndex ignores the click
                // when the last model is already shown.
                changeMasterDisplayIndex(1);
            }
        });
        nextContainer = (ActionButtonContainer) new ActionButtonContainer(nextButton).fill();
        nextContainer.setSize(120f, 64f);
        // Prev, Select and Next share y 72 around the centre 640. Prev runs from 385 to 505,
        // Select from 550 to 730 and Next from 775 to 895, leaving 45-unit gaps. All three drop
        // 700 when off.
        nextContainer.setDefaultPosition((640.0f + 135f), 72f);
        nextContainer.setOutPosition((640.0f + 135f), -628f);
        nextContainer.setInPosition((640.0f + 135f), -628f);
        nextContainer.setInDelay(0.3f);
        nextContainer.setOutDelay(0.3f);
        nextContainer.setVisible(false);
        stage.addActor(nextContainer);
        prevButton = new TextButton("Prev", roundButtonStyle);
        prevButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                // Shows the previous master; changeMasterDisplayIndex ignores the click at index
                // 0.
                changeMasterDisplayIndex(-1);
            }
        });
        prevContainer = (ActionButtonContainer) new ActionButtonContainer(prevButton).fill();
        prevContainer.setSize(120f, 64f);
        prevContainer.setDefaultPosition((640.0f - 255f), 72f);
        prevContainer.setOutPosition((640.0f - 255f), -628f);
        prevContainer.setInPosition((640.0f - 255f), -628f);
        prevContainer.setInDelay(0f);
        prevContainer.setOutDelay(0f);
        prevContainer.setVisible(false);
        stage.addActor(prevContainer);
        // Uses the toggle style, whose checked look shows which displayed master is the one in
        // use.
        selectButton = new TextButton("Select", roundToggleButtonStyle);
        selectButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                selectButtonClick();
            }
        });
        selectContainer = (ActionButtonContainer) new ActionButtonContainer(selectButton).fill();
        selectContainer.setSize(180f, 64f);
        selectContainer.setDefaultPosition((640.0f - 90f), 72f);
        selectContainer.setOutPosition((640.0f - 90f), -628f);
        selectContainer.setInPosition((640.0f - 90f), -628f);
        selectContainer.setInDelay(0.15f);
        selectContainer.setOutDelay(0.15f);
        selectContainer.setVisible(false);
        stage.addActor(selectContainer);
        charSelectBackButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                switchCharactersToMainMenuMode();
            }
        });
        charSelectDeleteButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                // The confirm dialog acts on masterDisplayIndex, the master on the plinth,
                // whatever index is passed here.
                confirmDeleteSelectedCharacter(game.settings.currentCharacter);
            }
        });
        charSelectCreateButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                // createNewCharacter checks free slots before opening the creation window.
                createNewCharacter();
            }
        });
    }

    /**
     * Change the index, starting from zero of what information/UI is displayed. This allows us to
     * display multiple master characters and the user to switch between them.
     *
     * @param offset the amount to change the index by. Usually 1 or -1.
     */

    protected void changeMasterDisplayIndex(int offset)
    {
        System.out.println("changeMasterDisplayIndex(" + offset + "), before=" + masterDisplayIndex);
        // Bounds check on the target index. With three masters and index 2, offset +1 gives 3,
        // which is not below 3, so nothing changes. Offset 0, from showCurrentMasters, passes
        // whenever the current index is valid.
        if ((masterDisplayIndex + offset) >= 0 && (masterDisplayIndex + offset) < masterModels.size)
        {
            // The old model must leave before the new one is placed. With offset 0 both are the
            // same model, and reversing these two calls would leave it parked off screen.
            moveModelOutOfScreen(masterModels.get(masterDisplayIndex));
            moveNewMasterModelToPlinth(masterModels.get(masterDisplayIndex + offset));
            masterDisplayIndex += offset;
            updateSelectButtonStatus();
            // The lights follow the displayed master's model name, not the selected character, so
            // browsing previews each master's colours.
            updateLights(getMaterTypeFromModel(masterModels.get(masterDisplayIndex).modelName));
        }
        System.out.println("changeMasterDisplayIndex(" + offset + "), after=" + masterDisplayIndex);
    }

    /**
     * Return the master type based on the models name.
     *
     * @param name The name of the character model.
     * @return 0=None, 1=Skeleton, 2=Zombie, 3=Demon.
     */
    private int getMaterTypeFromModel(String name)
    {
        // Checks the substrings in order: skeleton_king, zombie_boss, then demon_boss. A model
        // name matching none yields 0, and updateLights then leaves only the ambient light.
        return name.contains("skeleton_king") ? Globals.MASTER_TYPE_MINI_SKELETONS : name.contains("zombie_boss") ? Globals.MASTER_TYPE_ZOMBIES : name.contains("demon_boss") ? Globals.MASTER_TYPE_DEMONS : 0;
    }

    /**
     * Set the index of what information is displayed. @see changeMasterDisplayIndex.
     *
     * @param index The index to display.
     */
    protected void setMasterDisplayIndex(int index)
    {
        // There is no bounds check here; the callers shown pass 0 or the last index right after
        // changing masterModels. Unlike changeMasterDisplayIndex, the lights are not updated.
        moveModelOutOfScreen(masterModels.get(masterDisplayIndex));
        moveNewMasterModelToPlinth(masterModels.get(index));
        masterDisplayIndex = index;
        updateSelectButtonStatus();
    }

    /**
     * Update the selected and next/prev buttons based on the current character index.
     */
    private void updateSelectButtonStatus()
    {
        System.out.println("updateSelectButtonStatus, masterDisplayIndex=" + masterDisplayIndex + ", size=" + masterModels.size);
        // Example: index 1 of 3 characters with 5 slots shows "Slot: 2/3 (5)". characters is read
        // here, so it must be set before any call.
        slotsLabel.setText("Slot: " + (masterDisplayIndex+1) + "/" + characters.size + " (" + game.characterSlots + ")");
        // With masters at indexes 0 to 2 and index 0 shown, Next is enabled and Prev disabled; at
        // index 2 it is the reverse, and at index 1 both are enabled.
        if (masterDisplayIndex < masterModels.size - 1)
        {
            nextButton.setDisabled(false);
        } else
        {
            nextButton.setDisabled(true);
        }
        if (masterDisplayIndex > 0)
        {
            prevButton.setDisabled(false);
        } else
        {
            prevButton.setDisabled(true);
        }
        // The button is checked and reads "Selected" only for the master that matches the
        // selection saved in game.settings.
        if (masterDisplayIndex != game.settings.currentCharacter)
        {
            selectButton.setChecked(false);
            selectButton.setText("Select");
        } else
        {
            selectButton.setChecked(true);
            selectButton.setText("Selected");
        }
    }

    /**
     * Confirm that the user wants to delete their current character so we can free up a slot for a new character.
     *
     * @param currentCharacter The current character index.
     */
    protected void confirmDeleteSelectedCharacter(int currentCharacter)
    {
        // result receives the value given to button(): true for Delete and false for Cancel.
        Dialog dialog = new Dialog("", Assets.skin, "dialog")
        {
            public void result(Object obj)
            {
                // Deletes the character shown at masterDisplayIndex, after showing the waiting
                // dialog that deleteSelectedCharacterResult hides. With no character left there is
                // none to delete.
                if ((Boolean) obj && masterDisplayIndex < characters.size)
                {
                    game.getWaitingDialog().show(stage);
                    deleteSelectedCharacter();
                }
            }
        };
        dialog.text(" Are you sure you wan't to delete the selected character? \n This will allow you to create a new character for this slot. \n\n");
        dialog.button("  Delete  ", true);
        dialog.button("  Cancel  ", false);
        dialog.show(stage);
    }

    /**
     * Ask the data server to delete the currently displayed character.
     */
    private void deleteSelectedCharacter()
    {
        DataNetwork.RequestDeleteCharacter msg = new DataNetwork.RequestDeleteCharacter();
        // The character is identified by its database id, sent with the user name and session
        // token. result starts at -1, and the server's reply reaches
        // deleteSelectedCharacterResult, where 1 means success.
        msg.cId = characters.get(masterDisplayIndex).dbId;
        msg.userName = game.userName;
        msg.sessionToken = game.sessionToken;
        msg.result = -1;
        // The request goes onto the data client's TCP queue instead of being sent from this
        // method.
        game.dataClient.getTcpQueue().addLast(msg);
    }

    /**
     * Called by the data server when we get a response on deleting (or not) a character.
     *
     * @param msg Delete response data.
     */
    public void deleteSelectedCharacterResult(DataNetwork.RequestDeleteCharacter msg)
    {
        // Hides the waiting dialog shown by the confirm dialog, whatever the result.
        game.getWaitingDialog().hide();
        if (msg.result == 1)
        {
            // The same index is removed from characters, masterModels and renderObjects, so the
            // parallel lists stay aligned and the deleted model is no longer drawn.
            System.out.println("remove index=" + characters.removeIndex(masterDisplayIndex));
            RenderObject ro = masterModels.removeIndex(masterDisplayIndex);
            System.out.println("remove value=" + renderObjects.removeValue(ro,false));
            // Reset before setMasterDisplayIndex, which first parks masterModels at the old index.
            // Deleting index 2 of three leaves two entries, so index 2 would be out of range.
            masterDisplayIndex = 0;
            // With no character left there is none to select or show.
            if (characters.size > 0)
            {
                // The first remaining character becomes both the saved selection and the master on
                // the plinth.
                changeCharacter(0);
                setMasterDisplayIndex(0);
            }
            Dialog dialog = new Dialog("", Assets.skin, "dialog")
            {
                public void result(Object obj)
                {
                }
            };
            dialog.text(" Character deleted successfully! \n You can now create a new character in this slot. \n\n");
            dialog.button("  OK  ", true);
            dialog.show(stage);
        } else
        {
            Dialog dialog = new Dialog("", Assets.skin, "dialog")
            {
                public void result(Object obj)
                {
                }
            };
            dialog.text(" Could not delete character! \n\n");
            dialog.button("  OK  ", true);
            dialog.show(stage);
        }
    }

    /**
     * Handle the case where the player presses the "Select" button.
     */
    protected void selectButtonClick()
    {
        System.out.println("selected="+masterDisplayIndex);
        // Clicking a toggle button flips its checked state, so the button for the current master
        // is forced back to checked.
        if (masterDisplayIndex == game.settings.currentCharacter)
        {
            selectButton.setChecked(true);
        } else
        {
            if (masterDisplayIndex < characters.size)
            {
                System.out.println("select");
                changeCharacter(masterDisplayIndex);
                // Plays the "buff" animation once on the newly chosen model, blending in over 0.2
                // seconds.
                masterModels.get(masterDisplayIndex).animationCtrl.animate("buff", 1, 1f, masterModels.get(masterDisplayIndex).animListener, 0.2f);
            }
            // Refreshes the button, which now reads "Selected" because the saved selection matches
            // masterDisplayIndex.
            updateSelectButtonStatus();
        }
    }

    /**
     * Change the current selected character index
     * @param index The index to change to.
     */
    private void changeCharacter(int index)
    {
        // The index is saved first and currentCharacter is read back through the saved value, so
        // the two always agree.
        game.settings.saveSelectedCharacter(index);
        currentCharacter = characters.get(game.settings.currentCharacter);
    }

    /**
     * Make the master model be visible in the center of the screen.
     *
     * @param renderObject
     */
    private void moveNewMasterModelToPlinth(RenderObject renderObject)
    {
        // Places the model at (0, -25, -15), near the plinth at (0, -40, -100) set up in
        // setCharacters, and makes that point the pivot. setRotateAround and resetCamera both
        // reset the camera, undoing any orbit.
        renderObject.modelInstance.transform.setToTranslation(0f, -25f, -15f);
        setRotateAround(0, -25, -15);
        resetCamera();
    }

    /**
     * Move model to be invisible for use with currently unused masters.
     */
    private void moveModelOutOfScreen(RenderObject renderObject)
    {
        // x 8000 is far beyond the camera's far plane, so the model can stay in renderObjects
        // without ever being visible.
        renderObject.modelInstance.transform.setToTranslation(8000f, -100f, -350f);
    }

    /**
     * When we have finished selecting what character we want to use to play,
     * genrate the rendObject for our new master.
     */
    private void finnishedSelecting()
    {
        // Builds a new main-menu model for the selected master. setMasterTranslation also sets the
        // pivot and lights for its type, and the 45-degree turn about Y matches loadMaster.
        Matrix4 xForm = new Matrix4();
        setMasterTranslation(xForm, currentCharacter.modelName);
        xForm.rotate(Vector3.Y, 45);
        masterInstance = new RenderObject(game, currentCharacter.name, currentCharacter.modelName, xForm,
                true, true, 0, "");
        // Switches the editing state to the newly selected character: deck and book references, a
        // new oldDeck snapshot for reverting, and both tables rebuilt.
        currentDeck = currentCharacter.deck;
        currentBook = currentCharacter.book;
        oldDeck = new Deck();
        oldDeck.cards = new Array<Card>();
        oldDeck.type = currentDeck.type;
        deckHelper.copyDeck(currentCharacter.deck, oldDeck);
        // Cleared here because createBookAndDeckTable only appends rows.
        deckTable.clearChildren();
        bookTable.clearChildren();
        createBookAndDeckTable(currentBook, currentDeck);
    }

    /**
     * Create the actors for the cards menu.
     */
    private void createCardsMenuUI()
    {
        deckLabel = new Label("Current Deck", titleLabelStyle);
        dustLabel = new Label("Dust: ", titleLabelStyle);
        bookLabel = new Label("Card Collection", titleLabelStyle);
        deckTable = new Table(skin);
        bookTable = new Table(skin);
        voucherTable = new Table(skin);
        infoTable = new Table(skin);
        voucherInfoTable = new Table(skin);
        voucherInfoTable.align(Align.topLeft);
        deckScroll = new ScrollPane(deckTable, skin);
        bookScroll = new ScrollPane(bookTable, skin);
        voucherScroll = new ScrollPane(voucherTable, skin);
        doneButton = new TextButton(" Done ", roundButtonStyle);
        addButton = new TextButton("Add", roundButtonStyle);
        removeButton = new TextButton("Remove", roundButtonStyle);
        craftButton = new TextButton("Craft", roundButtonStyle);
        applyCraftButton = new TextButton("Apply", roundButtonStyle);
        cancelCraftButton = new TextButton("Cancel", roundButtonStyle);
        appearanceButton = new TextButton("Appearance", roundButtonStyle);
        appearanceSelect = new SelectBox<String>(skin);
        // The box lists display names; the selected index maps into modelNames.
        appearanceSelect.setItems(modelDisplayNames);
        appearanceSelect.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                Gdx.app.log("DBG", "appearanceSelect down");
                game.playSFX(Assets.sfxMenu1);
                // Every selection change runs updateAppearance, which may refuse a locked model
                // with a dialog and leave the card unchanged.
                updateAppearance(appearanceSelect.getSelectedIndex());
            }
        });
        infoCostLabel = new Label("", skin);
        infoDescLabel = new Label("", skin);
        infoDescLabel.setWrap(true);
        infoNameLabel = new Label("", skin);
        infoAtkLabel = new Label("", skin);
        infoDefLabel = new Label("", skin);
        infoAttribLabel = new Label("", skin);
        infoLevelLabel = new Label("", skin);
        // infoTable is a six-column grid. Name spans four columns and cost two, ATK and DEF three
        // each, attributes four and level two, and the wrapped description spans all six at 260
        // wide.
        infoTable.row();
        infoTable.add(infoNameLabel).width(180f).align(Align.left).colspan(4);
        infoTable.add(infoCostLabel).width(80f).align(Align.right).colspan(2);
        infoTable.row();
        infoTable.add(infoAtkLabel).width(80f).align(Align.left).colspan(3);
        infoTable.add(infoDefLabel).width(80f).align(Align.right).colspan(3);
        infoTable.row();
        infoTable.add(infoAttribLabel).width(180f).align(Align.left).colspan(4);
        infoTable.add(infoLevelLabel).width(80f).align(Align.right).colspan(2);
        infoTable.row();
        infoTable.add(infoDescLabel).width(260f).align(Align.left).colspan(6);
        voucherInfoName = new Label("", skin);
        voucherInfoStatus = new Label("", skin);
        voucherInfoStatus.setWrap(true);
        voucherInfoTrigger = new Label("", skin);
        voucherInfoTrigger.setWrap(true);
        voucherInfoEffect = new Label("", skin);
        voucherInfoEffect.setWrap(true);
        voucherInfoStats = new Label("", skin);
        // Voucher details stack one per row, each 280 wide with 20 of padding above. The status
        // row uses fillY to take the leftover height of the 512-high container.
        voucherInfoTable.row();
        voucherInfoTable.add(voucherInfoName).width(280f).align(Align.topLeft).colspan(6).padTop(20f);
        voucherInfoTable.row();
        voucherInfoTable.add(voucherInfoStats).width(280f).align(Align.left).colspan(6).padTop(20f);
        voucherInfoTable.row();
        voucherInfoTable.add(voucherInfoTrigger).width(280f).align(Align.left).colspan(6).padTop(20f);
        voucherInfoTable.row();
        voucherInfoTable.add(voucherInfoEffect).width(280f).align(Align.left).colspan(6).padTop(20f);
        voucherInfoTable.row();
        voucherInfoTable.add(voucherInfoStatus).width(280f).align(Align.left).colspan(6).fillY().padTop(20f);
        bookCont = (ActionScrollPaneContainer) new ActionScrollPaneContainer(bookScroll).fill();
        // Book list is 280x580 at x 89.6 and y = 360 - 290 = 70, centred vertically on the
        // 720-high screen. It leaves 700 to the left and enters from 720 above.
        bookCont.setSize(280f, 580f);
        bookCont.setDefaultPosition(89.6f, 360.0f - (bookCont.getHeight() * 0.5f));
        bookCont.setOutPosition(89.6f - 700f, 360.0f - (bookCont.getHeight() * 0.5f));
        bookCont.setInPosition(89.6f, 360.0f - (bookCont.getHeight() * 0.5f) + 720f);
        bookCont.setInDelay(0.5f);
        bookCont.setOutDelay(0.15f);
        deckCont = (ActionScrollPaneContainer) new ActionScrollPaneContainer(deckScroll).fill();
        // Deck list is 280x512 with its right edge at 1190.4, so x is 910.4, and y = 360 - 256 +
        // 34 = 138, leaving room below for the Done button. It leaves 700 to the right and enters
        // from 720 below.
        deckCont.setSize(280f, 512f);
        deckCont.setDefaultPosition(1190.4f - (deckCont.getWidth()), 360.0f - (deckCont.getHeight() * 0.5f) + 34);
        deckCont.setOutPosition(1190.4f - (deckCont.getWidth()) + 700f, 360.0f - (deckCont.getHeight() * 0.5f) + 34);
        deckCont.setInPosition(1190.4f - (deckCont.getWidth()), 360.0f - (deckCont.getHeight() * 0.5f) - 720f);
        deckCont.setInDelay(0.5f);
        deckCont.setOutDelay(0.15f);
        voucherCont = (ActionScrollPaneContainer) new ActionScrollPaneContainer(voucherScroll).fill();
        // Vouchers share the book list's column; the default y uses 380, giving 380 - 260 = 120,
        // while the in and out positions use 360.
        voucherCont.setSize(280f, 520f);
        voucherCont.setDefaultPosition(89.6f, 380.0f - (voucherCont.getHeight() * 0.5f));
        voucherCont.setOutPosition(89.6f - 700f, 360.0f - (voucherCont.getHeight() * 0.5f));
        voucherCont.setInPosition(89.6f, 360.0f - (voucherCont.getHeight() * 0.5f) + 720f);
        voucherCont.setInDelay(0.5f);
        voucherCont.setOutDelay(0.15f);
        backCont = (ActionButtonContainer) new ActionButtonContainer(doneButton).fill();
        backCont.setSize(280f, 64f);
        // Done sits under the deck list at y = 360 - 290 - 68 + 64 = 66, the bottom row shared by
        // Add, Remove, Craft, Apply, Appearance and Cancel.
        backCont.setDefaultPosition(1190.4f - (deckCont.getWidth()), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        backCont.setOutPosition(1190.4f - (deckCont.getWidth()) + 700f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        backCont.setInPosition(1190.4f - (deckCont.getWidth()), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        backCont.setInDelay(0.65f);
        backCont.setOutDelay(0f);
        deckTitleCont = (ActionLabelContainer) new ActionLabelContainer(deckLabel).fill();
        deckTitleCont.setSize(280f, 40f);
        deckTitleCont.setDefaultPosition(1190.4f - (deckCont.getWidth()), 360.0f + 288);
        deckTitleCont.setOutPosition(1190.4f - (deckCont.getWidth()), 360.0f + 288 + 500);
        deckTitleCont.setInPosition(1190.4f - (deckCont.getWidth()), 360.0f + 288 + 500);
        deckTitleCont.setInDelay(0.75f);
        deckTitleCont.setOutDelay(0f);
        dustCont = (ActionLabelContainer) new ActionLabelContainer(dustLabel).fill();
        dustCont.setSize(280f, 40f);
        dustCont.setDefaultPosition(89.6f, 72f);
        dustCont.setOutPosition(89.6f, 72f - 500);
        dustCont.setInPosition(89.6f, 72f - 500);
        dustCont.setInDelay(0.75f);
        dustCont.setOutDelay(0f);
        collectionTitleCont = (ActionLabelContainer) new ActionLabelContainer(bookLabel).fill();
        collectionTitleCont.setSize(280f, 40f);
        collectionTitleCont.setDefaultPosition(89.6f, 360.0f + 288);
        collectionTitleCont.setOutPosition(89.6f, 360.0f + 288 + 500);
        collectionTitleCont.setInPosition(89.6f, 360.0f + 288 + 500);
        collectionTitleCont.setInDelay(0.75f);
        collectionTitleCont.setOutDelay(0f);
        addCont = (ActionButtonContainer) new ActionButtonContainer(addButton).fill();
        addCont.setSize(140f, 64f);
        // Add, Remove and Craft are 140 wide at x 416.4, 570 and 723.6, leaving 13.6 between each
        // pair, with Remove centred on 640.
        addCont.setDefaultPosition((640f - 223.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        addCont.setOutPosition((640f - 223.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        addCont.setInPosition((640f - 223.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        addCont.setInDelay(0.95f);
        addCont.setOutDelay(0.15f);
        removeCont = (ActionButtonContainer) new ActionButtonContainer(removeButton).fill();
        removeCont.setSize(140f, 64f);
        removeCont.setDefaultPosition((640f - 70f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        removeCont.setOutPosition((640f - 70f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        removeCont.setInPosition((640f - 70f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        removeCont.setInDelay(0.85f);
        removeCont.setOutDelay(0.3f);
        craftCont = (ActionButtonContainer) new ActionButtonContainer(craftButton).fill();
        craftCont.setSize(140f, 64f);
        craftCont.setDefaultPosition((640f + 83.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        craftCont.setOutPosition((640f + 83.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        craftCont.setInPosition((640f + 83.6f), 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        craftCont.setInDelay(0.75f);
        craftCont.setOutDelay(0.45f);
        applyCraftCont = (ActionButtonContainer) new ActionButtonContainer(applyCraftButton).fill();
        applyCraftCont.setSize(160f, 64f);
        // Apply is 160 wide at x 475 and ends at 635; Cancel starts at 645, leaving a 10-unit gap
        // around the centre. Appearance sits to the right at 940.
        applyCraftCont.setDefaultPosition(640f - 80 - 85, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        applyCraftCont.setOutPosition(640f - 80 - 85, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        applyCraftCont.setInPosition(640f - 80 - 85, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        applyCraftCont.setInDelay(0.6f);
        applyCraftCont.setOutDelay(0.15f);
        appearanceCont = (ActionButtonContainer) new ActionButtonContainer(appearanceButton).fill();
        appearanceCont.setSize(160f, 64f);
        appearanceCont.setDefaultPosition(940f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        appearanceCont.setOutPosition(940f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        appearanceCont.setInPosition(940f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        appearanceCont.setInDelay(0.9f);
        appearanceCont.setOutDelay(0.45f);
        // The select box is placed just above the Appearance button and added hidden;
        // appearanceButton opens its drop-down list directly.
        appearanceSelect.setPosition(918f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 95);
        cancelCraftCont = (ActionButtonContainer) new ActionButtonContainer(cancelCraftButton).fill();
        cancelCraftCont.setSize(160f, 64f);
        cancelCraftCont.setDefaultPosition(645f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64);
        cancelCraftCont.setOutPosition(645f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        cancelCraftCont.setInPosition(645f, 360.0f - (bookCont.getHeight() * 0.5f) - 68 + 64 - 700f);
        cancelCraftCont.setInDelay(0.75f);
        cancelCraftCont.setOutDelay(0.3f);
        infoCont = (ActionTableContainer) new ActionTableContainer(infoTable).fill();
        infoCont.setSize(300f, 140f);
        infoCont.setDefaultPosition(490f, 530f);
        infoCont.setOutPosition(490f, 530f + 700f);
        infoCont.setInPosition(490f, 530f + 700f);
        infoCont.setInDelay(0.75f);
        infoCont.setOutDelay(0.15f);
        voucherInfoCont = (ActionTableContainer) new ActionTableContainer(voucherInfoTable).fill();
        voucherInfoCont.setSize(280f, 512f);
        voucherInfoCont.setDefaultPosition(1190.4f - (voucherInfoCont.getWidth()), 360.0f - (voucherInfoCont.getHeight() * 0.5f) + 34);
        voucherInfoCont.setOutPosition(1190.4f - (voucherInfoCont.getWidth()) + 700f, 360.0f - (voucherInfoCont.getHeight() * 0.5f) + 34);
        voucherInfoCont.setInPosition(1190.4f - (voucherInfoCont.getWidth()), 360.0f - (voucherInfoCont.getHeight() * 0.5f) - 720f);
        voucherInfoCont.setInDelay(0.5f);
        voucherInfoCont.setOutDelay(0.3f);
        deckCont.setVisible(false);
        bookCont.setVisible(false);
        voucherCont.setVisible(false);
        backCont.setVisible(false);
        deckTitleCont.setVisible(false);
        dustCont.setVisible(false);
        collectionTitleCont.setVisible(false);
        addCont.setVisible(false);
        removeCont.setVisible(false);
        craftCont.setVisible(false);
        cancelCraftCont.setVisible(false);
        applyCraftCont.setVisible(false);
        appearanceCont.setVisible(false);
        appearanceSelect.setVisible(false);
        infoCont.setVisible(false);
        voucherInfoCont.setVisible(false);
        // Stage actors draw in the order they are added, so later containers here draw over
        // earlier ones where they overlap.
        stage.addActor(bookCont);
        stage.addActor(voucherCont);
        stage.addActor(backCont);
        stage.addActor(deckCont);
        stage.addActor(dustCont);
        stage.addActor(deckTitleCont);
        stage.addActor(collectionTitleCont);
        stage.addActor(craftCont);
        stage.addActor(applyCraftCont);
        stage.addActor(appearanceCont);
        stage.addActor(appearanceSelect);
        stage.addActor(cancelCraftCont);
        stage.addActor(voucherInfoCont);
        stage.addActor(removeCont);
        stage.addActor(addCont);
        stage.addActor(infoCont);
        // This listener acts on touch down, not on release as a ClickListener would. touchDown
        // returns true so the matching touchUp is also delivered to it, and that touchUp does
        // nothing.
        doneButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "doneButton down");
                game.playSFX(Assets.sfxMenu1);
                // A deck must hold DEFAULT_DECK_SIZE cards to be saved. "Add More" (true) just
                // closes the dialog and keeps editing, while Cancel (false) throws the changes
                // away and leaves cards mode.
                if (currentDeck.cards.size < Globals.DEFAULT_DECK_SIZE)
                {
                    Dialog dialog = new Dialog("Incomplete Deck", Assets.skin, "dialog")
                    {
                        public void result(Object obj)
                        {
                            game.playSFX(Assets.sfxMenu1);
                            if (!(Boolean) obj)
                            {
                                // Not valid, revert and go back to main menu.
                                revertToOldDeck();
                                switchCardsToMainMenuMode();
                            }
                        }
                    };
                    dialog.text(" Your deck is not full! \n You must have 25 cards in your deck. \n\n");
                    dialog.button("  Add More  ", true);
                    dialog.button("  Cancel  ", false);
                    dialog.show(stage);
                } else
                {
                    // The waiting dialog is hidden by requestSaveDeckResponse, which only leaves
                    // cards mode when the server reports success.
                    saveCurrentDeck();
                    game.getWaitingDialog().show(stage);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        addButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "addButton down");
                // Disabling a Button does not stop listeners added to it from receiving touches,
                // so each handler checks isDisabled itself.
                if (!addButton.isDisabled())
                {
                    game.playSFX(Assets.sfxMenu1);
                    moveCardFromBookToDeck();
                    // Refreshes the deck title count after the move; it reads the rebuilt deck
                    // table.
                    updateDeckCount();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        removeButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "removeButton down");
                if (!removeButton.isDisabled())
                {
                    game.playSFX(Assets.sfxMenu1);
                    moveCardFromDeckToBook();
                    updateDeckCount();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        craftButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "craftButton down");
                if (!craftButton.isDisabled())
                {
                    game.playSFX(Assets.sfxMenu1);
                    // Enabled only for a book card that is not a spell, per onSelectCard.
                    switchCardsToCraftingMode();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        appearanceButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "appearanceButton down");
                // Opens the drop-down of the hidden select box; picking an entry fires its
                // ChangeListener.
                appearanceSelect.showList();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        applyCraftButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "applyCraftButton down");
                if (!applyCraftButton.isDisabled())
                {
                    game.playSFX(Assets.sfxMenu1);
                    // requestCraftCard acts only with a voucher selected, and asks for
                    // confirmation first.
                    requestCraftCard();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        cancelCraftButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "cancelCraftButton down");
                if (!craftButton.isDisabled())
                {
                    game.playSFX(Assets.sfxMenu1);
                    // Leaves crafting mode and returns to deck editing.
                    cancelCraftCard();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
    }

    /**
     * Change the model appearance of the currently selected minion.
     * @param selectedIndex The index of the model.
     */
    protected void updateAppearance(int selectedIndex)
    {
        // Only minion cards have a model to change; with no selection or a spell card nothing
        // happens.
        if (selectedCardView != null && selectedCardView.getCard() != null && selectedCardView.getCard().minion != null)
        {
            // Models are gated by name: "zombie" needs zombiesUnlocked, "demon" needs
            // demonsUnlocked and "big_" needs gateKeeperUnlocked. The mini skeleton names and
            // "swordman" contain none of these, so they are never refused. Example: index 10,
            // "demon_fat", is refused while demons are locked.
            if (modelNames[selectedIndex].contains("zombie") && !game.zombiesUnlocked)
            {
                Dialog dialog = new Dialog("", Assets.skin, "dialog")
                {
                    public void result(Object obj)
                    {
                    }
                };
                dialog.text(" You need to have the Zombie Boss unlocked to be able to use this appearance!\n You can get the Zombies Boss from the Gem Store. \n");
                dialog.button("  OK  ", true);
                dialog.show(stage);
            } else if (modelNames[selectedIndex].contains("demon") && !game.demonsUnlocked)
            {
                Dialog dialog = new Dialog("", Assets.skin, "dialog")
                {
                    public void result(Object obj)
                    {
                    }
                };
                dialog.text(" You need to have the Demon Lord unlocked to be able to use this appearance!\n You can get the Demon Lord from the Gem Store. \n");
                dialog.button("  OK  ", true);
                dialog.show(stage);
            } else if (modelNames[selectedIndex].contains("big_") && !game.gateKeeperUnlocked)
            {
                Dialog dialog = new Dialog("", Assets.skin, "dialog")
                {
                    public void result(Object obj)
                    {
                    }
                };
                dialog.text(" You need to have the Gate Keeper unlocked to be able to use this appearance!\n You can get the Gate Keeper from the Gem Store. \n");
                dialog.button("  OK  ", true);
                dialog.show(stage);
            } else
            {
                // Changes the card's minion in memory and clears hideNode before change3DModel
                // rebuilds the preview from the card.
                selectedCardView.getCard().minion.hideNode = "";
                selectedCardView.getCard().minion.modelName = modelNames[selectedIndex];
                change3DModel(selectedCardView.getCard());
            }
        }
    }

    /**
     * Cancel crafting a card. Basically exit the crafting mode and go back to editing a deck.
     */
    protected void cancelCraftCard()
    {
        switchCraftingToCardsMode();
    }

    /**
     * Apply the selected voucher to the selected card.
     */
    protected void requestCraftCard()
    {
        if (selectedVoucherView != null)
        {
            Dialog dialog = new Dialog("", Assets.skin, "dialog")
            {
                public void result(Object obj)
                {
                    if ((Boolean) obj)
                    {
                        game.getWaitingDialog().show(stage);
                        // The voucher and card are read when Apply is confirmed. The waiting
                        // dialog stays up until requestCraftCardResponse hides it.
                        game.dataClient.sendRequestCraftCard(selectedVoucherView.getVoucher(), selectedCardView.getCard());
                    }
                }
            };
            dialog.text(" Are you sure you want to apply:\n" + selectedVoucherView.getVoucher().name + " to this card? \n");
            dialog.button("  Apply  ", true);
            dialog.button("  Cancel  ", false);
            dialog.show(stage);
        }
    }

    /**
     * Called when the data server returns. If successful the crafted card replaces the selected one in the book
     * and gets selected.
     * @param msg The crafting request data.
     */
    public void requestCraftCardResponse(DataNetwork.RequestCraftCard msg)
    {
        // The waiting dialog is hidden whatever the result; when result is not 1, nothing else
        // changes.
        game.getWaitingDialog().hide();
        if (msg.result == 1)
        {
            // Dust is deducted locally using the cost for the card as it was before crafting, so
            // this must run before onSelectCard replaces selectedCardView below.
            game.dust -= craftingManager.getRequiredDust(selectedCardView.getCard());
            updateDustLabel("" + game.dust);
            if (selectedVoucherView != null)
            {
                selectedVoucherView.setColor(1f, 1f, 1f, 1f);
            }
            selectedVoucherView = null;
            voucherInfoName.setText("Name:");
            voucherInfoTrigger.setText("Trigger:");
            voucherInfoEffect.setText("Effect:");
            voucherInfoStats.setText("Stats change:");
            voucherInfoStatus.setText("Result");
            // The server's voucher list replaces the local one, and the voucher table is rebuilt
            // from it.
            game.vouchers = msg.vouchers;
            createVoucherTable(game.vouchers);
            // A card that was already crafted (simId at or above CRAFTED_CARDS_START_ID) is
            // replaced by its new version. A base card stays in the book and the crafted card is
            // added beside it.
            if (selectedCardView.getCard().simId >= Globals.CRAFTED_CARDS_START_ID)
            {
                removeCardFromBook(currentBook, selectedCardView.getCard());
            }
            addCardToBook(currentBook, msg.card);
            createBookTable(currentBook);
            // Apply stays disabled until another voucher is selected.
            applyCraftButton.setDisabled(true);
            // Change minion in book view, show updated card.
            onSelectCard(true, msg.card, getCardViewForCard(true, msg.card));
            // onSelectCard has just built a new minionInstance for the crafted card, so the buff
            // animation plays on the updated model.
            game.playSFX(Assets.sfxLevelUp03);
            minionInstance.animationCtrl.animate("buff", 1, 1f, minionInstance.animListener, 0.2f);
        }
    }

    /**
     * Get the card view from the book table for the passed in card.
     *
     * @param isBook   If it is in the book table, otherwise null is returned.
     * @param card     the card whos view we want.
     * @return The card view from the table with the same ID as the passed in card.
     */
    private CardViewCondensed getCardViewForCard(boolean isBook, Card card)
    {
        if (isBook)
        {
            // Linear scan by simId. Every child is a CardViewCondensed because book rows are only
            // built by createCard. Returns null when isBook is false or no view matches.
            for (int i = 0; i < bookTable.getChildren().size; i++)
            {
                if (((CardViewCondensed) bookTable.getChildren().get(i)).getCard().simId == card.simId)
                {
                    return (CardViewCondensed) bookTable.getChildren().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Move the currently selected card view from the deck table to the book table.
     */
    protected void moveCardFromDeckToBook()
    {
        // Records where the moved card was, so the card that followed it can be selected next. It
        // stays 0 when no card matches selectedCardId.
        int newSelectIndex = 0;
        for (int i = 0; i < currentDeck.cards.size; i++)
        {
            if (currentDeck.cards.get(i).simId == selectedCardId)
            {
                // deckHelper.copyCard's result goes into the book and the deck entry is removed,
                // so the card ends up listed in only one of the two.
                currentBook.cards.add(deckHelper.copyCard(currentDeck.cards.get(i)));
                currentDeck.cards.removeIndex(i);
                newSelectIndex = i;
                break;
            }
        }
        // Both tables are rebuilt, and both lists re-sorted, from the updated lists.
        createDeckTable(currentDeck);
        createBookTable(currentBook);
        // Example: removing index 4 from a five-card deck leaves four, so 4 is clamped to 3, the
        // new last card. Removing the only card gives -1 and nothing is selected.
        if (newSelectIndex >= currentDeck.cards.size)
        {
            newSelectIndex = currentDeck.cards.size - 1;
        }
        if (newSelectIndex >= 0)
        {
            // Selecting a deck card enables only Remove, so repeated Remove taps empty the deck
            // one card at a time.
            onSelectCard(false, ((CardViewCondensed) deckTable.getChildren().get(newSelectIndex)).getCard(), (CardViewCondensed) deckTable.getChildren().get(newSelectIndex));
        }
    }

    /**
     * Move the selected view from the book table to the deck table.
     */
    protected void moveCardFromBookToDeck()
    {
        int newSelectIndex = 0;
        for (int i = 0; i < currentBook.cards.size; i++)
        {
            if (currentBook.cards.get(i).simId == selectedCardId)
            {
                currentDeck.cards.add(deckHelper.copyCard(currentBook.cards.get(i)));
                currentBook.cards.removeIndex(i);
                newSelectIndex = i;
                break;
            }
        }
        createDeckTable(currentDeck);
        createBookTable(currentBook);
        // Example: with book [A, B, C], moving B (index 1) leaves [A, C] and selects C at index 1;
        // moving C (index 2) leaves [A, B], and the index is clamped to 1, selecting B.
        if (newSelectIndex >= currentBook.cards.size)
        {
            newSelectIndex = currentBook.cards.size - 1;
        }
        if (newSelectIndex >= 0)
        {
            // Selecting the next book card re-runs the Add check against the grown deck, so Add
            // turns off as soon as the deck is full.
            onSelectCard(true, ((CardViewCondensed) bookTable.getChildren().get(newSelectIndex)).getCard(), (CardViewCondensed) bookTable.getChildren().get(newSelectIndex));
        }
    }

    /**
     * Create the card book table.
     */
    private void createBookTable(Deck book)
    {
        // Sorts the book's list in place, so row i of the table shows book.cards.get(i); each row
        // is one 223x98 card view.
        sortDeck(book);
        bookTable.clearChildren();
        for (int i = 0; i < book.cards.size; i++)
        {
            bookTable.row();
            bookTable.add(createCard(true, book.cards.get(i))).size(223f, 98f);
        }
    }

    /**
     * Add a card to the book.
     */
    private void addCardToBook(Deck book, Card cardToAdd)
    {
        book.cards.add(cardToAdd);
    }

    /**
     * Remove a card from the book.
     */
    private void removeCardFromBook(Deck book, Card cardToRemove)
    {
        book.cards.removeValue(cardToRemove, true);
    }

    /**
     * Create the UI for the main menu.
     */
    private void createMainMenuUI()
    {
        // The stage uses a 1280x720 ExtendViewport. All positions in this class are in those
        // virtual units, and on other aspect ratios the viewport extends the visible area instead
        // of stretching.
        stage = new Stage();
        stage.setViewport(new ExtendViewport(1280f, 720f, stage.getCamera()));
        font = Assets.titleFont;
        skin = Assets.skin;
        // The stage takes input; disableInput and enableInput swap it out and back in around mode
        // transitions.
        Gdx.input.setInputProcessor(stage);
        Label.LabelStyle continueLabelStyle = new Label.LabelStyle();
        continueLabelStyle.font = Assets.titleFont;
        continueLabelStyle.background = new TextureRegionDrawable(Assets.guiAtlas.findRegion("black_semi_transparent"));
        continueLabel = new Label("Click to continue", continueLabelStyle);
        continueLabel.setSize(1280f, 720f);
        continueLabel.setAlignment(Align.center);
        // Clicking the overlay removes and clears the reward display and hides the overlay;
        // showPurchasedItems brings it back.
        continueLabel.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.rewardManager.removeActors();
                game.rewardManager.clear();
                continueCont.setVisible(false);
            }
        });
        continueCont = new Container<Label>(continueLabel).size(1280f, 1080f).fill(true);
        continueCont.setPosition(640f, 720f - 554f);
        continueCont.setVisible(false);
        // Button styles.
        skin.add("settingsButtonTex", Assets.menuIconTex, TextureRegion.class);
        // Registering the textures as TextureRegions lets skin.getDrawable find them by name for
        // the button styles below.
        skin.add("gemShopButtonTex", Assets.gemShopIconTex, TextureRegion.class);
        skin.add("cashShopButtonTex", Assets.cashShopTex, TextureRegion.class);
        skin.add("leaderBoardButtonTex", Assets.leaderBoardTex, TextureRegion.class);
        gemsIcon = new Image(Assets.gemIconTex);
        gemsIcon.setSize(48f, 48f);
        roundToggleButtonStyle = new TextButton.TextButtonStyle();
        roundToggleButtonStyle.up = skin.getDrawable("button-round");
        roundToggleButtonStyle.down = skin.getDrawable("button-round-down");
        // Checked reuses the down drawable, so the Select button looks pressed while checked.
        // roundButtonStyle reuses the up drawable, so toggling leaves those buttons looking
        // unchanged.
        roundToggleButtonStyle.checked = skin.getDrawable("button-round-down");
        roundToggleButtonStyle.disabled = skin.getDrawable("button-round-disabled");
        roundToggleButtonStyle.font = font;
        roundButtonStyle = new TextButton.TextButtonStyle();
        roundButtonStyle.up = skin.getDrawable("button-round");
        roundButtonStyle.down = skin.getDrawable("button-round-down");
        roundButtonStyle.checked = skin.getDrawable("button-round");
        roundButtonStyle.disabled = skin.getDrawable("button-round-disabled");
        roundButtonStyle.font = font;
        settingsButtonStyle = new Button.ButtonStyle();
        settingsButtonStyle.up = skin.getDrawable("settingsButtonTex");
        settingsButtonStyle.down = skin.getDrawable("settingsButtonTex");
        // Registered by name so that new Button(skin, "settingsButtonStyle") finds it, both here
        // and in createCharactersMenuUI.
        skin.add("settingsButtonStyle", settingsButtonStyle);
        Button.ButtonStyle gemShopButtonStyle = new Button.ButtonStyle();
        gemShopButtonStyle.up = skin.getDrawable("gemShopButtonTex");
        gemShopButtonStyle.down = skin.getDrawable("gemShopButtonTex");
        skin.add("gemShopButtonStyle", gemShopButtonStyle);
        Button.ButtonStyle cashShopButtonStyle = new Button.ButtonStyle();
        cashShopButtonStyle.up = skin.getDrawable("cashShopButtonTex");
        cashShopButtonStyle.down = skin.getDrawable("cashShopButtonTex");
        skin.add("cashShopButtonStyle", cashShopButtonStyle);
        Button.ButtonStyle leaderBoardButtonStyle = new Button.ButtonStyle();
        leaderBoardButtonStyle.up = skin.getDrawable("leaderBoardButtonTex");
        leaderBoardButtonStyle.down = skin.getDrawable("leaderBoardButtonTex");
        skin.add("leaderBoardButtonStyle", leaderBoardButtonStyle);
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = font;
        titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = font;
        // All the menu buttons.
        soloGameButton = new TextButton(" Solo Campaign ", roundButtonStyle);
        casualGameButton = new TextButton(" Casual Game ", roundButtonStyle);
        rankedGameButton = new TextButton(" Ranked Game ", roundButtonStyle);
        minionsButton = new TextButton(" Cards ", roundButtonStyle);
        changeMasterButton = new TextButton(" Change Master ", roundButtonStyle);
        optionsButton = new Button(skin, "settingsButtonStyle");
        buyButton = new Button(skin, "cashShopButtonStyle");
        storeButton = new Button(skin, "gemShopButtonStyle");
        leaderboardButton = new Button(skin, "leaderBoardButtonStyle");
        // Container to place the buttons on the screen at the position we want.
        casualGameCont = (ActionButtonContainer) new ActionButtonContainer(casualGameButton).fill();
        casualGameCont.setSize(300f, 84f);
        // The main buttons form a column centred on y 360 with 130 between them. With height 84,
        // Casual sits at y 318, Ranked 188, Change Master 58, Solo 448 and Cards 578. Default x
        // steps 896, 857.6, 819.2 from the middle outward, curving the column. All leave to x
        // 1442.4, right of the 1280-wide screen.
        casualGameCont.setDefaultPosition(896f, (360.0f - casualGameCont.getHeight() * 0.5f));
        casualGameCont.setOutPosition(1442.3999f, (360.0f - casualGameCont.getHeight() * 0.5f));
        // In positions are stacked above the screen, higher for buttons that come in later: Casual
        // at 720 + 400 - 42 = 1078, Ranked 878, Change Master 804, Solo 1278 and Cards 1478.
        casualGameCont.setInPosition(742.39996f, 720f + 40 * margin - casualGameCont.getHeight() * 0.5f);
        casualGameCont.setInDelay(0.6f);
        casualGameCont.setOutDelay(0.3f);
        rankedGameCont = (ActionButtonContainer) new ActionButtonContainer(rankedGameButton).fill();
        rankedGameCont.setSize(300f, 84f);
        rankedGameCont.setDefaultPosition(857.60004f, (360.0f - 13 * margin - casualGameCont.getHeight() * 0.5f));
        rankedGameCont.setOutPosition(1442.3999f, (360.0f - 13 * margin - casualGameCont.getHeight() * 0.5f));
        rankedGameCont.setInPosition(742.39996f, 720f + 20 * margin - casualGameCont.getHeight() * 0.5f);
        rankedGameCont.setInDelay(0.45f);
        rankedGameCont.setOutDelay(0.15f);
        changeMasterCont = (ActionButtonContainer) new ActionButtonContainer(changeMasterButton).fill();
        changeMasterCont.setSize(300f, 84f);
        changeMasterCont.setDefaultPosition(819.19995f, (360.0f - 26 * margin - casualGameCont.getHeight() * 0.5f));
        changeMasterCont.setOutPosition(1442.3999f, (360.0f - 26 * margin - casualGameCont.getHeight() * 0.5f));
        changeMasterCont.setInPosition(742.39996f, 720f + casualGameCont.getHeight());
        changeMasterCont.setInDelay(0.3f);
        soloGameCont = (ActionButtonContainer) new ActionButtonContainer(soloGameButton).fill();
        soloGameCont.setSize(300f, 84f);
        soloGameCont.setDefaultPosition(857.60004f, (13 * margin + 360.0f - casualGameCont.getHeight() * 0.5f));
        soloGameCont.setOutPosition(1442.3999f, (13 * margin + 360.0f - casualGameCont.getHeight() * 0.5f));
        soloGameCont.setInPosition(742.39996f, 720f + 60 * margin - casualGameCont.getHeight() * 0.5f);
        soloGameCont.setInDelay(0.75f);
        soloGameCont.setOutDelay(0.45f);
        minionsCont = (ActionButtonContainer) new ActionButtonContainer(minionsButton).fill();
        minionsCont.setSize(300f, 84f);
        minionsCont.setDefaultPosition(819.19995f, (26 * margin + 360.0f - casualGameCont.getHeight() * 0.5f));
        minionsCont.setInPosition(742.39996f, 720f + 80 * margin - casualGameCont.getHeight() * 0.5f);
        minionsCont.setOutPosition(1442.3999f, (26 * margin + 360.0f - casualGameCont.getHeight() * 0.5f));
        minionsCont.setInDelay(0.9f);
        minionsCont.setOutDelay(0.6f);
        // The corner icons are 85x85 at x 82.5. Options is at the top (y 637.5); buy, store and
        // leaderboard stack up from the bottom at y 102.5, 207.5 and 312.5, 105 apart.
        exitCont = new Container<Button>(optionsButton).size(85f, 85f);
        exitCont.setPosition(4f * margin + 42.5f, 720f - 4f * margin - 42.5f);
        buyCont = new Container<Button>(buyButton).size(85f, 85f);
        buyCont.setPosition(4f * margin + 42.5f, 6f * margin + 42.5f);
        storeCont = new Container<Button>(storeButton).size(85f, 85f);
        storeCont.setPosition(4f * margin + 42.5f, 8f * margin + 42.5f + 85f);
        leaderboardCont = new Container<Button>(leaderboardButton).size(85f, 85f);
        leaderboardCont.setPosition(4f * margin + 42.5f, 10f * margin + 42.5f + 170f);
        // Every main menu item starts hidden; updateLoginInfo makes them visible after login.
        changeMasterCont.setVisible(false);
        casualGameCont.setVisible(false);
        rankedGameCont.setVisible(false);
        minionsCont.setVisible(false);
        soloGameCont.setVisible(false);
        exitCont.setVisible(false);
        buyCont.setVisible(false);
        leaderboardCont.setVisible(false);
        storeCont.setVisible(false);
        stage.addActor(casualGameCont);
        stage.addActor(rankedGameCont);
        stage.addActor(soloGameCont);
        stage.addActor(changeMasterCont);
        stage.addActor(minionsCont);
        stage.addActor(exitCont);
        stage.addActor(buyCont);
        stage.addActor(leaderboardCont);
        stage.addActor(storeCont);
        stage.addActor(continueCont);
        // Create the login window.
        loginWindow = new LoginWindow(this, stage);
        // Desktop and other platforms place the login window at different heights (y 190 against
        // 375), and the account window likewise (160 against 315).
        if (game.isDesktop)
        {
            loginWindow.init(true, "", new Rectangle(395f, 190f, 490f, 340f), "data/uiskin.json");
        } else
        {
            loginWindow.init(true, "", new Rectangle(395f, 375f, 490f, 340f), "data/uiskin.json");
        }
        // Create the account window.
        accountWindow = new AccountWindow(this, stage);
        if (game.isDesktop)
        {
            accountWindow.init(true, "", new Rectangle(360f, 160f, 560f, 400f), "data/uiskin.json");
        } else
        {
            accountWindow.init(true, "", new Rectangle(360f, 315f, 560f, 400f), "data/uiskin.json");
        }
        // Create the create new character window.
        createCharacterWindow = new CreateCharacterWindow(this, stage);
        createCharacterWindow.init(true, "", new Rectangle(440f, 135f, 420f, 460f), "data/uiskin.json");
        // Leaderboard window.
        menuLeaderboardWindow = new MenuLeaderboardWindow(stage, skin, game);
        menuLeaderboardWindow.init("", new Rectangle(150f, 57.5f, 900f, 605f));
        // Gem Store window.
        menuGemStoreWindow = new GemStoreWindow(stage, skin, game);
        menuGemStoreWindow.init("", new Rectangle(175f, 57f, 930f, 606f));
        // Cash Store window.
        menuCashStoreWindow = new CashStoreWindow(stage, skin, game);
        menuCashStoreWindow.init("", new Rectangle(190f, 60f, 900f, 600f));
        // Find a match window.
        menuMatchMakingWindow = new MatchMakingWindow(stage, skin, game);
        menuMatchMakingWindow.init("", new Rectangle(400f, 200f, 480f, 320f));
        // Main menu options window.
        optionsWindow = new MainMenuOptionsWindow(stage, skin, game);
        optionsWindow.init("", new Rectangle(460f, 90f, 360f, 540f));
        // Settings window.
        settingsWindow = new UiSettingsWindow(stage, skin, game);
        settingsWindow.init("", new Rectangle(260f, 80f, 760f, 560f));
        // Skin manager window.
        skinManagerWindow = new UiSkinManagerWindow(stage, skin, game);
        skinManagerWindow.init("", new Rectangle(140f, 10f, 1000f, 700f));
        // Credits window.
        creditsWindow = new UiCreditsWindow(stage, skin, game);
        creditsWindow.init("", new Rectangle(380f, 40f, 520f, 640f));
        // Log window.
        logWindow = new LogWindow(this, stage);
        // Solo Game button listener.
        soloGameButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                Gdx.app.log("DBG", "soloGameButton down");
                game.playSFX(Assets.sfxMenu1);
                // Asked while settings.showTutorial is set. Button values: 0 (Yes) plays the
                // tutorial and marks it shown without starting a game, 1 (Later) starts the game
                // and keeps offering the tutorial, 2 (Never) marks it shown and starts the game.
                if (game.settings.showTutorial)
                {
                    Dialog dialog = new Dialog("", Assets.skin, "dialog")
                    {
                        public void result(Object obj)
                        {
                            if (((Integer) obj).intValue() == 0)
                            {
                                game.showGettingStartedTutorial();
                                game.settings.setTutorialShown();
                            } else if (((Integer) obj).intValue() == 1)
                            {
                                soloGame();
                            } else
                            {
                                game.settings.setTutorialShown();
                                soloGame();
                            }
                        }
                    };
                    dialog.text("\n Do you wan't to see a getting started tutorial before your first game? \n You can always watch this video later in the Tutorial menu \n which is accessible from the Options menu. \n\n");
                    dialog.button("  Yes  ", 0);
                    dialog.button("  Later  ", 1);
                    dialog.button("  Never  ", 2);
                    dialog.show(stage);
                } else
                {
                    soloGame();
                }
            }
        });
        // Minions button listener.
        minionsButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                switchMainMenuToCardMode();
            }
        });
        // Change master button listener.
        changeMasterButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                game.playSFX(Assets.sfxMenu1);
                switchMainMenuToCharacterMode();
            }
        });
        // Ranked game button listener.
        rankedGameButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                Gdx.app.log("DBG", "rankedGameButton down");
                game.playSFX(Assets.sfxMenu1);
                // Same three-way tutorial prompt as the solo button, ending in rankedGame.
                if (game.settings.showTutorial)
                {
                    Dialog dialog = new Dialog("", Assets.skin, "dialog")
                    {
                        public void result(Object obj)
                        {
                            if (((Integer) obj).intValue() == 0)
                            {
                                game.showGettingStartedTutorial();
                                game.settings.setTutorialShown();
                            } else if (((Integer) obj).intValue() == 1)
                            {
                                rankedGame();
                            } else
                            {
                                game.settings.setTutorialShown();
                                rankedGame();
                            }
                        }
                    };
                    dialog.text("\n Do you wan't to see a getting started tutorial before your first game? \n You can always watch this video later in the Tutorial menu \n which is accessible from the Options menu. \n\n");
                    dialog.button("  Yes  ", 0);
                    dialog.button("  Later  ", 1);
                    dialog.button("  Never  ", 2);
                    dialog.show(stage);
                } else
                {
                    rankedGame();
                }
            }
        });
        // Casual game button listener.
        casualGameButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                Gdx.app.log("DBG", "soloGameButton down");
                game.playSFX(Assets.sfxMenu1);
                // Same three-way tutorial prompt as the solo button, ending in casualGame.
                if (game.settings.showTutorial)
                {
                    Dialog dialog = new Dialog("", Assets.skin, "dialog")
                    {
                        public void result(Object obj)
                        {
                            if (((Integer) obj).intValue() == 0)
                            {
                                game.showGettingStartedTutorial();
                                game.settings.setTutorialShown();
                            } else if (((Integer) obj).intValue() == 1)
                            {
                                casualGame();
                            } else
                            {
                                game.settings.setTutorialShown();
                                casualGame();
                            }
                        }
                    };
                    dialog.text("\n Do you wan't to see a getting started tutorial before your first game? \n You can always watch this video later in the Tutorial menu \n which is accessible from the Options menu. \n\n");
                    dialog.button("  Yes  ", 0);
                    dialog.button("  Later  ", 1);
                    dialog.button("  Never  ", 2);
                    dialog.show(stage);
                } else
                {
                    casualGame();
                }
            }
        });
        // Options listener.
        optionsButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "optionsButton down");
                game.playSFX(Assets.sfxMenu1);
                showOptionsWindow();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        // Buy button listener.
        buyButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "buyButton down");
                game.playSFX(Assets.sfxMenu1);
                // buyGems toggles the cash store window.
                buyGems();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        // Store button listener.
        storeButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "storeButton down");
                game.playSFX(Assets.sfxMenu1);
                showGemStoreWindow();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
        // Leaderboard listener.
        leaderboardButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.app.log("DBG", "optionsButton down");
                game.playSFX(Assets.sfxMenu1);
                showLeaderboardWindow();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
            }
        });
    }

    /**
     * Switch from editing a deck and cards to the main menu mode.
     */
    protected void switchCardsToMainMenuMode()
    {
        // Input stays off until minionsCont finishes: it has the longest in-delay of the main
        // buttons (0.9 against 0.3 to 0.75), and its callback turns input back on.
        disableInput();
        // A zero range turns the camera orbit off for main menu mode.
        maxOrbitAngle = 0f;
        minOrbitAngle = 0f;
        minionsCont.animateInAndExec(new Runnable()
        {
            public void run()
            {
                showMinionMaster();
                enableInput();
            }
        });
        soloGameCont.animateIn();
        changeMasterCont.animateIn();
        rankedGameCont.animateIn();
        casualGameCont.animateIn();
        deckCont.animateOut();
        bookCont.animateOut();
        collectionTitleCont.animateOut();
        deckTitleCont.animateOut();
        backCont.animateOut();
        addCont.animateOut();
        removeCont.animateOut();
        craftCont.animateOut();
        infoCont.animateOut();
        // Takes the minion preview and any spell effect out of the scene; showMinionMaster puts
        // the master back in the callback.
        if (minionInstance != null)
        {
            renderObjects.removeValue(minionInstance, true);
        }
        particleSystem.remove(particleEffect);
    }

    /**
     * Switch from editing deck and cards to crafting mode. Add or remove vouchers to cards.
     */
    protected void switchCardsToCraftingMode()
    {
        // Titles hide during the animation and are renamed "Vouchers" and "Information" when
        // cancelCraftCont arrives. Any earlier voucher selection is cleared so Apply starts
        // disabled.
        disableInput();
        bookLabel.setVisible(false);
        deckLabel.setVisible(false);
        applyCraftButton.setDisabled(true);
        if (selectedVoucherView != null)
        {
            selectedVoucherView.setColor(1f, 1f, 1f, 1f);
        }
        selectedVoucherView = null;
        voucherInfoName.setText("Name:");
        voucherInfoTrigger.setText("Trigger:");
        voucherInfoEffect.setText("Effect:");
        voucherInfoStats.setText("Stats change:");
        voucherInfoStatus.setText("Result");
        cancelCraftCont.animateInAndExec(new Runnable()
        {
            public void run()
            {
                bookLabel.setText("Vouchers");
                deckLabel.setText("Information");
                bookLabel.setVisible(true);
                deckLabel.setVisible(true);
                enableInput();
            }
        });
        applyCraftCont.animateIn();
        appearanceCont.animateIn();
        voucherCont.animateIn();
        voucherInfoCont.animateIn();
        dustCont.animateIn();
        deckCont.animateOut();
        bookCont.animateOut();
        backCont.animateOut();
        addCont.animateOut();
        removeCont.animateOut();
        craftCont.animateOut();
    }

    /**
     * Switch from crafting mode back to editing the cards deck.
     */
    protected void switchCraftingToCardsMode()
    {
        // Refreshes the dust label from game.dust as crafting mode closes; the titles return to
        // the deck-editing text once craftCont arrives.
        updateDustLabel("" + game.dust);
        bookLabel.setVisible(false);
        deckLabel.setVisible(false);
        disableInput();
        applyCraftCont.animateOut();
        appearanceCont.animateOut();
        appearanceSelect.setVisible(false);
        voucherCont.animateOut();
        voucherInfoCont.animateOut();
        cancelCraftCont.animateOut();
        dustCont.animateOut();
        deckCont.animateIn();
        bookCont.animateIn();
        backCont.animateIn();
        craftCont.animateInAndExec(new Runnable()
        {
            public void run()
            {
                bookLabel.setText("Card Collection");
                deckLabel.setText("Current Deck (" + deckTable.getChildren().size + "/25)");
                bookLabel.setVisible(true);
                deckLabel.setVisible(true);
                // Selects the deck's first card again, rebuilding the preview and the button
                // states.
                showSelectedMinion();
                enableInput();
            }
        });
        removeCont.animateIn();
        addCont.animateIn();
        infoCont.animateIn();
    }

    /**
     * Update the number of cards that are in our deck.
     */
    private void updateDeckCount()
    {
        // Counts deck table rows, not currentDeck.cards, so it must run after the table is
        // rebuilt; the "/25" is fixed text.
        deckLabel.setText("Current Deck (" + deckTable.getChildren().size + "/25)");
    }

    /**
     * Change from character selection mode back to the main menu.
     */
    protected void switchCharactersToMainMenuMode()
    {
        disableInput();
        maxOrbitAngle = 0f;
        minOrbitAngle = 0f;
        // Must come first: it builds the new masterInstance that showMinionMaster adds to
        // renderObjects in the callback.
        finnishedSelecting();
        selectContainer.animateOut();
        nextContainer.animateOut();
        prevContainer.animateOut();
        charSelectBackCont.animateOut();
        charSelectDeleteCont.animateOut();
        slotsCont.animateOut();
        charSelectCreateCont.animateOut();
        minionsCont.animateInAndExec(new Runnable()
        {
            public void run()
            {
                showMinionMaster();
                enableInput();
            }
        });
        soloGameCont.animateIn();
        changeMasterCont.animateIn();
        rankedGameCont.animateIn();
        casualGameCont.animateIn();
        // Takes every character's model and the plinth out of the draw list; the models stay in
        // masterModels for the next visit.
        for (int i = 0; i < characters.size; i++)
        {
            renderObjects.removeValue(masterModels.get(i), true);
        }
        renderObjects.removeValue(plinthModel, true);
    }

    /**
     * Display the master character.
     */
    protected void showMinionMaster()
    {
        exitCont.setVisible(true);
        buyCont.setVisible(true);
        leaderboardCont.setVisible(true);
        storeCont.setVisible(true);
        // The master is drawn again, and its translation becomes the orbit pivot, though
        // maxOrbitAngle is zero in this mode.
        renderObjects.add(masterInstance);
        resetCamera();
        masterInstance.transform.getTranslation(rotateAroundVector);
    }

    /**
     * Select the first card of the deck.
     * @see #onSelectCard
     */
    protected void showSelectedMinion()
    {
        // With an empty deck no card is selected.
        if (deckTable.getChildren().size > 0)
        {
            onSelectCard(false, ((CardViewCondensed) deckTable.getChildren().first()).getCard(), (CardViewCondensed) deckTable.getChildren().first());
        }
    }

    /**
     * Switch from the main menu mode to card editing mode. View the current card decj.
     */
    protected void switchMainMenuToCardMode()
    {
        exitCont.setVisible(false);
        buyCont.setVisible(false);
        leaderboardCont.setVisible(false);
        storeCont.setVisible(false);
        disableInput();
        // Make camera orbit left to right.
        maxOrbitAngle = 30f;
        minOrbitAngle = -30f;
        minionsCont.animateOut();
        soloGameCont.animateOut();
        changeMasterCont.animateOut();
        rankedGameCont.animateOut();
        casualGameCont.animateOut();
        deckCont.animateIn();
        bookCont.animateIn();
        backCont.animateIn();
        craftCont.animateInAndExec(new Runnable()
        {
            public void run()
            {
                showSelectedMinion();
                enableInput();
            }
        });
        collectionTitleCont.animateIn();
        deckTitleCont.animateIn();
        removeCont.animateIn();
        addCont.animateIn();
        infoCont.animateIn();
        // The master leaves the draw list; onSelectCard adds the minion preview or spell effect
        // instead.
        renderObjects.removeValue(masterInstance, true);
        updateDeckCount();
    }

    /**
     * Disable touch input on the GUI stage.
     */
    private void disableInput()
    {
        // With no input processor, touches during transitions are dropped. Every path that calls
        // this must end in enableInput, which the mode switches do from an animation callback.
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Enable touch input on the GUI stage.
     */
    private void enableInput()
    {
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Switch from main menu mode to character selection mode.
     */
    protected void switchMainMenuToCharacterMode()
    {
        exitCont.setVisible(false);
        buyCont.setVisible(false);
        leaderboardCont.setVisible(false);
        storeCont.setVisible(false);
        disableInput();
        maxOrbitAngle = 30f;
        minOrbitAngle = -30f;
        minionsCont.animateOut();
        soloGameCont.animateOut();
        changeMasterCont.animateOut();
        rankedGameCont.animateOut();
        casualGameCont.animateOut();
        selectContainer.animateIn();
        prevContainer.animateIn();
        charSelectDeleteCont.animateIn();
        slotsCont.animateIn();
        charSelectCreateCont.animateIn();
        // showCurrentMasters runs after the animation, adding the master models and moving the
        // displayed one onto the plinth.
        nextContainer.animateInAndExec(new Runnable()
        {
            public void run()
            {
                showCurrentMasters();
                enableInput();
            }
        });
        charSelectBackCont.animateIn();
        charSelectDeleteCont.animateIn();
        renderObjects.removeValue(masterInstance, true);
    }

    /**
     * Add all of our master models to the draw list.
     */
    protected void showCurrentMasters()
    {
        // Adds every character's model, all parked off screen; changeMasterDisplayIndex(0) then
        // moves the one at masterDisplayIndex onto the plinth and sets its lights.
        for (int i = 0; i < characters.size; i++)
        {
            renderObjects.add(masterModels.get(i));
        }
        changeMasterDisplayIndex(0);
        System.out.println("curr renders objs="+renderObjects.size);
    }

    /**
     * Buy gems.
     */
    protected void buyGems()
    {
        menuCashStoreWindow.toggleVisible();
    }

    /**
     * Show the leaderboard window.
     */
    protected void showLeaderboardWindow()
    {
        menuLeaderboardWindow.toggleVisible();
    }

    /**
     * Show the gem store window.
     */
    protected void showGemStoreWindow()
    {
        menuGemStoreWindow.toggleVisible();
    }

    /**
     * Show the options window.
     */
    protected void showOptionsWindow()
    {
        optionsWindow.toggleVisible();
    }

    /**
     * Close platform.
     */
    public void exitGame()
    {
        // Closes the platform layer, then ends the process with status 0.
        CryptCardsGame.getPlatformResolver().closePlatform();
        System.exit(0);
    }

    /**
     * Start a casual game.
     */
    protected void casualGame()
    {
        Gdx.app.log("DBG", "selected character=" + currentCharacter);
        // Nothing happens without a current character. The match-making window opens only if
        // connectToGameManager reports a connection.
        if (currentCharacter != null)
        {
            game.currentClass = currentCharacter.type;
            game.playerName = currentCharacter.name;
            if (game.connectToGameManager())
            {
                game.requestGameServer(Globals.GAME_MODE_CASUAL_GAME, 0);
                menuMatchMakingWindow.setVisible(true);
            }
        }
    }

    /**
     * Start a ranked game.
     */
    protected void rankedGame()
    {
        Gdx.app.log("DBG", "selected character=" + currentCharacter);
        if (currentCharacter != null)
        {
            game.currentClass = currentCharacter.type;
            game.playerName = currentCharacter.name;
            if (game.connectToGameManager())
            {
                // Same flow as casualGame, with the ranked game mode.
                game.requestGameServer(Globals.GAME_MODE_RANKED_GAME, 0);
                menuMatchMakingWindow.setVisible(true);
            }
        }
    }

    /**
     * Playing a solo game. Go to the campaign map screen.
     */
    public void soloGame()
    {
        minionsCont.animateOut();
        soloGameCont.animateOut();
        changeMasterCont.animateOut();
        rankedGameCont.animateOut();
        casualGameCont.animateOut();
        // Copies the character's type and name into game for the map screen and the games that
        // follow.
        game.currentClass = currentCharacter.type;
        game.playerName = currentCharacter.name;
        game.mapScreen.setGameResult(false, false);
        game.transitionScreen.fadeInOutNextScreen(game.mapScreen, 1f, 0.3f);
    }

    /**
     * Selected to create a new character, make sure we have enough charater slots though.
     */
    protected void createNewCharacter()
    {
        // Slots are full when their count is at most the character count: 3 slots with 3
        // characters shows the dialog, whose true button opens the gem store. A null list skips
        // the check and opens the creation window.
        if (characters != null && game.characterSlots <= characters.size)
        {
            Dialog dialog = new Dialog("Character Slots", Assets.skin, "dialog")
            {
                public void result(Object obj)
                {
                    if ((Boolean) obj)
                    {
                        showGemStoreWindow();
                    }
                }
            };
            dialog.text(" You do not have enough Character Slots! \n You can buy additional Slots in the Gem Store. \n\n");
            dialog.button("  Gem Store  ", true);
            dialog.button("  Cancel  ", false);
            dialog.show(stage);
        } else
        {
            createCharacterWindow.setVisible(true);
        }
    }

    /**
     * Reset the input processor for all GUI items.
     */
    public void resetInputProcessor()
    {
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Render the menu screen.
     *
     * @param delta
     */
    @Override
    public void render(float delta)
    {
        // 3D camera rotation.
        orbitCamera(delta);
        // Erase the previous frame buffer.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // Colour and depth are both cleared; without the depth clear, last frame's depths would
        // hide this frame's models.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Draw the background image.
        bgStage.act(delta);
        // The background goes first so models and GUI draw over it.
        bgStage.draw();
        // Render the 3D models/particle effects.
        modelBatch.begin(camera);
        // Particles go into the model batch before the models and use the game's environment
        // rather than this screen's lights.
        renderParticleEffects(delta);
        for (int i = 0; i < renderObjects.size; i++)
        {
            // Each object is updated and animated, then drawn with this screen's environment, so
            // the lights chosen by updateLights apply.
            renderObjects.get(i).updateForMain(delta);
            renderObjects.get(i).updateAnimation(delta);
            modelBatch.render(renderObjects.get(i).modelInstance, environment);
        }
        modelBatch.end();
        // Draw the stage GUI items.
        stage.act(delta);
        // The GUI stage is drawn after the 3D scene, so widgets sit on top.
        stage.draw();
        // Draw the login/account window.
        batch.begin();
        // Login, account and character-creation windows draw only while visible, inside one batch
        // begin and end.
        if (loginWindow.getWindow().isVisible())
        {
            loginWindow.draw(delta);
        }
        if (accountWindow.getWindow().isVisible())
        {
            accountWindow.draw(delta);
        }
        if (createCharacterWindow.getWindow().isVisible())
        {
            createCharacterWindow.draw(delta);
        }
        batch.end();
        // The main buttons animate in on the first frame drawn after login, once per show.
        if (firstRender && logedIn)
        {
            Gdx.app.log("DBG", "First render took: " + delta);
            firstRender = false;
            onFirstRender();
        }
    }

    /**
     * Rotate the camera round the Y axis.
     *
     * @param delta Time between frames.
     */
    private void orbitCamera(float delta)
    {
        // A zero maximum means no orbit, which is the main menu mode setting.
        if (maxOrbitAngle != 0)
        {
            if (cameraOrbit)
            {
                // The direction flips only after the angle passes a bound, so it can overshoot by
                // one step: at delta 0.02 the step is 0.2 degrees and 29.9 becomes 30.1 before
                // turning back.
                if (orbitAngle > maxOrbitAngle)
                {
                    orbitDir = -1;
                } else if (orbitAngle < minOrbitAngle)
                {
                    orbitDir = 1;
                }
                orbitAngle += orbitDir * delta * MAIN_CAM_DEGREES_PER_SEC;
                // Turns both the camera position and its view direction about the vertical axis
                // through the pivot, by the same amount added to orbitAngle.
                camera.rotateAround(getRotateAround(), Vector3.Y, orbitDir * delta * MAIN_CAM_DEGREES_PER_SEC);
                camera.update();
            } else
            {
                resetCamera();
            }
        }
    }

    private Vector3 getRotateAround()
    {
        return rotateAroundVector;
    }

    /**
     * Reset the camera to its starting position.
     */
    private void resetCamera()
    {
        camera.position.set(MAIN_CAM_POS);
        camera.lookAt(MAIN_CAM_LOOK);
        // Up is reset because lookAt and rotateAround change it. orbitAngle returns to 0 so the
        // next swing starts from the centre.
        camera.up.set(0, 1, 0);
        camera.update();
        orbitAngle = 0f;
    }

    /**
     * Render and any particle effects.
     *
     * @param delta
     */
    private void renderParticleEffects(float delta)
    {
        // The system is advanced, drawn into its batches, then handed to modelBatch, so this runs
        // between modelBatch.begin and end.
        particleSystem.update(delta, delta * delta);
        particleSystem.begin();
        particleSystem.draw();
        particleSystem.end();
        modelBatch.render(particleSystem, game.envManager.environment);
    }

    /**
     * Resize the view.
     *
     * @param width
     * @param height
     */
    @Override
    public void resize(int width, int height)
    {
        // The GUI camera is recentred on (640, 360), the middle of the virtual screen.
        stage.getViewport().update(width, height, true);
        stage.getCamera().position.set(640, 360, 0);
        Gdx.app.log("DBG", "Resize");
        bgStage.getViewport().update(width, height, true);
        // The background keeps a 16:9 shape matching the window height, e.g. 1920 wide for 1080
        // tall, and its camera centres on the image.
        screenBg.setSize(Gdx.graphics.getHeight() * 1.777778f, Gdx.graphics.getHeight());
        bgStage.getCamera().position.set(screenBg.getWidth() * 0.5f, screenBg.getHeight() * 0.5f, 0);
    }

    /**
     * Starting the menu screen, load the background menu image.
     */
    @Override
    public void show()
    {
        game.state = Globals.GAME_STATE_MENU;
        game.musicManager.setPlayList(Assets.MUSIC_MENU_PLAYLIST);
        game.musicManager.playFirstFadeIn();
        // Re-arms the first-render hook so the main buttons animate in again after each show. The
        // particle batch then gets this screen's camera so spell effects project like the models.
        firstRender = true;
        ((AdditiveParticleBatch) particleSystem.getBatches().first()).setCamera(camera);
        // Load the menu background image.
        Assets.assetManager.load("textures/menu_bg.jpg", Texture.class);
        // finishLoading blocks until the background texture is ready; hide unloads it, so each
        // show loads it again.
        Assets.assetManager.finishLoading();
        // Create the background stage, disposing the one of the previous show.
        if (bgStage != null)
        {
            // A background stage from an earlier show is disposed before a new one replaces it.
            bgStage.dispose();
        }
        bgStage = new Stage();
        bgStage.setViewport(new ScreenViewport());
        Texture bgTex;
        bgTex = Assets.assetManager.get("textures/menu_bg.jpg", Texture.class);
        screenBg = new Image(new TextureRegion(bgTex));
        screenBg.setSize(Gdx.graphics.getHeight() * 1.777778f, Gdx.graphics.getHeight());
        bgStage.addActor(screenBg);
        // toBack keeps the image behind anything else added to the background stage.
        screenBg.toBack();
    }

    /**
     * Called after a frame is rendered for the first time.
     */
    private void onFirstRender()
    {
        minionsCont.animateIn();
        soloGameCont.animateIn();
        changeMasterCont.animateIn();
        rankedGameCont.animateIn();
        casualGameCont.animateIn();
    }

    /**
     * Stop playing menu background music for now, unload the background image.
     */
    @Override
    public void hide()
    {
        game.musicManager.reset();
        // The background is unloaded here and reloaded by the next show.
        Assets.assetManager.unload("textures/menu_bg.jpg");
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
    }

    /**
     * Every raw input method returns false; touches reach the UI through the stage set as the
     * input processor.
     */
    @Override
    public boolean keyDown(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        return false;
    }

    @Override
    public boolean scrolled(int amount)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    /**
     * Update the dust label amount. Called when the server responds to craft card or player gets dust from a reward.
     * @param dust The amount of dust we have after adding/subtracting some.
     */
    public void updateDustLabel(String dust)
    {
        // Takes an already formatted amount: "120" shows "Dust: 120".
        dustLabel.setText("Dust: " + dust);
    }

    /**
     * Update all are characters. Called when the player logs in and the data server returns its characters.
     * @param chars The characters of the player, new chars list will replace current chars list.
     */
    public void setCharacters(Array<DataNetwork.CharacterSummary> chars)
    {
        characters = chars;
        // A saved index past the list, e.g. 2 with two characters, falls back to the first
        // character. Array.first() throws on an empty array, so at least one character is
        // expected.
        if (game.settings.currentCharacter < characters.size)
        {
            currentCharacter = characters.get(game.settings.currentCharacter);
            masterDisplayIndex = game.settings.currentCharacter;
        } else
        {
            currentCharacter = characters.first();
            masterDisplayIndex = 0;
        }
        // Loops over every slot but builds models only for existing characters, appending them to
        // masterModels parked off screen.
        for (int i = 0; i < Globals.MAX_CHARACTER_SLOTS; ++i)
        {
            Matrix4 xForm = new Matrix4();
            setCharacterSelectTranslation(i, xForm);
            if (i < characters.size)
            {
                masterModels.add(new RenderObject(game, characters.get(i).name, characters.get(i).modelName, xForm,
                        true, true, 0, ""));
                // Each character's book loses the cards in that character's deck, so book and deck
                // split the collection between them.
                removeDeckFromBook(characters.get(i).deck, characters.get(i).book);
            }
        }
        // The plinth sits at (0, -40, -100) with every node scaled 1.5; calculateTransforms
        // applies the node scales to the model.
        Matrix4 plinthXForm = new Matrix4();
        plinthXForm.setToTranslation(0f, -40f, -100);
        plinthModel = new RenderObject(game, "plinth", "plinth", plinthXForm, true, false, 0, "");
        plinthModel.position.add(100f, 100f, 0f);
        for (int j = 0; j < plinthModel.modelInstance.nodes.size; j++)
        {
            plinthModel.modelInstance.nodes.get(j).scale.set(1.5f, 1.5f, 1.5f);
        }
        plinthModel.modelInstance.calculateTransforms();
        // loadMaster adds the selected master to renderObjects and sets its pivot and lights.
        loadMaster(currentCharacter.name, currentCharacter.modelName, currentCharacter.type);
        currentDeck = currentCharacter.deck;
        currentBook = currentCharacter.book;
        oldDeck = new Deck();
        oldDeck.cards = new Array<Card>();
        oldDeck.type = currentDeck.type;
        // oldDeck starts as a copy of the loaded deck, so an abandoned edit can go back to it.
        deckHelper.copyDeck(currentCharacter.deck, oldDeck);
        createBookAndDeckTable(currentBook, currentDeck);
        createVoucherTable(game.vouchers);
    }

    /**
     * Create the table to show us all the vouchers the player owns, called when we log in or apply/remove a voucher.
     *
     * @param vouchers The vouchers the player owns.
     */
    public void createVoucherTable(Array<Voucher> vouchers)
    {
        // Stacking and sorting change the passed array in place, and the rows are rebuilt from
        // scratch.
        craftingManager.stackMultipleVouchers(vouchers);
        sortVouchers(vouchers);
        voucherTable.clearChildren();
        for (int i = 0; i < vouchers.size; i++)
        {
            voucherTable.row();
            voucherTable.add(createVoucherView(vouchers.get(i))).width(223f);
        }
    }

    /**
     * Create a new voucher view for the passed in voucher.
     *
     * @param voucher The voucher we want to make a view for.
     * @return the new voucher view.
     */
    private Actor createVoucherView(final Voucher voucher)
    {
        final VoucherView voucherView = new VoucherView(voucher);
        // The listener keeps both the voucher and its view, so a click selects exactly that row.
        voucherView.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                onSelectVoucher(voucher, voucherView);
            }
        });
        return voucherView;
    }

    /**
     * Voucher Select listener.
     *
     * @param voucher The voucher we wan't to select.
     */
    protected void onSelectVoucher(Voucher voucher, VoucherView voucherView)
    {
        // Only one voucher is tinted at a time, with the same highlight colour as a selected card.
        if (selectedVoucherView != null)
        {
            selectedVoucherView.setColor(1f, 1f, 1f, 1f);
        }
        selectedVoucherView = voucherView;
        selectedVoucherView.setColor(0.5f, 0.8f, 0.9f, 1f);
        boolean canCraft;
        // The check uses the selected card and current dust; the result text below is white when
        // the voucher applies and failColor otherwise.
        if (craftingManager.canApplyVoucher(voucher, selectedCardView.getCard(), game.dust))
        {
            applyCraftButton.setDisabled(false);
            canCraft = true;
        } else
        {
            applyCraftButton.setDisabled(true);
            canCraft = false;
        }
        voucherInfoName.setText("Name: " + voucher.name);
        voucherInfoTrigger.setText(craftingManager.getTriggerDescription(voucher.triggerId));
        voucherInfoEffect.setText(craftingManager.getEffectDescription(voucher.effectId, voucher.eValues));
        voucherInfoStats.setText(craftingManager.getStatsDescription(voucher.triggerId, voucher.eValues));
        voucherInfoStatus.setText(craftingManager.getResultDescription(voucher, selectedCardView.getCard(), game.dust));
        if (canCraft)
        {
            voucherInfoStatus.setColor(Color.WHITE);
        } else
        {
            voucherInfoStatus.setColor(failColor);
        }
    }

    /**
     * Get the translation for this character slot.
     *
     * @param index The index start at zero.
     * @param xForm The transform to set the translation.
     */
    private void setCharacterSelectTranslation(int index, Matrix4 xForm)
    {
        // Every index gets the same parked position moveModelOutOfScreen uses, so new master
        // models start unseen until moved to the plinth.
        xForm.setToTranslation(8000f, -100f, -350f);
    }

    /**
     * Create the GUI for the current book and deck.
     */
    private void createBookAndDeckTable(Deck book, Deck deck)
    {
        // Sorts both lists in place and appends rows without clearing, so a rebuild must clear the
        // tables first, as finnishedSelecting does.
        sortDeck(deck);
        sortDeck(book);
        int i;
        for (i = 0; i < deck.cards.size; i++)
        {
            deckTable.row();
            deckTable.add(createCard(false, deck.cards.get(i))).size(223f, 98f);
        }
        for (i = 0; i < book.cards.size; i++)
        {
            bookTable.row();
            bookTable.add(createCard(true, book.cards.get(i))).size(223f, 98f);
        }
    }

    /**
     * Remove a deck from the book.
     *
     * @param deck
     * @param book
     */
    private void removeDeckFromBook(Deck deck, Deck book)
    {
        for (int i = 0; i < deck.cards.size; i++)
        {
            for (int j = 0; j < book.cards.size; j++)
            {
                if (book.cards.get(j).simId == deck.cards.get(i).simId)
                {
                    // Stepping j back rechecks the same index after a removal, because later
                    // entries shift down. Example: deck simId 7 and book [7, 3, 7]: index 0 goes,
                    // leaving [3, 7]; 3 is kept, then the 7 at index 1 goes, leaving [3]. Every
                    // copy of a deck simId is removed.
                    book.cards.removeIndex(j--);
                }
            }
        }
    }

    /**
     * Remove the card views of the deck table from the book table.
     */
    private void removeDeckFromBookTable(Table deck, Table book)
    {
        for (int i = 0; i < deck.getChildren().size; i++)
        {
            for (int j = 0; j < book.getChildren().size; j++)
            {
                if (((CardViewCondensed) book.getChildren().get(j)).getCard().simId == ((CardViewCondensed) deck.getChildren().get(i)).getCard().simId)
                {
                    book.getChildren().removeIndex(j);
                }
            }
        }
    }

    /**
     * Ask the data server to save the current deck.
     */
    private void saveCurrentDeck()
    {
        Deck netDeck = new Deck();
        netDeck.cards = new Array<Card>();
        deckHelper.copyDeck(currentDeck, netDeck);
        // The deck is saved under the character's database id; requestSaveDeckResponse handles the
        // reply.
        game.dataClient.requestSaveDeck(currentCharacter.dbId, netDeck);
    }

    /**
     * Sort the deck of cards.
     *
     * @param deck The deck to sort.
     */
    private void sortDeck(Deck deck)
    {
        // Sorts in place with the card comparator, so table rows built afterward follow that
        // order.
        sort.sort(deck.cards, cardComparator);
    }

    /**
     * Sort our array of vouchers.
     *
     * @param vouchersToSort The vouchers to be sorted.
     */
    private void sortVouchers(Array<Voucher> vouchersToSort)
    {
        sort.sort(vouchersToSort, voucherComparator);
    }

    /**
     * Remove the current deck and replace it with our old deck.
     */
    private void revertToOldDeck()
    {
        System.out.println("Reverting deck:" + currentDeck.cards.size + ", old:" + oldDeck.cards.size);
        // The edited deck's cards go back to the book and oldDeck's cards are taken out of it, so
        // the book again holds the rest of the collection. The deck is cleared first so only
        // oldDeck's cards remain after the copy.
        currentBook.cards.addAll(currentDeck.cards);
        currentDeck.cards.clear();
        deckHelper.copyDeck(oldDeck, currentDeck);
        removeDeckFromBook(currentDeck, currentBook);
        createDeckTable(currentDeck);
        createBookTable(currentBook);
    }

    /**
     * Called from data sever when it returns from trying to save a deck.
     *
     * @param msg data response.
     */
    public void requestSaveDeckResponse(DataNetwork.RequestSaveDeck msg)
    {
        System.out.println("Got save deck response = " + msg.result);
        game.getWaitingDialog().hide();
        // On success the server's deck becomes both the current deck and the revert snapshot, and
        // the screen returns to main menu mode. On failure editing simply continues.
        if (msg.result == 1)
        {
            currentDeck.cards.clear();
            deckHelper.copyDeck(msg.deck, currentDeck);
            oldDeck.cards.clear();
            deckHelper.copyDeck(msg.deck, oldDeck);
            switchCardsToMainMenuMode();
        }
    }

    /**
     * Create the table that shows us our current deck.
     *
     * @param deck
     */
    private void createDeckTable(Deck deck)
    {
        sortDeck(deck);
        // Clears, then appends one 223x98 view per card in sorted order, so row i shows
        // deck.cards.get(i).
        deckTable.clearChildren();
        for (int i = 0; i < deck.cards.size; i++)
        {
            deckTable.row();
            deckTable.add(createCard(false, deck.cards.get(i))).size(223f, 98f);
        }
    }

    /**
     * Create a card view for this card.
     *
     * @param book is this card in the book or deck.
     * @param card the card data.
     * @return the new card view actor.
     */
    private Actor createCard(final boolean book, final Card card)
    {
        final CardViewCondensed cardView = new CardViewCondensed(card);
        // The listener keeps the book flag and the card, so a click tells onSelectCard which table
        // the view belongs to. Rebuilding a table replaces these views and their listeners.
        cardView.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                onSelectCard(book, card, cardView);
            }
        });
        return cardView;
    }

    /**
     * Change the 3D model of the selected minion.
     *
     * @param card The minions card.
     */
    protected void change3DModel(Card card)
    {
        // Same placement as onSelectCard's minion preview, at (0, 15, 45) with the camera pivot
        // there, built from the card's current minion settings.
        renderObjects.removeValue(minionInstance, true);
        xForm.idt();
        xForm.translate(0f, 15f, 45f);
        setRotateAround(0, 15, 45);
        minionInstance = new RenderObject(game, card.minion.name, card.minion.modelName, xForm, card.minion.alpha,
                card.minion.animated, card.minion.classType, card.minion.hideNode);
        renderObjects.add(minionInstance);
    }

    /**
     * On select card listener.
     *
     * @param book     If the card is in the book or deck table.
     * @param card     The card we want to select.
     * @param cardView The card view for this card.
     */
    protected void onSelectCard(boolean book, final Card card, CardViewCondensed cardView)
    {
        // The previous preview and effect go first, so only one model or effect shows.
        renderObjects.removeValue(minionInstance, true);
        particleSystem.remove(particleEffect);
        if (selectedCardView != null)
        {
            selectedCardView.setColor(1f, 1f, 1f, 1f);
        }
        selectedCardView = cardView;
        selectedCardView.setColor(0.5f, 0.8f, 0.9f, 1f);
        // The Add and Remove handlers search for this id.
        selectedCardId = card.simId;
        // Deck card: only Remove is enabled. Book card: Add is enabled only while the deck has
        // fewer than DEFAULT_DECK_SIZE cards, and Craft only when the card is not a spell.
        if (!book)
        {
            removeButton.setDisabled(false);
            addButton.setDisabled(true);
            craftButton.setDisabled(true);
        } else
        {
            removeButton.setDisabled(true);
            if (currentDeck.cards.size < Globals.DEFAULT_DECK_SIZE)
            {
                addButton.setDisabled(false);
            } else
            {
                addButton.setDisabled(true);
            }
            if (card.spell == null)
            {
                craftButton.setDisabled(false);
            } else
            {
                craftButton.setDisabled(true);
            }
        }
        if (card.minion != null)
        {
            xForm.idt();
            xForm.translate(0f, 15f, 45f);
            setRotateAround(0, 15, 45);
            minionInstance = new RenderObject(game, card.minion.name, card.minion.modelName, xForm, card.minion.alpha,
                    card.minion.animated, card.minion.classType, card.minion.hideNode);
            renderObjects.add(minionInstance);
            infoNameLabel.setText(card.minion.name);
            infoLevelLabel.setText("Lv. " + card.minion.level);
            infoCostLabel.setText("Cost: " + card.cost);
            infoAtkLabel.setText("ATK: " + card.minion.attack);
            infoDefLabel.setText("DEF: " + card.minion.life);
            if (card.minion.attributes.size > 0)
            {
                infoAttribLabel.setText(game.getAttributesString(card.minion.attributes) + " Minion");
            } else
            {
                infoAttribLabel.setText("Minion");
            }
            String descString = "";
            // A trigger above 0 gives "trigger: effect", built from the minion's first effect;
            // otherwise the description is empty.
            if (card.trigger > 0)
            {
                descString += CardView.getTriggerString(card.trigger);
                descString += ": " + CardView.getEffectString(card.minion.effects.first());
            }
            infoDescLabel.setText(descString);
        } else
        {
            // Any card without a minion is handled as a spell. Its effect is placed at (0, 80, 0),
            // higher than the minion preview, and the camera pivots there.
            xForm.idt();
            xForm.translate(0f, 80f, 0f);
            setRotateAround(0, 80, 0);
            // The effect is given its transform, initialised, added to the system and started, in
            // that order.
            particleEffect = getParticelEffectForSpell(card.spell.effects);
            particleEffect.setTransform(xForm);
            particleEffect.init();
            particleSystem.add(particleEffect);
            particleEffect.start();
            infoAtkLabel.setText("");
            infoDefLabel.setText("");
            infoAttribLabel.setText("Spell");
            infoNameLabel.setText(card.spell.name);
            infoLevelLabel.setText("");
            infoCostLabel.setText("Cost: " + card.cost);
            infoDescLabel.setText(card.spell.desc);
        }
    }

    /**
     * Set the point to rotate the camera around.
     */
    private void setRotateAround(int x, int y, int z)
    {
        // Resets the camera before setting the pivot, so every orbit starts from MAIN_CAM_POS with
        // orbitAngle 0.
        resetCamera();
        rotateAroundVector.set(x, y, z);
    }

    /**
     * Return the effect to be used when a spell is selected instead of a minion.
     *
     * @param effects Effects of the spell, the first one decides the particle effect.
     * @return The particle effect.
     */
    private ParticleEffect getParticelEffectForSpell(Array<Effect> effects)
    {
        ParticleEffect eff;
        // Only the first effect's id chooses the particle effect.
        Effect spell = effects.first();
        // Mapping by id: 500 and any id outside the ranges below use the blue effect, 100 to 153
        // and 300 to 303 use red, and 200 to 252 green. For example 120 gives red, 251 green and
        // 400 blue. copy() gives each selection its own effect, leaving the loaded one untouched.
        if (spell.id == 500)
        {
            eff = Assets.assetManager.get("data/001_spell_blue.ef", ParticleEffect.class).copy();
        } else if (spell.id >= 200 && spell.id <= 252)
        {
            eff = Assets.assetManager.get("data/003_spell_green.ef", ParticleEffect.class).copy();
        } else if (spell.id >= 100 && spell.id <= 153)
        {
            eff = Assets.assetManager.get("data/002_spell_red.ef", ParticleEffect.class).copy();
        } else if (spell.id >= 300 && spell.id <= 303)
        {
            eff = Assets.assetManager.get("data/002_spell_red.ef", ParticleEffect.class).copy();
        } else
        {
            eff = Assets.assetManager.get("data/001_spell_blue.ef", ParticleEffect.class).copy();
        }
        return eff;
    }

    /**
     * Set the transform position to be used for the master models.
     *
     * @param xForm The transform to store the position.
     * @param name  The name of the model.
     */
    private void setMasterTranslation(Matrix4 xForm, String name)
    {
        // Three separate checks, not else-if: a name matching none leaves xForm, the pivot and the
        // lights unchanged. Zombie and demon masters share (-115, -50, 0), and the skeleton king
        // sits at (-120, -20, 0).
        if (name.contains("skeleton_king"))
        {
            xForm.setToTranslation(-120f, -20f, 0f);
            setRotateAround(-120, -20, 0);
            updateLights(Globals.MASTER_TYPE_MINI_SKELETONS);
        }
        if (name.contains("zombie_boss"))
        {
            xForm.setToTranslation(-115f, -50f, 0f);
            setRotateAround(-115, -50, 0);
            updateLights(Globals.MASTER_TYPE_ZOMBIES);
        }
        if (name.contains("demon_boss"))
        {
            xForm.setToTranslation(-115f, -50f, 0f);
            setRotateAround(-115, -50, 0);
            updateLights(Globals.MASTER_TYPE_DEMONS);
        }
    }

    /**
     * Update reding scene lights to customize light effect for each master character.
     *
     * @param type Which master.
     */
    private void updateLights(int type)
    {
        // Removing all six lights first leaves at most one master's pair in the environment; type
        // 0 leaves only the ambient light.
        removeAllLights();
        if (type == Globals.MASTER_TYPE_MINI_SKELETONS)
        {
            environment.add(skeletonLightP);
            environment.add(skeletonLightD);
        } else if (type == Globals.MASTER_TYPE_DEMONS)
        {
            environment.add(demonLightP);
            environment.add(demonLightD);
        } else if (type == Globals.MASTER_TYPE_ZOMBIES)
        {
            environment.add(zombieLightP);
            environment.add(zombieLightD);
        }
    }

    /**
     * Remove all current lights so we can add new ones.
     */
    private void removeAllLights()
    {
        environment.remove(demonLightD);
        environment.remove(skeletonLightD);
        environment.remove(zombieLightD);
        environment.remove(demonLightP);
        environment.remove(skeletonLightP);
        environment.remove(zombieLightP);
    }

    /**
     * Load the current master characters model and add it to the render list.
     * @param name
     * @param modelName
     * @param type
     */
    private void loadMaster(String name, String modelName, int type)
    {
        // Position, pivot and lights come from setMasterTranslation, then the 45-degree turn. The
        // model goes straight into renderObjects, so it draws on the next frame.
        Matrix4 xForm = new Matrix4();
        setMasterTranslation(xForm, modelName);
        xForm.rotate(Vector3.Y, 45);
        masterInstance = new RenderObject(game, name, modelName, xForm, true, true, 0, "");
        renderObjects.add(masterInstance);
    }

    /**
     * Get the array of the current character models.
     *
     * @return The characters array.
     */
    public Array<DataNetwork.CharacterSummary> getCharacters()
    {
        // Creates an empty list on first use, so callers can fill it before setCharacters has run.
        if (characters == null)
        {
            characters = new Array<DataNetwork.CharacterSummary>();
        }
        return characters;
    }

    /**
     * Called after logging in.
     */
    public void updateLoginInfo()
    {
        // Setting logedIn lets render's first-render hook animate the main buttons in.
        logedIn = true;
        changeMasterCont.setVisible(true);
        casualGameCont.setVisible(true);
        rankedGameCont.setVisible(true);
        minionsCont.setVisible(true);
        soloGameCont.setVisible(true);
        exitCont.setVisible(true);
        buyCont.setVisible(true);
        leaderboardCont.setVisible(true);
        storeCont.setVisible(true);
    }

    /**
     * Create the particle system to be used to show effect when selecting a spell instead of a minion.
     */
    private void createParticleSystem()
    {
        // The system comes from CullingParticleSystem.get(game); show later gives its first batch
        // this screen's camera.
        particleSystem = CullingParticleSystem.get(game);
    }

    /**
     * Get the main menu GUI stage.
     *
     * @return The main menu stage.
     */
    public Stage getStage()
    {
        return stage;
    }

    /**
     * Show a new character done in a dialog window. Just add the character to our current list of characters
     * and show the model.
     *
     * @param cs The new character data.
     */
    public void updateWithNewCharacter(DataNetwork.CharacterSummary cs)
    {
        // An account's first character is set up as setCharacters sets one up at login. One made
        // after the last was deleted joins the masters already set up, as below.
        if (characters.size == 1 && masterInstance == null)
        {
            setCharacters(characters);
            return;
        }
        // Works from the last entry of characters, not from cs, so the new character must already
        // be appended when this is called. Its model is added parked, drawn, then saved as the
        // selection and moved onto the plinth.
        currentCharacter = characters.get(characters.size - 1);
        Matrix4 xForm = new Matrix4();
        setCharacterSelectTranslation(characters.size - 1, xForm);
        masterModels.add(new RenderObject(game, characters.get(characters.size - 1).name,
                characters.get(characters.size - 1).modelName, xForm, true, true, 0, ""));
        renderObjects.add(masterModels.get(characters.size - 1));
        removeDeckFromBook(characters.get(characters.size - 1).deck, characters.get(characters.size - 1).book);
        changeCharacter(characters.size - 1);
        setMasterDisplayIndex(characters.size - 1);
    }

    /**
     * Called when we request the vouchers from data server.
     *
     * @param vouchers The vouchers we have.
     */
    public void requestVouchersResponse(Array<Voucher> vouchers)
    {
        // Only logs each voucher id; game.vouchers and the voucher table are left as they are.
        for (int i = 0; i < vouchers.size; i++)
        {
            System.out.println("Voucher id=" + vouchers.get(i).id);
        }
    }

    /**
     * Show the "Click to continue" overlay and the purchased or rewarded items.
     */
    public void showPurchasedItems()
    {
        continueCont.setVisible(true);
        // toFront puts the overlay above every other stage actor, so its click listener catches
        // the tap that dismisses it.
        continueCont.toFront();
        game.rewardManager.show();
    }

}
