/*
 * Shows channels from one of three sources, chosen by the arguments: a category's channels, a
 * search's results, or with neither argument the unfiltered list. Each row shows the name, the
 * link counts and a favourite check box stored in DatabaseHandler. A tap starts the player for a
 * result, and onActivityResult writes the returned counts into the tapped Channel. loadChannels,
 * showChannels and onFavoriteChanged are the hooks that FragmentFavorite overrides to read from
 * the local table instead.
 */
package com.elraren.entertainment.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraren.entertainment.R;
import com.elraren.entertainment.activities.GiraffeVideoPlayerActivity;
import com.elraren.entertainment.models.Category;
import com.elraren.entertainment.models.Channel;
import com.elraren.entertainment.rests.ApiCallback;
import com.elraren.entertainment.rests.IClickListener;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.DatabaseHandler;

import java.util.List;

/**
 * Channels: the latest, one category's (argument KEY_CATEGORY) or those matching KEY_SEARCH.
 * A tap plays the channel; the check box stars it.
 */
public class FragmentChannel extends Fragment {
    /**
     * Argument keys; KEY_CATEGORY holds a serialized Category, and KEY_SEARCH holds the search
     * text.
     */
    public static final String KEY_CATEGORY = "key.CATEGORY_OBJ", KEY_SEARCH = "key.SEARCH";

    /**
     * Optional; when set, it receives the category name as soon as loading starts.
     */
    private IClickListener iClickListener;
    protected DatabaseHandler db;
    private ArrayAdapter<Channel> adapter;
    /**
     * The channel most recently tapped; the player's result is applied to it.
     */
    private Channel playing;

    /**
     * An instance method, so callers first construct the fragment and then call this; subclasses
     * return their own type.
     */
    public FragmentChannel newInstance() {
        return new FragmentChannel();
    }

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        db = new DatabaseHandler(context);
        adapter = new ArrayAdapter<Channel>(context, R.layout.item_channel) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are recycled, so a reused view keeps its old check box and listener until
                // the lines below reset them.
                if (view == null) view = inflater.inflate(R.layout.item_channel, parent, false);
                final Channel c = getItem(position);
                ((TextView) view.findViewById(R.id.txtChannelName)).setText(c.channel_name);
                ((TextView) view.findViewById(R.id.txtLinkCount)).setText(context.getString(R.string.channel_counts,
                        c.total_count, c.link1_label, c.link1_count, c.link2_label, c.link2_count));
                CheckBox chkFavorite = view.findViewById(R.id.chkFavorite);
                // The listener is cleared before setChecked. Otherwise a recycled row's old
                // listener would fire and add or remove the previous channel.
                chkFavorite.setOnCheckedChangeListener(null);
                chkFavorite.setChecked(db.isFavorite(c.channel_id));
                chkFavorite.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) db.addFavorite(c);
                    else db.removeFavorite(c.channel_id);
                    // Does nothing here; FragmentFavorite reloads so that an unstarred channel
                    // leaves the list.
                    onFavoriteChanged();
                });
                return view;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            playing = adapter.getItem(position);
            // Request code 1; the reply arrives in onActivityResult.
            startActivityForResult(new Intent(context, GiraffeVideoPlayerActivity.class).putExtra("key.CHANNEL_OBJ", playing), 1);
        });
        loadChannels();
        return listView;
    }

    protected void loadChannels() {
        // A fragment created without arguments gets an empty bundle, so both filters come out null
        // and are left out of the request.
        Bundle args = (getArguments() != null) ? getArguments() : new Bundle();
        Category category = (Category) args.getSerializable(KEY_CATEGORY);
        // Renames the host only for a category list, and only if a listener was set before
        // onCreateView.
        if (category != null && iClickListener != null) iClickListener.changeChannelTitle(category.category_name);
        final Context context = getActivity();
        // A category supplies its cid and leaves search null unless both were given; the search
        // screen sets only KEY_SEARCH.
        RestAdapter.createAPI().getChannels((category != null) ? category.cid : null, args.getString(KEY_SEARCH))
                .enqueue(new ApiCallback<List<Channel>>() {
                    @Override
                    public void onData(List<Channel> channels) {
                        showChannels(channels);
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(context, R.string.err_failed_to_load, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void showChannels(List<Channel> channels) {
        // Cleared first, so each load replaces the rows instead of adding to them.
        adapter.clear();
        adapter.addAll(channels);
    }

    /**
     * Called after each check-box change, once the favourites table has been updated.
     */
    protected void onFavoriteChanged() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player returns the new counts once the server has counted a link selection
        if (resultCode == Activity.RESULT_OK && playing != null) {
            // Each missing extra keeps the current value. The keys are read as they stand, so
            // key.LINK1_LABEL and key.LINK2_LABEL carry the two link counts.
            playing.total_count = data.getIntExtra("key.TOTAL_LINK_COUNT", playing.total_count);
            playing.link1_count = data.getIntExtra("key.LINK1_LABEL", playing.link1_count);
            playing.link2_count = data.getIntExtra("key.LINK2_LABEL", playing.link2_count);
            // The Channel is changed in place inside the adapter, so a redraw is enough to show
            // the new counts.
            adapter.notifyDataSetChanged();
        }
    }
}
