// Stand-in for GiraffePlayer2 (not served by any registry): what a player is to play and how.
package tcking.github.com.giraffeplayer2;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {
    public final List<Option> options = new ArrayList<>();
    public String title = "";

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    // Display settings: a renderer is not rebuilt, so they have no effect
    public VideoInfo setAspectRatio(int aspectRatio) { return this; }
    public VideoInfo setRetryInterval(int seconds) { return this; }
    public VideoInfo setFullScreenAnimation(boolean animate) { return this; }
    public VideoInfo setShowTopBar(boolean show) { return this; }
    public VideoInfo setPortraitWhenFullScreen(boolean portrait) { return this; }
}
