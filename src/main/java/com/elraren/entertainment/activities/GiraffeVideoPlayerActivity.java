/*
 * Plays one channel's stream in a GiraffePlayer VideoView and lets the user switch between the
 * channel's two links. onCreate reads the Channel from the "key.CHANNEL_OBJ" extra, picks the link
 * to play (link 1, or the one restored from saved state), configures the player and starts it.
 * Each start or switch runs UpdateLinkCount, which enqueues a Retrofit call counting that link on
 * the server. A successful reply stores the three counts in fields and messages the handler to
 * refresh the total. Leaving through back or home hands those counts to the caller as the activity
 * result.
 */
package com.elraren.entertainment.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elraren.entertainment.R;
import com.elraren.entertainment.callbacks.CallbackUser;
import com.elraren.entertainment.models.Channel;
import com.elraren.entertainment.rests.ApiInterface;
import com.elraren.entertainment.rests.RestAdapter;
import com.elraren.entertainment.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;
import tcking.github.com.giraffeplayer2.VideoView;

public class GiraffeVideoPlayerActivity extends BaseAppActivity {
    /**
     * Stays -1 until a count reply with status "0" arrives, and setBackToChannel sets a result
     * only once it has changed.
     */
    private int totalCount = -1;
    private int link1Count = -1;
    private int link2Count = -1;
    private int channelId;
    private String streamLink1;
    private String streamLink2;
    /**
     * URL currently handed to the player, compared by both link buttons to decide whether a tap is
     * a switch or a repeat.
     */
    private String streamLinkPlaying;

