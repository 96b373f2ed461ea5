/*
 * Holds one search result for a card: the multi-line text shown on it and the image address the
 * card loads.
 */
package com.welrozo.superhero;

public class superhero {

    public int HeroId;

    public String heroimage;
    public String Superhero;

    superhero(int heroId, String superheroname,String imageurl)
    {
        this.setresult(superheroname);
        this.setimage(imageurl);
    }

    public void setresult(String s) {
        Superhero = s;
    }

    public void setimage(String r){
        heroimage = r;
    }

}
