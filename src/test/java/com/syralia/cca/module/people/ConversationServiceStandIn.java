package com.syralia.cca.module.people;

import android.content.Context;
import android.content.Intent;

import com.syralia.cca.comp.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the message part's service at /Message/DeleteConversationService in people's
 * tests: keeps the requests to clear or delete a conversation the people screens make.
 */
public class ConversationServiceStandIn implements IService {

    public static final List<Intent> STARTED = new ArrayList<>();

    @Override
    public void start(Intent intent) {
        STARTED.add(intent);
    }

    @Override
    public void init(Context context) {
    }
}
