/*
 * Room access to the frontdoor table: fetch one FrontdoorEntitiy by id, insert or replace
 * entities, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy

@Dao
interface FrontdoorDao {
    @Query("SELECT * FROM frontdoor WHERE frontdoor.id = :myId")
    fun getById(myId: Long): FrontdoorEntitiy

    /**
     * vararg lets one call store several entities in a single Room transaction; nothing is
     * returned, so callers get no row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg frontDoorEntitiy : FrontdoorEntitiy)

    @Query("DELETE FROM frontdoor")
    fun deleteAll()
}
