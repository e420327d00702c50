/*
 * Room access to the user table: fetch one UserEntitiy by id, insert or replace by primary key, or
 * clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy

@Dao
interface UserDao {

    @Query("SELECT * FROM user WHERE user.id = :myId")
    fun getById(myId: Long): UserEntitiy
    /**
     * REPLACE overwrites a row with the same key; the returned Long is the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userEntitiy: UserEntitiy): Long

    @Query("DELETE FROM user")
    fun deleteAll()
}
