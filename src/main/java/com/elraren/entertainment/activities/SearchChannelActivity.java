/*
 * Search screen. Each tap with non-empty trimmed text puts a new FragmentChannel into the fragment
 * container. Its only argument is the text under KEY_SEARCH. The fragment then sends that text as
 * the search filter with no category.
 */
package com.elraren.entertainment.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elraren.entertainment.R;
import com.elraren.entertainment.fragments.FragmentChannel;
import com.elraren.entertainment.utils.DialogManager;

/**
 * Lists the channels whose name holds the typed text.
 */
public class SearchChannelActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_channel);
        final EditText txtSearch = findViewById(R.id.txtSearch);

        findViewById(R.id.btnSearch).setOnClickListener(view -> {
            String text = txtSearch.getText().toString().trim();
            // Empty text marks the field and sends no request, leaving any earlier results in
            // place.
            if (TextUtils.isEmpty(text)) {
                DialogManager.checkEmptyFields(this, getString(R.string.err_search), txtSearch);
                return;
            }
            Bundle args = new Bundle();
            args.putString(FragmentChannel.KEY_SEARCH, text);
            FragmentChannel fragment = new FragmentChannel().newInstance();
            fragment.setArguments(args);
            // replace swaps out the previous results' fragment, so only the latest search is
            // shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        });
    }
}
