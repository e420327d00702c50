/*
 * Room access to the register_data_steps table: fetch one RegisterDataEntitiy by id, insert or
 * replace by primary key, or clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.RegisterDataEntitiy

@Dao
interface RegisterDataDao {

    /**
     * Nullable return type: Room yields null when no row has that id.
     */
    @Query("SELECT * FROM register_data_steps WHERE register_data_steps.id = :myId")
    fun getById(myId: Long): RegisterDataEntitiy?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(registerDataStepsEntity: RegisterDataEntitiy): Long

    @Query("DELETE FROM register_data_steps")
    fun deleteAll()
}
