/*
 * Lets FragmentChannel pass a category name to its host; ChannelListActivity uses it to set the
 * screen title.
 */
package com.elraren.entertainment.rests;

public interface IClickListener {
    void changeChannelTitle(String title);
}
