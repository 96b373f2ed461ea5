/*
 * Runs a hero search off the main thread. The search text is read from MainActivity's static name
 * field and encoded when the task object is built. doInBackground then requests
 * MainActivity.searchurl plus that text, reads the whole reply, and turns each entry of its
 * results array into a superhero holding a formatted text block and an image address. Results
 * collect in superarray; onPostExecute only calls the base method.
 */
package com.welrozo.superhero;

import android.net.Uri;
import android.os.AsyncTask;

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

public class Fetchdata extends AsyncTask<Void,Void,Void> {

    String data = "";
    String superheroname = "";
    String parsedString = " ";
    String imageurl = " ";

    /**
     * Field initializers run in the constructor, so the query is whatever the text field holds
     * when the task is created, and MainActivity.name must already be assigned by onCreate.
     */
    public String searchname = MainActivity.name.getText().toString();
    /**
     * Every character but letters, digits and -_.!~*'() is escaped as UTF-8: "bat man" becomes
     * "bat%20man".
     */
    String encodedheroname = Uri.encode(searchname);

    ArrayList<superhero> superarray = new ArrayList<>();

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try {
            URL url = new URL(MainActivity.searchurl + encodedheroname);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";

            while (line != null)
            {
                line = bufferedReader.readLine();
                data = data + line;
            }
            bufferedReader.close();

            // The reply must be one JSON object with a results array; a failed request, a missing
            // key or a non-object reply lands in a catch below, leaving superarray with only the
            // heroes added before it.
            JSONObject JO = new JSONObject(data);
            JSONArray JA = JO.getJSONArray("results");
            for (int i = 0; i < JA.length(); i++)
            {
                JSONObject hero = JA.getJSONObject(i);
                superheroname = hero.getString("name");

                JSONObject pw = hero.getJSONObject("powerstats");
                JSONObject bg = hero.getJSONObject("biography");
                JSONObject im = hero.getJSONObject("image");

                parsedString = "\n\n\nName : "+superheroname+ "\nReal Name : "+bg.getString("full-name") +"\nPlace of Birth : "+bg.getString("place-of-birth")+"\nPublisher : "+bg.getString("publisher")+"\nIntelligence : "+pw.getString("intelligence")+"\nStrength : "+pw.getString("strength")+"\nSpeed : "+pw.getString("speed")+"\nDurability : "+pw.getString("durability")+"\nPower : "+pw.getString("power")+"\nCombat : "+pw.getString("combat");
                imageurl = im.getString("url");
                // i equals the list's current size here, so the insert appends; a search with no
                // matches leaves the list empty.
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
