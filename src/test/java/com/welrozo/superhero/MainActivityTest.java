/*
 * Robolectric tests that open MainActivity, start a fresh local hero API server before each test
 * and point the static search address at it, then drive searches through Start.search, which
 * returns each card's text, picture size and ad state. The tests cover the screen's views, card
 * text and order, picture loading, the ad banner, and recovery from an unreachable server. Because
 * searchurl is static, a test that changes it restores it before searching again.
 */
package com.welrozo.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.NetworkDispatcher;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import superheroapi.HeroApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void openAgainstStandIn() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.searchurl = HeroApiServer.start();
    }

    @Test
    public void opensSearchScreen() {
        assertNotNull(activity.findViewById(R.id.heroname));
        assertNotNull(activity.findViewById(R.id.search));
        assertNotNull(activity.findViewById(R.id.result));
        assertNotNull(activity.findViewById(R.id.recview));
    }

    @Test
    public void searchShowsOneCardPerHeroInOrderAndReplacesTheLast() throws Exception {
        // The server matches names case-insensitively and keeps the file's order, so "iron" yields
        // both Iron heroes, Iron Lady first.
        List<String> cards = Start.search(activity, "iron");
        assertEquals(2, cards.size());
        assertTrue(cards.get(0).startsWith("Name : Iron Lady\nReal Name : Ada Stone\nPlace of Birth : Leeds\n"
                + "Publisher : Welrozo Comics\nIntelligence : 88\nStrength : 70\nSpeed : 45\nDurability : 80\n"
                + "Power : 75\nCombat : 64\n"));
        assertTrue(cards.get(1).startsWith("Name : Ironclad\n"));

        cards = Start.search(activity, "quiet storm");
        assertEquals(1, cards.size());
        assertTrue(cards.get(0).startsWith("Name : Quiet Storm\n"));

        assertEquals(0, Start.search(activity, "nobody").size());
    }

    @Test
    public void eachCardLoadsItsPictureFromTheServer() throws Exception {
        long dispatchers = networkDispatchers();
        for (String card : Start.search(activity, "iron")) {
            assertTrue(card, card.contains("\npicture: 64x64\n"));
        }
        // Both cards share one request queue of four network dispatchers.
        assertEquals(dispatchers + 4, networkDispatchers());
    }

    static long networkDispatchers() {
        // Counts live Volley NetworkDispatcher threads; a new request queue starts four, so the
        // before-and-after difference shows how many queues the searches created.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void eachCardShowsAnAd() throws Exception {
        for (String card : Start.search(activity, "iron")) {
            assertTrue(card, card.endsWith("\nad: shown"));
        }
    }

    @Test
    public void unreachableServerLeavesTheListEmptyAndTheAppGoesOn() throws Exception {
        String server = MainActivity.searchurl;
        // Nothing normally listens on loopback port 1, so the request fails and the list must stay
        // empty without the activity crashing.
        MainActivity.searchurl = "http://127.0.0.1:1/api/YOUR_API_KEY/search/";
        assertEquals(0, Start.search(activity, "sparrow").size());

        MainActivity.searchurl = server;
        assertEquals(1, Start.search(activity, "sparrow").size());
    }

    @Test
    public void packageLevelFetchdataFillsItsListFromTheSameAddress() {
        ((EditText) activity.findViewById(R.id.heroname)).setText("iron");
        Fetchdata fetchdata = new Fetchdata();
        // Called directly on the test thread rather than through execute, so its list is filled as
        // soon as the call returns.
        fetchdata.doInBackground();
        assertEquals(2, fetchdata.superarray.size());
        assertTrue(fetchdata.superarray.get(1).Superhero.contains("Name : Ironclad\n"));
    }
}
