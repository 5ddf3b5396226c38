// Stand-in for GiraffePlayer2 (not served by any registry): a black box that names the stream and
// whether it plays; no stream is decoded. Options are kept in its VideoInfo and PlayerManager's.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {
    private final TextView screen;
    private final VideoInfo videoInfo = new VideoInfo();
    private Player player = new Player(null);

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        addView(screen);
    }

    public VideoView setVideoPath(String path) {
        player.pause();
        player = new Player(path);
        return this;
    }

    public Player getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** A player of one path that keeps its playing state and shows it. */
    public class Player {
        public final String path;
        private boolean playing;

        Player(String path) {
            this.path = path;
        }

        public void start() {
            playing = true;
            screen.setText(videoInfo.title + "\n" + path + "\nplaying");
        }

        public void pause() {
            playing = false;
            screen.setText(videoInfo.title + "\n" + path + "\npaused");
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
