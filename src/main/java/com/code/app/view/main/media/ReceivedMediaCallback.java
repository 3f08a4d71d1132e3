package com.code.app.view.main.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.factory.core.MediaActions;
import com.code.app.view.main.MainViewModel;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.ArrayList;
import java.util.List;

import app.logging.Timber;
import app.ui.layout.LoadingDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.ReceivedMediaHandler;

/**
 * Receives the media info of audio shared to or viewed with the app and offers what to do with it
 * (ReceivedMediaHandler kind 2: play now, shuffle, queue, up next, add to a playlist). The files are
 * picked by their URLs. A failed or empty load closes the progress dialog and says so.
 */
public final class ReceivedMediaCallback implements Function2<List<MediaData>, Throwable, Unit> {
    public final MediaActions this$0;
    public final Fragment $parent;
    public final MainViewModel $mainViewModel;
    public final Function0<Unit> $onSelectedAction;

    public ReceivedMediaCallback(MediaActions mediaActions, Fragment parent, MainViewModel mainViewModel,
            Function0<Unit> onSelectedAction) {
        this.this$0 = mediaActions;
        this.$parent = parent;
        this.$mainViewModel = mainViewModel;
        this.$onSelectedAction = onSelectedAction;
    }

    @Override
    public Unit invoke(List<MediaData> mediaList, Throwable error) {
        if (error != null || mediaList == null || mediaList.isEmpty()) {
            if (error != null) Timber.error(error);
            LoadingDialog.INSTANCE.dismiss();
            FragmentActivity activity = $parent.getActivity();
            if (activity != null) {
                app.util.ToastKt.showToast(activity, R.string.error_get_received_media_info_empty);
            }
            return Unit.INSTANCE;
        }
        List<String> urls = new ArrayList<>();
        for (MediaData media : mediaList) urls.add(media.url);
        return new ReceivedMediaHandler(2, this, urls).invoke(mediaList);
    }
}
