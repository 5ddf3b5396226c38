package com.elraren.entertainment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elraren.entertainment.activities.*;
import com.elraren.entertainment.fragments.*;
import com.elraren.entertainment.models.*;
import com.elraren.entertainment.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

    static Channel row(ListView list, int position) {
        return (Channel) list.getItemAtPosition(position);
    }

    static void star(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.chkFavorite).performClick();
    }

    @Test
    public void backReturnsToCategoriesThenTwoPressesExit() throws Exception {
        MainActivity main = main(2);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentFavorite);
        main.onBackPressed();
        list(main, R.id.fragment_container);
        assertEquals("Categories", main.getSupportActionBar().getTitle());
        main.onBackPressed();
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals("SearchChannelActivity", started(main));
    }

    @Test
    public void categoryOpensItsChannelsOnOwnScreen() throws Exception {
        MainActivity main = main(0);
        ListView categories = list(main, R.id.fragment_container);
        assertEquals("2", ((Category) categories.getItemAtPosition(1)).item_count);
        categories.performItemClick(null, 1, 1);
        ChannelListActivity screen = Robolectric.buildActivity(ChannelListActivity.class, startedIntent(main)).setup().get();
        ListView channels = list(screen, android.R.id.content);
        assertEquals("Sports", screen.getTitle());
        assertEquals(2, channels.getCount());
        assertEquals("Tennis World", row(channels, 0).channel_name);
    }

    @Test
    public void searchListsMatchingChannelsAndRefusesEmptyText() throws Exception {
        SearchChannelActivity search = Robolectric.setupActivity(SearchChannelActivity.class);
        click(search, R.id.btnSearch);
        assertEquals(search.getString(R.string.err_search), ((TextView) search.findViewById(R.id.txtSearch)).getError());
        type(search, R.id.txtSearch, "WORLD");
        click(search, R.id.btnSearch);
        ListView found = list(search, R.id.fragment_container);
        assertEquals(2, found.getCount());
        assertEquals("World News", row(found, 1).channel_name);
    }

    @Test
    public void starredChannelIsListedInFavouritesUntilUnstarred() throws Exception {
        ListView latest = list(main(1), R.id.fragment_container);
        assertEquals(3, latest.getCount());
        star(latest, 2);
        ListView favourites = list(main(2), R.id.fragment_container);
        assertEquals("World News", row(favourites, 0).channel_name);
        assertEquals(5, row(favourites, 0).total_count);
        star(favourites, 0);
        assertEquals(0, favourites.getCount());
    }

    @Test
    public void playerCountsSelectedLinksAndListShowsNewCounts() throws Exception {
        MainActivity main = main(1);
        ListView latest = list(main, R.id.fragment_container);
        latest.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Channel channel = BackendServer.data.channels.get(2);
        int total = channel.total_count, link1 = channel.link1_count;
        GiraffeVideoPlayerActivity player = Robolectric.buildActivity(GiraffeVideoPlayerActivity.class, intent).setup().get();
        TextView count = player.findViewById(R.id.txtLinkCount);
        waitFor(() -> count.getText().toString().equals(String.valueOf(total + 1)));

        click(player, R.id.btnLink1);
        assertEquals(player.getString(R.string.strLinkAlreadyPlaying), ShadowToast.getTextOfLatestToast());
        click(player, R.id.btnLink2);
        waitFor(() -> count.getText().toString().equals(String.valueOf(total + 2)));
        assertEquals(link1 + 1, channel.link1_count);

        player.onBackPressed();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(total + 2, row(latest, 0).total_count);
        assertEquals(channel.link2_count, row(latest, 0).link2_count);
    }

    @Test
    public void everyThirdPlayerCloseShowsAnAd() {
        Utils.VIDEO_SCREEN_CLOSE_AD = 0;
        Intent intent = new Intent().putExtra("key.CHANNEL_OBJ", BackendServer.data.channels.get(1));
        for (int close = 1; close <= 3; close++) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Robolectric.buildActivity(GiraffeVideoPlayerActivity.class, intent).setup().destroy();
        }
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()
                .endsWith("InterstitialAdActivity"));
    }
}
