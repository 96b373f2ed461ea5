package com.welrozo.superhero;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import superheroapi.HeroApiServer;

/**
 * README's start command: runs the app in Robolectric, its host here. It starts the hero API stand-in, opens
 * MainActivity, points the search address at the stand-in, then for each name given types it, taps search and
 * prints what each card shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("Give one or more hero names.");
            System.exit(2);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("names", String.join("\n", args));
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.searchurl = HeroApiServer.start();
        for (String name : System.getProperty("names").split("\n")) {
            List<String> cards = search(activity, name);
            System.out.println("Search \"" + name + "\": " + cards.size() + " card(s)");
            for (String card : cards) {
                System.out.println(card + "\n");
            }
        }
    }

    /**
     * Types the name, taps search, waits for the answer and brings each card into view in turn; returns what each
     * card shows: its text, then "picture: WxH" (or "none"), then "ad: shown" (or "none").
     */
    static List<String> search(MainActivity activity, String name) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recview);
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) activity.findViewById(R.id.heroname)).setText(name);
        activity.findViewById(R.id.search).performClick();
        idleUntil(() -> list.getAdapter() != before);
        List<String> cards = new ArrayList<>();
        for (int i = 0; list.getAdapter() != before && i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                    && ((CardviewAdapter.CardViewHolder) list.findViewHolderForAdapterPosition(position)).avatar.getDrawable() != null);
            CardviewAdapter.CardViewHolder card = (CardviewAdapter.CardViewHolder) list.findViewHolderForAdapterPosition(position);
            Bitmap picture = card.avatar.getDrawable() == null ? null : ((BitmapDrawable) card.avatar.getDrawable()).getBitmap();
            cards.add(card.Result.getText().toString().trim()
                    + "\npicture: " + (picture == null ? "none" : picture.getWidth() + "x" + picture.getHeight())
                    + "\nad: " + (card.mAdView.isShown() && card.mAdView.getHeight() > 0 ? "shown" : "none"));
        }
        return cards;
    }

    /** Runs the main looper, as the phone would, until done holds or ten seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
