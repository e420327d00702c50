/*
 * Room access to the favourite_other_banks table: list all FavouriteAccoountOtherBankEntitiy rows,
 * insert or replace one by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy

@Dao
interface FavouriteOtherBanksDao {

    /**
     * Returns rows in ascending id order, or an empty list when there are none.
     */
    @Query("SELECT * FROM favourite_other_banks ORDER BY id ASC")
    fun getAll(): List<FavouriteAccoountOtherBankEntitiy>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favouriteAccountOtherBankEntity: FavouriteAccoountOtherBankEntitiy): Long

    @Query("DELETE FROM favourite_other_banks")
    fun deleteAll()
}
