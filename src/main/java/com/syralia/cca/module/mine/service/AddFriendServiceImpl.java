/*
 * A router-registered service entry that keeps the context passed to init. On start, it points the
 * caller's intent at AddFriendByQRCodeService and starts that service, so init must run before
 * start.
 */
package com.syralia.cca.module.mine.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.router.service.IService;

@Route(path = "/Mine/AddFriendByQRCodeService")
public class AddFriendServiceImpl implements IService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void start(Intent intent) {
        // setClass changes only the target component, so the caller's extras, such as CONTENT,
        // reach the service.
        intent.setClass(context, AddFriendByQRCodeService.class);
        context.startService(intent);
    }
}
