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
import com.elraren.entertainment.callbacks.CallbackChannel;
import com.elraren.entertainment.models.Category;
import com.elraren.entertainment.models.Channel;
import com.elraren.entertainment.rests.IClickListener;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.DatabaseHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of channels: the latest ones, one category's (argument KEY_CATEGORY) or those matching a
 * search (argument KEY_SEARCH). A tap plays the channel; the check box marks it as a favourite.
 */
public class FragmentChannel extends Fragment {
    public static final String KEY_CATEGORY = "key.CATEGORY_OBJ", KEY_SEARCH = "key.SEARCH";

    private IClickListener iClickListener;
    protected DatabaseHandler db;
    protected ChannelAdapter adapter;
    private Channel playing;

    public FragmentChannel newInstance() {
        return new FragmentChannel();
    }

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        adapter = new ChannelAdapter(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            playing = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), GiraffeVideoPlayerActivity.class);
            intent.putExtra("key.CHANNEL_OBJ", playing);
            startActivityForResult(intent, 1);
        });
        loadChannels();
        return listView;
    }

    protected void loadChannels() {
        Bundle args = (getArguments() != null) ? getArguments() : new Bundle();
        Category category = (Category) args.getSerializable(KEY_CATEGORY);
        if (category != null && iClickListener != null) iClickListener.changeChannelTitle(category.category_name);
        final Context context = getActivity();
        RestAdapter.createAPI().getChannels((category != null) ? category.cid : null, args.getString(KEY_SEARCH))
                .enqueue(new Callback<CallbackChannel>() {
                    @Override
                    public void onResponse(Call<CallbackChannel> call, Response<CallbackChannel> response) {
                        CallbackChannel resp = response.body();
                        if (resp != null && resp.status.equals("0")) showChannels(resp.data);
                        else onFailure(call, new Exception(response.message()));
                    }

                    @Override
                    public void onFailure(Call<CallbackChannel> call, Throwable t) {
                        Toast.makeText(context, R.string.err_failed_to_load, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void showChannels(List<Channel> channels) {
        adapter.clear();
        adapter.addAll(channels);
    }

    /** Called after the user starred or unstarred a channel. */
    protected void onFavoriteChanged() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player returns the channel's new counts when the server accepted a link selection
        if (resultCode == Activity.RESULT_OK && playing != null && data != null) {
            playing.total_count = data.getIntExtra("key.TOTAL_LINK_COUNT", playing.total_count);
            playing.link1_count = data.getIntExtra("key.LINK1_LABEL", playing.link1_count);
            playing.link2_count = data.getIntExtra("key.LINK2_LABEL", playing.link2_count);
            adapter.notifyDataSetChanged();
        }
    }

    class ChannelAdapter extends ArrayAdapter<Channel> {

        ChannelAdapter(Context context) {
            super(context, R.layout.item_channel);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = (convertView != null) ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_channel, parent, false);
            final Channel channel = getItem(position);
            ((TextView) view.findViewById(R.id.txtChannelName)).setText(channel.channel_name);
            ((TextView) view.findViewById(R.id.txtLinkCount)).setText(getContext().getString(R.string.channel_counts,
                    channel.total_count, channel.link1_label, channel.link1_count, channel.link2_label, channel.link2_count));
            CheckBox chkFavorite = (CheckBox) view.findViewById(R.id.chkFavorite);
            chkFavorite.setOnCheckedChangeListener(null);
            chkFavorite.setChecked(db.isFavorite(channel.channel_id));
            chkFavorite.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) db.addFavorite(channel);
                else db.removeFavorite(channel.channel_id);
                onFavoriteChanged();
            });
            return view;
        }
    }
}
