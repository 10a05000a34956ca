/*
 * Maps EMImageEntity objects to and from rows of the EMIMAGE_ENTITY table for greenDAO.
 * createTable builds the table. The two bindValues methods write an entity's fields into a
 * prepared statement by column position, and readEntity fills an entity from a cursor starting at
 * a given column offset. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity so that later updates and deletes can find it by key.
 */
package com.rennonix.talent.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rennonix.talent.bean.EMImageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMIMAGE_ENTITY", in the form greenDAO's generator gives.
 */
public class EMImageEntityDao extends AbstractDao<EMImageEntity, Long> {

    public static final String TABLENAME = "EMIMAGE_ENTITY";

    /**
     * Properties of entity EMImageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position (id 0, username 1, image url 2, remote path 3,
         * type 4). readEntity reads in this order and bindValues binds at position plus one, so
         * adding or moving a property means changing all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Remotepath = new Property(3, String.class, "remotepath", false, "REMOTEPATH");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public EMImageEntityDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IMAGE_URL is UNIQUE, so a second row with the same image url cannot be inserted; TYPE is
        // NOT NULL, which matches type being a primitive int with no null handling.
        db.execSQL("CREATE TABLE " + constraint + "\"EMIMAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USERNAME\" TEXT," +
                "\"IMAGE_URL\" TEXT UNIQUE ," +
                "\"REMOTEPATH\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EMImageEntity entity) {
        // Clearing first means a null field of this entity leaves its parameter unbound, which is
        // NULL, instead of keeping a value from the previous entity that used the statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY column gets a new row id
        // from SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getUsername() != null) {
            stmt.bindString(2, entity.getUsername());
        }
        if (entity.getImageUrl() != null) {
            stmt.bindString(3, entity.getImageUrl());
        }
        if (entity.getRemotepath() != null) {
            stmt.bindString(4, entity.getRemotepath());
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EMImageEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getUsername() != null) {
            stmt.bindString(2, entity.getUsername());
        }
        if (entity.getImageUrl() != null) {
            stmt.bindString(3, entity.getImageUrl());
        }
        if (entity.getRemotepath() != null) {
            stmt.bindString(4, entity.getRemotepath());
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EMImageEntity readEntity(Cursor cursor, int offset) {
        EMImageEntity entity = new EMImageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EMImageEntity entity, int offset) {
        // Columns are read at offset through offset+4 in property order, so a caller reading
        // joined rows must pass the offset where these columns start.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemotepath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(EMImageEntity entity, long rowId) {
        // Example: an insert that SQLite gives row id 7 sets the entity's id to 7 and returns 7 as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EMImageEntity entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(EMImageEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
