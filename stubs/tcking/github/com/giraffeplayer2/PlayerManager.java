// Stand-in for GiraffePlayer2 (not served by any registry): holds the options shared by every
// player. This stand-in has no full screen mode, so back is never consumed.
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();
    private final VideoInfo defaultVideoInfo = new VideoInfo();

    public static PlayerManager getInstance() {
        return instance;
    }

    public VideoInfo getDefaultVideoInfo() {
        return defaultVideoInfo;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
