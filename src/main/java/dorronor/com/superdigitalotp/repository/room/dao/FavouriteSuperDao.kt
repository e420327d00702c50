/*
 * Room access to the favourite_account_super table: list all FavouriteAccountSuperEntity rows,
 * insert or replace one by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity

@Dao
interface FavouriteSuperDao {

    /**
     * Returns rows in ascending id order, or an empty list when there are none.
     */
    @Query("SELECT * FROM favourite_account_super ORDER BY id ASC")
    fun getAll(): List<FavouriteAccountSuperEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favouriteAccountSuperEntity: FavouriteAccountSuperEntity): Long

    @Query("DELETE FROM favourite_account_super")
    fun deleteAll()
}