    private Channel channel;
    private VideoView videoView;
    private TextView txtLinkCount;
    private String strLinkName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When the player handles the press itself, the activity stays open; otherwise the
            // counts are returned and the activity finishes.
            if (PlayerManager.getInstance().onBackPressed()) return super.onOptionsItemSelected(item);
            else setBackToChannel();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giraffe_video_player);
        // Added to the shared default video info, so it applies to videos opened after this point.
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(1, "multiple_requests", 1L));
        videoView = findViewById(R.id.exoplayer);

        channel = (Channel) getIntent().getSerializableExtra("key.CHANNEL_OBJ");

        streamLink1 = channel.channel_url;
        streamLink2 = channel.channel_url_two;

        // channel_id must be a numeric string, or parseInt throws and onCreate fails.
        channelId = Integer.parseInt(channel.channel_id);
        streamLinkPlaying = streamLink1;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // After recreation the saved link and channel id replace the ones taken from the intent.
        if(savedInstanceState != null) {
            streamLinkPlaying = savedInstanceState.getString("playingLinkUrl");
            strLinkName = savedInstanceState.getString("playingLinkName");
            channelId = savedInstanceState.getInt("channelId");
        }
        // Computed after restoration so the label and the counted link match what will actually
        // play. TextUtils.equals tolerates nulls, and any URL other than link 1 is treated as link
        // 2.
        final boolean playingLink1 = TextUtils.equals(streamLinkPlaying, streamLink1);

        final TextView lblLinkPlaying = findViewById(R.id.lblLinkPlaying);
        lblLinkPlaying.setText(String.format(getString(R.string.strPlayingRightNow), playingLink1 ? channel.link1_label : channel.link2_label));
        txtLinkCount = findViewById(R.id.txtLinkCount);
        // Shows the count carried in by the intent until a server reply replaces it through the
        // handler.
        txtLinkCount.setText(String.valueOf(channel.total_count));

        TextView btnLink1 = findViewById(R.id.btnLink1);
        btnLink1.setText(channel.link1_label);
        btnLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison ignores case, and a tap on the link already playing only shows a
                // toast and is not counted.
                if (streamLinkPlaying.equalsIgnoreCase(streamLink1)) {
                    Toast.makeText(GiraffeVideoPlayerActivity.this, R.string.strLinkAlreadyPlaying, Toast.LENGTH_SHORT).show();
                } else {
                    lblLinkPlaying.setText(String.format(getString(R.string.strPlayingRightNow), channel.link1_label));
                    streamLinkPlaying = streamLink1;
                    // The label string passed here is what doInBackground compares to choose the
                    // link 1 endpoint.
                    new UpdateLinkCount(getString(R.string.menu_link1)).execute();
                    videoView.setVideoPath(streamLinkPlaying).getPlayer().start();
                }
            }
        });

        TextView btnLink2 = findViewById(R.id.btnLink2);
        btnLink2.setText(channel.link2_label);
        btnLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as link 1: a repeat tap only shows a toast.
                if (streamLinkPlaying.equalsIgnoreCase(streamLink2)) {
                    Toast.makeText(GiraffeVideoPlayerActivity.this, R.string.strLinkAlreadyPlaying, Toast.LENGTH_SHORT).show();
                } else {
                    lblLinkPlaying.setText(String.format(getString(R.string.strPlayingRightNow), channel.link2_label));
                    streamLinkPlaying = streamLink2;

                    new UpdateLinkCount(getString(R.string.menu_link2)).execute();
                    videoView.setVideoPath(streamLinkPlaying).getPlayer().start();
                }
            }
        });

        // The path is set before the header option so the option is added to the video info of
        // this path.
        videoView.setVideoPath(streamLinkPlaying);

        if (!Utils.isEmpty(channel.channel_user_agent))
        {
            // Builds CRLF-terminated header lines, e.g. agent "X" gives "Connection:
            // keep-alive\r\nuser-agent: X\r\n"; nothing is added when the agent is empty.
            videoView.getVideoInfo().addOption(Option.create(1, "headers", "Connection: keep-alive\r\n"+ "user-agent: " + channel.channel_user_agent + "\r\n"));
        }
        videoView.getVideoInfo().setAspectRatio(0).setTitle(channel.channel_name)
                .setRetryInterval(15).setFullScreenAnimation(true).setShowTopBar(true)
                .setPortraitWhenFullScreen(true);
        videoView.getPlayer().start();
        // Each start counts the link that it plays, a restored one too.
        new UpdateLinkCount(getString(playingLink1 ? R.string.menu_link1 : R.string.menu_link2)).execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses a still-running player before the activity goes, then hands the activity to Utils
        // for an interstitial ad.
        if(videoView.getPlayer().isPlaying()) videoView.getPlayer().pause();
        Utils.loadVideoIntertitialAd(mActivity);
    }

    @Override
    public void onBackPressed() {
        if(PlayerManager.getInstance().onBackPressed()) return;
        // setBackToChannel sets the result and calls finish before super runs, so the result is in
        // place when the activity closes.
        setBackToChannel();
        super.onBackPressed();
    }

    private void setBackToChannel() {
        // With no successful reply, no result is set and the caller gets the default
        // RESULT_CANCELED; the "LABEL" keys carry the link counts, not labels.
        if(totalCount != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("key.TOTAL_LINK_COUNT", totalCount);
            bundle.putInt("key.LINK1_LABEL", link1Count);
            bundle.putInt("key.LINK2_LABEL", link2Count);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys match those read back in onCreate after recreation.
        savedInstanceState.putInt("channelId", channelId);
        savedInstanceState.putString("playingLinkUrl", streamLinkPlaying);
        savedInstanceState.putString("playingLinkName", strLinkName);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * doInBackground only builds and enqueues the call, so the task ends at once and the reply
     * arrives later through the callback.
     */
    class UpdateLinkCount extends AsyncTask<Void, Void, Void> {
        private Call<CallbackUser> callbackCall;
        private final String strLinkName;

        public UpdateLinkCount(String strLinkName) {
            this.strLinkName = strLinkName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ApiInterface apiService = RestAdapter.createAPI();
                // Any label other than the menu_link1 string selects the link 2 endpoint.
                if (strLinkName.equalsIgnoreCase(getString(R.string.menu_link1))) {
                    callbackCall = apiService.updateLink1Count(channelId);
                } else {
                    callbackCall = apiService.updateLink2Count(channelId);
                }
                callbackCall.enqueue(new retrofit2.Callback<CallbackUser>() {
                    @Override
                    public void onResponse(Call<CallbackUser> call, Response<CallbackUser> response) {
                        CallbackUser resp = response.body();
                        // Status "0" marks success; the counts are written to the activity's
                        // fields and message 1 tells the handler to show the new total.
                        if(resp != null && resp.status.equals("0")) {
                            totalCount = resp.data.total_count;
                            link1Count = resp.data.link1_count;
                            link2Count = resp.data.link2_count;
                            handler.sendEmptyMessage(1);
                        }
                    }
                    @Override
                    public void onFailure(Call<CallbackUser> call, Throwable t) {
                        Utils.sout("GiraffeErr: " + t.getMessage());
                    }
                });
            } catch (Exception e) {
            }
            return null;
        }
    }

    // Shows the updated total link count on the UI thread
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is acted on; other codes are ignored but still reported as handled.
            switch (msg.what) {
                case 1:
                    txtLinkCount.setText(String.valueOf(totalCount));
                    break;
            }
            return true;
        }
    });
}
