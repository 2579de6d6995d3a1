// Stand-in for PictureSelector + InsGallery (com.luck.picture.lib): a small working replacement with only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.CacheResourcesEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Options of one gallery opening. */
public class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private ArrayList<LocalMedia> selection;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectionConfig.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel loadCacheResourcesCallback(CacheResourcesEngine engine) {
        PictureSelectionConfig.cacheResourcesEngine = engine;
        return this;
    }

    /** Files already chosen; the gallery shows them checked. */
    public PictureSelectionModel selectionData(List<LocalMedia> list) {
        selection = list == null ? null : new ArrayList<>(list);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CHOOSE_MODE, chooseMode);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION, selection);
        activity.startActivityForResult(intent, requestCode);
    }
}
