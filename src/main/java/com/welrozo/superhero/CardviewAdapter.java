/*
 * Shows each search result as a card in a RecyclerView, with the result's formatted details in a
 * text view and its picture loaded into a network image view. RecyclerView calls
 * onCreateViewHolder to inflate a card, then onBindViewHolder to fill it for a position, and
 * getItemCount to learn how many positions exist. The first bind creates the Volley queue and
 * image loader that later binds reuse, and each newly created card requests an ad.
 */
package com.welrozo.superhero;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CardviewAdapter extends RecyclerView.Adapter<CardviewAdapter.CardViewHolder> {

    ArrayList<superhero> suphero = new ArrayList<>();

    public RequestQueue mRequestQueue;
    public ImageLoader mImageLoader;
    Context context;
    /**
     * Keeps the caller's list itself, not a copy, so the card count and contents follow that list;
     * the context inflates cards and builds the request queue.
     */
    public CardviewAdapter(ArrayList<superhero> suphero, Context context) {
        this.suphero = suphero;
        this.context = context;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder{
        TextView Result;
        ImageView imgView;
        NetworkImageView avatar;
        public AdView mAdView;

        CardViewHolder(View itemView){
            super(itemView);
            Result = itemView.findViewById(R.id.result);
            avatar = itemView.findViewById(R.id.image_person);
            mAdView = itemView.findViewById(R.id.adView);
            // The ad is requested once per created holder, not per bind, so a recycled card keeps
            // the ad it already loaded.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.cardview_layout,parent,false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int i) {
        superhero superhero = suphero.get(i);
        cardViewHolder.Result.setText(superhero.Superhero.toString());
        // One queue and one loader serve every bind of this adapter; a queue per bind would start
        // dispatcher threads that are never stopped.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
            mImageLoader = new ImageLoader(mRequestQueue,
                    new ImageLoader.ImageCache() {

                        // With LruCache's default entry size of one, a limit of 10 keeps at most
                        // ten bitmaps in memory, dropping the least recently used.
                        private final LruCache<String, Bitmap>
                                mCache = new LruCache<String, Bitmap>(10);

                        public void putBitmap(String url, Bitmap bitmap) {
                            mCache.put(url, bitmap);
                        }

                        public Bitmap getBitmap(String url) {
                            return mCache.get(url);
                        }
                    });
        }

        cardViewHolder.avatar.setImageUrl(superhero.heroimage.toString(),mImageLoader);

    }

    @Override
    public int getItemCount() {
        return suphero.size();
    }
}
