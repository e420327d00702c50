/*
 * Room access to the others_banks table: fetch one OthersBanksListEntity by id, insert or replace
 * by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.OthersBanksListEntity

@Dao
interface OthersBanksDao {
    /**
     * Nullable return type: Room yields null when no row has that id.
     */
    @Query("SELECT * FROM others_banks WHERE others_banks.id = :myId")
    fun getById(myId: Long): OthersBanksListEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(banks: OthersBanksListEntity): Long
    @Query("DELETE FROM others_banks")
    fun deleteAll()
}
