/*
 * Shows the starred channels from the local favourites table, newest first, and reloads them after
 * every check-box change.
 */
package com.elraren.entertainment.fragments;

/**
 * The starred channels, from the local favourites table.
 */
public class FragmentFavorite extends FragmentChannel {

    @Override
    public FragmentFavorite newInstance() {
        return new FragmentFavorite();
    }

    @Override
    protected void loadChannels() {
        // Reads from the device only, so there is no request, no failure toast and no title
        // change.
        showChannels(db.getFavorites());
    }

    @Override
    protected void onFavoriteChanged() {
        // Reloading drops a channel as soon as it is unstarred.
        loadChannels();
    }
}
