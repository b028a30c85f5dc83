/*
 * Copies launch extras into AlbumActivity's fields when ARouter injection runs on it. Each field
 * is read from the activity's intent under the key named in its annotation, with the field's
 * current value as the default, so a missing extra leaves false or 0 in place. The target must be
 * an AlbumActivity, or the cast fails.
 */
package com.syralia.cca.comp.album.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AlbumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlbumActivity substitute = (AlbumActivity)target;
    substitute.noPreview = substitute.getIntent().getBooleanExtra("noPreview", substitute.noPreview);
    substitute.noOriginal = substitute.getIntent().getBooleanExtra("noOriginal", substitute.noOriginal);
    substitute.isOriginal = substitute.getIntent().getBooleanExtra("isOriginal", substitute.isOriginal);
    substitute.noRight = substitute.getIntent().getBooleanExtra("noRight", substitute.noRight);
    // A missing count stays 0 here; AlbumActivity later forces it to 1 when isOne is set.
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.isOne = substitute.getIntent().getBooleanExtra("isOne", substitute.isOne);
    substitute.isMoment = substitute.getIntent().getBooleanExtra("isMoment", substitute.isMoment);
    substitute.isCollect = substitute.getIntent().getBooleanExtra("isCollect", substitute.isCollect);
    substitute.onlyPicture = substitute.getIntent().getBooleanExtra("onlyPicture", substitute.onlyPicture);
    substitute.onlyVideo = substitute.getIntent().getBooleanExtra("onlyVideo", substitute.onlyVideo);
    substitute.withCamera = substitute.getIntent().getBooleanExtra("withCamera", substitute.withCamera);
  }
}
