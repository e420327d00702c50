/*
 * Room access to the banks table: fetch one BankListEntity by id, insert or replace by primary
 * key, or clear every row.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.BankListEntity

@Dao
interface BankListDao {

    @Query("SELECT * FROM banks WHERE banks.id = :myId")
    fun getById(myId: Long): BankListEntity

    /**
     * On a key clash the old row is replaced; the returned Long is the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(banks: BankListEntity): Long

    @Query("DELETE FROM banks")
    fun deleteAll()
}
