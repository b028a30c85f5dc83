package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.CallTemp;
import com.syralia.cca.comp.database.dao.CallTempDao;

import java.util.List;

/**
 * Call signals already handled (CALL_TEMP), by type and token, so a signal that arrives twice
 * (push and socket) is handled once; and the call type a call ended with.
 */
public class CallTempRepository {

    private final CallTempDao callTempDao;

    CallTempRepository(CallTempDao callTempDao) {
        this.callTempDao = callTempDao;
    }

    public boolean exists(int type, String token) {
        return find(type, token) != null;
    }

    public void save(int type, String token) {
        if (exists(type, token)) {
            return;
        }
        CallTemp callTemp = new CallTemp();
        callTemp.setType(type);
        callTemp.setToken(token);
        callTemp.setCreated(System.currentTimeMillis());
        callTempDao.insert(callTemp);
    }

    /**
     * Records how the call with this token ended.
     */
    public void updateCallType(int callType, String token) {
        List<CallTemp> list = callTempDao.queryBuilder().where(CallTempDao.Properties.Token.eq(token)).list();
        if (list.isEmpty()) {
            CallTemp callTemp = new CallTemp();
            callTemp.setToken(token);
            callTemp.setCreated(System.currentTimeMillis());
            list.add(callTemp);
        }
        for (CallTemp callTemp : list) {
            callTemp.setCallType(callType);
        }
        callTempDao.insertOrReplaceInTx(list);
    }

    private CallTemp find(int type, String token) {
        List<CallTemp> list = callTempDao.queryBuilder()
                .where(CallTempDao.Properties.Type.eq(type), CallTempDao.Properties.Token.eq(token))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
