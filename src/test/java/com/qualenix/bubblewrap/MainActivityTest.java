/*
 * Robolectric tests that drive MainActivity through launch, a round of play, and the game-over
 * dialog, checking views, background drawables, sounds and interstitial counts. Most tests build
 * the activity and press Play through play(), then send touch events and idle the main looper,
 * sometimes sleeping real time so timed work can run. Board state is read from each bubble's
 * background resource: lv1_bubble_1 counts as untouched, lv1_bubble_2 as popped and lv1_bubble_4
 * as a nail. The InterstitialAd stub keeps a static shown counter and load-fail switch that carry
 * over between tests, so tests compare counts before and after and restoreAds clears the switch.
 */
package com.qualenix.bubblewrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void registerSounds() {
        // Every data source gets media info with a 100 ms duration and no preparation delay, so
        // the activity's sound players can be given any raw sound and started under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void restoreAds() {
        // loadsFail is static, so a test that set it would otherwise make ad loads fail in every
        // later test.
        InterstitialAd.setLoadsFail(false);
    }

    @Test
    public void launchShowsTheInterstitialOverTheSplashThenTheMainMenu() {
        // shownCount is never reset, so it is read before launch and only the increase is checked.
        int shown = InterstitialAd.getShownCount();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A rise of exactly one means the load delivered during setup was shown once, and the main
        // menu was up by the time setup returned.
        assertEquals(shown + 1, InterstitialAd.getShownCount());
        assertMainMenu();
    }

    @Test
    public void launchWhoseAdFailsToLoadShowsTheMainMenuAtOnce() {
        InterstitialAd.setLoadsFail(true);
        int shown = InterstitialAd.getShownCount();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With failing loads, isLoaded() stays false and show() returns before counting, so the
        // count stays where it was.
        assertEquals(shown, InterstitialAd.getShownCount());
        assertMainMenu();
    }

    @Test
    public void playStartsARoundWithANormalBoard() {
        play();

        assertNotNull(activity.findViewById(R.id.adViewBanner2));
        assertEquals("0000", score());
        assertEquals("1", text(R.id.textViewLevel));
        // The board has 42 bubble buttons, and a new round paints all of them with the untouched
        // art.
        for (int n = 1; n <= 42; n++) {
            assertEquals(R.drawable.lv1_bubble_1, art(bubble(n)));
        }
        assertPlays(activity.GameStartPlayer, R.raw.game_start);
    }

    @Test
    public void clockShowsTheTimePlayedEverySecond() throws InterruptedException {
        play();
        TextView time = activity.findViewById(R.id.textViewTime);

        // The clock text starts empty, so the wait ends at the first tick, which must read one
        // second.
        idleUntil(() -> time.getText().length() > 0);
        assertEquals("00:01", time.getText().toString());
        idleUntil(() -> !"00:01".equals(time.getText().toString()));
        assertEquals("00:02", time.getText().toString());

        // Closing the activity stops both timers.
        List<Integer> nails = nails();
        // 1600 ms after destroy covers more than one of the one-second steps seen above; the idle
        // then runs anything posted, and an unchanged clock and nail set show that neither timer
        // fired.
        controller.pause().stop().destroy();
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:02", time.getText().toString());
        assertEquals(nails, nails());
    }

    @Test
    public void nailsMoveOnEachNailTick() throws InterruptedException {
        play();
        idleUntil(() -> !nails().isEmpty());
        assertOneToThreeNailsOnANormalBoard();

        // Two more nail ticks: nails that were not turned back to normal would pile up.
        Thread.sleep(3700);
        shadowOf(Looper.getMainLooper()).idle();
        assertOneToThreeNailsOnANormalBoard();
    }

    @Test
    public void pressingANormalBubblePopsItOnceWithSoundsInTurn() {
        play();
        // press() sends only ACTION_DOWN, so the activity must react to a touch going down, with
        // no up event.
        press(bubble(1));

        assertEquals(R.drawable.lv1_bubble_2, art(bubble(1)));
        assertEquals("0001", score());
        assertPopSound(activity.ShotPlayer1);

        MediaPlayer firstPlayer = activity.ShotPlayer1;
        // A second press on a popped bubble neither scores nor claims a player: ShotPlayer1 stays
        // the same object and ShotPlayer2 stays null.
        press(bubble(1));
        assertEquals("0001", score());
        assertSame(firstPlayer, activity.ShotPlayer1);
        assertNull(activity.ShotPlayer2);

        // Three more pops rotate through ShotPlayer2, ShotPlayer3 and then a new ShotPlayer1, so
        // pop sounds cycle over three slots.
        press(bubble(2));
        press(bubble(3));
        press(bubble(4));
        assertEquals("0004", score());
        assertPopSound(activity.ShotPlayer2);
        assertPopSound(activity.ShotPlayer3);
        assertPopSound(activity.ShotPlayer1);
        assertNotSame(firstPlayer, activity.ShotPlayer1);
    }

    @Test
    public void pressingANailEndsTheRoundAndNoReturnsToTheMenu() throws InterruptedException {
        play();
        idleUntil(() -> !nails().isEmpty());
        int nail = nails().get(0);
        press(bubble(nail));

        assertPlays(activity.OhNoPlayer, R.raw.ohno_destroy);
        assertPlays(activity.GameOverPlayer, R.raw.game_over);
        String time = text(R.id.textViewTime);
        // Picks an untouched bubble other than the nail: bubble 2 if the nail is bubble 1,
        // otherwise bubble 1.
        int normal = nail == 1 ? 2 : 1;
        // After the nail, presses change neither art nor score, and the clock keeps the value read
        // just before.
        press(bubble(normal));
        assertEquals(R.drawable.lv1_bubble_1, art(bubble(normal)));
        assertEquals("0000", score());

        AlertDialog dialog = awaitGameOverDialog();
        assertEquals(time, text(R.id.textViewTime));
        assertEquals(R.drawable.lv1_bubble_4, art(bubble(nail)));
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void clearingTheBoardRaisesTheLevelAndYesReturnsToTheMenu() throws InterruptedException {
        play();
        for (int n = 1; n <= 42; n++) {
            press(bubble(n));
        }
        assertEquals("0042", score());
        assertPlays(activity.GameOverPlayer, R.raw.game_over);

        answer(awaitGameOverDialog(), DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.imageButtonMainPlay).performClick();
        assertEquals("2", text(R.id.textViewLevel));
        assertEquals("0000", score());
    }

    @Test
    public void aReloadFailingDuringTheNextRoundLeavesItsBoard() throws InterruptedException {
        play();
        for (int n = 1; n <= 42; n++) {
            press(bubble(n));
        }
        // Negative is clicked directly rather than through answer(), so the queued work is not
        // drained in one idle.
        awaitGameOverDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // runOneTask stops as soon as the menu exists, leaving the close posted by show() still
        // queued behind it.
        while (activity.findViewById(R.id.imageButtonMainPlay) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The interstitial is up; once it closes, Play is pressed and the next load fails.
        InterstitialAd.setLoadsFail(true);
        // Posting the click queues it behind the ad's close, so Play is pressed after the
        // interstitial closes, with loads now failing.
        new Handler(Looper.getMainLooper()).post(() -> activity.findViewById(R.id.imageButtonMainPlay).performClick());
        // The round must still start its clock and banner even though the reload fails during it.
        idleUntil(() -> "00:01".equals(text(R.id.textViewTime)));
        assertNotNull(activity.findViewById(R.id.adViewBanner2));
    }

    private void play() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.imageButtonMainPlay).performClick();
    }

    private AlertDialog awaitGameOverDialog() throws InterruptedException {
        // No dialog may exist before the round ends, so the wait below finds the game-over dialog
        // and not an earlier one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game Over", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to continue?", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be dismissed without choosing one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    /** Either answer returns to the main menu and shows the interstitial that loaded meanwhile. */
    private void answer(AlertDialog dialog, int button) {
        int shown = InterstitialAd.getShownCount();
        dialog.getButton(button).performClick();
        // Runs the dismissal and the interstitial's posted close before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertMainMenu();
        assertEquals(shown + 1, InterstitialAd.getShownCount());
    }

    private void assertMainMenu() {
        assertNotNull(activity.findViewById(R.id.imageButtonMainPlay));
        assertNotNull(activity.findViewById(R.id.adViewBanner1));
    }

    private static void assertPlays(MediaPlayer player, int raw) {
        assertTrue(player.isPlaying());
        assertEquals(sound(raw), shadowOf(player).getDataSource());
    }

    private static void assertPopSound(MediaPlayer player) {
        assertTrue(player.isPlaying());
        assertTrue(Arrays.asList(sound(R.raw.double_destroy), sound(R.raw.normal_destroy))
                .contains(shadowOf(player).getDataSource()));
    }

    private static DataSource sound(int raw) {
        // Builds the android.resource URI form the shadow records for a raw sound, so it can be
        // compared with getDataSource().
        return DataSource.toDataSource("android.resource://com.qualenix.bubblewrap/" + raw);
    }

    /**
     * Polls with a five-second wall-clock budget: idle the looper, test the condition, then sleep
     * 20 ms so real time passes before the next idle.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void press(View view) {
        // Down time 0, event time 0, ACTION_DOWN at (1, 1), no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private View bubble(int n) {
        // Looks the button up by its resource name, e.g. n = 7 gives imageButtonBubble7.
        return activity.findViewById(activity.getResources().getIdentifier("imageButtonBubble" + n, "id", activity.getPackageName()));
    }

    private static int art(View view) {
        // Returns the drawable resource id the background was created from, so it can be compared
        // with R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void assertOneToThreeNailsOnANormalBoard() {
        List<Integer> nails = nails();
        // Each nail tick must leave one to three nails and every other bubble untouched.
        assertTrue(nails.size() >= 1 && nails.size() <= 3);
        for (int n = 1; n <= 42; n++) {
            if (!nails.contains(n)) {
                assertEquals(R.drawable.lv1_bubble_1, art(bubble(n)));
            }
        }
    }

    private List<Integer> nails() {
        List<Integer> nails = new ArrayList<>();
        for (int n = 1; n <= 42; n++) {
            if (art(bubble(n)) == R.drawable.lv1_bubble_4) {
                nails.add(n);
            }
        }
        return nails;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String score() {
        // The score is four single-digit views read left to right, e.g. "0", "0", "4", "2" gives
        // "0042".
        return text(R.id.textViewScore1) + text(R.id.textViewScore2) + text(R.id.textViewScore3) + text(R.id.textViewScore4);
    }
}
