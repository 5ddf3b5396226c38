// Stand-in for GiraffePlayer2 (not served by any registry): a player of one path that keeps its
// playing state and shows it on its view; no stream is decoded.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {
    public final String path;
    private final VideoView view;
    private boolean playing;

    GiraffePlayer(String path, VideoView view) {
        this.path = path;
        this.view = view;
    }

    public void start() {
        playing = true;
        view.showState();
    }

    public void pause() {
        playing = false;
        view.showState();
    }

    public boolean isPlaying() {
        return playing;
    }
}
