/*
 * Room access to the historic_item table: list all HistoricItemEntitiy rows, insert or replace one
 * by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy

@Dao
interface HistoricItemDao {

    /**
     * Returns rows in ascending id order, or an empty list when the table has none.
     */
    @Query("SELECT * FROM historic_item ORDER BY id ASC")
    fun getAll(): List<HistoricItemEntitiy>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(histEntity: HistoricItemEntitiy): Long

    @Query("DELETE FROM historic_item")
    fun deleteAll()
}
