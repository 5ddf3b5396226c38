// Stand-in for GiraffePlayer2 (not served by any registry): a black box that names the stream and
// whether it plays.
// Options are kept in its VideoInfo and in PlayerManager's default one.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    private final TextView screen;
    private final VideoInfo videoInfo = new VideoInfo();
    private GiraffePlayer player = new GiraffePlayer(null, this);

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        addView(screen);
    }

    public VideoView setVideoPath(String path) {
        player.pause();
        player = new GiraffePlayer(path, this);
        showState();
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    void showState() {
        screen.setText(videoInfo.title + "\n" + player.path + (player.isPlaying() ? "\n▶" : "\n❚❚"));
    }
}
