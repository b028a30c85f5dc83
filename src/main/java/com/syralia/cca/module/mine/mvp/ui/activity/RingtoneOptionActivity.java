/*
 * Base for ringtone picker screens built on SingleOptionActivity. Subclasses fill the options in
 * setupOptions, supply titles and decide in playRingtone how a chosen tone is played. onCreate2
 * creates the presenter and both players before calling setupOptions. Choosing an option looks up
 * the ringtone at that position, prepares an audition and passes the raw resource id to
 * playRingtone. Playback stops on pause, the players are released on destroy, and the volume keys
 * act on the music stream.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.ringtone.bean.Ringtone;
import com.syralia.cca.comp.ringtone.RingtonePlayer;
import com.syralia.cca.comp.ringtone.player.RingtoneAudition;
import com.syralia.cca.comp.ringtone.player.SoundPlayer;
import com.syralia.cca.module.mine.presenter.RingtoneOptionPresenter;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

import java.util.List;

/**
 * ringtone option activitys, has ringtone support.
 *
 */
public abstract class RingtoneOptionActivity extends SingleOptionActivity<RingtoneOptionPresenter> {

    /**
     * Created on the first selection and reused afterwards.
     */
    private RingtoneAudition ringtoneAudition;

    protected RingtonePlayer ringtonePlayer;

    /**
     * Filled by setRingtones; option positions index into it, so it must be set, in option order,
     * before a selection arrives.
     */
    protected List<Ringtone> ringtones;

    protected SoundPlayer ringtoneRepository;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        toolbarView.setTitle(getToolbarTitle());
        super.onCreate2(savedInstanceState);
        presenter = new RingtoneOptionPresenter(this);
        ringtonePlayer = RingtonePlayer.getInstance(activity);
        ringtonePlayer.init();
        ringtoneRepository = new SoundPlayer(activity);
        // Hardware volume keys on this screen adjust STREAM_MUSIC by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Options are set up last, once presenter and players exist.
        setupOptions();
    }

    @Override
    public void onOptionSelected(SimpleAdapter.Item item, int position) {
        // Looks up the raw resource id from the ringtone's resource name; the same name is passed
        // on as the id.
        int raw = ResourceUtils.getRawId(activity, ringtones.get(position).getResName());
        if (ringtoneAudition == null) {
            ringtoneAudition = new RingtoneAudition(this);
        }
        // prepare runs on every selection, not only when the audition is first created.
        ringtoneAudition.prepare();
        playRingtone(raw, position, ringtones.get(position).getResName());
    }

    protected abstract void setupOptions();

    protected abstract void playRingtone(int raw, int position, String id);

    public abstract int getTitleResId();

    public abstract String getToolbarTitle();

    public void setRingtones(List<Ringtone> ringtones) {
        this.ringtones = ringtones;
    }

    @Override
    public void onDestroy() {
        // Releases the player and stops and releases the sound player before super.onDestroy.
        ringtonePlayer.release(false);
        ringtoneRepository.stop();
        ringtoneRepository.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed: music changes with the volume panel shown, DTMF changes
        // along with it silently, and returning true skips default handling.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_RAISE, 0 /* suppress flag */);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_LOWER, 0 /* suppress flag */);
                return true;
            default:
                break;
        }
        // Other key events go to super for default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops previews whenever the screen leaves the foreground.
        ringtonePlayer.pause();
        ringtoneRepository.stop();
    }
}
