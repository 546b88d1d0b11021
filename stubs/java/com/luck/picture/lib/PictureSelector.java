package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.5 (LuckSiege), the gallery and camera picker. There is no gallery
 * or camera here: forResult only records the request (see lastRequest()). A picked result reaches
 * the caller as the real one does, through its onActivityResult(requestCode, RESULT_OK, data) with
 * data = putIntentResult(list of LocalMedia); under Robolectric:
 * shadowOf(activity).callOnActivityResult(request.getRequestCode(), Activity.RESULT_OK, data).
 */
public final class PictureSelector {
    private static PictureSelectionModel lastRequest;
    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(chooseMode, true);
    }

    /** The picked media of a result Intent (empty if it has none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : data.<LocalMedia>getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    /** A result Intent holding the given media, as the picker returns it. */
    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    /** The request last passed to forResult, or null. */
    public static PictureSelectionModel lastRequest() {
        return lastRequest;
    }

    static void setLastRequest(PictureSelectionModel request) {
        lastRequest = request;
    }
}
