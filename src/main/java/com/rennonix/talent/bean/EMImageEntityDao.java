package com.rennonix.talent.bean;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO that bean.DaoSession names: the same as greendao.EMImageEntityDao, which the app uses.
 */
public class EMImageEntityDao extends com.rennonix.talent.greendao.EMImageEntityDao {

    public EMImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
