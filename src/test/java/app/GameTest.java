/*
 * Drives the whole MIDlet end to end inside MicroEmulator's headless runtime, with one running
 * instance shared by all tests. launch starts it and keeps the menu canvas in a static field, and
 * toMenu shows that menu again before every test, so each test begins at item 0. Keys go through
 * the emulator's display access as device key codes, and press waits for each to be handled before
 * assertions run. Private game, shop and text state is read or overwritten by reflection through
 * get and set, and saved data persists across tests in the record stores.
 */
package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.AdController;

/**
 * Starts app.StartMidlet in MicroEmulator's headless runtime, as the phone does, and plays each
 * job with the phone's key codes.
 */
public class GameTest {
  /**
   * Raw negative key codes of the large device: arrows, fire and the two soft keys.
   */
  static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
  static MenuCanvas menu;
  static Displayable firstScreen;

  static void launch() throws Exception {
    // Clearing display first means the wait below sees only the display set by this launch, not
    // one left by an earlier run.
    StartMidlet.display = null;
    Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
        "app.StartMidlet"});
    // The screen captured once the display exists is the first one shown; the menu comes later, so
    // a second wait follows.
    waitFor(() -> StartMidlet.display != null && current() != null);
    firstScreen = current();
    waitFor(() -> current() instanceof MenuCanvas);
    menu = (MenuCanvas) current();
  }

  @Before
  public void toMenu() throws Exception {
    // Only the first test, or the first after exit clears menu, pays for a launch.
    if (menu == null)
      launch();
    // Returns to the menu from whatever screen the previous test left open.
    menu.show();
    waitFor(() -> current() == menu);
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    // Polls every 20 ms for up to 15 s, then fails the test with "timed out" instead of hanging.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  static Displayable current() {
    return StartMidlet.display.getCurrent();
  }

  /** Presses each key as the phone does and waits until the screen has handled it. */
  static void press(int... keys) throws Exception {
    for (int key : keys) {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
      // callSerially runs only after pending events, so the latch opening means this key was
      // handled; each key gets 5 s.
      CountDownLatch done = new CountDownLatch(1);
      StartMidlet.display.callSerially(done::countDown);
      assertTrue(done.await(5, TimeUnit.SECONDS));
    }
  }

  /** Opens Play from the menu's first item. */
  static GameCanvas play() throws Exception {
    press(FIRE);
    waitFor(() -> current() == menu.game);
    return menu.game;
  }

  static Object get(Object owner, String name) throws Exception {
    // getDeclaredField looks only at the runtime class itself, so the field must be declared there
    // and not in a superclass.
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  static void set(Object owner, String name, Object value) throws Exception {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    f.set(owner, value);
  }

  @Test
  public void startShowsSplashThenMenu() throws Exception {
    launch();
    assertTrue(firstScreen instanceof SplashCanvas);
    assertArrayEquals(new String[] {"Play", "Gallery", "More Apps", "About", "Help", "Exit"}, menu.menu.items);
  }

  @Test
  public void menuWrapsThroughBannerSlots() throws Exception {
    press(DOWN);
    assertEquals(1, menu.menu.selected);
    press(UP, UP);
    // From item 1, UP, UP goes 1, 0, -1, the top banner slot; the next UP wraps to 6, the bottom
    // slot after items 0 to 5; then 5 is Exit, and DOWN three times goes 6, -1, 0.
    assertEquals(-1, menu.menu.selected);
    assertTrue(AdController.topFocused);
    press(UP);
    assertEquals(6, menu.menu.selected);
    assertTrue(AdController.bottomFocused && !AdController.topFocused);
    press(UP);
    assertEquals(5, menu.menu.selected);
    press(DOWN, DOWN, DOWN);
    assertEquals(0, menu.menu.selected);
  }

  @Test
  public void roundOfPlayHoldsBetsAndScores() throws Exception {
    menu.saveData.saveCash(100);
    GameCanvas game = play();
    assertEquals(100, GameCanvas.totalCredits);
    press(LEFT_SOFT);
    // The card at index 1 is recorded before the other keys, and must be unchanged after the draw.
    int held = ((int[]) get(game, "hand"))[1];
    press(RIGHT, FIRE, UP, RIGHT_SOFT);
    assertEquals(held, ((int[]) get(game, "hand"))[1]);
    assertEquals(2, get(game, "playBet"));
    press(RIGHT_SOFT);
    // Credits are clamped at zero, so a score of -2 leaves 98.
    assertEquals(Math.max(0, 100 + (Integer) get(game, "score")), GameCanvas.totalCredits);
    for (int round = 0; round < 60; round++) {
      press(RIGHT_SOFT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE, RIGHT_SOFT);
      int[] hand = (int[]) get(game, "hand");
      // Over 60 deals, no card may appear twice in a hand.
      assertEquals(5, java.util.Arrays.stream(hand).distinct().count());
      press(RIGHT_SOFT);
    }
  }

  @Test
  public void scoringPaysEachRankAndNeverGoesBelowZero() throws Exception {
    int[][] hands = {{0, 36, 40, 44, 48}, {0, 1, 2, 3, 4}, {4, 8, 12, 16, 20}, {0, 1, 2, 4, 5}, {0, 1, 2, 4, 8},
        {0, 1, 4, 5, 8}, {0, 1, 4, 8, 12}, {8, 12, 16, 20, 24}, {0, 4, 8, 12, 24}};
    // Each hand pays its rank times the bet of 2 set by UP, so 1000 becomes 1060 for the first and
    // 998 for the last.
    int[] pays = {30, 20, 10, 15, 5, 3, 1, 10, -1};
    GameCanvas game = play();
    press(LEFT_SOFT, UP);
    for (int i = 0; i < hands.length; i++)
      assertEquals(1000 + 2 * pays[i], show(game, hands[i], 1000));
    // The losing hand at 1 credit would give -1 and is clamped to 0.
    assertEquals(0, show(game, hands[hands.length - 1], 1));
  }

  /**
   * Deals, swaps in the given hand, shows it with the given credits and returns the credits after,
   * ready to deal again.
   */
  static int show(GameCanvas game, int[] hand, int credits) throws Exception {
    press(RIGHT_SOFT);
    set(game, "hand", hand);
    // Credits are set after the hand is replaced and read between the second and third press.
    GameCanvas.totalCredits = credits;
    press(RIGHT_SOFT);
    int after = GameCanvas.totalCredits;
    press(RIGHT_SOFT);
    return after;
  }

  @Test
  public void betStaysWithinOneToFifty() throws Exception {
    GameCanvas game = play();
    // DOWN at the lowest bet leaves it at 1, and 55 UPs stop at 50.
    press(LEFT_SOFT, DOWN);
    assertEquals(1, get(game, "playBet"));
    for (int i = 0; i < 55; i++)
      press(UP);
    assertEquals(50, get(game, "playBet"));
  }

  @Test
  public void optionsOverlayContinuesOpensGalleryAndSavesOnMainMenu() throws Exception {
    GameCanvas game = play();
    press(LEFT_SOFT, LEFT_SOFT);
    assertTrue(game.showOptions);
    press(FIRE);
    assertFalse(game.showOptions);
    press(LEFT_SOFT, DOWN, FIRE);
    waitFor(() -> current() == menu.gallery);
    press(RIGHT_SOFT);
    waitFor(() -> current() == game);
    assertFalse(game.showOptions);
    GameCanvas.totalCredits = 321;
    press(LEFT_SOFT, DOWN, DOWN, FIRE);
    waitFor(() -> current() == menu);
    // Zeroing the static value proves loadCash reads 321 back from storage, written when the
    // overlay went to the main menu.
    SaveData.cash = 0;
    menu.saveData.loadCash();
    assertEquals(321, SaveData.cash);
  }

  @Test
  public void galleryBrowsesAndBuysOnlyWithEnoughCredits() throws Exception {
    menu.saveData.saveSettings("0~0~0~0~0~0~0~0~0~0~");
    press(DOWN, FIRE);
    ShopCanvas shop = menu.gallery;
    waitFor(() -> current() == shop);
    press(FIRE);
    // From 9, RIGHT wraps to item 0, matching the ten flags in the settings string.
    assertEquals(9, get(shop, "itemIndex"));
    press(RIGHT, FIRE);
    assertEquals(0, get(shop, "itemIndex"));
    GameCanvas.totalCredits = 250;
    press(LEFT_SOFT, LEFT_SOFT);
    // Buying item 0 takes 200 of the 250 credits and sets its flag to 1; both are stored.
    assertEquals(50, GameCanvas.totalCredits);
    menu.saveData.loadCash();
    menu.saveData.loadSettings();
    assertEquals(50, SaveData.cash);
    assertEquals("1~0~0~0~0~0~0~0~0~0~", SaveData.settings);
    // With 50 credits, buying item 1 must leave credits and its flag unchanged.
    press(FIRE, LEFT_SOFT, LEFT_SOFT);
    assertEquals(50, GameCanvas.totalCredits);
    assertEquals("0", ((String[]) get(shop, "flags"))[1]);
    press(RIGHT_SOFT, RIGHT_SOFT);
    waitFor(() -> current() == menu);
  }

  @Test
  public void moreAppsHandsTheAdUrlToThePhone() throws Exception {
    StringBuffer shown = new StringBuffer();
    // Opening More Apps is expected to report the ad URL through the emulator's message listeners.
    Message.addListener((level, title, text, error) -> shown.append(text));
    press(DOWN, DOWN, FIRE);
    waitFor(() -> shown.indexOf(Resources.adUrl) >= 0);
  }

  @Test
  public void aboutAndHelpScrollWithinTheTextAndGoBack() throws Exception {
    press(DOWN, DOWN, DOWN, FIRE);
    waitFor(() -> current() instanceof HelpCanvas);
    Object page = get(current(), "page");
    assertEquals("Licence Version 2.0", ((String[]) get(page, "lines"))[2]);
    press(RIGHT_SOFT, DOWN, FIRE);
    waitFor(() -> current() instanceof HelpCanvas && get(current(), "page") != page);
    ((HelpCanvas) current()).setText(new String(new char[30]).replace("\0", " >"));
    for (int i = 0; i < 20; i++)
      press(DOWN);
    int end = TextBox.scrollOffset;
    assertTrue(end > 0);
    press(DOWN);
    assertEquals(end, TextBox.scrollOffset);
    for (int i = 0; i < 20; i++)
      press(UP);
    assertEquals(0, TextBox.scrollOffset);
    press(RIGHT_SOFT);
    waitFor(() -> current() == menu);
    // " > " separates lines, as this two-line case shows; the DOWN below checks that empty text
    // takes a key.
    assertArrayEquals(new String[] {"a", "bcdef"}, (String[]) get(new TextBox("a > bcdef", 240, 320), "lines"));
    new TextBox("", 240, 320).handleKey(DOWN);
  }

  @Test
  public void savedDataComesBackFromTheRecordStores() throws Exception {
    menu.saveData.saveCash(4321);
    menu.saveData.saveSettings("0~1~0~0~0~0~0~0~0~1~");
    SaveData.cash = 0;
    SaveData.settings = "";
    // A fresh SaveData must read the same record stores after the statics are cleared.
    SaveData again = new SaveData(menu);
    again.loadCash();
    again.loadSettings();
    assertEquals(4321, SaveData.cash);
    assertEquals("0~1~0~0~0~0~0~0~0~1~", SaveData.settings);
  }

  @Test
  public void exitDestroysTheMidlet() throws Exception {
    MIDlet midlet = MIDletBridge.getCurrentMIDlet();
    press(DOWN, DOWN, DOWN, DOWN, DOWN);
    // Sent without press, since the latch may never open once the MIDlet is destroyed.
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
    // Clearing menu makes the next test's toMenu launch again.
    menu = null;
    waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
