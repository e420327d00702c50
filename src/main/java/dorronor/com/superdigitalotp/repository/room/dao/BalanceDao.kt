/*
 * Room access to the balance table: list, insert or clear BalanceEntitiy rows, all as blocking
 * calls.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.BalanceEntitiy

@Dao
interface BalanceDao {

    /**
     * Returns rows in ascending id order, or an empty list when the table has none.
     */
    @Query("SELECT * FROM balance ORDER BY id ASC")
    fun getAll(): List<BalanceEntitiy>

    /**
     * REPLACE removes any row with the same primary key before inserting; the returned Long is the
     * new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(balanceEntitiy: BalanceEntitiy): Long

    @Query("DELETE FROM balance")
    fun deleteAll()
}
