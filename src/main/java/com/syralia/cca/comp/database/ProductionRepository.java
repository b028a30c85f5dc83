package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.Production;
import com.syralia.cca.comp.database.dao.ProductionDao;

import java.util.List;

/**
 * Productions the account owns (PRODUCTION): avatar frames, chat bubbles and the like, each with
 * the time it expires (0 for never).
 */
public class ProductionRepository {

    private final ProductionDao productionDao;

    ProductionRepository(ProductionDao productionDao) {
        this.productionDao = productionDao;
    }

    /**
     * The avatar frame and bubble frame still worn at time now: a frame whose production expired
     * before then becomes 0.
     */
    public Long[] updateFrames(long avatarFrame, long bubbleFrame, long now) {
        return new Long[]{validFrame(avatarFrame, now), validFrame(bubbleFrame, now)};
    }

    /**
     * The production with this id and type.
     */
    public Production find(long productionId, int type) {
        List<Production> list = productionDao.queryBuilder()
                .where(ProductionDao.Properties.ProductionId.eq(productionId), ProductionDao.Properties.Type.eq(type))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private long validFrame(long productionId, long now) {
        if (productionId <= 0) {
            return 0L;
        }
        List<Production> list = productionDao.queryBuilder()
                .where(ProductionDao.Properties.ProductionId.eq(productionId)).limit(1).list();
        if (list.isEmpty()) {
            return productionId;
        }
        long expire = list.get(0).getExpire();
        return expire > 0 && expire < now ? 0L : productionId;
    }
}
