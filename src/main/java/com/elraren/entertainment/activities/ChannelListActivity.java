package com.elraren.entertainment.activities;

import android.os.Bundle;

import com.elraren.entertainment.fragments.FragmentChannel;

/**
 * One category's channels, on a screen of its own so that back returns to the categories.
 */
public class ChannelListActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentChannel fragment = new FragmentChannel().newInstance();
        fragment.setArguments(getIntent().getExtras());
        fragment.setiClickListener(title -> setTitle(title));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
