/*
 * Lists the server's categories, each with its name and item count, in a ListView built in code.
 * The list starts empty and fills when getCategories succeeds; a failure shows a toast. A tap
 * opens ChannelListActivity with the tapped Category as an extra under
 * FragmentChannel.KEY_CATEGORY. That activity passes its extras on as fragment arguments, so
 * FragmentChannel loads the category's channels.
 */
package com.elraren.entertainment.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraren.entertainment.R;
import com.elraren.entertainment.activities.ChannelListActivity;
import com.elraren.entertainment.models.Category;
import com.elraren.entertainment.rests.ApiCallback;
import com.elraren.entertainment.rests.RestAdapter;

import java.util.List;

/**
 * The server's categories; a tap opens the category's channels.
 */
public class FragmentCategory extends Fragment {

    public FragmentCategory newInstance() {
        return new FragmentCategory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        // The two-line system row is used with text1 as the adapter's own text view.
        final ArrayAdapter<Category> adapter = new ArrayAdapter<Category>(context, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with the item's toString; both lines are then overwritten
                // below.
                View view = super.getView(position, convertView, parent);
                Category category = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(category.category_name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(R.string.category_count, category.item_count));
                return view;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // The Category object itself is put in the intent; FragmentChannel reads it back with
        // getSerializable.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(context, ChannelListActivity.class).putExtra(FragmentChannel.KEY_CATEGORY, adapter.getItem(position))));

        // A new adapter and request are made for each view creation, so addAll never doubles the
        // rows.
        RestAdapter.createAPI().getCategories().enqueue(new ApiCallback<List<Category>>() {
            @Override
            public void onData(List<Category> categories) {
                // Categories are appended in the order the server sends them.
                adapter.addAll(categories);
            }

            @Override
            public void onFail() {
                Toast.makeText(context, R.string.err_failed_to_load, Toast.LENGTH_SHORT).show();
            }
        });
        return listView;
    }
}
