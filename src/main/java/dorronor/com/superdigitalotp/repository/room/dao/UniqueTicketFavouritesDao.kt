/*
 * Room access to the unique_ticket_favourites table: fetch one UniqueTicketFavouritesListEntity by
 * id, insert or replace by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.UniqueTicketFavouritesListEntity

@Dao
interface UniqueTicketFavouritesDao {
    /**
     * Nullable return type: Room yields null when no row has that id, so callers must handle the
     * missing case.
     */
    @Query("SELECT * FROM unique_ticket_favourites WHERE unique_ticket_favourites.id = :myId")
    fun getById(myId: Long): UniqueTicketFavouritesListEntity?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(uniqueTicketFavouritesEntity: UniqueTicketFavouritesListEntity): Long

    @Query("DELETE FROM unique_ticket_favourites")
    fun deleteAll()
}
