/*
 * Room access to the seedEntitiy table: list all SeedEntitiy rows, insert or replace one by
 * primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy

@Dao
interface SeedDao {

    /**
     * Returns rows in ascending id order, or an empty list when there are none.
     */
    @Query("SELECT * FROM seedEntitiy ORDER BY id ASC")
    fun getAll(): List<SeedEntitiy>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(seedEntitiy: SeedEntitiy): Long

    @Query("DELETE FROM seedEntitiy")
    fun deleteAll()
}
