/*
 * Runs one-off data cleanups recorded as pending rows in the upgrade table, each keyed by a
 * version number. Each row is deleted after its cleanup so that the cleanup runs once.
 * DatabaseManager calls this at the end of building the stores for a session.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.UpgradeTable;
import com.syralia.cca.comp.database.dao.UpgradeTableDao;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;

import java.util.List;

public class UpgradeTableHandler {


    private UpgradeTableDao upgradeTableDao;


    public UpgradeTableHandler(UpgradeTableDao upgradeTableDao) {

        this.upgradeTableDao = upgradeTableDao;
    }

    public void upgradeTables() {
        List<UpgradeTable> list = upgradeTableDao.queryBuilder()
                .where(UpgradeTableDao.Properties.pending.eq(true))
                .build().list();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Versions other than 38, 39 and 40 have no cleanup, so their rows are simply deleted.
        for (UpgradeTable table : list) {
            if (table.getVersion() == 38) {
                MessageMediaUtils.upgradeLegacyMessages();
                DatabaseManager.getUserMessageRepository().deleteByTypes(10056);
            } else if (table.getVersion() == 39) {
                DatabaseManager.getUserMessageRepository().deleteByTypes(10060, 10061);
            } else if (table.getVersion() == 40) {
                DatabaseManager.getEmojiStore().deleteAllEmojis();
            }
            // The row is deleted only after its cleanup returns, so a cleanup that throws leaves
            // the row pending for the next session.
            upgradeTableDao.delete(table);
        }
    }
}
