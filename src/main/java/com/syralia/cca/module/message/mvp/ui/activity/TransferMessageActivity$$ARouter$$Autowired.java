/*
 * Copies launch extras from the intent into the fields of TransferMessageActivity when ARouter
 * injection runs. These are the "transfMessage" bundle, the room and user ids and the "NoRemind"
 * flag. Each string and boolean keeps the field's current value as its default when the extra is
 * absent.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransferMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferMessageActivity substitute = (TransferMessageActivity)target;
    // There is no default here: when the extra is missing, getParcelableExtra yields null and the
    // field becomes null.
    substitute.transferMessage = (Bundle) substitute.getIntent().getParcelableExtra("transfMessage");
    // getExtras() is null when the intent carries no extras at all, so this check keeps the
    // existing value instead of dereferencing null.
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.noRemind = substitute.getIntent().getBooleanExtra("NoRemind", substitute.noRemind);
  }
}
