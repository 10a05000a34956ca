/*
 * Holds the greenDAO session for the EMImageEntity table by copying that DAO's config, attaching
 * an identity scope, building the DAO and registering it.
 */
package com.rennonix.talent.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eMImageEntityDaoConfig;

    private final EMImageEntityDao eMImageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity cache; the map must contain
        // EMImageEntityDao.class, or clone fails on null.
        eMImageEntityDaoConfig = daoConfigMap.get(EMImageEntityDao.class).clone();
        eMImageEntityDaoConfig.initIdentityScope(type);

        eMImageEntityDao = new EMImageEntityDao(eMImageEntityDaoConfig, this);

        // Lets the inherited generic insert, load and delete methods find this DAO by entity
        // class.
        registerDao(EMImageEntity.class, eMImageEntityDao);
    }

    /**
     * Empties only the identity cache; stored rows are untouched.
     */
    public void clear() {
        eMImageEntityDaoConfig.clearIdentityScope();
    }

    public EMImageEntityDao getEMImageEntityDao() {
        return eMImageEntityDao;
    }

}
