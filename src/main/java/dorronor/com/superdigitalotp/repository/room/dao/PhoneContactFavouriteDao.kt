/*
 * Room access to the phone_contact_favourite table: fetch one PhoneContactFavouriteListEntity by
 * id, insert or replace by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.PhoneContactFavouriteListEntity

@Dao
interface PhoneContactFavouriteDao {

    /**
     * Nullable return type: Room yields null when no row has that id, so callers must handle the
     * missing case.
     */
    @Query("SELECT * FROM phone_contact_favourite WHERE phone_contact_favourite.id = :myId")
    fun getById(myId: Long): PhoneContactFavouriteListEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(phoneContactFavouriteListEntity: PhoneContactFavouriteListEntity): Long

    @Query("DELETE FROM phone_contact_favourite")
    fun deleteAll()
}
