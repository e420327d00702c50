/*
 * Room access to the tutorial table: fetch one TutorialEntitiy by id, insert or replace entities,
 * or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy

@Dao
interface TutorialDao {
    @Query("SELECT * FROM tutorial WHERE tutorial.id = :myId")
    fun getById(myId: Long): TutorialEntitiy

    /**
     * vararg stores any number of entities in one Room transaction and returns no row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg tutorialEntitiy: TutorialEntitiy)

    @Query("DELETE FROM tutorial")
    fun deleteAll()
}
