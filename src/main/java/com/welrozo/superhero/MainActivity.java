/*
 * Hosts the search screen: onCreate sets up ads, looks up the text field, result view, button and
 * RecyclerView, and makes each button press start a new inner Fetchdata task. That task reads and
 * encodes the query when it is created, fetches and parses results on a background thread, and on
 * the main thread installs a fresh CardviewAdapter over the parsed list. The static name and
 * searchurl fields let code outside this activity read the query and the search address.
 */
package com.welrozo.superhero;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    /**
     * Static so the top-level Fetchdata can read the query; it is null until onCreate assigns it.
     */
    public static EditText name;
    public static TextView Result;
    /**
     * The hero API's search address, read by both Fetchdata classes; put your own API key in it.
     */
    public static String searchurl = "https://superheroapi.com/api/YOUR_API_KEY/search/";
    Button But;
    RecyclerView recyclerview;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        Result = findViewById(R.id.result);
        name = findViewById(R.id.heroname);
        But = findViewById(R.id.search);
        recyclerview = findViewById(R.id.recview);
        But.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new task per press is needed because an AsyncTask can be executed only once,
                // and creating it here captures the text typed at this moment.
                new Fetchdata().execute();
            }
        });
    }

    /**
     * Non-static, so its callbacks can reach recyclerview and MainActivity.this.
     */
    public class Fetchdata extends AsyncTask<Void,Void,Void>
    {

        String data = "";
        String superheroname = "";
        String parsedString = " ";
        public String searchname = name.getText().toString();
        String encodedheroname = Uri.encode(searchname);

        ArrayList<superhero> superarray = new ArrayList<>();

        @Override
        protected void onPostExecute(Void v)
        {
            super.onPostExecute(v);
                // Runs on the main thread after doInBackground returns, so superarray holds every
                // hero parsed; each search replaces the layout manager and adapter, discarding the
                // previous cards, and the new adapter builds its own request queue.
                recyclerview.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                CardviewAdapter adapter = new CardviewAdapter(superarray,MainActivity.this);
                recyclerview.setAdapter(adapter);

        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try {
                URL url = new URL(searchurl + encodedheroname);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";

                // The loop stops once readLine returns null at the end of the stream; lines are
                // joined without their line breaks, which the JSON parse does not need.
                while (line != null)
                {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();

                JSONObject JO = new JSONObject(data);
                JSONArray JA = JO.getJSONArray("results");
                for (int i = 0; i < JA.length(); i++)
                {
                    JSONObject hero = JA.getJSONObject(i);
                    superheroname = hero.getString("name");

                    JSONObject pw = hero.getJSONObject("powerstats");
                    JSONObject bg = hero.getJSONObject("biography");
                    JSONObject im = hero.getJSONObject("image");

                    // Example: a hero named Batman yields text that starts with three empty lines,
                    // then "Name : Batman", then one labelled line for each biography and power
                    // field; getString throws JSONException if any of these keys is missing, which
                    // ends the loop.
                    parsedString = "\n\n\nName : "+superheroname+ "\nReal Name : "+bg.getString("full-name") +"\nPlace of Birth : "+bg.getString("place-of-birth")+"\nPublisher : "+bg.getString("publisher")+"\nIntelligence : "+pw.getString("intelligence")+"\nStrength : "+pw.getString("strength")+"\nSpeed : "+pw.getString("speed")+"\nDurability : "+pw.getString("durability")+"\nPower : "+pw.getString("power")+"\nCombat : "+pw.getString("combat");
                    String imageurl = im.getString("url");
                    superarray.add(i, new superhero(i,parsedString,imageurl));
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }
}
