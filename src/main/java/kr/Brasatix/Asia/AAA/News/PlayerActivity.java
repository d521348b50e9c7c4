/*
 * Plays the video whose address comes in the intent's "url" extra, inside a VideoView with the
 * standard playback controls, and starts playback once the player reports it is prepared.
 */
package kr.Brasatix.Asia.AAA.News;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import kr.Brasatix.Asia.AAA.R;

/**
 * 영상 재생 화면: extra "url" 의 영상을 VideoView 로 재생한다 (홈 하단 TV 캐스트에서 호출).
 */
public class PlayerActivity extends Activity {

    /**
     * Kept as a field so the prepared listener, created later in onCreate, can start this same
     * view.
     */
    private VideoView videoPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        videoPlayer = findViewById(R.id.videoPlayer);

        MediaController mediaController = new MediaController(this);
        // Anchoring places the control bar over the video view instead of at a default spot on the
        // window.
        mediaController.setAnchorView(videoPlayer);
        videoPlayer.setMediaController(mediaController);

        // 준비가 끝나면 바로 재생한다.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPlayer.start();
            }
        });
        // The URI is set after the listener is registered so the prepared callback cannot be
        // missed.
        videoPlayer.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }
}
