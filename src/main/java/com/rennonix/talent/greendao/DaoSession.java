/*
 * Builds the greenDAO session that owns the EMImageEntity DAO: the constructor copies the
 * generated config, sets up its identity cache with the given scope type, creates the DAO with it
 * and registers it under the entity class.
 */
package com.rennonix.talent.greendao;

import com.rennonix.talent.bean.EMImageEntity;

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

        // The shared config is cloned so that the identity scope set up next belongs to this
        // session alone.
        eMImageEntityDaoConfig = daoConfigMap.get(EMImageEntityDao.class).clone();
        eMImageEntityDaoConfig.initIdentityScope(type);

        eMImageEntityDao = new EMImageEntityDao(eMImageEntityDaoConfig, this);

        registerDao(EMImageEntity.class, eMImageEntityDao);
    }
    
    /**
     * Empties only the in-memory entity cache; stored rows are untouched.
     */
    public void clear() {
        eMImageEntityDaoConfig.clearIdentityScope();
    }

    public EMImageEntityDao getEMImageEntityDao() {
        return eMImageEntityDao;
    }

}
