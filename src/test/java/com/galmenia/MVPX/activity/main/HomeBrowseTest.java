/*
 * Walks MainActivity's home tabs and the screens they open under Robolectric, against the backend
 * from TestSupport.startBackend. Checks include card titles, the ids passed to detail screens,
 * paging in the library grid, search results and which player the detail screen starts. started
 * checks and takes the next intent an activity sent, opened builds that screen from it, and
 * detailId reads the "id" extra of a GameDetailActivity intent. downOnGame triggers the next page,
 * and settle gives late backend answers time to arrive so tests can show they are dropped.
 */
package com.galmenia.MVPX.activity.main;

import static com.galmenia.MVPX.TestSupport.loginAs;
import static com.galmenia.MVPX.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenia.MVPX.R;
import com.galmenia.MVPX.TestSupport;
import com.galmenia.MVPX.activity.gameDetail.GameDetailActivity;
import com.galmenia.MVPX.activity.gameLibrary.GameLibraryActivity;
import com.galmenia.MVPX.activity.gameSDK.GameSDKActivity;
import com.galmenia.MVPX.activity.gameSDKHm.HmGameSDKActivity;
import com.galmenia.MVPX.activity.login.LoginActivity;
import com.galmenia.MVPX.activity.main.fragment.library.LibraryFragment;
import com.galmenia.MVPX.activity.main.fragment.library.adapter.GameGridAdapter;
import com.galmenia.MVPX.activity.search.SearchActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home tabs and the screens they open, against the backend stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // setup runs the full create, start and resume steps, so the recommend tab begins loading
        // as soon as the activity is built.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen `from` started, which must be a `type`. */
    private static Intent started(Activity from, Class<?> type) {
        // Robolectric removes the intent it returns here, so consecutive calls check consecutive
        // starts; if nothing was started, the next line fails with a null pointer.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static int detailId(Activity from) {
        // -1 is returned when the intent carries no "id" extra, so a missing id fails the caller's
        // equality check.
        return started(from, GameDetailActivity.class).getIntExtra("id", -1);
    }

    private static String footer(RecyclerView games) {
        // The adapter's footer shows either the loading text or the end-of-list text, depending on
        // whether more pages remain.
        View footer = ((GameGridAdapter) games.getAdapter()).getFooterLayout();
        return ((TextView) footer.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void clickItem(RecyclerView list, int position) {
        // The position must already be laid out, otherwise the view holder is null; callers wait
        // for it first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void recommendTabFillsCardsAndOpensGames() {
        // The first and last card titles are both awaited, because the cards fill in from the
        // backend's answer after setup.
        waitFor(() -> !text(main, R.id.tvLine12).isEmpty() && !text(main, R.id.tvLine24).isEmpty());
        assertEquals("暗影刺客", text(main, R.id.tvLine12));
        assertEquals("极速赛车", text(main, R.id.tvLine13));
        assertEquals("魔法传说", text(main, R.id.tvLine21));
        assertEquals("钢铁战士", text(main, R.id.tvLine24));
        assertEquals(3, ((Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount());

        main.findViewById(R.id.cvLine13).performClick();
        // The cards, the banner and the "more" card each open their own target; the detail id for
        // each card comes from the catalogue order, e.g. cvLine13 opens 53.
        assertEquals(53, detailId(main));
        main.findViewById(R.id.cvLine21).performClick();
        assertEquals(60, detailId(main));
        main.findViewById(R.id.cvBanner).performClick();
        assertEquals(56, detailId(main));
        main.findViewById(R.id.cvLine2More).performClick();
        started(main, GameLibraryActivity.class);
    }

    @Test
    public void libraryTabPagesThroughCategories() {
        main.findViewById(R.id.tab_game_library).requestFocus();
        waitFor(() -> main.findViewById(R.id.gameRecyclerView) != null);
        RecyclerView categories = main.findViewById(R.id.categoryRecyclerView);
        RecyclerView games = main.findViewById(R.id.gameRecyclerView);
        // The first category's first page gives 51 adapter items; the second page raises this to
        // 53, and the footer then shows the end text.
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 51);
        assertEquals(4, categories.getAdapter().getItemCount());
        // The first category is selected by default, and its footer says more is loading.
        assertTrue(categories.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertEquals("正在加载更多数据", footer(games));

        // The library fragment is found by type among the manager's fragments, so that its own key
        // handling can be called directly.
        LibraryFragment library = (LibraryFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LibraryFragment).findFirst().get();
        games.findViewHolderForAdapterPosition(5).itemView.requestFocus(); // Up on the 2nd row stays in the grid
        // false means the fragment did not consume the key, so focus moves by the normal rules.
        assertFalse(library.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        categories.findViewHolderForAdapterPosition(0).itemView.requestFocus(); // Down on the 1st category stays in the list
        assertFalse(library.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));

        games.requestFocus(); // Up at the top of the grid goes back to this tab, not to "my"
        // The activity's key handling reads the current focus, so the grid is set as focused
        // through the shadow.
        shadowOf(main).setCurrentFocus(games);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(main.findViewById(R.id.tab_game_library).isFocused());

        downOnGame(games, 45);
        waitFor(() -> games.getAdapter().getItemCount() == 53);
        waitFor(() -> footer(games).equals("哎呀，这里是底部了啦"));

        // Selecting category 1 replaces the grid with its four items and moves the selection mark;
        // its first game opens detail 53.
        clickItem(categories, 1);
        waitFor(() -> games.getAdapter().getItemCount() == 4);
        assertTrue(categories.findViewHolderForAdapterPosition(1).itemView.isSelected());
        waitFor(() -> games.findViewHolderForAdapterPosition(0) != null);
        clickItem(games, 0);
        assertEquals(53, detailId(main));
    }

    /** Presses Down on a game near the end of the loaded page, which asks for the next page. */
    private void downOnGame(RecyclerView games, int position) {
        // Position 45 lies near the end of the first 51-item page, which is what makes Down ask
        // for the next page.
        ShadowLooper.idleMainLooper(); // after the grid's own scroll to the top
        games.scrollToPosition(position);
        waitFor(() -> games.findViewHolderForAdapterPosition(position) != null);
        View item = games.findViewHolderForAdapterPosition(position).itemView;
        item.requestFocus();
        shadowOf(main).setCurrentFocus(item); // Robolectric's getCurrentFocus() reports only this
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    /** Lets the backend answer what was asked and the main looper handle it. */
    private static void settle() throws InterruptedException {
        // Real time is needed because the backend answers off the main looper; the idle then runs
        // any callbacks that arrived.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void libraryTabKeepsEachCategoryApart() throws Exception {
        main.findViewById(R.id.tab_game_library).requestFocus();
        waitFor(() -> main.findViewById(R.id.gameRecyclerView) != null);
        RecyclerView categories = main.findViewById(R.id.categoryRecyclerView);
        RecyclerView games = main.findViewById(R.id.gameRecyclerView);
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 51);
        clickItem(categories, 1);
        waitFor(() -> games.getAdapter().getItemCount() == 4);
        clickItem(categories, 0); // cached first page, with its own total
        assertEquals("正在加载更多数据", footer(games));

        downOnGame(games, 45);
        // The second Down, sent while the page request is still pending, must not add another
        // page: after settle the count is still 53.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)); // before the page came
        waitFor(() -> games.getAdapter().getItemCount() == 53);
        settle();
        assertEquals(53, games.getAdapter().getItemCount());

        // Going back to category 0 shows its cached first page; asking for its next page and then
        // switching to category 1 before it arrives must leave category 1's four items and end
        // footer unchanged.
        clickItem(categories, 1);
        clickItem(categories, 0);
        downOnGame(games, 45);
        clickItem(categories, 1); // before category 0's second page came
        settle();
        assertEquals(4, games.getAdapter().getItemCount());
        assertEquals("哎呀，这里是底部了啦", footer(games));
    }

    @Test
    public void gameLibraryScreenListsAllGames() {
        waitFor(() -> !text(main, R.id.tvLine12).isEmpty());
        main.findViewById(R.id.cvLine2More).performClick();
        GameLibraryActivity library = opened(main, GameLibraryActivity.class);
        RecyclerView games = library.findViewById(R.id.rv_games);
        // The library screen lists all 60 games, and the first one opens detail id 1.
        waitFor(() -> games.getAdapter().getItemCount() == 60 && games.findViewHolderForAdapterPosition(0) != null);
        clickItem(games, 0);
        assertEquals(1, detailId(library));
    }

    @Test
    public void searchMatchesNothingOrNeedsKeyword() {
        main.findViewById(R.id.btn_search).performClick();
        SearchActivity search = opened(main, SearchActivity.class);
        RecyclerView games = search.findViewById(R.id.rv_games);
        View button = search.findViewById(R.id.btn_search);

        // An empty keyword sends no search and shows a toast instead.
        button.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_keyword)).setText("赛车");
        button.performClick();
        // "赛车" matches two games, with tv_empty hidden; the second match opens detail id 54.
        waitFor(() -> games.getAdapter().getItemCount() == 2 && games.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty).getVisibility());
        clickItem(games, 1);
        assertEquals(54, detailId(search));

        ((EditText) search.findViewById(R.id.et_keyword)).setText("不存在");
        button.performClick();
        // A keyword with no match shows tv_empty and leaves the adapter empty.
        waitFor(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, games.getAdapter().getItemCount());
    }

    @Test
    public void detailStartButtonPicksLoginOrPlayer() {
        waitFor(() -> !text(main, R.id.tvLine24).isEmpty());
        main.findViewById(R.id.cvLine22).performClick();
        GameDetailActivity hmGame = opened(main, GameDetailActivity.class);
        waitFor(() -> text(hmGame, R.id.tv_game_name).equals("方块拼图"));
        // Before login, the start button opens LoginActivity instead of a player.
        hmGame.findViewById(R.id.btn_start).performClick();
        started(hmGame, LoginActivity.class);

        // Logging in while the detail screen is open is enough; the next click already sees the
        // login.
        loginAs("13800000000");
        hmGame.findViewById(R.id.btn_start).performClick();
        Intent hm = started(hmGame, HmGameSDKActivity.class);
        // The detail intent carries the id as an int, but the player intent carries gameId as a
        // String, with no steamPath.
        assertEquals("57", hm.getStringExtra("gameId"));
        assertNull(hm.getStringExtra("steamPath"));

        main.findViewById(R.id.cvLine24).performClick();
        GameDetailActivity other = opened(main, GameDetailActivity.class);
        waitFor(() -> text(other, R.id.tv_game_name).equals("钢铁战士"));
        other.findViewById(R.id.btn_start).performClick();
        // Another catalogue game on the same detail screen starts GameSDKActivity instead, with
        // gameId "2".
        Intent sdk = started(other, GameSDKActivity.class);
        assertEquals("2", sdk.getStringExtra("gameId"));
    }
}
