/*
 * Room access to the historic table: fetch one HistoricEntitiy by id, insert or replace by primary
 * key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.HistoricEntitiy

@Dao
interface HistoricDao {

    @Query("SELECT * FROM historic WHERE historic.id = :myId")
    fun getById(myId: Long): HistoricEntitiy

    /**
     * REPLACE overwrites a row with the same key; the returned Long is the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(histEntity: HistoricEntitiy): Long

    @Query("DELETE FROM historic")
    fun deleteAll()
}
