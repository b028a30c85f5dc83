/*
 * Keeps match mate records through a greenDAO DAO: delete all, insert or replace one, or load all.
 * Loading detaches cached entities first, so every returned object is read fresh from the table.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.MatchMate;
import com.syralia.cca.comp.database.dao.MatchMateDao;

import java.util.List;

public class MatchMateStore {

    private MatchMateDao matchMateDao;

    public MatchMateStore(MatchMateDao matchMateDao) {
        this.matchMateDao = matchMateDao;
    }

    /**
     * 删除所有的匹配数据
     */
    public void deleteAllMatchMates() {
        matchMateDao.deleteAll();
    }

    public void saveMatchMate(MatchMate matchMate) {
        matchMateDao.insertOrReplace(matchMate);
    }

    public List<MatchMate> loadAllMatchMates() {
        matchMateDao.detachAll();
        return matchMateDao.loadAll();
    }
}
