/*
 * Room access to the cards table: fetch one CardListEntity by id, insert or replace by primary
 * key, or clear every row.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.CardListEntity

@Dao
interface CardListDao {

    @Query("SELECT * FROM cards WHERE cards.id = :myId")
    fun getById(myId: Long): CardListEntity

    /**
     * On a key clash the old row is replaced; the returned Long is the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(card: CardListEntity): Long

    @Query("DELETE FROM cards")
    fun deleteAll()
}
